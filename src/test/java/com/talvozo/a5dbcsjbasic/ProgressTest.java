/*
 * Checks progress and statistics against the GameServer stub. A saved win is stored locally as one
 * packed long and uploaded for a signed-in account, and a larger value on the server replaces the
 * local one. A refused upload is retried after 30 s, and guests keep their progress only locally.
 * Stage entry and exit, and game results, are posted to a user or visitor endpoint unless
 * statistics are off. Each test starts from the state set in signedIn, because PrefsUtil and the
 * managers are singletons shared across tests.
 */
package com.talvozo.a5dbcsjbasic;

import static com.talvozo.a5dbcsjbasic.LoginTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talvozo.a5dbcsjbasic.common.InstallationId;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.common.ProgressManager;
import com.talvozo.a5dbcsjbasic.common.StatisticsManager;
import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter1PieceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import stubs.GameServer;

/** Progress sync and statistics, and the progress rules they rest on. */
public class ProgressTest extends AppTest {
    private static final String PHONE = "13912345678";
    private static final String USER_OPS = "saveAndroidUserOperation";
    private static final String VISITOR_OPS = "saveVisitorAndroidUserOperation";

    @Before
    public void signedIn() {
        // Resets the stub and local data, then signs in as PHONE with no progress on the server
        // and statistics on. The network permission is granted for the uploads.
        GameServer.reset();
        PrefsUtil.instance.clearAllData();
        PrefsUtil.instance.setUserAccount(PHONE);
        PrefsUtil.instance.setUserToken(GameServer.addAccount(PHONE, 0));
        StatisticsManager.instance.setStatisticsEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    private static long packed(int level, int chapter, int stage) {
        // Packs the level from bit 20, the chapter from bit 10 and the stage into the low 10 bits:
        // packed(1, 2, 3) = 1048576 + 2048 + 3 = 1050627.
        return ((long) level << 20) + ((long) chapter << 10) + stage;
    }

    @Test
    public void aWinIsUploaded() {
        ProgressManager.instance.saveProgress(1, 2, 3); // as the win panel saves it
        until(() -> GameServer.passNum(PHONE) == packed(1, 2, 3));
        assertEquals(packed(1, 2, 3), PrefsUtil.instance.getPassInfo());
    }

    @Test
    public void theServersGreaterProgressIsTakenFailuresAreRetriedAndGuestsKeepTheirsLocal() {
        // Re-adding the account gives the server progress (1, 3, 1), and the token for it is read
        // back from the stub.
        GameServer.addAccount(PHONE, packed(1, 3, 1));
        PrefsUtil.instance.setUserToken(GameServer.token(PHONE));
        ProgressManager.instance.saveProgress(1, 2, 3);
        // A local save of (1, 2, 3), which is smaller than the server's value, ends with the
        // server's value kept locally.
        until(() -> PrefsUtil.instance.getPassInfo() == packed(1, 3, 1));

        String token = GameServer.token(PHONE);
        PrefsUtil.instance.setUserToken("stale"); // the server refuses, so the upload waits 30 s
        ProgressManager.instance.saveProgress(1, 4, 2);
        // Waits for the log line of the refused upload.
        until(() -> ShadowLog.getLogsForTag("ProgressManager").stream()
                .anyMatch(l -> l.msg.startsWith("upload progress fail")));
        // Idles the looper of the thread named ProgressManager, so the retry is counted from this
        // point and uses the token restored below.
        shadowOf(ShadowLooper.getAllLoopers().stream() // let the sync thread set its retry first
                .filter(l -> l.getThread().getName().equals("ProgressManager")).findFirst().get()).idle();
        PrefsUtil.instance.setUserToken(token);
        // At 29 s the retry has not yet run and the server still holds (1, 3, 1); the last second
        // brings it to (1, 4, 2).
        idle(29_000);
        assertEquals(packed(1, 3, 1), GameServer.passNum(PHONE));
        idle(1_000);
        until(() -> GameServer.passNum(PHONE) == packed(1, 4, 2));

        // An account with the guest prefix keeps the save local: it is stored at once and not
        // uploaded within 60 s.
        PrefsUtil.instance.setUserAccount("游客_12");
        ProgressManager.instance.saveProgress(1, 4, 5);
        assertEquals(packed(1, 4, 5), PrefsUtil.instance.getPassInfo());
        idle(60_000);
        assertEquals(packed(1, 4, 2), GameServer.passNum(PHONE));
    }

    @Test
    public void progressIsPackedAndOnlyEverGrows() {
        // (1, 2, 3) packs to 1050627, and the parts read back as stage, chapter, level.
        assertTrue(PrefsUtil.instance.recordPassIfBetter(1, 2, 3));
        assertEquals(1050627, PrefsUtil.instance.getPassInfo());
        assertArrayEquals(new int[]{3, 2, 1}, PrefsUtil.instance.getPassInfoParts());
        assertFalse(PrefsUtil.instance.recordPassIfBetter(1, 2, 3));
        // (1, 1, 99) packs to 1049699, below 1050627. Stage 99 stays inside the low 10 bits, so it
        // cannot reach the chapter field.
        assertFalse(PrefsUtil.instance.recordPassIfBetter(1, 1, 99)); // a later stage of an earlier chapter
        // (1, 3, 0) gives 1051648, which beats it, and (2, 0, 1) gives 2097153, which beats that,
        // since a higher level outweighs any chapter.
        assertTrue(PrefsUtil.instance.recordPassIfBetter(1, 3, 0));
        assertTrue(PrefsUtil.instance.recordPassIfBetter(2, 0, 1));
        assertArrayEquals(new int[]{1, 0, 2}, PrefsUtil.instance.getPassInfoParts());
    }

    @Test
    public void enteringAndLeavingAStageAreRecorded() {
        // Only the stage extra is given; the record still carries level 1 and chapter 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chapter1PieceActivity.class).putExtra("stage", 2);
        ActivityController<Chapter1PieceActivity> stage = Robolectric.buildActivity(Chapter1PieceActivity.class, intent).setup();
        until(() -> GameServer.records(USER_OPS).size() == 1);
        // Tearing the activity down posts the second record, with success 101 against 100 on
        // entry.
        stage.pause().stop().destroy();
        until(() -> GameServer.records(USER_OPS).size() == 2);
        JSONObject enter = GameServer.records(USER_OPS).get(0), quit = GameServer.records(USER_OPS).get(1);
        assertEquals(PHONE, enter.getString("account"));
        assertEquals(GameServer.token(PHONE), enter.getString("token"));
        assertEquals(java.util.Arrays.asList(1, 1, 2, 100), java.util.Arrays.asList(
                enter.getInteger("level"), enter.getInteger("chapter"), enter.getInteger("stage"), enter.getInteger("success")));
        assertEquals(101, quit.getIntValue("success"));
    }

    @Test
    public void statisticsGoToTheVisitorEndpointForGuestsAndNowhereWhenDisabled() {
        // An empty program, since only the record's account and result are checked.
        List<Action> none = Collections.emptyList();
        PrefsUtil.instance.setUserAccount("游客_12");
        StatisticsManager.instance.uploadGameData(1, 2, 3, none, System.currentTimeMillis(), StatisticsManager.Result.FAILURE);
        until(() -> GameServer.records(VISITOR_OPS).size() == 1);
        JSONObject record = GameServer.records(VISITOR_OPS).get(0);
        // A guest is sent under the installation id, not the account name, and FAILURE is sent as
        // -1.
        assertEquals(InstallationId.instance.getInstallationId(), record.getString("account"));
        assertEquals(-1, record.getIntValue("success"));

        StatisticsManager.instance.setStatisticsEnabled(false); // the settings switch
        assertFalse(PrefsUtil.instance.isStatisticsEnabled());
        PrefsUtil.instance.setUserAccount(PHONE);
        // Both of these uploads, made while statistics are off, are dropped: after re-enabling,
        // the only user record is the NOT_PASS one, sent with success 0.
        StatisticsManager.instance.uploadGameData(1, 2, 3, none, System.currentTimeMillis(), StatisticsManager.Result.SUCCESS);
        StatisticsManager.instance.uploadGameData(1, 2, 4, none, System.currentTimeMillis(), StatisticsManager.Result.ENTER_INTO);
        StatisticsManager.instance.setStatisticsEnabled(true);
        StatisticsManager.instance.uploadGameData(1, 2, 5, none, System.currentTimeMillis(), StatisticsManager.Result.NOT_PASS);
        until(() -> GameServer.records(USER_OPS).stream().anyMatch(r -> r.getIntValue("stage") == 5));
        assertEquals(1, GameServer.records(USER_OPS).size());
        assertEquals(0, GameServer.records(USER_OPS).get(0).getIntValue("success"));
    }
}
