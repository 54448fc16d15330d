/*
 * Wraps the private preferences file "drumkit" of the Application that AppController holds, so it
 * works only once AppController.onCreate has set that instance.
 */
package five.star.collection.drumkit.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import five.star.collection.drumkit.MitUtils.AdsGridServiceUtils.AppController;

/** The app's SharedPreferences. */
public class SpUtil {

    public static final String SOUND_OFF = "is_sound_off";

    private final SharedPreferences preferences;

    private SpUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SpUtil getInstance() {
        // A new wrapper is made on each call; getSharedPreferences returns the same cached object
        // for the same name, so every wrapper shares one store.
        return new SpUtil(AppController.getInstance().getSharedPreferences("drumkit", Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while reads through any wrapper see the new
        // value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false, so sound counts as on until it is first switched off.
        return preferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
