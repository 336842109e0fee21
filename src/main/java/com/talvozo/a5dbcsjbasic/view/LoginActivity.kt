/*
 * Runs the phone-number sign-in screen. On create it tries to skip the form: a stored visitor
 * account goes straight to MainActivity, and a stored token starts a background auto-login.
 * Otherwise the screen switches between login and register modes, and `status` decides which
 * request the submit button sends. Each network call is an AsyncTask whose field stays non-null
 * while it runs, so repeated taps are ignored. Each task clears its field in onPostExecute and
 * onCancelled. A successful result writes the token and account through PrefsUtil, then opens
 * MainActivity and finishes this activity.
 */
package com.talvozo.a5dbcsjbasic.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.common.PrefsUtil.instance as PrefsUtil
import com.talvozo.a5dbcsjbasic.common.ProgressManager.Companion.instance as ProgressManager
import com.talvozo.a5dbcsjbasic.common.ToastManager.instance as ToastManager
import com.talvozo.a5dbcsjbasic.network.NetworkClient.instance as NetworkClient
import com.talvozo.a5dbcsjbasic.view.custom.FullScreenActivity
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.ResponseBody

import com.alibaba.fastjson.JSON

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Random

/**
 * A [LoginActivity] screen that offers login via phone number/vcode.
 */

class LoginActivity : FullScreenActivity() {
    /**
     * Each of these four fields is non-null only while its task is in flight. The matching attempt
     * method returns early when the field is set, and the task's onPostExecute or onCancelled sets
     * it back to null.
     */
    private var registerTask: UserRegisterTask? = null   // 注册的异步任务
    private var autoLoginTask: UserAutoLoginTask? = null // 自动登录的异步任务
    private var loginTask: UserLoginTask? = null         // 登录的异步任务
    private var verificationCodeTask: RequestVerificationCodeTask? = null    // 发送验证码的异步任务

    // region : 一些固定值
    companion object {
        private const val LOG_TAG = "LoginActivity"
    }
    // endregion

    // region : 内部类 & 枚举
    enum class Status {
        LOGIN,          // 登录模式
        REGISTER,       // 注册模式
        AUTO_LOGIN,     // (默认)自动登录模式
    }

    /**
     * `message` holds the text shown to the user on failure. After a successful register or login
     * it holds the server token instead, which onPostExecute stores as the user token.
     */
    class Result(
        val success: Boolean,           // 成功与否
        val message: String? = null    // 附带消息
    ) {
        /**
         * Used only for readable logging of a task outcome.
         */
        override fun toString(): String {
            return "Result(success: $success,message: $message)"
        }
    }
    // endregion

    // 当前的状态
    var status = Status.AUTO_LOGIN
        /**
         * `status` starts as AUTO_LOGIN and changes only through showLoginMode or
         * showRegisterMode. submitForm treats AUTO_LOGIN like LOGIN, while switchMode moves
         * AUTO_LOGIN to register mode.
         */
        private set
    // 倒计时器
    private var countDownTimer = VerificationCountdownTimer(this, 60 * 1000, 1000)

    // region : 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // This call can start MainActivity and call finish() at once. finish() does not end
        // onCreate, so the listener setup below still runs on a closing activity.
        tryAutoLogin()

