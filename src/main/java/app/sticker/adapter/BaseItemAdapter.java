package app.sticker.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import d.c.a.a.a.d_2;

import app.text.StringHelper;

import java.util.List;

/**
 * Base adapter whose item layout comes from the subclass through getLayoutResId.
 */
public abstract class BaseItemAdapter<T> extends BaseQuickAdapter<T, d_2> {
    public int sizeHint = 5;

    public BaseItemAdapter(@Nullable List<T> data) {
        super(data);
        // getLayoutResId is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised.
        u = getLayoutResId();
        sizeHint = 6;
        String hint = StringHelper.newBuilderOf("ae:").append(sizeHint).toString();
    }

    public abstract int getLayoutResId();
}
