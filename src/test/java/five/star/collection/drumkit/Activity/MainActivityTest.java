/*
 * Robolectric tests of the drum screen and the sound switch, run with native graphics so that a
 * real Bitmap receives DrumSurfaceView's drawing. Each test starts from a cleared SoundManager
 * singleton. The touch helper sends a down event to a pad, then reads SoundManager's SoundPool by
 * reflection to see which samples played. The tests cover the pad-to-sample map, the background
 * drawn after the surface is created (including a first lockCanvas that returns null, and a second
 * creation), and the sound-off setting surviving an Application restart.
 */
package five.star.collection.drumkit.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.CompoundButton;

import five.star.collection.drumkit.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The colour every background pixel must have once drawn; the test checks two opposite
     * corners.
     */
    private static final int BG1_COLOUR = 0xFF4E342E;

    @Before
    public void freshSoundManager() {
        // Clearing the singleton stops its pool and playback records from carrying over between
        // tests.
        SoundManager.clear();
    }

    private static ShadowSoundPool touch(MainActivity drums, int pad) throws Exception {
        // A down event at (5,5), inside the pad. MainActivity reacts only to ACTION_DOWN, and
        // dispatchTouchEvent reaches its OnTouchListener.
        drums.findViewById(pad).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        // getInstance returns the same SoundManager the pad played through, since nothing cleared
        // it in between.
        return shadowOf((SoundPool) pool.get(SoundManager.getInstance(drums)));
    }

    @Test
    public void eachPadPlaysItsOwnSample() throws Exception {
        MainActivity drums = Robolectric.setupActivity(MainActivity.class);
        int[] pads = {R.id.pad_bass1, R.id.pad_bass2, R.id.pad_snare, R.id.pad_hitom, R.id.pad_midtom,
                R.id.pad_crash1, R.id.pad_ride, R.id.pad_china, R.id.pad_splash, R.id.pad_crash2,
                R.id.pad_openhat, R.id.pad_closehat};
        // Each sample matches the pad at the same index above; for example, the snare plays
        // drum_sound11.
        int[] samples = {R.raw.drum_sound1, R.raw.drum_sound2, R.raw.drum_sound11, R.raw.drum_sound8,
                R.raw.drum_sound9, R.raw.drum_sound4, R.raw.drum_sound10, R.raw.drum_sound3,
                R.raw.drum_sound12, R.raw.drum_sound5, R.raw.drum_sound7, R.raw.drum_sound6};
        for (int i = 0; i < pads.length; i++) {
            ShadowSoundPool pool = touch(drums, pads[i]);
            // Each touch must give exactly one playback of its own sample; clearPlayed empties the
            // records before the next pad.
            assertEquals(1, pool.getResourcePlaybacks(samples[i]).size());
            pool.clearPlayed();
        }
    }

    @Test
    public void backgroundCoversTheScreenOnceReadyAndIsDrawnAgainAfterTheSurfaceIsRecreated() throws Exception {
        MainActivity drums = Robolectric.setupActivity(MainActivity.class);
        DrumSurfaceView surface = drums.findViewById(R.id.drum_surface);
        // A full-screen bitmap, sized from the width and height that MainActivity.onCreate stores.
        Bitmap frame = Bitmap.createBitmap(MainActivity.width, MainActivity.height, Bitmap.Config.ARGB_8888);
        // A one-element array, so the anonymous holder can count down: the first lockCanvas gets
        // null, as when the surface is not ready, and later calls get the bitmap.
        int[] framesBeforeReady = {1};
        // Assigning the field directly makes DrumSurfaceView draw on this holder.
        surface.mSurfaceHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return framesBeforeReady[0]-- > 0 ? null : new Canvas(frame);
            }
        };
        // The callback DrumSurfaceView registered on its holder, driven by hand below.
        SurfaceHolder.Callback callback = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // Two rounds: after surfaceDestroyed, a new surfaceCreated must draw again onto the erased
        // bitmap.
        for (int round = 0; round < 2; round++) {
            // Erasing to transparent means only a new draw can pass the checks.
            frame.eraseColor(0);
            callback.surfaceCreated(surface.mSurfaceHolder);
            // Drawing happens off the test thread, so this polls up to 150 × 20 ms = 3 s for the
            // far corner to be filled.
            for (int i = 0; i < 150 && frame.getPixel(MainActivity.width - 1, MainActivity.height - 1) != BG1_COLOUR; i++) {
                Thread.sleep(20);
            }
            assertEquals(BG1_COLOUR, frame.getPixel(0, 0));
            assertEquals(BG1_COLOUR, frame.getPixel(MainActivity.width - 1, MainActivity.height - 1));
            callback.surfaceDestroyed(surface.mSurfaceHolder);
        }
    }

    @Test
    public void soundOffSilencesThePadsAndHoldsAfterARestart() throws Exception {
        CompoundButton sound = Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.switch_sound);
        assertTrue(sound.isChecked());
        sound.performClick();
        MainActivity drums = Robolectric.setupActivity(MainActivity.class);
        assertFalse(touch(drums, R.id.pad_snare).wasResourcePlayed(R.raw.drum_sound11));

        // Simulates a restart: the static flag is reset, then Application.onCreate reloads it from
        // preferences, where the switch stored true.
        SoundManager.isSoundTurnedOff = false;
        RuntimeEnvironment.getApplication().onCreate();
        // A new settings screen reads the reloaded flag and must show unchecked.
        sound = Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.switch_sound);
        assertFalse(sound.isChecked());
        // The earlier drum screen still plays through the same SoundManager, and the reloaded flag
        // must keep it silent.
        assertFalse(touch(drums, R.id.pad_snare).wasResourcePlayed(R.raw.drum_sound11));
        sound.performClick();
        // Switching sound back on must let the snare play again.
        assertTrue(touch(drums, R.id.pad_snare).wasResourcePlayed(R.raw.drum_sound11));
    }
}
