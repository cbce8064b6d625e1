package github.nisrulz.optimushttp;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.util.Log;

/**
 * Holds method, mode and debug settings; each makeRequest sends one request on its own AsyncTask.
 */
public class OptimusHTTP {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    // One request after another, or all at once.
    public static final int MODE_SEQ = 1;
    public static final int MODE_PARALLEL = 2;

    private int method = METHOD_GET;
    private int mode = MODE_SEQ;
    private boolean debugging = false;

    /**
     * The context is not kept.
     */
    public OptimusHTTP(Context context) {
    }

    public void enableDebugging() {
        debugging = true;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // Sends params to url in the background; the listener hears the answer on the main thread.
    public HttpReq makeRequest(String url, ArrayMap<String, String> params, ResponseListener listener) {
        QueryBuilder query = new QueryBuilder();
        query.url = url;
        query.params = params;
        // POST carries the params in the body. Any other method value takes the query path, and
        // with no params the URL stays as given.
        if (method == METHOD_POST) {
            query.method = "POST";
            query.body = query.encodeParams();
        } else if (!params.isEmpty()) {
            query.url = url + "?" + query.encodeParams();
        }
        if (debugging) {
            Log.d("OptimusHTTP", query.method + " " + query.url + (query.body != null ? " " + query.body : ""));
        }

        // A new task on every call, since an AsyncTask can be executed only once.
        HttpReq req = new HttpReq(listener, debugging);
        // Any mode other than MODE_PARALLEL uses execute, which on current Android runs tasks one
        // at a time on the serial executor.
        if (mode == MODE_PARALLEL) {
            req.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
        } else {
            req.execute(query);
        }
        // The task is returned so the caller can cancel it.
        return req;
    }

    public interface ResponseListener {
        void onSuccess(String msg);

        void onFailure(String msg);
    }
}
