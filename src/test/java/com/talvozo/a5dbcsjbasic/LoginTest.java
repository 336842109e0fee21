/*
 * Robolectric tests that drive the login activity through its widgets against the GameServer stub,
 * then check toasts, field errors, started activities and what PrefsUtil holds. Every test begins
 * from the state freshInstall sets up. Server replies arrive on background work, so tests wait
 * with until, which idles the main looper in a polling loop until a condition holds or 30 seconds
 * pass. opened, answered and requestCode are until with the condition that marks the end of each
 * kind of request, and idle(ms), inherited from AppTest, advances time for the code button's
 * countdown.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.talvozo.a5dbcsjbasic.common.AdManager;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.view.LoginActivity;
import com.talvozo.a5dbcsjbasic.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.GameServer;

/** The login screen, guests, SMS codes, registering, logging in and auto-login. */
public class LoginTest extends AppTest {
    /**
     * An 11-digit number starting with 138, which the tests below expect the form to accept and
     * the stub to issue codes for.
     */
    private static final String PHONE = "13812345678";

    @Before
    public void freshInstall() {
        // Resetting the stub and clearing the preferences must both happen before any launch,
        // because a launch with a stored token logs in at once (see
        // storedTokenLogsInAtStartAndAFailureShowsTheForm).
        GameServer.reset();
        PrefsUtil.instance.clearAllData();
        // Android grants the manifest's install-time permission (INTERNET) when the app is installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Launches the launcher activity the way Android does. */
    static LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent, not a bare one, so the activity starts with the intent a
        // launcher would give it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Idles the main looper until the condition holds (background tasks post their ends there). */
    static void until(BooleanSupplier done) {
        // The deadline is in wall-clock time, because the background threads run in real time
        // while the looper is idled by hand.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling runs what background tasks posted to the main thread; the short sleep gives
            // those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            // An interrupt becomes an AssertionError so the test fails instead of looping on.
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static Intent opened(LoginActivity a) {
        // peekNextStartedActivity leaves the intent in place so the next line can take it; if the
        // activity only finished, the result is null.
        until(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(LoginActivity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private static void click(LoginActivity a, int id) {
        // performClick returns false when the view has no click listener, so clicking an inactive
        // control fails the test here.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Asks for a code in the activity's mode and waits for the answer. */
    private static void requestCode(LoginActivity a) {
        // Any new toast, success or refusal, marks the reply, so the same wait works whichever
        // answer the server gives.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.get_verification_code);
        until(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void startShowsTheLoginForm() {
        LoginActivity a = launch();
        idle(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress_layout).getVisibility());
        // A fresh launch with no stored token stays in LOGIN mode and starts nothing.
        assertEquals(LoginActivity.Status.LOGIN, a.getStatus());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void visitorButtonOpensTheMainMenuAsGuest() {
        LoginActivity a = launch();
        click(a, R.id.visitor_login);
        assertEquals(MainActivity.class.getName(), opened(a).getComponent().getClassName());
        // Guests get a generated account name with the 游客_ prefix and an empty token.
        assertTrue(PrefsUtil.instance.getUserAccount().startsWith("游客_"));
        assertEquals("", PrefsUtil.instance.getUserToken());
    }

    @Test
    public void codeIsSentAndTheButtonCountsDown() {
        LoginActivity a = launch();
        // The jump control switches the form to register mode.
        click(a, R.id.jump); // register mode asks the general code endpoint
        type(a, R.id.phoneNumber, PHONE);
        requestCode(a);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(GameServer.codeFor(PHONE));
        Button button = a.findViewById(R.id.get_verification_code);
        assertFalse(button.isEnabled());
        idle(2000);
        // Two seconds in, the label shows the seconds left; the pattern accepts 50 to 59, e.g.
        // 重新发送(58s), so the countdown starts near 60 seconds.
        assertTrue(button.getText().toString(), button.getText().toString().matches("重新发送\\(5\\ds\\)"));
        // After another 60 seconds the countdown has run out and the button is back to its first
        // label and enabled.
        idle(60_000);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void badNumbersShowFieldErrorsAndRefusalsRestoreTheButton() {
        LoginActivity a = launch();
        click(a, R.id.get_verification_code);
        // An empty number is refused on the field itself before any request.
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.phoneNumber));
        for (String bad : new String[]{"12812345678", "19812345678", "1381234567", "138123456789", "2381234567a"}) {
            type(a, R.id.phoneNumber, bad);
            click(a, R.id.get_verification_code);
            // Each bad number is passed as the assertion message, so a failure names the input
            // that slipped through.
            assertEquals(bad, a.getString(R.string.error_invalid_phone), error(a, R.id.phoneNumber));
        }
        // None of the refused numbers left an account on the stub.
        assertTrue(GameServer.accounts().isEmpty());
        // login mode asks the login code endpoint, which refuses a number with no account
        type(a, R.id.phoneNumber, "15912345678");
        requestCode(a);
        // A server refusal appears as a toast, not a field error, and the countdown is not
        // started.
        assertNull(error(a, R.id.phoneNumber));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(GameServer.codeFor("15912345678"));
        Button button = a.findViewById(R.id.get_verification_code);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    /** Types the number and the code and presses the sign-in (or register) button. */
    private static void submit(LoginActivity a, String phone, String code) {
        type(a, R.id.phoneNumber, phone);
        type(a, R.id.verification_code, code);
        click(a, R.id.sign_in_button);
    }

    /** Waits for a submitted form to come back with the progress gone. */
    private static void answered(LoginActivity a) {
        // The form showing again means the request came back with an error; finishing covers the
        // success path.
        until(() -> a.isFinishing() || a.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registerStoresTheTokenAndOpensTheMainMenu() {
        LoginActivity a = launch();
        click(a, R.id.jump);
        // In register mode the sign-in button reads 注册.
        assertEquals("注册", ((Button) a.findViewById(R.id.sign_in_button)).getText().toString());
        type(a, R.id.phoneNumber, PHONE);
        requestCode(a);
        submit(a, PHONE, GameServer.codeFor(PHONE));
        assertEquals(MainActivity.class.getName(), opened(a).getComponent().getClassName());
        assertEquals(GameServer.token(PHONE), PrefsUtil.instance.getUserToken());
        assertEquals(PHONE, PrefsUtil.instance.getUserAccount());
    }

    @Test
    public void registerRefusalsShowOnTheCodeField() {
        LoginActivity a = launch();
        click(a, R.id.jump);
        type(a, R.id.phoneNumber, PHONE);
        EditText code = a.findViewById(R.id.verification_code);
        // The keyboard action with an empty code runs the same local check as the button.
        code.onEditorAction(code.getImeActionId()); // the keyboard's 注册 key sends the form too
        assertEquals(a.getString(R.string.error_invalid_verification_code), error(a, R.id.verification_code));
        submit(a, PHONE, "123456"); // no code issued yet
        answered(a);
        assertEquals("验证码失效", error(a, R.id.verification_code));
        type(a, R.id.phoneNumber, PHONE);
        requestCode(a);
        // Chooses a code that cannot be the issued one: 000001 when the stub issued 000000,
        // otherwise 000000.
        String wrong = GameServer.codeFor(PHONE).equals("000000") ? "000001" : "000000";
        submit(a, PHONE, wrong);
        answered(a);
        assertEquals("验证码错误", error(a, R.id.verification_code));
        // An existing account with progress 0 makes registering that number fail with 已经被注册.
        GameServer.addAccount("15912345678", 0);
        submit(a, "15912345678", "123456");
        answered(a);
        assertEquals("该手机号已经被注册", error(a, R.id.verification_code));
        assertFalse(a.isFinishing());
        // No refusal stores a token or leaves the screen.
        assertEquals("", PrefsUtil.instance.getUserToken());
    }

    @Test
    public void loginWipesAnotherAccountsDataAndTakesTheServersProgress() {
        // Local data left by another account: last chapter 3 in level 1 and a pass record.
        PrefsUtil.instance.setUserAccount("15912345678");
        PrefsUtil.instance.setLastChapterLevel(1, 3);
        PrefsUtil.instance.recordPassIfBetter(1, 1, 2);
        // Server progress packed with shifts; (1 << 20) + (2 << 10) + 3 = 1050627, which must come
        // back unchanged from getPassInfo after login.
        GameServer.addAccount(PHONE, (1 << 20) + (2 << 10) + 3);
        LoginActivity a = launch();
        type(a, R.id.phoneNumber, PHONE);
        requestCode(a);
        String wrong = GameServer.codeFor(PHONE).equals("000000") ? "000001" : "000000";
        submit(a, PHONE, wrong);
        answered(a);
        assertEquals("验证码错误", error(a, R.id.verification_code));
        // A wrong code before the right one still lets the right one through; the issued code
        // stays valid.
        submit(a, PHONE, GameServer.codeFor(PHONE));
        assertEquals(MainActivity.class.getName(), opened(a).getComponent().getClassName());
        assertEquals(GameServer.token(PHONE), PrefsUtil.instance.getUserToken());
        assertEquals(PHONE, PrefsUtil.instance.getUserAccount());
        assertEquals((1 << 20) + (2 << 10) + 3, PrefsUtil.instance.getPassInfo());
        // Reads 1 rather than the 3 set above, because logging in as a different account cleared
        // the local data.
        assertEquals(1, PrefsUtil.instance.getLastChapterLevel(1)); // the other account's data is gone
    }

    @Test
    public void storedTokenLogsInAtStartAndAFailureShowsTheForm() {
        PrefsUtil.instance.setUserAccount(PHONE);
        // addAccount returns the account's token, stored here so the next launch can log in with
        // it.
        PrefsUtil.instance.setUserToken(GameServer.addAccount(PHONE, (1 << 20) + (1 << 10) + 4));
        PrefsUtil.instance.recordPassIfBetter(1, 1, 2);
        LoginActivity a = launch();
        assertEquals(MainActivity.class.getName(), opened(a).getComponent().getClassName());
        // The server's pass info replaces the local record made just above.
        assertEquals((1 << 20) + (1 << 10) + 4, PrefsUtil.instance.getPassInfo());

        // The same stub account with an unknown token makes the start-up login fail.
        PrefsUtil.instance.setUserToken("stale");
        LoginActivity b = launch();
        // The toast counter covers both launches in this test, so the wait asks for more than one
        // toast before reading the latest.
        until(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertEquals(View.VISIBLE, b.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void adIsAskedForAtStartAndNoFillLetsTheFlowGoOn() {
        // No activity is launched in this test, so this load was logged under the AdManager tag
        // before the test body ran.
        assertTrue(logged("LoadInterstitialAd"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper delivers the load result, a no-fill failure.
        assertTrue(logged("onAdFailedToLoad, code=" + AdRequest.ERROR_CODE_NO_FILL));
        // Each of the eight calls must run the listener's onAdClosed before returning, as the
        // assertion checks right after the call.
        for (int i = 0; i < 8; i++) { // where the stage board asks: with no ad, its listener goes on at once
            boolean[] goesOn = {false};
            AdManager.instance.maybeShowInterstitial(new AdListener() {
                @Override public void onAdClosed() { goesOn[0] = true; }
            });
            assertTrue(goesOn[0]);
        }
    }

    private static boolean logged(String message) {
        // Matches the whole message, not a part of it.
        return ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.equals(message));
    }
}
