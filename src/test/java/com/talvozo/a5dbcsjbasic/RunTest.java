/*
 * Runs block programs on real stage screens, advancing the GL stage frame by frame. It checks what
 * each run leaves behind: the win and fail panels, scores, dialogs, the arrow over the program
 * rows, and saved and uploaded progress. open builds the activity with chapter and stage extras
 * and keeps its program view and GL view in fields. program replaces the program list directly
 * with blocks cloned from the palette, and loop, iff and other nest them as head, body and marker,
 * with parents set. start taps the start button, and runUntil steps frames until a condition holds
 * or a frame limit passes.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.character.EstherGLSurfaceView;
import com.talvozo.a5dbcsjbasic.common.PrefsUtil;
import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter1PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter2PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter3PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter4PieceActivity;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;
import com.talvozo.a5dbcsjbasic.widget.TalkView;
import com.talvozo.a5dbcsjbasic.widget.TypeWriteTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.GameServer;
import stubs.ShadowGLSurfaceView;

/**
 * Programs run on the stage frame by frame, opened the way the map opens a stage and built
 * in the program list the way a drop leaves it.
 */
public class RunTest extends AppTest {
    /**
     * The stage screen opened by open, with its program view and GL stage below; each test opens
     * one.
     */
    private Activity activity;
    private OperationalView ov;
    private EstherGLSurfaceView gl;

    @Before
    public void freshInstall() {
        // PrefsUtil is a singleton: its preferences outlive each test's application.
        PrefsUtil.instance.clearAllData();
    }

    @Test
    public void chapter1Stage1WinsAndSavesProgress() throws Exception {
        // A phone account with no progress, so the upload of the win can be checked on the server.
        String phone = "13800000007";
        PrefsUtil.instance.setUserToken(GameServer.addAccount(phone, 0));
        PrefsUtil.instance.setUserAccount(phone);
        open(Chapter1PieceActivity.class, 1, 1);
        program("WALK", "WALK", "WALK", "COLLECT");
        start();
        List<Integer> arrows = new ArrayList<>();
        // Records each new row the arrow marks, skipping repeats, while waiting up to 600 frames
        // for the win panel.
        assertTrue(runUntil(() -> {
            int at = arrowAt();
            // The last Integer is unboxed against the int at, so the comparison is by value.
            if (at >= 0 && (arrows.isEmpty() || arrows.get(arrows.size() - 1) != at)) arrows.add(at);
            return shown(R.id.win);
        }, 600));
        // The four rows are marked once each, in order.
        assertEquals(Arrays.asList(0, 1, 2, 3), arrows);
        // Level 1, chapter 1, stage 1: 1048576 + 1024 + 1 = 1049601.
        long pass = (1L << 20) + (1L << 10) + 1;
        assertEquals(pass, PrefsUtil.instance.getPassInfo());
        // Polls in real time, up to 100 times at 50 ms (5 s in all), for the upload to reach the
        // stub.
        for (int i = 0; i < 100 && GameServer.passNum(phone) != pass; i++) Thread.sleep(50);
        assertEquals(pass, GameServer.passNum(phone));
    }

    /** A run that misses the target ends without the win; starting again puts Esther back. */
    @Test
    public void wrongProgramThenTryAgainAndNextStage() throws Exception {
        open(Chapter1PieceActivity.class, 1, 3);
        program("WALK", "TURNLEFT");
        start();
        // No win comes within 300 frames, and the run has ended by itself.
        assertFalse(runUntil(() -> shown(R.id.win), 300));
        assertTrue(stopped());
        // A new program replaces the old one, and starting again runs it.
        program("WALK", "TURNLEFT", "WALK", "COLLECT");
        start();
        assertTrue(runUntil(() -> shown(R.id.win), 500));
        // Try again hides the win panel; next stage then starts the same activity class with stage
        // 4.
        activity.findViewById(R.id.try_again).performClick();
        assertFalse(shown(R.id.win));
        activity.findViewById(R.id.next_stage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Chapter1PieceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("stage", 0));
    }

