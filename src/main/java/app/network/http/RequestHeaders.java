package app.network.http;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

public class RequestHeaders {
    // Copies the request into a builder and adds every entry of the map as a header.
    public static Request.Builder withHeaders(Request request, Map<String, Object> headers) {
        // A null request gives null rather than a builder.
        if (request == null) {
            return null;
        }

        Request.Builder builder = request.newBuilder();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // A null header value throws NullPointerException instead of being skipped.
                builder.addHeader(key, Objects.requireNonNull(headers.get(key)).toString());
            }
        }
        builder.method(request.method(), request.body());

        return builder;
    }
}
