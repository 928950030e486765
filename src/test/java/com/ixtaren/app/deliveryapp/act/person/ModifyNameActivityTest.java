package com.ixtaren.app.deliveryapp.act.person;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing my name (started as PersonInfoActivity's name row starts it) with the main screen's IM tab running. */
public class ModifyNameActivityTest extends ProfileTestBase {

    @Test
    public void theNewNameIsStoredOnTheServersAndInTheChatProfile() throws Exception {
        Store.User u = login("13800000001", "123456");
        ActivityController<Main2Activity> im = Robolectric.buildActivity(Main2Activity.class).setup();
        im.get().findViewById(R.id.iv_dui).performClick();
        ModifyNameActivity a = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        EditText name = (EditText) a.findViewById(R.id.name_et);
        assertEquals("张师傅", name.getText().toString());

        name.setText("张三丰");
        click(a, R.id.right_tv);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the loading dialog was shown while the name was saved
        assertEquals(a.getString(R.string.tips_loading), shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertTrue(a.isFinishing());
        assertEquals("张三丰", u.driverName);
        assertEquals("张三丰", BaseApplication.getInstance().getUserData().getNick());
        waitFor(() -> "张三丰".equals(RongIM.getInstance().getTitle(Conversation.ConversationType.PRIVATE, u.id)));
        assertEquals("张三丰", u.userName);
        im.pause().stop().destroy();
    }
}
