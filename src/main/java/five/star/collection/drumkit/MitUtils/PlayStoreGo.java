/*
 * Opens store and web pages with ACTION_VIEW intents started from the given Context.
 */
package five.star.collection.drumkit.MitUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import five.star.collection.drumkit.R;

public class PlayStoreGo {

    /** Opens the store page of the app; the store's web page when no store app handles it. */
    public static void onClickToGoPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void onClickPrivacy(Context context) {
        // There is no fallback here: if no app can view the URL, ActivityNotFoundException reaches
        // the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))));
    }
}
