package five.star.collection.drumkit.Activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import five.star.collection.drumkit.R;

/**
 * Plays twelve drum samples through one SoundPool, keyed by the MP_* constants 0–11.
 */
public class SoundManager {

    private static SoundManager mSoundManager;
    public static boolean isSoundTurnedOff = false;

    /**
     * These values are keys into mSoundPoolMap and must stay 0–11 and distinct. Two equal keys
     * would make the later load replace the earlier one.
     */
    public static int MP_BASS1 = 0, MP_BASS2 = 1, MP_SNARE = 2, MP_HITOM = 3, MP_MIDTOM = 4, MP_CRASH1 = 5, MP_RIDE = 6, MP_CHINA = 7, MP_SPLASH = 8,
            MP_CRASH2 = 9, MP_OPENHAT = 10, MP_CLOSEHAT = 11;

    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    // Maps the sound ID with the loaded resource
    private SparseArray<Integer> mSoundPoolMap;
    // Maximum number of streams
    public static final int maxSounds = 4;

    public SoundManager(Context context) {
        // Create the SoundPool that plays the drum sounds
        mSoundPool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 0);
        // Create the SparseArray object to hold the IDs of the loaded
        // sound resources
        mSoundPoolMap = new SparseArray<Integer>();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Put the resources in the SparseArray.
        mSoundPoolMap.put(MP_BASS1, mSoundPool.load(context, R.raw.drum_sound1, 1));
        mSoundPoolMap.put(MP_BASS2, mSoundPool.load(context, R.raw.drum_sound2, 1));
        mSoundPoolMap.put(MP_SNARE, mSoundPool.load(context, R.raw.drum_sound11, 1));
        mSoundPoolMap.put(MP_HITOM, mSoundPool.load(context, R.raw.drum_sound8, 1));
        mSoundPoolMap.put(MP_MIDTOM, mSoundPool.load(context, R.raw.drum_sound9, 1));
        mSoundPoolMap.put(MP_CRASH1, mSoundPool.load(context, R.raw.drum_sound4, 1));
        mSoundPoolMap.put(MP_RIDE, mSoundPool.load(context, R.raw.drum_sound10, 1));
        mSoundPoolMap.put(MP_CHINA, mSoundPool.load(context, R.raw.drum_sound3, 1));
        mSoundPoolMap.put(MP_SPLASH, mSoundPool.load(context, R.raw.drum_sound12, 1));
        mSoundPoolMap.put(MP_CRASH2, mSoundPool.load(context, R.raw.drum_sound5, 1));
        mSoundPoolMap.put(MP_OPENHAT, mSoundPool.load(context, R.raw.drum_sound7, 1));
        mSoundPoolMap.put(MP_CLOSEHAT, mSoundPool.load(context, R.raw.drum_sound6, 1));
    }

    /**
     * Lazy and unsynchronised. The first caller's context is used to load the samples.
     */
    public static SoundManager getInstance(Context context) {
        if (mSoundManager == null) {
            mSoundManager = new SoundManager(context);
        }
        return mSoundManager;
    }

    public void playSound(int index) {
        if (!isSoundTurnedOff) {
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // An index outside 0–11 makes get return null, and unboxing it throws
            // NullPointerException.
            mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
        }
    }

    /**
     * This releases the pool and clears the fields of the shared instance. A reference kept
     * elsewhere then throws NullPointerException from playSound, and the next getInstance builds a
     * new instance.
     */
    public static void clear() {
        if (mSoundManager != null) {
            mSoundManager.mSoundPool.release();
            mSoundManager.mSoundPool = null;
            mSoundManager.mAudioManager = null;
            mSoundManager.mSoundPoolMap = null;
        }
        mSoundManager = null;
    }

}
