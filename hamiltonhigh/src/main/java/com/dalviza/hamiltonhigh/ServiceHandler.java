package com.dalviza.hamiltonhigh;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Makes the app's HTTP calls to the school server.
 */
public class ServiceHandler {
	/**
	 * Returns the response body of a GET (method 1), or null when the server cannot be reached.
	 */
	public String makeServiceCall(String url, int method)
	{
		// It starts as null so the finally block can tell when openConnection never succeeded.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			InputStream in = connection.getInputStream();
			// The "\A" delimiter makes the whole stream a single token, and an empty body returns
			// "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs after the return value has been read, so the body is complete before the
			// connection closes.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
