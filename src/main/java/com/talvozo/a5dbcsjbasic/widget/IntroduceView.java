/*
 * Full-screen introduction for one level and chapter. The constructor mutes background music and
 * hides the activity's stage board. It then builds resource names to read the title, page texts
 * and page audio through R fields by reflection, and fades in the title. The fade's callbacks hide
 * and then reveal the controls, and the forward and back listeners page by changing progress.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.AnimationBuilder;
import com.talvozo.a5dbcsjbasic.common.BackgroundMusicManager;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ViewConstructor"})
public final class IntroduceView extends RelativeLayout {
    private HashMap viewCache;
    // Index of the page shown, starting at 0. ForwardClickListener and BackClickListener move it
    // by one and use it to index the text and audio lists.
    int progress;

    public IntroduceView(Activity activity, int level, int chapter) {
        super(activity);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            Context context = getContext();
            BackgroundMusicManager.instance.setMuted(true);
            // With attachToRoot true, the layout's views become children of this view, so
            // findViewById finds them.
            LayoutInflater.from(context).inflate(R.layout.introduce_view, (ViewGroup) this, true);
            Button introduce_back = (Button) findCachedView(R.id.introduce_back);
            Intrinsics.checkExpressionValueIsNotNull(introduce_back, "introduce_back");
            introduce_back.setVisibility(View.INVISIBLE);
            // The null check throws IllegalStateException if the activity has no stage_board.
            StageBoardView stage_board = activity.findViewById(R.id.stage_board);
            Intrinsics.checkExpressionValueIsNotNull(stage_board, "activity.stage_board");
            stage_board.setVisibility(View.INVISIBLE);
            TextView title = (TextView) findCachedView(R.id.title);
            // For level 2, chapter 3, the field read is level2_chapter3_introduce_title. If no
            // such field exists, NoSuchFieldException reaches the outer catch.
            Class cls = R.string.class;
            StringBuilder sb = new StringBuilder();
            sb.append("level");
            sb.append(level);
            sb.append("_chapter");
            sb.append(chapter);
            sb.append("_introduce_title");
            title.setText(cls.getField(sb.toString()).getInt(null));
            Resources resources = getResources();
            Class cls2 = R.array.class;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("level");
            sb2.append(level);
            sb2.append("_chapter");
            sb2.append(chapter);
            sb2.append("_introduce_text");
            String[] stringArray = resources.getStringArray(cls2.getField(sb2.toString()).getInt(null));
            ArrayList audioResIds = new ArrayList();
            int count = stringArray.length;
            // Audio names count from 1 while pages count from 0. With 3 pages, it tries
            // level2_chapter3_introduce1 through level2_chapter3_introduce3.
            if (1 <= count) {
                int index = 1;
                while (true) {
                    try {
                        Class cls3 = R.raw.class;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("level");
                        sb3.append(level);
                        sb3.append("_chapter");
                        sb3.append(chapter);
                        sb3.append("_introduce");
                        sb3.append(index);
                        audioResIds.add(Integer.valueOf(cls3.getField(sb3.toString()).getInt(null)));
                    } catch (NoSuchFieldException e) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("miss audio file level");
                        sb4.append(level);
                        sb4.append("_chapter");
                        sb4.append(chapter);
                        sb4.append("_introduce");
                        sb4.append(index);
                        Log.e("IntroduceView", sb4.toString());
                    }
                    if (index == count) {
                        break;
                    }
                    index++;
                }
            }
            TypeWriteTextView introduce = (TypeWriteTextView) findCachedView(R.id.introduce);
            // Page 0 is read without a length check, so an empty text array throws
            // ArrayIndexOutOfBoundsException.
            String str = stringArray[this.progress];
            Intrinsics.checkExpressionValueIsNotNull(str, "mTextArray[progress]");
            introduce.setIntroduceText(str);
            if (this.progress < audioResIds.size()) {
                TypeWriteTextView introduce2 = (TypeWriteTextView) findCachedView(R.id.introduce);
                Object obj = audioResIds.get(this.progress);
                Intrinsics.checkExpressionValueIsNotNull(obj, "audioResArray[progress]");
                introduce2.setAudioResID(((Number) obj).intValue());
            }
            // One-second fade from transparent to opaque. The same Animation object goes to
            // ForwardClickListener to replay on each page turn.
            AnimationBuilder anim = new AnimationBuilder(new AlphaAnimation(0.0f, 1.0f));
            anim.setDuration(1000L);
            anim.setStartCallback(new HideOperateLambda(this));
            anim.setEndCallback(new ShowOperateLambda(this));
            Animation animation = anim.build();
            findCachedView(R.id.title).startAnimation(animation);
            findCachedView(R.id.introduce_forward).setOnClickListener(new ForwardClickListener(this, stringArray, audioResIds, animation, activity));
            findCachedView(R.id.introduce_back).setOnClickListener(new BackClickListener(this, stringArray));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null stored for an id reads back as null, so that id is looked up again on the next
        // call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    // Rethrows the reflection lookup exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException and the
        // original throwable propagates.
        throw (T) thrown;
    }
}
