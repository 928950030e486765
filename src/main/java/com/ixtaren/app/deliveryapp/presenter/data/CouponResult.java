/*
 * Holds one item's text, link, numeric and flag values in private fields whose names begin with a
 * capital letter, each exposed through a plain get/set pair with no checks or derived values.
 * Setters assign without this., which works because Java names are case sensitive: the parameter
 * title does not hide the field Title. CouponResult2 exposes the same accessor names over
 * lower-case fields, except that it has no Quan_pid_link pair.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class CouponResult {
	/**
	 * Only this class has Quan_pid_link; CouponResult2 has no counterpart, so copying values from
	 * this class into that one drops it.
	 */
	private String Quan_pid_link;
	private String GoodsID;
    private String D_title;
    private String Title;
    /**
     * Decimal values here are doubles, so amounts such as 0.1 are held only approximately and a
     * difference like Price minus Quan_price can carry a small rounding error.
     */
    private double Dsr;
    private double Commission_queqiao;
    private double Quan_receive;
    private double Quan_price;
    /**
     * Int fields read 0 until set, so an unset IsTmall or Quan_surplus cannot be told apart from a
     * stored 0.
     */
    private int Yongjin_type;
    private int ID;
    private String Que_siteid;//自己广告商
    private double Commission;//佣金
    private String Pic;//商品图片
    private String Jihua_link; //计划链接
    private int Cid;   
    private double Price;    
    private int IsTmall;
    private int Sales_num;
    private double Org_Price;
    private double Jihua_shenhe;
    private double Commission_jihua;  
    private String Quan_link;    
    private String Quan_m_link;  
    private String Quan_id; 
    /**
     * Kept as a String, not a number or date, so no format is checked.
     */
    private String Quan_time;
    private String Quan_condition;
    private String Introduce;
    private int Quan_surplus;
    private String SellerID;//商家ID (天猫)
	
	public String getQuan_pid_link() {
		return Quan_pid_link;
	}
	public void setQuan_pid_link(String quan_pid_link) {
		// Assigns without this.; if the parameter were renamed to match the field's exact case, it
		// would hide the field and this line would change nothing.
		Quan_pid_link = quan_pid_link;
	}
	public String getD_title() {
		return D_title;
	}
	public void setD_title(String d_title) {
		D_title = d_title;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public double getDsr() {
		return Dsr;
	}
	public void setDsr(double dsr) {
		Dsr = dsr;
	}
	public double getCommission_queqiao() {
		return Commission_queqiao;
	}
	public void setCommission_queqiao(double commission_queqiao) {
		Commission_queqiao = commission_queqiao;
	}

	public double getQuan_receive() {
		return Quan_receive;
	}
	public void setQuan_receive(double quan_receive) {
		Quan_receive = quan_receive;
	}
	public double getQuan_price() {
		return Quan_price;
	}
	public void setQuan_price(double quan_price) {
		Quan_price = quan_price;
	}
	public int getYongjin_type() {
		return Yongjin_type;
	}
	public void setYongjin_type(int yongjin_type) {
		Yongjin_type = yongjin_type;
	}
	public String getQuan_time() {
		return Quan_time;
	}
	public void setQuan_time(String quan_time) {
		Quan_time = quan_time;
	}
	public String getJihua_link() {
		return Jihua_link;
	}
	public void setJihua_link(String jihua_link) {
		Jihua_link = jihua_link;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public double getJihua_shenhe() {
		return Jihua_shenhe;
	}
	public void setJihua_shenhe(double jihua_shenhe) {
		Jihua_shenhe = jihua_shenhe;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public int getCid() {
		return Cid;
	}
	public void setCid(int cid) {
		Cid = cid;
	}
	public int getSales_num() {
		return Sales_num;
	}
	public void setSales_num(int sales_num) {
		Sales_num = sales_num;
	}
	public String getQuan_link() {
		return Quan_link;
	}
	public void setQuan_link(String quan_link) {
		Quan_link = quan_link;
	}
	public int getIsTmall() {
		return IsTmall;
	}
	public void setIsTmall(int isTmall) {
		IsTmall = isTmall;
	}
	public String getGoodsID() {
		return GoodsID;
	}
	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
	}
	public double getCommission_jihua() {
		return Commission_jihua;
	}
	public void setCommission_jihua(double commission_jihua) {
		Commission_jihua = commission_jihua;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		// The parameter iD differs from the field ID only in case, which is enough to keep them
		// distinct.
		ID = iD;
	}
	public String getQue_siteid() {
		return Que_siteid;
	}
	public void setQue_siteid(String que_siteid) {
		Que_siteid = que_siteid;
	}
	public double getCommission() {
		return Commission;
	}
	public void setCommission(double commission) {
		Commission = commission;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public double getOrg_Price() {
		return Org_Price;
	}
	public void setOrg_Price(double org_Price) {
		Org_Price = org_Price;
	}
	public String getQuan_m_link() {
		return Quan_m_link;
	}
	public void setQuan_m_link(String quan_m_link) {
		Quan_m_link = quan_m_link;
	}
	public String getQuan_id() {
		return Quan_id;
	}
	public void setQuan_id(String quan_id) {
		Quan_id = quan_id;
	}
	public String getQuan_condition() {
		return Quan_condition;
	}
	public void setQuan_condition(String quan_condition) {
		Quan_condition = quan_condition;
	}
	public int getQuan_surplus() {
		return Quan_surplus;
	}
	public void setQuan_surplus(int quan_surplus) {
		Quan_surplus = quan_surplus;
	}
	public String getSellerID() {
		return SellerID;
	}
	public void setSellerID(String sellerID) {
		// Stored as given; no value here is checked against IsTmall or any other field.
		SellerID = sellerID;
	}
	
}
