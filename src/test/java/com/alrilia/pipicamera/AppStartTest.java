/*
 * Runs the app's start under Robolectric and checks the title bar's back button on two screens.
 * show() is a helper that prints a screen's class name and renders its decor view to a PNG. The
 * splash test finds the launcher through the package manager, runs the delayed hand-off on the
 * paused main looper, and then opens the started MainActivity in the same way.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.alrilia.pipicamera.actpcp.MainActivity;
import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as Android runs it: the application, then the manifest's launcher activity, whose
 * delay opens the main screen. Run alone it is the app's start command: it prints each screen that
 * shows and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainScreenAndFinishes() throws Exception {
        PipApp app = (PipApp) RuntimeEnvironment.getApplication();
        // The application must set its static appContext to itself while Robolectric creates it.
        assertEquals(app, PipApp.appContext);
        // Resolving the launcher intent follows the manifest, so the test uses whatever class the
        // manifest marks as the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view has a size before show() draws it.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        show(splash);

        // Runs the main-looper tasks that fall due within 1.5 s of virtual time, so the splash
        // delay must be no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must both start MainActivity and finish itself.
        assertTrue(splash.isFinishing());
        show(Robolectric.buildActivity(MainActivity.class, next).setup().visible().get());
    }

    @Test
    public void titleBarBackLeavesTheScreen() {
        // The default setup (main screen) and the picker's own call of it both end in goBack.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
        Activity picker = Robolectric.buildActivity(PcxPhotosActivity.class).setup().get();
        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
    }

    static void show(Activity activity) throws Exception {

        String name = activity.getClass().getSimpleName();
        System.out.println("shown: " + name);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must already be visible
        // and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
