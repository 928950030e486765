package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

import java.util.List;

/*
   好友分组
 */
public class FriendType extends BaseLiveData<FriendType> {

    private static FriendType instance;
    private String name;
    private int friendType;
    private List<Friend> friends;
    private boolean fold;//true 为展开

    public static FriendType getInstance() {
        if (instance == null) instance = new FriendType();
        return instance;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getFriendType() {
        return friendType;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
