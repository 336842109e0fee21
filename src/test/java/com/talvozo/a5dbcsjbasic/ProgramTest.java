/*
 * Drives a stage screen with synthetic touches to check the block program editor. Blocks dragged
 * from the palette are dropped into the program list, moved, nested into loops and ifs, or trashed
 * over the palette. The if condition is picked on a wheel, and the start button runs the program
 * on the GL stage and stops it. The static helpers here are also called from other test classes,
 * and every drag goes through touch, which keeps one down time per gesture. The last test checks
 * Action parsing, printing and equality with no screen at all.
 */
package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import com.talvozo.a5dbcsjbasic.adapter.ActionAdapter;
import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.model.action.ElseAction;
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter2PieceActivity;
import com.talvozo.a5dbcsjbasic.view.level1.Chapter4PieceActivity;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;

import stubs.ShadowGLSurfaceView;

/** Building a program from blocks, its pickers, start and stop; the rules of blocks. */
public class ProgramTest extends AppTest {
    @Before
    public void recordPlayback() {
        StageScreenTest.recordMedia();
    }

    /** Below the last row of the program: a drop there appends. */
    static final float END = 600;

    /**
     * Returns the view's own list, so it reflects each later drop, move and trash without being
     * fetched again.
     */
    static List<Action> program(Activity activity) {
        return ((OperationalView) activity.findViewById(R.id.operate_view)).getOperationList();
    }

    /**
     * Finds a row by adapter position. The layout manager gives null for a row that is not laid
     * out, so the position must be on screen.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.operate_list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The middle of a program row, in screen coordinates. */
    static float rowY(Activity activity, int position) {
        // Adds half the row's height to its top on screen; for example, a row at y 400 that is 80
        // high gives 440.
        int[] at = new int[2];
        row(activity, position).getLocationOnScreen(at);
        return at[1] + row(activity, position).getHeight() / 2f;
    }

