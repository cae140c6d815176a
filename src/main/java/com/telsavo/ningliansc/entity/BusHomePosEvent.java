package com.telsavo.ningliansc.entity;

/**
 * EventBus event asking HomeActivity to show the cart tab.
 */
public class BusHomePosEvent {

    private int position;

    public BusHomePosEvent(int position) {
        this.position = position;
    }
}
