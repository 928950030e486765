/*
 * Wraps the delivery backend's order endpoints as blocking calls that each return a status message
 * and cache any parsed data in fields for later getters. Every call first checks connectivity,
 * then builds the URL from ConstData.GENERAL_URL plus an endpoint path, sends form parameters
 * (mostly the stored account id and access token), and parses a JSON reply whose "state" field
 * decides the outcome. The literal "Request Success" means state 0; any other result is
 * user-facing text. Callers run a request and then read the getters, such as getOrderList,
 * getOrderDetail, getUserData, getChangeId or getResponseCode, which reflect the most recent call
 * that reached the parse step. Most state-changing calls also broadcast a list-refresh intent on
 * success.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

import android.content.Intent;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.ReplyData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.presenter.json.OrderJson;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OrderApi extends BaseApi {

  /**
   * Starts at 200 and is overwritten with the parsed "state" of every reply that parses, so after
   * a successful call it reads 0. It keeps its previous value when the connectivity check or JSON
   * parsing fails, so it can be stale.
   */
  private int mResponseCode = 200;
  /**
   * Written only by orderListGet and orderListSortGet on state 0, so other calls and failed list
   * fetches leave the previous page flag in place.
   */
  private boolean hasNextPage = false;
  /**
   * One list instance is kept for the object's lifetime: the list fetches clear it and refill it
   * in place rather than replacing it.
   */
  private List<OrderData> mOrderList = new ArrayList<>();
  /**
   * Holds the order from the last successful orderDetailGet and stays null until then.
   */
  private OrderData mOrderData;
  /**
   * Holds the user data that orderSwitchPost last parsed; null before any successful switch
   * request.
   */
  private UserData mUserData;
  private String mChangeId;
  /**
   * Cleared at the start of each orderReplyGet that passes the connectivity check.
   */
  private List<ReplyData> mReplyList = new ArrayList<>();

  /**
   * Lets callers tell a server rejection from a local failure: a nonzero value is the server's
   * state, while a stale value means the last call stopped before parsing.
   */
  public int getResponseCode() {
    return mResponseCode;
  }

  public boolean hasNextPage() {
    return hasNextPage;
  }

  /**
   * Sends an already serialized order JSON string unchanged with the access token. Returns
   * "Request Success" on state 0, otherwise the server's attach_text or a generated error-code
   * message, or the parse-failure text if the reply is not valid JSON.
   */
  public String orderPublishPost( String orderJson ) {
    // Stops before any request or field change when offline, so every cached field and
    // mResponseCode keep their old values.
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/driverPublishOrder");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderJson", orderJson));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    // The whole reply body comes back as one string, and the try block below is the only place it
    // is interpreted.
    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      // optInt gives 0 when "state" is missing or not numeric, so a reply without that key takes
      // the success branch.
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderPublishPost", "" + jsonObject.optString("attach_text"));
        // The server's attach_text wins when it is non-empty. Otherwise the code number is
        // appended, e.g. state 3 gives "请求失败,错误码:3".
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Returns the live cached list, not a copy, so its contents change on the next list fetch.
   */
  public List<OrderData> getOrderList() {
    return mOrderList;
  }

  /**
   * Fetches one page of grab orders for the stored account, filtered by the numeric status, which
   * is sent as text (status 2 becomes "2"). pageIndex is passed through unchecked.
   */
  public String orderListGet(String pageIndex, int status) {
    if (!ListenNetState.haveInternet()) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/getGrabOrders");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("pageIndex", pageIndex));
    params.add(new BasicNameValuePair("status", status + ""));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    // Clearing happens before the request, so a rejected or unparseable reply leaves the list
    // empty instead of showing the previous page.
    mOrderList.clear();

    String resultJson = BaseHttpUtils.httpGet(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        // optBoolean falls back to false when "hasNext" is absent, which treats the page as the
        // last one.
        hasNextPage = jsonObject.optBoolean("hasNext");
        OrderJson baseJson = new OrderJson();
        // The parser appends the orders into the same cached list that getOrderList returns.
        baseJson.paserOrderListJson(jsonObject, mOrderList);
        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderListGet", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Same flow as orderListGet against the by-type endpoint, filtered by statusType. Its parameters
   * carry the account id and page index but no access token.
   */
  public String orderListSortGet(String pageIndex, int statusType) {
    if (!ListenNetState.haveInternet()) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/getGrabOrdersByType");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("pageIndex", pageIndex));
    params.add(new BasicNameValuePair("statusType", statusType + ""));

    // Cleared before the request for the same reason as in orderListGet, so a failed fetch shows
    // an empty list.
    mOrderList.clear();

    String resultJson = BaseHttpUtils.httpGet(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        hasNextPage = jsonObject.optBoolean("hasNext");
        OrderJson baseJson = new OrderJson();
        baseJson.paserOrderListJson(jsonObject, mOrderList);
        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderListGet", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Returns whatever the last successful orderDetailGet stored; a failed fetch leaves the earlier
   * order here.
   */
  public OrderData getOrderDetail() {
    return mOrderData;
  }

  /**
   * Looks up one order by id, sending only the order id, and parses the "response_data_key" object
   * into mOrderData.
   */
  public String orderDetailGet( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/getOrderById");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));

    String resultJson = BaseHttpUtils.httpGet(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        OrderJson baseJson = new OrderJson();
        // mOrderData is replaced only on state 0, so a rejected lookup leaves the earlier order in
        // place.
        mOrderData = baseJson.paserOrderData(jsonObject.optJSONObject("response_data_key"));
        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderDetailGet", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Claims an order for the current user, who is sent as receiverId.
   */
  public String orderPickPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/driverTakeOrder");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("receiverId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        // On success, broadcasts the refresh action with extra type 0 through the application
        // context, so registered receivers reload their order lists. Failure paths send nothing.
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderCancelPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Cancels the order for the stored account. The success branch sends the same refresh broadcast
   * as orderPickPost.
   */
  public String orderCancelPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/receiverCancelOrder");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderCancelPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Marks the order finished for the stored account; success triggers the list-refresh broadcast.
   */
  public String orderFinishedPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/driverOrderFinish");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderCancelPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Rejects the order for the stored account; the reply handling and broadcast match the other
   * state-changing calls.
   */
  public String orderRejectPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/rejectOrder");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderCancelPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Reports arrival and sends the caller's distance string as it is, without checking or
   * conversion.
   */
  public String orderDelivedPost( String orderId, String distance ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/orderArrived");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    // The distance is forwarded as text, so its unit and format depend entirely on the caller.
    params.add(new BasicNameValuePair("distance", distance));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderDelivedPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Reports pickup, attaching the device position read from BaseApplication at call time.
   */
  public String orderPickupedPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/orderPickUp");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    // imgFiles is always sent as an empty string from here.
    params.add(new BasicNameValuePair("imgFiles", ""));
    // The static coordinates are turned into text by string concatenation, whatever value they
    // hold at that moment.
    params.add(new BasicNameValuePair("latitude", "" + BaseApplication.mCurrentLat));
    params.add(new BasicNameValuePair("longitude", "" + BaseApplication.mCurrentLon));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderPickupedPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Returns the user parsed by the last successful orderSwitchPost, or null before one.
   */
  public UserData getUserData() {
    return mUserData;
  }

  /**
   * The change id recorded by orderSwitchPost; it is null before a successful switch request.
   */
  public String getChangeId() {
    return mChangeId;
  }

  /**
   * Requests a change of receiver for an order, sending the current coordinates. It returns no
   * refresh broadcast, but caches the returned user and change id.
   */
  public String orderSwitchPost( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/applyChangeReceiver");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    params.add(new BasicNameValuePair("latitude", BaseApplication.mCurrentLat + ""));
    params.add(new BasicNameValuePair("longitude", BaseApplication.mCurrentLon + ""));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        OrderJson baseJson = new OrderJson();
        // mUserData is set before mChangeId is read. If "response_data_key" is absent, the next
        // line throws, the catch returns the parse-failure text, and mUserData is already updated
        // while mChangeId is not.
        mUserData = baseJson.paserOrderSwitchJson(jsonObject);
        mChangeId = jsonObject.optJSONObject("response_data_key").optString("changeId");

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderSwitchPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Sends the decision on a pending receiver change for an order along with the change id and
   * dealStatus; success broadcasts the list refresh.
   */
  public String orderSwitchHandleByLancherPost( String changeId, String orderId, String dealStatus ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/ensureChangeReceiver");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    // Concatenation turns a null change id into the text "null" instead of throwing, so a missing
    // id still reaches the server.
    params.add(new BasicNameValuePair("changeId", changeId + ""));
    params.add(new BasicNameValuePair("dealStatus", dealStatus + ""));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderSwitchHandleByLancherPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Same request shape as orderSwitchHandleByLancherPost (order id, account, change id,
   * dealStatus, token) but posts to the dealChangeApply endpoint.
   */
  public String orderSwitchHandleByReceiverPost( String changeId, String orderId, String dealStatus ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("orderController/dealChangeApply");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
    // As above, a null changeId or dealStatus is sent as the text "null".
    params.add(new BasicNameValuePair("changeId", changeId + ""));
    params.add(new BasicNameValuePair("dealStatus", dealStatus + ""));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    String resultJson = BaseHttpUtils.httpPost(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      if (state == 0) {
        // Success refreshes order lists through the same broadcast action and type 0 extra as the
        // other state-changing calls.
        Intent refreshIntent = new Intent("BROADCAST_REFRESH_ORDER_LIST");
        refreshIntent.putExtra("type", 0);
        BaseApplication.getInstance().sendBroadcast(refreshIntent);

        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderSwitchHandleByReceiverPost", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

  /**
   * Returns the live reply list that orderReplyGet clears, not a copy.
   */
  public List<ReplyData> getReplyList() {
    return mReplyList;
  }

  /**
   * Requests the evaluations for one order with the access token. It returns "Request Success" on
   * state 0 and follows the usual message fallback otherwise.
   */
  public String orderReplyGet( String orderId ) {
    if( !ListenNetState.haveInternet() ) {
      return "网络连接失败，请检查网络设置";
    }

    StringBuilder authorizeUrl = new StringBuilder();
    authorizeUrl.append(ConstData.GENERAL_URL);
    authorizeUrl.append("evaluateController/getOrderEvaluate");

    List<BasicNameValuePair> params = new LinkedList<>();
    params.add(new BasicNameValuePair("orderId", orderId));
    params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance().getUserAccessToken()));

    // Cleared before the request, so any earlier replies are gone even if the request then fails.
    mReplyList.clear();

    String resultJson = BaseHttpUtils.httpGet(authorizeUrl.toString(), params);

    try {
      JSONObject jsonObject = new JSONObject(resultJson);
      int state = jsonObject.optInt("state");
      mResponseCode = state;

      // The success branch returns without reading any reply data from the body.
      if (state == 0) {
        return "Request Success";
      } else {
        LogUtil.log("i", "OrderApi=============>orderReplyGet", "" + jsonObject.optString("attach_text"));
        if (!StringUtil.isEmpty(jsonObject.optString("attach_text"))) {
          return jsonObject.optString("attach_text");
        } else {
          return "请求失败,错误码:" + state;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return "解析异常";
    }
  }

}
