/*
 * Click listener for one stage button. On a tap it adds the stage number to its intent, saves it
 * as the last stage through PrefsUtil, starts the activity and releases the background music
 * player.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

final class StageClickListener implements View.OnClickListener {
    final Context context;
    final Intent intent;
    final int stage;

    @Override
    public final void onClick(View view) {
        // The stored intent is changed in place before it is sent; missing "level" or "chapter"
        // extras are read as 1 when saving.
        this.intent.putExtra("stage", this.stage);
        // The tapped stage is kept as the chapter's last stage, which the map marks green.
        PrefsUtil.instance.setLastStageLevel(this.intent.getIntExtra("level", 1), this.intent.getIntExtra("chapter", 1), this.stage);
        this.context.startActivity(this.intent);
        BackgroundMusicManager.instance.releasePlayer();
    }

    StageClickListener(Intent intent, int i, Context context) {
        this.intent = intent;
        this.stage = i;
        this.context = context;
    }
}
