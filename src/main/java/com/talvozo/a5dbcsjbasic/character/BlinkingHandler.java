/*
 * Wraps one Npc's private blinking step as a Kotlin function object, so that Npc can keep it in
 * its list of per-tick actions. The name, signature and owner describe that target to Kotlin
 * reflection.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

/**
 * Zero-argument callable bound to one Npc. Each invoke() call runs that Npc's blinking step and returns
 * Unit.INSTANCE.
 */
final class BlinkingHandler extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        this.invokeBlinking();
        return Unit.INSTANCE;
    }

    public final void invokeBlinking() {
        Npc.callBlinkingActionHandler((Npc)this.receiver);
    }

    BlinkingHandler(Npc npc) {
        // Arity 0, with the Npc as the bound receiver; invokeBlinking casts that receiver back to
        // Npc.
        super(0, npc);
    }

    @Override
    public final String getName() {
        return "blinkingActionHandler";
    }

    @Override
    public final String getSignature() {
        return "blinkingActionHandler()V";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Npc.class);
    }
}
