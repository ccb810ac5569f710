/*
 * Holds a primary and an accent color, and the constructor sets both to the same parsed color
 * value.
 */
package app.ui.edit.config;

import android.graphics.Color;

public class ColorConfig {
    public int primaryColor;
    public int accentColor;

    public ColorConfig() {
        Color.parseColor("#D50A6E");
        int color = primaryColor = Color.parseColor("#d4237a");
        accentColor = color;
    }
}
