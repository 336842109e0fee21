/*
 * End callback of the slide to the OK button. It commits the target X and Y on stage_board and
 * clears the animation. While the board still owns an audio player, it also runs the first-hide
 * callback, stops and releases the player and clears the field.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class StageBoardHideListener extends Lambda implements Function1 {
    final StageBoardView board;
    final float x;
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
        // X is a float because it is built from the OK button's getX; Y is a whole-pixel height
        // difference. Both are set before clearAnimation so the board stays where the fill-after
        // translation drew it.
        stageBoardView.setX(this.x);
        stageBoardView = this.board.findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(stageBoardView, "stage_board");
        stageBoardView.setY((float) this.y);
        this.board.findCachedView(R.id.stage_board).clearAnimation();
        // The callback and release only run while the player is still present, i.e. on the first hide.
        if (StageBoardView.getAudioPlayer(this.board) != null) {
            Function0<Unit> firstHideCallback = this.board.getFirstHideCallback();
            if (firstHideCallback != null) {
                firstHideCallback.invoke();
            }
            MediaPlayer audioPlayer = StageBoardView.getAudioPlayer(this.board);
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            audioPlayer = StageBoardView.getAudioPlayer(this.board);
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            // Nulling the field makes every later hide skip this block. If no audio was ever
            // loaded, the player is null from the start and the first-hide callback never runs.
            StageBoardView.setAudioPlayer(this.board, null);
        }
    }

    StageBoardHideListener(StageBoardView stageBoardView, float f, int i) {
        super(1);
        this.board = stageBoardView;
        this.x = f;
        this.y = i;
    }
}
