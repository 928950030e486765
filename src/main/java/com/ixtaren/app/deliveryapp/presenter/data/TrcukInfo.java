/*
 * Holds one vehicle listing as a flat, mutable record: vehicle identity and registration, the
 * route's province, city and county codes with their display names, several time points, prices,
 * size and load figures, and status codes for approval, use and queueing. Nothing is computed
 * inside, and no setter checks or derives anything. A code and its display-name partner must
 * therefore each be set on their own. With no declared constructor, equals, hashCode or toString,
 * instances start with every reference field null and every numeric field 0, and two instances are
 * equal only if they are the same object.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import java.math.BigDecimal;

/**
 * The fields are plain mutable state with no synchronization, so an instance shared between
 * threads needs outside coordination around its setters.
 */
public class TrcukInfo {

    private String id;//车辆信息id
    /**
     * pid and hasPid are independent Strings; setting pid leaves hasPid as it was, so the caller
     * fills both.
     */
    private String pid;//车辆母id
    private String hasPid;//是否有子配载母公司id
    private String trcukId;//车辆编号
    private String swiftNumber;//行车证
    /**
     * trcukName and trcukName2 are two separate Strings, and neither is filled from the other or
     * from len.
     */
    private String trcukName;//车辆类型（名称）
    private String trcukName2;//车长
    private String driverName;//司机
    private String proName; //车牌
    /**
     * city and country are text and separate from the BigDecimal len and width declared further
     * down; setting one pair leaves the other untouched.
     */
    private String city;//长
    private String country;//宽
    /**
     * Each route level is held as a code plus a display name. setFromProvince, for example, does
     * not change fromProvinceName, so the two can disagree unless both are set together.
     */
    private String fromProvince;//从（省）
    private String fromProvinceName;//从（省-名称）
    private String fromCity;//从（市）
    private String fromCityName;//从（市-名称）
    private String toProvince;//到（省）
    private String toProvinceName;//到（省-名称）
    private String toCity;//到（市）
    private String toCityName;//到（市-名称）
    /**
     * The county pairs follow the same rule as the province and city pairs: code and name are
     * stored separately and never synced.
     */
    private String fromCounty; //从（区）
    private String fromCountyName;//从（区-名称）
    private String toCounty;//到（区）
    private String toCountyName; //到（区-名称）
    private String type;//类型
    /**
     * The long time fields read 0 until set, which cannot be told apart from an explicit 0. Values
     * are stored exactly as given, with no unit conversion here.
     */
    private long fromTime;//开始时间
    private long toTime;//结束时间
    private long createTime;//创建时间
    private long dueTime;//到期时间
    private String untisName;//单位名称
    private String linkman;//联系人
    private String telphone;//电话号码
    private String simCode;//sim卡编号
    private String imeiCode;//imei编号
    /**
     * isAuditing is a String flag with no default, so it reads null until set.
     */
    private String isAuditing;//是否审核
    private String simId;//sim id
    /**
     * Comparing with "1".equals(getIsLongAva()) gives false rather than a NullPointerException
     * while the field is still null.
     */
    private String isLongAva;//有无长期可用(1 有 0 无)
    /**
     * Both prices are Strings, not numbers. Arithmetic needs parsing, for example new
     * BigDecimal(getBalePrice()), which throws NumberFormatException on text that is not a number.
     */
    private String balePrice;//运价(每板)
    private String entirePrice;//打包价（下单价）

    private long goToTime;//到达时间
    /**
     * distanceQty and the two coordinates are null until set, so callers must check before calling
     * BigDecimal methods on them.
     */
    private BigDecimal distanceQty;//数量/米
    private BigDecimal userLng;//经度坐标值
    private BigDecimal userLat;//纬度坐标值
    /**
     * distanceStr is stored text. It is not computed from userLng and userLat, so moving the
     * coordinates leaves it unchanged.
     */
    private String distanceStr;//距离描述
    private String simPhone;//sim卡电话号码
    /**
     * proName, vehicleCode and vehicleCode2 are three separate Strings, and none is copied into
     * another.
     */
    private String vehicleCode;//车牌号码
    private String vehicleCode2;//车牌号码2
    private long putTime;//发布时间
    private long boundTime;//绑定时间
    private String remark;//备注

    private String userId;//发布者ID
    private String userName;//发布者名称

