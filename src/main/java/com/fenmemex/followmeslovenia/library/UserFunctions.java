/*
 * Sends a "fetch" request with the current location string to a fixed endpoint through JSONParser.
 * It returns the response text, or null if the request throws.
 */
package com.fenmemex.followmeslovenia.library;

import com.fenmemex.followme.slovenia.AppStartup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserFunctions {
	   
	private static String fetchURL = "http://tourguide.example/mobile/e33/";

	private JSONParser jsonParser;
	
	
	private static String fetch_tag = "fetch";
	/**
	 * This is static and overwritten with AppStartup.locString on each call, so every instance
	 * sends the latest location.
	 */
	private static String origins;
	
	// constructor
	public UserFunctions(){
		jsonParser = new JSONParser();
	}
	

	/**
     * Fetches the data for the current location; returns null on failure.
     * */
    public String fetchData(){
    	// Building Parameters
    	origins = AppStartup.locString;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tag", fetch_tag));
        params.add(new BasicNameValuePair("origins", origins));
        String json = null;
        // Any exception is swallowed, so json stays null and callers must check for it.
        try {
        	json = jsonParser.getJSONFromUrl(fetchURL, params);
        } catch (Exception e) {};
        // return json
        return json;
    }

}