    /** Walking where no tile is confuses Esther and leaves her where she is; the run goes on. */
    @Test
    public void walkingIntoNoTileConfuses() throws Exception {
        open(Chapter1PieceActivity.class, 1, 1);
        program("WALK", "WALK", "WALK", "WALK", "COLLECT");
        start();
        assertTrue(runUntil(() -> shown(R.id.win), 700));
    }

    @Test
    public void catTalkGoesOnAfterDialog() throws Exception {
        open(Chapter1PieceActivity.class, 1, 2);
        program("WALK", "WALK", "TURNRIGHT", "TALK");
        start();
        // The talk dialog is added to the content view during the run. talkThrough taps it closed,
        // after which the run goes on to the win.
        assertTrue(runUntil(() -> talkView() != null, 400));
        talkThrough();
        assertTrue(runUntil(() -> shown(R.id.win), 200));
    }

    /** The rat's talk reaches the target, but the cat's task is left: no win. */
    @Test
    public void winOnlyWhenTasksAreDone() throws Exception {
        open(Chapter1PieceActivity.class, 1, 4);
        program("WALK", "WALK", "TURNRIGHT", "TALK");
        start();
        assertTrue(runUntil(() -> talkView() != null, 400));
        talkThrough();
        assertFalse(runUntil(() -> shown(R.id.win), 250));
        // Two clovers are counted, yet no win follows.
        assertEquals("2", text(R.id.score_view_clover));
    }

