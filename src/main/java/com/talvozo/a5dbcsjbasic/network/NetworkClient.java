/*
 * Talks to the game's HTTP server for sign-up, SMS code requests, login, game info, progress sync
 * and play statistics. The build methods gather device and app details (build fingerprint,
 * installation id, OS release, app name and version) together with caller or saved account data
 * into small value classes. The post methods turn those into JSON with fastjson and send them
 * through one shared OkHttpClient, with every URL built by serverUrl. Every call except
 * uploadUsageStatistics runs synchronously with execute() and hands the raw response body back to
 * the caller. uploadUsageStatistics is queued in the background and only logs the reply.
 */
package com.talvozo.a5dbcsjbasic.network;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kotlin.text.StringsKt;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.common.AppInfo;
import com.talvozo.a5dbcsjbasic.common.InstallationId;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

public final class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    /**
     * Request payload for postRegister. JSON.toJSONString turns these public fields into keys of
     * the same names, so renaming a field changes what the server receives.
     */
    public static final class Register {
        public final String account, deviceName, androidId, androidVersion, appName, code;
        public final float appVersion;
        public Register(String account, String deviceName, String androidId, String androidVersion, String appName, float appVersion, String code) {
            this.account = account;
            this.deviceName = deviceName;
            this.androidId = androidId;
            this.androidVersion = androidVersion;
            this.appName = appName;
            this.appVersion = appVersion;
            this.code = code;
        }
    }

    /**
     * Pairs the caller's phone number and captcha with the current device and app details. The
     * build fingerprint goes into deviceName and the installation id into androidId.
     */
    public final Register buildRegister(String phoneNumber, String captcha) {
        String systemModel = Build.FINGERPRINT;
        String installationId = InstallationId.instance.getInstallationId();
        // A missing installation id becomes an empty string, so androidId is never null in the
        // payload.
        if (installationId == null) installationId = "";
        String osVersion = Build.VERSION.RELEASE;
        String appName = AppInfo.instance.getAppName();
        float appVersionNumber = AppInfo.instance.getVersionNumber();
        return new Register(phoneNumber, systemModel, installationId, osVersion, appName, appVersionNumber, captcha);
    }

    /**
     * Payload for postLoginWithToken. It has the same device fields as Register, but the last
     * field carries the saved token instead of a captcha.
     */
    public static final class LoginWithToken {
        public final String account, deviceName, androidId, androidVersion, appName, token;
        public final float appVersion;
        public LoginWithToken(String account, String deviceName, String androidId, String androidVersion, String appName, float appVersion, String token) {
            this.account = account;
            this.deviceName = deviceName;
            this.androidId = androidId;
            this.androidVersion = androidVersion;
            this.appName = appName;
            this.appVersion = appVersion;
            this.token = token;
        }
    }

    public final LoginWithToken buildLoginWithToken() {
        EstherApplication.Companion.getAppContext();
        String systemModel = Build.FINGERPRINT;
        String installationId = InstallationId.instance.getInstallationId();
        if (installationId == null) installationId = "";
        String osVersion = Build.VERSION.RELEASE;
        String appName = AppInfo.instance.getAppName();
        float appVersionNumber = AppInfo.instance.getVersionNumber();
        // Account and token are read from PrefsUtil at call time rather than passed in, so the
        // payload reflects whatever was saved last.
        String account = PrefsUtil.instance.getUserAccount();
        String token = PrefsUtil.instance.getUserToken();
        return new LoginWithToken(account, systemModel, installationId, osVersion, appName, appVersionNumber, token);
    }

    /**
     * Payload for postLoginNoToken: an account and a captcha code, with the same device fields.
     */
    public static final class LoginNoToken {
        public final String account, deviceName, androidId, androidVersion, appName, code;
        public final float appVersion;
        public LoginNoToken(String account, String deviceName, String androidId, String androidVersion, String appName, float appVersion, String code) {
            this.account = account;
            this.deviceName = deviceName;
            this.androidId = androidId;
            this.androidVersion = androidVersion;
            this.appName = appName;
            this.appVersion = appVersion;
            this.code = code;
        }
    }

    /**
     * Private, unlike the other builders; only postLoginNoToken uses it.
     */
    private LoginNoToken buildLoginNoToken(String account, String captcha) {
        String systemModel = Build.FINGERPRINT;
        String installationId = InstallationId.instance.getInstallationId();
        if (installationId == null) installationId = "";
        String osVersion = Build.VERSION.RELEASE;
        String appName = AppInfo.instance.getAppName();
        float appVersionNumber = AppInfo.instance.getVersionNumber();
        return new LoginNoToken(account, systemModel, installationId, osVersion, appName, appVersionNumber, captcha);
    }

    /**
     * One client is shared by every request, so all calls reuse its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream; charset=utf-8");
    /**
     * Content type of every POST body below.
     */
    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    private NetworkClient() {
    }

    /**
     * The server's address is one setting, the system property esther.server (for example a
     * stand-in on loopback), read at each request; without it the game's own server is used. Every
     * URL below is this address followed by the endpoint's path.
     */
    private static String serverUrl(String path) {
        String base = System.getProperty("esther.server", "https://app.learning-game.example");
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    /**
     * Blocks until the server answers, so it has to run off the Android main thread. The body is
     * returned whatever the HTTP status, and the caller must read and close it. Connection
     * failures surface as IOException.
     */
    public final ResponseBody postRegister(String phoneNumber, String captcha) throws IOException {
        String requestString = JSON.toJSONString(buildRegister(phoneNumber, captcha));
        RequestBody body = RequestBody.create(jsonType, requestString);
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl("androidProtocol/register"));
        builder.post(body);
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    /**
     * Logs in with the account and token saved in PrefsUtil. The blocking behaviour and body
     * ownership are the same as in postRegister.
     */
    public final ResponseBody postLoginWithToken() throws IOException {
        String requestString = JSON.toJSONString(buildLoginWithToken());
        RequestBody body = RequestBody.create(jsonType, requestString);
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl("android/loginToken"));
        builder.post(body);
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    public final ResponseBody postLoginNoToken(String account, String captcha) throws IOException {
        String requestString = JSON.toJSONString(buildLoginNoToken(account, captcha));
        RequestBody body = RequestBody.create(jsonType, requestString);
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl("android/loginNoToken"));
        builder.post(body);
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    public final ResponseBody sendMessageCode(String phoneNumber, boolean isLogin) throws IOException {
        Request.Builder builder = new Request.Builder();
        // Picks the login or sign-up code endpoint, then appends the phone number to the query as
        // given. For example, isLogin true with phone 5551234 gives base +
        // sendLoginMassageCode?phone=5551234.
        builder.url(serverUrl(isLogin ? "sendLoginMassageCode?phone=" : "sendMassageCode?phone=") + phoneNumber);
        builder.get();
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    public final ResponseBody fetchGameAppInfo() throws IOException {
        Request.Builder builder = new Request.Builder();
        // HttpUrl.parse returns null for a base that is not a valid http or https URL, and
        // newBuilder then throws NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(serverUrl("android/getGameAppInfo")).newBuilder();
        // addQueryParameter percent-encodes each value, so account, app name and token may hold
        // characters that are reserved in URLs.
        urlBuilder.addQueryParameter("account", PrefsUtil.instance.getUserAccount());
        urlBuilder.addQueryParameter("appName", AppInfo.instance.getAppName());
        urlBuilder.addQueryParameter("token", PrefsUtil.instance.getUserToken());
        builder.url(urlBuilder.build());
        builder.get();
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    /**
     * JSON payload for postFlushStage. postFlushStage always sends 0 for gameTime and score and
     * fills only passNum, from the saved pass info.
     */
    public static final class GameInfo {
        public final String account, appName, token;
        public final float gameTime, passNum, appVersion;
        public final long score;
        public GameInfo(String account, float gameTime, float passNum, long score, String appName, float appVersion, String token) {
            this.account = account;
            this.gameTime = gameTime;
            this.passNum = passNum;
            this.score = score;
            this.appName = appName;
            this.appVersion = appVersion;
            this.token = token;
        }
    }

    public final ResponseBody postFlushStage() throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl("android/flushStage"));
        builder.post(RequestBody.create(jsonType, JSON.toJSONString(new GameInfo(PrefsUtil.instance.getUserAccount(), 0.0f,
                PrefsUtil.instance.getPassInfo(), 0, AppInfo.instance.getAppName(), AppInfo.instance.getVersionNumber(),
                PrefsUtil.instance.getUserToken())
        )));
        Request request = builder.build();
        return httpClient.newCall(request).execute().body();
    }

    /**
     * Reports one play attempt in the background. The request is queued with enqueue, so this
     * returns at once and the result is only logged, never given to the caller.
     */
    public final void uploadUsageStatistics(final int levelNum, final int chapterNum, final int stageNum, String record, final long startTime, final int resultCode) {
        // 游客以安装ID和公共令牌上报
        boolean visitorMode = StringsKt.startsWith(PrefsUtil.instance.getUserAccount(), "游客", false);
        Request.Builder builder = new Request.Builder();
        // fastjson's JSONObject implements Map, so toJSONString writes the entries below as one
        // JSON object.
        Map<String, Object> requestMap = new JSONObject();
        // visitorMode is true when the saved account starts with the prefix 游客, compared
        // case-sensitively. Visitors are reported under the installation id with a fixed token and
        // posted to the visitor endpoint; signed-in users send their saved account and token.
        requestMap.put("account", visitorMode ? InstallationId.instance.getInstallationId() : PrefsUtil.instance.getUserAccount());
        requestMap.put("token", visitorMode ? "VISITOR_TOKEN_PLACEHOLDER" : PrefsUtil.instance.getUserToken());
        requestMap.put("level", levelNum);
        requestMap.put("chapter", chapterNum);
        requestMap.put("stage", stageNum);
        requestMap.put("record", record);
        requestMap.put("success", resultCode);
        // Elapsed play time in milliseconds, from startTime to the moment this line runs. A
        // startTime 90000 ms ago gives 90000.
        requestMap.put("operationTime", System.currentTimeMillis() - startTime); // 游戏完成时间
        // Start and end times are formatted in the device's default locale and time zone, so the
        // text format varies between devices.
        requestMap.put("operationStartTime", DateFormat.getDateTimeInstance().format(new Date(startTime))); // 游戏开始时间
        requestMap.put("operationEndTime", DateFormat.getDateTimeInstance().format(new Date())); // 游戏结束时间
        builder.url(serverUrl(visitorMode ? "android/saveVisitorAndroidUserOperation" : "android/saveAndroidUserOperation"));
        builder.post(RequestBody.create(jsonType, JSON.toJSONString(requestMap)));
        Request request = builder.build();
        // OkHttp runs these callbacks on its own background thread, not the main thread, so they
        // must not touch views.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("NetworkClient", "upload usage statistics failure");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response == null ? null : response.body();
                // string() reads the whole body and closes it.
                Log.d("NetworkClient", "upload usage statistics finish, response=" + (body == null ? null : body.string()));
            }
        });
    }
}
