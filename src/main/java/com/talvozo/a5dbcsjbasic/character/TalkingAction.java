/*
 * Zero-argument function object that, each time it is invoked, calls
 * EstherCharacter.callStepWalking on the character passed to its constructor and returns Unit.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TalkingAction extends Lambda implements Function0 {
    final EstherCharacter owner;

    @Override
    public Object invoke() {
        this.invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        EstherCharacter.callStepWalking(this.owner);
    }

    TalkingAction(EstherCharacter owner) {
        super(0);
        this.owner = owner;
    }
}
