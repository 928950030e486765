package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

/*
   好友申请消息
 */
public class Message extends BaseLiveData<Message> {

    private String id;
    private String friendId;
    private String friendName;
    private String title;
    private int status;//0 未处理

    public String getId() {
        return id == null ? "" : id;
    }

    public String getFriendId() {
        return friendId == null ? "" : friendId;
    }

    public String getFriendName() {
        return friendName == null ? "" : friendName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
