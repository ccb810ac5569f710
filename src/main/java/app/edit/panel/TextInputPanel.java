/*
 * Bottom popup for entering text with a color picker. The picked color tints the field through
 * InputColorListener. The check icon sends the trimmed text and that color to
 * ImageEditActivity.applyEffect, then closes the panel. Views are looked up in
 * onCreateContentView, which the base constructor runs before this constructor's body.
 */
package app.edit.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import app.core.util.ToastUtils;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.pvview.ColorView;

public class TextInputPanel extends PanelBase implements View.OnClickListener {
    public EditText inputField;
    public ColorView colorView;
    public int textColor;
    public int textSize;

    public TextInputPanel(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(context.getResources().getColor(R.color.bottom_panel_bg2));
        // The default white is stored and shown before the listener is attached, so textColor does
        // not depend on a callback.
        textColor = getContext().getResources().getColor(R.color.colorWhite);
        colorView.setColor(textColor);
        inputField.setTextColor(textColor);
        colorView.setOnColorChangedListener(new InputColorListener(this));
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.panel_text_input);
        inputField = view.findViewById(R.id.et_input);
        colorView = view.findViewById(R.id.colorPanel);
        view.findViewById(R.id.iv_check).setOnClickListener(this);
        textSize = 5;
        return view;
    }

    @Override
    public void onClick(View view) {
        String s = inputField.getText().toString().trim();
        // Whitespace-only input trims to empty (e.g. "  " gives ""), so the toast shows and the
        // panel stays open.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.show(getContext().getString(R.string.text_out_bounds));
            if (textSize > 3) {
                textSize = 4;
            }
            return;
        }
        if (getContext() instanceof ImageEditActivity) {
            ImageEditActivity activity = (ImageEditActivity) getContext();
            activity.applyEffect(s, textColor);
        }
        dismiss(true);
    }
}
