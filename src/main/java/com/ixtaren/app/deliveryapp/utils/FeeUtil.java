/*
 * Computes a delivery fee from the straight-line distance between two Baidu map coordinates. It
 * picks a fee by distance tier and then adds a surcharge based on the device's current hour. A
 * null point or a failed distance call yields a distance of 0, which falls in the lowest tier.
 */
package com.ixtaren.app.deliveryapp.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.util.Calendar;

public class FeeUtil {
    public static double calcuteDistance(LatLng p1LL,LatLng p2LL) {
        double dis=0;
        try {
            if (p1LL!=null&&p2LL!=null){
                dis= DistanceUtil.getDistance(p1LL, p2LL);//根据经纬度计算两点的直线距离，单位：米
            }
        }catch (Exception e){

        }
        return dis;
    }
    public static double calcuteFeeByLatLon(LatLng p1LL,LatLng p2LL) {
        double dis=FeeUtil.calcuteDistance(p1LL,p2LL);
        return FeeUtil.calcuteFeeByDis(dis);
    }
    public static double calcuteFeeByDis(double distance) {
        try {
            double feeTotal=0;//总费用：
            // Metres are rounded to the nearest 100 and expressed in kilometres with one decimal.
            // For example, 3249 m becomes round(32.49)=32, which gives 3.2.
            double gongLi= (double) (Math.round(distance/100)/10.0);
            if(gongLi<=3){
                feeTotal=15;
            }else if(gongLi>3&&gongLi<=5){
                feeTotal=25;
            }else if(gongLi>5&&gongLi<=8){
                feeTotal=40;
            }else if(gongLi>8){
                // Above 8, each kilometre past 8 adds 1, rounded half up. For example, 10.6 gives
                // 2.6, rounded to 3, for a fee of 43.
                BigDecimal b=new BigDecimal(gongLi-8);
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
                feeTotal=40+b.intValue();
            }
            Calendar cal = Calendar.getInstance();
            System.out.println("时(24):" + cal.get(Calendar.HOUR_OF_DAY));
            //计算费用加成：
            int hours=cal.get(Calendar.HOUR_OF_DAY);
            // Hours 8 to 18 use the base fee. Hours 19 to 23 multiply it by 1.5, rounded half up,
            // so 25 becomes 38. Hours 0 to 2 double it. Hours 3 to 7 reach the final return and
            // use the base fee.
            if (hours >= 8 && hours < 19) {
                return feeTotal;
            } else if (hours >= 19 && hours <= 23) {
                BigDecimal b=new BigDecimal(feeTotal*0.5+feeTotal);
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
                return b.doubleValue();
            } if (hours >= 0 && hours < 3) {
                return feeTotal+feeTotal;
            }
            return feeTotal;
        }catch (Exception e){

        }
        // Any exception inside the calculation falls back to the lowest-tier fee of 15.
        return 15;
    }
}
