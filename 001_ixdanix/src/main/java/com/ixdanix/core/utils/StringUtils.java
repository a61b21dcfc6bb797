/*
 * Small text helpers: upper-casing the first letter of a word and reading a whole stream into a
 * UTF-8 string.
 */
package com.ixdanix.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	/**
	 * Upper-cases the first character: "acme" gives "Acme". An empty or null text is returned as
	 * is.
	 */
	public static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		// Only the first character changes and the rest is kept as is, so "aCME" gives "ACME".
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String inputStreamToString(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = input.read(buffer)) != -1) {
			output.write(buffer, 0, n);
		}
		input.close();
		// Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
		// split across two 4096-byte reads still decodes correctly.
		return output.toString("UTF-8");
	}
}
