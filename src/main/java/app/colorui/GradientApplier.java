/*
 * Runnable that gives a PcpColorTextView a horizontal two-color gradient sized to the view's
 * measured width, and stores both the width and the gradient on the view.
 */
package app.colorui;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.alrilia.pipicamera.pvview.PcpColorTextView;

public class GradientApplier implements Runnable
{
	public final PcpColorTextView view;
	public GradientApplier(PcpColorTextView view)
	{
		this.view = view;
	}
	@Override
	public void run()
	{
		// The gradient spans the measured width of the view
		PcpColorTextView.setViewWidth(view, view.getMeasuredWidth());
		// If this runs before the view is measured, the width is 0 and the gradient has zero
		// length.
		PcpColorTextView.setLinearGradient(view, new LinearGradient(0, 0, PcpColorTextView.getViewWidth(view), 0, new int[]
			{ view.getResources().getColor(2131099801), view.getResources().getColor(2131099809) }, null, Shader.TileMode.REPEAT));
	}
}