        // Set up the login form.
        jump.setOnClickListener(ModeSwitchClickListener(this))
        verification_code.setOnEditorActionListener(LoginEditorActionListener(this))
        sign_in_button.setOnClickListener(LoginSubmitClickListener(this))
        get_verification_code.setOnClickListener(RequestCodeClickListener(this))
        visitor_login.setOnClickListener(VisitorLoginClickListener(this))
    }

    override fun onDestroy() {
        // A countdown still running would keep updating this finished screen.
        countDownTimer.cancel()
        super.onDestroy()
    }
    // endregion

    // 游客登录
    fun loginAsVisitor() {
        // Clearing everything first discards any earlier token. The account is then set to the
        // visitor prefix followed by a random number from 0 to 99999999. tryAutoLogin sees that
        // prefix and enters without a network call.
        PrefsUtil.clearAllData()
        PrefsUtil.userAccount = "游客_${(Random().nextInt(100000000))}"
        tryAutoLogin()
    }

    // region : 对应点击事件的成员方法
    // 按下登录或注册按钮
    fun submitForm() {
        // Any status other than REGISTER, including AUTO_LOGIN after a failed auto-login, sends a
        // login request.
        if (status == Status.REGISTER) {
            attemptRegister()
        } else {
            attemptLogin()
        }
    }

    // 请求验证码
    fun requestVerificationCode(isLogin: Boolean) {
        // Only one code request may run at a time. While one runs, further taps do nothing.
        if (verificationCodeTask != null) {
            return
        }

        // Reset errors.
        phoneNumber.error = null
        verification_code.error = null

        // The local `phoneNumber` shadows the synthetic view property. From here on, the view must
        // be reached as `this.phoneNumber`.
        val phoneNumber = phoneNumber.text.toString()

        var cancel = false
        var viewToFocus: View? = null

        // region : Check for a phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            this.phoneNumber.error = getString(R.string.error_field_required)
            viewToFocus = this.phoneNumber
            cancel = true
        } else if (!isValidPhone(phoneNumber)) {
            this.phoneNumber.error = getString(R.string.error_invalid_phone)
            viewToFocus = this.phoneNumber
            cancel = true
        }
        // endregion

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            viewToFocus?.requestFocus()
        } else {
            // Only the phone number is checked here. `isLogin` is passed through so the server can
            // tell a login code from a registration code.
            verificationCodeTask = RequestVerificationCodeTask(phoneNumber, isLogin)
            verificationCodeTask!!.execute(null as Void?)
        }
    }
    // endregion

    // region : 私有方法
    // 注册
    private fun attemptRegister() {
        // Registration uses its own task field, so a pending login request does not block it.
        if (registerTask != null) {
            return
        }

        // Reset errors.
        phoneNumber.error = null
        verification_code.error = null

        // Store values at the time of the login attempt.
        val phoneNumber = this.phoneNumber.text.toString()
        val verificationCode = this.verification_code.text.toString()

        var cancel = false
        var viewToFocus: View? = null

        // region : Check for a verification code.
        if (TextUtils.isEmpty(verificationCode)) {
            // An empty code reuses the "invalid" message rather than the "required" one.
            this.verification_code.error = getString(R.string.error_invalid_verification_code)
            viewToFocus = this.verification_code
            cancel = true
        }
        // endregion

        // region : Check for a phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            // The phone check runs after the code check. When both fields fail, each field shows
            // its error, but `viewToFocus` ends on the phone field.
            this.phoneNumber.error = getString(R.string.error_field_required)
            viewToFocus = this.phoneNumber
            cancel = true
        } else if (!isValidPhone(phoneNumber)) {
            this.phoneNumber.error = getString(R.string.error_invalid_phone)
            viewToFocus = this.phoneNumber
            cancel = true
        }
        // endregion

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            viewToFocus?.requestFocus()
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true)
            // The form is hidden before the task starts. Every result path, and cancellation,
            // calls showProgress(false) to bring it back.
            registerTask = UserRegisterTask(phoneNumber, verificationCode)
            registerTask!!.execute(null as Void?)
        }
    }

    // 登录
    private fun attemptLogin() {
        // Validation here matches attemptRegister exactly. The two differ only in which task they
        // start and which field guards re-entry.
        Log.d(LOG_TAG, "attempLogin()")
        if (loginTask != null) {
            return
        }

        // Reset errors.
        phoneNumber.error = null
        verification_code.error = null

        // Store values at the time of the login attempt.
        val phoneNumber = this.phoneNumber.text.toString()
        val verificationCode = this.verification_code.text.toString()

        var cancel = false
        var viewToFocus: View? = null

        // region : Check for a verification code.
        if (TextUtils.isEmpty(verificationCode)) {
            this.verification_code.error = getString(R.string.error_invalid_verification_code)
            viewToFocus = this.verification_code
            cancel = true
        }
        // endregion

        // region : Check for a phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            this.phoneNumber.error = getString(R.string.error_field_required)
            viewToFocus = this.phoneNumber
            cancel = true
        } else if (!isValidPhone(phoneNumber)) {
            this.phoneNumber.error = getString(R.string.error_invalid_phone)
            viewToFocus = this.phoneNumber
            cancel = true
        }
        // endregion

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            viewToFocus?.requestFocus()
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true)
            // execute() with no arguments is equivalent to the `null as Void?` form used
            // elsewhere, since doInBackground ignores its params.
            loginTask = UserLoginTask(phoneNumber, verificationCode)
            loginTask!!.execute()
        }
    }

    // 尝试自动登录
    private fun tryAutoLogin() {
        // 游客跳过验证
        if (PrefsUtil.userAccount.startsWith("游客_")) {
            // The visitor check comes before the auto-login guard and needs no token. Any account
            // that begins with the visitor prefix is let in directly.
            val mainIntent = Intent(applicationContext,
                com.talvozo.a5dbcsjbasic.view.MainActivity::class.java)
            startActivity(mainIntent)
            ToastManager.show("登录成功", Toast.LENGTH_LONG)
            finish()
            return
        }

        // never do again
        if (autoLoginTask != null) {
            return
        }

        // An empty token means there is nothing to send. The form is then shown in login mode,
        // which also moves `status` off AUTO_LOGIN.
        if (PrefsUtil.userToken.isNotEmpty()) {
            showProgress(true)
            autoLoginTask = UserAutoLoginTask()
            autoLoginTask!!.execute()
        } else {
            Log.d(LOG_TAG, "token is empty, can't auto login")
            showLoginMode()
        }
    }

    // 验证手机号是否有效
    private fun isValidPhone(phoneNumber: String): Boolean {
        // The pattern requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
        // digits. A number with 2 as its second digit fails, and so does a 10-digit input. The
        // pattern is compiled again on every call.
        val pattern: java.util.regex.Pattern = java.util.regex.Pattern
            .compile("^[1][34578][0-9]{9}$")
        return pattern.matcher(phoneNumber).matches()
    }

    // 正在加载时的进度条的显示
    private fun showProgress(show: Boolean) {
        // Visibility is set at once and again in the animation-end listeners, so each view ends in
        // the right state even if the fade is cut short. The alpha animation runs from the view's
        // current alpha to 0 or 1 over the system's short animation time.
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        login_form.visibility = if (show) View.GONE else View.VISIBLE
        login_form.animate()
            .setDuration(shortAnimTime)
            .alpha((if (show) 0 else 1).toFloat())
            .setListener(
                LoginFormAnimatorListener(
                    this,
                    show
                )
            )

        login_progress.visibility = if (show) View.VISIBLE else View.GONE
        // progress_layout always follows login_progress, both here and in
        // LoginProgressAnimatorListener.
        progress_layout.visibility = if (!show) View.GONE else View.VISIBLE
        login_progress.animate().setDuration(shortAnimTime)
            .alpha((if (show) 1 else 0).toFloat())
            .setListener(
                LoginProgressAnimatorListener(
                    this,
                    show
                )
            )
    }

    // 切换一下模式
    fun switchMode() {
        // Calling this in AUTO_LOGIN, before any mode has been shown, goes to register mode
        // through the else branch.
        when (status) {
            Status.LOGIN -> showRegisterMode()
            Status.REGISTER -> showLoginMode()
            else -> showRegisterMode()
        }
    }

    // 显示登录模式所需要的界面
    private fun showLoginMode() {
        // Each mode sets the button text, the keyboard action label and the switch link together.
        // Updating `status` last keeps submitForm in step with what is on screen.
        login_form.visibility = View.VISIBLE
        sign_in_button.text = "登录"
        verification_code.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE)
        jump.text = "立即注册"
        status = Status.LOGIN
    }

    // 显示注册模式所需要的界面
    private fun showRegisterMode() {
         login_form.visibility = View.VISIBLE
        sign_in_button.text = "注册"
        verification_code.setImeActionLabel("注册", EditorInfo.IME_ACTION_DONE)
        jump.text = "立即登录"
        status = Status.REGISTER
    }
    // endregion

    // region : 各大监听器事件
    // region : 发送验证码的异步任务【】
    inner class RequestVerificationCodeTask internal constructor(
        private val phoneNumber: String,
        private val isLogin: Boolean
    ) : AsyncTask<Void, Void, Result>() {

        override fun doInBackground(vararg params: Void): Result? {
            return try {
                // Any exception thrown below, including a ClassCastException when the body is not
                // a JSON object or `msg` is not a string, is caught by the handlers at the end. It
                // is turned into a failed Result rather than crashing.
                val response = NetworkClient.sendMessageCode(phoneNumber, isLogin)

                // region : Deal with Response
                if (response != null) {
                    val jsonString = response.string()
                    if (jsonString != null) {
                        val json = JSON.parse(jsonString) as Map<*, *>
                        // The body is parsed with fastjson. The code may arrive as text or as a
                        // number, so "ok", "OK", "200" and the integer 200 all count as success.
                        // Any other code is a rejection, and the server's `msg` is shown if it has
                        // one.
                        if (json.containsKey("code"))
                        // 注意code为字符串还是数字类型！
                            if ((json["code"] == "ok")
                                || (json["code"] == "OK")
                                || (json["code"] == "200")
                                || (json["code"] == 200)
                            ) {
                                // Accept
                                Result(true)
                            } else {
                                // Reject
                                Result(false, json["msg"] as String?)
                            }
                        else {
                            // json中不包含关键字code
                            Result(false, "请求失败")
                        }
                    } else {
                        // response中没有数据
                        Result(false, "请求失败")
                    }
                } else {
                    // response为null
                    Result(false, "请求失败")
                }
                // endregion
            } catch (e: SocketTimeoutException) {
                // Each known network failure maps to its own message. Everything else is logged,
                // reported to Bugly through CrashReport, and shown as a generic failure.
                Result(false, "连接超时，请检查网络")
            } catch (e: ConnectException) {
                Result(false, "连接服务器失败，请检查网络")
            } catch (e: InterruptedException) {
                Result(false, "请求取消")
            } catch (e: Exception) {
                Log.e(LOG_TAG, Log.getStackTraceString(e))
                CrashReport.postCatchedException(e)
                Result(false, "请求失败")
            }
        }

        /**
         * The button is disabled and the 60-second timer with one-second ticks starts before the
         * request is sent. This prevents a second request even while the network call is still
         * pending.
         */
        override fun onPreExecute() {
            get_verification_code.isEnabled = false
            get_verification_code.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.translucence))
            countDownTimer.start()

            super.onPreExecute()
        }

        override fun onPostExecute(result: Result) {
            // The field is cleared first so the user can request a new code after a failure. The
            // button itself stays disabled until the timer's onFinish runs.
            verificationCodeTask = null
            if (result.success) {
                // 获取验证码成功
                ToastManager.show("验证码发送成功", Toast.LENGTH_LONG)
                verification_code.requestFocus()
            } else {
                // 获取验证码失败
                ToastManager.show(result.message ?: "获取验证码失败，请重试", Toast.LENGTH_LONG)
                // cancel() stops the ticks, and onFinish() is then called directly so its
                // finishing work happens now instead of waiting for the countdown.
                countDownTimer.cancel()
                countDownTimer.onFinish()
            }
        }

        /**
         * Cancellation releases the task field and resets the timer the same way a failed send
         * does.
         */
        override fun onCancelled() {
            // 异步任务被取消
            verificationCodeTask = null
            countDownTimer.cancel()
            countDownTimer.onFinish()
        }
    }
    // endregion

    // region : 注册的异步任务【】
    inner class UserRegisterTask internal constructor(
        private val phoneNumber: String,
        private val verificationCode: String
    ) : AsyncTask<Void, Void, Result>() {

        override fun doInBackground(vararg params: Void): Result? {

            return try {
                lateinit var result: Result
                // A null body and an absent `code` key both give a generic failure. A response
                // that does not parse as a JSON object throws and reaches the generic handler.
                val response: ResponseBody? = NetworkClient.postRegister(phoneNumber, verificationCode)

                // region : Deal with Response
                val responseString = response?.string()
                if (responseString != null) {
                    val json = JSON.parse(responseString) as Map<*, *>
                    result = Result(false, "请求失败")     // Default
                    if (json.containsKey("code")) {
                        val code = json["code"]
                        // Code 0, as number or text, means success, and the token is read from the
                        // top level of the JSON. If `token` is missing or not a string, the cast
                        // throws and the generic handler returns a register failure.
                        if (code == 0 || code == "0") {
                            // 注册成功
                            result = Result(true, json["token"] as String)
                            // Old preferences are wiped here on the background thread, before
                            // onPostExecute writes the new token and account. Because of this
                            // order, the fresh values are not erased.
                            PrefsUtil.clearAllData()
                        } else {
                            // Each failure code is accepted as either a number or a string. For
                            // example, 2 and "2" both give the already-registered message, and -3
                            // and "-3" both give the wrong-code message. Unlisted codes fall back
                            // to a general register failure.
                            result = when {
                                code == 1 || code == "1" -> Result(false, "注册失败")
                                code == 2 || code == "2" -> Result(false, "该手机号已经被注册")
                                code == -1 || code == "-1" -> Result(false, "参数错误")
                                code == -2 || code == "-2" -> Result(false, "验证码失效")
                                code == -3 || code == "-3" -> Result(false, "验证码错误")
                                code == -4 || code == "-4" -> Result(false, "请求中断")
                                else -> Result(false, "注册失败")
                            }
                        }
                        // `result` is always assigned before this read. It starts as the default
                        // failure and is then replaced by the success or failure branch.
                        result
                    } else {
                        // json中没有'code'字段
                        Result(false, "请求失败")
                    }
                } else {
                    // response is null
                    Result(false, "请求失败")
                }
                // endregion
            } catch (e: SocketTimeoutException) {
                Result(false, "连接超时，请检查网络")
            } catch (e: ConnectException) {
                Result(false, "连接服务器失败，请检查网络")
            } catch (e: InterruptedException) {
                Result(false, "取消注册")
            } catch (e: Exception) {
                Log.e(LOG_TAG, Log.getStackTraceString(e))
                CrashReport.postCatchedException(e)
                Result(false, "注册失败")
            }
        }

        /**
         * The progress view is hidden on both outcomes. On failure the message is shown as an
         * error on the verification code field.
         */
        override fun onPostExecute(result: Result) {
            registerTask = null
            showProgress(false)
            if (result.success) {
                // A success from this task always carries the token string, so the empty fallback
                // applies only if `message` were null.
                PrefsUtil.userToken = result.message ?: ""
                PrefsUtil.userAccount = phoneNumber

                val mainIntent = Intent(applicationContext, com.talvozo.a5dbcsjbasic.view.MainActivity::class.java)
                startActivity(mainIntent)
                ToastManager.show("注册成功", Toast.LENGTH_LONG)
                finish()
            } else {
                verification_code.error = result.message
                verification_code.requestFocus()
            }
        }

        /**
         * Cancellation only releases the guard and shows the form again. No preferences are
         * changed.
         */
        override fun onCancelled() {
            registerTask = null
            showProgress(false)
        }
    }
    // endregion

    // region : (默认)自动登录的异步任务【】
    // 自动登录任务
    inner class UserAutoLoginTask internal constructor() : AsyncTask<Void, Void, Result>() {

        override fun doInBackground(vararg params: Void): Result? {

            return try {
                lateinit var result: Result
                // This request takes no arguments and relies on NetworkClient for the stored
                // credentials. Only code 200, as number or text, counts as success.
                val response = NetworkClient.postLoginWithToken()

                // region : Deal with Response
                if (response != null) {
                    val responseString = response.string()
                    if (responseString != null) {
                        val json = JSON.parse(responseString) as Map<*, *>
                        if (json.containsKey("code")) {
                            if ((json["code"] == 200) || (json["code"] == "200")
                            ) {
                                result = Result(true)
                                // On success the `result` object must hold `passNum`, which is
                                // cast to BigDecimal and truncated to a Long for ProgressManager.
                                // A missing or differently typed value throws and is reported as a
                                // generic login failure.
                                val resultMap = (json["result"] as Map<*, *>)
                                ProgressManager.syncProgress(
                                    (resultMap["passNum"] as BigDecimal).toLong()
                                )
                            } else {
                                // Reject
                                result =
                                    Result(false, json["msg"] as String? ?: "登录失败")
                            }
                        } else {
                            // json map 里面不包含"code"
                            result = Result(false, "请求失败")
                        }
                        result
                    } else {
                        // response 对应的 body 为 null
                        Result(false, "请求失败")
                    }
                } else {
                    // response 为 null
                    Result(false, "请求失败")
                }
                // endregion
            } catch (e: SocketTimeoutException) {
                Result(false, "连接超时，请检查网络")
            } catch (e: ConnectException) {
                Result(false, "连接服务器失败，请检查网络")
            } catch (e: InterruptedException) {
                Result(false, "取消登录")
            } catch (e: Exception) {
                Log.e(LOG_TAG, Log.getStackTraceString(e))
                CrashReport.postCatchedException(e)
                Result(false, "登录失败")
            }
        }

        /**
         * On failure only a toast appears. showProgress(false) brings the form back while `status`
         * stays AUTO_LOGIN, so a submit then tries a normal login.
         */
        override fun onPostExecute(result: Result) {
            autoLoginTask = null
            showProgress(false)
            if (result.success) {
                // 自动登录成功
                val mainIntent = Intent(applicationContext,
                    com.talvozo.a5dbcsjbasic.view.MainActivity::class.java)
                startActivity(mainIntent)
                ToastManager.show("登录成功", Toast.LENGTH_LONG)
                finish()
            } else {
                // 自动登录失败
                ToastManager.show(result.message ?: "登录失败", Toast.LENGTH_LONG)
            }
        }

        override fun onCancelled() {
            // 异步任务被取消
            autoLoginTask = null
            showProgress(false)
        }
    }
    // endregion

    // region : 登录的异步任务【】
    inner class UserLoginTask internal constructor(
        private val phoneNumber: String,
        private val verificationCode: String)
        : AsyncTask<Void, Void, Result>() {
        override fun doInBackground(vararg params: Void): Result {
            return try {
                lateinit var result: Result
                // Unlike the auto-login path, the token is nested inside `result` here rather than
                // at the top level.
                val response = NetworkClient.postLoginNoToken(phoneNumber, verificationCode)

                // region : Deal with Response
                if (response != null) {
                    val responseString = response.string()
                    if (responseString != null) {
                        val json = JSON.parse(responseString) as Map<*, *>
                        if (json.containsKey("code")) {

                            if ((json["code"] == 200) || (json["code"] == "200")) {
                                // 成功匹配
                                result = Result(true, (json["result"] as Map<*, *>)["token"] as String)

                                // 读取passNum
                                val resultMap = json["result"] as Map<*, *>
                                val passNum = (resultMap["passNum"] as BigDecimal).toLong()
                                // Stored data is kept when the same phone number logs in again and
                                // cleared when the account changes. The clear runs before the
                                // progress sync.
                                if (phoneNumber != PrefsUtil.userAccount) PrefsUtil.clearAllData()

                                // 同步通关关数
                                ProgressManager.syncProgress(passNum)

                            } else {
                                // Reject
                                result = Result(false, json["msg"] as String? ?: "登录失败")
                            }
                        } else {
                            // Every branch assigns `result` before the single return below, so the
                            // lateinit property is always set.
                            result = Result(false, "请求失败")
                        }
                    } else {
                        result = Result(false, "请求失败")
                    }
                } else {
                    result = Result(false, "请求失败")
                }
                // endregion

                result
            } catch (e: SocketTimeoutException) {
                Result(false, "连接超时，请检查网络")
            } catch (e: ConnectException) {
                Result(false, "连接服务器失败，请检查网络")
            } catch (e: InterruptedException) {
                Result(false, "取消登录")
            } catch (e: Exception) {
                Log.e(LOG_TAG, Log.getStackTraceString(e))
                CrashReport.postCatchedException(e)
                Result(false, "登录失败")
            }
        }

        /**
         * Success and failure handling mirror UserRegisterTask. The token and phone number are
         * saved, then MainActivity opens; otherwise the error is shown on the code field.
         */
        override fun onPostExecute(result: Result) {
            loginTask = null
            showProgress(false)
            if (result.success) {
                // 登录成功
                PrefsUtil.userToken = result.message ?: ""
                PrefsUtil.userAccount = phoneNumber

                val mainIntent = Intent(applicationContext,
                    com.talvozo.a5dbcsjbasic.view.MainActivity::class.java)
                startActivity(mainIntent)
                ToastManager.show("登录成功", Toast.LENGTH_LONG)
                finish()
            } else {
                // 登录失败

                verification_code.error = result.message
                verification_code.requestFocus()
            }
        }

        /**
         * Only the guard and the form are restored on cancellation. Stored preferences stay as
         * they were.
         */
        override fun onCancelled() {
            // 异步任务被取消
            loginTask = null
            showProgress(false)
        }
    }
    // endregion

    // region : 修改进度条动画Listener内部类
    private class LoginFormAnimatorListener internal constructor(
        loginActivity: LoginActivity,
        private val show: Boolean
    ) : AnimatorListenerAdapter() {

        /**
         * The listener holds the activity only weakly. If the activity has been collected when the
         * fade ends, get() returns null and nothing is touched.
         */
        private val weakReference = WeakReference(loginActivity)

        override fun onAnimationEnd(animation: Animator) {
            weakReference.get()?.also {
                // This repeats the visibility set in showProgress, so the form stays hidden after
                // fading out and visible after fading in.
                it.login_form.visibility =
                    if (show) View.GONE else View.VISIBLE
            }
        }

    }

    private class LoginProgressAnimatorListener internal constructor(
        loginActivity: LoginActivity,
        private val show: Boolean
    ) : AnimatorListenerAdapter() {

        /**
         * Same weak-reference rule as the form listener. Both progress views are switched
         * together.
         */
        private val weakReference = WeakReference(loginActivity)

        override fun onAnimationEnd(animation: Animator) {
            // The progress views become visible or gone to match `show` once the fade ends.
            weakReference.get()?.also {
                it.login_progress.visibility =
                    if (show) View.VISIBLE else View.GONE
                it.progress_layout.visibility =
                    if (show) View.VISIBLE else View.GONE
            }
        }

    }
    // endregion
}
