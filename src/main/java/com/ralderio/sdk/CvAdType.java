package com.ralderio.sdk;

/**
 * Describes ad types supported by SDK.
 */
enum CvAdType {
	/**
	 * Used whenever the ad's type is anything other than "inplace".
	 */
	NORMAL,

	IN_PLACE
}
