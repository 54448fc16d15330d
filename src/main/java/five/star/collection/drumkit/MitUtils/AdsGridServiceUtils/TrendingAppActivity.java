/*
 * Starts the ad request in onCreate and shows nothing until MitGridAds calls back
 * onMitGridLoading. That callback attaches an adapter over arrMainPageAdData and a click handler
 * that opens the tapped app's store page. If the request fails, the grid never gets an adapter.
 */
package five.star.collection.drumkit.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import five.star.collection.drumkit.MitUtils.PlayStoreGo;
import five.star.collection.drumkit.R;

/** A grid of the apps that the ad service lists; a tap opens that app's store page. */
public class TrendingAppActivity extends AppCompatActivity implements MitGridAds.OnMitAdsLoad {

    GridView adsGridView;
    MitGridAds mitAdsLibs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        adsGridView = findViewById(R.id.ads_gridview);
        mitAdsLibs = new MitGridAds(this);
    }

    @Override
    public void onMitGridLoading() {
        // The adapter and the click handler read the same list, so grid position i always maps to
        // the same AdData.
        adsGridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, mitAdsLibs.arrMainPageAdData));
        adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PlayStoreGo.onClickToGoPlayStore(TrendingAppActivity.this, mitAdsLibs.arrMainPageAdData.get(i).getPackage_name());
            }
        });
    }
}