    /**
     * isOverdue is not derived from dueTime. Setting dueTime to an earlier value leaves isOverdue
     * unchanged until it is set itself.
     */
    private String isOverdue;//是否到期（0:否，1：是）
    /**
     * The use codes run from "-1" to "3" but are held as text, so they are compared by string
     * equality, not numerically: "2".equals(isUse), not isUse == 2.
     */
    private String isUse;//车辆是否被占用（-1：无状态 0：已释放(或未使用) 1：已签收(未送达) 2：代表在途中 3：已送达(未签收) ）
    /**
     * An unset isTrcukType reads 0, which is neither of the listed codes 1 or 2. isTrcukTypeName
     * is not updated when the code changes.
     */
    private int isTrcukType;//发车类型（1:平台自定义发车 2:对外发车）
    private String isTrcukTypeName;//发车类型名称（1:平台自定义发车 2:对外发车）
    private String buyGroupCreateMan;//购买群主
    /**
     * The three picture fields are independent Strings; an empty first slot does not shift later
     * ones forward.
     */
    private String firstPic;//第一张图片
    private String secondPic;//第二张图片
    private String threePic;//第三张图片
    private String isBound; //是否被申请绑定车牌（0:否 1：是）
    /**
     * fixedTime has no unit by itself; subDayOrHour carries the unit, so the two must be read and
     * written together.
     */
    private long fixedTime;  //固定时间
    private String subDayOrHour;//固定时间单位（sub:大于 dayOrHour：小时｜天）
    /**
     * verify holds its approval codes as Strings, while verifyTime and nextVerifyTime are longs
     * that read 0 until set.
     */
    private String verify;//发车申请（1：审批中，2：已批准，-1：已拒绝,现改为：-2）
    private long verifyTime;//发车申请时间
    private long nextVerifyTime;//下次发车申请时间
    /**
     * maxVol is stored, not computed from the dimensions: setting len 2, width 3 and height 4
     * leaves maxVol as it was rather than making it 24.
     */
    private BigDecimal len;//长
    private BigDecimal width;//宽
    private BigDecimal height;//高
    private BigDecimal kilometer;//总公里数
    /**
     * loadHeft is a boxed Double that starts null; auto-unboxing it into a double before it is set
     * throws a NullPointerException.
     */
    private Double loadHeft;//载重
    private BigDecimal maxVol;//最大体积
    /**
     * state and stateName are another code and display-name pair with no link between them.
     */
    private String state; //状态
    private String stateName;//状态名称
    /**
     * consignCount is a String, so counting or comparing it needs Integer.parseInt or similar
     * first.
     */
    private String consignCount;//发货单数量
    /**
     * isVidicate holds the codes "1" to "3" as text, and it is null until set.
     */
    private String isVidicate;//标签车？（1：车辆没有标签; 2：重货车 ； 3：轻货车）
    /**
     * isConsignCondition is a single String. Each condition number must be matched by text, for
     * example "5".equals(...), not by numeric range.
     */
    private String isConsignCondition;//货运满足条件状态（1：货源聚车（发发货单最新订单紧急度和发车信息最新订单有效期相差小于3天） 2：车源聚货（ 1>当前紧急订单中有发货单的紧急订单存在与托运车辆订单有效期相差3天以内的数据）3<6：对应条件满足的次数，5为超出车最大载重，6为超出车辆体积 7：期限不同城， 8：载重体积都有问题）
    private String yunliState; //（专线 OtherUrgent - 1、其他紧急 OtherUrgent - 2、零担 PartialLoad - 3、整车 WholeFreight - 4）
    private String author; //发车信息创建者id
    private String returnResult;   //返回结果说明
    /**
     * uplongTimeLong is held as a String, unlike the long time fields above.
     */
    private String uplongTimeLong; //每次占用时长 uplongTimeLong

    /**
     * timeDuring is not derived from fromTime and toTime. Setting those two leaves it unchanged,
     * so a caller that changes the range must also set it.
     */
    private String timeDuring;//发车时长【起始时间-结束时间】（小时）

