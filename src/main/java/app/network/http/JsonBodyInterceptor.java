package app.network.http;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Response;
import okhttp3.Interceptor;

public class JsonBodyInterceptor implements Interceptor {
    public Map<String, Object> headers = null;

    public JsonBodyInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The stored headers are added to every request passing through here, before it proceeds.
        Request request = RequestHeaders.withHeaders(chain.request(), headers).build();
        Response response = chain.proceed(request);

        // Stays empty when there is no body, so the rebuilt response then carries an empty body.
        String bodyString = "";
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                bodyString = body.string();
                // Only checks that the body parses as JSON; a failure is just logged.
                try {
                    // The parsed object is discarded, and the body string goes on unchanged.
                    new JSONObject(bodyString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The body was consumed above, so the response is rebuilt with a fresh copy of it, of the same type.
        Response.Builder builder = response.newBuilder();
        builder.body(ResponseBody.create(response.body() == null ? null : response.body().contentType(), bodyString));
        return builder.build();
    }
}
