package com.drarador.jsonparser;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends the params to a backend script, form-encoded in the body of a POST or in the query of a
 * GET, and reads its answer as a JSON object; null when the request or the parsing fails.
 * HttpURLConnection carries it: the framework's own org.apache.http.conn.ssl classes stand in the
 * way of Apache's client over https.
 */
public class JSONParser {

    /**
     * Any method other than exactly "POST" goes as a GET, with the params in the query string.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            String query = URLEncodedUtils.format(params, "UTF-8");
            boolean post = "POST".equals(method);
            // With an empty query the URL is left as given, so no bare "?" is appended.
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(post || query.isEmpty() ? url : url + "?" + query).openConnection();
            if (post) {
                // setDoOutput makes HttpURLConnection send a POST. The body must be written before
                // the response code is read.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Answers of 400 and up are read from the error stream, so a JSON error body is
            // returned like a success. When there is no error body, the stream is null and the
            // read falls through to the null return.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The whole body must be one JSON object; an array or an empty body throws and gives
            // null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            // Network, stream and parse failures all end here as null, so callers must check.
            Log.e("JSON Parser", "Error requesting " + url + ": " + e);
            return null;
        }
    }
}
