/*
 * Queued through the GL surface view; when run, resets the scene held by its callback.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

final class Chapter4GlRunnable implements Runnable {
    final Chapter4GlCallback callback;

    public final void run() {
        callback.adapter.resetOperations();
    }

    Chapter4GlRunnable(Chapter4GlCallback callback) {
        this.callback = callback;
    }
}