    /**
     * Both talk flags are ints that read 0 until set, which coincides with the listed value for
     * no.
     */
    private int isTalkBale;//是否和板交流（0>否，1>是）
    private int isTalkTrcuk;//是否和车交流（0>否，1>是）
    /**
     * isJoinBale, joinType and joinBaleState each pair with a separate *Name field, and neither
     * side of a pair updates the other.
     */
    private String isJoinBale;//	是否入队（刚加入队，离队中，离队成功，离队失败）Whether_Join_Bale_Type
    private String isJoinBaleName;
    private String joinType;//队列类型： 自动（Own_Automated）、手动（Own_Manual）Join_Bale_Type
    private String joinTypeName;//队列类型： 自动（Own_Automated）、手动（Own_Manual）Join_Bale_Type
    /**
     * currentPeopleNum is an int that reads 0 when unset. currentBaleNum is a BigDecimal that
     * starts null and may carry a fractional value.
     */
    private int currentPeopleNum;//当前发车所在的队列人数
    private BigDecimal currentBaleNum;//当前发车所在的队列板票总数量（若有子板，则子板数量全部加入）
    private String joinBaleState;//	入队状态（交流中，等待发货，排队中，已离队）Being_Walked_Recall
    private String joinBaleStateName;
    /**
     * isStartState and isStartStateName form one more code and name pair, set independently.
     */
    private String isStartState;//自动,手动
    private String isStartStateName;
    private String isDue;//CityEventHierarchy
    /**
     * isDue and isdstate are plain Strings with no default and no accessor logic.
     */
    private String isdstate;//是否是同城

    /**
     * The accessors are not in field-declaration order, so find a field's getter and setter by
     * name, not by position.
     */
    public String getIsdstate() {
        return isdstate;
    }

    public void setIsdstate(String isdstate) {
        this.isdstate = isdstate;
    }

    public String getJoinBaleStateName() {
        return joinBaleStateName;
    }

    public void setJoinBaleStateName(String joinBaleStateName) {
        this.joinBaleStateName = joinBaleStateName;
    }

    public String getJoinTypeName() {
        return joinTypeName;
    }

    public void setJoinTypeName(String joinTypeName) {
        this.joinTypeName = joinTypeName;
    }

    public String getIsJoinBaleName() {
        return isJoinBaleName;
    }

    public void setIsJoinBaleName(String isJoinBaleName) {
        this.isJoinBaleName = isJoinBaleName;
    }

    public String getIsStartStateName() {
        return isStartStateName;
    }

