/*
 * Holds one order id and state in static fields, so only the values set most recently anywhere in
 * the process can be read.
 */
package com.ixtaren.app.deliveryapp.comm;

public class OrderHistoryBean {
    static String orderId;
    static String state;

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        OrderHistoryBean.orderId = orderId;
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        OrderHistoryBean.state = state;
    }
}
