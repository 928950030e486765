/*
 * Carries one record's identifiers, route places, amounts and audit values as private fields, each
 * read and written only through its own public get/set pair, with no checks and no derived values.
 * Nothing ties fields together: buyTotalPrice is not computed from buyQty and buyPrice, and each
 * name field sits beside its code field with no lookup between them. Unset references stay null
 * while long and int fields stay 0, so a caller must fill every value it later reads. The object
 * is plain mutable state, so one instance shared between callers shows each setter's change to all
 * of them.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import java.math.BigDecimal;

/**
 *
 * 采收管理操作和查询参数
 *
 */
public class BuyOrder {
	private String id;//采收ID
	private String buyCode;//采收条码
	private String baleId;//捆包ID
	private String baleRelName;//捆包工序
	private String baleName;//捆包名称
	private String baleProId;//捆包所属企业
	private String trcukId;//运输车ID
	private String trcukName;//运输车名称
	private String trcukProId;//运输车企业ID
    private String infoName;//商品信息后台配置名称
   	private String baleType;//捆包类型
    /**
     * baleType and baleTypeName are held apart; setting one leaves the other unchanged, so both
     * must be set to stay consistent.
     */
    private String baleTypeName;//捆包类型
	/**
	 * Each place below is kept as a code field plus a separate name field, and nothing here
	 * derives one from the other: setting fromProvince alone leaves fromProvinceName null.
	 */
	private String fromProvince;//发货地址省份
	private String fromProvinceName;//始发省份名称
	private String toProvince;//目地地址省份
	private String toProvinceName;//目的省份名称
	private String fromCity;//发货地址城市
	private String fromCityName;//始发城市名称
	private String toCity;//目地地址城市
	private String toCityName;//目的城市名称
	private String sendAddr;//发货地址
	/**
	 * Free text like sendAddr; no format or length is checked.
	 */
	private String receiveAddr;
	/**
	 * Times in this class are primitive longs, so an unset time reads 0 and cannot be told apart
	 * from a stored 0.
	 */
	private long buyTime;//采收时间
	/**
	 * The three BigDecimal amounts start null, so calling getBuyQty().multiply(...) before
	 * setBuyQty has run throws NullPointerException.
	 */
	private BigDecimal buyQty;//采收数量
	private String unit;//计量单位
	private BigDecimal buyPrice;//采收单价
	/**
	 * Stored only as given: with buyQty 3 and buyPrice 2.50 this still reads null, not 7.50, until
	 * setBuyTotalPrice is called.
	 */
	private BigDecimal buyTotalPrice;//采收金额
	/**
	 * Free-form String; no set of allowed values is checked here.
	 */
	private String  state;
	/**
	 * This flag, like isMgrAdded and isByBaleCount, is a String rather than a boolean, so it may
	 * be null and must be compared with equals, not ==.
	 */
	private String isDelete;//是否删除
	private String  deleteMan;//删除人ID（负责人）
	private long deleteTime;//删除时间
	private String  createMan;//创建者ID（负责人）
	private String  createManType;//创建者类型
	private long createTime;
	private String  uplongMan;//上传人ID（负责人）
	private long uplongTime;//上传时间
	private String remark;
	/**
	 * firstDay and thisDay are Strings, and no date format is checked on them.
	 */
	private String firstDay;
	private String thisDay;
	private String year;//年
	private String month;//月
	/**
	 * day is an int while year and month are Strings, so an unset day reads 0 but an unset year or
	 * month reads null.
	 */
	private int  day;//日

	private int ordersNum;//订单
    private long takeTime;

    /**
     * Held as an int, so unlike the BigDecimal price fields it keeps no fractional part: a caller
     * holding 12.75 must round or cut it before calling setAvgPrice.
     */
    private int  avgPrice;

    private String everylong;

    private String serchFor;

    /**
     * These long times follow the same rule as buyTime and read 0 until set.
     */
    private long serviceTime;

    private long uploadTime;

    private String updateMan;

    private long updateTime;
    private long completeTime;

    private String receiptPath;

    private String carrierParam;

    private String buyGroupId;
	private String isMgrAdded;
	/**
	 * Four String fields declared together; each starts null and has its own get/set pair further
	 * down.
	 */
	private String tel,consignee,consigneeTel,linkman;

	private String isByBaleCount;

	private int counts;
	private String qrcode;

	/**
	 * Java lets a field be declared after the methods that use it, so qrcodePath and qrcodeImg
	 * below are ordinary instance fields like the rest.
	 */
	public String getQrcodePath() {
		return qrcodePath;
	}

	public void setQrcodePath(String qrcodePath) {
		this.qrcodePath = qrcodePath;
	}

	private String qrcodePath;

	public String getQrcodeImg() {
		return qrcodeImg;
	}

	public void setQrcodeImg(String qrcodeImg) {
		this.qrcodeImg = qrcodeImg;
	}

	private  String qrcodeImg;

	public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getUpdateMan() {
        return updateMan;
    }

