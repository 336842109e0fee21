package com.talvozo.a5dbcsjbasic.scene;

import c.d.a.a_2;
import c.d.b.j;
import c.p;
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;

final class ActivityResumeLambda
extends j
implements a_2 {
    final Chapter2Scene activity;
    final LabeledSprite item;

    public final void resumeIfIdle() {
        // item must be an AnimatedSprite or the cast throws. When nextFrame returns false, target
        // and counter both go back to 20.
        if (!((AnimatedSprite)this.item).nextFrame()) {
            Chapter2Scene.setTarget(this.activity, 20);
            Chapter2Scene.setCounter(this.activity, 20);
        }
    }

    ActivityResumeLambda(Chapter2Scene chapter2Scene, LabeledSprite labeledSprite) {
        super(0);
        this.activity = chapter2Scene;
        this.item = labeledSprite;
    }

    public Object c() {
        this.resumeIfIdle();
        return p.a;
    }
}
