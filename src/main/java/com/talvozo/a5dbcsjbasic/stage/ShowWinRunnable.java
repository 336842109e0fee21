/*
 * Runs the win presentation posted by WinLambda, then records progress through ProgressManager,
 * moving on to the next chapter after its last stage.
 */
package com.talvozo.a5dbcsjbasic.stage;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.ProgressManager;
import com.talvozo.a5dbcsjbasic.common.SoundManager;

final class ShowWinRunnable implements Runnable {

    /** Shows the win view, plays the win sound and saves progress.*/
    @Override
    public final void run() {
        ConstraintLayout it = (ConstraintLayout)winLambda
                .stage.getActivity().findViewById(R.id.win);
        it.setVisibility(View.VISIBLE);
        SoundManager.instance.play(SoundManager.AudioType.WIN);
        // The last stage is the one whose number equals the count of initial locations; e.g. with
        // 5 locations, stage 5 saves chapter + 1 and stage 0, while stage 3 saves the same chapter
        // and stage 3.
        if (winLambda.stage.getStage()
                == winLambda.stage.getInitLocations().length) {
            ProgressManager.instance.saveProgress(
                    winLambda.stage.getLevel(), winLambda.stage.getChapter() + 1, 0);
        } else {
            ProgressManager.instance.saveProgress(
                    winLambda.stage.getLevel(), winLambda.stage.getChapter(),
                    winLambda.stage.getStage());
        }
    }

    ShowWinRunnable(WinLambda winLambda) {
        this.winLambda = winLambda;
    }

    /** Callback for parent lambda.*/
    final WinLambda winLambda;
}
