/*
 * Opens the account panel. hideMenuPanels first hides every panel and tints all menu buttons; this
 * listener then untints the account button, writes the saved account name into the panel and shows
 * it. Showing the panel must come last, because hideMenuPanels also hides it.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

final class AccountInfoClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public final void onClick(View it) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(R.id.account_info_button)).clearColorFilter();
        ((TextView) activity.findCachedView(R.id.account_info).findViewById(R.id.account_name)).setText(PrefsUtil.instance.getUserAccount());
        activity.findCachedView(R.id.account_info).setVisibility(View.VISIBLE);
    }

    AccountInfoClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
