/*
 * Holds one user's account details, online status and busy status, plus the constants those status
 * fields are compared against. All accessors store or return their field directly except
 * getMobile, which falls back to the account name.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import com.ixtaren.app.deliveryapp.utils.StringUtil;

/**
 * 用户信息实体类
 */
public class UserData {
    /**
     * mStatus is compared against these String constants, but setStatus accepts any String.
     */
    public static final String STATUS_OFF_LINE="OFF_LINE";//离线
    public static final String STATUS_ON_LINE="ON_LINE";//在线
    public static final String STATUS_SPECIAL_LINE="SPECIAL_LINE";//专线
    public static final String STRING_EXPRESS_LINE="EXPRESS_LINE";//快线
    /**
     * mBusyStatus reads 0 until set, which matches neither BUSY_STATUS_FREE nor BUSY_STATUS_BUSY.
     */
    public static final int BUSY_STATUS_FREE=2;//空闲
    public static final int BUSY_STATUS_BUSY=3;//忙碌
    private String mAccount;// 用户名
    private String mUserObjId;// 用户对象id
    private String mPassword;// 用户密码
    private String mAvatar;// 头像
    private String mNick;// 昵称
    private String mMobile;// 电话
    private String mScore;// 分数
    private int mGrade;// 等级
    private String mStatus;// 用户状态：OFF_LINE, 离线 ON_LINE 在线 SPECIAL_LINE,专线
    private int mBusyStatus;//空闲/忙碌状态 2表示空闲 3忙碌
    /**
     * isF starts false. Its accessors are named isF and setF, so frameworks that map bean
     * properties see the property as "f".
     */
    private boolean isF;//是否已加好友
    private String distance;//距离
    public boolean isF() {
        return isF;
    }

    public void setF(boolean f) {
        isF = f;
    }

    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getUserObjId() {
        return mUserObjId;
    }

    public void setUserObjId(String mUserObjId) {
        this.mUserObjId = mUserObjId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        this.mNick = nick;
    }

    /**
     * When StringUtil.isEmpty reports mMobile empty, this returns mAccount instead. For example,
     * with mMobile "" and mAccount "abc", it returns "abc", so getMobile can differ from what
     * setMobile stored.
     */
    public String getMobile() {
        return StringUtil.isEmpty(mMobile)?mAccount:mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String mScore) {
        this.mScore = mScore;
    }

    public int getGrade() {
        return mGrade;
    }

    public void setGrade(int mGrade) {
        this.mGrade = mGrade;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public int getBusyStatus() {
        return mBusyStatus;
    }

    public void setBusyStatus(int busyStatus) {
        this.mBusyStatus = busyStatus;
    }
}
