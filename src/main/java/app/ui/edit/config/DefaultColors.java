/*
 * Shared ColorConfig instance, created once when the class is loaded.
 */
package app.ui.edit.config;

public class DefaultColors {
    public static ColorConfig defaultColors = new ColorConfig();
}
