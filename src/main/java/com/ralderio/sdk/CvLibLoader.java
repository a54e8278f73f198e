/*
 * Downloads the CV script once per loader and hands the text to registered listeners. The
 * constructor starts a thread running run, and the trimmed response is posted back to loaded.
 * Listeners that register earlier are queued, while later ones are called at once with the stored
 * text. An empty result clears the shared instance, so the next getInstance starts a new download.
 */
package com.ralderio.sdk;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class CvLibLoader implements Runnable {
	private static CvLibLoader _instance = null;
	private String library = null;
	private Handler mHandler = new Handler();
	interface Listener {
		void onLibrary(String s);
	}
	private List<Listener> listeners = new ArrayList<Listener>();

	public static CvLibLoader getInstance() {
		if (_instance == null) {
			_instance = new CvLibLoader();
		}
		return _instance;
	}
	private CvLibLoader() {
		(new Thread(this)).start();
	}

	public void register(Listener listener) {
		synchronized(this) {
			// Queued until loaded drains the list; afterwards callers get the stored text
			// immediately, even when it is empty.
			if (library == null) {
				listeners.add(listener);
			} else {
				listener.onLibrary(library);
			}
		}
	}

	public void loaded(String library) {
		synchronized(this) {
			this.library = library;
		}
		// An empty library means the download failed; the next ad asks for it anew.
		if (library.length() == 0) {
			// Only the static reference is cleared; this loader keeps its empty library, so
			// listeners still registering on it receive an empty string.
			_instance = null;
		}
		// Called in registration order and removed, so each queued listener gets the library once.
		while (listeners.size() > 0) {
			Listener listener = listeners.remove(0);
			listener.onLibrary(library);
		}
	}

	@Override
	public void run() {
		final HttpGet request = new HttpGet(CvUrl.getCvScriptUrl());
		request.setHeader("User-Agent", CvAppInfo.getInstance().getUserAgent());

		final HttpClient httpClient = new DefaultHttpClient();

		String res = "";
		HttpEntity entity = null;
		try {
			final HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			final HttpResponse httpResponse = httpClient.execute(request);
			final int status = httpResponse.getStatusLine().getStatusCode();
			entity = httpResponse.getEntity();
			// A non-200 status, missing body or exception leaves res empty, which loaded treats as
			// a failed download.
			if (status == 200 && entity != null) {
				final InputStream inputStream = entity.getContent();
				final BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
				final StringBuilder ret = new StringBuilder();
				for (String line; (line = buf.readLine()) != null;) {
					ret.append(line).append("\n");
				}
				// Lines are rejoined with newlines and the result is trimmed, so a body of only
				// whitespace also counts as empty.
				res = ret.toString().trim();
			}
		} catch(Exception e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
        final String result = res; // just to do it final

        mHandler.post(new Runnable() {
			@Override
	        public void run() {
				loaded(result);
			}
		});
	}
}
