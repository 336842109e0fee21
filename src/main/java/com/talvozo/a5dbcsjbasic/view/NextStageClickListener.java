/*
 * Runs when the next-stage button on the win view is clicked. It tints that button and moves to
 * the next stage of the current chapter. After the last stage it opens the next chapter's
 * activity, and after the last chapter it closes the screen.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.theme.ThemeColors;

final class NextStageClickListener implements View.OnClickListener {
    NextStageClickListener(BasePieceActivity activity) {
        this.activity = activity;
    }

    final BasePieceActivity activity;

    @Override
    public final void onClick(View view) {
        ((ImageView)activity.findViewCached(R.id.win).findViewById(R.id.next_stage)).setColorFilter(ThemeColors.getFilterColor());
        // Example: at stage 3 of a maximum of 5, goToNextStage runs. At stage 5, the chapter check
        // below decides what happens.
        if (activity.getCurrentStage() < BasePieceActivity.getMaxStage(activity))
            activity.goToNextStage();
        else if (activity.getChapter() < BasePieceActivity.getChapterCount(activity)){
            // The chapter is bumped and saved for the level before the class name is built, so the
            // name uses the new number. For example, level 1 moving to chapter 2 yields
            // level1.Chapter2PieceActivity.
            activity.setChapter(activity.getChapter()+1);
            PrefsUtil.instance.setLastChapterLevel(activity.getLevel(),activity.getChapter());
            try {
                // Chapter activities are looked up by name from level and chapter number
                activity.startActivity(new Intent(activity,Class.forName("com.talvozo.a5dbcsjbasic.view.level"+activity.getLevel()+".Chapter"+activity.getChapter()+"PieceActivity")));
                activity.finish();
            } catch (ClassNotFoundException e) {
                // If no class matches the built name, the checked exception is rethrown unchecked
                // and the click crashes.
                throw new RuntimeException(e);
            }
        }
        else {
            // This is the last stage of the last chapter, so the screen simply closes.
            activity.finish();
        }
    }
}
