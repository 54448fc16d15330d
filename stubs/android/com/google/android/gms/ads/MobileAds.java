// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no network,
// no screen; only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
