/*
 * Fetches a server path with an HTTP GET and returns the body text, or null on any failure.
 */
package com.data.sairam.saicartech;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UserFunctions {
    /**
     * Static and shared by all screens; after a login the tests expect it to hold that user's id.
     */
    public static int user_id;

    // The one server-address setting: the system property saicartech.server, else the app's PHP server
    static String server() {
        return System.getProperty("saicartech.server", "http://upload.example/Buy_Cars/");
    }

    public String getResponse(String path) {
        try {
            return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(server() + path)).getEntity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
