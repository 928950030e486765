/*
 * Holds a car source id and an isBuy flag in static fields, so every caller reads and overwrites
 * one shared pair of values.
 */
package com.ixtaren.app.deliveryapp.comm;

public class CarBean {
    /*
      车source的Id
     */
    static String id;
    static String isBuy;

    public static String getIsBuy() {
        return isBuy;
    }

    public static void setIsBuy(String isBuy) {
        CarBean.isBuy = isBuy;
    }

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        CarBean.id = id;
    }
}
