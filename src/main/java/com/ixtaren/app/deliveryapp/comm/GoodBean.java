/*
 * Keeps the chosen product's id, isBuy flag, name and requested price in static fields. There is
 * one shared set per process, and each setter overwrites it for every reader.
 */
package com.ixtaren.app.deliveryapp.comm;

public class GoodBean {
    /**
     * 产品ID
     */
    static String id;
    /**
     * 是否拼包
     */
    static String isBuy;
    /**
     * 产品名称
     */
    static String name;
    /**
     * 需求的价格
     */
    static String money;

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        GoodBean.id = id;
    }

    public static String getIsBuy() {
        return isBuy;
    }

    public static void setIsBuy(String isBuy) {
        GoodBean.isBuy = isBuy;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        GoodBean.name = name;
    }

    public static String getMoney() {
        return money;
    }

    public static void setMoney(String money) {
        GoodBean.money = money;
    }
}
