/*
 * Checks the app's preference layer under Robolectric. Values written through
 * SecuritySharedPreferences are kept encrypted in the plain SharedPreferences file and read back
 * unchanged. A version-1 file of plain entries is rewritten into the encrypted form when
 * LoginActivity first starts. The music and sound switches drive BackgroundMusicManager's
 * MediaPlayer and SoundManager's SoundPool and are saved through PrefsUtil. The tests share the
 * singletons PrefsUtil, BackgroundMusicManager and SoundManager, so the name-ascending order lets
 * a_ see the old file before anything else reads the preferences, and the last test turns sound
 * back on.
 */
package com.talvozo.a5dbcsjbasic;

import static com.talvozo.a5dbcsjbasic.LoginTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.common.EncryptUtil;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.common.SecuritySharedPreferences;
import com.talvozo.a5dbcsjbasic.common.SoundManager;
import com.talvozo.a5dbcsjbasic.view.LoginActivity;
import com.talvozo.a5dbcsjbasic.view.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.GameServer;

/**
 * Music and sound effects, encrypted preferences and their migration.
 * The preferences are read once, when the app first uses them: this class runs in a sandbox of its
 * own (a config no other class has), so that its first test (by name, a_) starts the app on an old
 * version's preferences, as an upgraded install does.
 */
