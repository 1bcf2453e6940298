package com.zalrivo.orangebaby.utils;

import android.app.Activity;

import com.zalrivo.aframework.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes groups of open activities at once: all of them (add / finish, the framework's
 * ActivityUtils, which every AFActivity joins by itself) or the screens of the coterie create flow
 * (addCreate / removeCreate / clearCreate).
 */
public class ActivityCollector {
    private static final List<Activity> createActivities = new ArrayList<>();

    /**
     * For an activity that is not an AFActivity.
     */
    public static void add(Activity activity) {
        ActivityUtils.add(activity);
    }

    public static void finish() {
        ActivityUtils.finish();
    }

    public static void addCreate(Activity activity) {
        if (!createActivities.contains(activity)) {
            createActivities.add(activity);
        }
    }

    public static void removeCreate(Activity activity) {
        createActivities.remove(activity);
    }

    /**
     * Finishes every screen of the create flow that is still open.
     */
    public static void clearCreate() {
        // A copy, because finishing may call removeCreate from onDestroy.
        for (Activity activity : new ArrayList<>(createActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        createActivities.clear();
    }
}
