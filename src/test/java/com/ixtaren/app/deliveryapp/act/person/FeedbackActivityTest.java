package com.ixtaren.app.deliveryapp.act.person;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends ProfileTestBase {

    @Test
    public void theFeedbackIsKeptWithItsTag() throws Exception {
        Store.User u = login("13800000001", "123456");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(a, R.id.rb_ntwg_tyjy);
        ((EditText) a.findViewById(R.id.content_et)).setText("接单提示音太小");
        click(a, R.id.submit_tv);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject kept = store.feedback.get(0);
        assertEquals(u.id, Store.str(kept, "accountId"));
        assertEquals("体验建议", Store.str(kept, "tag"));
        assertEquals("【体验建议】接单提示音太小", Store.str(kept, "content"));
    }
}
