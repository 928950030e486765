package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

/*
   融云Token
 */
public class Token extends BaseLiveData<Token> {

    private int id;//IM用户id
    private String token;//融云token
    private Group group;//专属群组

    public int getId() {
        return id;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public Group getGroup() {
        return group;
    }
}
