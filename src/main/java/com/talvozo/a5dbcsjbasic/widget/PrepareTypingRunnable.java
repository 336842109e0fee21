/*
 * Runnable that turns off auto-sizing on its TypeWriteTextView and only then calls
 * TypeWriteTextView.invokePrepareTyping, so preparation sees a text size that auto-sizing no
 * longer adjusts.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

final class PrepareTypingRunnable implements Runnable {
    final TypeWriteTextView textView;

    @Override
    public final void run() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) this.textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        TypeWriteTextView.invokePrepareTyping(this.textView);
    }

    PrepareTypingRunnable(TypeWriteTextView typeWriteTextView) {
        this.textView = typeWriteTextView;
    }
}
