/*
 * Holds a flat record of route codes and names, cargo quantities, prices, times, contacts, status
 * flags and group-order counters as a mutable bean with a getter and setter for each field. Every
 * accessor reads or writes exactly one field, so nothing is validated, converted or derived inside
 * the class. Related values, such as a code and its name, must be set together by whoever fills
 * the object. Callers create it with the implicit no-argument constructor and then populate it
 * through setters; unset object fields stay null and unset numeric primitives stay zero.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import java.math.BigDecimal;

/**
 * Declares no constructor, equals, hashCode or toString, so two instances holding identical values
 * are still unequal under equals and cannot serve as value keys in hash collections.
 */
public class BaleInfo {

    private String baleId;
    private String swiftNumber;
    private String baleName;
    /**
     * Fields from here through yunliState are declared first, though their accessors sit at the
     * end of the class; each is a String stored verbatim without trimming or checking.
     */
    private String truckType;// 车型
    private String len;// 长度
    private String lundUnload;// 上下车
    private String payType;// 付款方式
    /**
     * Flag fields such as this one are text, not booleans, so test them with the literal on the
     * left, as in "1".equals(isdstate), which yields false instead of throwing when the field was
     * never set.
     */
    private String isdstate;// 是否代收款
    private String yunliState;// 运力状态
    private String proName;// 物品名称
    /**
     * The class never branches on this value; any meaning of its codes lives in the code that
     * reads it.
     */
    private String baleType;// 运输类型0:干线1：同城
    /**
     * Each place is stored twice, as a code here and a display name in the matching Name field;
     * the setters are independent, so changing fromProvince leaves fromProvinceName untouched and
     * the two can drift apart.
     */
    private String fromProvince;// 出发地
    /**
     * areaCode is a separate value with no link to the from or to codes; nothing here fills it
     * from them.
     */
    private String areaCode;
    private String fromProvinceName;
    private String fromCity;
    private String fromCityName;
    private String toProvince;// 目的地
    private String toProvinceName;
    private String toCity;
    private String toCityName;
    /**
     * County values follow the same code-plus-name pairing as province and city, for both origin
     * and destination.
     */
    private String fromCounty;
    private String fromCountyName;
    private String toCounty;
    private String toCountyName;
    private String isTalkBale;// 货是否面议 0:是1:否
    private String isTalkTrcuk;// 车是否面议 0:是1:否
    /**
     * Quantity is a BigDecimal and null until set; compare with compareTo, since BigDecimal.equals
     * also weighs scale, so 5.0 and 5.00 are unequal under equals but compare as 0.
     */
    private BigDecimal amount;// 货物数量
    /**
     * Counts in int fields default to 0, so a getter returning 0 cannot tell an unset count from a
     * real zero.
     */
    private int baleAmount;// 车次
    private int minAmount;// 最小数
    /**
     * No relation is enforced between peopleAmount, minAmount and currentPeopleNum; a setter will
     * accept a current count above the group size or a negative number.
     */
    private int peopleAmount;// 组团人数
    /**
     * Both prices are kept as text rather than numbers, so any arithmetic needs parsing by the
     * caller, and a non-numeric value only fails there; for example, new BigDecimal("abc") throws
     * NumberFormatException.
     */
    private String balePrice;
    private String entirePrice;
    private String unit;// 物品单位
    /**
     * phoneCode, unitCode and unitsName are three independent fields; setting one does not update
     * the others.
     */
    private String phoneCode; // 手机车辆种类
    private String unitCode;// PC车辆种类码
    private String unitsName;// 车辆名称
    private String proper;// 货物性质
    private String baleProper;
    /**
     * The start, stop, due and put times are primitive longs that read as 0 when unset; their unit
     * and epoch are not fixed by this class, and the String timeDuring is not computed from them.
     */
    private long satrtTime;
    private String timeDuring;
    private long stopTime;
    /**
     * isDue is stored separately and is not recalculated from dueTime, so the flag reflects
     * whatever the last setIsDue call wrote.
     */
    private long dueTime;
    private String linkman;
    private String tel;
    private long putTime;
    /**
     * lastDay and wornDay are plain ints with no derivation from the time fields above.
     */
    private int lastDay;
    private int wornDay;
    /**
     * Unlike the other numeric fields, volume is a boxed Long and may be null; unboxing it, as in
     * long v = info.getVolume(), throws NullPointerException when unset.
     */
    private Long volume;// 货的体积
    /**
     * volumeStr and volumeUnit are set on their own; setVolume does not format or refresh this
     * text.
     */
    private String volumeStr;
    private String volumeUnit;// 货的体积单位
    private String remark;
    private String userId;// 发布人ID
    /**
     * Status flags from isOver to isVise are Strings compared by their code text; the class
     * neither checks that a value is one of the listed codes nor maps it to a meaning.
     */
    private String isOver;// 是否完成 0:完成,1:关闭下单
    private String isVidicate;// 是否认证 0:已认证信息完善有押金,1 : 未对真假进行判断
    private String consignee;// 收货人名
    private String consigneeTel;// 收货人电话
    /**
     * The three picture fields hold plain strings; nothing here loads, checks or resolves them.
     */
    private String firstPic;// 发货图片
    private String secondPic;// 质检表图片
    private String threePic;// 发货后的图片
    /**
     * state and stateName form a code-and-label pair that callers must update together, because
     * each setter touches only its own field.
     */
    private String state;// 状态
    private String stateName;// 状态
    /**
     * sendAddr and receiveAddr are single text values, independent of the province, city and
     * county fields; changing a code does not rewrite them.
     */
    private String sendAddr;// 发货地址
    private String receiveAddr;// 收货地址
    private String isVise;// 是否打印 0:否，1：是
    /**
     * author, userName, publishName and realName are independent strings, none filled from userId
     * or from each other.
     */
    private String author;
    private String userName;
    private String publishName;
    private String realName;
    /**
     * kilometer is a BigDecimal that stays null until set, so calling a method on getKilometer()
     * before assignment throws NullPointerException.
     */
    private BigDecimal kilometer;// 去货
    /**
     * Although it names a count, baleNum is a String, unlike the int counters elsewhere in the
     * class.
     */
    private String baleNum;// 发布货运订单量
    /**
     * returnResult is a free String; the class assigns it no values of its own.
     */
    private String returnResult;
    private String isDue;// 是否到期 0不到期1到期
    private String uplongTimeLong;// 是否一口价
    private String isGroupBuy;// 是否拼团
    private String isAuditingGroup;// 是否开团

