/*
 * Builds a POST to the service's app_list path, sends this app's package name as a form field, and
 * queues it on AppController's shared Volley queue. Volley hands the reply to the listener on the
 * main thread. The listener turns each entry of the apps array into one AdData, adds that same
 * object to both lists, then casts the activity to OnMitAdsLoad and notifies it. The constructor
 * therefore returns before any data arrives, and the activity passed in must implement
 * OnMitAdsLoad or the cast fails.
 */
package five.star.collection.drumkit.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import five.star.collection.drumkit.MitUtils.LoadMakSekure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the apps that the ad service lists for this app into the two public lists, then calls back
 * onMitGridLoading of the activity that created it. The lists stay empty until, or unless, the
 * service answers.
 */
public class MitGridAds {

    /**
     * Implemented by the activity given to MitGridAds; it is called only after a reply has been
     * parsed in full.
     */
    public interface OnMitAdsLoad {
        void onMitGridLoading();
    }

    /**
     * One listed app: its package, used to open its store page, and its display name.
     */
    public static class AdData {
        private final String package_name;
        private final String app_name;

        AdData(String package_name, String app_name) {
            this.package_name = package_name;
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getApp_name() {
            return app_name;
        }
    }

    /**
     * Both lists receive the same AdData objects in the same order, so a position names the same
     * app in either list.
     */
    public List<AdData> arrMainPageAdData = new ArrayList<>();
    public List<AdData> arrExitAppAdData = new ArrayList<>();

    public MitGridAds(final Activity activity) {
        // The base URL is expected to end in "/", so that appending gives base + "app_list".
        String url = new LoadMakSekure(activity).MitAdsService() + "app_list";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be an object whose apps array holds objects with
                            // package_name and app_name.
                            JSONArray apps = new JSONObject(response).getJSONArray("apps");
                            for (int i = 0; i < apps.length(); i++) {
                                JSONObject app = apps.getJSONObject(i);
                                // getString throws on a missing field, which stops the loop
                                // partway: apps read before that point stay in the lists, but the
                                // activity is not called back.
                                AdData data = new AdData(app.getString("package_name"), app.getString("app_name"));
                                arrMainPageAdData.add(data);
                                arrExitAppAdData.add(data);
                            }
                            ((OnMitAdsLoad) activity).onMitGridLoading();
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the lists keep whatever was
                            // already added, and no callback follows.
                            Log.e("Error Grid Ads", "==>" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, so the lists stay empty and the
                // activity is never notified.
                Log.e("Error Grid Ads", "==>" + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these pairs as the URL-encoded form body of the POST.
                return Collections.singletonMap("package_name", activity.getPackageName());
            }
        };
        // This only queues the request, so both lists are still empty when the constructor
        // returns.
        AppController.getInstance().addToRequestQueue(request);
    }
}
