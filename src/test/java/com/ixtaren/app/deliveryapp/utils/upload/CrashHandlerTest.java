package com.ixtaren.app.deliveryapp.utils.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SmtpListener;
import backend.StandInServer;

/** The crash report, against the stand-in back end and its SMTP listener at the mail settings. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private StandInServer server;
    private SmtpListener smtp;
    private CallBackErrorHandler exit;

    @Before
    public void start() throws Exception {
        server = new StandInServer(8080).start();
        smtp = new SmtpListener(2525).start();
        exit = CrashHandler.getInstance().handler;
    }

    @After
    public void stop() {
        CrashHandler.getInstance().handler = exit;
        smtp.stop();
        server.stop();
    }

    /**
     * An uncaught exception goes to the handler the application installs: it is reported to the server (C1) and its
     * cause mailed. Only the last step, which ends the process, is left out.
     */
    @Test
    public void crashReachesTheStoreAndTheMail() throws Exception {
        CrashHandler.getInstance().handler = new CallBackErrorHandler() {
            @Override
            public void returnFlag(boolean flagExit, Throwable ex, Thread thread) {
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("upload failed", new IOException("disk full"));
            }
        });
        thread.start();
        thread.join();

        for (int i = 0; i < 200 && (reports() == 0 || smtp.mails.isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, reports());
        JsonObject report;
        synchronized (server.store()) {
            report = server.store().crashReports.get(0);
        }
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), report.get("systemFlag").getAsString());
        assertEquals("1.0", report.get("systemVersion").getAsString());
        assertTrue(report.get("errorContent").getAsString().contains("java.io.IOException: disk full"));

        assertEquals(1, smtp.mails.size());
        SmtpListener.Mail mail = smtp.mails.get(0);
        assertEquals("crash-reports@mail.example", mail.to.get(0));
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()),
                new ByteArrayInputStream(mail.data.getBytes(StandardCharsets.UTF_8)));
        String body = (String) message.getContent();
        // the mail carries the cause, not the outer exception
        assertTrue(body, body.trim().startsWith("java.io.IOException: disk full"));
    }

    private int reports() {
        synchronized (server.store()) {
            return server.store().crashReports.size();
        }
    }
}
