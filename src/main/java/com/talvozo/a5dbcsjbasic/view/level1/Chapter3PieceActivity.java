/*
 * Chapter 3 piece screen on top of BasePieceActivity. After the base setup, stage 1 alone gets a
 * full-screen IntroduceView and a stage-board callback calling addOverlay(4). Every stage creates
 * one Chapter3Scene: the start listener queues actions on it, and the stop listener resets it
 * through the GL surface view's event queue. Tapping the fail image hides it and stops the operate
 * view. findViewCached memoizes view lookups by id.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.scene.Chapter3Scene;
import com.talvozo.a5dbcsjbasic.view.BasePieceActivity;
import com.talvozo.a5dbcsjbasic.widget.IntroduceView;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;
import com.talvozo.a5dbcsjbasic.widget.StageBoardView;

import java.util.HashMap;

/**
 * 第3章 pieces 界面 第1关显示说明 开始时执行操作 停止时重置
 */
public final class Chapter3PieceActivity extends BasePieceActivity {
    /**
     * Built on first use; maps a view id to the View found for it.
     */
    private HashMap viewCache;

    public Chapter3PieceActivity() {
        super(1, 3, 4, 6);
    }

    // 供回调类调用父类方法
    public static final void selectPiece(Chapter3PieceActivity activity, int index) {
        activity.addOverlay(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getCurrentStage() == 1) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(new IntroduceView(this, 1, 3), layoutParams);

            ((StageBoardView)findViewCached(R.id.stage_board))
                    .setFirstHideCallback(new Chapter3HideCallback(this));
        }

        Chapter3Scene adapter = new Chapter3Scene(this, getCurrentStage());

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStartListener(new
                Chapter3ListListener(this, adapter));

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStopListener(new
                Chapter3GlCallback(this, adapter));

        ((ImageView)findViewCached(R.id.fail)).setOnClickListener(new
                Chapter3FailClickListener(this));
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A null result is stored too, but get then returns null, so that id is looked up
            // again each time.
            viewCache.put(id, view);
        }
        return view;
    }
}
