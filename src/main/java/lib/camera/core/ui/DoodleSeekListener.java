package lib.camera.core.ui;

import android.widget.SeekBar;

import com.alrilia.pipicamera.actpcp.DoodleActivity;

/**
 * Turns the size seek bar into the brush sample size and rebuilds the current tool's brush.
 */
public class DoodleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DoodleActivity activity;

    public DoodleSeekListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverted: more progress gives a smaller sample size, so a larger brush.
        DoodleActivity.setSampleSize(activity, seekBar.getMax() - progress);
        // Reselecting the already selected index is what rebuilds that tool's brush at the new
        // size. It also runs for setProgress calls from code, where fromUser is false.
        DoodleActivity.getToolAdapter(activity).selectItem(
                DoodleActivity.getToolAdapter(activity).getSelectedIndex());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
