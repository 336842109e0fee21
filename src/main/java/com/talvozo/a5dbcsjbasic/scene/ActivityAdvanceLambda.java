package com.talvozo.a5dbcsjbasic.scene;

import c.d.a.a_2;
import c.d.b.j;
import c.p;

final class ActivityAdvanceLambda
extends j
implements a_2 {
    final Chapter2Scene activity;

    public final void advanceStage() {
        Chapter2Scene.setActionIndex(this.activity, 20);
        // && binds tighter than ||. At stage 6, pending becomes 5 when moveCount is 0, or when it
        // is 1 and sprite 13 is null.
        if (Chapter2Scene.getStage(this.activity) == 6 && (Chapter2Scene.getSprites(this.activity).get(13) == null && Chapter2Scene.getMoveCount(this.activity) == 1 || Chapter2Scene.getMoveCount(this.activity) == 0)) {
            Chapter2Scene.setPending(this.activity, 5);
        }
    }

    ActivityAdvanceLambda(Chapter2Scene chapter2Scene) {
        super(0);
        this.activity = chapter2Scene;
    }

    public Object c() {
        this.advanceStage();
        return p.a;
    }
}