    /** Chapter 1's last stage: the seedling counts, the rat's talk ends it, next opens chapter 2. */
    @Test
    public void lastStageWinOpensNextChapter() throws Exception {
        open(Chapter1PieceActivity.class, 1, 5);
        program("WALK", "COLLECT", "TURNLEFT", "WALK", "WALK", "WALK", "TURNLEFT", "WALK", "WALK", "TURNRIGHT", "TALK");
        start();
        assertTrue(runUntil(() -> talkView() != null, 1200));
        talkThrough();
        assertTrue(runUntil(() -> shown(R.id.win), 200));
        // Clearing chapter 1 stores chapter 2, stage 0: (1 << 20) + (2 << 10) = 1050624.
        assertEquals((1L << 20) + (2L << 10), PrefsUtil.instance.getPassInfo());
        activity.findViewById(R.id.next_stage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Chapter2PieceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Chapter 2 stage 6: the rat's first line comes with its own voice. */
    @Test
    public void ratSpeaksItsFirstLineWithItsVoice() throws Exception {
        open(Chapter2PieceActivity.class, 2, 6);
        program("WALK", "WALK", "WALK", "TURNLEFT", "WALK", "TURNRIGHT", "WALK", "TURNRIGHT", "TALK");
        start();
        assertTrue(runUntil(() -> talkView() != null, 1200));
        // The first line's TypeWriteTextView carries the audio resource it plays.
        TypeWriteTextView line = talkView().findViewById(R.id.talk_text);
        assertEquals(R.raw.level1_chapter2_stage6_rat1, line.getAudioResID());
    }

    /** The loop walks exactly its count, and a second start counts it again. */
    @Test
    public void loopRepeatsItsCountEachRun() throws Exception {
        open(Chapter2PieceActivity.class, 2, 1);
        program(loop(3, "WALK"), "COLLECT");
        for (int run = 0; run < 2; run++) {
            start();
            assertTrue(runUntil(() -> shown(R.id.win), 600));
            // Try again resets the run, which must count as stopped within 100 frames before the
            // next start.
            activity.findViewById(R.id.try_again).performClick();
            assertTrue(runUntil(this::stopped, 100));
        }
    }

    @Test
    public void wateringOnTile20GrowsAFlower() throws Exception {
        open(Chapter2PieceActivity.class, 2, 5);
        // Two walks, four waterings and a collect; the run ends by itself within 1000 frames and
        // scores one clover.
        program(loop(2, "WALK"), loop(4, "WATERING"), "COLLECT");
        start();
        assertTrue(runUntil(this::stopped, 1000));
        assertEquals("1", text(R.id.score_view_clover));
    }

    /** A loop inside a loop: the inner body runs inner times outer, and the stage goes on to its end. */
    @Test
    public void loopInsideALoopRunsItsBodyInnerTimesOuter() throws Exception {
        open(Chapter4PieceActivity.class, 4, 2);
        // Rows 0 to 5 are the outer head, the inner head, WATERING, the inner marker, COLLECT and
        // the outer marker, so WATERING is row 2 and runs 2 × 4 = 8 times.
        program(loop(2, loop(4, "WATERING"), "COLLECT"), "WALK", "COLLECT", "WALK", "TURNRIGHT", "WALK", "COLLECT",
                "TURNLEFT", "WALK", "COLLECT", "TURNLEFT", "WALK", "WALK", "COLLECT");
        start();
        assertTrue(runUntil(() -> shown(R.id.win), 3000));
        // Each step of the arrow is logged as it moves: the watering row, 2, is reached 8 times.
        assertEquals(8, ShadowLog.getLogsForTag("OperationalView").stream()
                .filter(log -> log.msg.startsWith("move pointer to 2 ")).count());
    }

    /** During a run the start button, now stop, stays on the screen, and a tap on it stops the run. */
    @Test
    public void tapOnStopStopsTheRun() throws Exception {
        open(Chapter4PieceActivity.class, 4, 1);
        StageScreenTest.closeBoard(activity);
        program("WALK", "COLLECT", "TURNRIGHT", loop(3, "WALK"), "TURNRIGHT", "WALK", "COLLECT", "TURNLEFT", "WALK", "COLLECT");
        start();
        // Lets the run get under way before the button is checked.
        idle(1100);
        View button = ov.findViewById(R.id.start_button);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The button lies wholly inside the window's width, so a real touch can reach it.
        assertTrue(at[0] >= 0 && at[0] + button.getWidth() <= activity.getWindow().getDecorView().getWidth());
        // Down and up are dispatched through the activity rather than via performClick, so they
        // act only if the button is the view under that point.
        ProgramTest.touch(activity, MotionEvent.ACTION_DOWN, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        ProgramTest.touch(activity, MotionEvent.ACTION_UP, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        idle(10);
        assertTrue(stopped());
        // After the stop, no win comes within 600 frames.
        assertFalse(runUntil(() -> shown(R.id.win), 600));
    }

    /** By facing and by item; a true if skips its else, a false one runs it. */
    @Test
    public void ifTakesItsBranchAndSkipsTheOther() throws Exception {
        open(Chapter3PieceActivity.class, 3, 3);
        // Each if and else is built with its own IFTAIL marker. The clover count of 1 shows that
        // the first if's COLLECT ran, and the direction text shows which turn the second pair
        // took.
        program(iff("\u2b06", "COLLECT"), other("TURNRIGHT"), iff("\ud83c\udf40", "TURNRIGHT"), other("TURNLEFT"));
        start();
        assertTrue(runUntil(this::stopped, 400));
        assertEquals("1", text(R.id.score_view_clover));
        assertEquals("\u2b05", text(R.id.score_view_direction));
    }

    /** Picking a mushroom fails the run: the fail panel shows, and a tap on it gives the program back. */
    @Test
    public void mushroomShowsFailPanel() throws Exception {
        open(Chapter3PieceActivity.class, 3, 2);
        program("WALK", "WALK", "WALK", "TURNRIGHT", "WALK", "COLLECT");
        start();
        assertTrue(runUntil(() -> shown(R.id.fail), 600));
        // The fail panel shows while the run still counts as going; only the tap on it ends the
        // run.
        assertFalse(stopped());
        activity.findViewById(R.id.fail).performClick();
        assertFalse(shown(R.id.fail));
        assertTrue(stopped());
    }

    // ---- helpers ----

    private void open(Class<? extends Activity> type, int chapter, int stage) throws Exception {
        // Opened the way the map opens a stage, with chapter and stage extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("chapter", chapter).putExtra("stage", stage);
        activity = Robolectric.buildActivity(type, intent).setup().get();
        ov = activity.findViewById(R.id.operate_view);
        gl = activity.findViewById(R.id.gl_surface_view);
        idle(100);
        // Waits until the GL stage has drawn two frames, failing if that takes more than 5000 ms.
        assertTrue(ShadowGLSurfaceView.awaitFrames(gl, 2, 5000));
    }

    private Action block(String name) {
        // Returns a clone, so every row is its own object with its own argument and parent.
        for (Action a : ov.getActionList()) if (a.getName().equals(name)) return a.cloneAction();
        throw new AssertionError(name + " is not in the palette");
    }

    private List<Action> loop(int count, Object... body) {
        // The palette's LOOPN is cloned and given the count, as text, as its argument.
        ComplexAction head = (ComplexAction) block("LOOPN");
        head.setArgument(String.valueOf(count));
        return complex(head, Action.Companion.loopTail(), body);
    }

    private List<Action> iff(String condition, Object... body) {
        ComplexAction head = (ComplexAction) block("IF");
        head.setArgument(condition);
        return complex(head, Action.Companion.ifTail(), body);
    }

    private List<Action> other(Object... body) {
        // An else head closes with the same IFTAIL marker that an if uses.
        return complex((ComplexAction) block("ELSE"), Action.Companion.ifTail(), body);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds head, body and marker in that order. Body blocks get head as their parent only when
     * they have none, so a nested loop's body keeps its inner head while the nested head takes the
     * outer one. The marker's parent is left unset.
     */
    private List<Action> complex(ComplexAction head, Action tail, Object... body) {
        List<Action> list = new ArrayList<>();
        list.add(head);
        for (Action a : flatten(body)) {
            if (a.getParent() == null) a.setParent(head);
            list.add(a);
        }
        list.add(tail);
        return list;
    }

    private List<Action> flatten(Object... items) {
        List<Action> list = new ArrayList<>();
        for (Object o : items) {
            // Strings become cloned palette blocks; anything else must be a List<Action> from
            // loop, iff, other or complex, and it is added flat.
            if (o instanceof String) list.add(block((String) o));
            else list.addAll((List<Action>) o);
        }
        return list;
    }

    /** Replaces the program as the drops that build it leave the list. */
    private void program(Object... items) {
        // Clears and refills the view's own list in place, then tells the adapter, instead of
        // dragging the blocks in.
        ov.getOperationList().clear();
        ov.getOperationList().addAll(flatten(items));
        ((RecyclerView) ov.findViewById(R.id.operate_list)).getAdapter().notifyDataSetChanged();
        idle(10);
    }

    private void start() {
        ov.findViewById(R.id.start_button).performClick();
    }

    private boolean stopped() {
        // The button's tag is start when no run is going and stop during one.
        return "start".equals(ov.findViewById(R.id.start_button).getTag());
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs frames (the clock kept in step) until done holds or maxFrames have passed. */
    private boolean runUntil(BooleanSupplier done, int maxFrames) throws InterruptedException {
        // Each round counts 5 frames: 85 ms of the clock (17 ms a frame), then up to 2000 ms for
        // the GL thread to draw 5 frames. So 600 frames is at most 120 rounds.
        for (int f = 0; f < maxFrames && !done.getAsBoolean(); f += 5) {
            idle(85);
            ShadowGLSurfaceView.awaitFrames(gl, 5, 2000);
        }
        // The condition is checked once more, so one met in the last round still counts.
        return done.getAsBoolean();
    }

    /** The program row whose arrow shows, or -1. */
    private int arrowAt() {
        RecyclerView list = ov.findViewById(R.id.operate_list);
        // Only rows laid out as children are searched, so a marked row that is off screen gives
        // -1.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.action_highlight_arrow).getVisibility() == View.VISIBLE)
                return list.getChildAdapterPosition(row);
        }
        return -1;
    }

    private TalkView talkView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The dialog is looked for among the direct children of the content view.
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof TalkView) return (TalkView) content.getChildAt(i);
        return null;
    }

    /** Taps the dialog line by line until it closes. */
    private void talkThrough() {
        // At most 20 taps, so a dialog that never closes fails the assert below.
        for (int i = 0; i < 20 && talkView() != null; i++) tap(talkView());
        assertNull(talkView());
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and a fixed point (640, 300), and are dispatched straight
            // to the given view.
            MotionEvent e = MotionEvent.obtain(now, now, action, 640, 300, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(100);
    }
}
