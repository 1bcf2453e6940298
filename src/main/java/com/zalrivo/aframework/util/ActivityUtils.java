/*
 * Keeps a static list of activities in add order so callers can finish all of them or pop the
 * newest few.
 */
package com.zalrivo.aframework.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：管理所有activity作一键关闭
 */
public class ActivityUtils {
    static List<Activity> activityList = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activityList.add(activity);
    }

    public static void remove(Activity activity) {
        activityList.remove(activity);
    }

    public static void finish() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public static void back(int count) {
        // Finishes from the newest end and stops once one entry is left: with four entries,
        // back(5) finishes three; count 0 does nothing.
        for (int i = 1; i <= count; i++) {
            if (activityList.size() == 1) {
                break;
            }
            activityList.get(activityList.size() - 1).finish();
            activityList.remove(activityList.size() - 1);
        }
    }
}
