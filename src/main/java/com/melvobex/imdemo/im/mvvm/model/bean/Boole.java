package com.melvobex.imdemo.im.mvvm.model.bean;

import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;

/*
   操作结果
 */
public class Boole extends BaseLiveData<Boole> {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
