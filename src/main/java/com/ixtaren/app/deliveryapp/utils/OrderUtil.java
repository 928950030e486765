/*
 * Queries the order-list endpoint at MyApplication.trcukQuery for the logged-in account and reads
 * the "pager.rows" array from the JSON reply. getOrderCount returns how many rows come back for
 * state 120, and getOrderInfo maps the first row for state 0 onto OrderInfoData with Gson. Both
 * build the same GET query string, take the login name from PreferenceUtils, and send the request
 * through URLCUtil.Result(). They treat that method's "1" and "EXCEPTION" replies as failure.
 * Errors are swallowed: the count falls back to 0 and the order falls back to null.
 */
package com.ixtaren.app.deliveryapp.utils;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderUtil {

    //查询当前用户状态为120的订单数目
    public static int getOrderCount() {

        HttpPost request = new HttpPost(MyApplication.trcukQuery);
        // Every value is URL-encoded as it is added, and filters with no value are still sent,
        // each as an empty string.
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        String Str_url;
        int count = 0;

        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode("website", "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("buyOrder","utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("findForPage4User","utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2","utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(""),"utf-8")));
            params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("toProvince",URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("toCity",URLEncoder.encode("","utf-8")));
            // The login name is the account saved through PreferenceUtils, or an empty string if
            // none was saved.
            params.add(new ExtendNameValuePair("userInfo.loginName",URLEncoder.encode(PreferenceUtils.getInstance().getAccount(),"utf-8")));
            params.add(new ExtendNameValuePair("userInfo.typea",URLEncoder.encode("1","utf-8")));
            params.add(new ExtendNameValuePair("model.state",URLEncoder.encode("120","utf-8")));

            Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
            // URLCUtil sends the GET on the calling thread and blocks until the whole reply has
            // been read.
            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result=mUrlUtil.Result();
            // These are URLCUtil's markers for a non-200 reply and for a failed request; both give
            // a count of 0.
            if(result.equals("1") || result.equals("EXCEPTION")){
                return count;
            }

            Gson gson = new Gson();
            JSONObject obj = new JSONObject(result);
            //object 里面的 rows 数据
            JSONObject pager = obj.optJSONObject("pager");
            // If the reply has no pager object, pager is null and this call throws; the catch
            // below then leads to a return of 0.
            String jsObject = pager.optString("rows");
            // Rows whose text reads "[]" mean no orders. A missing rows key reads as "" instead,
            // so this branch runs, optJSONArray gives null, and the exception that follows is
            // caught.
            if(!"[]".equals(jsObject)){
                JSONArray array = pager.optJSONArray("rows");
                // The count is the length of the rows array in this reply; for example, three row
                // objects give 3.
                count = array.length();
                return count;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when rows is empty or after any caught exception.
        return 0;
    }

    // 查询当前用户状态为0的第一条订单
    public OrderInfoData getOrderInfo() {
        HttpPost request = new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        String Str_url;
        // Stays null unless a first row is parsed, so callers must check for null.
        OrderInfoData orderInfoData = null;
        try {
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode("website", "utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("buyOrder","utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("findForPage4User","utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode("2","utf-8")));
            params.add(new ExtendNameValuePair("startNum", URLEncoder.encode(String.valueOf(""),"utf-8")));
            params.add(new ExtendNameValuePair("fromProvince", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("toProvince",URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("trcukName", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("trcukId", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("fromCity", URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("toCity",URLEncoder.encode("","utf-8")));
            params.add(new ExtendNameValuePair("userInfo.loginName",URLEncoder.encode(PreferenceUtils.getInstance().getAccount(),"utf-8")));
            params.add(new ExtendNameValuePair("userInfo.typea",URLEncoder.encode("1","utf-8")));
            // Same query as getOrderCount except that the state filter is "0".
            params.add(new ExtendNameValuePair("model.state",URLEncoder.encode("0","utf-8")));

            Str_url = MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
            String result=mUrlUtil.Result();
            // A non-200 reply or a failed request returns null.
            if(result.equals("1") || result.equals("EXCEPTION")){
                return orderInfoData;
            }

            Gson gson = new Gson();;
            JSONObject obj = new JSONObject(result);
            //object 里面的 rows 数据
            JSONObject pager = obj.optJSONObject("pager");
            String jsObject = pager.optString("rows");
            if(!"[]".equals(jsObject)){
                // Only the first element is used. Its JSON text from optString(0) is mapped by
                // Gson onto OrderInfoData, and any later rows are ignored.
                JSONArray array = pager.optJSONArray("rows");
                //获取第一个
                orderInfoData = gson.fromJson(array.optString(0),OrderInfoData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null after an empty rows array, a marker reply or any caught exception.
        return orderInfoData;
    }
}
