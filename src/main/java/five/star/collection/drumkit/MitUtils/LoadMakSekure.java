package five.star.collection.drumkit.MitUtils;

import android.content.Context;

import five.star.collection.drumkit.R;

/** Where the ad and update service is: the setting R.string.ad_service_url, ending in "/". */
public class LoadMakSekure {

    private final Context context;

    public LoadMakSekure(Context context) {
        this.context = context;
    }

    public String MitAdsService() {
        return context.getString(R.string.ad_service_url);
    }
}
