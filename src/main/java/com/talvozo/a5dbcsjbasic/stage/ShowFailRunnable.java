/*
 * Makes the fail image visible in the stage's activity and plays the lose sound.
 */
package com.talvozo.a5dbcsjbasic.stage;

import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.SoundManager;

/**
 * Shows fail imageView.
 */
final class ShowFailRunnable implements Runnable {

    /**
     * Show fail image and play fail sound effect.
     */
    @Override
    public final void run() {
        // The activity's layout must hold an ImageView with id fail; if that view is absent or of
        // another type, the lookup or the cast makes run throw.
        ImageView it = (ImageView)stage.getActivity().findViewById(
                R.id.fail);
        it.setVisibility(View.VISIBLE);
        SoundManager.instance.play(SoundManager.AudioType.LOSE);
    }

    ShowFailRunnable(BaseStage stage) {
        this.stage = stage;
    }

    final BaseStage stage;
}
