/*
 * Click handler for the introduce back button. It steps the IntroduceView's shared progress index
 * back one page and shows that page's text at once, without the typing effect. Once the first page
 * is reached, it hides the back button.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.View;
import android.widget.Button;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.jvm.internal.Intrinsics;

final class BackClickListener implements View.OnClickListener {

    final IntroduceView introduceView;
    final String[] textArray;

    BackClickListener(IntroduceView introduceView, String[] strArr) {
        this.introduceView = introduceView;
        this.textArray = strArr;
    }

    @Override
    public final void onClick(View view) {
        // The guard keeps progress from going below 0. For example, progress 2 becomes 1 and
        // textArray[1] is shown.
        if (this.introduceView.progress > 0) {
            TypeWriteTextView introduce = (TypeWriteTextView) this.introduceView.findCachedView(R.id.introduce);
            IntroduceView introduceView = this.introduceView;
            introduceView.progress--;
            String str = this.textArray[introduceView.progress];
            Intrinsics.checkExpressionValueIsNotNull(str, "mTextArray[--progress]");
            introduce.setTextOnly(str);
        }
        // This is checked after the decrement, so stepping from 1 to 0 hides the button in the
        // same click.
        if (this.introduceView.progress <= 0) {
            Button introduce_back = (Button) this.introduceView.findCachedView(R.id.introduce_back);
            Intrinsics.checkExpressionValueIsNotNull(introduce_back, "introduce_back");
            introduce_back.setVisibility(View.INVISIBLE);
        }
    }
}
