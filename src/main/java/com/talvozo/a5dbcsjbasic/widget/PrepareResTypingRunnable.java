package com.talvozo.a5dbcsjbasic.widget;

import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

/**
 * Same steps as PrepareTypingRunnable, for text set from a string resource: auto-size is turned
 * off, then typing is prepared.
 */
final class PrepareResTypingRunnable implements Runnable {
    final TypeWriteTextView textView;

    @Override
    public final void run() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) this.textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        TypeWriteTextView.invokePrepareTyping(this.textView);
    }

    PrepareResTypingRunnable(TypeWriteTextView typeWriteTextView) {
        this.textView = typeWriteTextView;
    }
}
