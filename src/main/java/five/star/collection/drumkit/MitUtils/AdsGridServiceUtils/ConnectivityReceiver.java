/*
 * Answers whether the device has a connected network through the Application's
 * ConnectivityManager, so callers need no Context.
 */
package five.star.collection.drumkit.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