    static int arrow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.operate_list);
        // The adapter's selected position is the row the run arrow marks. It is negative while no
        // row is marked, which is why tests wait for a value of 0 or more.
        return ((ActionAdapter) list.getAdapter()).getSelectedPosition();
    }

    static void dragFromPalette(Activity activity, Action block, float y) throws InterruptedException {
        OperationalView view = activity.findViewById(R.id.operate_view);
        RecyclerView palette = activity.findViewById(R.id.action_list);
        // Finds the palette row by the block's index in the action list. indexOf compares with
        // equals, which matches blocks by kind, so a freshly made block finds its palette entry.
        View item = palette.getLayoutManager().findViewByPosition(view.getActionList().indexOf(block));
        int[] at = new int[2];
        item.getLocationOnScreen(at);
        // Starts at the middle of the palette item and slides right, past its edge, at the same
        // height. It then goes to x 270 and the target y.
        drag(activity, at[0] + item.getWidth() / 2f, at[1] + item.getHeight() / 2f, at[0] + item.getWidth() + 40, 270, y, MotionEvent.ACTION_UP);
    }

    static void dragInProgram(Activity activity, int position, float x, float y) throws InterruptedException {
        dragInProgram(activity, position, x, y, MotionEvent.ACTION_UP);
    }

    /** The same, ended by the given action: a lift, or a cancel from the system. */
    static void dragInProgram(Activity activity, int position, float x, float y, int end) throws InterruptedException {
        View list = activity.findViewById(R.id.operate_list);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // Presses 40 px inside the list's left edge, at the middle of the row, and leaves the list
        // sideways to the right before moving to (x, y).
        drag(activity, at[0] + 40, rowY(activity, position), at[0] + list.getWidth() + 40, x, y, end);
    }

    /**
     * Press, rest past the 200 ms a drag waits for (wall-clock time: the app reads
     * System.currentTimeMillis), leave the row sideways, move to (x, y), end with the given action.
     */
    static void drag(Activity activity, float x0, float y0, float outX, float x, float y, int end) throws InterruptedException {
        touch(activity, MotionEvent.ACTION_DOWN, x0, y0);
        Thread.sleep(220);
        touch(activity, MotionEvent.ACTION_MOVE, outX, y0);
        idle(16);
        touch(activity, MotionEvent.ACTION_MOVE, x, y);
        idle(16);
        touch(activity, end, x, y);
        idle(1000);
    }

    /**
     * Down time of the gesture in progress. It is set on each ACTION_DOWN and reused by every
     * later event until the next one, since a gesture's events share one down time.
     */
    private static long downTime;

    static void touch(Activity activity, int action, float x, float y) {
        // uptimeMillis runs on Robolectric's controlled clock, unlike the wall clock that drag
        // sleeps on.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // The event is dispatched through the activity, so it reaches whichever view lies under
        // (x, y), as a real touch would.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void blocksAreDroppedMovedAndTrashedThenTheProgramStartsAndStops() throws Exception {
        // Opens chapter 4, stage 2 with its board closed; the program list starts empty here.
        Activity activity = StageScreenTest.openStage(Chapter4PieceActivity.class, 2);
        StageScreenTest.closeBoard(activity);
        List<Action> program = program(activity);
        dragFromPalette(activity, Action.Companion.walk(), END);
        // A loop dropped at END brings its closing marker with it, so two drops give three rows.
        dragFromPalette(activity, Action.Companion.loopN(), END);
        assertEquals("[WALK, LOOPN_0, LOOPTAIL]", program.toString());
        // Row 1 is the loop head; typing 3 into its count turns LOOPN_0 into LOOPN_3.
        EditText count = row(activity, 1).findViewById(R.id.head_edit);
        count.getText().clear();
        count.getText().append("3");
        // Dropped over the loop's closing marker, a block goes into the loop.
        dragFromPalette(activity, Action.Companion.turnRight(), rowY(activity, 2));
        // After the first turn the marker has moved to row 3, so the second drop targets it again
        // and lands after the first turn.
        dragFromPalette(activity, Action.Companion.turnRight(), rowY(activity, 3));
        assertEquals("[WALK, LOOPN_3, TURNRIGHT, TURNRIGHT, LOOPTAIL]", program.toString());
        // Row 3, the second turn, has the loop head as its parent.
        assertSame(program.get(1), program.get(3).getParent());

        // Moving row 0, the walk, to END puts it after the loop's marker, outside the loop.
        dragInProgram(activity, 0, 270, END);
        assertEquals("[LOOPN_3, TURNRIGHT, TURNRIGHT, LOOPTAIL, WALK]", program.toString());
        // Carried to (60, 300), over the palette, the walk now at row 4 is trashed.
        dragInProgram(activity, 4, 60, 300);
        assertEquals("[LOOPN_3, TURNRIGHT, TURNRIGHT, LOOPTAIL]", program.toString());

        // Start hands the program to the stage, whose run moves the arrow; stop halts it.
        View start = activity.findViewById(R.id.start_button);
        GLSurfaceView stage = activity.findViewById(R.id.gl_surface_view);
        start.performClick();
        // The start button's tag reads stop while the program runs.
        assertEquals("stop", start.getTag());
        // Waits for up to 100 rounds, each of two frames and 50 ms, for the run to mark a row.
        for (int i = 0; i < 100 && arrow(activity) < 0; i++) {
            ShadowGLSurfaceView.awaitFrames(stage, 2, 1000);
            idle(50);
        }
        assertTrue(arrow(activity) >= 0);
        start.performClick();
        assertEquals("start", start.getTag());
        ShadowGLSurfaceView.awaitFrames(stage, 2, 1000);
        idle(50);
        int stoppedAt = arrow(activity);
        // After another 200 frames and 1100 ms the arrow must still be on the same row, so no
        // further step runs after the stop.
        ShadowGLSurfaceView.awaitFrames(stage, 200, 10000);
        idle(1100);
        assertEquals(stoppedAt, arrow(activity));
        assertTrue(stoppedAt < program.size());
        // Once stopped, the palette area shows again and the program panel is back at x 0, within
        // half a pixel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_area).getVisibility());
        assertEquals(0f, activity.findViewById(R.id.operate_view).getX(), 0.5f);
    }

    @Test
    public void anIfConditionIsPickedOnTheWheel() throws Exception {
        Activity activity = StageScreenTest.openStage(Chapter4PieceActivity.class, 2);
        StageScreenTest.closeBoard(activity);
        // A new if opens the picker on its first condition.
        dragFromPalette(activity, Action.Companion.ifAction(), END);
        // A fresh if prints as IF_ followed by its first condition, then its marker.
        assertEquals("[IF_\ud83c\udf40, IFTAIL]", program(activity).toString());
        View wheel = activity.findViewById(R.id.pickup_view_loopView);
        int[] at = new int[2];
        wheel.getLocationOnScreen(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
        // These three events at the wheel's middle form one upward swipe of 40 px. The swipe turns
        // the wheel to another condition, which the bottom OK button then confirms.
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x, y - 20);
        touch(activity, MotionEvent.ACTION_UP, x, y - 40);
        activity.findViewById(R.id.pickup_view_ok_bottom).performClick();
        // Confirming removes the picker from the view tree, so the lookup finds nothing.
        assertNull(activity.findViewById(R.id.pickup_view_loopView));
        assertEquals("[IF_\ud83c\udf44, IFTAIL]", program(activity).toString());
        TextView head = row(activity, 0).findViewById(R.id.head_edit);
        assertEquals("\ud83c\udf44", head.getText().toString());

        // Tapping the if opens the picker again, on the same condition.
        head.performClick();
        // Closing with the top OK button leaves the condition as it was.
        activity.findViewById(R.id.pickup_view_ok_top).performClick();
        assertNull(activity.findViewById(R.id.pickup_view_loopView));
        assertEquals("\ud83c\udf44", head.getText().toString());
    }

    @Test
    public void aBlockMovesAndIsTrashedWhole() throws Exception {
        Activity activity = StageScreenTest.openStage(Chapter4PieceActivity.class, 2);
        StageScreenTest.closeBoard(activity);
        List<Action> program = program(activity);
        dragFromPalette(activity, Action.Companion.loopN(), END);
        // Dropped on row 1, the loop's marker, the if lands inside the loop and opens its picker,
        // which the bottom OK button closes.
        dragFromPalette(activity, Action.Companion.ifAction(), rowY(activity, 1));
        activity.findViewById(R.id.pickup_view_ok_bottom).performClick();
        // Row 2 is now the if's marker, so the collect goes into the if.
        dragFromPalette(activity, Action.Companion.collect(), rowY(activity, 2));
        assertEquals("[LOOPN_0, IF_\ud83c\udf40, COLLECT, IFTAIL, LOOPTAIL]", program.toString());
        assertSame(program.get(0), program.get(1).getParent());
        assertSame(program.get(1), program.get(2).getParent());

        // Pressing an if's closing marker drags the whole if out of the loop.
        dragInProgram(activity, 3, 270, END);
        assertEquals("[LOOPN_0, LOOPTAIL, IF_\ud83c\udf40, COLLECT, IFTAIL]", program.toString());
        // Out of the loop, the if has no parent, its body keeps the if as parent, and its marker
        // has no parent.
        assertNull(program.get(2).getParent());
        assertSame(program.get(2), program.get(3).getParent());
        assertNull(program.get(4).getParent());

        // Pressing a loop's head drags the loop with its marker; over the palette it is trashed.
        dragInProgram(activity, 0, 60, 300);
        assertEquals("[IF_\ud83c\udf40, COLLECT, IFTAIL]", program.toString());

        // A drag the system cancels leaves the block where it was carried, and the list as after a drop.
        dragInProgram(activity, 1, 270, END, MotionEvent.ACTION_CANCEL);
        assertEquals("[IF_\ud83c\udf40, IFTAIL, COLLECT]", program.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.move_list).getVisibility());
    }

    @Test
    public void guideMergesTailsAndWaitsForTheLoopCount() throws Exception {
        // Chapter 2, stage 1 runs the guide, whose texts are read in order from guide2_text.
        Activity activity = StageScreenTest.openStage(Chapter2PieceActivity.class, 1);
        StageScreenTest.readIntroduction(activity);
        StageScreenTest.closeBoard(activity);
        String[] steps = activity.getResources().getStringArray(R.array.guide2_text);
        List<Action> program = program(activity);
        assertEquals(steps[0], StageScreenTest.text(activity, R.id.guide_text));
        dragFromPalette(activity, Action.Companion.loopN(), END);

        // The loop's count is a step of its own: the palette waits until it is typed.
        assertEquals(steps[1], StageScreenTest.text(activity, R.id.guide_text));
        EditText count = row(activity, 0).findViewById(R.id.head_edit);
        assertTrue(count.isFocused());
        // Robolectric's shadow of the InputMethodManager records whether the soft keyboard is
        // shown.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // The palette is held while the count step is open: this walk drop adds nothing.
        dragFromPalette(activity, Action.Companion.walk(), END);
        assertEquals(2, program.size());
        count.getText().clear();
        count.getText().append("3");
        idle(100);
        assertEquals(steps[2], StageScreenTest.text(activity, R.id.guide_text));
        assertFalse(shadowOf(keyboard).isSoftInputVisible()); // the count typed, the keyboard goes

        // The loop's closing marker takes no step: after the walk inside comes the collect.
        dragFromPalette(activity, Action.Companion.walk(), rowY(activity, 1));
        assertEquals(steps[3], StageScreenTest.text(activity, R.id.guide_text));
        dragFromPalette(activity, Action.Companion.collect(), END);
        assertEquals("[LOOPN_3, WALK, LOOPTAIL, COLLECT]", program.toString());
        // With all steps done, the guide shows its start prompt.
        assertEquals(activity.getString(R.string.guide_start_text), StageScreenTest.text(activity, R.id.guide_text));
    }

    @Test
    public void blocksParseFromTheGuideNotationAndPrintBack() {
        // Parsing trims spaces and ignores case. Printing gives the kind in capitals, followed by
        // an underscore and the argument.
        assertEquals("LOOPN_3", Action.Companion.parse(" LOOPN_3 ").toString());
        assertTrue(Action.Companion.parse("loopn_3") instanceof LoopNAction);
        assertEquals("LOOPWHEN_9", Action.Companion.parse("loopwhen_9").toString());
        assertEquals("IF_\ud83c\udf40", Action.Companion.parse("if_\ud83c\udf40").toString());
        // A walk takes no argument, so the _3 is dropped on parse.
        assertEquals("WALK", Action.Companion.parse("walk_3").toString());
        // Printing a block and then parsing it gives an equal block.
        assertEquals(Action.Companion.watering(), Action.Companion.parse(Action.Companion.watering().toString()));
        assertTrue(Action.Companion.parse(Action.Companion.elseAction().toString()) instanceof ElseAction);
        Action stop = Action.Companion.parse("stop");
        assertEquals(Action.Companion.empty(), stop);
        assertEquals("stop", stop.getTag());
        // The catch takes any exception, and the instanceof check then fails the test for anything
        // other than ActionNotFoundException.
        try {
            Action.Companion.parse("jump");
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof Action.ActionNotFoundException);
        }
        // A block is known by its kind: counts and conditions do not tell blocks apart.
        assertEquals(Action.Companion.parse("loopn_2"), Action.Companion.parse("loopn_5"));
        assertNotEquals(Action.Companion.loopTail(), Action.Companion.ifTail());
        // A cloned loop counts for itself.
        LoopNAction loop = (LoopNAction) Action.Companion.parse("loopn_4");
        // The clone has its own argument: setting it to 2 leaves the original at 4.
        LoopNAction clone = loop.cloneAction();
        clone.setArgument("2");
        assertEquals("LOOPN_4", loop.toString());
        assertEquals("LOOPN_2", clone.toString());
    }
}
