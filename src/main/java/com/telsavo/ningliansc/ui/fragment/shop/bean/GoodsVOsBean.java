package com.telsavo.ningliansc.ui.fragment.shop.bean;

/**
 * A goods line of the settle screen; the screen only declares a list of them.
 */
public class GoodsVOsBean {
}
