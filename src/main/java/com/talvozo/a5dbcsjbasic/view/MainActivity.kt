/*
 * Shows the home screen as an entrance list of three plates, starts the map music and tags Bugly
 * crash reports with the stored user account. The base EntranceListActivity gets the layout, the
 * entrances and the click handler through the overridden getters. Item clicks go to
 * MainItemClickHandler and the settings button to SettingsOpenListener.
 */
package com.talvozo.a5dbcsjbasic.view

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager.instance as BackgroundMusicManager
import com.talvozo.a5dbcsjbasic.common.PrefsUtil.instance as PrefsUtil
import com.talvozo.a5dbcsjbasic.model.FlagState
import com.talvozo.a5dbcsjbasic.view.custom.EntranceListActivity
import com.tencent.bugly.Bugly

class MainActivity : EntranceListActivity() {

    /**
     * Only the first plate passes true, and the other two keep FlagState's default.
     */
    private val plates = arrayListOf(FlagState(R.mipmap.junior_plate, true),
            FlagState(R.mipmap.middle_plate),
            FlagState(R.mipmap.senior_plate))

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findChildView(R.id.setting) as ImageButton).setOnClickListener(SettingsOpenListener(this))

        BackgroundMusicManager.playResource(R.raw.map_bgm)
        Bugly.setUserId(this,PrefsUtil.userAccount)
    }

    override fun getItemClickHandler(): (view: View, position: Int) -> Unit {
        return MainItemClickHandler(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getEntrances(): ArrayList<FlagState> {
        return plates
    }

    /**
     * Created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Caches looked-up child views by id
    override fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null reads the same as a miss, so an id that is absent from the layout calls
        // findViewById again on every lookup.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
