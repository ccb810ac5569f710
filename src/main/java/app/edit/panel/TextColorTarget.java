package app.edit.panel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.edit.tag.model.TagGroupModel;
import com.alrilia.pipicamera.pvview.ColorView;

import java.util.ArrayList;
import java.util.List;

import app.tag.anim.TagDirection;

/**
 * Tag panel: the typed text is echoed in the mirror and reflect views, all three take the picked
 * colour, and confirm shows the text as one tag over the picture.
 */
public class TextColorTarget extends PanelBase implements View.OnClickListener, TextWatcher {
    public EditText editText;
    public TextView mirrorText;
    public TextView reflectText;
    public ColorView colorView;
    public int color;

    /**
     * Text starts out white. No field initializers: onCreateContentView() runs from the base
     * constructor first.
     */
    public TextColorTarget(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(context.getResources().getColor(R.color.bottom_panel_bg2));
        color = context.getResources().getColor(R.color.colorWhite);
        colorView.setColor(color);
        editText.setTextColor(color);
        mirrorText.setTextColor(color);
        reflectText.setTextColor(color);
        colorView.setOnColorChangedListener(new TextColorListener(this));
        editText.addTextChangedListener(this);
    }

    @Override
    public View onCreateContentView() {
        // This runs inside super(context), before the constructor body, so it sets only the view
        // fields and must not read color.
        View view = createPopupById(R.layout.panel_text_color);
        editText = view.findViewById(R.id.et_tag_text);
        mirrorText = view.findViewById(R.id.tv_tag_mirror);
        reflectText = view.findViewById(R.id.tv_tag_reflect);
        colorView = view.findViewById(R.id.tag_color_view);
        view.findViewById(R.id.iv_tag_confirm).setOnClickListener(this);
        return view;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getMirrorText() {
        return mirrorText;
    }

    public TextView getReflectText() {
        return reflectText;
    }

    /**
     * Only records the colour that confirm uses; the views' text colour is not changed here.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Confirm: trimmed text becomes one RIGHT tag centred in the container, in the kept colour.
     * Blank text shows nothing and leaves existing tags as they are; the panel closes either way.
     */
    @Override
    public void onClick(View view) {
        // Trimmed, so text of only spaces counts as blank.
        String s = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            // The group's position is given as fractions of the container, so 0.5, 0.5 is its
            // centre. getContext() must be an ImageEditActivity, or the cast throws.
            List<TagGroupModel.Tag> tags = new ArrayList<>();
            tags.add(new TagGroupModel.Tag(s, TagDirection.RIGHT.value));
            ((ImageEditActivity) getContext()).showTags(new TagGroupModel(tags, 0.5f, 0.5f), color);
        }
        dismiss(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both echo views get the whole text on every change, so they always match the editor.
        mirrorText.setText(s.toString());
        reflectText.setText(s.toString());
    }
}
