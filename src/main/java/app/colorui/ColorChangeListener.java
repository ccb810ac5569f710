/*
 * Forwards each color the picker reports to the listener held by the given ColorView; if that view
 * has no listener set, the color is dropped.
 */
package app.colorui;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.alrilia.pipicamera.pvview.ColorView;

public class ColorChangeListener implements ColorPicker.OnColorChangedListener
{
	public final ColorView view;
	public ColorChangeListener(ColorView view)
	{
		this.view = view;
	}
	@Override
	public void onColorChanged(int color)
	{
		if(ColorView.getColorChangeListener(view) != null)
		{
			ColorView.getColorChangeListener(view).onColorChanged(color);
		}
	}
}
