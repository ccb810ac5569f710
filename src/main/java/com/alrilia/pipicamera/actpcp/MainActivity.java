/*
 * Home screen with three entry buttons. A tap stores the button's id, checks storage and camera
 * permissions with EasyPermissions, and either opens the target at once or requests the
 * permissions; the grant callback then opens the stored target. Crop and doodle go through the
 * photo picker with the editor's class name, while puzzle starts directly. After a launch,
 * onRestart begins a new PhotoLoader scan that includes videos, and onDestroy interrupts its
 * thread.
 */
package com.alrilia.pipicamera.actpcp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.valrivex.core.ui.BaseActivity;
import app.gallery.PhotoLoader;

import com.alrilia.pipicamera.R;


import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * All three must be granted before any target opens.
     */
    public String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Kept so the asynchronous permission callbacks can open the button the user actually tapped.
     */
    public int selectedId;
    public PhotoLoader photoLoader;
    /**
     * Set by openTarget and consumed by onRestart, so the photo reload happens once per launch.
     */
    public boolean returnedFromChild;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.crop_image).setOnClickListener(this);
        findViewById(R.id.puzzle).setOnClickListener(this);
        findViewById(R.id.doodle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        selectedId = v.getId();
        if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
            String rationale = getString(R.string.permission_rationale);
            PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
            // Falls back to the library's own rationale text when the app string is null.
            String message = rationale == null ? helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask) : rationale;
            String positiveText = helper.getContext().getString(android.R.string.ok);
            String negativeText = helper.getContext().getString(android.R.string.cancel);
            // Each library call gets a copy of the array rather than the field itself.
            String[] requested = requiredPermissions.clone();
            if (EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
                // everything is already granted: report each permission as granted right away
                Object host = helper.getHost();
                String[] granted = requested.clone();
                int[] grantResults = new int[granted.length];
                for (int index = 0; index < granted.length; index++) {
                    grantResults[index] = PackageManager.PERMISSION_GRANTED;
                }
                // Request code 1 goes back through EasyPermissions, which calls
                // onPermissionsGranted on this activity.
                EasyPermissions.onRequestPermissionsResult(1, granted, grantResults, host);
            } else {
                // Shows the rationale and requests with code 1; the answer arrives in
                // onRequestPermissionsResult.
                helper.requestPermissions(message, positiveText, negativeText, -1, 1, requested.clone());
            }

        } else {
            openTarget(selectedId);
        }
    }

    /**
     * Sets returnedFromChild before the switch, so the flag is set even for an id that opens
     * nothing.
     */
    public final void openTarget(int targetId) {
        Class targetActivity = null;
        returnedFromChild = true;
        switch (targetId) {
            case R.id.crop_image:
                targetActivity = ImageEditActivity.class;
                break;
            case R.id.puzzle:
                // Puzzle skips the photo picker, starts with an empty string and returns before
                // the class check.
                PuzzleActivity.start(this, "");
                return;
            case R.id.doodle:
                targetActivity = DoodleActivity.class;
                break;

        }
        if (targetActivity != null) {
            // Hands the chosen editor's fully qualified class name to the photo picker.
            PcxPhotosActivity.start(this, 1, targetActivity.getName());

        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling entirely; super is not called.
        handleBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Rechecks the whole set because the granted callback can report a partial grant; in that
        // case nothing opens.
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            openTarget(selectedId);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        boolean shouldShowRational = false;
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        for (String deniedPerm : perms) {
            // One denied permission for which the system no longer shows a rationale is enough to
            // send the user to app settings.
            if (!helper.shouldShowRequestPermissionRationale(deniedPerm)) {
                shouldShowRational = true;
                break;
            }
        }
        if (shouldShowRational) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.title_settings_dialog)
                    .setPositiveButton(getString(2131623939))
                    .setNegativeButton(getString(2131623937))
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                    .setRationale(getString(R.string.permission_rationale))
                    .build()
                    .show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(photoLoader!=null){
                // Stops the background loader; any exception here is ignored.
                photoLoader.loaderThread.interrupt();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads only after a launch from openTarget, and clears the flag so later restarts skip
        // the reload.
        if (returnedFromChild) {
            returnedFromChild = false;
            try {
                photoLoader = new PhotoLoader();
                photoLoader.includeVideos = true;
                photoLoader.startLoading(this, null);
            } catch (Exception e) {

            }
        }
    }
}
