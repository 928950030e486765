/*
 * Holds one banner entry as a mutable bean of six strings, each with its own getter and setter and
 * no checks, so any field left unset is null.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class BannerData {

    private String mRemoteId;
    private String mImageUrl;
    /**
     * mClickUrl, mProductId and mShopId are independent; nothing here picks which one a click
     * should use or requires any of them to be set.
     */
    private String mClickUrl;
    private String mTitle;
    private String mProductId;
    private String mShopId;

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String mRemoteId) {
        this.mRemoteId = mRemoteId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public void setClickUrl(String mClickUrl) {
        this.mClickUrl = mClickUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String mShopId) {
        this.mShopId = mShopId;
    }
}
