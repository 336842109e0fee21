/*
 * Lets a list stop scrolling on demand: canScrollVertically answers true only while the flag set
 * by setScrollEnabled and the parent's own check both allow it.
 */
package com.talvozo.a5dbcsjbasic.view.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 继承自LinearLayoutManager 提供控制滚动方法
 */
public final class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true; horizontal scrolling never reads it.
     */
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 设置是否可以滚动
     */
    public final void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //当设置不能滚动的时候 return
        return scrollEnabled && super.canScrollVertically();
    }
}
