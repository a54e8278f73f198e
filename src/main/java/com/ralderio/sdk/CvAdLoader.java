/*
 * Fetches one ad's JSON in three hops. load asks CvDevicePayload for a device payload, and the
 * payload callback stores it and posts startRequest back through mHandler. startRequest runs the
 * HTTP GET on a new thread. That thread writes isError, message and result, then posts
 * deliverResults to the handler, which calls the listener unless cancel was called. None of these
 * fields is reset, so an instance serves one request.
 */
package com.ralderio.sdk;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Loads ad data from the server.
 * <p/>
 * For each call to {@link com.ralderio.sdk.CvAdLoader#load(Context)}
 * a new loader instance should be created, since its state is not reset
 * between requests.
 */
class CvAdLoader implements Runnable {
	/**
	 * Starts true and is cleared only after a 200 response parses as JSON, so every other outcome
	 * reports an error.
	 */
	private boolean isError = true;
	private String devicePayload;
	private boolean canceled = false;
	private LoadListener mCallback;
	private String url;
	private String message = null;
	private JSONObject result = null;
	/**
	 * Created on the constructing thread, so startRequest and the listener call both run on that
	 * thread's Looper.
	 */
	private Handler mHandler = new Handler();

	CvAdLoader(String url, LoadListener callback) {
		this.mCallback = callback;
		this.url = url;
	}

	interface LoadListener {
		void onLoad(boolean isError, String message, JSONObject result);
	}

    void cancel() {
		canceled = true;
	}

	private CvDevicePayload.Listener payloadListener = new CvDevicePayload.Listener() {
		@Override
		public void onPayload(String payload) {
			setDevicePayload(payload);
		}
	};

	private void setDevicePayload(String devicePayload) {
		synchronized (this) {
			this.devicePayload = devicePayload;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				startRequest();
			}
		});
	}

	private void startRequest() {
		new Thread(this).start();
	}

    public void load(Context context) {
		CvDevicePayload.generate(context, payloadListener);
	}

	@Override
	public void run() {
		// The payload is joined with "&", so it becomes an extra query parameter only when url
		// already has a query part.
		final String requestUrl = String.format("%s&pyld=%s", this.url, devicePayload);
		HttpGet request = new HttpGet(requestUrl);
		request.setHeader("User-Agent", CvAppInfo.getInstance().getUserAgent());

		HttpClient httpClient = new DefaultHttpClient();
		try {
			final HttpParams httpParameters = httpClient.getParams();
			// Both the connect timeout and the socket read timeout are 30000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);

			HttpResponse httpResponse = httpClient.execute(request);
			final int status = httpResponse.getStatusLine().getStatusCode();
			HttpEntity entity = httpResponse.getEntity();
			// A status other than 200, or a response with no body, keeps isError true and sets a
			// fixed message.
			if ((status == 200) && (entity != null)) {

				InputStream inputStream = entity.getContent();
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						inputStream));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = buf.readLine()) != null) {
					builder.append(line).append("\n");
				}

				final String content = builder.toString().trim();
				result = new JSONObject(content);
				isError = false;
			}
			else {
				// Failed to load data from server
				message = "Cannot load ad data from server.";
			}
		} catch (Exception ex) {
			// JSON parse failures also land here, and the message may be null.
			message = ex.getMessage();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		mHandler.post(deliverResults);
	}

	Runnable deliverResults = new Runnable() {
		@Override
		public void run() {
			// cancel only blocks delivery; the HTTP request still runs to the end.
			if (!canceled) {
				mCallback.onLoad(isError, message, result);
			}
		}
	};
}
