/*
 * Kotlin function reference bound to one FlowerSprite. invoke calls restart on that sprite and
 * returns Unit. The owner class, the name pickUp and the signature pickUp()V are the metadata that
 * Kotlin reflection reads for this reference.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class PickUpRef extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        this.invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        ((FlowerSprite) this.receiver).restart();
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(FlowerSprite.class);
    }

    @Override
    public final String getName() {
        return "pickUp";
    }

    @Override
    public final String getSignature() {
        return "pickUp()V";
    }

    PickUpRef(FlowerSprite sprite) {
        super(0, sprite);
    }
}
