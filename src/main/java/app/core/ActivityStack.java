/*
 * Keeps one lazily created, process-wide stack of activities and tears the app down from it.
 * finishAll finishes every activity pushed onto the stack, empties it, then ends the process.
 */
package app.core;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public volatile static ActivityStack instance;

    public Stack<Activity> activities = new Stack<>();

    public void finishAll() {
        try {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the volatile field lets calls made after creation return without
     * taking the class lock.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }
}
