package com.melvobex.imdemo.im.mvvm.base;

/*
   EventBus 事件: code 见 CodeConstant
 */
public class BaseEvent {

    private int code;
    private int position;
    private String message;

    public BaseEvent(int code, int position, String message) {
        this.code = code;
        this.position = position;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }
}
