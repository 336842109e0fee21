package com.talvozo.a5dbcsjbasic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import stubs.GameServer;

/**
 * The host the app runs on here: the game server's stand-in on loopback, the app pointed at it,
 * and Robolectric's media player accepting the app's raw files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
        System.setProperty("esther.server", GameServer.baseUrl());
    }

    /**
     * An hour long: Robolectric's player posts each loop of a looping track twice, so short tracks
     * of the looping music soon stall the main looper.
     */
    @Before
    public void acceptMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** Runs what is due on the main looper, after moving the clock on by the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
