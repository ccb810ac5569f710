/*
 * Dialog that shows a loading indicator, fading it in when the dialog is shown and out when it is
 * dismissed.
 */
package app.colorui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends AppCompatDialog
{
	public int loadingLevel = 5;
	public AVLoadingIndicatorView loadingView;
	public LoadingDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2131492967);
		// The indicator is looked up only here. Dialog.show creates the dialog before this class's
		// show uses the indicator, but dismissing a dialog that was never shown finds it null.
		loadingView = findViewById(2131296326);
		if(loadingLevel < 3)
		{
			loadingLevel = 4;
		}
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		loadingView.smoothToHide();
	}
	
	@Override
	public void show()
	{
		super.show();
		loadingView.smoothToShow();
	}
	
}