    /**
     * The current group head count is an int but the current group quantity is a BigDecimal,
     * matching the types of peopleAmount and amount respectively.
     */
    private int currentPeopleNum;// 参团人数
    private BigDecimal currentBaleNum;// 当前拼团货量
    /**
     * groupBuyState, isStartState and groupType each pair with a Name label field, following the
     * same set-both-together rule as state and stateName.
     */
    private String groupBuyState;// 参团人状态
    private String groupBuyStateName;
    private String isStartState;// 是否为发起人状态
    private String isStartStateName;
    private String groupType;// 参团类型
    private String groupTypeName;// 参团名字（1:发起2:直接参团）
    /**
     * isCarrierCondition is not derived from carrierCount; a caller that changes the count must
     * set the flag separately if the two are meant to agree.
     */
    private int carrierCount;// 接单数
    private String isCarrierCondition;// 是否满足接单
    private String buyGroupCreateMan;// 拼团发起人id
    private String collectionId;// 订单收藏id


    public String getBaleId() {
        return baleId;
    }

    /**
     * baleId and swiftNumber are separate identifiers; neither setter generates or checks the
     * other.
     */
    public void setBaleId(String baleId) {
        this.baleId = baleId;
    }

    public String getSwiftNumber() {
        return swiftNumber;
    }

    public void setSwiftNumber(String swiftNumber) {
        this.swiftNumber = swiftNumber;
    }

    public String getBaleName() {
        return baleName;
    }

