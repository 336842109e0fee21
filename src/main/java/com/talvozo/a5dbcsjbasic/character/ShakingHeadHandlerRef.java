/*
 * Kotlin function reference bound to one CharacterSprite, which stores it as action 0 in its
 * action list. invoke reaches the sprite's private shakingHeadActionHandler through the static
 * bridge callShakingHeadActionHandler and returns Unit. The other overrides give the owner class,
 * name and signature that Kotlin reflection reports.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShakingHeadHandlerRef extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        this.invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        CharacterSprite.callShakingHeadActionHandler((CharacterSprite) this.receiver);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CharacterSprite.class);
    }

    @Override
    public final String getName() {
        return "shakingHeadActionHandler";
    }

    @Override
    public final String getSignature() {
        return "shakingHeadActionHandler()V";
    }

    ShakingHeadHandlerRef(CharacterSprite sprite) {
        super(0, sprite);
    }
}
