/*
 * Lets a caller follow the lifecycle of one activity type without handling every activity in the
 * application. setLifecycleCallbackListener registers one Application.ActivityLifecycleCallbacks.
 * Each of its handlers tests the running activity's class with isInherited and forwards matching
 * events to the matching LifecycleListner method. Save-instance-state events are not forwarded.
 */
package com.zenvitec.lib.apphelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BuzzAppHelper {
    /**
     * Receives the six forwarded lifecycle events, each with the activity that raised it.
     */
    public interface LifecycleListner {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    /**
     * Returns true when child can be assigned to parent, for example a MainActivity subclass
     * checked against Activity. If the first test fails, the loop climbs clazz through the
     * superclass chain until it reaches null and then returns false.
     */
    static boolean isInherited(Class<?> parent, Class<?> child) {
        Class<?> clazz = child;
        try {
            while (clazz != null) {
                if (parent.isAssignableFrom(child)) {
                    return true;
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Each call registers a separate callback, so two calls with the same listener deliver every
     * matching event twice.
     */
    public static void setLifecycleCallbackListener(Application application, final Class<? extends Activity> activityClass, final BuzzAppHelper.LifecycleListner listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onStopped(activity);
                }
            }

            // Left empty because LifecycleListner has no method for saved state.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (BuzzAppHelper.isInherited(activityClass, activity.getClass())) {
                    listener.onDestroyed(activity);
                }
            }
        });
    }
}
