package com.melvobex.imdemo.im.mvvm.model.bean;

/*
   用户上下线事件
 */
public class Line {

    private String userId;
    private boolean isOnLine;

    public Line(String userId, boolean isOnLine) {
        this.userId = userId;
        this.isOnLine = isOnLine;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnLine() {
        return isOnLine;
    }
}
