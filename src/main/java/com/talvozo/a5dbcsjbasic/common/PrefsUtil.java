/*
 * Keeps user, settings and progress values in one SecuritySharedPreferences file under fixed keys,
 * behind a singleton. The static block opens the file, then migrates data from older app versions
 * by comparing the stored versionCode with AppInfo's. Every write goes through apply(). Game
 * progress is one packed long: recordPassIfBetter only lets it grow, and getPassInfoParts unpacks
 * it.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.support.annotation.IntRange;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsUtil {
    public static final PrefsUtil instance;
    private static final SecuritySharedPreferences prefs;

    /**
     * A missing versionCode on an empty store means a fresh install. The current code is saved and
     * returned, so migratePrefs has nothing to do.
     */
    private final int getStoredVersionCode() {
        if (!prefs.contains("versionCode")) {
            // An old version's store is plain, so its versionCode isn't seen: every step is run for it.
            if (!prefs.getAll().isEmpty()) return 1;
            this.saveVersionCode(AppInfo.instance.getVersionCode());
        }
        return prefs.getInt("versionCode", AppInfo.instance.getVersionCode());
    }

    private final void saveVersionCode(int versionCode) {
        prefs.edit().putInt("versionCode", versionCode).apply();
    }

    public final String getUserToken() {
        return prefs.getString("user.token", "");
    }

    public final void setUserToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString("user.token", value).apply();
    }

    public final String getUserAccount() {
        return prefs.getString("user.account", "");
    }

    public final void setUserAccount(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString("user.account", value).apply();
    }

    public final boolean isStatisticsEnabled() {
        return prefs.getBoolean("statistics", true);
    }

    public final void setStatisticsEnabled(boolean enabled) {
        prefs.edit().putBoolean("statistics", enabled).apply();
    }

    public final boolean isBackgroundMusicEnabled() {
        return prefs.getBoolean("backgroundMusic", true);
    }

    public final void setBackgroundMusicEnabled(boolean enabled) {
        prefs.edit().putBoolean("backgroundMusic", enabled).apply();
    }

    public final boolean isSoundEffectEnabled() {
        return prefs.getBoolean("soundEffect", true);
    }

    public final void setSoundEffectEnabled(boolean enabled) {
        prefs.edit().putBoolean("soundEffect", enabled).apply();
    }

    public final int getLastChapterLevel(int level) {
        // Keys are per level, for example last.chapter.level_2. A level with no saved value reads
        // as chapter 1.
        return prefs.getInt("last.chapter.level_" + level, 1);
    }

    public final void setLastChapterLevel(int level, int chapter) {
        prefs.edit().putInt("last.chapter.level_" + level, chapter).apply();
    }

    public final int getLastStageLevel(int level, int chapter) {
        // Level 1, chapter 3 uses the key last.stage.level_1.chapter_3; an unsaved key reads as
        // stage 1.
        return prefs.getInt("last.stage.level_" + level + ".chapter_" + chapter, 1);
    }

    public final void setLastStageLevel(int level, int chapter, int stage) {
        prefs.edit().putInt("last.stage.level_" + level + ".chapter_" + chapter, stage).apply();
    }

    // Progress is packed as level << 20 | chapter << 10 | stage and only ever increases.
    public final boolean recordPassIfBetter(@IntRange(from=0L, to=99L) int level, @IntRange(from=0L, to=99L) int chapter, @IntRange(from=0L, to=99L) int stage) {
        // Example: level 1, chapter 3, stage 5 packs to 1048576 + 3072 + 5 = 1051653. Each part
        // must stay below 1024 to fit its ten bits, which the 0 to 99 range does. A value equal to
        // the stored one returns false and writes nothing.
        long passInfo = ((long)level << 20) + ((long)chapter << 10) + (long)stage;
        if (passInfo > this.getPassInfo()) {
            this.setPassInfo(passInfo);
            return true;
        }
        return false;
    }

    public final int[] getPassInfoParts() {
        long passInfo = this.getPassInfo();
        // Parts come back in the order stage, chapter, level: 1051653 gives {5, 3, 1}.
        return new int[]{(int)(passInfo % 1024), (int)((passInfo >>> 10) % 1024), (int)(passInfo >>> 20)};
    }

    public final long getPassInfo() {
        return prefs.getLong("passInfo", 0);
    }

    public final void setPassInfo(long passInfo) {
        prefs.edit().putLong("passInfo", passInfo).apply();
    }

    public final void clearAllData() {
        Log.w((String)"PrefsUtil", (String)"clear all data");
        prefs.edit().clear().apply();
        // Written right after the clear, so the next start sees the current version and skips
        // migration.
        this.saveVersionCode(AppInfo.instance.getVersionCode());
    }

    // Converts preferences written by older app versions to the current layout.
    private final void migratePrefs() {
        int softwareVersion = AppInfo.instance.getVersionCode();
        int prefsVersion = this.getStoredVersionCode();
        if (softwareVersion == prefsVersion) {
            return;
        }
        Log.d((String)"PrefsUtil", (String)("prefs version is " + prefsVersion + ", software version is " + softwareVersion));
        // Old versions kept plain entries, which the steps below read only once encrypted.
        if (prefsVersion <= 2) {
            Log.d((String)"PrefsUtil", (String)"update prefs version to version 3");
            PrefsUtil.prefs.migrateEntries();
        }
        // Level 1 progress used to be kept as bit masks, one bit per cleared chapter and one per
        // cleared stage. The loops below count the run of low set bits in each mask.
        if (PrefsUtil.prefs.contains("clear.stage.level_1.chapter_1")) {
            Log.d((String)"PrefsUtil", (String)"update prefs version to version 2");
            SecuritySharedPreferences.SecurityEditor editor = PrefsUtil.prefs.edit();
            int stage = 0;
            int clearedChapters = PrefsUtil.prefs.getInt("clear.chapter.level_1", 0);
            editor.remove("clear.chapter.level_1");
            editor.remove("clear.stage.level_1.chapter_1");
            int chapter = 1;
            // Trace: clearedChapters 3 (binary 11) removes the chapter_2 and chapter_3 keys and
            // stops with chapter 3.
            while (clearedChapters % 2 == 1) {
                ++chapter;
                clearedChapters >>>= 1;
                editor.remove("clear.stage.level_1.chapter_" + chapter);
            }
            // The stage mask is read from prefs before the editor.apply() below. stage counts the
            // low set bits, so 7 (binary 111) gives 3.
            for (int clearedStages = PrefsUtil.prefs.getInt("clear.stage.level_1.chapter_" + chapter, 0); clearedStages % 2 == 1; clearedStages >>>= 1) {
                ++stage;
            }
            editor.apply();
            // Packed like new progress, and kept only if it is higher than what is already stored.
            this.recordPassIfBetter(1, chapter, stage);
        }
        // Saved last, once all the steps above have run.
        this.saveVersionCode(softwareVersion);
    }

    private PrefsUtil() {
    }

    static {
        PrefsUtil prefsUtil;
        instance = prefsUtil = new PrefsUtil();
        // Must be assigned before migratePrefs, which reads it.
        prefs = new SecuritySharedPreferences("AppPrefs", 0);
        prefsUtil.migratePrefs();
    }
}
