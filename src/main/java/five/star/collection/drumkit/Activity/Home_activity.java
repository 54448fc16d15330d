/*
 * Runs the home screen. It sets up a rating prompt, an interstitial ad, a grid of promoted apps
 * and the menu buttons, then asks a server whether a newer version exists. The Start button shows
 * the interstitial when one is loaded, and closing that ad is what opens MainActivity; otherwise
 * MainActivity opens at once. Exit and Back both open a dialog that can only be closed with its
 * own buttons and that may list exit ads. The version check posts the package name and version
 * code and reads a boolean flag from the JSON reply. It then uses the remind-later flag and time
 * kept in SpUtil, together with the static date_firstLaunch, to decide whether showUpdateDialog
 * appears.
 */
package five.star.collection.drumkit.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kila.apprater_dialog.lars.AppRater;

import five.star.collection.drumkit.BuildConfig;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.AppController;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.MitGridAds;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.UnderlineTextView;
import five.star.collection.drumkit.MitUtils.LoadMakSekure;
import five.star.collection.drumkit.MitUtils.PlayStoreGo;
import five.star.collection.drumkit.R;
import five.star.collection.drumkit.Utils.Constant;
import five.star.collection.drumkit.Utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implementing MitGridAds.OnMitAdsLoad gives this activity the onMitGridLoading callback, which
 * fills the main ad grid.
 */
public class Home_activity extends AppCompatActivity implements View.OnClickListener, MitGridAds.OnMitAdsLoad {

    GridView adsGridView;
    MitGridAds mitAdsLibs;
    LinearLayout layoutAdstext;
    Activity mContext;
    ImageView btnStart, btnSetting, btnExit, btnShareapp, btnTrandingapp, btnPrivacyPolicy;
    UnderlineTextView privacyPolicy;
    private LoadMakSekure loadMakSekure;
    private String APP_URL = "";
    private InterstitialAd mInterstitialAd;
    /**
     * Seven days, used only by the remind-later check in getUpdateAvailable, where it becomes 7 *
     * 24 * 60 * 60 * 1000L = 604,800,000 ms.
     */
    private static final int DAYS_UNTIL_PROMPT = 7;
    /**
     * This is static, so it lives for the whole process. Only the first Remind Me Later tap after
     * the start or an Update tap stores a time and the flag; later taps leave both untouched.
     */
    private static long date_firstLaunch = 0;
    Boolean isRemindMeLater;
    boolean isUpdateAvailableApp;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy so the library can apply its fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void requestNewInterstitial() {
        // Each call builds a new AdRequest; the ad arrives asynchronously, so isLoaded stays false
        // until loading has finished.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the AppRater prompt with a launch count of 3, a null not-now label and the
        // given title and rate label; appLaunched records this launch.
        new AppRater.DefaultBuilder(this, this.getPackageName())
                .showDefault()
                .timesToLaunch(3)
                .title("Rate App")
                .notNowButton(null)
                .rateButton("I want to rate")
                .appLaunched();

        // Must come before findId and the privacy lookup below, because findViewById finds these
        // views only once this layout is set.
        setContentView(R.layout.activity_home);

        MobileAds.initialize(this, getString(R.string.APP_ID));
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit is set and loaded only when the isAdVisible resource is true; otherwise no
        // ad ever loads, isLoaded stays false, and Start always opens MainActivity directly.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            mInterstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // A shown interstitial reaches MainActivity only through this callback, so
                    // without it Start would show the ad and then stay on this screen.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // An interstitial is shown once, so the next one is requested here for the
                    // following Start tap.
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }


        mContext = this;
        // Must exist before the exit dialog or the grid callback runs, because both read its
        // arrExitAppAdData and arrMainPageAdData lists.
        mitAdsLibs = new MitGridAds(mContext);

