/*
 * Keeps a static reference to the running Application, so that code without a Context, such as
 * SpUtil and ConnectivityReceiver, can reach one. Before any activity starts, it copies the saved
 * sound-off choice into SoundManager. It also hands out one Volley queue, made on first use.
 */
package five.star.collection.drumkit.MitUtils.AdsGridServiceUtils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import five.star.collection.drumkit.Activity.SoundManager;
import five.star.collection.drumkit.Utils.SpUtil;

/**
 * The app's Application: holds the one Volley RequestQueue and restores the sound setting at start.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SoundManager.isSoundTurnedOff = SpUtil.getInstance().getBoolean(SpUtil.SOUND_OFF);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The queue is made lazily on the first request and then reused for every later one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
