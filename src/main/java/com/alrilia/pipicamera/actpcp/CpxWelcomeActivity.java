/*
 * Splash screen without a title bar: once its layout is set up, it waits 1500 ms on the activity
 * handler and then runs WelcomeNavigateRunnable.
 */
package com.alrilia.pipicamera.actpcp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.valrivex.core.ui.BaseActivity;
import app.valrivex.ui.WelcomeNavigateRunnable;

public class CpxWelcomeActivity extends BaseActivity {

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {

        getHandler().postDelayed(new WelcomeNavigateRunnable(this), 1500L);

    }

    @Override
    public int getLayoutId() {
        return 2131492899;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already false when BaseActivity's onCreate
        // runs.
        titleBarEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleBarEnabled = false;
    }
}
