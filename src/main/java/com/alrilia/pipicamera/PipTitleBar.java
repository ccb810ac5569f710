/*
 * Custom title bar that inflates its layout into itself and keeps the title text, background
 * layout and container for the setters. A click on the back image becomes a goBack call on the
 * listener's host. On KitKat and later a spacer view is shown and sized to the status bar height,
 * which is looked up once and cached in ResourceUtils.statusBarHeight so later bars reuse it. Back
 * does nothing until initDefault or setOnBackListener supplies a listener, because onClick ignores
 * clicks while backListener is null.
 */
package com.alrilia.pipicamera;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrivex.ui.PipTitleBarListener;
import app.core.util.ResourceUtils;
import app.valrivex.core.ui.BaseActivity;

public class PipTitleBar extends LinearLayout implements View.OnClickListener {
    public LinearLayout bgLayout;
    public TextView titleView;

    public RelativeLayout container;
    public BackListener backListener;

    public int getAt() {
        return barLevel;
    }

    public PipTitleBar(Context context) {
        this(context, null);
    }

    public PipTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int barLevel;

    /**
     * All three constructors end here, so the spacer sizing and barLevel = 6 run for every bar,
     * whether it is inflated from XML or built in code.
     */
    public PipTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views under the bar, so the
        // findViewById calls below search that subtree.
        View root = inflater.inflate(2131492974, this);

        View viewStatusBarPlace = root.findViewById(R.id.wie);
        titleView = root.findViewById(R.id.title);
        root.findViewById(R.id.iv);
        container = root.findViewById(R.id.container);
        ImageView backView = root.findViewById(R.id.back);
        bgLayout = root.findViewById(R.id.title_layout);

        backView.setOnClickListener(this);

        // Before KitKat the spacer stays hidden.
        int statusBarVisibility = View.GONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarVisibility = View.VISIBLE;
            int statusBarHeight = 0;
            LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) viewStatusBarPlace.getLayoutParams();
            // Block SBH has three outcomes. If the cached height is non-zero, reflection is
            // skipped, fallbackCode is set and the cache is reused. If the cache is zero and
            // reflection works, the height is stored and break SBH jumps past the fallback. If
            // reflection throws, control falls through with the cache still 0, so the spacer is
            // visible at height 0 and the next bar tries again.
            SBH:
            {
                if (ResourceUtils.statusBarHeight == 0) {
                    // Reads the status bar height from the platform's internal dimen resource
                    try {
                        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                        Object dimens = dimenClass.newInstance();
                        int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
                        // Reads ResourceUtils.context; PipApp.onCreate calls ResourceUtils.init
                        // before any activity, and so before any bar, is created.
                        ResourceUtils.statusBarHeight = ResourceUtils.context.getResources().getDimensionPixelSize(resId);
                        statusBarHeight = ResourceUtils.statusBarHeight;
                        break SBH;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ResourceUtils.fallbackCode = 6;
                statusBarHeight = ResourceUtils.statusBarHeight;
            }
            // Changes the spacer's own layout params object, fetched before the block, so the new
            // height takes effect at its next layout.
            viewLp.height = statusBarHeight;
        }
        viewStatusBarPlace.setVisibility(statusBarVisibility);
        setAt(6);
    }

    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                BackListener backListener = this.backListener;
                if(backListener == null) break;
                ((PipTitleBarListener) backListener).host.goBack();
                break;
        }
    }

    /**
     * The default setup: the back button leaves the screen the bar is on.
     */
    public void initDefault() {
        // getContext() must be a BaseActivity here, or the cast throws ClassCastException.
        setOnBackListener(new PipTitleBarListener((BaseActivity) getContext()));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface BackListener {
    }

    public void setBg(int color) {
        bgLayout.setBackgroundColor(color);
    }

    public void setOnBackListener(BackListener backListener) {
        this.backListener = backListener;
        // Lowers barLevel from the constructor's 6 to 5; values of 3 or less are left unchanged.
        if(getAt() > 3)setAt(5);
    }

    public void setAt(int at) {
        barLevel = at;
    }
}
