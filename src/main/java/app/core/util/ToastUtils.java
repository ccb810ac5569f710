package app.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; each one is shown through the main looper.
 */
public class ToastUtils {
    public static Context context;
    public static Handler handler;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
        // The handler is bound to the main looper whichever thread calls init; show fails until
        // init has run.
        handler = new Handler(Looper.getMainLooper());
    }

    public static void show(final String text) {
        handler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        // The string is looked up on the caller's thread; only the toast is posted.
        show(context.getString(resId));
    }
}