    public void setUpdateMan(String updateMan) {
        this.updateMan = updateMan;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getReceiptPath() {
		return receiptPath;
	}

	public void setReceiptPath(String receiptPath) {
		this.receiptPath = receiptPath;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBuyCode() {
		return buyCode;
	}
	public void setBuyCode(String buyCode) {
		this.buyCode = buyCode;
	}
	public String getBaleId() {
		return baleId;
	}
	public void setBaleId(String baleId) {
		this.baleId = baleId;
	}
	public String getBaleRelName() {
		return baleRelName;
	}
	public void setBaleRelName(String baleRelName) {
		this.baleRelName = baleRelName;
	}
	public String getBaleName() {
		return baleName;
	}
	public void setBaleName(String baleName) {
		this.baleName = baleName;
	}

	public String getBaleProId() {
		return baleProId;
	}

	public void setBaleProId(String baleProId) {
		this.baleProId = baleProId;
	}

	public String getTrcukId() {
		return trcukId;
	}

	public void setTrcukId(String trcukId) {
		this.trcukId = trcukId;
	}

	public String getTrcukName() {
		return trcukName;
	}

	public void setTrcukName(String trcukName) {
		this.trcukName = trcukName;
	}

	public String getTrcukProId() {
		return trcukProId;
	}

	public void setTrcukProId(String trcukProId) {
		this.trcukProId = trcukProId;
	}

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getBaleType() {
		return baleType;
	}
	public void setBaleType(String baleType) {
		this.baleType = baleType;
	}
	public String getBaleTypeName() {
		return baleTypeName;
	}
	public void setBaleTypeName(String baleTypeName) {
		this.baleTypeName = baleTypeName;
	}

	public String getFromProvince() {
		return fromProvince;
	}
	public void setFromProvince(String fromProvince) {
		this.fromProvince = fromProvince;
	}

	public String getFromProvinceName() {
		return fromProvinceName;
	}
	public void setFromProvinceName(String fromProvinceName) {
		this.fromProvinceName = fromProvinceName;
	}

	public String getToProvince() {
		return toProvince;
	}
	public void setToProvince(String toProvince) {
		this.toProvince = toProvince;
	}

	public String getToProvinceName() {
		return toProvinceName;
	}
	public void setToProvinceName(String toProvinceName) {
		this.toProvinceName = toProvinceName;
	}

	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getFromCityName() {
		return fromCityName;
	}
	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}


	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getToCityName() {
		return toCityName;
	}
	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public String getSendAddr() {
		return sendAddr;
	}
	public void setSendAddr(String sendAddr) {
		this.sendAddr = sendAddr;
	}

	public String getReceiveAddr() {
		return receiveAddr;
	}
	public void setReceiveAddr(String receiveAddr) {
		this.receiveAddr = receiveAddr;
	}

	public long getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(long buyTime) {
		this.buyTime = buyTime;
	}
	/**
	 * Returns the stored reference; BigDecimal is immutable, so the amount changes only when
	 * setBuyQty stores a new instance.
	 */
	public BigDecimal getBuyQty() {
		return buyQty;
	}
	public void setBuyQty(BigDecimal buyQty) {
		this.buyQty = buyQty;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public BigDecimal getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}
	public BigDecimal getBuyTotalPrice() {
		return buyTotalPrice;
	}
	/**
	 * Accepts null and any sign or scale; nothing compares the value with buyQty times buyPrice.
	 */
	public void setBuyTotalPrice(BigDecimal buyTotalPrice) {
		this.buyTotalPrice = buyTotalPrice;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getIsDelete() {
		return isDelete;
	}
	/**
	 * Stores the flag text as given; it does not touch deleteMan or deleteTime, which need their
	 * own calls.
	 */
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public String getDeleteMan() {
		return deleteMan;
	}
	public void setDeleteMan(String deleteMan) {
		this.deleteMan = deleteMan;
	}
	public long getDeleteTime() {
		return deleteTime;
	}
	public void setDeleteTime(long deleteTime) {
		this.deleteTime = deleteTime;
	}
	public String getCreateMan() {
		return createMan;
	}
	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}
	public String getCreateManType() {
		return createManType;
	}
	public void setCreateManType(String createManType) {
		this.createManType = createManType;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getUplongMan() {
		return uplongMan;
	}
	public void setUplongMan(String uplongMan) {
		this.uplongMan = uplongMan;
	}
	public long getUplongTime() {
		return uplongTime;
	}
	public void setUplongTime(long uplongTime) {
		this.uplongTime = uplongTime;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFirstDay() {
		return firstDay;
	}
	public void setFirstDay(String firstDay) {
		this.firstDay = firstDay;
	}
	public String getThisDay() {
		return thisDay;
	}
	public void setThisDay(String thisDay) {
		this.thisDay = thisDay;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}

	public int getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}

    public String getEverylong() {
        return everylong;
    }

    public void setEverylong(String everylong) {
        this.everylong = everylong;
    }

    public String getSerchFor() {
        return serchFor;
    }

    public void setSerchFor(String serchFor) {
        this.serchFor = serchFor;
    }

    public int getOrdersNum() {
        return ordersNum;
    }

    public void setOrdersNum(int ordersNum) {
        this.ordersNum = ordersNum;
    }

    public String getCarrierParam() {
        return carrierParam;
    }

    public void setCarrierParam(String carrierParam) {
        this.carrierParam = carrierParam;
    }

    public String getBuyGroupId() {
        return buyGroupId;
    }

    public void setBuyGroupId(String buyGroupId) {
        this.buyGroupId = buyGroupId;
    }

	public String getIsMgrAdded() {
		return isMgrAdded;
	}

	public void setIsMgrAdded(String isMgrAdded) {
		this.isMgrAdded = isMgrAdded;
	}




	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeTel() {
		return consigneeTel;
	}

	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getIsByBaleCount() {
		return isByBaleCount;
	}

	public void setIsByBaleCount(String isByBaleCount) {
		this.isByBaleCount = isByBaleCount;
	}

	public int getCounts() {
		return counts;
	}

	/**
	 * Any int is accepted, including 0 and negative values.
	 */
	public void setCounts(int counts) {
		this.counts = counts;
	}

	public String getQrcode() {
		return qrcode;
	}

	/**
	 * Independent of qrcodePath and qrcodeImg; updating one does not refresh the others.
	 */
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}


}
