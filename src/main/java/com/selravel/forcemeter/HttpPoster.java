package com.selravel.forcemeter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Blocking HTTP helper; call it only off the UI thread, as AdTrackerTask and PriorityFetchTask do.
 */
public final class HttpPoster {

	private static int sequence = 1;

	public static String baseUrl = "http://www.app-studio.example/forcemeter/";

	/**
	 * Sends a list of semi-colon separated values to url, adds numeric prefixes, i.e. post0,
	 * post1, etc.
	 * 
	 * @param value the list of semi-colon separated values
	 * 
	 * @param remoteUrl the url to post to
	 * 
	 * @return server response or Disconnected if not able to contact server
	 */

	public static String postValues(String value, String remoteUrl) {

		// split the supplied values into an array using value as delimeter
		
		String[] valsToPost = value.split(";");

		// Example: "AdMob;abc" posts post0=AdMob and post1=abc. split drops trailing empty fields,
		// so "a;;" sends only post0.
		List<NameValuePair> params = new ArrayList<NameValuePair>(valsToPost.length);

		// loop through the new array adding a post0, post1, etc. prefix, then insert into
		// outbound
		// value array

		for (int i = 0; i < valsToPost.length; i++) {

			params.add(new BasicNameValuePair("post" + i, valsToPost[i]));

		}

		// send the constructed post and return the response

		return executePost(params, remoteUrl);

	}

	private static String executePost(List<NameValuePair> params, String remoteUrl) {

		// set the connection timeout to 3s and the socket timeout to 5s

		HttpParams httpParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);

		HttpConnectionParams.setSoTimeout(httpParams, 5000);

		// A new client is made on every call, so no connection is reused between posts.
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		HttpPost httpPost = new HttpPost(remoteUrl);

		InputStream inputStream;

		int inputByte;

		String returnVal = "";

		try {

			// have the constructed request sent

			httpPost.setEntity(new UrlEncodedFormEntity(params));

			// return the response

			HttpResponse response = httpClient.execute(httpPost);

			inputStream = response.getEntity().getContent();

			inputByte = inputStream.read();

			while (inputByte != -1) {

				// Each byte becomes one char, so only single-byte text comes back unchanged.
				returnVal += (char) inputByte;

				inputByte = inputStream.read();

			}

			inputStream.close();

		} catch (ClientProtocolException e) {

			// set the return response to Disconnected

			returnVal = "Disconnected";

		} catch (IOException e) {

			// set the return response to Disconnected

			returnVal = "Disconnected";

		}

		// closing the client also frees the connection and any stream left open by an error

		httpClient.getConnectionManager().shutdown();

		// Any network or protocol error yields the string Disconnected, and callers compare
		// against that literal.
		return returnVal;

	}

}
