package com.talvozo.a5dbcsjbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvozo.a5dbcsjbasic.character.EstherGLSurfaceView;
import com.talvozo.a5dbcsjbasic.model.Direction;
import com.talvozo.a5dbcsjbasic.model.Point2;
import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction;
import com.talvozo.a5dbcsjbasic.model.action.LoopAction;
import com.talvozo.a5dbcsjbasic.view.MapActivity;
import com.talvozo.a5dbcsjbasic.widget.EntryPointView;
import com.talvozo.a5dbcsjbasic.widget.OperationalView;
import com.talvozo.a5dbcsjbasic.widget.StageBoardView;
import com.talvozo.a5dbcsjbasic.widget.TalkView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ShadowGLSurfaceView;

/** The level data agrees with the stages, and each stage's written-down program wins it. */
public class LevelDataTest extends AppTest {
    private static final int[] STAGES = {5, 6, 6, 5};

    /**
     * A program that wins each stage ("chapter-stage") with that stage's own palette: the blocks in
     * the program area's order, a loop or an if closed by its tail, "_" giving a loop's count or an
     * if's condition (🍀 flower, 🌰 seedling). Chapter 2 stage 4 and chapter 4 stages 3 to 5 meet
     * random layouts or regrowth; their programs win whichever comes.
     */
    static final Map<String, String> WINNING = new HashMap<>();
    static {
        WINNING.put("1-1", "walk walk walk collect");
        WINNING.put("1-2", "walk walk turnright talk");
        WINNING.put("1-3", "walk turnleft walk collect");
        WINNING.put("1-4", "walk walk turnright talk turnright walk turnright walk walk turnright talk");
        WINNING.put("1-5", "walk collect turnleft walk walk walk turnleft walk walk turnright talk");
        WINNING.put("2-1", "loopn_3 walk looptail collect");
        WINNING.put("2-2", "turnright loopn_2 walk looptail collect");
        WINNING.put("2-3", "loopn_4 walk looptail turnright talk");
        WINNING.put("2-4", "loopwhen_9 walk collect turnright turnright looptail");
        WINNING.put("2-5", "loopn_2 walk looptail loopn_4 watering looptail collect loopn_4 watering looptail collect");
        WINNING.put("2-6", "walk collect walk loopn_4 watering looptail collect loopn_4 watering looptail collect"
                + " walk collect turnleft walk turnright walk turnright talk"
                + " turnright walk walk turnleft walk walk turnright talk");
        WINNING.put("3-1", "loopn_4 if_🍀 collect iftail walk looptail if_🍀 collect iftail");
        WINNING.put("3-2", "loopn_2 collect walk looptail collect turnright walk collect turnright walk collect"
                + " turnleft walk collect turnleft walk collect");
        WINNING.put("3-3", "collect walk collect turnright walk collect walk collect turnleft walk collect"
                + " turnright walk collect");
        WINNING.put("3-4", "collect walk walk collect walk collect walk turnright walk collect turnright walk collect"
                + " walk walk collect walk turnleft walk collect turnleft walk walk collect");
        WINNING.put("3-5", "collect walk collect turnleft walk collect walk walk collect turnright walk collect"
                + " turnright loopn_3 walk collect looptail turnleft walk collect turnleft loopn_3 walk collect looptail"
                + " turnright walk collect turnright loopn_3 walk collect looptail");
        WINNING.put("3-6", "collect walk walk collect walk collect turnright walk collect turnright walk collect"
                + " turnleft walk turnleft walk collect turnright walk turnright walk walk collect"
                + " turnright loopn_5 walk collect looptail turnright walk turnright talk walk turnleft talk");
        WINNING.put("4-1", "walk collect turnright loopn_3 walk looptail turnright walk collect turnleft walk collect");
        WINNING.put("4-2", "loopn_4 watering looptail collect loopn_4 watering looptail collect walk collect walk"
                + " turnright walk collect turnleft walk collect turnleft walk walk collect");
        WINNING.put("4-3", "loopn_4 watering looptail collect loopn_4 watering looptail collect walk walk"
                + " if_🌰 collect iftail turnleft walk if_🌰 collect iftail turnright walk turnright walk"
                + " if_🌰 collect iftail walk if_🌰 collect iftail turnright walk if_🌰 collect iftail"
                + " walk if_🌰 collect iftail");
        WINNING.put("4-4", "loopwhen_9 walk if_🌰 collect iftail walk if_🌰 collect iftail turnleft"
                + " walk if_🌰 collect iftail walk if_🌰 collect iftail turnleft"
                + " walk if_🌰 collect iftail walk if_🌰 collect iftail turnleft"
                + " walk if_🌰 collect iftail walk if_🌰 collect iftail turnleft looptail");
        WINNING.put("4-5", "loopn_8 watering if_🍀 collect iftail walk if_🌰 collect iftail turnright"
                + " walk if_🌰 collect iftail turnright walk if_🌰 collect iftail walk if_🌰 collect iftail turnright"
                + " walk if_🌰 collect iftail walk if_🌰 collect iftail turnright"
                + " walk if_🌰 collect iftail walk if_🌰 collect iftail turnright walk turnright walk turnright turnright"
                + " looptail");
    }

