package com.melvobex.imdemo.im.mvvm.model.bean;

/*
   服务器返回的统一结构: errorCode 为 0 表示成功
 */
public class Bean<T> {

    private int errorCode;
    private String message;
    private T returnObject;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getReturnObject() {
        return returnObject;
    }
}
