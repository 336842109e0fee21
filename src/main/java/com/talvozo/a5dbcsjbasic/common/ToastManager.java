/*
 * Shows toasts through one cached Toast. The first call creates it with the application context,
 * and later calls change its text and duration and show the same object again.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.widget.Toast;

import com.talvozo.a5dbcsjbasic.EstherApplication;

public final class ToastManager {
    private static Toast currentToast;
    public static final ToastManager instance = new ToastManager();

    // when bit 2 of mask is set, the duration falls back to Toast.LENGTH_LONG
    public static void showWithDefaults(ToastManager manager, CharSequence text, int duration, int mask, Object unused) {
        // For example, a mask of 2 or 3 makes the duration 1 whatever was passed, while a mask of
        // 0 keeps the passed value. The last argument is never read.
        manager.show(text, (mask & 2) != 0 ? 1 : duration);
    }

    public final void show(CharSequence text, int duration) {
        Toast toast = currentToast;
        if (toast == null) {
            toast = Toast.makeText(EstherApplication.Companion.getAppContext(), text, duration);
            currentToast = toast;
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }

        if (toast != null) {
            toast.show();
        }

    }

    private ToastManager() {
    }
}
