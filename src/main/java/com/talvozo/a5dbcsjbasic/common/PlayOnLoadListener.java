/*
 * Finishes an asynchronous SoundPool load for one raw resource. It caches the sound id, plays the
 * sound once and records the stream id so that stopAll can stop it.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

final class PlayOnLoadListener implements SoundPool.OnLoadCompleteListener {

    @RawRes
    final int resId;

    @Override
    public void onLoadComplete(@Nullable SoundPool soundPool, int soundId, int status) {
        // Any other status caches nothing, so the next play of this resource loads it again.
        if (status != 0) {
            return;
        }

        SoundManager.getAudioMap(SoundManager.instance).put(resId, soundId);

        int streamId = soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);

        SoundManager.getPlayingStreams(SoundManager.instance).add(streamId);
    }

    PlayOnLoadListener(@RawRes int resId) {
        this.resId = resId;
    }
}
