/*
 * Plays a recorded voice file through the earpiece by switching audio to in-call mode with the
 * speakerphone off, then restores the earlier settings on stop. playVoice saves the previous mode
 * and speakerphone flag only on the first call after a restore, so repeated plays keep the
 * original values. stopPlayVoice releases the player and puts those values back. The caller's
 * listeners receive the prepared and completion notices, and playVoice prepares the player but
 * never starts it.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

public class VoicePlayer {
    private Context mContext;
    private MediaPlayer mediaPlayer = null;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private boolean audioRouted = false;
    private int savedAudioMode;
    private boolean savedSpeakerphoneOn;

    public VoicePlayer(Context context, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener completionListener) {
        this.mContext = context;
        this.onPreparedListener = onPreparedListener;
        this.completionListener = completionListener;
    }

    public void playVoice(String filePath) {

        File file = new File(filePath);
        // A missing file returns before any audio setting is changed, so there is nothing to
        // restore.
        if (!file.exists()) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (!audioRouted) {
            savedAudioMode = audioManager.getMode();
            savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioRouted = true;
        }
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        audioManager.setSpeakerphoneOn(false);
        try {
            mediaPlayer.setDataSource(filePath);;
            // The listeners are set before prepare() so its prepared notice reaches the caller.
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void stopPlayVoice() {
        // Stop and release free the player, and nulling it makes a second call skip this block.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRouted) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(savedAudioMode);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
            audioRouted = false;
        }
    }
}
