package com.talvozo.a5dbcsjbasic.character;

import c.d.a.a_2;
import c.d.b.h;
import c.d.b.r;
import c.f.e_2;
import c.p;

/**
 * Zero-argument callable bound to one Npc. Each c() call runs that Npc's blinking step and returns
 * p.a.
 */
final class BlinkingHandler extends h implements a_2 {
    @Override
    public Object c() {
        this.invokeBlinking();
        return p.a;
    }

    public final void invokeBlinking() {
        Npc.tickAdvanceTurn((Npc)this.c_3);
    }

    BlinkingHandler(Npc npc) {
        super(0, npc);
    }

    @Override
    public final String i() {
        return "blinkingActionHandler";
    }

    @Override
    public final String j() {
        return "blinkingActionHandler()V";
    }

    @Override
    public final e_2 h() {
        return r.a(Npc.class);
    }
}
