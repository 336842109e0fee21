/*
 * Robolectric tests of the main menu, the chapter menu (JuniorPlateActivity) and MapActivity,
 * reached from a guest sign-in. Screens are chained by hand: open and controller take the intent
 * the previous activity last started, check its target class and build that activity with the same
 * intent. Progress is set with PrefsUtil.recordPassIfBetter, whose three arguments act in these
 * tests as level, chapter and stage; a lifecycle replay such as
 * pause().stop().restart().start().resume() makes a screen that is already running read it again.
 * The helpers read state only from views: a color filter for a tinted or locked entry, the clear
 * image beside a stage, the resource a stage image came from, and whether it is clickable.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.view.LoginActivity;
import com.talvozo.a5dbcsjbasic.view.MainActivity;
import com.talvozo.a5dbcsjbasic.view.MapActivity;
import com.talvozo.a5dbcsjbasic.view.SettingActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter1PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter2PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter3PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.JuniorPlateActivity;

/** The main menu, the chapter menu and the map, reached as a guest from the login screen. */
public class MenuTest extends AppTest {

    /**
     * On a fresh install (INTERNET, a normal permission, granted), signs in with the visitor
     * button and opens the main menu it starts.
     */
    static Activity signInAsGuest() {
        // Clearing the preferences before building the login screen ensures that no stored token
        // starts an automatic login in place of the guest path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        PrefsUtil.instance.clearAllData();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.visitor_login).performClick();
        return open(login, MainActivity.class);
    }

