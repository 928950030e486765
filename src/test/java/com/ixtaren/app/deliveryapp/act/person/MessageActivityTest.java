package com.ixtaren.app.deliveryapp.act.person;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import static backend.Store.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My messages, mine and system (started as MyFragment's row starts it): each tab lists its kind and marks it read; a message of an order opens it. */
public class MessageActivityTest extends ProfileTestBase {

    private static boolean readBy(JsonObject m, Store.User u) {
        return m.has("readBy") && m.getAsJsonArray("readBy").contains(Store.json(u.id));
    }

    private static View firstRow(MessageActivity a) {
        ListView list = (ListView) a.findViewById(R.id.data_mlv);
        ListAdapter rows = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return rows == null || rows.getCount() == 0 ? null : rows.getView(0, null, list);
    }

    private static String firstRowText(MessageActivity a) {
        View row = firstRow(a);
        return row == null ? null
                : ((TextView) row.findViewById(R.id.type_tv)).getText() + "|" + ((TextView) row.findViewById(R.id.content_tv)).getText();
    }

    @Test
    public void mineAndSystemMessagesAreListedAndMarkedRead() throws Exception {
        Store.User u = login("13800000001", "123456");
        JsonObject mine = obj("pushId", "P1", "to", u.id, "type", 0, "pushType", 0, "title", "转单结果",
                "content", "李师傅已接受订单5003的转单", "createTime", "1735689600000", "changeId", "C1");
        store.changes.add(obj("changeId", "C1", "orderId", "5003", "changeResult", 1));
        store.messages.add(mine);
        JsonObject sys = store.messages.get(0);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("我的消息", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());

        waitFor(() -> "转单结果|李师傅已接受订单5003的转单".equals(firstRowText(a)));
        waitFor(() -> readBy(mine, u));
        assertFalse(readBy(sys, u));
        firstRow(a).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5003", detail.getStringExtra("order_id"));

        click(a, R.id.rb_msg_sys);
        waitFor(() -> ("欢迎使用|" + Store.str(sys, "content")).equals(firstRowText(a)));
        waitFor(() -> readBy(sys, u));
    }
}
