package com.ixtaren.app.deliveryapp.mail;

import android.content.Context;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送邮件（SMTP），服务器为设置 mail_host / mail_port，发件人为 mail_from
 */
public class SendMailUtil {

    /** 在后台线程把 body 作为正文发给 to，主题为应用名 */
    public static void send(final String to, final String body) {
        final Context context = BaseApplication.getInstance();
        Properties props = new Properties();
        props.put("mail.smtp.host", context.getString(R.string.mail_host));
        props.put("mail.smtp.port", context.getString(R.string.mail_port));
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        final Session session = Session.getInstance(props);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MimeMessage message = new MimeMessage(session);
                    message.setFrom(new InternetAddress(context.getString(R.string.mail_from)));
                    message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
                    message.setSubject(context.getString(R.string.app_name), "UTF-8");
                    message.setText(body, "UTF-8");
                    Transport.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
