/*
 * Sends text-and-image share messages through RongIM and recognizes them when a user taps one in a
 * conversation. send packs the title, content, image URL and link into the message extra, joined
 * by a separator. onMessageClick splits that extra back into a Share and passes it to the static
 * listener set through setShareListener. The other click callbacks return false, leaving those
 * events unhandled here.
 */
package com.melvobex.imdemo.im.app.util;

import android.content.Context;
import android.view.View;

import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.mvvm.model.bean.Share;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

public class ShareUtil implements RongIM.ConversationClickListener {

  private static ShareListener shareListener;

  public static void setShareListener(ShareListener shareListener) {
    ShareUtil.shareListener = shareListener;
  }

  public static void send(String id, Conversation.ConversationType type, String title, String content, String imageUrl, String url) {
    RichContentMessage richContentMessage = RichContentMessage.obtain(title, content, imageUrl);
    richContentMessage.setExtra("share。。。" + title + "。。。" + content + "。。。" + imageUrl + "。。。" + url);
    io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(id, type, richContentMessage);
    // Success and failure are reported only as a short toast, and no result reaches the caller of
    // send.
    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
      @Override
      public void onAttached(io.rong.imlib.model.Message message) {

      }

      @Override
      public void onSuccess(io.rong.imlib.model.Message message) {
        ToastUtil.ToastShow_Short("分享成功");
      }

      @Override
      public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
        ToastUtil.ToastShow_Short("分享失败");
      }
    });
  }


  @Override
  public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
    return false;
  }

  @Override
  public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
    return false;
  }

  @Override
  public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
    // Only messages with this object name are cast to RichContentMessage and parsed.
    if (message.getObjectName().equals("RC:ImgTextMsg")) {
      RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
      // 非分享的图文消息可能没有 extra
      if (richContentMessage.getExtra() == null) {
        return false;
      }
      String[] msgs = richContentMessage.getExtra().split("。。。");
      // At least five parts are needed, with "share" first, and any parts after the fifth are
      // ignored. The click counts as handled (true) even when no listener is registered.
      if (msgs.length > 4 && msgs[0].equals("share")) {
        if (shareListener != null) {
          Share share = new Share();
          share.setTitle(msgs[1]);
          share.setContent(msgs[2]);
          share.setImageUrl(msgs[3]);
          share.setUrl(msgs[4]);
          // The listener receives the current user's id from Constant, not the sender's id.
          shareListener.onClick(Constant.userId, share);
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onMessageLinkClick(Context context, String s, io.rong.imlib.model.Message message) {
    return false;
  }

  @Override
  public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
    return false;
  }

  public interface ShareListener {
    void onClick(String id, Share share);
  }
}
