/*
 * Stand-in for the ad library's ad screen (an ad service, not rebuilt): shows no ad.
 */
package com.plait.ipky;

import android.app.Activity;

public class PipActivity extends Activity {
}
