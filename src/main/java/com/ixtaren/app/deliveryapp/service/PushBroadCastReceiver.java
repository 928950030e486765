package com.ixtaren.app.deliveryapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.help.HelpBean;
import com.ixtaren.app.deliveryapp.act.help.PushHelpActivity;
import com.ixtaren.app.deliveryapp.act.orderbroad.JOrderActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.json.MessageJson;
import com.ixtaren.app.deliveryapp.utils.AppBroadActivityUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import org.json.JSONObject;

/**
 * 个推消息接收：保存推送客户端ID并绑定当前用户；解析透传消息，订单推送交给主界面处理，主界面不在最前时新订单打开派单页；新货源、求救、订单消息打开各自页面
 */
public class PushBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                BaseApplication.clientID = bundle.getString("clientid");
                if (!StringUtil.isEmpty(PreferenceUtils.getInstance().getUserObjId())) {
                    new BindPushUserTask().execute(BaseApplication.clientID);
                }
                break;
            case PushConsts.GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                if (payload == null) {
                    break;
                }
                try {
                    MessageData data = new MessageJson().paserPushMessage(new JSONObject(new String(payload, "UTF-8")));
                    BaseApplication.pushMessageData = data;
                    // 新订单(1)、转单申请(5)：主界面弹窗
                    if (data.getPushType() == 1 || data.getPushType() == 5) {
                        context.sendBroadcast(new Intent("BROADCAST_MAIN_PUSH_ORDER"));
                    }
                    // 新订单且主界面不在最前：全屏派单页（进程已死则由启动页接手）
                    if (data.getPushType() == 1 && data.getOrderData() != null) {
                        new AppBroadActivityUtil(context, Main2Activity.class).IntentActivity(JOrderActivity.class);
                    }
                    int type = data.getPushType();
                    if (type == 120) {
                        // 新货源：货源详情
                        new AppBroadActivityUtil(context, GoodSourceDetailActivity.class).IntentActivity(data.getTruckId(), data.getBaleId());
                    } else if (type >= 5051 && type <= 5053) {
                        // 互助求救：求救详情
                        HelpBean.setSosType(type);
                        HelpBean.setCreateMan(data.getCreateMan());
                        HelpBean.setLng(data.getLng());
                        HelpBean.setLat(data.getLat());
                        HelpBean.setCreateTime(data.getCreateTime());
                        HelpBean.setLocationDetail(data.getLocationDetail());
                        HelpBean.setImagePaths(data.getImagePaths());
                        HelpBean.setProblem(data.getProblem());
                        new AppBroadActivityUtil(context, PushHelpActivity.class).IntentActivity(PushHelpActivity.class);
                    } else if (type >= 130 && type <= 134) {
                        // 订单消息：主界面的订单页
                        new AppBroadActivityUtil(context, Main2Activity.class).IntentActivityMain2(Main2Activity.mInstance, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
