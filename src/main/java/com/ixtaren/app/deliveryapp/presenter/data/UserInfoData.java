package com.ixtaren.app.deliveryapp.presenter.data;

/**
 * Description: 用户注册信息实体类
 */
public class UserInfoData {
}
