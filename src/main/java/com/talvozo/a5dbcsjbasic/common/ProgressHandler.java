/*
 * Handles progress messages on the looper it is given. Message 1 checks
 * ProgressManager.isUploadSuccessful and reposts itself 30 seconds later for as long as that check
 * returns false. Message 2 syncs with the remote pass number. Null messages and other codes are
 * ignored.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public final class ProgressHandler extends Handler {

    @NonNull final ProgressManager manager;

    ProgressHandler(@NonNull ProgressManager manager, @NonNull Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(@Nullable Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                if (ProgressManager.isUploadSuccessful(ProgressManager.instance)) {
                    break;
                }

                Log.d("ProgressManager", "upload progress fail, try again after 30s");
                // There is no retry limit, so this repeats until the check succeeds.
                sendEmptyMessageDelayed(1, 30000L);
                break;
            case 2:
                ProgressManager.instance.syncProgress(ProgressManager.getRemotePassNum(ProgressManager.instance));
                break;
        }
    }
}
