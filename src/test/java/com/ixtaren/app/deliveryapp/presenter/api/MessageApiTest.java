package com.ixtaren.app.deliveryapp.presenter.api;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.act.person.ProfileTestBase;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;

import org.junit.Test;

import backend.Store;

import static backend.Store.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calls the message screens rest on (H2, H3): my and system messages, marking a kind or one message read. */
public class MessageApiTest extends ProfileTestBase {

    private static boolean readBy(JsonObject m, Store.User u) {
        return m.has("readBy") && m.getAsJsonArray("readBy").contains(Store.json(u.id));
    }

    @Test
    public void myMessagesAreListedAndMarkedReadByKind() {
        Store.User u = login("13800000001", "123456");
        JsonObject mine = obj("pushId", "P1", "to", u.id, "type", 0, "pushType", 0, "title", "转单结果",
                "content", "李师傅已接受订单5003的转单 100%", "createTime", "1735689600000");
        store.messages.add(mine);
        JsonObject sys = store.messages.get(0);
        MessageApi api = new MessageApi();

        assertEquals("Request Success", api.messageListGet(0, "1"));
        assertEquals(1, api.getInfoList().size());
        MessageData d = api.getInfoList().get(0);
        assertEquals("P1", d.getPushId());
        assertEquals("李师傅已接受订单5003的转单 100%", d.getContent());
        assertEquals(MessageData.MESSAGE_TYPE_MINE, d.getType());

        assertEquals("Request Success", api.messageReadPost("", "ORDER"));
        assertTrue(readBy(mine, u));
        assertFalse(readBy(sys, u));

        assertEquals("Request Success", api.messageListGet(1, "1"));
        assertEquals("欢迎使用", api.getInfoList().get(0).getTitle());
        assertEquals("Request Success", api.messageReadPost(Store.str(sys, "pushId"), "SYSTEM"));
        assertTrue(readBy(sys, u));
    }
}
