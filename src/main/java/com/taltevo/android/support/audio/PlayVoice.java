/*
 * Routes voice between loudspeaker and earpiece through the system AudioManager and tracks which
 * stream the volume keys turn. setAudioMode switches mode, speakerphone and mStreamType together;
 * raiseVolume and lowerVolume act on whichever stream was set last; quit releases the player and
 * puts all three back to the loudspeaker state.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The app's voice player (one for the app, TaltevoApp.getPlayVoice). Voice plays on the
 * loudspeaker, or on the earpiece while the phone is held to the ear (setAudioMode with the
 * proximity sensor's reading); the volume keys of a screen that plays voice turn the voice stream.
 */
public class PlayVoice {
    private final AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    /**
     * The stream the volume methods adjust; it starts as music to match the loudspeaker default
     * and changes only in setAudioMode and quit.
     */
    private int mStreamType = AudioManager.STREAM_MUSIC;

    public PlayVoice(Context context) {
        // Taken through the application context so the service is not tied to the caller's
        // activity.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stops the voice that plays, if any; the player can play again.
     */
    public synchronized void stopPlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Stops and releases the player, and puts the audio back to normal; the next voice gets a new
     * player.
     */
    public synchronized void quit() {
        if (mMediaPlayer != null) {
            // stopPlay takes the same lock, which Java lets the holder take again, so the player
            // stops before it is released.
            stopPlay();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
        mStreamType = AudioManager.STREAM_MUSIC;
    }

    public void raiseVolume() {
        mAudioManager.adjustStreamVolume(mStreamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void lowerVolume() {
        mAudioManager.adjustStreamVolume(mStreamType, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Something near the proximity sensor (the phone at the ear) sends the voice to the earpiece,
     * else it plays on the loudspeaker.
     */
    public void setAudioMode(Sensor proximity, float distance) {
        // A reading below the sensor's maximum range counts as near: with a range of 5, distance 0
        // is near and 5 is far. With no sensor, voice always stays on the loudspeaker.
        boolean near = proximity != null && distance < proximity.getMaximumRange();
        if (near) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mStreamType = AudioManager.STREAM_VOICE_CALL;
        } else {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mStreamType = AudioManager.STREAM_MUSIC;
        }
    }
}
