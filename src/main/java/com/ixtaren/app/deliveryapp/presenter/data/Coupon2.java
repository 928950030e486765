package com.ixtaren.app.deliveryapp.presenter.data;

import java.util.List;

/**
 * One page of coupons of a category or a search, the value under "response_data_key".
 */
public class Coupon2 {
	 private List<CouponResult> result;
	 public List<CouponResult> getResult() {
		  return result;
	 }

}