    public void setIsStartStateName(String isStartStateName) {
        this.isStartStateName = isStartStateName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getHasPid() {
        return hasPid;
    }

    public void setHasPid(String hasPid) {
        this.hasPid = hasPid;
    }

    public String getTrcukId() {
        return trcukId;
    }

    public void setTrcukId(String trcukId) {
        this.trcukId = trcukId;
    }

    public String getSwiftNumber() {
        return swiftNumber;
    }

    public void setSwiftNumber(String swiftNumber) {
        this.swiftNumber = swiftNumber;
    }

    public String getTrcukName() {
        return trcukName;
    }

    public void setTrcukName(String trcukName) {
        this.trcukName = trcukName;
    }

    public String getTrcukName2() {
        return trcukName2;
    }

    public void setTrcukName2(String trcukName2) {
        this.trcukName2 = trcukName2;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getIsLongAva() {
        return isLongAva;
    }

    public void setIsLongAva(String isLongAva) {
        this.isLongAva = isLongAva;
    }

    /**
     * Returns the boxed value as is, which may be null.
     */
    public Double getLoadHeft() {
        return loadHeft;
    }

    public void setLoadHeft(Double loadHeft) {
        this.loadHeft = loadHeft;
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

    /**
     * BigDecimal is immutable, so the value returned here cannot be changed through the reference
     * the caller receives.
     */
    public BigDecimal getLen() {
        return len;
    }

    public void setLen(BigDecimal len) {
        this.len = len;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public BigDecimal getMaxVol() {
        return maxVol;
    }

    public void setMaxVol(BigDecimal maxVol) {
        this.maxVol = maxVol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * Returns the stored text only; nothing recomputes it from the time fields.
     */
    public String getTimeDuring() {
        return timeDuring;
    }

    public void setTimeDuring(String timeDuring) {
        this.timeDuring = timeDuring;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public String getUntisName() {
        return untisName;
    }

    public void setUntisName(String untisName) {
        this.untisName = untisName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public long getPutTime() {
        return putTime;
    }

    public void setPutTime(long putTime) {
        this.putTime = putTime;
    }

    public long getBoundTime() {
        return boundTime;
    }

    public void setBoundTime(long boundTime) {
        this.boundTime = boundTime;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    /**
     * Returns 0 when the type has never been set.
     */
    public int getIsTrcukType() {
        return isTrcukType;
    }

    public void setIsTrcukType(int isTrcukType) {
        this.isTrcukType = isTrcukType;
    }

    public String getIsTrcukTypeName() {
        return isTrcukTypeName;
    }

    public void setIsTrcukTypeName(String isTrcukTypeName) {
        this.isTrcukTypeName = isTrcukTypeName;
    }

    public BigDecimal getKilometer() {
        return kilometer;
    }

    public void setKilometer(BigDecimal kilometer) {
        this.kilometer = kilometer;
    }

    public String getIsVidicate() {
        return isVidicate;
    }

    public void setIsVidicate(String isVidicate) {
        this.isVidicate = isVidicate;
    }

    public String getIsConsignCondition() {
        return isConsignCondition;
    }

    public void setIsConsignCondition(String isConsignCondition) {
        this.isConsignCondition = isConsignCondition;
    }

    public String getBuyGroupCreateMan() {
        return buyGroupCreateMan;
    }

    public void setBuyGroupCreateMan(String buyGroupCreateMan) {
        this.buyGroupCreateMan = buyGroupCreateMan;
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

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public long getNextVerifyTime() {
        return nextVerifyTime;
    }

    public void setNextVerifyTime(long nextVerifyTime) {
        this.nextVerifyTime = nextVerifyTime;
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

    public String getConsignCount() {
        return consignCount;
    }

    public void setConsignCount(String consignCount) {
        this.consignCount = consignCount;
    }

    public String getYunliState() {
        return yunliState;
    }

    public void setYunliState(String yunliState) {
        this.yunliState = yunliState;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getIsTalkBale() {
        return isTalkBale;
    }

    public void setIsTalkBale(int isTalkBale) {
        this.isTalkBale = isTalkBale;
    }

    public int getIsTalkTrcuk() {
        return isTalkTrcuk;
    }

    public void setIsTalkTrcuk(int isTalkTrcuk) {
        this.isTalkTrcuk = isTalkTrcuk;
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

    public String getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    public String getIsBound() {
        return isBound;
    }

    public void setIsBound(String isBound) {
        this.isBound = isBound;
    }

    public String getSimCode() {
        return simCode;
    }

    public void setSimCode(String simCode) {
        this.simCode = simCode;
    }

    public String getImeiCode() {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public String getIsAuditing() {
        return isAuditing;
    }

    public void setIsAuditing(String isAuditing) {
        this.isAuditing = isAuditing;
    }

    public String getSimId() {
        return simId;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public String getVehicleCode2() {
        return vehicleCode2;
    }

    public void setVehicleCode2(String vehicleCode2) {
        this.vehicleCode2 = vehicleCode2;
    }

    public long getGoToTime() {
        return goToTime;
    }

    public void setGoToTime(long goToTime) {
        this.goToTime = goToTime;
    }

    public BigDecimal getDistanceQty() {
        return distanceQty;
    }

    public void setDistanceQty(BigDecimal distanceQty) {
        this.distanceQty = distanceQty;
    }

    public BigDecimal getUserLng() {
        return userLng;
    }

    public void setUserLng(BigDecimal userLng) {
        this.userLng = userLng;
    }

    public BigDecimal getUserLat() {
        return userLat;
    }

    public void setUserLat(BigDecimal userLat) {
        this.userLat = userLat;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public long getFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(long fixedTime) {
        this.fixedTime = fixedTime;
    }

    public String getSubDayOrHour() {
        return subDayOrHour;
    }

    public void setSubDayOrHour(String subDayOrHour) {
        this.subDayOrHour = subDayOrHour;
    }

    public String getIsJoinBale() {
        return isJoinBale;
    }

    public void setIsJoinBale(String isJoinBale) {
        this.isJoinBale = isJoinBale;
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

    public void setCurrentBaleNum(BigDecimal currentBaleNum) {
        this.currentBaleNum = currentBaleNum;
    }

    public String getJoinBaleState() {
        return joinBaleState;
    }

    public void setJoinBaleState(String joinBaleState) {
        this.joinBaleState = joinBaleState;
    }

    public String getIsStartState() {
        return isStartState;
    }

    public void setIsStartState(String isStartState) {
        this.isStartState = isStartState;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        // Like every setter here, this stores the argument without checking it against the listed
        // queue types.
        this.joinType = joinType;
    }
}
