package com.ixtaren.app.deliveryapp.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.SDCardPath;
import com.ixtaren.app.deliveryapp.act.person.ProfileTestBase;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UCheckUpdateTest extends ProfileTestBase {

    @Test
    public void noUpdateIsOfferedUntilANewerVersionIsReleased() throws Exception {
        login("13800000001", "123456");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new UCheckUpdate(a, true).execute();
        waitFor(() -> "您使用的已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.isShowingDialog);
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof CommonDialog));
    }

    @Test
    public void aReleasedVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        login("13800000001", "123456");
        store.appVersion.addProperty("released", true);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // the package parser and the installed app agree on name and signature, as for a build of this app
        Signature sig = new Signature("0123456789abcdef");
        PackageInfo archive = new PackageInfo();
        archive.packageName = a.getPackageName();
        archive.signatures = new Signature[]{sig};
        String apk = SDCardPath.APK_PATH_CACHE + "tmp.apk";
        shadowOf(a.getPackageManager()).setPackageArchiveInfo(new File(apk).getAbsolutePath(), archive);
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).signatures = new Signature[]{sig};

        new UCheckUpdate(a, true).execute();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        CommonDialog offer = (CommonDialog) ShadowDialog.getLatestDialog();
        offer.getSureBtn().performClick();
        waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));

        assertEquals(100, BaseApplication.loading_process);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(apk).getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(store.files.get("apk/app.apk"), java.nio.file.Files.readAllBytes(new File(apk).toPath()));
    }
}
