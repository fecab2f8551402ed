/*
 * One shared instance tracks whether it holds music audio focus. Until start fetches the
 * AudioManager, pause and resume do nothing. release gives up focus and drops the manager, so
 * focus only comes back after another start.
 */
package com.ht.adsdk.core.music;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the game's music audio focus while the ad host activity runs, and gives it up when the
 * activity pauses or stops.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    public AudioManager audioManager;
    public boolean playing;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        resume();
    }

    public void pause() {
        if (audioManager != null && playing) {
            audioManager.abandonAudioFocus(null);
            playing = false;
        }
    }

    public void resume() {
        if (audioManager != null && !playing) {
            // playing turns true only when the request is granted, so a refused request is tried
            // again on the next resume.
            playing = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    public void release() {
        pause();
        audioManager = null;
    }
}
