/*
 * Base list adapter that asks the subclass for its item layout during construction. The override
 * runs before subclass field initializers, so it must not rely on them.
 */
package app.sticker.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public int sizeHint = 5;

    public BaseItemAdapter(@Nullable List<T> data) {
        super(data);
        layoutResId = getLayoutResId();
        sizeHint = 6;
    }

    public abstract int getLayoutResId();
}
