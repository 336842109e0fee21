/*
 * Plays one looping raw-resource track at a time through a single shared MediaPlayer. Music is
 * heard only while the stored enabled setting is on and the session mute is off. setEnabled saves
 * its value through PrefsUtil while setMuted does not, and both pause or resume the player. A
 * track must be loaded before startPlayback has any effect.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.media.MediaPlayer;
import android.support.annotation.RawRes;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.tencent.bugly.crashreport.CrashReport;

public final class BackgroundMusicManager {
    private static boolean enabled;
    public static final BackgroundMusicManager instance;
    /**
     * Starts false on every launch; only enabled is read from preferences, in the static block.
     */
    private static boolean muted;
    private static MediaPlayer player;
    /**
     * 0 means no track is loaded. releasePlayer resets it, so the same id can be loaded again
     * afterwards.
     */
    private static int currentResId;

    private BackgroundMusicManager() {
    }

    public final boolean isAudible() {
        return enabled && !muted;
    }

    public final void setEnabled(boolean value) {
        // Setting the current value again does nothing, so the preference is not rewritten.
        if (enabled != value) {
            enabled = value;
            PrefsUtil.instance.setBackgroundMusicEnabled(value);
            if (value) {
                this.startPlayback();
            } else {
                this.pausePlayback();
            }
        }
    }

    public final void setMuted(boolean value) {
        muted = value;
        if (value) {
            this.pausePlayback();
        } else {
            // Unmuting resumes playback only if music is also enabled, because startPlayback
            // checks isAudible.
            this.startPlayback();
        }
    }

    public final void playResource(@RawRes int resId) {
        this.loadResource(resId);
        this.startPlayback();
    }

    public final void loadResource(@RawRes int resId) {
        // The same id leaves the current player untouched. A new id stops and frees the old player
        // first.
        if (currentResId != resId) {
            this.releasePlayer();
            try {
                player = MediaPlayer.create(EstherApplication.Companion.getAppContext(), resId);
                MediaPlayer mediaPlayer = player;
                if (mediaPlayer == null) {
                    // A null from MediaPlayer.create throws here, and the catch logs and reports
                    // it. player then stays null and currentResId stays 0, so later start calls do
                    // nothing.
                    Intrinsics.throwNpe();
                }
                mediaPlayer.setLooping(true);
                currentResId = resId;
            }
            catch (Exception exception) {
                Log.d((String)"BackgroundMusicManager", (String)Log.getStackTraceString((Throwable)exception));
                CrashReport.postCatchedException((Throwable)exception);
            }
        }
    }

    public final void startPlayback() {
        if (this.isAudible()) {
            MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    public final void pausePlayback() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MediaPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
        }
    }

    public final void releasePlayer() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        currentResId = 0;
        player = null;
    }

    static {
        instance = new BackgroundMusicManager();
        enabled = PrefsUtil.instance.isBackgroundMusicEnabled();
    }
}
