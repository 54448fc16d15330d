package five.star.collection.drumkit.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import five.star.collection.drumkit.R;

/**
 * The drum screen: DrumSurfaceView draws the background over the whole screen, and each of the
 * twelve pads over it plays its sample as soon as it is touched.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    /** The screen size, which DrumSurfaceView draws its background over. */
    public static int width, height;

    private static final int[] PADS = {R.id.pad_bass1, R.id.pad_bass2, R.id.pad_snare, R.id.pad_hitom,
            R.id.pad_midtom, R.id.pad_crash1, R.id.pad_ride, R.id.pad_china, R.id.pad_splash,
            R.id.pad_crash2, R.id.pad_openhat, R.id.pad_closehat};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        setContentView(R.layout.activity_main);
        findId();
        // Loads the samples now, so that the first touch finds them ready.
        SoundManager.getInstance(this);
    }

    private void findId() {
        for (int pad : PADS) {
            findViewById(pad).setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            SoundManager soundManager = SoundManager.getInstance(this);
            switch (view.getId()) {
                case R.id.pad_bass1: soundManager.playSound(SoundManager.MP_BASS1); break;
                case R.id.pad_bass2: soundManager.playSound(SoundManager.MP_BASS2); break;
                case R.id.pad_snare: soundManager.playSound(SoundManager.MP_SNARE); break;
                case R.id.pad_hitom: soundManager.playSound(SoundManager.MP_HITOM); break;
                case R.id.pad_midtom: soundManager.playSound(SoundManager.MP_MIDTOM); break;
                case R.id.pad_crash1: soundManager.playSound(SoundManager.MP_CRASH1); break;
                case R.id.pad_ride: soundManager.playSound(SoundManager.MP_RIDE); break;
                case R.id.pad_china: soundManager.playSound(SoundManager.MP_CHINA); break;
                case R.id.pad_splash: soundManager.playSound(SoundManager.MP_SPLASH); break;
                case R.id.pad_crash2: soundManager.playSound(SoundManager.MP_CRASH2); break;
                case R.id.pad_openhat: soundManager.playSound(SoundManager.MP_OPENHAT); break;
                case R.id.pad_closehat: soundManager.playSound(SoundManager.MP_CLOSEHAT); break;
            }
        }
        // Not consumed, so the pad itself still shows its pressed state.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundManager.clear();
    }
}
