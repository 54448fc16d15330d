/*
 * Robolectric tests of Home_activity and the screens it leads to: launcher entry, buttons, rate
 * prompt, interstitial, share, privacy link, the ad grids on the home screen, in the exit dialog
 * and in TrendingAppActivity, and the update dialog. Tests that need the ad service start a local
 * HTTP server on port 8089 with a chosen latest version code and apps file, and stopService shuts
 * it after each test. Without that server, requests simply fail. Volley replies arrive on the main
 * looper, so waitFor idles that looper between short sleeps until the expected state shows.
 */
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

    /**
     * Null in tests that run without the service, hence the check before stopping.
     */
    private HttpServer service;

    @After
    public void stopService() {
        if (service != null) {
            // A zero delay frees port 8089 at once for the next test's server.
            service.stop(0);
        }
    }

    private void startService(int latestVersionCode) throws Exception {
        // Port 8089 matches the app's ad_service_url. The service answers flag true when the sent
        // version code is below latestVersionCode; these tests treat 4 as the app's own code and 5
        // as newer.
        service = adservice.AdService.start(8089, latestVersionCode, Path.of("stubs/ad-service/apps.tsv"));
    }

    /** Starts the app as the launcher does: from the manifest's launcher intent. */
    static Home_activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher activity is anything other than Home_activity.
        assertEquals(Home_activity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views are laid out
        // and visible.
        return Robolectric.buildActivity(Home_activity.class, intent).setup().get();
    }

    /** Runs the main looper, where Volley answers, until done or about three seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs 60 rounds of 50 ms. On timeout it returns without failing, leaving the
        // caller's asserts to report the failure.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Robolectric's main looper runs queued tasks, including the replies Volley posts,
            // only when idled like this.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded activity intent, so every start is read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStorePage(String packageName) {
        // Idles first, so that a start posted from a click or dialog button has already run.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not throw ActivityNotFoundException for the market: URI by default, so
        // that URI is the one recorded.
        assertEquals("market://details?id=" + packageName, nextStarted().getDataString());
    }

    @Test
    public void startsFromLauncherWithItsButtonsAndPrivacyLink() {
        Home_activity home = launch();
        // All six home buttons must be visible right after launch.
        for (int id : new int[]{R.id.img_start, R.id.img_setting, R.id.img_shareApp, R.id.img_trendingApps,
                R.id.img_privacy_policy, R.id.img_exit}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("privacy", ((UnderlineTextView) home.findViewById(R.id.privacy)).getText().toString());
    }

    @Test
    public void rateAppPromptShowsFromTheThirdLaunchUntilRated() {
        launch();
        launch();
        // After two launches there is still no prompt; the third launch must show one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate App", shadowOf(prompt).getTitle().toString());
        // The negative button exists but is not shown.
        assertFalse(prompt.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Rate opens this app's own store page, and the fourth launch below must then show no
        // prompt.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStorePage("five.star.collection.drumkit");
        // The reset makes the next check see only a dialog made by the fourth launch.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startShowsTheInterstitialThenOpensTheDrumScreen() throws Exception {
        Home_activity home = launch();
        // The interstitial is a private field, read and later replaced through reflection; the
        // test requires it to be loaded right after launch.
        java.lang.reflect.Field ad = Home_activity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        assertTrue(((com.google.android.gms.ads.InterstitialAd) ad.get(home)).isLoaded());
        home.findViewById(R.id.img_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without a loaded ad the drum screen opens at once.
        ad.set(home, new com.google.android.gms.ads.InterstitialAd(home));
        // A freshly made InterstitialAd has loaded nothing, so this click takes the no-ad branch.
        home.findViewById(R.id.img_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsAndTrendingButtonsOpenTheirScreens() {
        Home_activity home = launch();
        home.findViewById(R.id.img_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.img_trendingApps).performClick();
        assertEquals(TrendingAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        Home_activity home = launch();
        home.findViewById(R.id.img_shareApp).performClick();
        // Share goes through an ACTION_CHOOSER that wraps the real send intent as EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constant.strShareText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trendingAppsShowsTheServiceAppsAndOpensTheirStorePage() throws Exception {
        // The grids checked in these tests expect three apps: piano at position 0, guitar at 1 and
        // flute at 2.
        startService(4);
        TrendingAppActivity trending = Robolectric.setupActivity(TrendingAppActivity.class);
        GridView grid = trending.findViewById(R.id.ads_gridview);
        // The adapter is set only in onMitGridLoading, so a non-null adapter means the reply was
        // parsed.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 goes to the grid's item listener, which looks up the second AdData.
        grid.performItemClick(null, 1, 1);
        assertStorePage("five.star.collection.guitar");
    }

    @Test
    public void privacyOpensThePolicyOnlyWhenConnectedAndFromTheLink() {
        Home_activity home = launch();
        String url = home.getString(R.string.privacy_url);
        home.findViewById(R.id.img_privacy_policy).performClick();
        assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.privacy).performClick();
        // The underlined link starts the same privacy URL as the button.
        assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
        // With no active network, ConnectivityReceiver.isConnected gives false, and the button
        // must start nothing.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.findViewById(R.id.img_privacy_policy).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeAdGridShowsTheServiceAppsAndOpensTheirStorePage() throws Exception {
        startService(4);
        Home_activity home = launch();
        GridView grid = home.findViewById(R.id.ads_gridview);
        // The home grid turns visible only once ads have arrived, together with its label layout.
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_adstext).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertStorePage("five.star.collection.piano");
    }

    @Test
    public void withTheServiceDownNoAdsShowAndExitStillWorks() throws Exception {
        Home_activity home = launch();
        // A check that is never true just idles for the full wait, giving the failed request time
        // to come back.
        waitFor(() -> false);
        assertEquals(View.GONE, home.findViewById(R.id.ads_gridview).getVisibility());
        // Back shows an exit dialog instead of finishing.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // With no ads loaded, the dialog's own grid stays hidden too.
        assertEquals(View.GONE, exit.findViewById(R.id.ads_gridview).getVisibility());
        exit.findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void exitDialogShowsItsAdsAndNoClosesItYesFinishes() throws Exception {
        startService(4);
        Home_activity home = launch();
        waitFor(() -> home.findViewById(R.id.ads_gridview).getVisibility() == View.VISIBLE);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        GridView exitAds = exit.findViewById(R.id.ads_gridview);
        assertEquals(3, exitAds.getAdapter().getCount());
        // Position 2 in the exit dialog's grid is the third listed app.
        exitAds.performItemClick(null, 2, 2);
        assertStorePage("five.star.collection.flute");
        exit.findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(exit.isShowing());
        // No must close the dialog and leave the home screen running.
        assertFalse(home.isFinishing());
        // The exit button shows the same dialog, and its Yes finishes the activity.
        home.findViewById(R.id.img_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_backadsdialog).performClick();
        assertTrue(home.isFinishing());
    }

    private static AlertDialog updateDialog() throws InterruptedException {
        // Waits for the latest dialog to be an androidx AlertDialog. If none appears, the cast of
        // null gives null, which the no-dialog tests expect.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseUpdateOpensTheStorePage() throws Exception {
        // With 5 as the latest code, check_version_code answers flag true.
        startService(5);
        launch();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStorePage("five.star.collection.drumkit");
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        startService(4);
        launch();
        assertNull(updateDialog());
    }

    @Test
    public void noUpdateDialogWhenTheReplyComesAfterTheHomeScreenFinished() throws Exception {
        startService(5);
        Home_activity home = launch();
        // After finish, the launch's own check and the second one started by hand below both
        // reply; reset clears earlier dialogs, so neither reply may show a dialog.
        home.finish();
        ShadowDialog.reset();
        home.getUpdateAvailable();
        assertNull(updateDialog());
    }

    @Test
    public void remindMeLaterHidesTheUpdateDialogForSevenDays() throws Exception {
        startService(5);
        launch();
        // Remind me later is the negative button and must store is_remind_me_later as true.
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtil.getInstance().getBoolean("is_remind_me_later"));
        ShadowDialog.reset();
        // A launch right after this must show no update dialog.
        launch();
        assertNull(updateDialog());
        // Eight days is 8 * 24 * 60 * 60 * 1000 = 691,200,000 ms. Setting date_first_launch that
        // far back passes the seven-day wait, so the next launch shows the dialog again.
        SpUtil.getInstance().putLong("date_first_launch", System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        launch();
        assertNotNull(updateDialog());
    }

    @Test
    public void logsUnderTheTodoTagWithTheCallersFileName() {
        L.e("hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("TODO").get(0);
        assertEquals("[HomeActivityTest.java] hello", item.msg);
    }
}
