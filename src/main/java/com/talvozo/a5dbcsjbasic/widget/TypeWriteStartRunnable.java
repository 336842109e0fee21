/*
 * Runnable that, when run, starts the animator that TypeWriteTextView.getAnimator returns for its
 * text view, so the start can be posted for later.
 */
package com.talvozo.a5dbcsjbasic.widget;

final class TypeWriteStartRunnable implements Runnable {
    final TypeWriteTextView textView;

    @Override
    public final void run() {
        TypeWriteTextView.getAnimator(this.textView).start();
    }

    TypeWriteStartRunnable(TypeWriteTextView typeWriteTextView) {
        this.textView = typeWriteTextView;
    }
}
