package com.talvozo.a5dbcsjbasic.network;

import android.os.Build;
import android.util.Log;

import b.a.a.a_2;

import c.h.g;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.common.AppInfo;
import com.talvozo.a5dbcsjbasic.common.InstallationId;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;

import d.B;
import d.D;
import d.G;
import d.I;
import d.J;
import d.L;
import d.f;
import d.z;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Single shared instance; the constructor is private, so no other copy can be made.
 */
public final class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    /**
     * Registration request data: device and app details plus the phone number and captcha.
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
     * The installation id falls back to an empty string, so androidId is never null.
     * Build.FINGERPRINT, the full build fingerprint, goes in deviceName, not just the model name.
     */
    public final Register buildRegister(String phoneNumber, String captcha) {
        String systemModel = Build.FINGERPRINT;
        String installationId = InstallationId.instance.getInstallationId();
        if (installationId == null) installationId = "";
        String osVersion = Build.VERSION.RELEASE;
        String appName = AppInfo.instance.getAppName();
        float appVersionNumber = AppInfo.instance.getVersionNumber();
        return new Register(phoneNumber, systemModel, installationId, osVersion, appName, appVersionNumber, captcha);
    }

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

    /**
     * Reads the account and token from preferences at call time, so both must already be stored
     * before a token login is attempted.
     */
    public final LoginWithToken buildLoginWithToken() {
        EstherApplication.Companion.getAppContext();
        String systemModel = Build.FINGERPRINT;
        String installationId = InstallationId.instance.getInstallationId();
        if (installationId == null) installationId = "";
        String osVersion = Build.VERSION.RELEASE;
        String appName = AppInfo.instance.getAppName();
        float appVersionNumber = AppInfo.instance.getVersionNumber();
        String account = PrefsUtil.instance.getUserAccount();
        String token = PrefsUtil.instance.getUserToken();
        return new LoginWithToken(account, systemModel, installationId, osVersion, appName, appVersionNumber, token);
    }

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
     * Private: only postLoginNoToken builds this body. It takes the account and captcha from the
     * caller instead of from preferences.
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
     * One client is shared by every request in this class.
     */
    private static final D httpClient = new D();

    private static final B octetStreamType = B.b("application/octet-stream; charset=utf-8");
    private static final B jsonType = B.b("application/json; charset=utf-8");

    private NetworkClient() {
    }

    /**
     * Sends the Register data with the JSON media type and returns the result of the call
     * directly. uploadUsageStatistics, by contrast, passes a callback.
     */
    public final L postRegister(String phoneNumber, String captcha) {
        String requestString = a_2.a(buildRegister(phoneNumber, captcha));
        I body = I.a(jsonType, requestString);
        G.Builder builder = new G.Builder();
        builder.a("https://app.learning-game.example/androidProtocol/register");
        builder.a(body);
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    public final L postLoginWithToken() {
        String requestString = a_2.a(buildLoginWithToken());
        I body = I.a(jsonType, requestString);
        G.Builder builder = new G.Builder();
        builder.a("https://app.learning-game.example/android/loginToken");
        builder.a(body);
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    public final L postLoginNoToken(String account, String captcha) {
        String requestString = a_2.a(buildLoginNoToken(account, captcha));
        I body = I.a(jsonType, requestString);
        G.Builder builder = new G.Builder();
        builder.a("https://app.learning-game.example/android/loginNoToken");
        builder.a(body);
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    /**
     * isLogin chooses between the login code endpoint and the general one. phoneNumber is
     * concatenated into the query as is, so it must contain only characters valid in a query
     * string.
     */
    public final L sendMessageCode(String phoneNumber, boolean isLogin) {
        G.Builder builder = new G.Builder();
        builder.a((isLogin ? "https://app.learning-game.example/sendLoginMassageCode?phone=" : "https://app.learning-game.example/sendMassageCode?phone=") + phoneNumber);
        builder.a();
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    /**
     * Account, app name and token go in as query parameters through the URL builder rather than by
     * string concatenation.
     */
    public final L fetchGameAppInfo() {
        G.Builder builder = new G.Builder();
        z.Builder urlBuilder = z.c("https://app.learning-game.example/android/getGameAppInfo").n();
        urlBuilder.a("account", PrefsUtil.instance.getUserAccount());
        urlBuilder.a("appName", AppInfo.instance.getAppName());
        urlBuilder.a("token", PrefsUtil.instance.getUserToken());
        builder.a(urlBuilder.c());
        builder.a();
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    /**
     * Progress data. gameTime, passNum and appVersion are floats and score is a long.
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

    /**
     * Only the stored pass info carries progress here; gameTime is always 0.0 and score is always
     * 0.
     */
    public final L postFlushStage() {
        G.Builder builder = new G.Builder();
        builder.a("https://app.learning-game.example/android/flushStage");
        builder.a(I.a(jsonType, a_2.a(new GameInfo(PrefsUtil.instance.getUserAccount(), 0.0f,
                PrefsUtil.instance.getPassInfo(), 0, AppInfo.instance.getAppName(), AppInfo.instance.getVersionNumber(),
                PrefsUtil.instance.getUserToken())
        )));
        G request = builder.b();
        return httpClient.a(request).k().m();
    }

    /**
     * Returns before the request finishes, and its outcome is only logged. visitorMode, taken from
     * the stored account, switches the account, the token and the endpoint together.
     */
    public final void uploadUsageStatistics(final int levelNum, final int mapNum, final int gameNum, String record, final long startTime, final int isGameOver) {
        // 游客以安装ID和公共令牌上报
        boolean visitorMode = g.a(PrefsUtil.instance.getUserAccount(), "游客", false, 2, null);
        G.Builder builder = new G.Builder();
        Map<String, Object> requestMap = new b.a.a.e_2();
        requestMap.put("account", visitorMode ? InstallationId.instance.getInstallationId() : PrefsUtil.instance.getUserAccount());
        requestMap.put("token", visitorMode ? "VISITOR_TOKEN_PLACEHOLDER" : PrefsUtil.instance.getUserToken());
        requestMap.put("level", levelNum);
        requestMap.put("chapter", mapNum);
        requestMap.put("stage", gameNum);
        requestMap.put("record", record);
        requestMap.put("success", isGameOver);
        // Elapsed milliseconds. startTime must come from System.currentTimeMillis. For example, a
        // start 90000 ms before now gives 90000.
        requestMap.put("operationTime", System.currentTimeMillis() - startTime); // 游戏完成时间
        // The default DateFormat uses the device locale and time zone, so the same moment yields
        // different strings on different devices.
        requestMap.put("operationStartTime", DateFormat.getDateTimeInstance().format(new Date(startTime))); // 游戏开始时间
        requestMap.put("operationEndTime", DateFormat.getDateTimeInstance().format(new Date())); // 游戏结束时间
        builder.a(visitorMode ? "https://app.learning-game.example/android/saveVisitorAndroidUserOperation" : "https://app.learning-game.example/android/saveAndroidUserOperation");
        builder.a(I.a(jsonType, a_2.a(requestMap)));
        G request = builder.b();
        httpClient.a(request).a(new d.g() {
            @Override
            public void onFailure(f call, IOException e) {
                Log.d("NetworkClient", "upload usage statistics failure");
            }
            @Override
            public void onResponse(f call, J response) {
                // A null response is tolerated and logged as a null body.
                L body = response == null ? null : response.m();
                Log.d("NetworkClient", "upload usage statistics finish, response=" + (body == null ? null : body.k()));
            }
        });
    }
}
