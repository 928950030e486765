/*
 * Describes one delivery order: its status string, pickup and receiver addresses, goods details,
 * fee, attached file paths, timestamps and an optional reply. Most members just store and return
 * values, and three methods derive data. getGoodsLogo takes the first attached file as the goods
 * image. isReceiver compares the order's user id with the logged-in user id kept by
 * PreferenceUtils. getStateName maps the status string to a Chinese display label. The ORDER_LIST
 * constants name three order list categories.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.util.List;

public class OrderData {

    public static final int ORDER_LIST_INPROGRESS = 1; // 进行中订单
    public static final int ORDER_LIST_DONE = 2;  // 已结束订单
    public static final int ORDER_LIST_REJECT = 3;  // 已拒绝订单

    private String mCreateTime;
    /**
     * Status code such as ORDER_TAKE or ORDER_PAYED. getStateName needs it to be non-null.
     */
    private String mStatus;

    private String mRemoteId;
    private String mPickerId;       // 镖侠Id
    private String mReceiverId;     // 用户Id
    private AddressData mPickAddr;
    private AddressData mReceiverAddr;
    private String mGoodsName;
    private String mGoodsNum;
    private String mGoodsSize;
    private String mGoodsWeight;
    private String mGoodsNote;
    private String mDeliverFee;

    /**
     * Attached file paths. Element 0 also serves as the goods image in getGoodsLogo.
     */
    private List<String> mFileList;

    private String mPickedTime;

    private String mFinishTime;
    private String qrCodeImg;
    /**
     * Reply left on the order, null until setReplyData is called.
     */
    private ReplyData mReplyData;

    public AddressData getReceiverAddr() {
        return mReceiverAddr;
    }

    public void setReceiverAddr(AddressData receiverAddr) {
        mReceiverAddr = receiverAddr;
    }

    public AddressData getPickAddr() {
        return mPickAddr;
    }

    public void setPickAddr(AddressData pickAddr) {
        mPickAddr = pickAddr;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public String getGoodsNum() {
        return mGoodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        mGoodsNum = goodsNum;
    }

    public String getGoodsSize() {
        return mGoodsSize;
    }

    public void setGoodsSize(String size) {
        mGoodsSize = size;
    }

    public String getGoodsWeight() {
        return mGoodsWeight;
    }

    public void setGoodsWeight(String weight) {
        mGoodsWeight = weight;
    }

    public String getGoodsNote() {
        return mGoodsNote;
    }

    public void setGoodsNote(String goodsNote) {
        mGoodsNote = goodsNote;
    }

    public String getDeliverFee() {
        return mDeliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        mDeliverFee = deliverFee;
    }

    public List<String> getFileList() {
        return mFileList;
    }

    public void setFileList(List<String> fileList) {
        mFileList = fileList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String type) {
        mStatus = type;

    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    /**
     * Never returns null. A null or empty list gives an empty string, and otherwise the first path
     * is returned, so a list of [a, b] yields a.
     */
    public String getGoodsLogo() {
        return (mFileList != null && mFileList.size() > 0) ? mFileList.get(0) : "";
    }

    public String getPickedTime() {
        return mPickedTime;
    }

    public void setPickedTime(String pickedTime) {
        mPickedTime = pickedTime;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        mFinishTime = finishTime;
    }

    public ReplyData getReplyData() {
        return mReplyData;
    }

    public void setReplyData(ReplyData replyData) {
        mReplyData = replyData;
    }

    public String getQrCodeImg() {
        return qrCodeImg;
    }

    public void setQrCodeImg(String qrCodeImg) {
        this.qrCodeImg = qrCodeImg;
    }

    public String getPickerId() {
        return mPickerId;
    }

    public void setPickerId(String pickerId) {
        mPickerId = pickerId;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String receiverId) {
        mReceiverId = receiverId;
    }

    /*
     * 是否为发单用户
     * */
    public boolean isReceiver() {
        // An empty or null receiver id short-circuits to false before the preference store is
        // read. Otherwise the stored user object id must equal mReceiverId exactly.
        return !StringUtil.isEmpty(mReceiverId) && PreferenceUtils.getInstance().getUserObjId().equals(mReceiverId);
    }

    public String getStateName() {
        // Tests the status against seven known codes in turn and returns the matching label; for
        // example, ORDER_ARRIVED gives the delivered label. An unknown code such as ORDER_X gives
        // an empty string. A null mStatus throws NullPointerException because equals is called on
        // it.
        return mStatus.equals("ORDER_REQUESTED")?"待接单":
                mStatus.equals("ORDER_TAKE")?"已接单":
                        mStatus.equals("ORDER_PICK_UP")?"已取货":
                                mStatus.equals("ORDER_ARRIVED")?"已送达":
                                        mStatus.equals("ORDER_PAYED")?"已支付":
                                                mStatus.equals("ORDER_ACCOMPLISHED")?"已完成":
                                                        mStatus.equals("ORDER_BEEN_CANCELED")?"已取消":
                                                                "";
    }

}
