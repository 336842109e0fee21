/*
 * Pushes the player's direction and the stage's currentX and currentY into the score view found in
 * the stage's activity.
 */
package com.talvozo.a5dbcsjbasic.stage;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.widget.ScoreView;

/**
 * Updates score on ui thread.
 */
final class UpdateScoreRunnable implements Runnable {

    /** Updates score in score view.*/
    @Override
    public final void run() {
        ScoreView scoreView = (ScoreView)
                stage.getActivity().findViewById(R.id.score_view);
        // All three values are read when run executes, not when the runnable is built.
        scoreView.setScore(stage.getPlayer().getDirection(),
                    stage.getCurrentX(),
                    stage.getCurrentY());
    }

    UpdateScoreRunnable(BaseStage stage) {
        this.stage = stage;
    }

    /** Current stage. */
    final BaseStage stage;
}
