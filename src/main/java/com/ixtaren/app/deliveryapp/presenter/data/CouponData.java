package com.ixtaren.app.deliveryapp.presenter.data;

/**
 * The data block of a coupon list response (Coupon.data); the screens keep it without reading
 * its fields.
 */
public class CouponData {

}
