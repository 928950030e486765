/*
 * Static helpers that convert between millisecond timestamps, Date objects and formatted strings,
 * and that measure the gap between two times. Most methods build a new SimpleDateFormat on each
 * call using the device's default locale and time zone. parseTimeInMillis and getTimestampStrin
 * instead share the two static formatters below. The parsing methods turn bad input into fixed
 * fallbacks (true or 0) instead of throwing.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	
	/** 
	 * 获取当前时间戳
	 * 
	 * @return
	 */ 

	public static long getCurrentTimeStamp() {

	 //获取当前时间戳
         Long currentTimeStamp=System.currentTimeMillis(); 
	 return currentTimeStamp;
	}

	/** 
	 * 时间戳转时间 
	 * 
	 * @return
	 */ 
	public static Date timeStamp2Date(long millis) {
	
	  Date currentTime=new Date(millis); 
	  return currentTime;	  
	}

	/** 
	 * 根据格式获取当前格式化日期
	 * 
	 * @return
	 */ 
	public static String getCurrentDate() {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");  
		  
		return sdf.format(new Date());
	}
	/** 
	 * 根据格式获取当前格式化日期
	 * 
	 * @return
	 */ 
	public static String getCurrentDateMDHM() {
		SimpleDateFormat sdf =new SimpleDateFormat("MM月dd日 HH:mm");  
		return sdf.format(new Date());
	}
	public static String getCurrentDateYMDHM() {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
		return sdf.format(new Date());
	}
	public static String getCurrentDateYMDHM2() {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		return sdf.format(new Date());
	}
	public static String getCurrentDate2() {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy年MM月dd日");
		  
		return sdf.format(new Date());
	}
	
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy/MM/dd");
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat sdfMdHm = new SimpleDateFormat("MM-dd HH:mm");
	public static String parseTimeInMillis(long timeInMills) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMills);
		return simpleTime.format(cal.getTime());
	}
	public static String getTimestampStrin(Date date) {
		String result = sdfMdHm.format(date);
		return result;
	}

	/**
     * 把毫秒时间戳格式化为yyyy-MM-dd HH:mm
     * 
     * @param dateTimg
     * @return
     */
    public static String getDate(long dateTimg) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date date = new Date(dateTimg);
        String simpleDate = simpleDateFormat.format(date);

        return simpleDate;

    }

	 /**
     * 判断给定时间是否已不晚于当前时间
     * timeStr格式为yyyy-MM-dd HH:mm:ss
     * @param timeStr
     * @return
     */
	public static boolean isExpired(String timeStr) {
        // Returns false only when timeStr parses to a moment after the comparison time. Equal or
        // earlier times return true. Input that throws anything other than a ParseException, such
        // as null, is caught by the outer catch and also returns true.
        try
        {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean flag = true;
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            try
            {
                c1.setTime(df.parse(timeStr));
                //当前时间
                c2.setTime(df.parse(parseTimeInMillis(System.currentTimeMillis())));
                
            }
            catch(ParseException e)
            {
            }
            int result = c1.compareTo(c2);
            if(result > 0)
            {
              //没到时间
            	flag = false;
            }else{
            	flag = true;
            }

            return flag;
        }
        catch(Exception e)
        {
            return true;
        }
	}
	
	 /**
     * 日期相减获取时间差(返回天、小时、分、秒)
     * 
     * @return
     */
	
	public static String calculateTimeBetween(long bTime, long eTime) {

		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
            // Worked example: 90061000 ms gives d=1 and h=25-24=1. It also gives m=1501-1440-60=1
            // and s=90061-86400-3600-60=1, so the result is "1天1小时1分1秒". The day part is dropped
            // when d is 0 or less. If eTime is before bTime, every part comes out negative.
            long time = eTime - bTime;
            long d,h,m,s;
            d = time/(1000*60*60*24);
            h = (time/(1000*60*60))-(d*24);
            m = (time/(1000*60))-(d*24*60)-(h*60);
            s = (time/(1000))-(d*24*60*60)-(h*60*60)-(m*60);
            System.out.println(d+"天"+h+"小时"+m+"分"+s+"秒");
            if(d>0){
            	return d+"天"+h+"小时"+m+"分"+s+"秒";
            }else{
            	return h+"小时"+m+"分"+s+"秒";
            }
	}
	
	/**
	 * Returns false when endTime is not at least one whole day after startTime. For example, the
	 * same day gives d=0 and returns false, while the next day gives d=1 and returns true. A parse
	 * failure is printed and leaves the result true.
	 */
	public static boolean calculateTimeB(String startTime, String endTime) {
		boolean flag = true;
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");  
		try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            long timeb =  date1.getTime();
            long timee =  date2.getTime();
            long time = timee - timeb;            
            long d;
            d = time/(1000*60*60*24);
            if(d<=0){
            	flag = false;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int getDay(long createTime,long currentTime) {
		// Integer division truncates toward zero, so 47 hours gives 1 day. The same rule applies
		// to getHour and getMinutes.
		return (int) ((currentTime-createTime)/(1000*60*60*24));
	}
	
	public static int getHour(long createTime,long currentTime) {
		return (int) ((currentTime-createTime)/(1000*60*60));
	}
	
	public static int getMinutes(long createTime,long currentTime) {
		return (int) ((currentTime-createTime)/(1000*60));
	}

	
	
	public static long getDateLong(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long time = 0;
        try {        	
			  time = sdf.parse(dateTime).getTime();
			
		} catch (Exception e) {
		}
        // Unparseable or null input returns 0, which callers cannot tell apart from the epoch
        // itself.
        return time;
	}
}
