/*
 * Chapter 2 piece screen on top of BasePieceActivity. After the base setup, onCreate picks a
 * stage-board first-hide callback by stage. Stage 1 also gets a full-screen IntroduceView and a
 * callback calling addOverlay(2), stage 4 gets one calling addOverlay(3), and other stages get
 * none. On every stage one Chapter2Scene is shared by the start listener, which queues actions on
 * it, and the stop listener, which resets it. findViewCached memoizes view lookups by id.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.scene.Chapter2Scene;
import com.talvozo.a5dbcsjbasic.view.BasePieceActivity;
import com.talvozo.a5dbcsjbasic.widget.IntroduceView;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;
import com.talvozo.a5dbcsjbasic.widget.StageBoardView;

import java.util.HashMap;

/**
 * 第2章 pieces 界面 第1关显示说明 开始时执行操作 停止时重置
 */
public final class Chapter2PieceActivity extends BasePieceActivity {
    /**
     * Built on first use; maps a view id to the View found for it.
     */
    private HashMap viewCache;

    public Chapter2PieceActivity() {
        super(1, 2, 4, 6);
    }

    // 供回调类调用父类方法
    public static final void selectPiece(Chapter2PieceActivity activity, int index) {
        activity.addOverlay(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getCurrentStage() == 1) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(new IntroduceView(this, 1, 2), layoutParams);

            ((StageBoardView)findViewCached(R.id.stage_board))
                    .setFirstHideCallback(new Chapter2HideCallback(this));
        } else if (getCurrentStage() == 4) {
            ((StageBoardView) findViewCached(R.id.stage_board))
                    .setFirstHideCallback(new Chapter2StageCallback(this));
        }

        Chapter2Scene adapter = new Chapter2Scene(this, getCurrentStage());

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStartListener(new
                Chapter2ListListener(this, adapter));

        ((OperationalView)findViewCached(R.id.operate_view)).setOnStopListener(new
                Chapter2StopCallback(adapter));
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
