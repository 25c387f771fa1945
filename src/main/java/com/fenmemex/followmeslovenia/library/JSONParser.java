/*
 * Encodes params as an application/x-www-form-urlencoded body, sends it with POST and returns the
 * whole response as UTF-8 text. No JSON is parsed here; callers parse the returned string.
 */
package com.fenmemex.followmeslovenia.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * POSTs form parameters to a URL and returns the answer's body.
 */
public class JSONParser {

	/**
	 * A null value is sent as an empty one.
	 */
	public String getJSONFromUrl(String url, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair param : params) {
			// & goes only between pairs: a=1 and b="x y" give "a=1&b=x+y", since URLEncoder turns
			// a space into +.
			if (form.length() > 0) {
				form.append('&');
			}
			String value = param.getValue() == null ? "" : param.getValue();
			form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Enabling output makes HttpURLConnection send a POST instead of a GET.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();

		StringBuilder builder = new StringBuilder();
		// getInputStream throws IOException for an error status, so callers see a failure as an
		// exception, not as an error body.
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// Every line gets a \n, so CRLF line ends become \n and the result always ends with
			// one.
			builder.append(line).append('\n');
		}
		reader.close();
		return builder.toString();
	}
}
