package com.melvobex.imdemo.im.mvvm.model.bean;

/*
   手机联系人
 */
public class Contact {

    private String phone;

    public Contact(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
