package com.ralderio.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class CvMRAID provides the functionality of Mobile Rich Media Ad
 * Interface. This class loads the JavaScript part into the given WebView and
 * executes its functionality according to its given parameters.
 */
class CvMRAID {

	/**
	 * Listener is responsible for performing the UI side of the mraid requests,
	 * such as resize or close etc.
	 */
	interface Listener {

		/**
		 * Expands the screen to the new size.
		 * 
		 * @param size
		 *            - the new size to expand to
		 */
		void expand(Size size);

		/**
		 * Restores the screen to its original size.
		 */
		void restoreSize();

		/**
		 * Is supposed to open the given URL in a new, modal browser
		 * 
		 * @param url
		 *            - the url to load in a new in-app browser.
		 */
		void openUrl(String url);
	}

	/**
	 * Exception thrown by MRAID
	 */
	class Error extends Exception {
		private static final long serialVersionUID = 5064733461004803292L;

		Error(final String message) {
			super(message);
		}
	}

	/**
	 * Class Size holds a size information with width and height.
	 */
	class Size {
		int width = -1;
		int height = -1;

		Size(final Context context, final int width, final int height) {
			this.width = width > 0 ? width : 320;
			this.height = height > 0 ? height : 480;
		}

		Point get() {
			return new Point(width, height);
		}

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}

