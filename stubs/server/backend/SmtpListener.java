// Stand-in back end: the mail server that receives the crash-report mail.
/* Stand-in for the mail server that crash reports are sent through: a plain-socket SMTP listener that keeps each mail. */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accepts SMTP sessions on 127.0.0.1 (the app's mail_host / mail_port settings point here) and keeps every mail in
 * {@link #mails}. Tests start it with {@code new SmtpListener(port).start()} and {@link #stop()} it.
 */
public class SmtpListener {

    /** One mail as it was sent: envelope sender, recipients and the message text (headers and body). */
    public static class Mail {
        public String from = "";
        public final List<String> to = new ArrayList<>();
        public String data = "";
    }

    public final List<Mail> mails = Collections.synchronizedList(new ArrayList<Mail>());
    private final ServerSocket socket;

    public SmtpListener(int port) throws IOException {
        socket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
    }

    public SmtpListener start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket s = socket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                session(s);
                            }
                        }).start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "smtp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void session(Socket s) {
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            reply(out, "220 127.0.0.1 stand-in SMTP");
            Mail mail = new Mail();
            for (String line; (line = in.readLine()) != null; ) {
                String cmd = line.toUpperCase();
                if (cmd.startsWith("EHLO") || cmd.startsWith("HELO") || cmd.startsWith("NOOP")) {
                    reply(out, "250 127.0.0.1");
                } else if (cmd.startsWith("RSET")) {
                    mail = new Mail();
                    reply(out, "250 OK");
                } else if (cmd.startsWith("MAIL FROM:")) {
                    mail.from = address(line);
                    reply(out, "250 OK");
                } else if (cmd.startsWith("RCPT TO:")) {
                    mail.to.add(address(line));
                    reply(out, "250 OK");
                } else if (cmd.startsWith("DATA")) {
                    if (mail.to.isEmpty()) {
                        reply(out, "503 no recipients");
                        continue;
                    }
                    reply(out, "354 end with <CRLF>.<CRLF>");
                    StringBuilder data = new StringBuilder();
                    for (String l; (l = in.readLine()) != null && !l.equals("."); ) {
                        data.append(l.startsWith("..") ? l.substring(1) : l).append("\r\n");
                    }
                    mail.data = data.toString();
                    mails.add(mail);
                    System.out.println("[stand-in smtp] mail from " + mail.from + " to " + mail.to);
                    mail = new Mail();
                    reply(out, "250 OK kept");
                } else if (cmd.startsWith("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String address(String line) {
        String a = line.substring(line.indexOf(':') + 1).trim();
        int lt = a.indexOf('<');
        int gt = a.indexOf('>');
        return lt >= 0 && gt > lt ? a.substring(lt + 1, gt) : a;
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
