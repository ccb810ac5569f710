package app.ui.list;

import android.net.Uri;

import app.filter.library.core.gpu.type.FilterType;

/**
 * One filter row: the preview image source, its label and whether it is highlighted.
 */
public class FilterItem {
    public Uri uri;
    public boolean selected;
    public String title;
    /**
     * The filter this entry applies; null applies none.
     */
    public FilterType filterType;

    public FilterItem() {
    }

    public FilterItem(FilterType filterType) {
        this.filterType = filterType;
    }
}

