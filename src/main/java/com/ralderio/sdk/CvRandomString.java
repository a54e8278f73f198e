package com.ralderio.sdk;

import java.security.SecureRandom;

class CvRandomString {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * "cv" and 14 random lowercase letters and digits, valid as an HTML element id.
	 */
	static String nextId() {
		StringBuilder sb = new StringBuilder("cv");
		for (int i = 0; i < 14; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
