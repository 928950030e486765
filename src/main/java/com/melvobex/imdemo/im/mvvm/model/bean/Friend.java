package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

/*
   好友
 */
public class Friend extends BaseLiveData<Friend> {

    private static Friend instance;
    private int id;//IM用户id, -1 为未注册IM
    private String userId;
    private String userName;
    private String nickname;//备注
    private String headImg;
    private String mobile;
    private int onlineStatus;//0 在线 1 离线
    private int friendType;
    private int status;//0 未申请 1 已申请 2 已是好友
    private int userType;
    private int myFriend;//1 是好友

    public static Friend getInstance() {
        if (instance == null) instance = new Friend();
        return instance;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getHeadImg() {
        return headImg == null ? "" : headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getFriendType() {
        return friendType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserType() {
        return userType;
    }

    public int getMyFriend() {
        return myFriend;
    }
}