    /** Builds the activity that {@code from} started last, with the intent it started it with. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return controller(from, expected).get();
    }

    static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each start can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        // A short idle runs the work the new activity posted during setup, before tests read its
        // views.
        idle(100);
        return controller;
    }

    static View entrance(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.entrance_list);
        // findViewHolderForAdapterPosition gives null for an entry that is not laid out, so this
        // only works for entries on screen; the menus tested here show all of theirs.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean tinted(View entrance) {
        return ((ImageView) entrance.findViewById(R.id.entrance)).getColorFilter() != null;
    }

    static List<ImageButton> stages(MapActivity map) {
        // The first child of the content frame is the map's root layout; each of its children is
        // searched for a stage button, and children without one, such as the back control, are
        // skipped.
        ViewGroup root = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        List<ImageButton> stages = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View stage = root.getChildAt(i).findViewById(R.id.stage);
            if (stage != null) stages.add((ImageButton) stage);
        }
        return stages;
    }

    static boolean cleared(ImageButton stage) {
        // The clear image is a sibling of the stage button inside the same parent.
        return ((View) stage.getParent()).findViewById(R.id.clear_image).getVisibility() == View.VISIBLE;
    }

    static int image(ImageButton stage) {
        // The resource id the drawable was created from tells which mipmap the stage shows.
        return shadowOf(stage.getDrawable()).getCreatedFromResId();
    }

    static void tap(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One pointer at (1, 1) inside the view, with the same down and event time and no meta
        // state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void mainMenuOpensChapterMenuAndSettingsWithMapMusic() {
        Map<MediaPlayer, ShadowMediaPlayer> players = new HashMap<>();
        // Records each new MediaPlayer with its shadow so the test can find the one playing
        // map_bgm.
        ShadowMediaPlayer.setCreateListener(players::put);
        // Releasing the current player first makes the menu create a new one, which the listener
        // above then records.
        BackgroundMusicManager.instance.releasePlayer();
        BackgroundMusicManager.instance.setEnabled(true);
        MainActivity main = (MainActivity) signInAsGuest();

        RecyclerView plates = main.findViewById(R.id.entrance_list);
        // Three plates, all laid out at once, so entrance can reach each.
        assertEquals(3, plates.getAdapter().getItemCount());
        assertEquals(3, plates.getChildCount());
        assertTrue("map music plays", players.keySet().stream().anyMatch(
                player -> players.get(player).getSourceResId() == R.raw.map_bgm && player.isPlaying()));

        entrance(main, 1).performClick();
        // The middle plate does not open any screen.
        assertNull("the middle plate has no screen", shadowOf(main).getNextStartedActivity());
        entrance(main, 0).performClick();
        open(main, JuniorPlateActivity.class);
        main.findViewById(R.id.setting).performClick();
        open(main, SettingActivity.class);
    }

    @Test
    public void chapterMenuOpensReachedChaptersAndRecordsTheLastOne() {
        Activity main = signInAsGuest();
        entrance(main, 0).performClick();
        ActivityController<JuniorPlateActivity> menu = controller(main, JuniorPlateActivity.class);
        JuniorPlateActivity chapters = menu.get();
        assertEquals(4, ((RecyclerView) chapters.findViewById(R.id.entrance_list)).getAdapter().getItemCount());
        // On a fresh install only chapter 1 is untinted; the tinted ones have no click listener,
        // so performClick returns false.
        assertFalse(tinted(entrance(chapters, 0)));
        for (int i = 1; i < 4; i++) {
            assertTrue(tinted(entrance(chapters, i)));
            assertFalse(entrance(chapters, i).performClick());
        }
        assertNull(shadowOf(chapters).getNextStartedActivity());

        // Chapter 1 won: the chapter menu shows chapter 2 when it comes back.
        PrefsUtil.instance.recordPassIfBetter(1, 2, 0);
        // The replay makes the chapter menu read progress again when it comes back to the front.
        menu.pause().stop().restart().start().resume();
        idle(100);
        assertFalse(tinted(entrance(chapters, 1)));
        assertTrue(tinted(entrance(chapters, 2)));
        // Touch down tints the entry and touch up clears it; the map starts only after idling, so
        // the click posts its start.
        tap(entrance(chapters, 1), MotionEvent.ACTION_DOWN);
        assertTrue("tinted while pressed", tinted(entrance(chapters, 1)));
        tap(entrance(chapters, 1), MotionEvent.ACTION_UP);
        assertFalse(tinted(entrance(chapters, 1)));
        idle(100);
        MapActivity map = open(chapters, MapActivity.class);
        assertEquals(2, map.getIntent().getIntExtra("chapter", 0));
        // Opening a chapter records it as the last chapter of level 1.
        assertEquals(2, PrefsUtil.instance.getLastChapterLevel(1));
        menu.pause().stop().restart().start().resume();
        idle(100);
        // The record star marks the last opened chapter only.
        assertEquals(View.VISIBLE, entrance(chapters, 1).findViewById(R.id.record_star).getVisibility());
        assertEquals(View.INVISIBLE, entrance(chapters, 0).findViewById(R.id.record_star).getVisibility());

        // A later level opens every chapter.
        PrefsUtil.instance.recordPassIfBetter(2, 0, 0);
        menu.pause().stop().restart().start().resume();
        idle(100);
        for (int i = 0; i < 4; i++) assertFalse(tinted(entrance(chapters, i)));
    }

    @Test
    public void mapShowsStagesOfTheChapterAndOpensTheTappedOne() {
        Activity main = signInAsGuest();
        entrance(main, 0).performClick();
        JuniorPlateActivity chapters = open(main, JuniorPlateActivity.class);
        entrance(chapters, 0).performClick();
        MapActivity map = open(chapters, MapActivity.class);

        ViewGroup root = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.mipmap.junior_chapter1_map, shadowOf(root.getBackground()).getCreatedFromResId());
        List<ImageButton> stages = stages(map);
        assertEquals(5, stages.size());
        // The first two values of chapter1_stage are the x of the first stage's horizontal centre
        // and the y of its bottom edge, each checked to within one pixel.
        int[] xy = map.getResources().getIntArray(R.array.chapter1_stage);
        View first = (View) stages.get(0).getParent();
        assertEquals(xy[0], first.getX() + first.getWidth() / 2f, 1);
        assertEquals(xy[1], first.getY() + first.getHeight(), 1);
        // The current stage shows its green image; the others show their sign image.
        assertEquals(R.mipmap.stage1_green, image(stages.get(0)));
        assertEquals(R.mipmap.stage2_sign, image(stages.get(1)));
        assertFalse(cleared(stages.get(0)));
        assertTrue(stages.get(0).isClickable());
        // Stage 2 is locked until stage 1 is cleared.
        assertFalse(stages.get(1).isClickable());

        // A tap tints the sign while pressed and opens its stage.
        tap(stages.get(0), MotionEvent.ACTION_DOWN);
        // A pressed stage gets a color filter, removed again on release.
        assertNotNull(stages.get(0).getColorFilter());
        tap(stages.get(0), MotionEvent.ACTION_UP);
        assertNull(stages.get(0).getColorFilter());
        idle(100);
        Intent stage = shadowOf(map).getNextStartedActivity();
        assertEquals(Chapter1PieceActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals(1, stage.getIntExtra("stage", 0));

        // The root's last child is the back control, which finishes the map.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void mapMarksStagesFromProgress() {
        signInAsGuest();
        // Stage counts of chapters 1 to 4.
        int[] counts = {5, 6, 6, 5};
        for (int chapter = 1; chapter <= 4; chapter++) {
            Intent intent = new Intent().putExtra("chapter", chapter);
            assertEquals(counts[chapter - 1],
                    stages(Robolectric.buildActivity(MapActivity.class, intent).setup().get()).size());
        }

        // Stages 1 and 2 of chapter 3 cleared: stage 3 is next, the rest wait.
        PrefsUtil.instance.recordPassIfBetter(1, 3, 2);
        ActivityController<MapActivity> controller =
                Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("chapter", 3)).setup();
        List<ImageButton> stages = stages(controller.get());
        // With stages 1 and 2 cleared, stage 3 is the next one open; locked stages carry a color
        // filter and open ones none.
        boolean[] clear = {true, true, false, false, false, false};
        boolean[] open = {true, true, true, false, false, false};
        for (int i = 0; i < 6; i++) {
            assertEquals("clear " + (i + 1), clear[i], cleared(stages.get(i)));
            assertEquals("open " + (i + 1), open[i], stages.get(i).isClickable());
            assertEquals(open[i], stages.get(i).getColorFilter() == null);
        }
        // A tap on a waiting stage does nothing; the tapped stage becomes the last one.
        tap(stages.get(3), MotionEvent.ACTION_DOWN);
        tap(stages.get(3), MotionEvent.ACTION_UP);
        idle(100);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        stages.get(2).performClick();
        Intent stage = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Chapter3PieceActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals(3, stage.getIntExtra("stage", 0));
        controller.pause().stop().restart().start().resume();
        // After the replay the tapped stage 3 shows green and stage 1 has turned back to its sign.
        assertEquals(R.mipmap.stage1_sign, image(stages.get(0)));
        assertEquals(R.mipmap.stage3_green, image(stages.get(2)));

        // Earlier chapters are cleared in full, later ones not at all.
        stages = stages(Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("chapter", 2)).setup().get());
        for (ImageButton s : stages) {
            assertTrue(cleared(s));
            assertTrue(s.isClickable());
        }
        stages = stages(Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("chapter", 4)).setup().get());
        // Chapter 4 lies past the reached chapter: nothing cleared and only stage 1 open.
        assertFalse(cleared(stages.get(0)));
        assertFalse(stages.get(1).isClickable());
    }

    /** A stage entered and left without a win is neither cleared nor opens the next one. */
    @Test
    public void stageLeftUnwonStaysUncleared() {
        Activity main = signInAsGuest();
        entrance(main, 0).performClick();
        JuniorPlateActivity chapters = open(main, JuniorPlateActivity.class);
        entrance(chapters, 0).performClick();
        ActivityController<MapActivity> map = controller(chapters, MapActivity.class);
        stages(map.get()).get(0).performClick();
        // The map is stopped before the stage opens, as it would be while the stage covers it.
        map.pause().stop();
        Activity stage = open(map.get(), Chapter1PieceActivity.class);
        stage.onBackPressed();
        // The intent the stage starts when going back reaches the running map through newIntent,
        // not a new instance.
        map.restart().start().newIntent(shadowOf(stage).getNextStartedActivity()).resume();
        List<ImageButton> stages = stages(map.get());
        assertFalse(cleared(stages.get(0)));
        // No stage was won, so stage 2 stays locked.
        assertFalse(stages.get(1).isClickable());
    }

