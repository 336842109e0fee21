/*
 * Hint board inflated from stage_board_view whose stage_board panel slides between the screen
 * centre and a spot derived from the top OK button. The first show() requests an interstitial and
 * leaves the slide to StageBoardAdListener, the only shown caller of animateToCenter(true), so
 * audio plays on that slide; later show() calls slide silently. StageBoardCenterListener and
 * StageBoardHideListener commit each final position, and the first hide releases the audio player.
 * Child views are found by id through findCachedView.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.AdManager;
import com.talvozo.a5dbcsjbasic.common.AnimationBuilder;
import com.talvozo.a5dbcsjbasic.common.ScreenSize;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

// Hint board that slides to the screen centre (optionally playing audio) and back to its OK button.
public final class StageBoardView extends ConstraintLayout {
    private HashMap viewCache;
    /**
     * Run by StageBoardHideListener on the first hide, only while audioPlayer is set; may be null.
     */
    private Function0<Unit> _firstHideCallback;
    /**
     * True from construction until the first show() call, which switches it off before the ad
     * request.
     */
    private boolean _isFirstShow;
    /**
     * Started when a slide with audio reaches the centre; released and nulled on the first hide or
     * on detach.
     */
    private MediaPlayer audioPlayer;
    /**
     * Is -1 until setAudioResID runs, and then keeps the last requested id even if the player
     * could not be created.
     */
    private int audioResID;

    public static final MediaPlayer getAudioPlayer(StageBoardView stageBoardView) {
        return stageBoardView.audioPlayer;
    }

    public static final void setAudioPlayer(StageBoardView stageBoardView, MediaPlayer mediaPlayer) {
        stageBoardView.audioPlayer = mediaPlayer;
    }

    public final Function0<Unit> getFirstHideCallback() {
        return this._firstHideCallback;
    }

    public final void setFirstHideCallback(Function0<Unit> callback) {
        this._firstHideCallback = callback;
    }

    public final int getAudioResID() {
        return this.audioResID;
    }

    /**
     * The new player is created with the application context before the old one is released. If
     * create throws, the old player stays and the trace is printed, although the id is already
     * updated.
     */
    public final void setAudioResID(@RawRes int i) {
        MediaPlayer mediaPlayer;
        this.audioResID = i;
        try {
            Context appContext = EstherApplication.Companion.getAppContext();
            mediaPlayer = MediaPlayer.create(appContext, i);
            if (this.audioPlayer != null) {
                this.audioPlayer.release();
            }
            this.audioPlayer = mediaPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        TextView textView = (TextView) findCachedView(R.id.stage_hint);
        Intrinsics.checkNotNullExpressionValue(textView, "stage_hint");
        textView.setText((CharSequence) str);
    }

    public final String getText() {
        TextView textView = (TextView) findCachedView(R.id.stage_hint);
        Intrinsics.checkNotNullExpressionValue(textView, "stage_hint");
        String obj = textView.getText().toString();
        return obj;
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // Becoming visible while the first show is still pending triggers it; onLayout does the
        // same, so whichever comes first starts it.
        if (i == View.VISIBLE && this._isFirstShow) {
            show();
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Layout can run many times, but show() clears _isFirstShow on its first call, so this
        // fires once.
        if (getVisibility() == View.VISIBLE && this._isFirstShow) {
            show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping, releasing and nulling here make a later hide callback skip its first-hide
        // block.
        MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.audioPlayer = null;
    }

    public final void show() {
        // The flag is cleared before the ad request so setVisibility and onLayout cannot start the
        // first show twice.
        if (this._isFirstShow) {
            this._isFirstShow = false;
            AdManager.instance.maybeShowInterstitial(new StageBoardAdListener(this));
            return;
        }
        animateToCenter$default(this, false, 1, null);
    }

    public static /* synthetic */ void animateToCenter$default(StageBoardView stageBoardView, boolean z, int i, Object obj) {
        // Bit 0 of the mask marks the argument as omitted and turns audio off; show() passes 1, so
        // it slides silently.
        if ((i & 1) != 0) {
            z = false;
        }
        stageBoardView.animateToCenter(z);
    }

    public final void animateToCenter(boolean z) {
        ScreenSize screenSize = ScreenSize.instance;
        // Centring target: a 1080-wide screen and a 600-wide board give X 240, and the height is
        // handled the same way; integer division drops half pixels.
        int width = (screenSize.getWidth() - findCachedView(R.id.stage_board).getWidth()) / 2;
        screenSize = ScreenSize.instance;
        int height = (screenSize.getHeight() - findCachedView(R.id.stage_board).getHeight()) / 2;
        View view = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view, "stage_board");
        float f = (float) width;
        float x = view.getX();
        view = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view, "stage_board");
        float f2 = (float) height;
        // Deltas are taken from the current position, so a board at X 100 moves by 240 - 100 =
        // 140.
        Animation animation = new TranslateAnimation(0.0f, f - x, 0.0f, f2 - view.getY());
        AnimationBuilder animationBuilder = new AnimationBuilder(animation);
        animationBuilder.setStartCallback(new StageBoardSlideStartListener(this));
        animationBuilder.setEndCallback(new StageBoardCenterListener(this, width, height, z));
        animation = animationBuilder.build();
        // Fill-after keeps the board drawn at the target after the run, until the end callback
        // sets the real X and Y.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        findCachedView(R.id.stage_board).startAnimation(animation);
    }

    public final void animateToOkButton() {
        ScreenSize screenSize = ScreenSize.instance;
        int width = screenSize.getWidth();
        View view = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view, "stage_board");
        float width2 = (float) (width - view.getWidth());
        View button = findCachedView(R.id.stage_board_ok_top);
        Intrinsics.checkNotNullExpressionValue(button, "stage_board_ok_top");
        // Target X is the screen width minus the board width plus the OK button's X: 1080 - 600 +
        // 500 = 980. Target Y is the screen height minus the button's height: 1920 - 120 = 1800.
        float x = width2 + button.getX();
        screenSize = ScreenSize.instance;
        int height = screenSize.getHeight();
        View button2 = findCachedView(R.id.stage_board_ok_top);
        Intrinsics.checkNotNullExpressionValue(button2, "stage_board_ok_top");
        int height2 = height - button2.getHeight();
        View view2 = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view2, "stage_board");
        float x2 = x - view2.getX();
        view2 = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view2, "stage_board");
        float y = (float) height2;
        Animation animation = new TranslateAnimation(0.0f, x2, 0.0f, y - view2.getY());
        // Any running or filled slide is removed first, so only this translation acts on the
        // board.
        findCachedView(R.id.stage_board).clearAnimation();
        AnimationBuilder animationBuilder = new AnimationBuilder(animation);
        animationBuilder.setEndCallback(new StageBoardHideListener(this, x, height2));
        animation = animationBuilder.build();
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        findCachedView(R.id.stage_board).startAnimation(animation);
    }

    /**
     * Puts the board on the same spot as animateToOkButton at once, with no animation, no callback
     * and no change to the audio player.
     */
    public final void placeAtOkButton() {
        ScreenSize screenSize = ScreenSize.instance;
        int width = screenSize.getWidth();
        View view = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view, "stage_board");
        float width2 = (float) (width - view.getWidth());
        View button = findCachedView(R.id.stage_board_ok_top);
        Intrinsics.checkNotNullExpressionValue(button, "stage_board_ok_top");
        float x = width2 + button.getX();
        screenSize = ScreenSize.instance;
        int height = screenSize.getHeight();
        View button2 = findCachedView(R.id.stage_board_ok_top);
        Intrinsics.checkNotNullExpressionValue(button2, "stage_board_ok_top");
        int height2 = height - button2.getHeight();
        View view2 = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view2, "stage_board");
        view2.setX(x);
        view2 = findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(view2, "stage_board");
        view2.setY((float) height2);
    }

    /**
     * Returns the child with this id and calls findViewById only on a miss. A null result is
     * stored, but because get then returns null it is looked up again the next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Attributes must be non-null, so the view can only be built with them, as in XML inflation.
     * The layout is inflated into the view itself, then the bottom OK button is wired to slide to
     * the OK spot and the top one to toggle.
     */
    public StageBoardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.audioResID = -1;
        this._isFirstShow = true;
        LayoutInflater.from(getContext()).inflate(R.layout.stage_board_view, this, true);
        findCachedView(R.id.stage_board_ok_bottom).setOnClickListener(new StageBoardBottomClickListener(this));
        findCachedView(R.id.stage_board_ok_top).setOnClickListener(new StageBoardOkClickListener(this));
    }
}
