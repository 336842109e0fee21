/*
 * Level-1 chapter menu built on EntranceListActivity. It supplies the layout, four chapter entries
 * and a chapter click handler, and wires the back button. On every onStart it rebuilds each
 * entry's visible and enabled state from stored progress, then refreshes the list.
 */
package com.talvozo.a5dbcsjbasic.view.level1

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.common.PrefsUtil
import com.talvozo.a5dbcsjbasic.model.FlagState
import com.talvozo.a5dbcsjbasic.view.custom.EntranceListActivity

/**
 * 初级关卡的主菜单.
 * 设置了基本的返回事件处理，并对每个章节的显示状态和可点击状态进行管理，还负责章节点击事件处理的绑定.
 */
class JuniorPlateActivity : EntranceListActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_junior_plate
    /**
     * getEntrances returns these same FlagState objects, so the flags changed in onStart reach the
     * list once notifyDataSetChanged runs.
     */
    private val entrances = listOf(
        FlagState(R.mipmap.junior_chapter_one_plate),
        FlagState(R.mipmap.junior_chapter_two_plate),
        FlagState(R.mipmap.junior_chapter_three_plate),
        FlagState(R.mipmap.junior_chapter_four_plate)
    )
    override fun getEntrances() = entrances

    private val level: Int = 1
    override fun getItemClickHandler(): (View, Int) -> Unit
        = ChapterClickListener(this)

    override fun findChildView(viewId: Int): View? = findViewById(viewId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(ResourceIds.id.back).setOnClickListener(BackClickListener(this))
    }


    override fun onStart() {
        super.onStart()
        // 阻止非顺序选择关卡
        val lastChapter = PrefsUtil.instance.getLastChapterLevel(level)
        val passInfo = PrefsUtil.instance.getPassInfoParts()
        // Every entry is disabled, and entry i is visible when i is 0, when passInfo[2] exceeds 1,
        // or when passInfo[1] exceeds i. With passInfo[1] at 2 and passInfo[2] at 1, entries 0 and
        // 1 show and entries 2 and 3 hide.
        for (i in entrances.indices) {
            entrances[i].let {
                it.enabled = false
                it.visible =
                        i == 0 || (passInfo[2] > 1||passInfo[1] > i)
            }
        }
        // lastChapter is 1-based and must lie within 1..entrances.size, or the index throws.
        entrances[lastChapter - 1].enabled = true

        val entrancesList = findViewById<RecyclerView>(ResourceIds.id.entrance_list)
        entrancesList.adapter.notifyDataSetChanged()
    }

    /**
     * Exposes the private level to Java as the static levelOf(activity).
     */
    companion object {
        /**
         * 获取级别
         */
        @JvmStatic
        @get:JvmName("levelOf")
        val JuniorPlateActivity.level
            get() = level
    }

}
