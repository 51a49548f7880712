/*
 * Performs a blocking HTTP GET and returns the whole response body as text, turning every failure
 * into an empty string.
 */
package galvorix.instagramdownloader.tools;

import android.util.Log;

import galvorix.instagramdownloader.customhttpthing.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class el7rHTTP {

    /**
     * GETs the url and returns the body as text, or "" when the request fails.
     */
    public static String sendGet(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // HttpURLConnection throws here for 4xx and 5xx statuses, so error responses also end
            // in the catch and return "", the same as an empty body.
            InputStream in = connection.getInputStream();
            try {
                // Decoded as UTF-8 whatever charset the server declares.
                return new String(Utils.consumeInputStream(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("el7rHTTP", "GET failed: " + url, e);
            return "";
        }
    }
}
