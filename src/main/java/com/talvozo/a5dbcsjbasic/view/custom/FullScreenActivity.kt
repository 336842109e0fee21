/*
 * Base activity that keeps every screen in sticky immersive full-screen mode. The same system UI
 * flags are set in onCreate, again whenever the window regains focus, and again after the soft
 * keyboard is hidden. Between onResume and onPause it keeps the screen on and keeps the shared
 * BackgroundMusicManager playing. A touch-down outside the focused EditText hides the keyboard
 * before the event is dispatched normally. On API 23 and later, onStart requests any missing
 * permission, and the result handler reports each denial through the overridable
 * onPermissionDenied and then recreates the activity.
 */
package com.talvozo.a5dbcsjbasic.view.custom

import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager

/**
 * Activity 的基类，隐藏手机原有的系统栏，显示一个全屏的界面.
 */
abstract class FullScreenActivity : AppCompatActivity() {
    /**
     * These permissions are requested together under request code 1, which is the code
     * onRequestPermissionsResult checks for.
     */
    companion object {
        private val requiredPermissions = arrayOf(
            Manifest.permission.INTERNET
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The LAYOUT flags let content extend under the status and navigation bars, and
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        window.decorView.systemUiVisibility =
            SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.d("FullScreenActivity", "onWindowFocusChanged, hasFocus=$hasFocus")
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The flags are reapplied only when focus returns; losing focus leaves them unchanged.
            window.decorView.systemUiVisibility =
                SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onResume() {
        super.onResume()
        // 保持屏幕亮起
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        BackgroundMusicManager.instance.startPlayback()
    }

    override fun onPause() {
        super.onPause()
        // This undoes exactly what onResume added, so the screen-on flag and the music last only
        // while the activity is in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        BackgroundMusicManager.instance.pausePlayback()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // currentFocus may be null, but isTouchOutsideEditText returns false for null and for
            // any view that is not an EditText, so the !! below is reached only with a focused
            // EditText.
            if (isTouchOutsideEditText(v, ev)) {
                Log.d("FullScreenActivity", "hide keyboard")
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The comparisons are strict, so a touch exactly on an edge counts as outside. With left 100
     * and width 200, x 150 is inside while x 100 or x 300 is outside.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = left + v.width
            val bottom = top + v.height
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val im = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            // Restores the immersive flags after the keyboard is asked to hide; nothing happens
            // when the focused view has no window token.
            window.decorView.systemUiVisibility =
                SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /*
     * 动态获取应用所需的权限（API 23+）
     */
    @TargetApi(23)
    override fun onStart() {
        // The loop stops at the first permission that is not granted, and then the whole array is
        // requested, not just the missing one.
        if (Build.VERSION.SDK_INT >= 23) {
            var needCheck = false
            for (pms in requiredPermissions) {
                if (checkSelfPermission(pms) != PackageManager.PERMISSION_GRANTED) {
                    needCheck = true
                    break
                }
            }
            if (needCheck) {
                requestPermissions(requiredPermissions, 1)
            }
        }
        super.onStart()
    }

    /*
     * 根据应用权限获取的情况决定有关功能的开启关闭（API 23+）
     */
    @TargetApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    onPermissionDenied(permissions[i])
                }
            }
            // recreate runs whether or not anything was denied, so onCreate and onStart run again
            // on a fresh instance.
            recreate()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /*
     * 用户不同意获取权限（API 23+）
     */
    open fun onPermissionDenied(permission: String) {
        // The default only logs; subclasses override this to react to a denied permission.
        Log.d("FullScreenActivity", "permission denied: $permission")
    }
}
