// Stand-in for the rate prompt library (com.kila.apprater_dialog), which no registry here serves:
// a small working replacement written from the app's one call. It counts launches and, from the
// timesToLaunch-th on, asks for a rating until the user taps the rate button.
package com.kila.apprater_dialog.lars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

    public static class DefaultBuilder {

        private final Context context;
        private final String packageName;
        private final SharedPreferences preferences;
        private int timesToLaunch;
        private String title, message, rateButton, notNowButton;

        public DefaultBuilder(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
            this.preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        }

        /** Gives the default texts to all that is not set yet. */
        public DefaultBuilder showDefault() {
            if (title == null) title = "Rate this app";
            if (message == null) message = "If you enjoy this app, please take a moment to rate it. Thanks for your support!";
            if (rateButton == null) rateButton = "Rate";
            if (notNowButton == null) notNowButton = "Not now";
            return this;
        }

        public DefaultBuilder timesToLaunch(int timesToLaunch) {
            this.timesToLaunch = timesToLaunch;
            return this;
        }

        public DefaultBuilder title(String title) {
            this.title = title;
            return this;
        }

        /** A null text leaves the not-now button out. */
        public DefaultBuilder notNowButton(String notNowButton) {
            this.notNowButton = notNowButton;
            return this;
        }

        public DefaultBuilder rateButton(String rateButton) {
            this.rateButton = rateButton;
            return this;
        }

        public void appLaunched() {
            if (preferences.getBoolean("rated", false)) {
                return;
            }
            int launches = preferences.getInt("launches", 0) + 1;
            preferences.edit().putInt("launches", launches).apply();
            if (launches < timesToLaunch) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(rateButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putBoolean("rated", true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        }
                    });
            if (notNowButton != null) {
                builder.setNegativeButton(notNowButton, null);
            }
            builder.show();
        }
    }
}