    /**
     * Back from a stage, here the first stage of chapter 2 as "next chapter" opens it, goes to the
     * one running map (a single-task activity), which then shows the stage's chapter.
     */
    @Test
    public void backFromAStageReturnsToTheRunningMapOfItsChapter() throws Exception {
        signInAsGuest();
        ActivityController<MapActivity> map =
                Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("chapter", 1)).setup();
        // Chapter 2 reached, so its stage 1 is open on the map.
        PrefsUtil.instance.recordPassIfBetter(1, 2, 0);
        map.pause().stop();
        Activity stage = Robolectric.buildActivity(Chapter2PieceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Chapter2PieceActivity.class)).setup().get();
        stage.onBackPressed();
        Intent back = shadowOf(stage).getNextStartedActivity();
        // The map is declared single-task, so the back intent is delivered to the running map.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                stage.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        map.restart().start().newIntent(back).resume();
        ViewGroup root = (ViewGroup) ((ViewGroup) map.get().findViewById(android.R.id.content)).getChildAt(0);
        // The map switches to the stage's chapter 2, changing its background and its count of six
        // stages.
        assertEquals(R.mipmap.junior_chapter2_map, shadowOf(root.getBackground()).getCreatedFromResId());
        List<ImageButton> stages = stages(map.get());
        assertEquals(6, stages.size());
        assertFalse(cleared(stages.get(0)));
        assertTrue(stages.get(0).isClickable());
        assertFalse(stages.get(1).isClickable());
    }
}
