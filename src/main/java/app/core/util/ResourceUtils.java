package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.alrilia.pipicamera.R;

import java.io.File;

/**
 * Process-wide access to the application context, screen sizes and asset uris.
 */
public class ResourceUtils {
    /**
     * Holds the application context rather than an activity, so it can outlive every screen; init
     * must run before any other method here.
     */
    public static Context context;
    /**
     * Cached status bar height, read once by PipTitleBar.
     */
    public static int statusBarHeight;
    public static int fallbackCode;

    public static void init(Context context) {
        ResourceUtils.context = context.getApplicationContext();
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * A uri that Glide reads from the app's assets, e.g. "bg/1.png".
     */
    public static Uri getAssetUri(String path) {
        return Uri.parse("file:///android_asset/" + path);
    }

    /**
     * Bottom panels are lifted by the height of the screens' 48dp tool bars, so the bars stay
     * usable.
     */
    public static int getPopupOffset() {
        // Negative, so the panel moves up by the bar height rather than down.
        return -dp2px(48);
    }

    /**
     * Toasts the success and has the file scanned so it shows in the media library. Safe from any
     * thread.
     */
    public static void onFileSaved(Activity activity, File file) {
        ToastUtils.show(R.string.save_success);
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }
}
