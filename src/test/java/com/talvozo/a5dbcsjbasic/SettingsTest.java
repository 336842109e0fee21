/*
 * Drives the settings screen under Robolectric: openSettings signs in as a guest, taps the main
 * screen's setting button and keeps the resulting SettingActivity, and each test then clicks its
 * views and checks panel visibility, started intents, toasts and the values PrefsUtil.instance
 * reports. BUTTONS and PANELS are parallel arrays, where BUTTONS[i] selects PANELS[i], and
 * assertSelected depends on that pairing. Two tests change stored preferences: the switch test
 * flips the check boxes and sets them back at the end, and the logout test clears the account and
 * pass data.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.view.LoginActivity;
import com.talvozo.a5dbcsjbasic.view.SettingActivity;

/** Settings, opened with the main menu's setting button after signing in as a guest. */
public class SettingsTest extends AppTest {
    /**
     * Index-matched with PANELS, so reordering one array without the other breaks assertSelected
     * and the click sequence in the first test.
     */
    private static final int[] BUTTONS = {R.id.produce_button, R.id.bgm_button,
            R.id.character_introduce_button, R.id.account_info_button};
    private static final int[] PANELS = {R.id.produce, R.id.bgm, R.id.character_introduce, R.id.account_info};
    /**
     * Same order as the three PrefsUtil getters compared against before[0..2] in
     * switchesSurviveARestartOfSettings.
     */
    private static final int[] SWITCHES = {R.id.bgm_checkBox, R.id.sound_effect_checkBox, R.id.statistics_checkBox};

    private SettingActivity settings;

    @Before
    public void openSettings() {
        Activity main = MenuTest.signInAsGuest();
        main.findViewById(R.id.setting).performClick();
        settings = MenuTest.open(main, SettingActivity.class);
    }

    /**
     * A tab is selected when its panel is shown and its button image has no color filter; every
     * other button must carry a filter. For index 2, only the character panel is shown, and
     * buttons 0, 1 and 3 are filtered.
     */
    private void assertSelected(int index) {
        for (int i = 0; i < PANELS.length; i++) {
            assertEquals("panel " + i, i == index, settings.findViewById(PANELS[i]).isShown());
            assertEquals("button " + i, i == index,
                    ((ImageView) settings.findViewById(BUTTONS[i])).getColorFilter() == null);
        }
    }

    @Test
    public void oneMenuPanelAtATimeWithCharactersAndAccount() {
        // The first panel is the one selected when settings opens.
        assertSelected(0);
        // Visits the three other tabs and then returns to the first, so switching back to an
        // earlier panel is checked too.
        for (int i : new int[]{1, 2, 3, 0}) {
            settings.findViewById(BUTTONS[i]).performClick();
            assertSelected(i);
        }

        settings.findViewById(R.id.character_introduce_button).performClick();
        ImageView detail = settings.findViewById(R.id.setting_introduce_detail);
        settings.findViewById(R.id.setting_introduce_catgirl).performClick();
        assertTrue(detail.isShown());
        // Checks the detail image is built from the catgirl mipmap resource, not merely that some
        // image is shown.
        assertEquals(R.mipmap.catgirl_introduce_detail, shadowOf(detail.getDrawable()).getCreatedFromResId());
        // Tapping the detail image itself is what hides it again.
        detail.performClick();
        assertFalse(detail.isShown());

        settings.findViewById(R.id.account_info_button).performClick();
        assertEquals(PrefsUtil.instance.getUserAccount(),
                ((TextView) settings.findViewById(R.id.account_name)).getText().toString());
        // The account of a guest sign-in carries a fixed prefix, and the panel shows it unchanged.
        assertTrue(PrefsUtil.instance.getUserAccount().startsWith("游客_"));

        settings.findViewById(R.id.setting_back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchesSurviveARestartOfSettings() {
        // The three switches live on the bgm panel, which is opened first.
        settings.findViewById(R.id.bgm_button).performClick();
        // The starting states are recorded so the test holds whatever the defaults are.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            CheckBox box = settings.findViewById(SWITCHES[i]);
            before[i] = box.isChecked();
            box.performClick();
        }
        assertEquals(!before[0], PrefsUtil.instance.isBackgroundMusicEnabled());
        assertEquals(!before[1], PrefsUtil.instance.isSoundEffectEnabled());
        assertEquals(!before[2], PrefsUtil.instance.isStatisticsEnabled());

        settings.finish();
        // A new SettingActivity is built from scratch, so the boxes can only match if they are
        // read back from the stored preferences.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            CheckBox box = again.findViewById(SWITCHES[i]);
            assertEquals("switch " + i, !before[i], box.isChecked());
            // A second click puts each stored switch back to its starting value.
            box.performClick();
        }
    }

    @Test
    public void websiteAndCommentLinks() {
        settings.findViewById(R.id.game_introduce_button).performClick();
        Intent site = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.game-site.example/", site.getDataString());
        assertFalse(settings.findViewById(R.id.produce).isShown());

        settings.findViewById(R.id.write_comment_button).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from the running package name.
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        // With no store app the button says so and settings stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.write_comment_button).performClick();
        assertEquals("抱歉，无法打开应用商店", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void logoutClearsDataAndReturnsToLogin() {
        // Stores non-zero pass data first, so the 0 read after logout shows it was cleared.
        PrefsUtil.instance.recordPassIfBetter(1, 2, 3);
        settings.findViewById(R.id.account_info_button).performClick();
        settings.findViewById(R.id.logout_button).performClick();
        assertEquals("", PrefsUtil.instance.getUserAccount());
        assertEquals(0, PrefsUtil.instance.getPassInfo());
        assertTrue(settings.isFinishing());

        LoginActivity login = MenuTest.open(settings, LoginActivity.class);
        // The login screen is started with CLEAR_TASK, so the screens opened after sign-in do not
        // stay behind it.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Login must not move on by itself once the account is empty.
        assertNull("the login screen stays", shadowOf(login).getNextStartedActivity());
    }
}
