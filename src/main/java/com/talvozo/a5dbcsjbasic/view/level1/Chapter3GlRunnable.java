/*
 * Queued through the GL surface view; when run, resets the scene held by its callback.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

final class Chapter3GlRunnable implements Runnable {
    final Chapter3GlCallback callback;

    public final void run() {
        callback.adapter.resetOperations();
    }

    Chapter3GlRunnable(Chapter3GlCallback callback) {
        this.callback = callback;
    }
}
