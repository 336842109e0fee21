/*
 * Plays short game sounds through one shared SoundPool that is built on first use. play maps an
 * AudioType to a raw resource and, when sound is enabled, either replays the sound id cached in
 * audioMap or starts a load whose listener caches the id and plays it. Stream ids are kept for
 * stopAll. release discards the pool and the cache, so the next play rebuilds both. The enabled
 * flag is stored in PrefsUtil.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.support.annotation.RawRes;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

public final class SoundManager {

    /**
     * Null before the first play and after release.
     */
    private static SoundPool soundPool;
    public static final SoundManager instance = new SoundManager();
    private static final ArrayList<Integer> playingStreams = new ArrayList<>();
    /**
     * Maps a raw resource id to a sound id. The ids belong to the current pool, which is why
     * release clears this map together with the pool.
     */
    private static final HashMap<Integer, Integer> audioMap = new HashMap<>();
    private static boolean soundEnabled;

    /**
     * Static accessors for PlayOnLoadListener; the manager argument is ignored.
     */
    public static final HashMap getAudioMap(SoundManager manager) {
        return audioMap;
    }

    public static final ArrayList getPlayingStreams(SoundManager manager) {
        return playingStreams;
    }

    public final boolean getSoundEnabled() {
        return soundEnabled;
    }

    public final void setSoundEnabled(boolean value) {
        if (soundEnabled != value) {
            soundEnabled = value;
            PrefsUtil.instance.setSoundEffectEnabled(value);
        }

    }

    private final void initSoundPool() {
        // Drops any old pool and its cached ids before building a new one.
        this.release();

        AudioAttributes attrs = (new AudioAttributes.Builder()).setContentType(2).setUsage(14).build();

        soundPool = (new SoundPool.Builder()).setMaxStreams(10).setAudioAttributes(attrs).build();
    }

    private final void playRawResource(@RawRes int audioResId) {
        // The lock stops two callers from both creating a pool or interleaving a load with its
        // listener setup.
        synchronized (this) {
            if (soundPool == null) {
                initSoundPool();
            }

            // replay an already loaded sound; if that fails, load it again
            if (audioMap.containsKey(audioResId)) {
                int streamId = soundPool.play(audioMap.get(audioResId), 1.0F, 1.0F, 1, 0, 1.0F);
                // SoundPool.play returns 0 on failure, in which case the code falls through and
                // reloads the resource.
                if (streamId > 0) {
                    playingStreams.add(streamId);
                    return;
                }
            }

            soundPool.load(EstherApplication.Companion.getAppContext(), audioResId, 1);
            // A pool has a single load listener, so each load replaces it with one for this
            // resource.
            soundPool.setOnLoadCompleteListener(new PlayOnLoadListener(audioResId));
        }
    }

    public final void play(SoundManager.AudioType audioType) {
        if (soundEnabled) {
            this.playRawResource(this.toRawResId(audioType));
        }

    }

    private final int toRawResId(SoundManager.AudioType audioType) {
        switch (audioType) {
            case BLOCK_TRASH:
                return R.raw.block_trash;
            case CONFUSE:
                return R.raw.confuse;
            case DRAG_OUT_BLOCK:
                return R.raw.drag_out_block;
            case LOSE:
                return R.raw.lose;
            case PICK:
                return R.raw.pick;
            case PUT_DOWN_BLOCK:
                return R.raw.put_down_block;
            case TURN:
                return R.raw.turn;
            case WALK:
                return R.raw.walk;
            case WATER:
                return R.raw.water;
            case WIN:
                return R.raw.win;
            default:
                // A new AudioType constant that has no case here reaches this throw instead of
                // playing.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Stops each tracked stream when a pool exists; the list is cleared even when there is no
     * pool.
     */
    public final void stopAll() {
        for (Number number : playingStreams) {
            int streamId = number.intValue();
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.stop(streamId);
            }
        }

        playingStreams.clear();
    }

    public final void release() {
        this.stopAll();
        audioMap.clear();
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.release();
        }

        soundPool = null;
    }

    private SoundManager() {
    }

    static {
        // The flag is loaded once when the class initialises, so the stored setting applies from
        // the first play.
        soundEnabled = PrefsUtil.instance.isSoundEffectEnabled();
    }

    public static enum AudioType {
        BLOCK_TRASH,
        CONFUSE,
        DRAG_OUT_BLOCK,
        LOSE,
        PICK,
        PUT_DOWN_BLOCK,
        TURN,
        WALK,
        WATER,
        WIN,
    }
}