		String getCSSSize() {
			return String.format("width:%dpx;height:%dpx;", width, height);
		}
	}

	/**
	 * The possible values of the MRAID state.
	 */
	static final String STATE_LOADING = "loading";
	static final String STATE_EXPANDED = "expanded";
	static final String STATE_RESIZED = "resized";
	static final String STATE_DEFAULT = "default";

	/**
	 * internal data: the JSInterface which connects the MRAID to com.ralderio JS
	 * engine
	 */
	private JSInterface mJSInterface;

	/**
	 * The WebView used to load url's into. This View is set through
	 * setupWebView(...) and injected with JavaScript interface for this MRAID.
	 */
	private WebView mWebView = null;

	/**
	 * Creates an internal MRAID for the given version and initializes this MRAID before.
	 * 
	 * @param version
	 */
	CvMRAID(final String version) {
		this.version = CvMRAIDVersion.fromString(version);
		mQueue = new ArrayList<String>();
		mJSInterface = new JSInterface();
		mWebView = null;
	}

	/**
	 * The queue for MRAID result messages. Access to this queue is performed by
	 * JavaScript.
	 */
	private ArrayList<String> mQueue;

	/**
	 * The current state of this MRAID instance.
	 */
	private String state = STATE_LOADING;

	/**
	 * The current MRAID version to be used.
	 */
	private CvMRAIDVersion version;

	/**
	 * Indicates, that the MRAID object is expanding the viewport. This state is internal and is 
	 * better not messed with logical state.
	 */
	private boolean expanding = false;

	/**
	 * The new size to be applied to the screen after expanding the window
	 */
	private Size expandSize = null;

	/**
	 *  The listener to be informed about UI changes which should be performed. 
	 *  This listener is optional and can be null.
	 */
	private Listener mListener = null;

	
	/**
	 * @return The JavaScript part of MRAID is returned here. This method is used by the WebView 
	 * 			to load JavaScript engine into the WebView context and to provide the methods from 
	 * 			this class in JavaScript.
	 */
	String getScript() {
		return version.getScript();
	}

	/**
	 * Resets the MRAID state to loading.
	 */
	void reset() {
		state = STATE_LOADING;
	}

	/**
	 * Sets the current state of this MRAID object. Notifies JavaScript API about the change through
	 * the state event if the state differs from the current one.
	 * 
	 * @param newState
	 *            - the new MRAID state we wan't to set.
	 */
	void setState(final String newState) {
		if (newState != state) {
			state = newState;

			// send Event to JS, that STATE has changed!
			JSResponse evt = new JSResponse("state");
			evt.put("value", state);
			evt.send();
		}
	}

	/**
	 * Must be called when the WebView is loaded and the web content load is
	 * complete. Informs the Listener to fit the webview to the desired size.
	 * This method modifies the state depending on expanding state. This method
	 * fails silently.
	 */
	void loaded() {

		/*
		 * set state depending on expanding property
		 */
		setState(expanding ? STATE_EXPANDED : STATE_DEFAULT);

		/*
		 * if we are in expanding state we should enforce the listener to expand
		 * the view
		 */
		if (expanding && mListener != null) {
			mListener.expand(expandSize);
		}

		expanding = false;
		expandSize = null;
	}

	/**
	 * Sets the given Listener to be informed via MRAID about changes.
	 * 
	 * @param newListener
	 *            - the listener to react on the MRAID requests. Listener can be
	 *            null.
	 */
	void setListener(final Listener newListener) {
		mListener = newListener;
	}

	/**
	 *  Sets the webview, to be used to display the loaded content and injects the 
	 *  JavaScript interface to it. A WebView with JavaScript enabled must be provided.
	 * 
	 * @param webview
	 *            - the webview used to display the content.
	 */
	void setupWebView(final WebView webview) {
		reset();

		mWebView = webview;
		mWebView.addJavascriptInterface(mJSInterface, "__osbridge");
	}

	/**
	 * Downloads the URL specified and loads its content into the webview.
	 * 
	 * @param url
	 *            - the url to be loaded
	 * @throws Error
	 *             - an error is thrown if the webview we intend to use is null.
	 */
	void loadURL(final String url) throws Error {
		if (mWebView == null) {
			throw new Error("No webView provided for MRAID controller!");
		}

		new Thread(new ContentLoader(url)).start();
	}

	/**
	 * Inserts the JavaScript part of the MRAID into the given content, into the
	 * &lt;head&gt; section if possible or into the &lt;body&gt; section
	 * otherwise, and wraps the body's content into the container div.
	 * 
	 * @return the modified content
	 */
	private String addScript(final String content) {

		String result = null;

		/*
		 * prepare the script we want to insert. Do not escape it here, it will
		 * be done by loadDataWithBaseURL method.
		 */
		String script = "\n<script type=\"text/javascript\">\n"
				+ version.getScript() + "\n</script>";

		/*
		 * Inject the dedicated script into some place.
		 */
		String ct = content.toLowerCase();

		int headIdx = ct.indexOf("<head");

		if (headIdx >= 0) {

			int headEnd = ct.indexOf(">", headIdx) + 1;

			result = content.substring(0, headEnd) + script
					+ content.substring(headEnd);

		} else {

			int bodyIdx = ct.indexOf("<body");
			if (bodyIdx >= 0) {
				int bodyEnd = ct.indexOf(">", bodyIdx) + 1;
				result = content.substring(0, bodyEnd) + script
						+ content.substring(bodyEnd);
			} else {
				result = script + content;
			}
		}

		/*
		 * Inject the div tag which wraps the whole view's content
		 */
		ct = result.toLowerCase();
		if (ct.indexOf("id=\"cv-body-container\"") < 0) {

			int bodyIdx = ct.indexOf("<body");
			if (bodyIdx >= 0) {

				// open the div-container right after the body tag
				int bodyEnd = ct.indexOf(">", bodyIdx) + 1;

				result = result.substring(0, bodyEnd)
						+ "<div id=\"cv-body-container\" style=\"overflow:hidden;padding:0;margin:0 auto;\">"
						+ result.substring(bodyEnd);

				/*
				 * close the div-container
				 */
				int bodyEndIdx = result.toLowerCase().indexOf("</body");
				if (bodyEndIdx > 0) {
					result = result.substring(0, bodyEndIdx) + "</div>"
							+ result.substring(bodyEndIdx);
				} else {
					result = result + "</div>";
				}
			} else {

				result = "<div id=\"cv-body-container\" style=\"overflow:hidden;padding:0;margin:0 auto;\">"
						+ result + "</div>";
			}
		}

		return result;
	}

	/**
	 * Is called from ContentLoader thread after the content was loaded from this
	 * url. This method loads this content data into the WebView and executes all 
	 * initial steps.
	 * This method can be overwritten to modify some behavior of loading the new content.
	 * 
	 * @param isError
	 *            indicates, that the content could not be loaded and no further
	 *            processing must be performed.
	 * @param content
	 *            the content of WebView
	 * @param baseURL
	 *            the url used as base url to load the content.
	 */
	protected void contentLoaded(boolean isError, String content, String baseURL) {

		if (!isError) {

			if (!this.expanding) {

				/*
				 * suppose, we have some normal url to be loaded. reset MRAID to
				 * initial values.
				 */
				this.reset();
			}

			/*
			 * Load the content into the webView.
			 */
			mWebView.loadDataWithBaseURL(baseURL, addScript(content),
					"text/html", "utf-8", null);

		} else {

			/*
			 * something wrong happened while loading the web content.
			 * expand state is just reset
			 */
			expanding = false;
			expandSize = null;
		}
	}

	/**
	 * This method evaluates the JavaScript bridge script. After this call 
	 * the Webview with dedicated JavaScript is ready.
	 */
	void initScript() {
		mWebView.loadUrl("javascript:eval(__osbridge.getScript())");
	}


	/**
	 * This method is called on JavaScript call to perform some action within
	 * Java by bridge. This method dispatches all MRAID messages and tries to
	 * perform the requested action.
	 * 
	 * @param msg
	 *            the message JSMessage which holds all data from MRAID
	 */
	void run(final JSMessage msg) {

		String action = msg.getAction();

		if (mWebView != null) {
			JSResponse response = msg.getResponse();

			if (action.equals("expand")) {

				expand(msg);

			} else if (action.equals("close")) {

				if (mListener != null) {
					mListener.restoreSize();
					setState(STATE_DEFAULT);
				}
			
			} else if (action.equals("open")) {
				final Context appCtx = mWebView.getContext().getApplicationContext();
				final CvLauncher launcher = new CvLauncher(appCtx);
				launcher.runBrowserOverlay("https://google.com", true);
			} 

			if (response.sendImidiatelly) {
				response.send();
			}
		}
	}

	/**
	 * This method performs the requested "expand" action in MRAID.
	 * 
	 * @param msg
	 *            - the message associated with expando request.
	 */
	private void expand(final JSMessage msg) {

		if (mWebView != null) {

			String url = msg.getString("url");

			Size size = new Size(mWebView.getContext(), msg.getInt(
					"properties.width", -1), msg.getInt(
					"properties.height", -1));

			/*
			 * check for null - but String can be "null"
			 */
			if (url == null || url.equals("null")) {

				/*
				 * no URL available. its the same as resize
				 */
				if (mListener != null) {
					mListener.expand(size);
					setState(STATE_EXPANDED);
				}

			} else {

				this.expanding = true;
				this.expandSize = size;

				/*
				 * Load the specified url into the WebView.
				 */
				try {
					this.loadURL(url);

				} catch (Error e) {
				}
			}
		}
	}

	/**
	 * This is an internal method used for sending data to MRAID in JavaScript.
	 * 
	 * @param msg
	 *            - the message JSResponse to be send to JavaScript
	 */
	void send(final JSResponse msg) {
		if (mWebView != null) {
			synchronized (mQueue) {
				mQueue.add(msg.json());
			}
			mWebView.loadUrl("javascript:__bridge.newMessage()");
		}
	}

	/**
	 * This class is a wrapper class for JSResponse within Java
	 */
	class JSResponse {

		String event;
		boolean sendImidiatelly;
		private JSMessage msg;
		private JSONObject data;

		JSResponse(final String evt) {
			data = new JSONObject();
			msg = null;
			sendImidiatelly = false;
			event = evt;
		}

		JSResponse(final JSMessage m) {
			data = new JSONObject();
			msg = m;
			event = null;
			sendImidiatelly = false;
		}

		String json() {
			JSONObject response = new JSONObject();
			try {
				if (event != null) {
					response.put("event", event);
				} else if (msg != null) {
					response.put("id", msg.id);
				}

				response.put("data", data);

			} catch (JSONException exc) {
			}

			return response.toString();
		}

		/**
		 * @return - the data object of this response.
		 */
		JSONObject getData() {
			return data;
		}

		/**
		 * @return The JavaScript part of MRAID is returned here. This method is
		 *         used by the WebView to load javascript engine into the WebView
		 *         context and to provide the methods from this class in
		 *         JavaScript.
		 */
		String getScript() {
			return version.getScript();
		}

		void send() {
			CvMRAID.this.send(this);
		}

		void put(final String key, final boolean value) {
			try {
				data.put(key, value);
			} catch (JSONException e) {
			}
		}

		void put(final String key, final double value) {
			try {
				data.put(key, value);
			} catch (JSONException e) {
			}
		}

		void put(final String key, final int value) {
			try {
				data.put(key, value);
			} catch (JSONException e) {
			}
		}

		void put(final String key, final long value) {
			try {
				data.put(key, value);
			} catch (JSONException e) {
			}
		}

		void put(final String key, final Object value) {
			try {
				data.put(key, value);
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * Provides the MRAID methods to be called from JavaScript.
	 */
	class JSInterface {

		/**
		 * The page calls in on a thread of the web view's own, while the WebView is to be used
		 * on the main thread only; calls are handed over to it here.
		 */
		private Handler mHandler = new Handler(Looper.getMainLooper());

		@JavascriptInterface
		public void mraidCall(final String id, final String action,
				final String data) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					CvMRAID.this.run(new JSMessage(id, action, data));
				}
			});
		}

		@JavascriptInterface
		public String getMessage() {
			synchronized (mQueue) {
				return mQueue.size() > 0 ? mQueue.remove(0) : null;
			}
		}

		@JavascriptInterface
		public String getScript() {
			return CvMRAID.this.getScript();
		}

		@JavascriptInterface
		public String getState() {
			return state;
		}

		@JavascriptInterface
		public void log(final String logMessage) {
			if (logMessage != null) {
				CvLog.js(logMessage);
			}
		}
	}

	/**
	 * Class wraps the JavaScript Message arriving from the JavaScript engine. All
	 * requests are wrapped within this message and must be dispatched in
	 * appropriate way.
	 */
	class JSMessage {

		/**
		 * The ID of the message (unique within one MRAID calls)
		 */
		private String id;

		/**
		 * The action to be performed within this message
		 */
		private String action;

		/**
		 * The data of this message holds JSONObject with several key/data pairs
		 */
		private JSONObject json;

		/**
		 * The response object is a natural result of this message to be sent to JavaScript.
		 */
		private JSResponse response;

		JSMessage(final String id, final String action) {
			this(id, action, null);
		}

		JSMessage(final String messageId, final String messageAction,
				final String jsonData) {
			id = messageId;
			action = messageAction;

			try {
				json = jsonData == null || jsonData.equals("") ? new JSONObject()
						: new JSONObject(jsonData);
			} catch (JSONException e) {
				CvLog.e("MRAID Internal Error: " + e.toString());
				json = new JSONObject();
			}

			response = new JSResponse(this);
		}

		/**
		 * @param jsonPath
		 *            - gets the JSON object on the path.
		 * @param key - an empty reference to the key in the JSON. Must not be "null".
		 * @return - the JSONObject on the path and key to the real element
		 */
		private JSONObject getObjOnPath(final String jsonPath,
				AtomicReference<String> key) {

			JSONObject result = null;
			if (jsonPath.indexOf(".") > 0) {
				String[] items = jsonPath.split("\\.");

				result = json;
				// descend through all path elements but the last one, which is the key
				int c = items.length - 1;
				for (int i = 0; i < c; i++) {
					String item = items[i];
					JSONObject elementObj = null;
					try {
						elementObj = result.getJSONObject(item);
					} catch (JSONException e) {
						elementObj = null;
					}
					if (elementObj == null) {
						result = null;
						break;
					}
					result = elementObj;
				}

				key.set(items[items.length - 1]);

			} else {
				key.set(jsonPath);
				result = json;
			}

			return result;
		}

		String getString(final String jsonPath) {
			return getString(jsonPath, null);
		}

		String getString(final String jsonPath, final String defaultReturn) {
			String result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);

			obj = getObjOnPath(jsonPath, key);

			if (obj != null) {
				try {
					result = obj.getString(key.get());
				} catch (JSONException e) {
				}
			}

			return result;
		}

		boolean getBoolean(final String jsonPath) {
			return getBoolean(jsonPath, false);
		}

		boolean getBoolean(final String jsonPath, final boolean defaultReturn) {
			boolean result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);

			obj = getObjOnPath(jsonPath, key);

			if (obj != null) {
				try {
					result = obj.getBoolean(key.get());
				} catch (JSONException e) {
				}
			}

			return result;
		}

		double getDouble(final String jsonPath) {
			return getDouble(jsonPath, 0);
		}

		double getDouble(final String jsonPath, final double defaultReturn) {
			double result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);

			obj = getObjOnPath(jsonPath, key);

			if (obj != null) {
				try {
					result = obj.getDouble(key.get());
				} catch (JSONException e) {
				}
			}

			return result;
		}

		int getInt(final String jsonPath) {
			return getInt(jsonPath, 0);
		}

		int getInt(final String jsonPath, final int defaultReturn) {
			int result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);
			obj = getObjOnPath(jsonPath, key);

			if (obj != null) {
				try {
					result = obj.getInt(key.get());
				} catch (JSONException e) {
				}
			}

			return result;
		}

		JSONArray getArray(final String jsonPath) {
			return getArray(jsonPath, null);
		}

		JSONArray getArray(final String jsonPath, final JSONArray defaultReturn) {
			JSONArray result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);

			obj = getObjOnPath(jsonPath, key);

			if (obj != null) {
				try {
					result = obj.getJSONArray(key.get());
				} catch (JSONException e) {
				}
			}

			return result;
		}

		JSONObject getObject(final String jsonPath) {
			return getObject(jsonPath, null);
		}

		JSONObject getObject(final String jsonPath,
				final JSONObject defaultReturn) {
			JSONObject result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);
			obj = getObjOnPath(jsonPath, key);
			if (obj != null) {
				try {
					result = obj.getJSONObject(key.get());
				} catch (JSONException e) {
				}
			}
			return result;
		}

		long getLong(final String jsonPath) {
			return getLong(jsonPath, 0);
		}

		long getLong(final String jsonPath, final long defaultReturn) {
			long result = defaultReturn;
			JSONObject obj = null;
			AtomicReference<String> key = new AtomicReference<String>(null);
			obj = getObjOnPath(jsonPath, key);
			if (obj != null) {
				try {
					result = obj.getLong(key.get());
				} catch (JSONException e) {
				}
			}
			return result;
		}

		
		String getAction() {
			return action;
		}

		JSONObject getJSON() {
			return json;
		}

		JSResponse getResponse() {
			return response;
		}
	}

	/**
	 * Loads the content in a separate non-UI thread and delivers it to the
	 * thread the loader was created on.
	 */
	class ContentLoader implements Runnable {

		/**
		 * data: requestUrl is the URL to be loaded
		 */
		String requestUrl;

		/**
		 * mHandler: is the Handler of the thread that created this loader,
		 * where all results are delivered to.
		 */
		Handler mHandler = new Handler();

		/**
		 * content: the loaded content from url, or an error message.
		 */
		String content = null;

		/**
		 * isError is set if the content cannot be loaded
		 */
		boolean isError = false;

		/**
		 * Runnable deliverResults: delivers the results content into the webview
		 */
		Runnable deliverResults = new Runnable() {

			@Override
			public void run() {
				/*
				 * lock ourselves and put the content into the web view.
				 */
				synchronized (CvMRAID.this) {

					/*
					 * delivers the content.
					 */
					contentLoaded(isError, content, requestUrl);
				}
			}
		};

		ContentLoader(final String url) {
			requestUrl = url;
		}

		/**
		 * Loads the content from requestUrl over HTTP.
		 */
		@Override
		public void run() {

			synchronized (this) {

				/*
				 * perform http get request
				 */
				final HttpGet getSomeHtml = new HttpGet(requestUrl);
				getSomeHtml.setHeader("User-Agent",
						CvAppInfo.getInstance().getUserAgent());

				final HttpClient httpClient = new DefaultHttpClient();

				try {

					/*
					 * Perform connection to url - set some timeout for it
					 */

					HttpParams params = httpClient.getParams();
					HttpConnectionParams.setConnectionTimeout(params, 30000);
					HttpConnectionParams.setSoTimeout(params, 30000);

					HttpResponse response = httpClient.execute(getSomeHtml);
					int responseCode = response.getStatusLine().getStatusCode();
					HttpEntity resEntity = response.getEntity();

					if (responseCode == 200 && resEntity != null) {

						InputStream inputStream = resEntity.getContent();

						BufferedReader buf = new BufferedReader(
								new InputStreamReader(inputStream));

						String line = null;
						StringBuilder result = new StringBuilder();
						while ((line = buf.readLine()) != null) {
							result.append(line).append("\n");
						}

						content = result.toString().trim();
						isError = false;

					} else {
						content = "Cannot load ad data from server.";
						isError = true;
					}

				} catch (Exception ex) {
					content = ex.getMessage();
					isError = true;
				} finally {
					httpClient.getConnectionManager().shutdown();
				}

				/*
				 * deliver results to the core in UI-thread and finish the loader
				 */
				mHandler.post(deliverResults);
			}
		}
	}
}
