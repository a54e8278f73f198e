package com.ralderio.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Any activity with an embedded ad should extend this class in order to
 * regenerate the pi key on resume. All other settings are left intact as in
 * android Activity.
 */
public class CvActivity extends Activity {
    // the key was already regenerated in onCreate, so the first resume skips it
    private boolean cvRegeneratePi = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new instance starts with a fresh key, including one recreated after a
        // configuration change.
        CvSDK.regeneratePiKey();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cvRegeneratePi) {
            CvSDK.regeneratePiKey();
        }
        cvRegeneratePi = true;
    }
}
