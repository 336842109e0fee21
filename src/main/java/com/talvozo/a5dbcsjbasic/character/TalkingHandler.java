package com.talvozo.a5dbcsjbasic.character;

import c.d.a.a_2;
import c.d.b.h;
import c.d.b.r;
import c.f.e_2;
import c.p;

/**
 * Zero-argument callable bound to one Npc. Each c() call forwards to Npc.tickIdleEnd and returns
 * p.a.
 */
final class TalkingHandler extends h implements a_2 {
    @Override
    public Object c() {
        this.invokeTalking();
        return p.a;
    }

    public final void invokeTalking() {
        Npc.tickIdleEnd((Npc)this.c_3);
    }

    TalkingHandler(Npc npc) {
        super(0, npc);
    }

    @Override
    public final String i() {
        return "talkingActionHandler";
    }

    @Override
    public final String j() {
        return "talkingActionHandler()V";
    }

    @Override
    public final e_2 h() {
        return r.a(Npc.class);
    }
}
