package com.ralderio.sdk;

/**
 * Exception thrown when an ad cannot be displayed.
 */
class CvError extends Exception {
	private static final long serialVersionUID = -2730416187230843571L;

	CvError(final String message) {
		super(message);
	}
}
