/*
 * Keeps one static SoundPool that plays the bundled msg sound. init creates the pool and loads the
 * sound, and play, stop and destroy act on whichever pool init last created. All of this state is
 * static and shared by every caller.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velrodex.easy.easyim.R;

public class SoundPlayUtils {
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;
    public static SoundPool mSoundPlayer;

    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        mSoundPlayer = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        mSoundPlayer.load(mContext, R.raw.msg, 1);
        return soundPlayUtils;

    }

    public static void play(int soundID) {
        if (mSoundPlayer != null) {
            // Plays at full volume on both channels and at normal rate. The loop count of -1
            // repeats the sound until stop is called.
            mSoundPlayer.play(soundID, 1, 1, 0, -1, 1);
        }
    }

    public static void stop(int soundId) {
        if (mSoundPlayer != null) {
            mSoundPlayer.stop(soundId);
            mSoundPlayer.pause(1);
        }
    }

    public static void destroy() {
        if (mSoundPlayer != null) {
            mSoundPlayer.release();
        }
    }
}