        findId();
        privacyPolicy = findViewById(R.id.privacy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });
        loadMakSekure = new LoadMakSekure(mContext);
        // APP_URL must be set before getUpdateAvailable runs, because the version-check URL is
        // APP_URL followed by check_version_code.
        APP_URL = loadMakSekure.MitAdsService();


        getUpdateAvailable();
    }

    private void findId() {
        adsGridView = findViewById(R.id.ads_gridview);
        layoutAdstext = findViewById(R.id.layout_adstext);
        btnStart = findViewById(R.id.img_start);
        btnSetting = findViewById(R.id.img_setting);
        btnShareapp = findViewById(R.id.img_shareApp);
        btnTrandingapp = findViewById(R.id.img_trendingApps);
        btnPrivacyPolicy = findViewById(R.id.img_privacy_policy);
        btnExit = findViewById(R.id.img_exit);


        btnExit.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnShareapp.setOnClickListener(this);
        btnTrandingapp.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_start:
                // If the ad has not finished loading, or ads are turned off, Start skips the ad
                // and opens MainActivity directly.
                if(mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                }else{
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.img_setting:
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                break;


            case R.id.img_shareApp:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                // Shares Constant.strShareText as text through the system chooser; a failure to
                // start it is caught and only logged.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.strShareText);
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.img_trendingApps:
                Intent intent1 = new Intent(getApplicationContext(), TrendingAppActivity.class);
                startActivity(intent1);

                break;

            case R.id.img_privacy_policy:
                // With no connection the tap does nothing; the privacy link opens only when
                // ConnectivityReceiver reports a connection.
                if (ConnectivityReceiver.isConnected()) {
                    String url = getString(R.string.privacy_url);
                    Intent b = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(b);
                }

                break;


            case R.id.img_exit:
                showOnBackAdsDialog();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        showOnBackAdsDialog();
    }

    /**
     * Builds a new dialog on every call, so each Back or Exit tap inflates a fresh layout and,
     * when ads are present, a fresh adapter.
     */
    public void showOnBackAdsDialog() {
        final Dialog back_adsDialog = new Dialog(mContext);
        back_adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View views = inflater.inflate(R.layout.layout_onbackdialog, null);
        final ImageView btnNo, btnYes;

        btnNo = views.findViewById(R.id.btn_no_backadsdialog);
        btnYes = views.findViewById(R.id.btn_yes_backadsdialog);
        LinearLayout layoutAdstext_bdialog = views.findViewById(R.id.layout_bdadstext);
        final GridView adsView_bdilog = views.findViewById(R.id.ads_gridview);

        UnderlineTextView privacy = views.findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });

        back_adsDialog.setContentView(views);
        // Neither Back nor an outside touch cancels it, so only the No and Yes buttons close it.
        back_adsDialog.setCancelable(false);
        back_adsDialog.setCanceledOnTouchOutside(false);
        back_adsDialog.show();

        // Copies the shown window's current attributes before widening them to full width with
        // content height, so its other attributes are kept.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = back_adsDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        // The exit ad grid is filled only when the device is online and the exit ad list is not
        // empty; otherwise these views keep the visibility set in the layout.
        if (ConnectivityReceiver.isConnected()) {
            if (mitAdsLibs.arrExitAppAdData.size() != 0) {
                adsView_bdilog.setVisibility(View.VISIBLE);
                layoutAdstext_bdialog.setVisibility(View.VISIBLE);
                AdsGridAdapter adsGridAdapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, mitAdsLibs.arrExitAppAdData);
                adsView_bdilog.setAdapter(adsGridAdapter);

                adsView_bdilog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes the same list the adapter was built from, so each
                        // tapped cell maps to its own package name.
                        String appPackageName = mitAdsLibs.arrExitAppAdData.get(i).getPackage_name();
                        PlayStoreGo.onClickToGoPlayStore(mContext, appPackageName);
                    }
                });
            }
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_adsDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog from staying attached to an activity
                // that is going away.
                back_adsDialog.dismiss();
                mContext.finish();

            }
        });
    }

    @Override
    public void onMitGridLoading() {
        // An empty main-page list leaves the grid and its label as the layout has them.
        if (mitAdsLibs.arrMainPageAdData.size() != 0) {
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            final AdsGridAdapter adsGridAdapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, mitAdsLibs.arrMainPageAdData);
            adsGridView.setAdapter(adsGridAdapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String appPackageName = mitAdsLibs.arrMainPageAdData.get(i).getPackage_name();
                    PlayStoreGo.onClickToGoPlayStore(mContext, appPackageName);
                }
            });
        }
    }


    public static void showUpdateDialog(final Activity mContext) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Update clears the remind flag and resets date_firstLaunch to 0, so the
                        // next Remind Me Later tap stores a new time.
                        SpUtil.getInstance().putBoolean("is_remind_me_later", false);
                        date_firstLaunch = 0;
                        PlayStoreGo.onClickToGoPlayStore(mContext, mContext.getPackageName());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // For example, a first tap at time T stores T; a second tap a day later
                        // leaves T in place, so the seven-day wait still counts from T.
                        if (date_firstLaunch == 0) {
                            date_firstLaunch = System.currentTimeMillis();
                            SpUtil.getInstance().putLong("date_first_launch", date_firstLaunch);
                            SpUtil.getInstance().putBoolean("is_remind_me_later", true);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        // Cancelable, so Back or an outside tap closes it without touching the remind flag or
        // time, and the dialog can appear again on a later check.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public void getUpdateAvailable() {
        try {
            String url = APP_URL + "check_version_code";
            // POSTs the fields from getParams below; Volley delivers the reply to the listener on
            // the main thread.
            StringRequest updateStringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "onResponse: " + response);
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // getBoolean throws JSONException when flag is missing or cannot
                                // be read as a boolean, and the catch below then shows no dialog.
                                isUpdateAvailableApp = jsonObject.getBoolean("flag");
                                //get if RemindMeLater is set (true/ false)
                                isRemindMeLater = SpUtil.getInstance().getBoolean("is_remind_me_later");
                                //get the first launch date
                                Long field_lanch_date = SpUtil.getInstance().getLong("date_first_launch", 0);
                                Log.e("TAG", "onCreate: " + isUpdateAvailableApp);
                                // A reply after this screen finished or was destroyed shows nothing.
                                if (isUpdateAvailableApp && !mContext.isFinishing() && !mContext.isDestroyed()) { //checking if update is available or not
                                    if (isRemindMeLater) {// checking if remaind me latter or not
                                        // With remind-later stored at time T, the dialog shows
                                        // once the current time reaches T + 604,800,000 ms; a
                                        // missing stored time reads as 0, so the check passes at
                                        // once.
                                        if (System.currentTimeMillis() >= field_lanch_date + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) { // Get miliseconds of 7 days or 1 week
                                            showUpdateDialog(mContext); // showing dialog after 7 days of remaind me latter
                                        }
                                    } else {
                                        showUpdateDialog(mContext); // showing the update dialog
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged, and no dialog is shown.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as the form fields package_name and version_code, where version_code is
                    // this build's BuildConfig.VERSION_CODE.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", mContext.getPackageName());
                    params.put("version_code", String.valueOf(BuildConfig.VERSION_CODE));
                    return params;
                }

                /**
                 * Sends the parameters as a form-encoded body
                 */
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            // Queued on the shared AppController queue, so this method returns at once and the
            // reply arrives later, possibly after the user has left this screen.
            AppController.getInstance().addToRequestQueue(updateStringRequest);
        } catch (Exception e) {
            // Catches exceptions thrown while building or queuing the request; failures of the
            // request itself reach the ErrorListener instead.
            e.printStackTrace();
        }
    }

}
