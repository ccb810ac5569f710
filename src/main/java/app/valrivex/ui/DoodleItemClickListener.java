/*
 * Handles taps in a list by taking the activity's tool adapter from DoodleActivity.getToolAdapter
 * and calling selectItem with the tapped position, so the adapter's index must match the list's.
 */
package app.valrivex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alrilia.pipicamera.actpcp.DoodleActivity;

public class DoodleItemClickListener implements AdapterView.OnItemClickListener {
    public final DoodleActivity activity;
    public DoodleItemClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoodleActivity.getToolAdapter(activity).selectItem(position);
    }
}
