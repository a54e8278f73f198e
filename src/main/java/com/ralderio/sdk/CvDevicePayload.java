/*
 * Produces a device payload string by running a script, fetched once over HTTP, through
 * CvDevicePayloadJS. The single lazily created instance starts the download when constructed, and
 * until the script arrives generate only queues listeners and keeps the latest context. When the
 * script lands, payloadScriptLoaded starts the generator if anyone is waiting. The result is
 * posted back through the handler and handed to every queued listener, while the loading flag
 * keeps a second generator from starting during a run.
 */
package com.ralderio.sdk;

import android.content.Context;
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

class CvDevicePayload {
	/**
	 * Starts true because the download begins in the constructor; generatePayload starts a
	 * generator only while this is false.
	 */
	private boolean loading = true;
	private String payloadScript = null;
	private CvDevicePayloadJS payloadGenerator;
	private Context tmpContext = null;
	/**
	 * Created with the instance, so posts run on the looper of the thread that first calls
	 * generate.
	 */
	private Handler mHandler = new Handler();
	public interface Listener {
		void onPayload(String payload);
	}
	private List<Listener> awaiting = new ArrayList<Listener>();

	// Singleton thread safe implementation
	private static class Holder {
		private static CvDevicePayload instance = new CvDevicePayload();
	}
	private CvDevicePayload() {
		loadPayloadScript();
	}

	public static void generate(Context context, Listener listener) {
		Holder.instance.generatePayload(context, listener);
	}

	private void generatePayload(Context context, Listener listener) {
		synchronized (this) {
			awaiting.add(listener);
			// Script loaded and no run in progress: start one; during a run the listener just
			// joins the queue and gets that run's payload.
			if (!loading) {
				loading = true;
				runPayloadGenerator(context);
			} else if (payloadScript == null) {
				// Only the latest context is kept; for example, two early calls queue two
				// listeners, one generator runs on the second context, and both listeners get its
				// payload.
				tmpContext = context;
			}
		}
	}

	private void runPayloadGenerator(Context context) {
		payloadGenerator = new CvDevicePayloadJS(context, payloadScript,
				new CvDevicePayloadJS.Listener() {
					@Override
					public void onPayload(final String payload) {
						// Posting moves delivery to the handler's thread, whatever thread the
						// generator calls back on.
						mHandler.post(new Runnable() {
							@Override
					        public void run() {
								CvDevicePayload.this.onPayload(payload);
							}
						});
					}
				});
	}

	void onPayload(String payload) {
		synchronized (this) {
			// A failed generation still releases every waiter, with an empty string instead of
			// null.
			if (payload == null) {
				payload = "";
			}
			while (awaiting.size() > 0) {
				awaiting.remove(0).onPayload(payload);
			}
			payloadGenerator = null;
			loading = false;
		}
	}

	private void loadPayloadScript() {
		(new Thread(new Runnable() {
			public void run() {
				final HttpGet request = new HttpGet(CvUrl.getPayloadScriptUrl());
				request.setHeader("User-Agent", CvAppInfo.getInstance().getUserAgent());

				final HttpClient httpClient = new DefaultHttpClient();

				String response;
				HttpEntity entity = null;
				try {
					final HttpParams httpParameters = httpClient.getParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
					HttpConnectionParams.setSoTimeout(httpParameters, 30000);
					final HttpResponse httpResponse = httpClient.execute(request);
					final int status = httpResponse.getStatusLine().getStatusCode();
					entity = httpResponse.getEntity();
					if (entity != null && status == 200) {
						final InputStream inputStream = entity.getContent();
						final BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
						final StringBuilder ret = new StringBuilder();
						for (String line; (line = buf.readLine()) != null;) {
							ret.append(line).append("\n");
						}
						response = ret.toString();
					} else {
						// A non-200 status, missing body or exception gives an empty script, which
						// is stored and later passed to the generator like any other.
						response = "";
					}
				} catch(Exception e) {
					response = "";
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				final String s = response;
				mHandler.post(new Runnable() {
					@Override
			        public void run() {
						payloadScriptLoaded(s);
					}
				});
			}
		})).start();
	}

	void payloadScriptLoaded(String s) {
		synchronized (this) {
			payloadScript = s;
			// A caller arrived before the script; start its generator now, with loading still true
			// from construction.
			if (tmpContext != null) {
				runPayloadGenerator(tmpContext);
				tmpContext = null;
			} else {
				// nobody is waiting yet, so later requests may start the generator
				loading = false;
			}
		}
	}
}
