/*
 * Reads the app's label, version name, version code and package name from the PackageManager once,
 * in the static block. It keeps them in static fields behind a singleton. The version name is
 * parsed as a float, so a name such as 1.2 gives 1.2f.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.content.pm.PackageInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.talvozo.a5dbcsjbasic.EstherApplication;

public final class AppInfo {
    private static final float versionNumber;
    private static final String appName;
    public static final AppInfo instance;
    private static final String packageName;
    private static final int versionCode;

    private AppInfo() {
    }

    public final float getVersionNumber() {
        return versionNumber;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getAppName() {
        return appName;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    static {
        instance = new AppInfo();
        try {
            // lazyOf wraps a PackageInfo that is already fetched, so the lookup happens once here
            // rather than on each later read.
            Lazy lazy = LazyKt.lazyOf(EstherApplication.Companion.getAppContext().getPackageManager().getPackageInfo(EstherApplication.Companion.getAppContext().getPackageName(), 0));
            appName = ((PackageInfo)lazy.getValue()).applicationInfo.loadLabel(EstherApplication.Companion.getAppContext().getPackageManager()).toString();
            String versionName = ((PackageInfo)lazy.getValue()).versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            // Float.parseFloat throws on a name that is not a single float, for example 1.2.3. The
            // catch rethrows it unchanged, and class initialization fails.
            versionNumber = Float.parseFloat(versionName);
            versionCode = ((PackageInfo)lazy.getValue()).versionCode;
            String name = ((PackageInfo)lazy.getValue()).packageName;
            Intrinsics.checkNotNullExpressionValue(name, "packageInfo.packageName");
            packageName = name;
        } catch (Throwable thrown) {
            // getPackageInfo throws a checked exception, and sneakyThrow lets it leave the static
            // block without being wrapped.
            throw sneakyThrow(thrown);
        }
    }
}
