/*
 * Drives MainActivity under Robolectric to check its three entry buttons: crop and doodle open the
 * photo picker for a result, puzzle opens its screen directly, and all of them pass through a
 * check of three storage and camera permissions. Each test sets the permissions on the
 * application's shadow before the activity is built, then reads the started intents and permission
 * requests back from the activity's shadow in the order they were queued. A tap made while
 * permissions are missing is replayed once onRequestPermissionsResult reports every permission
 * granted, and a permission that can no longer be asked leads to the app-settings dialog. A last
 * test checks that returning from a started child reloads media only once.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.alrilia.pipicamera.actpcp.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.gallery.PhotoLoader;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The main screen's three entries behind the storage/camera permission gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Order matters: the request test compares the requested array element by element, and the
     * partial-grant step indexes into it.
     */
    static final String[] PERMS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the three permissions on the application shadow, then creates, resumes and shows
     * MainActivity; the controller is returned so a test can drive further lifecycle steps.
     */
    ActivityController<MainActivity> open(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(PERMS);
        else shadowOf(app).denyPermissions(PERMS);
        return Robolectric.buildActivity(MainActivity.class).setup().visible();
    }

    /**
     * Checks the picker intent that a crop or doodle tap queues: request code 10, startType 1 (the
     * extra's default here is 0) and the target's class name for the picker to start later.
     */
    static void assertPicker(ShadowActivity.IntentForResult started, Class<?> target) {
        assertEquals(PcxPhotosActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("startType", 0));
        assertEquals(target.getName(), started.intent.getStringExtra("className"));
    }

    @Test
    public void grantedTapsOpenTheirTargets() {
        MainActivity main = open(true).get();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.crop_image).performClick();
        assertPicker(shadow.getNextStartedActivityForResult(), ImageEditActivity.class);
        main.findViewById(R.id.doodle).performClick();
        assertPicker(shadow.getNextStartedActivityForResult(), DoodleActivity.class);
        main.findViewById(R.id.puzzle).performClick();
        // Puzzle is started with plain startActivity, not for a result, and with an empty
        // imagePath.
        Intent puzzle = shadow.getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals("", puzzle.getStringExtra("imagePath"));
        // With all permissions granted, no permission request is ever made.
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void tapWithoutPermissionsRequestsThemAndGrantOpensTarget() {
        MainActivity main = open(false).get();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.crop_image).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Request code 1 is the one later fed back to onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // The system prompt is the only screen started, not the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());

        // Only two of three granted: nothing opens yet.
        shadowOf(app).grantPermissions(PERMS[0], PERMS[1]);
        // Rationale stays allowed for the denied camera permission, so this partial result is not
        // treated as denied for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[2], true);
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        main.onRequestPermissionsResult(1, PERMS, new int[] {0, 0, -1});
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(PERMS);
        // A fresh int[3] is all zeros, so every permission reads as granted, and the crop tap made
        // before the request now opens its picker.
        main.onRequestPermissionsResult(1, PERMS, new int[3]);
        assertPicker(shadow.getNextStartedActivityForResult(), ImageEditActivity.class);
    }

    @Test
    public void deniedForGoodShowsAppSettingsDialog() {
        MainActivity main = open(false).get();
        ShadowActivity shadow = shadowOf(main);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        main.findViewById(R.id.doodle).performClick();
        shadow.getNextStartedActivityForResult(); // the system prompt

        // Denied but may still be asked: no settings dialog.
        for (String p : PERMS) pm.setShouldShowRequestPermissionRationale(p, true);
        // Every permission is denied, yet each one may still be asked, so nothing is started.
        main.onRequestPermissionsResult(1, PERMS, new int[] {-1, -1, -1});
        assertNull(shadow.getNextStartedActivityForResult());

        // Once one denied permission can no longer be asked, the same result opens the
        // app-settings dialog holder.
        pm.setShouldShowRequestPermissionRationale(PERMS[2], false);
        main.onRequestPermissionsResult(1, PERMS, new int[] {-1, -1, -1});
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                started.intent.getComponent().getClassName());

        // Building the holder from the queued intent shows the dialog, whose button labels come
        // from the app's strings.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, started.intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.settings_open),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.settings_cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void returnFromChildReloadsMediaOnce() throws Exception {
        ActivityController<MainActivity> controller = open(true);
        MainActivity main = controller.get();
        // A return with no child started does not create a loader.
        controller.pause().stop().restart().resume();
        assertNull(main.photoLoader);

        main.findViewById(R.id.puzzle).performClick();
        // Tapping puzzle starts a child, so the next return creates a PhotoLoader and starts its
        // thread.
        controller.pause().stop().restart().resume();
        PhotoLoader loader = main.photoLoader;
        assertNotNull(loader);
        assertNotEquals(Thread.State.NEW, loader.loaderThread.getState());
        // Waits up to five seconds so loading ends before the next return.
        loader.loaderThread.join(5000);

        controller.pause().stop().restart().resume();
        // A third return, with no new child, keeps the same loader rather than loading again.
        assertSame(loader, main.photoLoader);
    }
}
