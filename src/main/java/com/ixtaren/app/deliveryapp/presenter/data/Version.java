/*
 * Holds version and contact details as instance fields, plus a few static fields that act as one
 * shared copy for the whole process. The instance accessors read and write a single object, while
 * the static ones read and write values seen by every caller at once.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

/**
 * 版本号实体类
 */
public class Version {
    private String content;
    private String verName;//APP版本名称（v1.0）
    /**
     * verCode reads 0 until set, so it cannot be told apart from an explicit version 0.
     */
    private int verCode;//APP版本号（数字1,2,3...）
    private String verVision;//web版本号
    private String endTime;//创建时间
    /**
     * The static fields are shared across all instances and have no synchronization. verVisionS is
     * a separate field from the instance field verVision, and setting one leaves the other as it
     * was.
     */
    static String verVisionS;//s表示取缓存
    static String emailS;
    private String serveTel;//客服电话
    static String serveQQS;
    private String serveQQ;//客服QQ
    /**
     * reportError is text, not a boolean, so the check is "true".equals(getReportError()), which
     * is false while the field is null.
     */
    private String reportError;//错误报告（true:开,false:关）
    static String phone;

    public String getServeTel() {
        return serveTel;
    }

    public void setServeTel(String serveTel) {
        this.serveTel = serveTel;
    }

    /**
     * phone is static, so this returns the single value last passed to setPhone from anywhere, not
     * a value per instance.
     */
    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        Version.phone = phone;
    }

    public String getReportError() {
        return reportError;
    }

    public void setReportError(String reportError) {
        this.reportError = reportError;
    }


    /**
     * emailS has no matching instance field; the static pair is the way to reach it.
     */
    public static String getEmailS() {
        return emailS;
    }

    public static void setEmailS(String emailS) {
        Version.emailS = emailS;
    }

    public static String getServeQQS() {
        return serveQQS;
    }

    public static void setServeQQS(String serveQQS) {
        Version.serveQQS = serveQQS;
    }


    public static String getVerVisionS() {
        return verVisionS;
    }

    public static void setVerVisionS(String verVisionS) {
        Version.verVisionS = verVisionS;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerVision() {
        return verVision;
    }

    public void setVerVision(String verVision) {
        this.verVision = verVision;
    }

    public String getServeQQ() {
        return serveQQ;
    }

    public void setServeQQ(String serveQQ) {
        this.serveQQ = serveQQ;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        // content is null until set, like every String field in this class.
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
