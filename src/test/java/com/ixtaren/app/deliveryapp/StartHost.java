package com.ixtaren.app.deliveryapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.act.AppLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as its host does: the stand-in back end, then the application and the launcher under
 * Robolectric, and prints what each screen shows. With -Daccount and -Dpassword it logs in on the login screen.
 * Run: mvn -B -q test -Dtest=StartHost [-Daccount=13800000001 -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(8080).start();
        try {
            Activity screen = follow(Robolectric.buildActivity(AppLoadingActivity.class).setup().get());
            String account = System.getProperty("account");
            if (account != null && screen.findViewById(R.id.btn_logon) != null) {
                ((EditText) screen.findViewById(R.id.et_account)).setText(account);
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_logon).performClick();
                for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                follow(follow(screen));
            }
        } finally {
            server.stop();
        }
    }

    /** Opens the screen the activity started, and prints it. */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return from;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + type.getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
