/*
 * Holds one past order for a history list: order number, creation date, QR code image address,
 * state, city, goods info and vehicle info. Every field except id is supplied through the
 * constructor, and each field can be replaced later through its setter.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;

public class OrderHistoryData {

    /**
     * Not set by the constructor, so it stays null until setId is called.
     */
    private String id;
    private String orderNo; //订单编号
    private String createDate; //订单创建时间
    private String ewmUrl; //二维码地址
    private String orderState;//订单状态
    private String city;//城市
    private GoodInfo good;//物品信息
    private CarInfo car;//车辆信息

    /**
     * Assigns the seven arguments to their fields in the order given. No argument is checked, so
     * null values are stored as passed.
     */
    public OrderHistoryData(String orderNo,String createDate, String ewmUrl, String orderState,
                            String city, GoodInfo good, CarInfo car) {
        this.orderNo = orderNo;
        this.createDate = createDate;
        this.ewmUrl = ewmUrl;
        this.orderState = orderState;
        this.city = city;
        this.good = good;
        this.car = car;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEwmUrl() {
        return ewmUrl;
    }

    public void setEwmUrl(String ewmUrl) {
        this.ewmUrl = ewmUrl;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public GoodInfo getGood() {
        return good;
    }

    public void setGood(GoodInfo good) {
        this.good = good;
    }

    public CarInfo getCar() {
        return car;
    }

    public void setCar(CarInfo car) {
        this.car = car;
    }
}
