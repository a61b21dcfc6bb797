/*
 * Downloads a URL into memory with a plain GET; SpilMoreGames uses it for its HTML page.
 */
package com.ixdanix.core.networking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionManager {

	/**
	 * GETs the url and returns the body. An HTTP error status throws IOException.
	 */
	public byte[] getBinaryRequest(String url) throws IOException {
		// HttpURLConnection uses GET by default, and no headers are set here.
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		InputStream input = http.getInputStream();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// The body is copied in 4096-byte chunks until read returns -1, so a body of any length
		// fits as long as memory allows.
		while ((n = input.read(buffer)) != -1) {
			output.write(buffer, 0, n);
		}
		input.close();
		return output.toByteArray();
	}
}
