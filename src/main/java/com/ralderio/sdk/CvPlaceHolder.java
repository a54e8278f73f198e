/*
 * Plain view that takes neither focus nor clicks and adds no behaviour of its own.
 */
package com.ralderio.sdk;

import android.content.Context;
import android.view.View;

class CvPlaceHolder extends View {

	CvPlaceHolder(final Context context) {

		super(context);
		setFocusable(false);
		setFocusableInTouchMode(false);
		setClickable(false);
	}
	
}
