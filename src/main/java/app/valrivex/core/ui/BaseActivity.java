package app.valrivex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alrilia.pipicamera.PipTitleBar;

import app.colorui.LoadingDialog;
import app.core.ActivityStack;
import app.valrivex.ui.DismissDialogRunnable;
import app.valrivex.ui.ShowDialogRunnable;

/**
 * Base of every screen: reads the intent, sets the layout under an optional title bar, then lets
 * the screen set up its views. It owns the loading dialog and the back actions.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public PipTitleBar titleBar;
    /**
     * Cleared by a subclass before super.onCreate to show the layout without a title bar.
     */
    public boolean titleBarEnabled = true;
    /**
     * Cleared by a subclass before super.onCreate when it sets up the title bar itself.
     */
    public boolean useDefaultSetup = true;
    public Handler handler = new Handler(Looper.getMainLooper());
    public LoadingDialog dialog;

    public abstract int getLayoutId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public void initData(Intent intent) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so ActivityStack.finishAll reaches every screen
        // still alive.
        ActivityStack.getInstance().activities.add(this);
        // The dialog is created before initData and initViews, so showLoading can be called from
        // either.
        dialog = new LoadingDialog(this, 0);
        // Runs before any layout is set, so it must not look up views; it is also the place to
        // clear titleBarEnabled or useDefaultSetup.
        initData(getIntent());
        if (titleBarEnabled) {
            RelativeLayout root = new RelativeLayout(this);
            View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
            titleBar = new PipTitleBar(this);
            titleBar.setId(View.generateViewId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The bar wraps its content, and the layout fills the rest below it.
            params.addRule(RelativeLayout.BELOW, titleBar.getId());
            // The layout comes first in the tree, so findViewById finds its views before the
            // title bar's views of the same id.
            root.addView(content, params);
            root.addView(titleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (useDefaultSetup) {
                titleBar.initDefault();
            }
            setContentView(root);
        } else {
            setContentView(getLayoutId());
        }
        // Runs after setContentView, so views can be found here; titleBar stays null when
        // titleBarEnabled was cleared.
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().activities.remove(this);
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Callable from any thread; the dialog is shown on the main looper.
     */
    public void showLoading() {
        // The handler is bound to the main looper when the field is set, whichever thread calls
        // this.
        handler.post(new ShowDialogRunnable(this));
    }

    public void hideLoading() {
        // Posted to the same handler as showLoading, so a hide that follows a show always runs
        // after it.
        handler.post(new DismissDialogRunnable(this));
    }

    public static LoadingDialog getDialog(BaseActivity activity) {
        return activity.dialog;
    }

    /**
     * The title bar's back action.
     */
    public void goBack() {
        // Finishes only this screen, unlike handleBackPressed.
        finish();
    }

    /**
     * Leaves the app: every open screen is finished and the process ends.
     */
    public void handleBackPressed() {
        ActivityStack.getInstance().finishAll();
    }
}
