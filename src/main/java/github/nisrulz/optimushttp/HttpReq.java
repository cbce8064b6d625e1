package github.nisrulz.optimushttp;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request per task. Only the first QueryBuilder is used, and the answer or an "Error: ..."
 * text reaches the listener on the main thread.
 */
public class HttpReq extends AsyncTask<QueryBuilder, Void, String> {

    private final OptimusHTTP.ResponseListener listener;
    private final boolean debugging;
    /**
     * This is set in doInBackground and read in onPostExecute; AsyncTask runs the two in that
     * order.
     */
    private boolean failed = false;

    HttpReq(OptimusHTTP.ResponseListener listener, boolean debugging) {
        this.listener = listener;
        this.debugging = debugging;
    }

    @Override
    protected String doInBackground(QueryBuilder... queries) {
        QueryBuilder query = queries[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query.url).openConnection();
            connection.setRequestMethod(query.method);
            // A body is sent for any method that has one; OptimusHTTP gives one only to POST.
            if (query.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Only 2xx counts as success. For example, a 404 gives "Error: HTTP 404 " and the
            // server's message to onFailure.
            if (status < 200 || status >= 300) {
                failed = true;
                return "Error: HTTP " + status + " " + connection.getResponseMessage();
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            // A malformed URL is an IOException too, so it also reaches onFailure, not a crash.
            failed = true;
            return "Error: " + e;
        } finally {
            // This runs after the body has been fully read or the error text built.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return bytes.toString("UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        // With debugging on, the whole result is logged, error text included.
        if (debugging) {
            Log.d("OptimusHTTP", result);
        }
        if (failed) {
            listener.onFailure(result);
        } else {
            listener.onSuccess(result);
        }
    }
}
