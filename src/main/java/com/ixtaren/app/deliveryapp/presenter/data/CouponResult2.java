/*
 * Holds the same item values as CouponResult in private fields whose names begin in lower case,
 * each behind a plain get/set pair with no checks. It has no Quan_pid_link field. Accessor names
 * match CouponResult's, so code calling getters works on either type, while anything that reads
 * fields by name sees different spellings. ID is the one field that keeps its upper-case name.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class CouponResult2 {
	private String goodsID;
    private String d_title;
    private String title;
    /**
     * Decimal values are doubles, so amounts are held only approximately and sums or differences
     * of them can show small rounding errors.
     */
    private double dsr;
    private double commission_queqiao;
    private double quan_receive;
    private double quan_price;
    /**
     * Int fields read 0 until set, so an unset isTmall or quan_surplus cannot be told apart from a
     * stored 0.
     */
    private int yongjin_type;
    /**
     * Keeps the same upper-case name as in CouponResult, so both classes have a field called ID.
     */
    private int ID;
    private String que_siteid;//自己广告商
    private double commission;//佣金
    private String pic;//商品图片
    private String jihua_link; //计划链接
    private int cid;    
    private double price;    
    private int isTmall;
    private int sales_num;
    private double org_Price;
    private double jihua_shenhe;
    private double commission_jihua;  
    private String quan_link;    
    private String quan_m_link;  
    private String quan_id; 
    /**
     * Kept as a String, not a number or date, so no format is checked.
     */
    private String quan_time;
    private String quan_condition;
    private String introduce;
    private int quan_surplus;
    private String sellerID;//商家ID (天猫)
	  
	public String getD_title() {
		return d_title;
	}
	public void setD_title(String d_title) {
		// Here this. is required: the parameter has the field's exact name and would otherwise
		// hide it, leaving the field unchanged.
		this.d_title = d_title;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getDsr() {
		return dsr;
	}
	public void setDsr(double dsr) {
		this.dsr = dsr;
	}
	public double getCommission_queqiao() {
		return commission_queqiao;
	}
	public void setCommission_queqiao(double commission_queqiao) {
		this.commission_queqiao = commission_queqiao;
	}
	public double getQuan_receive() {
		return quan_receive;
	}
	public void setQuan_receive(double quan_receive) {
		this.quan_receive = quan_receive;
	}
	public double getQuan_price() {
		return quan_price;
	}
	public void setQuan_price(double quan_price) {
		this.quan_price = quan_price;
	}
	public int getYongjin_type() {
		return yongjin_type;
	}
	public void setYongjin_type(int yongjin_type) {
		this.yongjin_type = yongjin_type;
	}
	public String getQuan_time() {
		return quan_time;
	}
	public void setQuan_time(String quan_time) {
		this.quan_time = quan_time;
	}
	public String getJihua_link() {
		return jihua_link;
	}
	public void setJihua_link(String jihua_link) {
		this.jihua_link = jihua_link;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getJihua_shenhe() {
		return jihua_shenhe;
	}
	public void setJihua_shenhe(double jihua_shenhe) {
		this.jihua_shenhe = jihua_shenhe;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public int getSales_num() {
		return sales_num;
	}
	public void setSales_num(int sales_num) {
		this.sales_num = sales_num;
	}
	public String getQuan_link() {
		return quan_link;
	}
	public void setQuan_link(String quan_link) {
		this.quan_link = quan_link;
	}
	public int getIsTmall() {
		return isTmall;
	}
	public void setIsTmall(int isTmall) {
		this.isTmall = isTmall;
	}
	public String getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	public double getCommission_jihua() {
		return commission_jihua;
	}
	public void setCommission_jihua(double commission_jihua) {
		this.commission_jihua = commission_jihua;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		// No this. is needed here because the parameter iD and the field ID differ in case.
		ID = iD;
	}
	public String getQue_siteid() {
		return que_siteid;
	}
	public void setQue_siteid(String que_siteid) {
		this.que_siteid = que_siteid;
	}
	public double getCommission() {
		return commission;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public double getOrg_Price() {
		return org_Price;
	}
	public void setOrg_Price(double org_Price) {
		this.org_Price = org_Price;
	}
	public String getQuan_m_link() {
		return quan_m_link;
	}
	public void setQuan_m_link(String quan_m_link) {
		this.quan_m_link = quan_m_link;
	}
	public String getQuan_id() {
		return quan_id;
	}
	public void setQuan_id(String quan_id) {
		this.quan_id = quan_id;
	}
	public String getQuan_condition() {
		return quan_condition;
	}
	public void setQuan_condition(String quan_condition) {
		this.quan_condition = quan_condition;
	}
	public int getQuan_surplus() {
		return quan_surplus;
	}
	public void setQuan_surplus(int quan_surplus) {
		this.quan_surplus = quan_surplus;
	}
	public String getSellerID() {
		return sellerID;
	}
	public void setSellerID(String sellerID) {
		// Stored as given; no value here is checked against isTmall or any other field.
		this.sellerID = sellerID;
	}
	
}
