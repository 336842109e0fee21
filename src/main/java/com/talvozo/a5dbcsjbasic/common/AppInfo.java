package com.talvozo.a5dbcsjbasic.common;

import android.content.pm.PackageInfo;

import c.d.b.i;
import c.d.b.m;
import c.d.b.r;
import c.d_2;
import c.e_2;
import c.f.j;
import com.talvozo.a5dbcsjbasic.EstherApplication;

public final class AppInfo {
    static final j[] properties = new j[]{(j)r.a(new m(r.a(AppInfo.class), "packageInfo", "<v#0>"))};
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
        // getPackageInfo throws a checked exception, which sneakyThrow passes on unchecked. Any
        // failure here makes class initialization fail.
        instance = new AppInfo();
        try {
            d_2 lazy = e_2.a(EstherApplication.Companion.getAppContext().getPackageManager().getPackageInfo(EstherApplication.Companion.getAppContext().getPackageName(), 0));
            j property = properties[0];
            appName = ((PackageInfo)lazy.getValue()).applicationInfo.loadLabel(EstherApplication.Companion.getAppContext().getPackageManager()).toString();
            String versionName = ((PackageInfo)lazy.getValue()).versionName;
            i.a(versionName, "packageInfo.versionName");
            // versionName must parse as a float. A name such as "1.2.3" throws
            // NumberFormatException.
            versionNumber = Float.parseFloat(versionName);
            versionCode = ((PackageInfo)lazy.getValue()).versionCode;
            String name = ((PackageInfo)lazy.getValue()).packageName;
            i.a(name, "packageInfo.packageName");
            packageName = name;
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The throw keyword only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }
}
