/*
 * Kotlin function reference bound to one FlowerSprite. invoke calls FlowerSprite.tickAnimation on
 * that sprite and returns Unit, casting the receiver back to FlowerSprite on every call. getOwner,
 * getName and getSignature supply the reflection metadata, which reports the name floatingAction
 * with no parameters and a void result.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class FloatingActionRef extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        this.invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        FlowerSprite.tickAnimation((FlowerSprite) this.receiver);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(FlowerSprite.class);
    }

    @Override
    public final String getName() {
        return "floatingAction";
    }

    @Override
    public final String getSignature() {
        return "floatingAction()V";
    }

    FloatingActionRef(FlowerSprite sprite) {
        super(0, sprite);
    }
}
