/*
 * Stores the photo picker activity for use as a PhotoLoader.LoadCallback; this class overrides no
 * callback methods.
 */
package app.valrivex.ui;

import app.gallery.PhotoLoader;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

public class PhotoSelectionListener implements PhotoLoader.LoadCallback {
    public final PcxPhotosActivity activity;
    public PhotoSelectionListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }
}
