package com.lorvetro.comlib.thirdparty.cropper.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a single instance of a screen: init() finishes the screens attached before, attach()
 * records the new one.
 */
public final class ActivityHelper {

    private static final List<WeakReference<Activity>> attached = new ArrayList<WeakReference<Activity>>();

    public static void init() {
        for (WeakReference<Activity> ref : attached) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        attached.clear();
    }

    public static void attach(Activity activity) {
        attached.add(new WeakReference<Activity>(activity));
    }
}
