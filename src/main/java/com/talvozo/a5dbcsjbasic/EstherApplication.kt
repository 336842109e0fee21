/*
 * Sets up process-wide state at startup: it publishes the application context, starts Bugly crash
 * reporting with automatic upgrade checks and preloads an interstitial ad. On termination it frees
 * the background music player and the sound manager.
 */
package com.talvozo.a5dbcsjbasic

import android.app.Application
import android.content.Context
import com.talvozo.a5dbcsjbasic.common.AdManager
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

class EstherApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext

        // 初始化bugly
        val context = applicationContext
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
        Bugly.setIsDevelopmentDevice(context, false)

        // 自动初始化bugly升级组件
        Beta.autoCheckUpgrade = true

        AdManager.instance.loadInterstitialAd(null)
    }

    override fun onTerminate() {
        BackgroundMusicManager.instance.releasePlayer()
        SoundManager.instance.release()
        super.onTerminate()
    }

    companion object {
        /**
         * Because this is lateinit, reading it before onCreate assigns it throws, and only this
         * class can set it.
         */
        lateinit var appContext: Context
            private set
    }
}
