/*
 * Click handler for the introduce forward button, sharing the IntroduceView's progress index with
 * BackClickListener. A click while text is still typing only finishes the typing. Otherwise it
 * turns to the next page, setting the text, any audio, the title fade and the back button. On the
 * last page it instead closes the introduction, unmutes the music and shows the stage board.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

final class ForwardClickListener implements View.OnClickListener {

    final IntroduceView introduceView;
    final Animation animation;
    final Activity activity;
    final ArrayList audioResArray;
    final String[] textArray;

    ForwardClickListener(IntroduceView introduceView, String[] strArr, ArrayList arrayList, Animation animation, Activity activity) {
        this.introduceView = introduceView;
        this.textArray = strArr;
        this.audioResArray = arrayList;
        this.animation = animation;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Returning early here means a tap during typing never skips a page.
        if (((TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce)).isTyping()) {
            ((TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce)).stopTyping();
            return;
        }
        int progress = this.introduceView.progress;
        Intrinsics.checkExpressionValueIsNotNull(this.textArray, "mTextArray");
        // With 3 pages, clicks at progress 0 and 1 advance. At progress 2 the introduction ends.
        if (progress < this.textArray.length - 1) {
            TypeWriteTextView introduce = (TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce);
            IntroduceView introduceView = this.introduceView;
            introduceView.progress++;
            String str = this.textArray[introduceView.progress];
            Intrinsics.checkExpressionValueIsNotNull(str, "mTextArray[++progress]");
            introduce.setIntroduceText(str);
            // The audio list holds only the clips that were found, so it can be shorter than the
            // text array. An index past its end sets no audio.
            if (this.introduceView.progress < this.audioResArray.size()) {
                TypeWriteTextView introduce2 = (TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce);
                Object obj = this.audioResArray.get(this.introduceView.progress);
                Intrinsics.checkExpressionValueIsNotNull(obj, "audioResArray[progress]");
                introduce2.setAudioResID(((Number) obj).intValue());
            }
            ((TextView) this.introduceView.findCachedView(R.id.title)).startAnimation(this.animation);
            Button introduce_back = (Button) this.introduceView.findCachedView(R.id.introduce_back);
            Intrinsics.checkExpressionValueIsNotNull(introduce_back, "introduce_back");
            introduce_back.setVisibility(View.VISIBLE);
            return;
        }
        // Removing all children ends the introduction. Unmuting undoes the mute set in
        // IntroduceView's constructor.
        this.introduceView.removeAllViews();
        BackgroundMusicManager.instance.setMuted(false);
        StageBoardView stage_board = this.activity.findViewById(R.id.stage_board);
        Intrinsics.checkExpressionValueIsNotNull(stage_board, "activity.stage_board");
        stage_board.setVisibility(View.VISIBLE);
    }
}
