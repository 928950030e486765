package com.ixtaren.app.deliveryapp.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享: hands a ShareModel to the share SDK for one platform ("Wechat", "WechatMoments", "QQ", "QZone").
 */
public class ShareSdkUtil {

    public void share(Activity activity, String platform, ShareModel model) {
        SHARE_MEDIA media;
        if ("WechatMoments".equals(platform)) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("QQ".equals(platform)) {
            media = SHARE_MEDIA.QQ;
        } else if ("QZone".equals(platform)) {
            media = SHARE_MEDIA.QZONE;
        } else {
            media = SHARE_MEDIA.WEIXIN;
        }
        new ShareAction(activity).withText(model.getTitle() + "\n" + model.getContent() + "\n" + model.getUrl())
                .setDisplayList(media).open();
    }
}
