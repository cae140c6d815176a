package com.telsavo.ningliansc.entity;

/**
 * EventBus event with the number of goods in the cart; HomeActivity shows it on the cart tab.
 */
public class BusHomeEvent {

    private int position;

    public BusHomeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
