package com.melvobex.imdemo.im.mvvm.model.bean;

import java.util.List;

/*
   加入对讲事件: callType 1 单聊, 2 群聊
 */
public class Call {

    private int callType;
    private Friend friend;
    private String groupId;
    private String groupName;
    private List<Friend> member;

    public Call(int callType, Friend friend) {
        this.callType = callType;
        this.friend = friend;
    }

    public Call(int callType, String groupId, String groupName, List<Friend> member) {
        this.callType = callType;
        this.groupId = groupId;
        this.groupName = groupName;
        this.member = member;
    }

    public int getCallType() {
        return callType;
    }

    public Friend getFriend() {
        return friend;
    }

    public List<Friend> getMember() {
        return member;
    }

    public String getGroupName() {
        return groupName;
    }
}
