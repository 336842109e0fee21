/*
 * Makes the shared introduction detail image visible with the mountain rat picture, overwriting
 * any picture the Esther or catgirl listener put there.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

final class MountainratIntroduceClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public final void onClick(View it) {
        ((ImageView) activity.findCachedView(R.id.setting_introduce_detail)).setVisibility(View.VISIBLE);
        ((ImageView) activity.findCachedView(R.id.setting_introduce_detail)).setImageResource(R.mipmap.mountainrat_introduce_detail);
    }

    MountainratIntroduceClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
