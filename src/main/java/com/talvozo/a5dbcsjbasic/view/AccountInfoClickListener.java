package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.ResourceIds;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

final class AccountInfoClickListener implements View.OnClickListener {
    final SettingActivity activity;
    /**
     * Hides the other panels, marks this button as selected by clearing its tint, fills in the
     * stored account name, then shows the account panel.
     */
    public final void onClick(View it) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(ResourceIds.id.account_info_button)).clearColorFilter();
        ((TextView) activity.findCachedView(ResourceIds.id.account_info).findViewById(ResourceIds.id.account_name)).setText(PrefsUtil.instance.getUserAccount());
        activity.findCachedView(ResourceIds.id.account_info).setVisibility(View.VISIBLE);
    }

    AccountInfoClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
