package com.quataro.driver.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances behind ApiInterface, one per base URL. Every base goes through
 * Const.url, so the system property driver.backend.url (when set) sends all of them to one other
 * host; unset, they stay the code's own URLs. A new Retrofit is built on each call, so a change of
 * that property is seen by the next call; all of them share one OkHttpClient's pools.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Connect and read timeouts in seconds. Reads are longer because uploads and the signed PDF
     * download can take a while on a slow network.
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_WRITE_TIMEOUT = 60;

    private static OkHttpClient okHttpClient;
    private static OkHttpClient sessionClient;

    /**
     * The provider API (Const.getProvider_url()). Its calls carry the session as the headers
     * "token" and "providerid", as the app's AndroidNetworking calls do.
     */
    public Retrofit ProviderBaseUrl() {
        return build(Const.getProvider_url(), getSessionClient());
    }

    /**
     * Any other base URL; the callers pass the Google Maps base "https://maps.googleapis.com/maps/".
     * It must end with "/".
     */
    public Retrofit changeApiBaseUrl(String baseUrl) {
        return build(Const.url(baseUrl), getOkHttpClient());
    }

    /**
     * The SignEasy API (Const.SIGN_EASY_BASE_URL).
     */
    public Retrofit signeasyAPI() {
        return build(Const.url(Const.SIGN_EASY_BASE_URL), getOkHttpClient());
    }

    /**
     * The default client, on the provider API.
     */
    public static Retrofit getClient() {
        return new ApiClient().ProviderBaseUrl();
    }

    /**
     * An application/json body holding the object's text.
     */
    public static RequestBody makeJSONRequestBody(JSONObject jsonObject) {
        return RequestBody.create(jsonObject.toString(), JSON);
    }

    /**
     * A text/plain part for a multipart map. Numbers and JSONArrays are sent as their text
     * (String.valueOf); null is sent as an empty string.
     */
    public static RequestBody makeTextRequestBody(Object value) {
        return RequestBody.create(value == null ? "" : String.valueOf(value), TEXT);
    }

    /**
     * A file part named partName, read from the local file at filePath, with the file's name and
     * a content type guessed from its extension. Returns null when there is no such file; Retrofit
     * sends no part for null. The context is not needed for a local path.
     */
    public static MultipartBody.Part makeMultipartRequestBody(Context context, String filePath, String partName) {
        if (TextUtils.isEmpty(filePath)) {
            AppLog.Log(TAG, "makeMultipartRequestBody: no file path for part " + partName);
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            AppLog.Log(TAG, "makeMultipartRequestBody: no file at " + filePath);
            return null;
        }
        MediaType mediaType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        if (!TextUtils.isEmpty(extension)) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (mimeType != null) {
                mediaType = MediaType.parse(mimeType);
            }
        }
        RequestBody body = RequestBody.create(file, mediaType != null ? mediaType : OCTET_STREAM);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    private Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as the screens expect (Retrofit does this by
                // itself only when it recognises the VM as Android's).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The shared client with the stored session's headers added to each request, read when it
     * is sent; none before a sign-in has stored a session.
     */
    private static synchronized OkHttpClient getSessionClient() {
        if (sessionClient == null) {
            sessionClient = getOkHttpClient().newBuilder().addInterceptor(chain -> {
                PreferenceHelper preferenceHelper = PreferenceHelper.getContextInstance();
                Request.Builder request = chain.request().newBuilder();
                if (preferenceHelper != null && preferenceHelper.getSessionToken() != null
                        && preferenceHelper.getProviderId() != null) {
                    request.header("token", preferenceHelper.getSessionToken())
                            .header("providerid", preferenceHelper.getProviderId());
                }
                return chain.proceed(request.build());
            }).build();
        }
        return sessionClient;
    }
}