    public void setBaleName(String baleName) {
        this.baleName = baleName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getBaleType() {
        return baleType;
    }

    public void setBaleType(String baleType) {
        this.baleType = baleType;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getFromProvinceName() {
        return fromProvinceName;
    }

    public void setFromProvinceName(String fromProvinceName) {
        this.fromProvinceName = fromProvinceName;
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

    public String getFromCounty() {
        return fromCounty;
    }

    public void setFromCounty(String fromCounty) {
        this.fromCounty = fromCounty;
    }

    public String getFromCountyName() {
        return fromCountyName;
    }

    public void setFromCountyName(String fromCountyName) {
        this.fromCountyName = fromCountyName;
    }

    public String getToCounty() {
        return toCounty;
    }

    public void setToCounty(String toCounty) {
        this.toCounty = toCounty;
    }

    public String getToCountyName() {
        return toCountyName;
    }

    public void setToCountyName(String toCountyName) {
        this.toCountyName = toCountyName;
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so a caller cannot change this
     * object's amount through it.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getBaleAmount() {
        return baleAmount;
    }

    public void setBaleAmount(int baleAmount) {
        this.baleAmount = baleAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getPeopleAmount() {
        return peopleAmount;
    }

    public void setPeopleAmount(int peopleAmount) {
        this.peopleAmount = peopleAmount;
    }

    public String getBalePrice() {
        return balePrice;
    }

    public void setBalePrice(String balePrice) {
        this.balePrice = balePrice;
    }

    public String getEntirePrice() {
        return entirePrice;
    }

    public void setEntirePrice(String entirePrice) {
        this.entirePrice = entirePrice;
    }

    public String getIsTalkBale() {
        return isTalkBale;
    }

    public void setIsTalkBale(String isTalkBale) {
        this.isTalkBale = isTalkBale;
    }

    public String getIsTalkTrcuk() {
        return isTalkTrcuk;
    }

    public void setIsTalkTrcuk(String isTalkTrcuk) {
        this.isTalkTrcuk = isTalkTrcuk;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getProper() {
        return proper;
    }

    public void setProper(String proper) {
        this.proper = proper;
    }

    public String getBaleProper() {
        return baleProper;
    }

    public void setBaleProper(String baleProper) {
        this.baleProper = baleProper;
    }

    public long getSatrtTime() {
        return satrtTime;
    }

    public void setSatrtTime(long satrtTime) {
        this.satrtTime = satrtTime;
    }

    public String getTimeDuring() {
        return timeDuring;
    }

    public void setTimeDuring(String timeDuring) {
        this.timeDuring = timeDuring;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public long getPutTime() {
        return putTime;
    }

    public void setPutTime(long putTime) {
        this.putTime = putTime;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    public int getWornDay() {
        return wornDay;
    }

    public void setWornDay(int wornDay) {
        this.wornDay = wornDay;
    }

    public Long getVolume() {
        return volume;
    }

    /**
     * Accepts null, which clears the volume; passing a primitive long autoboxes it.
     */
    public void setVolume(Long volume) {
        this.volume = volume;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getUnitsName() {
        return unitsName;
    }

    public void setUnitsName(String unitsName) {
        this.unitsName = unitsName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsOver() {
        return isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public String getIsVidicate() {
        return isVidicate;
    }

    public void setIsVidicate(String isVidicate) {
        this.isVidicate = isVidicate;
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

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getSecondPic() {
        return secondPic;
    }

    public void setSecondPic(String secondPic) {
        this.secondPic = secondPic;
    }

    public String getThreePic() {
        return threePic;
    }

    public void setThreePic(String threePic) {
        this.threePic = threePic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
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

    public String getIsVise() {
        return isVise;
    }

    public void setIsVise(String isVise) {
        this.isVise = isVise;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public BigDecimal getKilometer() {
        return kilometer;
    }

    public void setKilometer(BigDecimal kilometer) {
        this.kilometer = kilometer;
    }

    public String getBaleNum() {
        return baleNum;
    }

    public void setBaleNum(String baleNum) {
        this.baleNum = baleNum;
    }

    public String getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    public String getIsDue() {
        return isDue;
    }

    public void setIsDue(String isDue) {
        this.isDue = isDue;
    }

    public String getUplongTimeLong() {
        return uplongTimeLong;
    }

    public void setUplongTimeLong(String uplongTimeLong) {
        this.uplongTimeLong = uplongTimeLong;
    }

    public String getIsGroupBuy() {
        return isGroupBuy;
    }

    public void setIsGroupBuy(String isGroupBuy) {
        this.isGroupBuy = isGroupBuy;
    }

    public String getIsAuditingGroup() {
        return isAuditingGroup;
    }

    public void setIsAuditingGroup(String isAuditingGroup) {
        this.isAuditingGroup = isAuditingGroup;
    }

    public int getCurrentPeopleNum() {
        return currentPeopleNum;
    }

    public void setCurrentPeopleNum(int currentPeopleNum) {
        this.currentPeopleNum = currentPeopleNum;
    }

    public BigDecimal getCurrentBaleNum() {
        return currentBaleNum;
    }

    /**
     * Accepts null, leaving the current quantity unset; callers summing it with amount must handle
     * that case.
     */
    public void setCurrentBaleNum(BigDecimal currentBaleNum) {
        this.currentBaleNum = currentBaleNum;
    }

    public String getGroupBuyState() {
        return groupBuyState;
    }

    public void setGroupBuyState(String groupBuyState) {
        this.groupBuyState = groupBuyState;
    }

    public String getGroupBuyStateName() {
        return groupBuyStateName;
    }

    public void setGroupBuyStateName(String groupBuyStateName) {
        this.groupBuyStateName = groupBuyStateName;
    }

    public String getIsStartState() {
        return isStartState;
    }

    public void setIsStartState(String isStartState) {
        this.isStartState = isStartState;
    }

    public String getIsStartStateName() {
        return isStartStateName;
    }

    public void setIsStartStateName(String isStartStateName) {
        this.isStartStateName = isStartStateName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public int getCarrierCount() {
        return carrierCount;
    }

    public void setCarrierCount(int carrierCount) {
        this.carrierCount = carrierCount;
    }

    public String getIsCarrierCondition() {
        return isCarrierCondition;
    }

    public void setIsCarrierCondition(String isCarrierCondition) {
        this.isCarrierCondition = isCarrierCondition;
    }

    public String getBuyGroupCreateMan() {
        return buyGroupCreateMan;
    }

    public void setBuyGroupCreateMan(String buyGroupCreateMan) {
        this.buyGroupCreateMan = buyGroupCreateMan;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getLundUnload() {
        return lundUnload;
    }

    public void setLundUnload(String lundUnload) {
        this.lundUnload = lundUnload;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsdstate() {
        return isdstate;
    }

    public void setIsdstate(String isdstate) {
        this.isdstate = isdstate;
    }

    public String getYunliState() {
        return yunliState;
    }

    public void setYunliState(String yunliState) {
        this.yunliState = yunliState;
    }
}
