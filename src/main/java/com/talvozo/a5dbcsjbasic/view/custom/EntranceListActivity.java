/*
 * Base full-screen activity that shows a horizontal row of entries. onCreate runs the parent
 * setup, sets the layout from getLayoutId and then builds the list. It finds entrance_list through
 * findChildView and gives it a horizontal LinearLayoutManager and an EntranceAdapter filled from
 * getEntrances, whose item clicks go to getItemClickHandler. Subclasses must supply all four
 * abstract members, and their layout must hold a RecyclerView with id entrance_list.
 */
package com.talvozo.a5dbcsjbasic.view.custom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.adapter.EntranceAdapter;
import com.talvozo.a5dbcsjbasic.model.FlagState;

import java.util.List;

/**
 * 带有横向列表的基础视图
 */
public abstract class EntranceListActivity extends FullScreenActivity {

    /**
     * @return 获取目标布局ID
     */
    protected abstract int getLayoutId();

    /**
     * @return 需要加载的入口
     */
    protected abstract List<FlagState> getEntrances();

    /**
     * @return 入口点击事件
     */
    protected abstract Function2<View, Integer, Unit> getItemClickHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setupEntranceList so the entrance_list view exists when it is looked up.
        setContentView(getLayoutId());

        setupEntranceList();
    }

    /**
     * @return 获取目标子视图
     */
    public abstract View findChildView(int viewId);

    /**
     * 设置入口列表
     */
    private final void setupEntranceList() {
        //设置横向入口列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView entranceList = (RecyclerView) findChildView(R.id.entrance_list);
        // Fails at once, naming entrance_list, if findChildView returns null, before any call is
        // made on the list.
        Intrinsics.checkNotNullExpressionValue(entranceList, "entrance_list");
        entranceList.setLayoutManager(layoutManager);

        EntranceAdapter adapter = new EntranceAdapter(getEntrances());
        adapter.setClickListener(getItemClickHandler());
        entranceList = (RecyclerView) findChildView(R.id.entrance_list);
        Intrinsics.checkNotNullExpressionValue(entranceList, "entrance_list");
        entranceList.setAdapter(adapter);
    }
}
