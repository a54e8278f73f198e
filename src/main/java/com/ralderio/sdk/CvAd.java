/*
 * Wraps one ad's server JSON and turns it into a complete HTML page for display. The constructor
 * reads the JSON once for the MRAID version, the ad type, the size, a debug log level and the
 * "loadCvJS" flag. buildContent later fills HTML_TEMPLATE with the library script, colour, CSS,
 * script and content, then swaps each "[containerId]" and "[cvId]" placeholder for a fresh random
 * id. When getNeedCvLibrary is true, setCvLibrary must be called with a non-empty library before
 * buildContent, or buildContent throws. The resize methods return "javascript:" URLs that resize
 * the wrapping div by its id.
 */
package com.ralderio.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single ad that is loaded into a container object of a certain
 * type.
 */
class CvAd {
	/**
	 * The template, HTML_CONTAINER and RESIZE_SCRIPT all use this id, so the resize script finds
	 * the same wrapping div.
	 */
	static final String HTML_CONTAINER_ID = "cv-body-container";
	static final String HTML_CONTAINER = "<div id=\"" + HTML_CONTAINER_ID
			+ "\" style=\"overflow:hidden;padding:0;margin:0 auto;\">";
	/**
	 * The %s slots are, in order: library script, body background colour, extra CSS, ad
	 * javascript, container inline style and ad content. "%%" becomes a literal percent sign after
	 * formatting.
	 */
	private static final String HTML_TEMPLATE = "<!DOCTYPE html>\n"
			+ "<html>\n" + "<head>\n" + "<title>CvAd</title>\n"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"
			+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" />\n"
			+ "<script type=\"text/javascript\">\n/*<![CDATA[*/\n%s\n/*]]>*/\n</script>\n"
			+ "<style type=\"text/css\">\n/*<![CDATA[*/\n"
			+ "html,body{-webkit-text-size-adjust:100%%;padding:0;margin:0;background-color:%s;width:100%%;height:100%%;}\n"
			+ "%s\n#cv-body-container {overflow:hidden;padding:0;margin:0 auto;}\n"
			+ "/*]]>*/\n</style>\n"
			+ "</head>\n"
			+ "<body><script type=\"text/javascript\">\n/*<![CDATA[*/\n%s\n/*]]>*/\n</script><div id=\""
			+ HTML_CONTAINER_ID + "\" style=\"%s\"><div id=\"[containerId]\">" + "%s"
			+ "</div></div></body>\n" + "</html>";
	/**
	 * %1$s is the width and %2$s the height, for example "300px" or "auto". The body height is set
	 * together with the div height.
	 */
	private static final String RESIZE_SCRIPT = "javascript:(function(){"
			+ "var d = document.getElementById('"
			+ HTML_CONTAINER_ID
			+ "'); "
			+ "d.style.width = '%1$s'; "
			+ "d.style.height = document.body.style.height = '%2$s'; "
			+ "window.resizeTo(parseInt(d.style.width,10),parseInt(d.style.height,10));  "
			+ "}())";
	private CvAdType type;
	private boolean needCvLibrary = false;
	private int width = 0;
	private int height = 0;
	/**
	 * Stays true unless detectSize parses a positive width and height; only then does buildContent
	 * give the container fixed pixel sizes.
	 */
	private boolean autosized = true;
	private String library = "";
	private String html = "";
	private String backgroundColor = "#000";
	private CvMRAID mraid = null;
	List<String> alternativeLinks = new ArrayList<>();

    private JSONObject json;

	CvAd(JSONObject json, String backgroundColor) {
		this.json = json;
		this.backgroundColor = backgroundColor == null ? "#000" : backgroundColor;
		detectMRAID();
		detectType();
		detectSize();
		detectDebug();
		// A "loadCvJS" value that is not a boolean leaves the flag false.
		if (json.has("loadCvJS")) {
			try {
				this.needCvLibrary = json.getBoolean("loadCvJS");
			} catch (JSONException e) {
				this.needCvLibrary = false;
			}
		}
	}

	CvAd(JSONObject json) {
		this(json, null);
	}

	public void setCvLibrary(String cvLib) {
		// Clears any page already built, so getHtml returns null until buildContent runs again
		// with the new library.
		html = null;
		this.library = cvLib;
	}

	public boolean getNeedCvLibrary() {
		return needCvLibrary;
	}

	private void detectMRAID() {
		// When "mraid" exists, the version stays "2.0A" if it has no "version" key or is not a
		// JSON object.
		if (json.has("mraid")) {
			String version = "2.0A";
			try {
				JSONObject mraidData = json.getJSONObject("mraid");
				if (mraidData.has("version"))
					version = mraidData.getString("version");
			} catch (JSONException e) {
			}
			mraid = new CvMRAID(version);
		}
	}

