package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob banner view, which this build cannot have: a plain view that a layout
 * can declare and a screen can show or hide. It loads and shows no ads.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
