/*
 * Slider listener for TextStylePanel. Each progress change is sent to the activity's applyAdjust.
 * On release, the value is saved into the slot for the current mode so that tab can restore it
 * later.
 */
package app.edit.panel;

import android.widget.SeekBar;

public class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStylePanel panel;

    public ProgressListener(TextStylePanel textStylePanel) {
        panel = textStylePanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so slider moves made by selectMode also reach applyAdjust.
        if (panel.activity != null) {
            panel.activity.applyAdjust(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // E.g. releasing at 200 in SECOND_MODE sets secondProgress to 200; an unknown mode saves
        // nothing.
        switch (panel.mode) {
            case TextStylePanel.FIRST_MODE:
                panel.firstProgress = seekBar.getProgress();
                break;
            case TextStylePanel.SECOND_MODE:
                panel.secondProgress = seekBar.getProgress();
                break;
            case TextStylePanel.THIRD_MODE:
                panel.thirdProgress = seekBar.getProgress();
                break;
            default:
        }
    }
}
