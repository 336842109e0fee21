/*
 * Wraps one Npc's private talking step as a Kotlin function object, the second entry in Npc's
 * per-tick actions. The name, signature and owner report the wrapped method to Kotlin reflection.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

/**
 * Zero-argument callable bound to one Npc. Each invoke() call forwards to
 * Npc.callTalkingActionHandler and returns Unit.INSTANCE.
 */
final class TalkingHandler extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        this.invokeTalking();
        return Unit.INSTANCE;
    }

    public final void invokeTalking() {
        Npc.callTalkingActionHandler((Npc)this.receiver);
    }

    TalkingHandler(Npc npc) {
        // Arity 0, with the Npc as the bound receiver; invokeTalking casts that receiver back to
        // Npc.
        super(0, npc);
    }

    @Override
    public final String getName() {
        return "talkingActionHandler";
    }

    @Override
    public final String getSignature() {
        return "talkingActionHandler()V";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Npc.class);
    }
}
