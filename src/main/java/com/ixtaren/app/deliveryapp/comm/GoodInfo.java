package com.ixtaren.app.deliveryapp.comm;

/**
 * 货源信息: one goods-source row (all text, like {@link CarInfo}).
 */
public class GoodInfo {

	private String id;
	private String infoName;
	private String start_endCity;
	private String baleProper;
	private String sum;
	private String type;
	private String publishTime;
	private String isShop;
	private String balePhone;
	private String timeD = "";
	private String truckType = "";
	private String length = "";
	private String createTime = "";

	public GoodInfo(String id, String infoName, String start_endCity, String baleProper, String sum, String type, String publishTime, String isShop) {
		this.id = id;
		this.infoName = infoName;
		this.start_endCity = start_endCity;
		this.baleProper = baleProper;
		this.sum = sum;
		this.type = type;
		this.publishTime = publishTime;
		this.isShop = isShop;
	}

	public String getId() {
		return id;
	}

	public String getInfoName() {
		return infoName;
	}

	public String getStart_endCity() {
		return start_endCity;
	}

	public String getBaleProper() {
		return baleProper;
	}

	public String getSum() {
		return sum;
	}

	public String getType() {
		return type;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getIsShop() {
		return isShop;
	}

	public String getBaleName() {
		return infoName;
	}

	public String getBalePhone() {
		return balePhone;
	}

	public String getTimeD() {
		return timeD;
	}

	public void setTimeD(String timeD) {
		this.timeD = timeD;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
