/*
 * Sends a record of one play attempt to NetworkClient when statistics are enabled. uploadGameData
 * turns each action's toString into an element of a fastjson array. It passes the JSON text,
 * level, chapter, stage, start time and the Result code to uploadUsageStatistics. The enabled flag
 * is read from PrefsUtil when the class loads and written back when it changes.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;

import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.network.NetworkClient;

import java.util.List;

public final class StatisticsManager {
    public static final StatisticsManager instance = new StatisticsManager();
    private static boolean statisticsEnabled;

    public final boolean getStatisticsEnabled() {
        return statisticsEnabled;
    }

    public final void setStatisticsEnabled(boolean value) {
        if (statisticsEnabled != value) {
            statisticsEnabled = value;
            PrefsUtil.instance.setStatisticsEnabled(value);
        }

    }

    /**
     * For example, two actions give a JSON array of two strings, and an empty list gives "[]".
     * When statistics are disabled, nothing is built or sent.
     */
    public final void uploadGameData(int level, int chapter, int stage, List<? extends Action> actionList, long startTime, StatisticsManager.Result result) {
        if (statisticsEnabled) {
            Log.d("statisticsManager", "uploadGameData");

            JSONArray jsonArray = new JSONArray();

            for (Action item : actionList) {
                jsonArray.add(item.toString());
            }

            NetworkClient instance = NetworkClient.instance;
            String json = jsonArray.toJSONString();
            instance.uploadUsageStatistics(level, chapter, stage, json, startTime, result.getCode());
        }

    }

    private StatisticsManager() {
    }

    static {
        statisticsEnabled = PrefsUtil.instance.isStatisticsEnabled();
    }

    /**
     * Codes sent: SUCCESS 1, NOT_PASS 0, FAILURE -1, ENTER_INTO 100, QUIT 101.
     */
    public static enum Result {
        SUCCESS {
            private final int code = 1;

            public int getCode() {
                return this.code;
            }
        },
        NOT_PASS {
            // This field has no initialiser, so the code is Java's default of 0.
            private int code;

            public int getCode() {
                return this.code;
            }
        },
        FAILURE {
            private final int code = -1;

            public int getCode() {
                return this.code;
            }
        },
        ENTER_INTO {
            private final int code = 100;

            public int getCode() {
                return this.code;
            }
        },
        QUIT {
            private final int code = 101;

            public int getCode() {
                return this.code;
            }
        };

        public abstract int getCode();
    }
}
