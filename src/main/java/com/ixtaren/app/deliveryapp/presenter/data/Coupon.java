/*
 * Groups a CouponData object, a String pate and a list of CouponResult items; setters store and
 * getters return the same list reference, so changes through either show in both.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import java.util.List;

public class Coupon {
	 private CouponData data;
	 private String pate;
	 private List<CouponResult> result;
	 public CouponData getData() {
		  return data;
	 }
	 public void setData(CouponData data) {
		  this.data = data;
	 }
	 public String getPate() {
		  return pate;
	 }
	 public void setPate(String pate) {
		  this.pate = pate;
	 }
	 public List<CouponResult> getResult() {
		  return result;
	 }
	 public void setResult(List<CouponResult> result) {
		  this.result = result;
	 }
	 
	 

}
