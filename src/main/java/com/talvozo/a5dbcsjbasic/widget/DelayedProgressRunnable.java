/*
 * Runnable that moves the guide on by calling showNextGuide on the host of the filter's owner.
 */
package com.talvozo.a5dbcsjbasic.widget;

final class DelayedProgressRunnable implements Runnable {

    final GuideInputFilter filter;

    DelayedProgressRunnable(GuideInputFilter filter) {
        this.filter = filter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.filter.getOwner().getHost().showNextGuide();
    }
}
