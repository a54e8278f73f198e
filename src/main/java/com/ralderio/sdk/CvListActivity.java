/*
 * List screen that has CvSDK regenerate its Pi key on creation and on each later resume.
 */
package com.ralderio.sdk;

import android.app.ListActivity;
import android.os.Bundle;

public class CvListActivity extends ListActivity {

	private boolean cvRegeneratePi = false;

	public CvListActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CvSDK.regeneratePiKey();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cvRegeneratePi) {
			CvSDK.regeneratePiKey();
		}
		// The first onResume follows onCreate, which already regenerated, so only later resumes
		// trigger it again.
		cvRegeneratePi = true;
	}
}
