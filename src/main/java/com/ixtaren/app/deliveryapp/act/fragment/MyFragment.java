/*
 * Shows the account page: user header, score, unread-message badge, voice switch, version label
 * and the account's vehicle status, and routes each row's click to another screen or action.
 * onCreateView inflates the layout, wires the views through initView and registers two broadcast
 * receivers on the host activity; these redraw the badge and the user header, and onDestroy
 * unregisters them. Each onResume redraws the header and starts httpClientTask, which runs
 * getTruckID off the UI thread and then fills the vehicle row. The vehicle found, held in
 * trcukInfo, decides whether a click on that row opens the entry screen or the detail screen.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.roundimage.RoundedImageView;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UnreadMsgType;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.person.GuideActivity;
import com.ixtaren.app.deliveryapp.act.person.LawActivity;
import com.ixtaren.app.deliveryapp.act.person.MessageActivity;
import com.ixtaren.app.deliveryapp.act.person.PersonInfoActivity;
import com.ixtaren.app.deliveryapp.act.person.SettingActivity;
import com.ixtaren.app.deliveryapp.act.person.score.ScoreActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.PublishTruck;
import com.ixtaren.app.deliveryapp.act.zhwl.TruckInfoMyActivity;
import com.ixtaren.app.deliveryapp.presenter.data.TrcukInfo;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.presenter.data.Version;
import com.ixtaren.app.deliveryapp.share.ShareModel;
import com.ixtaren.app.deliveryapp.share.ShareSdkUtil;
import com.ixtaren.app.deliveryapp.upgrade.UCheckUpdate;
import com.ixtaren.app.deliveryapp.utils.CommonUtils;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.utils.image.DisplayImageOptionConfig;
import com.ixtaren.app.deliveryapp.utils.image.HeaderFirstDisplayListener;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves every wired view; onClick tells them apart by view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener{
    private View view;
    private TextView TruckNo;
    private ImageView TruckIV;
    private TextView mTopRIghtTv;
    private ImageView Setting;
    // 左边：
    private RelativeLayout mTruckAuth;
    private RoundedImageView mLeftHeaderIv;
    private TextView mLeftNickTv;
    private TextView mLeftMobileTv;
    private RelativeLayout mLeftUserRl;
    private LinearLayout mLeftScoreRl;
    private TextView mLeftScoreTv;
    private RelativeLayout mLeftMsgRl;
    private RelativeLayout mLeftGuideRl;
    private RelativeLayout mLeftLawRl;
    private RelativeLayout mLeftServiceRl;
    private RelativeLayout mLeftVersionRl;
    private RelativeLayout mLeftRecomRl;
    private RelativeLayout mLeftVoiceRl;
    private ImageView mLeftVoiceSwitchIv;
    private TextView mVersionTv;
    /**
     * Host activity, captured in onCreateView after initView has run. It is used for intents,
     * dialogs and registering and unregistering the receivers.
     */
    private Activity mInstance;
    /**
     * Universal Image Loader singleton, assigned in onCreateView and used by refreshLeftUserView
     * to load the avatar.
     */
    private ImageLoader imageLoader;
    /**
     * The unread count text and message icon are both redrawn together by refreshLeftView.
     */
    private TextView mLeftMsgNumTv;
    private ImageView mLeftMsgIv;
    /**
     * Set by getTruckID on the background thread and again from each lookup's result on the UI
     * thread, where the click handler reads it. It stays null until a lookup finds a vehicle, and
     * a later empty or failed lookup clears it.
     */
    TrcukInfo trcukInfo;
    /** 友盟 */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), "取消", Toast.LENGTH_LONG).show();
        }
    };
    /** 未读消息广播 */
    private final BroadcastReceiver refreshUnreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLeftView();
        }
    };

    /** 用户信息刷新广播 */
    private final BroadcastReceiver refreshUserInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLeftUserView();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view field must be set before initView, because initView looks up every child
        // through it.
        view = inflater.inflate(R.layout.fragment_my,null);
        initView();
        // initView runs before this assignment, so nothing initView calls may rely on mInstance.
        mInstance = getActivity();
        imageLoader = ImageLoader.getInstance();
        // 注册接收器 未读消息
        IntentFilter intentFilterUnread = new IntentFilter();
        intentFilterUnread.addAction("BROADCAST_REFRESH_UNREAD");
        // The receivers are registered on the activity rather than the fragment, so they stay
        // active until onDestroy unregisters them.
        mInstance.registerReceiver(refreshUnreadReceiver, intentFilterUnread);
        // 注册接收器 用户信息
        IntentFilter intentFilterUserInfo = new IntentFilter();
        intentFilterUserInfo.addAction("BROADCAST_REFRESH_USERINFO");
        mInstance.registerReceiver(refreshUserInfoReceiver, intentFilterUserInfo);
        return view;
    }

    /**
     * Looks up and wires all child views, then draws the initial header, badge, voice switch and
     * score. It needs the view field set by onCreateView.
     */
    public void initView() {
        ((TextView) view.findViewById(R.id.title_tv)).setText("我的");
        mTopRIghtTv = (TextView) view.findViewById(R.id.right_tv);
        mTopRIghtTv.setVisibility(View.GONE);
        mTopRIghtTv.setText("车辆管理");
        mTopRIghtTv.setTextColor(Color.WHITE);
        mTopRIghtTv.setOnClickListener(this);
        Setting = (ImageView)view.findViewById(R.id.right_iv);
        Setting.setImageResource(R.drawable.leftbar_icon_setting);
        Setting.setVisibility(View.VISIBLE);
        Setting.setOnClickListener(this);
        // 左边
        mLeftHeaderIv = (RoundedImageView) view.findViewById(R.id.left_header_iv);
        mLeftNickTv = (TextView) view.findViewById(R.id.left_name_tv);
        mLeftMobileTv = (TextView) view.findViewById(R.id.left_mobile_tv);
        mVersionTv = (TextView) view.findViewById(R.id.setting_version_tv);
        mVersionTv.setText("V" + Version.getVerVisionS()+" ("+getServiceNo()+")");
        mLeftScoreTv = (TextView) view.findViewById(R.id.left_menu_score_right_tv);
        mLeftMsgNumTv = (TextView) view.findViewById(R.id.left_menu_msg_right_tv);
        mLeftMsgIv = (ImageView) view.findViewById(R.id.left_menu_msg_iv);
        mTruckAuth = (RelativeLayout) view.findViewById(R.id.my_truck_info);
        TruckNo = (TextView) view.findViewById(R.id.no_tv);
        TruckIV = (ImageView) view.findViewById(R.id.iv_auth);

        mLeftRecomRl = (RelativeLayout) view.findViewById(R.id.left_menu_recommend_rl);
        mLeftScoreRl = (LinearLayout) view.findViewById(R.id.left_menu_score_rl);
        mLeftUserRl = (RelativeLayout) view.findViewById(R.id.left_menu_user_rl);
        mLeftMsgRl = (RelativeLayout) view.findViewById(R.id.left_menu_msg_rl);
        // The message row is hidden, but it still receives a click listener and its badge is still
        // updated.
        mLeftMsgRl.setVisibility(View.GONE);
        mLeftGuideRl = (RelativeLayout) view.findViewById(R.id.left_menu_guide_rl);
        mLeftServiceRl = (RelativeLayout) view.findViewById(R.id.left_menu_service_rl);
        mLeftLawRl = (RelativeLayout) view.findViewById(R.id.left_menu_law_rl);
        mLeftVersionRl = (RelativeLayout) view.findViewById(R.id.left_menu_version_rl);
        mLeftVoiceRl = (RelativeLayout) view.findViewById(R.id.left_menu_voice_rl);
        mLeftVoiceSwitchIv = (ImageView) view.findViewById(R.id.left_menu_voice_right_iv);
        mTruckAuth.setOnClickListener(this);
        mLeftScoreRl.setOnClickListener(this);
        mLeftUserRl.setOnClickListener(this);
        mLeftMsgRl.setOnClickListener(this);
        mLeftGuideRl.setOnClickListener(this);
        mLeftServiceRl.setOnClickListener(this);
        mLeftLawRl.setOnClickListener(this);
        mLeftVersionRl.setOnClickListener(this);
        mLeftVoiceRl.setOnClickListener(this);
        mLeftRecomRl.setOnClickListener(this);
        mLeftVoiceSwitchIv.setOnClickListener(this);
        // 刷新
        refreshLeftUserView();
        refreshLeftView();
        UserData userData = BaseApplication.getInstance().getUserData();
        // Score text comes from the application's UserData with the " 分" suffix, e.g. 120 becomes
        // "120 分". It is set only here, not in onResume.
        mLeftScoreTv.setText(userData.getScore() + " 分");
    }
    private String getServiceNo()
    {
        String urlIP = UrlConstDataApplication.IP;
        String ServiceNo[] = urlIP.split("\\.");
        return "."+ServiceNo[ServiceNo.length-1];
    }
    /**
     * Dispatches on the clicked view's id. right_iv is the settings icon set up in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_menu_user_rl:
                // 用户信息
                Intent i6 = new Intent(mInstance, PersonInfoActivity.class);
                startActivity(i6);
                break;
            case R.id.my_truck_info:
                // 车辆认证
                if(trcukInfo==null){
                    Intent TruckIntent = new Intent(view.getContext(), PublishTruck.class);
                    startActivity(TruckIntent);
                }else {
                    Intent TruckIntent2   = new Intent(view.getContext(), TruckInfoMyActivity.class);
                    TruckIntent2.putExtra("trcukID",trcukInfo.getId());
                    TruckIntent2.putExtra("trcukNO",trcukInfo.getVehicleCode());
                    // Type and length are joined with a slash. For example, type "A" with length
                    // 9.6 gives "A/9.6".
                    TruckIntent2.putExtra("trcukType",trcukInfo.getType()+"/"+trcukInfo.getLen());
                    TruckIntent2.putExtra("carWeight",trcukInfo.getLoadHeft());
                    // The boxed maximum volume is unwrapped to a primitive double before it is put
                    // into the extra.
                    TruckIntent2.putExtra("maxVolume",trcukInfo.getMaxVol().doubleValue());
                    startActivity(TruckIntent2);
                }
                break;
            case R.id.left_menu_score_rl:
                // 积分
                Intent i7 = new Intent(getActivity(), ScoreActivity.class);
                startActivity(i7);
                break;
            case R.id.left_menu_msg_rl:
                // 我的消息
                Intent i8 = new Intent(mInstance, MessageActivity.class);
                startActivity(i8);
                break;
            case R.id.left_menu_guide_rl:
                // 新手指导
                Intent i9 = new Intent(mInstance, GuideActivity.class);
                startActivity(i9);
                break;
            case R.id.left_menu_law_rl:
                // 法律声明
                Intent mIntent2 = new Intent(mInstance, LawActivity.class);
                startActivity(mIntent2);
                break;
            case R.id.left_menu_service_rl:
                // 电话界面
                dialPhoneDialogUI();
                break;
            case R.id.left_menu_version_rl:
                // 检查更新
                new UCheckUpdate(mInstance, true).execute();
                break;
            case R.id.left_menu_recommend_rl:
                // Opens Umeng's share panel, limited to the five listed QQ and WeChat targets,
                // with the bundled image and slogan. The result goes to shareListener.
                UMImage image = new UMImage(getActivity(), R.drawable.sxb_sjewm);
                new ShareAction(getActivity()).withText("神行赋能，快乐行镖").withMedia(image)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(shareListener).open();
                break;
            case R.id.left_menu_voice_right_iv:
                // Flips the stored voice preference, then calls refreshLeftView so the switch
                // image matches the new value.
                if (PreferenceUtils.getInstance().isVoiceOpen()) {
                    PreferenceUtils.getInstance().setVoiceOpen(false);
                } else {
                    PreferenceUtils.getInstance().setVoiceOpen(true);
                }
                refreshLeftView();
                break;
            case R.id.right_iv:
                Intent i = new Intent(mInstance, SettingActivity.class);
                startActivity(i);// 设置
                break;
            default:
                break;
        }
    }
    /** 红点是否显示 */
    private void refreshLeftView() {
        // 我的消息 未读红点
        if (UnreadMsgType.mUnreadNumHm.containsKey("NUM_MINE_MSG") && UnreadMsgType.mUnreadNumHm.get("NUM_MINE_MSG") > 0) {
            mLeftMsgNumTv.setVisibility(View.VISIBLE);
            mLeftMsgNumTv.setText("" + UnreadMsgType.mUnreadNumHm.get("NUM_MINE_MSG"));
            mLeftMsgIv.setImageResource(R.drawable.member_left_icon_1_h);
        } else {
            mLeftMsgNumTv.setVisibility(View.GONE);
            mLeftMsgIv.setImageResource(R.drawable.member_left_icon_1_n);
        }
        // 声音
        if (PreferenceUtils.getInstance().isVoiceOpen()) {
            mLeftVoiceSwitchIv.setImageResource(R.drawable.switch_on);
        } else {
            mLeftVoiceSwitchIv.setImageResource(R.drawable.switch_off);
        }
    }
    /**
     * 显示分享弹出
     */
    private void showShareWindow() {

        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout wechatTv = (RelativeLayout) popupView.findViewById(R.id.friend_rl);
        RelativeLayout wechatCommentTv = (RelativeLayout) popupView.findViewById(R.id.circle_rl);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);

        wechatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

                ShareSdkUtil shareUtil = new ShareSdkUtil();

                ShareModel shareModel = new ShareModel(ConstData.SHARE_TITLE, ConstData.SHARE_CONTENT, ConstData.SHARE_URL, ConstData.SHARE_URL_LOGO);
                shareUtil.share(getActivity(), "WechatMoments", shareModel);

            }
        });

        wechatCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

                ShareSdkUtil shareUtil = new ShareSdkUtil();

                ShareModel shareModel = new ShareModel(ConstData.SHARE_TITLE, ConstData.SHARE_CONTENT, ConstData.SHARE_URL, ConstData.SHARE_URL_LOGO);
                shareUtil.share(getActivity(), "WechatMoments", shareModel);

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // A background drawable lets the popup close on outside touches, together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupView.measure(0, 0);

        popupWindow.showAtLocation((View) view.findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);

        // When the popup closes, the host window's alpha is reset to fully opaque.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 拨打电话对话框
     */
    private void dialPhoneDialogUI() {

        try {
            final CommonDialog warningDialog = new CommonDialog(mInstance, "拨打电话:" +
                    Version.getPhone() + "\n\n客服QQ:" + Version.getServeQQS());
            warningDialog.getSureBtn().setBackgroundResource(R.drawable.btn_pop_confirm);
            warningDialog.getCancelBtn().setBackgroundResource(R.drawable.btn_pop_cancel);
            warningDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    CommonUtils.dialPhoneNum(mInstance, Version.getPhone());
                }
            });
            warningDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    warningDialog.dismiss();
                }
            });
            warningDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Guests, marked by logon type 1, see the "游客" label and an empty mobile number. Other users
     * see their nickname and mobile number, each prefixed with "" so a null value prints as
     * "null". Both paths load the avatar with the launcher icon as the display option image. Any
     * exception leaves the header as it was.
     */
    private void refreshLeftUserView() {

        try {
            UserData userData = BaseApplication.getInstance().getUserData();
            if (PreferenceUtils.getInstance().getLogonType() == 1) {
                mLeftNickTv.setText("游客");
                mLeftMobileTv.setText("");
                imageLoader.displayImage(userData.getAvatar(), mLeftHeaderIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener());
            } else {
                mLeftNickTv.setText("" + userData.getNick());
                mLeftMobileTv.setText("" + userData.getMobile());
                imageLoader.displayImage(userData.getAvatar(), mLeftHeaderIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_launcher), new HeaderFirstDisplayListener());
            }
        } catch (Exception e) {
        }
    }
    /**
     * Runs every time the fragment resumes, so returning from another screen reloads the header
     * and repeats the vehicle lookup. A new task is created each time because an AsyncTask
     * instance can execute only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLeftUserView();
        new httpClientTask().execute();
    }
    /**
     * Each unregister has its own try, so a failure on the first does not skip the second;
     * unregistering a receiver that is not registered throws. The Umeng share API is then released
     * for the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销接收器
        try {
            mInstance.unregisterReceiver(refreshUnreadReceiver);
        } catch (Exception e) {
        }
        try {
            mInstance.unregisterReceiver(refreshUserInfoReceiver);
        } catch (Exception e) {
        }
        UMShareAPI.get(getActivity()).release();
    }
    /** 查询当前账号的车辆信息 */
    public TrcukInfo getTruckID(){
        List<ExtendNameValuePair> params = new ArrayList<>();
        try {
            // Each parameter value is URL-encoded as UTF-8 before the pairs are joined. An
            // encoding failure is only logged, and the request still goes out with the pairs added
            // up to that point.
            params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode( "website","utf-8")));
            params.add(new ExtendNameValuePair("actionName", URLEncoder.encode( "trcuk","utf-8")));
            params.add(new ExtendNameValuePair("methodName", URLEncoder.encode( "trcukInfo4AthorJson","utf-8")));
            params.add(new ExtendNameValuePair("isTrcukType", URLEncoder.encode( "2","utf-8")));
            // The account stored in preferences selects whose vehicles are returned.
            params.add(new ExtendNameValuePair("model.author", URLEncoder.encode( PreferenceUtils.getInstance().getAccount(),"utf-8")));
            params.add(new ExtendNameValuePair("roleType", URLEncoder.encode( "1","utf-8")));
            // Requests vehicles in states 0 to 4. onPostExecute treats only states "1" and "3" as
            // verified.
            params.add(new ExtendNameValuePair("state", URLEncoder.encode( "0,1,2,3,4","utf-8")));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The query string is appended to MyApplication.trcukQuery after a "?".
        String urle= MyApplication.trcukQuery+"?"+UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        URLCUtil mUrlUtil = new URLCUtil(urle, "GET");
        String result=mUrlUtil.Result();
        // "1" and "EXCEPTION" are the result strings treated as failure, and each gives null
        // before any JSON parsing.
        if(result.equals("1")||result.equals("EXCEPTION")){
            return null;
        }
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("pager");
            // The empty-list check compares the raw text "[]". A missing "pager" or "rows"
            // throws a JSONException, which the catch below turns into null.
            String rows = jsonObject2.optString("rows");
            if("[]".equals(rows)){
                return null;
            }
            JSONArray jsonObject3 = jsonObject2.getJSONArray("rows");
            // Only the first row is used. Any further rows are ignored.
            JSONObject jsonObj = jsonObject3.getJSONObject(0);
            // Gson maps the row's JSON fields onto TrcukInfo. The result is stored in the field
            // and also returned.
            trcukInfo =new Gson().fromJson(jsonObj.toString(),TrcukInfo.class);
            return trcukInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Runs getTruckID in the background and applies its result on the UI thread. The Integer
     * arguments are not used.
     */
    public class httpClientTask extends AsyncTask<Integer, String, TrcukInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected TrcukInfo doInBackground(Integer... args) {
            return getTruckID();
        }
        @Override
        protected void onPostExecute(TrcukInfo result) {
            super.onPostExecute(result);
            // The field is overwritten even with null, so a failed lookup makes the next row click
            // open the entry screen.
            trcukInfo = result;
            if(result!=null){
                TruckNo.setText(result.getVehicleCode());
                // States "1" and "3" show the verified icon, and any other state shows the
                // unverified one.
                if(result.getState().equals("1")||result.getState().equals("3")){
                    TruckIV.setImageResource(R.drawable.auth_yes);
                }else {
                    TruckIV.setImageResource(R.drawable.auth_no);
                }
                TruckIV.setVisibility(View.VISIBLE);
            }else{
                // A null result (no vehicle, a server failure string or a parse error) shows the
                // placeholder text and hides the icon.
                TruckNo.setText("还未录入车辆信息");
                TruckIV.setVisibility(View.GONE);
            }
        }
    }
}
