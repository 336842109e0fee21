/*
 * Shared factory whose invoke creates and starts a new HandlerThread, which makes its Looper ready
 * for a Handler. Each call makes another thread, so callers must keep the result.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProgressThreadProvider extends Lambda<HandlerThread> implements Function0<HandlerThread> {
    public static final ProgressThreadProvider instance = new ProgressThreadProvider();

    @Override
    public final HandlerThread invoke() {
        HandlerThread thread = new HandlerThread("ProgressManager");
        thread.start();

        return thread;
    }

    ProgressThreadProvider() {
        super(0);
    }
}
