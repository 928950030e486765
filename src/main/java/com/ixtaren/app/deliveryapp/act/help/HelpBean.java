/*
 * Holds one help record in static fields, so the whole process shares a single current record.
 * PushHelpActivity reads these fields when it starts, so the setters must run before that activity
 * opens.
 */
package com.ixtaren.app.deliveryapp.act.help;

/**
 * 应急救援详情实体类
 */

public class HelpBean {
    /**
     * lng and lat are parsed with Double.parseDouble to place the map, so they must hold numeric
     * text.
     */
    static String lng;
    static String lat;
    static String locationDetail;
    static String problem;
    /**
     * Image paths separated by semicolons and relative to the server base URL; PushHelpActivity
     * calls equals on this value, so it must be non-null.
     */
    static String imagePaths;
    static String createTime;
    static String createMan;
    static int sosType;


    public static int getSosType() {
        return sosType;
    }

    public static void setSosType(int sosType) {
        HelpBean.sosType = sosType;
    }



    public static String getCreateTime() {
        return createTime;
    }
    public static void setCreateTime(String createTime) {
        HelpBean.createTime = createTime;
    }

    public static String getCreateMan() {
        return createMan;
    }
    public static void setCreateMan(String createMan) {
        HelpBean.createMan = createMan;
    }


    public static String getLng() {
        return lng;
    }
    public static void setLng(String lng) {
        HelpBean.lng = lng;
    }
    public static String getLat() {
        return lat;
    }
    public static void setLat(String lat) {
        HelpBean.lat = lat;
    }
    public static String getLocationDetail() {
        return locationDetail;
    }
    public static void setLocationDetail(String locationDetail) {
        HelpBean.locationDetail = locationDetail;
    }
    public static String getImagePaths() {
        return imagePaths;
    }
    public static void setImagePaths(String imagePaths) {
        HelpBean.imagePaths = imagePaths;
    }
    public static String getProblem() {
        return problem;
    }
    public static void setProblem(String problem) {
        HelpBean.problem = problem;
    }

}
