package com.zalrarix.rre.Utils.api;

import android.os.Handler;
import android.os.Looper;

import com.zalrarix.rre.common.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients behind UtilsApi, cached per kind, base URL and token.
 * Headers sent: "Authorization: Bearer <token>" (when the token is not empty) and, for
 * getClientUId, "X-User-Id: <Constants.UID>". The system property rre.server (e.g.
 * "http://127.0.0.1:8089") replaces the scheme, host and port of every base URL.
 */
public class RetrofitClient {

    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static Retrofit getClient(String baseUrl) {
        return build("plain", baseUrl, null, false);
    }

    public static Retrofit getClientToken(String baseUrl, String token) {
        return build("token", baseUrl, token, false);
    }

    public static Retrofit getClientUId(String baseUrl, String token) {
        return build("uid", baseUrl, token, true);
    }

    public static Retrofit postImage(String baseUrl, String token) {
        return build("image", baseUrl, token, false);
    }

    public static synchronized void reintializeRetrofit() {
        clients.clear();
    }

    private static synchronized Retrofit build(String kind, String baseUrl, final String token, final boolean sendUid) {
        String server = System.getProperty("rre.server");
        if (server != null && !server.isEmpty()) {
            baseUrl = baseUrl.replaceFirst("^[a-zA-Z]+://[^/]+", server.replaceAll("/+$", ""));
        }
        String key = kind + "|" + baseUrl + "|" + token;
        Retrofit retrofit = clients.get(key);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    if (token != null && !token.isEmpty()) {
                        request.header("Authorization", "Bearer " + token);
                    }
                    if (sendUid && Constants.UID != null) {
                        request.header("X-User-Id", Constants.UID);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // Callbacks on the main thread, as Retrofit does on Android (its VM check fails on a JVM host).
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            clients.put(key, retrofit);
        }
        return retrofit;
    }
}
