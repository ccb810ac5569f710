package app.ui.list;

import android.net.Uri;

/**
 * One filter row: the preview image source, its label and whether it is highlighted.
 */
public class FilterItem {
    public Uri uri;
    public boolean selected;
    public String title;
}
