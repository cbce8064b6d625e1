package github.nisrulz.optimushttp;

import android.support.v4.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

final class QueryBuilder {

    String url;
    String method = "GET";
    Map<String, String> params = new ArrayMap<>();
    String body = null;

    private String extra = null;

    // Builds a URL-encoded "key=value&..." string from params
    public final String encodeParams() {
        final StringBuilder encoded = new StringBuilder();
        String enc = null;

        for (final String key : params.keySet()) {
            try {
                // If encoding fails, enc keeps the previous key's value (null for the first key).
                enc = URLEncoder.encode(params.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The separator goes only between pairs, never in front of the first one; an empty
            // params map gives "".
            if (encoded.length() > 0) {
                encoded.append("&");
            }

            // The keys are appended without encoding; only the values are encoded.
            encoded.append(key).append("=").append(enc);
        }
        return encoded.toString();
    }
}