	private void detectDebug() {
		if (json.has("debug")) {
			try {
				String debug = json.getString("debug");

				CvLog.v("Found debug var: " + debug);

				if (debug != null) {

					// Names are matched case-insensitively. "LEVEL" takes its value from
					// "logLevel", and a missing or non-integer "logLevel" throws, which is caught
					// and logged below. Unrecognised names get the same level as "ALL".
					debug = debug.toUpperCase();

					if (debug.equals("LEVEL")) {
						CvSDK.setLogLevelInternal(json.getInt("logLevel"));
					} else if (debug.equals("SDK_ERRORS")) {
						CvSDK.setLogLevelInternal(3);
					} else if (debug.equals("SDK_INFO")) {
						CvSDK.setLogLevelInternal(7);
					} else if (debug.equals("SDK_VERBOSE")) {
						CvSDK.setLogLevelInternal(15);
					} else if (debug.equals("AD_FLOW")) {
						CvSDK.setLogLevelInternal(16);
					} else if (debug.equals("SDK_ALL")) {
						CvSDK.setLogLevelInternal(31);
					} else if (debug.equals("ERRORS")) {
						CvSDK.setLogLevelInternal(99);
					} else if (debug.equals("INFO")) {
						CvSDK.setLogLevelInternal(231);
					} else if (debug.equals("VERBOSE")) {
						CvSDK.setLogLevelInternal(495);
					} else if (debug.equals("ALL")) {
						CvSDK.setLogLevelInternal(511);
					} else {
						CvSDK.setLogLevelInternal(511);
					}
				}
			} catch (JSONException e) {
				CvLog.e("Cannot set log level because of error: "
						+ e.toString());
			}
		}
	}

	boolean mraidEnabled() {
		return (mraid != null);
	}

	CvMRAID getMRAID() {
		return mraid;
	}

	private void detectType() {
		// default is NORMAL
		try {
			// Only the exact string "inplace" selects IN_PLACE; any other value, or a missing key,
			// gives NORMAL.
			if (json.has("type")
					&& json.getString("type").equals("inplace")) {
				type = CvAdType.IN_PLACE;
				return;
			}
		} catch (JSONException e) {
			// type is not defined or empty
		}
		type = CvAdType.NORMAL;
	}

	private void detectSize() {
		// size is optional, but very nice to have
		try {
			if (json.has("size")) {
				String size = json.getString("size");
				// For example, "300x250" gives xpos 3, width 300 and height 250, and the ad is not
				// autosized. "x50" gives xpos 0, so it is skipped and ends with the 320x75
				// defaults.
				int xpos = size.indexOf("x");
				if (xpos > 0) {
					width = Integer.valueOf(size.substring(0, xpos));
					height = Integer.valueOf(size.substring(xpos + 1));
				}
			}
		} catch (JSONException error) {
			CvLog.e("Error: " + error);
		}
		if ((width > 0) && (height > 0)) {
			autosized = false;
		} else {
			// set defaults if not defined or if parse failed
			width = 320;
			height = 75;
		}
	}

	public void buildContent() throws CvError {
		try {
			String content = json.getString("html");
			if ((content == null) || (content.length() == 0)) {
				CvLog.e("Malformed ad data (empty content).");
				throw new CvError("Malformed ad data (content is empty).");
			}
			// Checked before any building, so a missing library fails the ad instead of producing
			// a page without it.
			if (this.needCvLibrary && ((this.library == null) || (this.library.length() == 0))) {
				throw new CvError("CV library missing, cannot proceed with ad.");
			}
			StringBuilder js = new StringBuilder();
			// The MRAID script comes before the ad's own javascript in the same script block.
			if (mraidEnabled()) {
				js.append(mraid.getScript()).append("\n\n");
			}
			if (json.has("javascript")) {
				js.append(json.getString("javascript"));
			}
			String css = "";
			if (json.has("css")) {
				css = json.getString("css");
			}
			if (css == null) {
				css = "";
			}
			// A fixed-size ad gets, for example, "width:300px;height:250px;". An autosized ad gets
			// an empty style, so the div takes the size of its content.
			StringBuilder containerStyles = new StringBuilder();
			if (!autosized) {
				containerStyles.append("width:");
				containerStyles.append(width);
				containerStyles.append("px;height:");
				containerStyles.append(height);
				containerStyles.append("px;");
			}

			// build the html
			html = String.format(HTML_TEMPLATE, this.library, this.backgroundColor, css,
					js.toString(), containerStyles.toString(), content)
					.replaceAll("\\[containerId\\]", CvRandomString.nextId())
					.replaceAll("\\[cvId\\]", CvRandomString.nextId());

		} catch (JSONException error) {
			// Any JSONException, such as a missing "html" key, is reported to the caller as a
			// CvError.
			CvLog.e("Malformed ad data.", error);
			throw new CvError("Malformed ad data.");
		}
	}

	String getResizeScript(int width, int height) {
		// For example, (300, 250) passes "300px" and "250px" to the script.
		return resizeScript(String.format("%spx", String.valueOf(width)),
				String.format("%spx", String.valueOf(height)));
	}

	String getResetSizeScript() {
		// "auto" for both sizes removes the fixed pixel sizes set by getResizeScript.
		return resizeScript("auto", "auto");
	}

	private String resizeScript(String width, String height) {
		return String.format(RESIZE_SCRIPT, width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getHtml() {
		return html;
	}

	public CvAdType getType() {
		return type;
	}
}
