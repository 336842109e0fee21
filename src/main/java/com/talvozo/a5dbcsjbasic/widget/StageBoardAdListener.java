package com.talvozo.a5dbcsjbasic.widget;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;

/**
 * Starts the first, audio-enabled centring of the board.
 */
public final class StageBoardAdListener extends com.google.android.gms.ads.AdListener {
    final StageBoardView board;

    StageBoardAdListener(StageBoardView stageBoardView) {
        super();
        this.board = stageBoardView;
    }

    @Override
    public void onAdClosed() {
        // On onAdClosed() the board slides to centre with audio and background music is unmuted.
        this.board.animateToCenter(true);
        BackgroundMusicManager.instance.setMuted(false);
    }
}
