/*
 * Holds one push or notice message as a plain bean, filled and read through paired getters and
 * setters. Besides the message's own id, title, content and type it carries an optional OrderData
 * and loose string fields for bale, truck, location, image, audio and problem details. Two methods
 * add logic. getContent falls back to a built-in Chinese label chosen by the numeric push type
 * when no content was set. isSwitchOrder picks out the push types tied to order transfer. Because
 * getContent writes its fallback back into the field, changing the push type after an empty
 * content has been read once does not change the label.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import com.ixtaren.app.deliveryapp.utils.StringUtil;

public class MessageData {

    public static final int MESSAGE_TYPE_MINE = 0;
    public static final int MESSAGE_TYPE_SYS = 1;
    public static final int MESSAGE_TYPE_SWITCH = 2;

    private String mPushId;        // 消息ID
    private String mApplyId;        // 申请转单的订单ID
    private String mTitle;          // 消息标题
    private String mContent;        // 消息内容
    /**
     * Numeric code read by getContent and isSwitchOrder. Codes 1 to 9 and 94 to 99 have labels,
     * and any other value gets none.
     */
    private int mPushType;        // 消息类型

    private int mType;
    private String mTime;
    private boolean isRead;

    private String baleId;

    private String truckId;

    private String online;

    private String createTime;
    private String createMan;
    private String lng;
    private String lat;
    private String locationDetail;
    private String imagePaths;
    private String problem;
    private String ltContent;
    private String onlineUid;

    private String audios;

    /**
     * Order linked to this message. It stays null until setOrderData is called, and no method here
     * reads it.
     */
    private OrderData mOrderData;

    private int changeResult;

    public String getOnlineUid() {
        return onlineUid;
    }

    public void setOnlineUid(String onlineUid) {
        this.onlineUid = onlineUid;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getLtContent() {
        return ltContent;
    }

    public void setLtContent(String ltContent) {
        this.ltContent = ltContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getBaleId() {
        return baleId;
    }

    public void setBaleId(String baleId) {
        this.baleId = baleId;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getPushId() {
        return mPushId;
    }

    public void setPushId(String remoteId) {
        mPushId = remoteId;
    }

    public String getApplyId() {
        return mApplyId;
    }

    public void setApplyId(String remoteId) {
        mApplyId = remoteId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Returns the stored content when StringUtil reports it non-empty. Otherwise it picks a fixed
     * label by mPushType and stores it in mContent, so the fallback is worked out once and later
     * reads return it directly. For example, with mContent null and mPushType 5, the first call
     * stores and returns the transfer-request label, and later calls return that same string even
     * if the push type has changed.
     */
    public String getContent() {
        if(StringUtil.isEmpty(mContent)) {
            // A code with no case, such as 0 or 50, leaves mContent untouched, so the method
            // returns the original null or empty value.
            switch (mPushType) {
                case 1:
                    mContent = "用户发单";
                    break;
                case 2:
                    mContent = "镖侠已接单";
                    break;
                case 3:
                    mContent = "镖侠已送达";
                    break;
                case 4:
                    mContent = "订单已完成";
                    break;
                case 5:
                    mContent = "镖侠申请转单";
                    break;
                case 6:
                    mContent = "通知发起申请的镖侠转单成功";
                    break;
                case 7:
                    mContent = "通知用户转单成功";
                    break;
                case 8:
                    mContent = "用户已付款";
                    break;
                case 9:
                    mContent = "用户确认支付";
                    break;
                // Codes 94 to 99 cover rejections, cancellations and failures, kept apart from the
                // 1 to 9 progress codes.
                case 94:
                    mContent = "帐号未通过审核";
                    break;
                case 95:
                    mContent = "用户取消订单";
                    break;
                case 96:
                    mContent = "转单申请被拒绝";
                    break;
                case 97:
                    mContent = "镖侠取消订单";
                    break;
                case 98:
                    mContent = "镖侠拒绝接单";
                    break;
                case 99:
                    mContent = "订单推送给镖侠失败";
                    break;
            }
        }
        return mContent;
    }

    /**
     * Passing null or an empty string turns the push-type fallback back on for the next getContent
     * call.
     */
    public void setContent(String content) {
        mContent = content;
    }


    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getChangeResult() {
        return changeResult;
    }

    public void setChangeResult(int changeResult) {
        this.changeResult = changeResult;
    }

    public OrderData getOrderData() {
        return mOrderData;
    }

    public void setOrderData(OrderData orderData) {
        mOrderData = orderData;
    }

    public int getPushType() {
        return mPushType;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    /**
     * True for the four transfer-related codes: 5 (transfer requested), 6 and 7 (transfer success
     * notices) and 96 (transfer refused). These match the labels in getContent. Only mPushType is
     * checked, never the content text.
     */
    public boolean isSwitchOrder() {
        return mPushType == 5 || mPushType == 6 || mPushType == 7 || mPushType == 96;
    }
}
