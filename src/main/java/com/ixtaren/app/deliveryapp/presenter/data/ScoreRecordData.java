/*
 * Holds one score or balance flow entry: id, description, source, type, amount and creation time.
 * When no description is stored, getFlowDesc derives one from the source code.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

import com.ixtaren.app.deliveryapp.utils.StringUtil;

public class ScoreRecordData {

    private String flowId;
    private String flowDesc;
    private String flowSource;
    private String flowType;
    /**
     * Whole-number amount, 0 until setFlowNum is called.
     */
    private int flowNum;
    private String createTime;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getFlowDesc() {
        // When the stored description is empty, four known source codes map to fixed labels; for
        // example, RECHARGE gives the top-up label. Unlike MessageData.getContent, the label is
        // not written back. Any other source returns the empty stored value. A null flowSource
        // with an empty description throws NullPointerException.
        if(StringUtil.isEmpty(flowDesc)) {
            if(flowSource.equals("MALL_ORDER")) {
                return "商城下单";
            } else if(flowSource.equals("MALL_PAY")) {
                return "商城现金支付";
            } else if(flowSource.equals("RECHARGE")) {
                return "用户充值";
            } else if(flowSource.equals("RECHARGE_EXT")) {
                return "用户充值赠送";
            }
        }
        return flowDesc;
    }

    public void setFlowDesc(String flowDesc) {
        this.flowDesc = flowDesc;
    }

    public String getFlowSource() {
        return flowSource;
    }

    public void setFlowSource(String flowSource) {
        this.flowSource = flowSource;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public int getFlowNum() {
        return flowNum;
    }

    public void setFlowNum(int flowNum) {
        this.flowNum = flowNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
