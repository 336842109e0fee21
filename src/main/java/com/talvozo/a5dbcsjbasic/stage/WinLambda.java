/*
 * Kotlin function invoked on a win: it hands ShowWinRunnable to runOnUiThread and then restores
 * the player's standing look.
 */
package com.talvozo.a5dbcsjbasic.stage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WinLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyWin() {
        stage.getActivity().runOnUiThread((Runnable)new ShowWinRunnable(this));
        // runOnUiThread runs the runnable immediately only when already on the UI thread;
        // otherwise it posts it, so this line may run before the win view appears.
        stage.getPlayer().restoreStandingLook();
    }

    @Override
    public Unit invoke() {
        applyWin();
        return Unit.INSTANCE;
    }

    WinLambda(BaseStage stage) {
        super(0);
        this.stage = stage;
    }

    /** Current stage. */
    final BaseStage stage;
}
