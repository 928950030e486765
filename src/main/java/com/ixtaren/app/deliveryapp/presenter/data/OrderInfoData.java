/*
 * Bundles a BuyOrder, a BaleInfo and a TrcukInfo into one object, each with a plain getter and
 * setter. None of them is created here, so each stays null until its setter is called.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class OrderInfoData {

    private BuyOrder buyOrder;
    private BaleInfo baleInfo;
    private TrcukInfo trcukInfo;

    public BaleInfo getBaleInfo() {
        return baleInfo;
    }

    public void setBaleInfo(BaleInfo baleInfo) {
        this.baleInfo = baleInfo;
    }

    public BuyOrder getBuyOrder() {
        return buyOrder;
    }

    public void setBuyOrder(BuyOrder buyOrder) {
        this.buyOrder = buyOrder;
    }

    public TrcukInfo getTrcukInfo() {
        return trcukInfo;
    }

    public void setTrcukInfo(TrcukInfo trcukInfo) {
        this.trcukInfo = trcukInfo;
    }
}
