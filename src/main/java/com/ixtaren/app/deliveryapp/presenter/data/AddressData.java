/*
 * Holds one address record as a mutable bean: contact details, province, city and district titles,
 * a detail line, a coordinate pair and two time strings. Each is read and written through its own
 * getter and setter, with no validation and no value derived from another field.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class AddressData {

    private String mRemoteId;
    private String mUserId;
    private String mContactName;
    private String mMobile;
    private String mProvinceTitle;
    private String mCityTitle;
    private String mDistrictTitle;
    /**
     * The detail line is exposed as getAddress and setAddress rather than under its field name, so
     * a search for DetailAddress accessors finds nothing.
     */
    private String mDetailAddress;
    /**
     * Longitude and latitude are primitive doubles, so an address whose coordinates were never set
     * reads as 0.0, 0.0 rather than null.
     */
    private double mLon;
    private double mLat;
    /**
     * Both times are kept as strings; the class neither parses nor orders them.
     */
    private String mCreateTime;
    private String mPickTime;

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String mRemoteId) {
        this.mRemoteId = mRemoteId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getContactName() {
        return mContactName;
    }

    public void setContactName(String mContactName) {
        this.mContactName = mContactName;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getProvinceTitle() {
        return mProvinceTitle;
    }

    public void setProvinceTitle(String mProvinceTitle) {
        this.mProvinceTitle = mProvinceTitle;
    }

    public String getCityTitle() {
        return mCityTitle;
    }

    public void setCityTitle(String mCityTitle) {
        this.mCityTitle = mCityTitle;
    }

    public String getDistrictTitle() {
        return mDistrictTitle;
    }

    public void setDistrictTitle(String mDistrictTitle) {
        this.mDistrictTitle = mDistrictTitle;
    }

    public String getAddress() {
        return mDetailAddress;
    }

    public void setAddress(String mAddress) {
        this.mDetailAddress = mAddress;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getPickTime() {
        return mPickTime;
    }

    public void setPickTime(String mPickTime) {
        this.mPickTime = mPickTime;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double mLon) {
        this.mLon = mLon;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double mLat) {
        this.mLat = mLat;
    }
}
