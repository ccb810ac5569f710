/*
 * Bottom popup with three tabs sharing one slider, each tab keeping its own saved value that is
 * loaded into the slider when the tab is chosen. ProgressListener sends every change to
 * ImageEditActivity.applyAdjust and saves the value on release. Apply calls resetState and cancel
 * calls restoreBitmap, each then dismissing the panel. Outside touches and back are disabled, so
 * the user closes the panel with these two buttons.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;

/**
 * Adjust panel with three tabs (brightness, contrast, saturation), each keeping its own slider
 * value.
 */
public class TextStylePanel extends PanelBase implements View.OnClickListener {
    public static final int FIRST_MODE = 1;
    public static final int SECOND_MODE = 2;
    public static final int THIRD_MODE = 3;
    /**
     * Static, so all instances share it; each constructor resets it to FIRST_MODE through
     * selectMode.
     */
    public static int mode = 1;
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;
    public int firstProgress, secondProgress, thirdProgress;
    public SeekBar seekBar;
    public ImageEditActivity activity;

    public TextStylePanel(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(context.getResources().getColor(R.color.bottom_panel_bg));
        // Neither a touch outside nor back closes the panel.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // This runs while the three saved values are still 0, which is why the slider is set again
        // after they become 127.
        selectMode(FIRST_MODE);
        // 127 is the middle of the slider's 0–255 range.
        firstProgress = secondProgress = thirdProgress = 127;
        seekBar.setProgress(firstProgress);
        // The listener is attached last, so the setProgress calls above do not reach applyAdjust.
        if (getContext() instanceof ImageEditActivity) activity = (ImageEditActivity) getContext();
        seekBar.setOnSeekBarChangeListener(new ProgressListener(this));
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.panel_text_style);
        firstTab = view.findViewById(R.id.tab_stroke);
        secondTab = view.findViewById(R.id.tab_background);
        thirdTab = view.findViewById(R.id.tab_shadow);
        seekBar = view.findViewById(R.id.seekBar);
        view.findViewById(R.id.tab_stroke).setOnClickListener(this);
        view.findViewById(R.id.tab_background).setOnClickListener(this);
        view.findViewById(R.id.tab_shadow).setOnClickListener(this);
        view.findViewById(R.id.btn_apply).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    public final void selectMode(int type) {
        // All tabs are reset to black first, so at most one is left highlighted in white.
        firstTab.setTextColor(Color.BLACK);
        secondTab.setTextColor(Color.BLACK);
        thirdTab.setTextColor(Color.BLACK);
        // mode is assigned before the switch, so an unknown type is still stored, leaving no tab
        // highlighted and the slider unchanged.
        switch (mode = type) {
            case FIRST_MODE:
                firstTab.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                seekBar.setProgress(firstProgress);
                break;
            case SECOND_MODE:
                secondTab.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                seekBar.setProgress(secondProgress);
                break;
            case THIRD_MODE:
                thirdTab.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                seekBar.setProgress(thirdProgress);
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Apply and cancel are checked first; any other id is treated as a tab.
        if (id == R.id.btn_apply) {
            if (activity != null) activity.resetState();
            dismiss(true);
        } else if (id == R.id.btn_cancel) {
            if (activity != null) activity.restoreBitmap();
            dismiss(true);
        } else {
            switch (id) {
                case R.id.tab_stroke:
                    selectMode(FIRST_MODE);
                    break;
                case R.id.tab_background:
                    selectMode(SECOND_MODE);
                    break;
                case R.id.tab_shadow:
                    selectMode(THIRD_MODE);
                    break;
                default:
                    break;
            }
        }
    }


}
