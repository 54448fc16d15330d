package five.star.collection.drumkit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.UnderlineTextView;
import five.star.collection.drumkit.R;
import five.star.collection.drumkit.Utils.Constant;
import five.star.collection.drumkit.Utils.SpUtil;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HttpServer service;

    @After
    public void stopService() {
        if (service != null) {
            service.stop(0);
        }
    }

    private void startService(int latestVersionCode) throws Exception {
        service = adservice.AdService.start(8089, latestVersionCode, Path.of("stubs/ad-service/apps.tsv"));
    }

    /** Starts the app as the launcher does: from the manifest's launcher intent. */
    static Home_activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Home_activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Home_activity.class, intent).setup().get();
    }

    /** Runs the main looper, where Volley answers, until done or about three seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStorePage(String packageName) {
        assertEquals("market://details?id=" + packageName, nextStarted().getDataString());
    }

    @Test
    public void startsFromLauncherWithItsButtonsAndPrivacyLink() {
        Home_activity home = launch();
        for (int id : new int[]{R.id.img_start, R.id.img_setting, R.id.img_shareApp, R.id.img_trendingApps,
                R.id.img_privacy_policy, R.id.img_exit}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("privacy", ((UnderlineTextView) home.findViewById(R.id.privacy)).getText().toString());
    }
}
