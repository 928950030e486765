/*
 * Opens a one-to-one or group chat screen described by the launching intent's URI, and adds
 * push-to-talk voice to it. The URI's last path segment picks the chat type, and its query gives
 * the title and target id; all of these go into static Constant fields shared with other screens.
 * Group chats start the voice engine at once and then ask for the member list. Private chats ask
 * for the other user first and only start the engine once the shared channel name can be built
 * from both ids. The title bar corners toggle joining the voice channel and the speakerphone, and
 * show an online-member count that Line events keep current. On destroy the screen leaves the
 * channel, destroys the engine and reports how long it stayed open in a group chat.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ConversationBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.NumberConstant;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.SPUtil;
import com.melvobex.imdemo.im.app.util.SizeUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Call;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.Line;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.ImageCorner;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TextCorner;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMConversationViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseActivity<ConversationBinding> implements IMContract.IMConversationView {
    private TextView content,tvSum;
    private Button confirm;
    private CustomPopupWindow cpw;
    private ObjectAnimator leftAnimator,rightAnimator;
    private LinearLayout llHf,llVoice,llSum;
    private List<Friend> friends;
    private String targetId;
    private Friend friend;
    private long startTime,endTime;
    private IMContract.IMConversationViewModel viewModel;
    private int width;
    private boolean isMute=true,isToast=false;
    private RtcEngine rtcEngine;
    /**
     * Only onError is handled. isToast makes the busy-device event post at most once per activity
     * instance. The event comes back through onEvent(String), which shows the popup.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            //音频设备被占用
            if (err == 1359){
                if (!isToast){
                    EventUtil.post("设备被占用");
                    isToast=true;
                }
            }
        }
    };
    /**
     * Count of members whose online status is 0. Line events keep it within 0..friends.size() and
     * it is shown as sum/total.
     */
    private int sum=0;

    @Override
    protected int setContentLayout() {
        return R.layout.conversation;
    }

    @Override
    protected void init() {
        viewModel=(IMContract.IMConversationViewModel)Inject.init(this,IMConversationViewModel.class);
        // getData() must be non-null and carry "title" and "targetId". The title is kept in
        // Constant so that onEvent can reread it after a rename.
        Constant.chatTitle=getIntent().getData().getQueryParameter("title");
        targetId=getIntent().getData().getQueryParameter("targetId");
        // Any last path segment other than "private" is treated as a group chat.
        if (getIntent().getData().getLastPathSegment().equals("private"))
            Constant.chatType=0;
        else
            Constant.chatType=1;
        TitleBar.init((LinearLayout) Binding.tb,Constant.chatTitle,false);
        TitleBar.setTitleGravity(Gravity.START);

        //群聊：人数、耳机、语言、更多
        //单聊：耳机、语音
        if (Constant.chatType==1){
            // tvSum exists only in group chats. Writers of it are reached only when chatType is 1.
            llSum=TitleBar.addCorner(new TextCorner(""));
            tvSum=llSum.findViewById(R.id.corner_text);
        }
        // The intercom toggle. isMute true means not in the voice channel. The channel joined is
        // Constant.chatId, so chatId must be set before this can run. llHf stays hidden until
        // join() creates the engine.
        llHf=TitleBar.addCorner(new ImageCorner(R.mipmap.im_hf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView=llHf.findViewById(R.id.corner_img);
                if (isMute){
                    isMute=false;
                    rtcEngine.joinChannel(null,Constant.chatId,null,0);
                    ToastUtil.ToastShow_Short("已启用对讲");

                    imageView.setImageResource(R.mipmap.im_hf_true);
                    if (Constant.chatType==1){
                        if (friends!=null&&friends.size()>0)
                            EventUtil.post(new Call(2,Constant.groupId,Constant.chatTitle,friends));
                        // Tells the conversation that this user joined, through a text message.
                        // The send result is ignored by the empty callbacks.
                        sendMessage(targetId, Conversation.ConversationType.GROUP,Constant.name+"加入对讲");
                    }
                    else{
                        if (friend!=null)
                            EventUtil.post(new Call(1,friend));
                        sendMessage(targetId, Conversation.ConversationType.PRIVATE,Constant.name+"加入对讲");
                    }
                }
                else{
                    isMute=true;
                    rtcEngine.leaveChannel();
                    ToastUtil.ToastShow_Short("已取消对讲");

                    imageView.setImageResource(R.mipmap.im_hf);
                }
            }
        }));
        llHf.setVisibility(View.GONE);
        // Reads the current state from the engine rather than from a flag, so the icon follows the
        // engine. The starting icon matches join() turning the speakerphone on.
        llVoice=TitleBar.addCorner(new ImageCorner(R.mipmap.im_voice_true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView=llVoice.findViewById(R.id.corner_img);
                if (rtcEngine.isSpeakerphoneEnabled()){
                    rtcEngine.setEnableSpeakerphone(false);
                    ToastUtil.ToastShow_Short("已关闭外放");
                    imageView.setImageResource(R.mipmap.im_voice);
                }
                else{
                    rtcEngine.setEnableSpeakerphone(true);
                    ToastUtil.ToastShow_Short("已启用外放");
                    imageView.setImageResource(R.mipmap.im_voice_true);
                }
            }
        }));
        llVoice.setVisibility(View.GONE);
        if (Constant.chatType==1)
            TitleBar.addCorner(new ImageCorner(R.mipmap.im_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.skipActivity(GroupDetailsActivity.class,null);
                }
            }));
        //判断聊天类型
        if (Constant.chatType==1) {
            // For a group, the voice channel is the group id itself, so the engine can start right
            // away. A private chat needs the friend's numeric id from getUser before chatId
            // exists.
            Constant.groupId=targetId;
            Constant.chatId=targetId;
            join();
            //查询群成员，显示在线人数
            viewModel.getGroupMembers(Constant.userId, Constant.groupId);
            // Placeholder until getGroupMembers delivers the real count.
            tvSum.setText("0/0");
        }
        else if (Constant.chatType==0){
            viewModel.getUser(targetId);
        }

        //记录进入时间
        startTime=System.currentTimeMillis();

        //设置banner动画
        Binding.tb.post(new Runnable() {
            @Override
            public void run() {
                width=Binding.tb.getWidth();

                // Per-type counters in shared preferences limit the banner to the first three
                // openings. The counter goes up on every opening: stored counts 0, 1 and 2 show
                // it, 3 and above do not.
                if (Constant.groupType==1||Constant.groupType==2){
                    if (Constant.groupType==1) {
                        int count = SPUtil.getInt(getActivity(),"老友群");
                        if (count<3)
                            startBanner();
                        SPUtil.setInt(getActivity(), "老友群", ++count);
                    }
                    else if (Constant.groupType==2) {
                        int count = SPUtil.getInt(getActivity(),"同行群");
                        if (count<3)
                            startBanner();
                        SPUtil.setInt(getActivity(), "同行群", ++count);
                    }

                }
            }
        });
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onEvent(String string){
        // Reacts to string events: a group rename, leaving or disbanding the group, and the busy
        // audio device reported by mRtcEventHandler.
        if (string.equals("刷新群名称")){
            TitleBar.setTitle(Constant.chatTitle);
        }
        else if (string.equals("退出群组")||string.equals("解散群组")){
            finish();
        }
        else if (string.equals("设备被占用")){
            showPW();
        }
    }

    //设备被占用
    private void showPW() {
        // A new popup is built on each call.
        cpw=new CustomPopupWindow(this).setContentView(R.layout.pw_im_group_hint).builder();
        content=(TextView)cpw.getView(R.id.tv_content);
        content.setText("麦克风被占用，请关闭其他语音通讯，并重新打开此页面");

        confirm=(Button)cpw.getView(R.id.b_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpw.dismiss();
            }
        });

        cpw.showAtLocation(Binding.tb, Gravity.CENTER,R.style.pupupwindow_center_scale);
    }

    @Override
    protected void onDestroy() {
        // -1 matches neither banner type, so the next conversation does not inherit this one's
        // banner check.
        Constant.groupType=-1;
        // The engine exists only if join() ran and RtcEngine.create did not throw.
        if (rtcEngine!=null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine=null;
        }
        //记录离开时间；当群聊且超过五分钟时，为有效活跃
        if (Constant.chatType==1){
            endTime=System.currentTimeMillis();
            // Active time in milliseconds since init(). It is uploaded only for group chats and
            // only when it reaches Active_Upload.
            long active=endTime-startTime;
            if (active>=NumberConstant.Active_Upload){
                viewModel.uploadActive(Constant.userId,targetId,active);
            }
        }

        super.onDestroy();
    }

    @Override
    public void getUser(Bean<Friend> bean) {
        if (bean.getErrorCode()==0) {
            friend = bean.getReturnObject();
            // Constant.id and the friend's id give the same sorted name whichever user opens the
            // chat, so both sides join one channel.
            Constant.chatId = getChatId(Constant.id, bean.getReturnObject().getId());
            join();
        }
    }

    @Override
    public void getGroupMembers(Bean<List<Friend>> bean) {
        if (bean.getErrorCode()==0){
            // On failure or an empty list, friends stays null. The count keeps showing 0/0 and the
            // Line handler ignores events.
            if (bean.getReturnObject()!=null&&bean.getReturnObject().size()>0){
                friends=bean.getReturnObject();
                //初始化在线人数
                for (int i=0;i<friends.size();i++){
                    if (friends.get(i).getOnlineStatus()==0)
                        sum++;
                }
                tvSum.setText(sum+"/"+friends.size());
            }
        }
    }

    /**
     * Puts the smaller id first and joins the two with "_". For example, (12, 3) gives "3_12", so
     * (1, 23) and (12, 3) get different channels.
     */
    private String getChatId(int i1,int i2){
        if (i1<i2){
            return i1+"_"+i2;
        }
        else{
            return i2+"_"+i1;
        }
    }

    private void join(){
        try{
            // Any exception is only printed. The corners then stay hidden and rtcEngine may remain
            // null.
            rtcEngine = RtcEngine.create(this, "YOUR_AGORA_APP_ID", mRtcEventHandler);
            rtcEngine.setChannelProfile(0);
            rtcEngine.enableAudio();
            rtcEngine.setEnableSpeakerphone(true);
            llHf.setVisibility(View.VISIBLE);
            llVoice.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps the text in a Rong Message addressed to targetId with the given conversation type. The
     * push content and push data are passed as null.
     */
    private void sendMessage(String targetId, Conversation.ConversationType type, String content){
        TextMessage myTextMessage = TextMessage.obtain(content);
        io.rong.imlib.model.Message myMessage = Message.obtain(targetId, type, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Posted on tvBanner so the text and animation start after it becomes visible. It drops in
     * from 40dp above over 1s, then after 5s slides left by the title bar width.
     */
    private void startBanner(){
        Binding.tvBanner.setVisibility(View.VISIBLE);
        Binding.tvBanner.post(new Runnable() {
            @Override
            public void run() {
                if (Constant.groupType==1){
                    Binding.tvBanner.setText("你就是老大，号令小弟一起嗨起来！");
                }
                else if (Constant.groupType==2){
                    Binding.tvBanner.setText("接单后来这里，路况早知道！");
                }

                rightAnimator=ObjectAnimator.ofFloat(Binding.tvBanner,"translationY",-SizeUtil.dip2px(getActivity(),40f),0f);
                rightAnimator.setDuration(1000);//动画时长

                leftAnimator=ObjectAnimator.ofFloat(Binding.tvBanner,"translationX",0,-width);
                leftAnimator.setDuration(1000);//动画时长

                //下移
                rightAnimator.start();
                //左移
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leftAnimator.start();
                    }
                },5000);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Line message){
        if (friends!=null&&friends.size()>0){
            for (int i=0;i<friends.size();i++){
                if (message.getUserId().equals(friends.get(i).getUserId())){
                    //变动在线人数
                    if (message.isOnLine()){
                        //在线
                        if (sum<friends.size())
                            sum++;
                    }
                    else{
                        //下线
                        if (sum>0)
                            sum--;
                    }

                    //刷新在线人数
                    if (Constant.chatType==1)
                        tvSum.setText(sum+"/"+friends.size());
                }
            }
        }
    }
}
