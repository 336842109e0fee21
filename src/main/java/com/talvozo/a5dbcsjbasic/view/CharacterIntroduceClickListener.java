/*
 * Handles a click on the settings screen. It calls hideMenuPanels, clears the tint on the
 * character-introduction button and shows the character-introduction layout.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

final class CharacterIntroduceClickListener implements View.OnClickListener {
    CharacterIntroduceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(R.id.character_introduce_button)).clearColorFilter();
        // Views come from the activity's findCachedView, so each cast must match the view type
        // declared for that id.
        ConstraintLayout character_introduce = (ConstraintLayout) activity.findCachedView(R.id.character_introduce);
        character_introduce.setVisibility(View.VISIBLE);
    }
}
