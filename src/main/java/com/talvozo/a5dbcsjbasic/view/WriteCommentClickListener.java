/*
 * Marks the write-comment button as selected, then opens the app's store page through an
 * ACTION_VIEW intent on a market URI. If no installed app can handle that URI, a toast is shown
 * instead.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.ToastManager;

final class WriteCommentClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public final void onClick(View it) {
        activity.hideMenuPanels();
        ((ImageView) activity.findCachedView(R.id.write_comment_button)).clearColorFilter();
        Uri uri = Uri.parse("market://details?id=" + it.getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme, which the catch turns into a toast.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 使用默认显示时长
            ToastManager.showWithDefaults(ToastManager.instance, "抱歉，无法打开应用商店", 0, 2, null);
        }
    }

    WriteCommentClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
