/*
 * Makes the shared introduction detail image visible with the Esther picture, replacing whichever
 * character picture the catgirl or mountain rat listener set before.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

final class EstherIntroduceClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public final void onClick(View it) {
        ((ImageView) activity.findCachedView(R.id.setting_introduce_detail)).setVisibility(View.VISIBLE);
        ((ImageView) activity.findCachedView(R.id.setting_introduce_detail)).setImageResource(R.mipmap.esther_introduce_detail);
    }

    EstherIntroduceClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
