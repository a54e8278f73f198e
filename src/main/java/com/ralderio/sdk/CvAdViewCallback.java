package com.ralderio.sdk;

/**
 * Ad space callback used to retrieve information from the app during ad
 * loading and telling about ad loading results.
 * 
 */

public interface CvAdViewCallback {
	/**
	 * Returns keywords associated with current user interface state.
	 * 
	 * <p>
	 * It is up to the app user how the keywords are generated. Static values
	 * can be set with
	 * {@link com.ralderio.sdk.CvAdView#setKeywords(String)}.
	 * 
	 * </p>
	 * 
	 * @param space
	 * @return String keywords separated by comma.
	 */
	public String getKeywords(CvAdView space);

	/**
	 * Returns categories associated with current user interface state.
	 * 
	 * <p>
	 * It is up to the app user how the categories are generated. Static values
	 * can be set with
	 * {@link com.ralderio.sdk.CvAdView#setCategories(String)}.
	 * 
	 * </p>
	 * 
	 * @param space
	 * @return String categories separated by comma.
	 */
	public String getCategories(CvAdView space);

	/**
	 * Returns the count of ads requested for the ad space.
	 * 
	 * @param space
	 * @return int Count of ads.
	 */
	public int getLimit(CvAdView space);
	
	/**
	 * Invoked when the ad has been loaded.
	 * 
	 * @param space
	 */
	public void onLoad(CvAdView space);

	/**
	 * Invoked when the ad cannot be loaded.
	 * 
	 * <p>
	 * The client will not get the information about particular
	 * {@link com.ralderio.sdk.CvAd} in the callbacks as it was not loaded.
	 * 
	 * </p>
	 * 
	 * @param space
	 * @param message
	 *            Error message.
	 */
	public void onError(CvAdView space, String message);
}
