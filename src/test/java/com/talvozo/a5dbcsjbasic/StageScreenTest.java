/*
 * Tests a stage screen under Robolectric. openStage builds a chapter activity with a "stage"
 * extra, readIntroduction taps through the introduction pages, and closeBoard dismisses the stage
 * board, each with idle pauses so animations can run. Assertions compare texts against resource
 * arrays and check visibility, the board's position, started intents and which media played.
 * recordMedia, run before every test, installs a MediaPlayer info provider that adds a source to
 * the static played list once playback is 1 ms in, so voicePlayed can ask whether a raw resource
 * really started. The later tests reuse the same helpers, first passing the introduction and then
 * the board.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;
import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.view.MapActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter1PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter2PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter4PieceActivity;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;
import com.talvozo.a5dbcsjbasic.widget.TypeWriteTextView;

/** The stage screen (introduction, stage board with hint and voice, guides, back to the map). */
public class StageScreenTest extends AppTest {
    /** The media that started playing. */
    static final List<DataSource> played = new ArrayList<>();

    @Before
    public void recordPlayback() {
        // played is static, so it is cleared before each test to keep earlier tests' playback out
        // of the checks.
        recordMedia();
    }

    static void recordMedia() {
        played.clear();
        // An hour long: the background music loops, and under Robolectric each round of a looping
        // player doubles its pending events, so short clips soon stall the looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Duration one hour in milliseconds, with no preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
            // The event at 1 ms records the source only when playback actually runs, not when a
            // player is merely created.
            info.scheduleEventAtOffset(1, (player, shadow) -> played.add(source));
            return info;
        });
    }

    /** Opens a stage the way a map entry does. */
    static Activity openStage(Class<? extends Activity> chapter, int stage) {
        // The "stage" extra picks the stage within the chapter, as a map entry would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), chapter).putExtra("stage", stage);
        Activity activity = Robolectric.buildActivity(chapter, intent).setup().get();
        idle(100);
        return activity;
    }

    static boolean voicePlayed(int rawId) {
        return played.contains(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps forward until the introduction closes. */
    static void readIntroduction(Activity activity) {
        // Ends once the forward button has left the view tree. The 20-tap cap makes a stuck
        // introduction fail the later assertions instead of looping forever.
        for (int i = 0; i < 20 && activity.findViewById(R.id.introduce_forward) != null; i++) {
            activity.findViewById(R.id.introduce_forward).performClick();
            idle(1100);
        }
    }

    /** Closes the stage board the way the player does, after its first slide to the centre. */
    static void closeBoard(Activity activity) {
        idle(300);
        activity.findViewById(R.id.stage_board_ok_bottom).performClick();
        idle(300);
    }

    @Test
    public void introductionThenBoardThenGuideThenBackToTheMap() {
        Activity activity = openStage(Chapter1PieceActivity.class, 1);
        String[] pages = activity.getResources().getStringArray(R.array.level1_chapter1_introduce_text);
        TypeWriteTextView page = activity.findViewById(R.id.introduce);
        View back = activity.findViewById(R.id.introduce_back);
        View forward = activity.findViewById(R.id.introduce_forward);
        View board = activity.findViewById(R.id.stage_board);
        assertEquals(activity.getString(R.string.level1_chapter1_introduce_title), text(activity, R.id.title));
        // The board stays hidden while the introduction is showing.
        assertEquals(View.INVISIBLE, board.getVisibility());
        assertEquals("[WALK, COLLECT]", ((OperationalView) activity.findViewById(R.id.operate_view)).getActionList().toString());

        // Each page types itself out, a letter at a time, with its voice; idling runs the
        // animations to their end.
        assertEquals(pages[0], page.getText().toString());
        assertTrue(voicePlayed(R.raw.level1_chapter1_introduce1));
        assertEquals(View.INVISIBLE, back.getVisibility());
        List<Integer> lengths = new ArrayList<>();
        // Records the text length after each change, so the letter-by-letter typing of the next
        // page can be observed.
        page.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { lengths.add(s.length()); }
        });
        forward.performClick();
        idle(100);
        assertEquals(pages[1], page.getText().toString());
        // The page must pass through 1 letter and its half length. For a 20-letter page that means
        // lengths contains 1 and 10, using integer division.
        assertTrue(lengths.toString(), lengths.contains(1) && lengths.contains(pages[1].length() / 2));
        assertTrue(voicePlayed(R.raw.level1_chapter1_introduce2));
        assertEquals(View.VISIBLE, back.getVisibility());
        // Going back shows the earlier page in full at once, with no idle, and hides back again on
        // the first page.
        back.performClick();
        assertEquals(pages[0], page.getText().toString());
        assertEquals(View.INVISIBLE, back.getVisibility());
        // Saving the view state must not alter the page on display.
        page.saveHierarchyState(new SparseArray<>()); // the app goes to the background
        assertEquals(pages[0], page.getText().toString());

        readIntroduction(activity);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(activity.getResources().getStringArray(R.array.level1_chapter1_hint)[0],
                text(activity, R.id.stage_hint));
        assertTrue(voicePlayed(R.raw.level1_chapter1_stage1));

        // OK slides the board down to its button; then guide 1 shows its first step.
        closeBoard(activity);
        View root = activity.getWindow().getDecorView();
        // Only the board's top button remains in view. For a 800 px root and a 60 px button, the
        // board's y is 740.
        assertEquals(root.getHeight() - activity.findViewById(R.id.stage_board_ok_top).getHeight(), board.getY(), 0.5f);
        assertEquals(activity.getResources().getStringArray(R.array.guide1_text)[0], text(activity, R.id.guide_text));

        activity.findViewById(R.id.back_button).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map is reopened on chapter 1, the chapter this stage belongs to.
        assertEquals(1, map.getIntExtra("chapter", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideBlocksOtherTouchesAndFollowsEachDropUntilStart() throws Exception {
        Activity activity = openStage(Chapter1PieceActivity.class, 1);
        readIntroduction(activity);
        closeBoard(activity);
        // Read once and checked after each drop, so this list reflects later changes to the
        // program.
        List<?> program = ProgramTest.program(activity);
        String[] steps = activity.getResources().getStringArray(R.array.guide1_text);

        // Guide 1 points at the walk block; the collect block is covered.
        ProgramTest.dragFromPalette(activity, Action.Companion.collect(), ProgramTest.END);
        assertTrue(program.isEmpty());
        // Follows the order of the guide1 steps; each drop advances the guide text to the next
        // step.
        Action[] blocks = {Action.Companion.walk(), Action.Companion.walk(), Action.Companion.walk(), Action.Companion.collect()};
        for (int step = 0; step < blocks.length; step++) {
            assertEquals(steps[step], text(activity, R.id.guide_text));
            ProgramTest.dragFromPalette(activity, blocks[step], ProgramTest.END);
            assertEquals(step + 1, program.size());
        }
        assertEquals("[WALK, WALK, WALK, COLLECT]", program.toString());
        assertEquals(activity.getString(R.string.guide_start_text), text(activity, R.id.guide_text));

        View start = activity.findViewById(R.id.start_button);
        int[] at = new int[2];
        start.getLocationOnScreen(at);
        // Touches 10 px inside the start button's top-left screen corner, through the activity
        // rather than a click, so the touch goes where the guide's overlay sees it.
        ProgramTest.touch(activity, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        ProgramTest.touch(activity, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        idle(100);
        assertNull(activity.findViewById(R.id.guide_text));
        // Starting ends the guide, and the start button's tag turns to "stop".
        assertEquals("stop", start.getTag());
    }

    @Test
    public void stagesWithoutIntroductionShowTheBoardAtOnce() {
        // Chapter 2 stage 4: the board, then guide 3.
        Activity activity = openStage(Chapter2PieceActivity.class, 4);
        assertNull(activity.findViewById(R.id.introduce));
        closeBoard(activity);
        // Stage 4 uses entry 3 of the zero-based hint array.
        assertEquals(activity.getResources().getStringArray(R.array.level1_chapter2_hint)[3], text(activity, R.id.stage_hint));
        assertTrue(voicePlayed(R.raw.level1_chapter2_stage4));
        assertEquals(activity.getResources().getStringArray(R.array.guide3_text)[0], text(activity, R.id.guide_text));

        // Chapter 4 has neither an introduction nor a guide; the board's top button brings the
        // hint back and puts it away again.
        activity = openStage(Chapter4PieceActivity.class, 1);
        assertNull(activity.findViewById(R.id.introduce));
        closeBoard(activity);
        assertTrue(voicePlayed(R.raw.level1_chapter4_stage1));
        assertNull(activity.findViewById(R.id.guide_text));
        View board = activity.findViewById(R.id.stage_board);
        float away = board.getY();
        activity.findViewById(R.id.stage_board_ok_top).performClick();
        idle(300);
        View root = activity.getWindow().getDecorView();
        // The top button recentres the board vertically; integer division is used, so the 0.5
        // tolerance covers odd heights.
        assertEquals((root.getHeight() - board.getHeight()) / 2, board.getY(), 0.5f);
        activity.findViewById(R.id.stage_board_ok_top).performClick();
        idle(300);
        // A second tap sends the board back to where closeBoard left it.
        assertEquals(away, board.getY(), 0.5f);
    }

    /** Leaving a stage during its introduction, which mutes the music, leaves the map's music on. */
    @Test
    public void leavingDuringTheIntroductionKeepsTheMapMusic() {
        BackgroundMusicManager.instance.setEnabled(true);
        Activity activity = openStage(Chapter1PieceActivity.class, 1);
        // Opening an introduction stage leaves the music enabled but not audible.
        assertFalse(BackgroundMusicManager.instance.isAudible());
        activity.onBackPressed();
        MenuTest.open(activity, MapActivity.class);
        // After going back, the map's own music is the one that starts.
        assertTrue(voicePlayed(R.raw.map_bgm));
    }
}
