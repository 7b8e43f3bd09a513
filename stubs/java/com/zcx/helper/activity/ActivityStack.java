// Stand-in for the private com.zcx.helper library: the list of live AppActivity instances.
package com.zcx.helper.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static final List<Activity> STACK = new ArrayList<>();

    static void add(Activity activity) {
        STACK.add(activity);
    }

    static void remove(Activity activity) {
        STACK.remove(activity);
    }

    /** The most recently created activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (!STACK.get(i).isFinishing()) {
                return STACK.get(i);
            }
        }
        return null;
    }

    public static void finishActivity(Activity activity) {
        STACK.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every stacked activity of exactly this class. */
    public static void finishActivitys(Class<?> cls) {
        for (Activity activity : new ArrayList<>(STACK)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }
}
