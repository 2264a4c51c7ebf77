// Stand-in for the common library's HTTP helper: JSON POST with OkHttp, answer handed to the callback on the main looper.
package com.ejiupi2.common.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ejiupi2.common.callback.ModelCallback;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(Context context, String url, Object rq, final ModelCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(new Gson().toJson(rq), JSON))
                .build();
        callback.before(request);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                deliver(callback, body);
            }
        });
    }

    private static void deliver(final ModelCallback callback, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (body == null) {
                    callback.onNetworknotvalide();
                } else {
                    callback.onResponse(body);
                }
                callback.after();
            }
        });
    }
}
