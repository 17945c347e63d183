// Stand-in for the unserved com.androidnetworking library (Fast Android Networking),
// written from the app's calls: the request that AndroidNetworking.get(..)/post(..) builders make.
// The HTTP work goes to OkHttp; the answer is parsed as a JSONObject and handed to the listener
// on the Android main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient client;
    private static Handler mainHandler;

    private final String method;
    private final String url;
    private final List<String[]> headers;
    private final JSONObject jsonBody;
    private final List<String[]> bodyParameters;
    private final Object tag;
    /**
     * The priority is stored here but never read, so every request in this stub goes straight to
     * OkHttp's queue in the order it is sent, whatever was passed to setPriority; Fast Android
     * Networking uses a request's priority to order it in its own executor.
     */
    private final Priority priority;

    private ANRequest(String method, String url, List<String[]> headers, JSONObject jsonBody,
                      List<String[]> bodyParameters, Object tag, Priority priority) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.jsonBody = jsonBody;
        this.bodyParameters = bodyParameters;
        this.tag = tag;
        this.priority = priority;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Sends the request in the background; the listener is called on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            request = toOkHttpRequest();
        } catch (IllegalArgumentException e) {
            deliverError(listener, new ANError("bad request: " + e.getMessage(), 0, null, e));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError("connection error: " + e, 0, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    deliverError(listener, new ANError("connection error: " + e, code, null, e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(listener, new ANError("HTTP " + code + " " + response.message(),
                            code, body, null));
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(body == null ? "" : body);
                } catch (JSONException e) {
                    deliverError(listener, new ANError("parse error: " + e.getMessage(), code, body, e));
                    return;
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private Request toOkHttpRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        if ("POST".equals(method)) {
            RequestBody body;
            if (jsonBody != null) {
                body = RequestBody.create(jsonBody.toString(), JSON);
            } else if (!bodyParameters.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] parameter : bodyParameters) {
                    form.add(parameter[0], parameter[1]);
                }
                body = form.build();
            } else {
                body = RequestBody.create(new byte[0], (MediaType) null);
            }
            builder.post(body);
        } else {
            builder.get();
        }
        return builder.build();
    }

    public static class GetRequestBuilder {
        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private Object tag;
        private Priority priority = Priority.LOW;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** A header whose value is null is left out. */
        public GetRequestBuilder addHeaders(String key, String value) {
            if (key != null && value != null) {
                headers.add(new String[]{key, value});
            }
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, headers, null, new ArrayList<String[]>(), tag, priority);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private final List<String[]> bodyParameters = new ArrayList<>();
        private JSONObject jsonBody;
        private Object tag;
        private Priority priority = Priority.LOW;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** A header whose value is null is left out. */
        public PostRequestBuilder addHeaders(String key, String value) {
            if (key != null && value != null) {
                headers.add(new String[]{key, value});
            }
            return this;
        }

        /** Sends the object as the body, as "application/json". */
        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        /** Sends the parameters as a form body; a parameter whose value is null is left out. */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (key != null && value != null) {
                bodyParameters.add(new String[]{key, value});
            }
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, headers, jsonBody, bodyParameters, tag, priority);
        }
    }
}
