/*
 * Chapter 4 piece screen on top of BasePieceActivity, with no intro view and no stage-board
 * callback on any stage. After the base setup, onCreate creates one Chapter4Scene. The start
 * listener queues actions on it, and the stop listener resets it through the GL surface view's
 * event queue. A tap on the fail image hides it and stops the operate view.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.scene.Chapter4Scene;
import com.talvozo.a5dbcsjbasic.view.BasePieceActivity;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;

import java.util.HashMap;

/**
 * 第4章 pieces 界面 开始时执行操作 停止时重置
 */
public final class Chapter4PieceActivity extends BasePieceActivity {
    /**
     * Built on first use; maps a view id to the View found for it, and a null result is looked up
     * again on each call.
     */
    private HashMap viewCache;

    public Chapter4PieceActivity() {
        super(1, 4, 4, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Chapter4Scene adapter = new Chapter4Scene(this, getCurrentStage());

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStartListener(new
                Chapter4ListListener(this, adapter));

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStopListener(new
                Chapter4GlCallback(this, adapter));

        ((ImageView)findViewCached(R.id.fail)).setOnClickListener(
                new Chapter4FailClickListener(this));
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
