package com.ixtaren.app.deliveryapp.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MSHttpManagerTest {

    @Test
    public void uploadsWithoutAReadableFileAnswerErrorStates() throws Exception {
        assertEquals(404, new JSONObject(MSHttpManager.uploadFromPath("http://127.0.0.1:1/x", null)).getInt("state"));
        File empty = File.createTempFile("empty", ".jpg");
        assertEquals(401, new JSONObject(MSHttpManager.uploadFromPath("http://127.0.0.1:1/x", empty.getPath())).getInt("state"));
        assertEquals(401, new JSONObject(MSHttpManager.uploadWithParamsFromPath("http://127.0.0.1:1/x", null,
                empty.getPath() + ".missing", null)).getInt("state"));
    }

    @Test
    public void aPostBodyReachesTheServerAsItsFields() throws Exception {
        StandInServer server = new StandInServer(8080).start();
        try {
            String id = server.store().userByAccount("13800000001").id;
            String reply = MSHttpManager.openUrl("http://127.0.0.1:8080/deliver/feedbackCtl/submitFeedback", "POST",
                    "accountId=" + id + "&content=" + URLEncoder.encode("车辆故障", "UTF-8") + "&tag=app");
            assertEquals(0, new JSONObject(reply).getInt("state"));
            assertEquals("车辆故障", server.store().feedback.get(0).get("content").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnreachableServerAnswersState402() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals(402, new JSONObject(MSHttpManager.uploadFromPath("http://127.0.0.1:1/x", file.getPath())).getInt("state"));
    }
}
