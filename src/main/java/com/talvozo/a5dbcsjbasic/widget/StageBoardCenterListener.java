/*
 * End callback of the slide to the centre. It moves stage_board to the target X and Y it was built
 * with, drops the finished animation and, when asked, starts the board's audio player.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class StageBoardCenterListener extends Lambda implements Function1 {
    final StageBoardView board;
    final boolean playAudio;
    final int x;
    final int y;

    @Override
    public Object invoke(Object o) {
        onAnimationEnd((Animation) o);
        return Unit.INSTANCE;
    }

    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "it");
        View stageBoardView = this.board.findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(stageBoardView, "stage_board");
        // A fill-after TranslateAnimation only moves what is drawn, so the real position is set
        // here; clearing the animation afterwards stops the kept translation from adding to the
        // new X and Y.
        stageBoardView.setX((float) this.x);
        stageBoardView = this.board.findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(stageBoardView, "stage_board");
        stageBoardView.setY((float) this.y);
        this.board.findCachedView(R.id.stage_board).invalidate();
        this.board.findCachedView(R.id.stage_board).clearAnimation();
        // playAudio is the argument given to animateToCenter. The player can already be null after
        // a first hide or a detach, so it is checked before start.
        if (this.playAudio) {
            MediaPlayer audioPlayer = StageBoardView.getAudioPlayer(this.board);
            if (audioPlayer != null) {
                audioPlayer.start();
            }
        }
    }

    StageBoardCenterListener(StageBoardView stageBoardView, int i, int i2, boolean z) {
        super(1);
        this.board = stageBoardView;
        this.x = i;
        this.y = i2;
        this.playAudio = z;
    }
}