@Config(instrumentedPackages = "old.version")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrefsTest extends AppTest {
    private static final String PHONE = "13712345678";

    /**
     * Opens the file directly with mode 0 (private), bypassing the encrypting wrapper, so the
     * tests see keys and values exactly as they are stored.
     */
    private static SharedPreferences raw(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Reads a private static field by reflection; Field.get(null) works only for static fields, so
     * an instance field of owner cannot be read this way.
     */
    private static Object field(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void a_anOldVersionsPlainPreferencesAreMigratedAtStart() {
        // version 1 kept plain entries and cleared chapters and stages as bits: chapter 1 and
        // stages 1 and 2 of chapter 2 cleared
        String token = GameServer.addAccount(PHONE, 0);
        // Written and committed before any app code reads the file. With stages as bits, 31 marks
        // stages 1 to 5 of chapter 1 and 3 marks stages 1 and 2 of chapter 2, so the furthest
        // clear is level 1, chapter 2, stage 2.
        raw("AppPrefs").edit().putString("user.account", PHONE).putString("user.token", token)
                .putBoolean("backgroundMusic", false).putInt("clear.chapter.level_1", 1)
                .putInt("clear.stage.level_1.chapter_1", 31).putInt("clear.stage.level_1.chapter_2", 3).commit();
        // Granted so the app may reach the server stub; the test ends by waiting for an upload
        // there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen finishes itself here using the migrated account and token, and hands
        // over to MainActivity.
        until(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Parts come back as stage, chapter, level, so {2, 2, 1} is stage 2 of chapter 2 of level
        // 1, the furthest clear taken from the old bits.
        assertArrayEquals(new int[]{2, 2, 1}, PrefsUtil.instance.getPassInfoParts());
        assertFalse(PrefsUtil.instance.isBackgroundMusicEnabled());
        assertFalse(BackgroundMusicManager.instance.isAudible()); // the stored switch is followed
        Set<String> keys = new HashSet<>();
        // Every stored key is encrypted, so each one is decrypted before comparing. The exact set
        // shows that the old clear entries were dropped and that passInfo and versionCode were
        // added.
        for (String key : raw("AppPrefs").getAll().keySet()) keys.add(EncryptUtil.INSTANCE.decrypt(key));
        assertEquals(new HashSet<>(Arrays.asList("user.account", "user.token", "backgroundMusic", "passInfo", "versionCode")), keys);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token))); // no value is logged
        // The packed value is level from bit 20, chapter from bit 10 and stage in the low bits:
        // 1048576 + 2048 + 2 = 1050626.
        until(() -> GameServer.passNum(PHONE) == (1 << 20) + (2 << 10) + 2); // and the progress reaches the server
    }

    @Test
    public void encryptedValuesComeBackAsTheyWere() {
        // A store under a name of its own, which is read raw below.
        SecuritySharedPreferences prefs = new SecuritySharedPreferences("RoundTrip", 0);
        prefs.edit().putString("user.account", "游客_123").putLong("passInfo", 1050627L).putInt("versionCode", 3)
                .putBoolean("soundEffect", false).putFloat("f", 1.5f)
                .putStringSet("set", new HashSet<>(Arrays.asList("a", "b"))).commit();
        assertEquals("游客_123", prefs.getString("user.account", ""));
        assertEquals(1050627L, prefs.getLong("passInfo", 0));
        assertEquals(3, prefs.getInt("versionCode", 0));
        assertFalse(prefs.getBoolean("soundEffect", true));
        assertEquals(1.5f, prefs.getFloat("f", 0), 0);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), prefs.getStringSet("set", null));
        assertEquals("none", prefs.getString("missing", "none"));
        // getAll on the wrapper gives plain keys and decrypted values.
        assertEquals("游客_123", prefs.getAll().get("user.account"));
        for (Map.Entry<String, ?> e : raw("RoundTrip").getAll().entrySet()) {
            // No stored key is one of the plain names, so keys are encrypted too.
            assertFalse(e.getKey(), Arrays.asList("user.account", "passInfo", "versionCode", "soundEffect", "f", "set").contains(e.getKey()));
            // Only String values are checked. Each one is unreadable as stored and decrypts to the
            // text of a written value, such as 1050627 for the long.
            if (e.getValue() instanceof String) {
                assertFalse(Arrays.asList("游客_123", "1050627", "3", "false", "1.5").contains(e.getValue()));
                assertTrue(Arrays.asList("游客_123", "1050627", "3", "false", "1.5").contains(EncryptUtil.INSTANCE.decrypt((String) e.getValue())));
            }
        }
    }

    @Test
    public void musicFollowsTheScreenAndTheSwitchAndSoundsFollowTheirSwitch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The manager is a singleton that outlives earlier tests, so its player is released and
        // the switch turned on to get a known start.
        BackgroundMusicManager.instance.releasePlayer();
        BackgroundMusicManager.instance.setEnabled(true);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // The static player field holds the MediaPlayer whose playing state Robolectric's shadow
        // tracks.
        MediaPlayer player = (MediaPlayer) field(BackgroundMusicManager.class, "player");
        assertTrue(player.isPlaying());
        // Pausing the screen pauses the music, and resuming starts it again while the switch is
        // on.
        menu.pause();
        assertFalse(player.isPlaying());
        menu.resume();
        assertTrue(player.isPlaying());
        BackgroundMusicManager.instance.setEnabled(false); // the settings switch
        assertFalse(player.isPlaying());
        assertFalse(PrefsUtil.instance.isBackgroundMusicEnabled());
        // With the switch off, a resume does not restart the music.
        menu.pause().resume();
        assertFalse(player.isPlaying());

        SoundManager.instance.setSoundEnabled(true);
        SoundManager.instance.play(SoundManager.AudioType.WIN);
        SoundPool pool = (SoundPool) field(SoundManager.class, "soundPool");
        // The SoundPool shadow is told that win has loaded; after that it reports win as played.
        shadowOf(pool).notifyResourceLoaded(R.raw.win, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.win));
        SoundManager.instance.setSoundEnabled(false);
        assertFalse(PrefsUtil.instance.isSoundEffectEnabled());
        // With sound off, play does not load lose, so the shadow rejects a load report for it.
        SoundManager.instance.play(SoundManager.AudioType.LOSE);
        assertThrows(IllegalArgumentException.class, () -> shadowOf(pool).notifyResourceLoaded(R.raw.lose, true)); // never loaded
        // Turns sound back on, since the switch is saved and SoundManager outlives this test.
        SoundManager.instance.setSoundEnabled(true);
    }
}
