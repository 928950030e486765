package com.ixtaren.app.deliveryapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    @Test
    public void anUploadAnswersTheReplyAndTypeOrError() throws Exception {
        final String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wlggpt/sys/upload.do", exchange -> {
            body[0] = new Scanner(exchange.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next();
            byte[] reply = "{\"state\":\"1\",\"result\":\"up/a.jpg\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String saved = UrlConstDataApplication.trcukQuery2;
        try {
            UrlConstDataApplication.trcukQuery2 = "127.0.0.1:" + server.getAddress().getPort();
            File photo = File.createTempFile("card", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});

            assertEquals("{\"state\":\"1\",\"result\":\"up/a.jpg\"}_2", OkHttpUtil.doPost(photo.getPath(), "2"));
            assertTrue(body[0].contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
            assertTrue(body[0].contains("name=\"type\""));

            assertEquals("error", OkHttpUtil.doPost(photo.getPath() + ".missing", "2"));
        } finally {
            UrlConstDataApplication.trcukQuery2 = saved;
            server.stop(0);
        }
    }
}
