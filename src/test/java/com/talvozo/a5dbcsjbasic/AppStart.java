/*
 * Starts the app's launcher activity under Robolectric and prints the visible views that carry app
 * resource ids as an indented tree. start finds the launch intent through the package manager,
 * builds and sets up that activity with it, then runs a second of main-looper work through idle
 * before print walks the decor view recursively.
 */
package com.talvozo.a5dbcsjbasic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric: launches the manifest's launcher activity the way
 * Android does and prints what the screen shows. Not a test.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(1000);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids with package byte 0x7f, the app's own resources, get a name; framework ids and
        // -1 are left unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null) System.out.println(indent + id + (text.isEmpty() ? "" : ": " + text));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // An unnamed view passes its own indent on, so indentation grows only under named
                // views.
                print(((ViewGroup) view).getChildAt(i), id != null ? indent + "  " : indent);
            }
        }
    }
}
