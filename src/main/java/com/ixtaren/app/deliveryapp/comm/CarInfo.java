/*
 * A record of one car listing in which every field is a String, filled either by the
 * seven-argument constructor or by setters and read through getters. CarSourceAdapter reads
 * carNumber, start_endCiity, loadHeft, isJoinBale, carSize and location to fill each list row.
 * listLine lets one record carry nested CarInfo entries. No field is checked or converted, so each
 * value stays exactly the string given and nulls pass straight through.
 */
package com.ixtaren.app.deliveryapp.comm;

import java.util.List;

public class CarInfo {
    /*
       车source的Id
     */
    String id;
    String carNumber;
    /**
     * The field, getter and setter all use this spelling; only the constructor parameter is
     * spelled start_endCity.
     */
    String start_endCiity;
    String loadHeft;
    String isJoinBale;
    String carSize;
    String location;
    String type;// 车辆类型
    String maxVol;// 最大容积
    String carName;//司机姓名
    String carPhone;//司机手机
    String fromProvinceName;//始发城市
    String toProvinceName;//到站城市
    String auditState;//审核状态
    /**
     * GoodsCount and LineCount start with a capital letter, unlike the other fields. Their setters
     * assign without this, because the lowercase parameter names do not shadow them.
     */
    String GoodsCount;//产品成单量
    String LineCount;//上下行成编量
    /**
     * The getter and setter hand over this same list reference, so changes made through either
     * side are seen by the other.
     */
    List<CarInfo> listLine;

    public List<CarInfo> getListLine() {
        return listLine;
    }

    public void setListLine(List<CarInfo> listLine) {
        this.listLine = listLine;
    }

    public String getLineCount() {
        return LineCount;
    }

    public void setLineCount(String lineCount) {
        LineCount = lineCount;
    }

    public String getMaxVol() {
        return maxVol;
    }

    public void setMaxVol(String maxVol) {
        this.maxVol = maxVol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
    }

    public String getFromProvinceName() {
        return fromProvinceName;
    }

    public void setFromProvinceName(String fromProvinceName) {
        this.fromProvinceName = fromProvinceName;
    }

    public String getToProvinceName() {
        return toProvinceName;
    }

    public void setToProvinceName(String toProvinceName) {
        this.toProvinceName = toProvinceName;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getGoodsCount() {
        return GoodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        GoodsCount = goodsCount;
    }

    public String getIsJoinBale() {
        return isJoinBale;
    }

    public void setIsJoinBale(String isJoinBale) {
        this.isJoinBale = isJoinBale;
    }

    /**
     * Leaves every field null until setters run.
     */
    public CarInfo() {
    }

    /**
     * Sets only the seven listing fields. type, maxVol, carName, carPhone, the province names,
     * auditState, both counts and listLine stay null.
     */
    public CarInfo(String id, String carNumber, String start_endCity, String loadHeft, String isJoinBale, String carSize, String location) {
        this.id = id;
        this.carNumber = carNumber;
        this.start_endCiity = start_endCity;
        this.loadHeft = loadHeft;
        this.isJoinBale = isJoinBale;
        this.carSize = carSize;
        this.location = location;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getStart_endCiity() {
        return start_endCiity;
    }

    public void setStart_endCiity(String start_endCiity) {
        this.start_endCiity = start_endCiity;
    }

    public String getLoadHeft() {
        return loadHeft;
    }

    public void setLoadHeft(String loadHeft) {
        this.loadHeft = loadHeft;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
