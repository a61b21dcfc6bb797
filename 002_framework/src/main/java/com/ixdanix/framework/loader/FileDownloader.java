/*
 * Opens a stream to a URL, following 301 and 302 redirects by hand through the Location header
 * until a response is not a redirect. The caller owns the returned stream and must close it.
 */
package com.ixdanix.framework.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class FileDownloader {

	public static InputStream retrieveFile(String urlPath) throws Exception {
		URL url = new URL(urlPath);
		boolean secureOrigin = "https".equalsIgnoreCase(url.getProtocol());
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		Map<String, List<String>> header = http.getHeaderFields();
		while (isRedirected(header)) {
			urlPath = header.get("Location").get(0);
			url = new URL(urlPath);
			// Once the request began on HTTPS, a redirect to any other scheme aborts with an
			// IOException, so the file is never fetched over plain HTTP.
			if (secureOrigin && !"https".equalsIgnoreCase(url.getProtocol())) {
				throw new IOException("Redirect to non-HTTPS location: " + urlPath);
			}
			http = (HttpURLConnection) url.openConnection();
			header = http.getHeaderFields();
		}
		InputStream input = http.getInputStream();
		return input;
	}

	private static boolean isRedirected(Map<String, List<String>> header) {
		// The null key of getHeaderFields holds the status line; for example, "HTTP/1.1 302 Found"
		// contains "302".
		for (String hv : header.get(null)) {
			if (hv.contains("301") || hv.contains("302"))
				return true;
		}
		return false;
	}

}
