/*
 * Plays the click and reward effects through one shared SoundPool, which is created lazily on the
 * first request.
 */
package com.zaldetec.spades.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.zaldetec.spades.R;

/**
 * The app's click and reward sounds, one shared player. Quiet while PreferenceManager.isSoundOn()
 * is false.
 */
public class SoundPlayer {
    private static SoundPlayer instance;
    private final SoundPool soundPool;
    private final int clickSound, rewardSound;

    private SoundPlayer(Context context) {
        // At most two effects sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        clickSound = soundPool.load(context, R.raw.click, 1);
        rewardSound = soundPool.load(context, R.raw.reward, 1);
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared player from holding on to an activity.
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void playClickSound() {
        play(clickSound);
    }

    public void playRewardSound() {
        play(rewardSound);
    }

    private void play(int sound) {
        // The setting is read on each play, so switching sound off takes effect at once.
        if (PreferenceManager.isSoundOn()) {
            // Plays at full volume on both channels, priority 1, no loop and normal rate.
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }
}