    /**
     * Each chapter's tiles pass BaseStage's checks and their neighbours are in range and mutual;
     * every stage has a start tile on the board, a direction and a map entry; an introduction has a
     * voice per text and a guide a text per step; every map entry sits where the data puts it and opens its stage with its hint and
     * voice.
     */
    @Test
    public void everyChapterAndStageHasItsData() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int chapter = 1; chapter <= 4; chapter++) {
            int[] coords = res.getIntArray(id("array", "chapter" + chapter + "_tile_position"));
            int[] next = res.getIntArray(id("array", "chapter" + chapter + "_direction_indices"));
            int tiles = coords.length / 2;
            assertTrue("chapter " + chapter, coords.length % 2 == 0 && next.length == tiles * 4
                    && res.getIntArray(id("array", "chapter" + chapter + "_basic_depth")).length == tiles);
            for (int tile = 0; tile < tiles; tile++) {
                for (int d = 0; d < 4; d++) {
                    int to = next[tile * 4 + d];
                    assertTrue("chapter " + chapter + " tile " + tile, to >= -1 && to < tiles);
                    if (to >= 0) assertEquals("chapter " + chapter + " tiles " + tile + ", " + to, tile, next[to * 4 + (d + 2) % 4]);
                }
            }
            int[] starts = res.getIntArray(id("array", "level1_chapter" + chapter + "_init_location"));
            String[] directions = res.getStringArray(id("array", "level1_chapter" + chapter + "_init_direction"));
            assertEquals(STAGES[chapter - 1], starts.length);
            assertEquals(STAGES[chapter - 1], directions.length);
            assertEquals(STAGES[chapter - 1] * 2, res.getIntArray(id("array", "chapter" + chapter + "_stage")).length);
            for (int stage = 1; stage <= starts.length; stage++) {
                assertTrue(chapter + "-" + stage, starts[stage - 1] >= 0 && starts[stage - 1] < tiles);
                Direction.Companion.fromString(directions[stage - 1]);
            }
        }
        for (int chapter = 1; chapter <= 3; chapter++) { // the introduction: a title, and a voice per text
            id("string", "level1_chapter" + chapter + "_introduce_title");
            int texts = res.getStringArray(id("array", "level1_chapter" + chapter + "_introduce_text")).length;
            for (int text = 1; text <= texts; text++) id("raw", "level1_chapter" + chapter + "_introduce" + text);
        }
        for (int guide = 1; guide <= 4; guide++) {
            int steps = 0;
            for (String name : res.getStringArray(id("array", "guide" + guide + "_action"))) {
                Action action = Action.Companion.parse(name);
                if (!name.endsWith("tail")) steps += action instanceof LoopAction ? 2 : 1;
            }
            assertEquals("guide " + guide, steps, res.getStringArray(id("array", "guide" + guide + "_text")).length);
        }
        for (int chapter = 1; chapter <= 4; chapter++) {
            Activity map = Robolectric.buildActivity(MapActivity.class,
                    new Intent().putExtra("level", 1).putExtra("chapter", chapter)).setup().get();
            List<View> signs = new ArrayList<>();
            collect(map.getWindow().getDecorView(), R.id.stage, signs);
            assertEquals(STAGES[chapter - 1], signs.size());
            String[] hints = res.getStringArray(id("array", "level1_chapter" + chapter + "_hint"));
            int[] places = res.getIntArray(id("array", "chapter" + chapter + "_stage"));
            for (int stage = 1; stage <= STAGES[chapter - 1]; stage++) {
                View entry = signs.get(stage - 1);
                while (!(entry instanceof EntryPointView)) entry = (View) entry.getParent();
                Point2 place = new Point2(places[stage * 2 - 2], places[stage * 2 - 1]);
                assertEquals(chapter + "-" + stage, place.getX(), entry.getX() + entry.getWidth() / 2f, 1);
                assertEquals(chapter + "-" + stage, place.getY(), entry.getY() + entry.getHeight(), 1);
                signs.get(stage - 1).performClick();
                ActivityController<? extends Activity> piece = open(shadowOf(map).getNextStartedActivity());
                StageBoardView board = piece.get().findViewById(R.id.stage_board);
                assertEquals(chapter + "-" + stage, hints[stage - 1], board.getText());
                assertNotEquals(chapter + "-" + stage, 0, board.getAudioResID());
                piece.pause().stop().destroy();
            }
        }
    }

    /** Stage 1 of each chapter is won by its written-down program, run as the player runs it. */
    @Test
    public void firstStageOfEachChapterIsWonByItsProgram() throws Exception {
        for (int chapter = 1; chapter <= 4; chapter++) {
            assertEquals(chapter + "-1", R.id.win, run(chapter, 1, WINNING.get(chapter + "-1")));
        }
    }

    /**
     * Picking up a mushroom ends the run with the fail panel, in chapter 3 and in chapter 4; after a
     * tap on the panel the stage starts over from its own layout and can be won.
     */
    @Test
    public void collectingAMushroomFails() throws Exception {
        assertEquals(R.id.fail, run(4, 2, "turnright walk collect"));
        ActivityController<? extends Activity> stage = openStage(3, 1);
        assertEquals(R.id.fail, play(stage.get(), "walk walk collect"));
        stage.get().findViewById(R.id.fail).performClick();
        idle(1500);
        assertEquals(R.id.win, play(stage.get(), WINNING.get("3-1")));
        stage.pause().stop().destroy();
    }

    /** Runs the program on the stage; gives the panel that shows (win or fail), 0 if none does within two minutes. */
    static int run(int chapter, int stage, String program) throws Exception {
        ActivityController<? extends Activity> controller = openStage(chapter, stage);
        int shown = play(controller.get(), program);
        controller.pause().stop().destroy();
        return shown;
    }

    /** Opens the stage as its map entry does. */
    static ActivityController<? extends Activity> openStage(int chapter, int stage) throws Exception {
        return open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.talvozo.a5dbcsjbasic.view.level1.Chapter" + chapter + "PieceActivity")
                .putExtra("chapter", chapter).putExtra("stage", stage));
    }

    /**
     * Puts the program in the program area, presses start and lets it run, tapping through any
     * talk; gives the panel that shows (win or fail), 0 if none does within two minutes.
     */
    static int play(Activity activity, String program) throws Exception {
        OperationalView operate = activity.findViewById(R.id.operate_view);
        putProgram(operate, program);
        View start = operate.findCachedView(R.id.start_button);
        start.performClick();
        EstherGLSurfaceView gl = activity.findViewById(R.id.gl_surface_view);
        View win = activity.findViewById(R.id.win);
        View fail = activity.findViewById(R.id.fail);
        long last = System.currentTimeMillis(), end = last + 120_000;
        while (win.getVisibility() != View.VISIBLE && fail.getVisibility() != View.VISIBLE && last < end) {
            ShadowGLSurfaceView.awaitFrames(gl, 2, 1000);
            long now = System.currentTimeMillis();
            idle(now - last); // the clock of the screen keeps pace with the frames
            last = now;
            List<View> talks = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), TalkView.class, talks);
            for (View talk : talks) tap(talk, start);
        }
        return win.getVisibility() == View.VISIBLE ? R.id.win : fail.getVisibility() == View.VISIBLE ? R.id.fail : 0;
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle(100);
        return controller;
    }

    /** Puts the blocks in the program area, in place of what it held, as drops from the palette leave them. */
    static void putProgram(OperationalView operate, String program) {
        Deque<Action> open = new ArrayDeque<>();
        List<Action> blocks = new ArrayList<>();
        for (String word : program.split(" ")) {
            String[] parts = word.split("_");
            Action block = null;
            if (word.endsWith("tail")) {
                Action head = open.pop();
                block = head instanceof LoopAction ? Action.Companion.loopTail() : Action.Companion.ifTail();
                block.setParent(head.getParent());
            } else {
                for (Action offered : operate.getActionList()) {
                    if (offered.getName().equalsIgnoreCase(parts[0])) block = offered.cloneAction();
                }
                assertTrue(word + " is not in the palette", block != null);
                block.setParent(open.peek());
                if (block instanceof ComplexAction) {
                    if (parts.length > 1) ((ComplexAction) block).setArgument(parts[1]);
                    open.push(block);
                }
            }
            blocks.add(block);
        }
        operate.getOperationList().clear();
        operate.getOperationList().addAll(blocks);
        ((RecyclerView) operate.findCachedView(R.id.operate_list)).getAdapter().notifyDataSetChanged();
        idle(100);
    }

    /** A tap on the view away from the start button: a talk shows its next line, or ends. */
    private static void tap(View view, View startButton) {
        int[] at = new int[2];
        startButton.getLocationOnScreen(at);
        float x = at[0] + startButton.getWidth() + 1, y = at[1] + startButton.getHeight() + 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The views under view with the given id or class. */
    private static void collect(View view, Object idOrClass, List<View> found) {
        if (idOrClass.equals(view.getId()) || idOrClass.equals(view.getClass())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idOrClass, found);
            }
        }
    }

    private static int id(String type, String name) throws Exception {
        return Class.forName("com.talvozo.a5dbcsjbasic.R$" + type).getField(name).getInt(null);
    }
}
