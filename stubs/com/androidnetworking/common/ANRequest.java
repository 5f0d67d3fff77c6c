// Stand-in for Fast Android Networking's request: a real HTTP GET on a background thread, the body
// parsed as JSON, and the listener called on the main thread; a failed request, a status other than
// 200 or bad JSON reaches onError.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ANRequest {
    private final String mUrl;

    public ANRequest(String url) {
        mUrl = url;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        fetch(listener, null);
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        fetch(null, listener);
    }

    private void fetch(final JSONObjectRequestListener objectListener, final JSONArrayRequestListener arrayListener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each request runs on a new thread of its own, while the library queues requests on its
        // executor and lets them be cancelled by tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    String body = get();
                    result = objectListener != null ? new JSONObject(body) : new JSONArray(body);
                } catch (IOException | JSONException e) {
                    // The error carries only the cause; the library's ANError also reports an
                    // error code and body, which this stub never sets.
                    result = new ANError(e);
                }
                final Object delivered = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delivered instanceof ANError && objectListener != null) {
                            objectListener.onError((ANError) delivered);
                        } else if (delivered instanceof ANError) {
                            arrayListener.onError((ANError) delivered);
                        } else if (objectListener != null) {
                            objectListener.onResponse((JSONObject) delivered);
                        } else {
                            arrayListener.onResponse((JSONArray) delivered);
                        }
                    }
                });
            }
        }).start();
    }

    private String get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
