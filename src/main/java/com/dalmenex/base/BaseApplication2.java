/*
 * Application subclass keeping a process-wide static stack of open activities, newest last. Static
 * helpers add an activity, read the top one, and finish one, all, or one of a given class.
 * onCreate stores the running instance for getInstance and initialises the utility library with
 * it.
 */
package com.dalmenex.base;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.Iterator;
import java.util.Stack;

public class BaseApplication2 extends Application {
    private final String appName = "XApplication";
    private static BaseApplication2 instance;
    /**
     * 管理activity，该处用Stack(先进后出)
     * newest add to the last
     */
    public static Stack<Activity> activityStack = new Stack<>();

    public BaseApplication2() {
        visitCount = 0;
    }

    private int visitCount;

    /**
     * 添加activity到activityStack
     */
    public static void addActivity(Activity act) {
        // Duplicates are skipped, so each activity is held at most once.
        if (!activityStack.contains(act)) {
            activityStack.add(act);
        }
    }

    /**
     * 获得最顶层的activity，没有时返回null
     */
    public static Activity getTopActivity() {
        Activity ac = null;
        // Returns null when the stack is empty, otherwise the most recently added activity.
        if (activityStack != null && !activityStack.isEmpty())
            if ((ac = activityStack.lastElement()) != null) {
                return ac;
            }
        return ac;
    }

    /**
     * 关闭所有的activity
     */
    public static void finishAllActivities() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
        // Entries are finished first and only then cleared, since removing them while iterating
        // would make the iterator throw.
        activityStack.clear();
    }

    /**
     * 移除给出的class,并且finish此class
     *
     * @param actClass
     */
    public static void finishActivityByClass(Class<?> actClass) {
        Activity act = null;
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // An exact class match, not instanceof, so subclasses are not caught. If several
            // entries match, act ends as the last one, the newest, and only it is finished.
            if (activity.getClass().equals(actClass)) {
                act = activity;
            }
        }
        // With no match act stays null and finishActivity does nothing.
        finishActivity(act);
    }

    /**
     * 关闭给出的activity,并且移除出Stack
     *
     * @param act
     */
    public static void finishActivity(Activity act) {
        if (act != null) {
            if (activityStack.contains(act)) {
                activityStack.remove(act);
            }
            // finish runs even when the activity was not on the stack.
            act.finish();
        }
    }

    public static BaseApplication2 getInstance() {
        BaseApplication2 app;
        // Returns the instance stored by onCreate, or builds and caches a new object if none is
        // stored yet.
        if (instance != null) {
            app = instance;
        } else {
            app = new BaseApplication2();
            instance = app;
        }

        return app;
    }

    /**
     * Application生命周期，此方法用于初始化第三方SDK
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }
}
