package com.ixtaren.app.deliveryapp.presenter.data;

/**
 * 推送记录: one row of the message centre (shop/pushrecord.findPushRecordJson), filled by Gson.
 */
public class PushRecord {
    /** 推送类型: 120 新货源, 130-134 订单, 5001-5007 好友与群, 5051-5053 互助 */
    private int pushType;
    /** JSON 文本, 带 special 或 sosInfo */
    private String pushDetail;
    /** 推送时间 (毫秒) */
    private long createTime;

    public int getPushType() {
        return pushType;
    }

    public String getPushDetail() {
        return pushDetail;
    }

    public long getCreateTime() {
        return createTime;
    }
}
