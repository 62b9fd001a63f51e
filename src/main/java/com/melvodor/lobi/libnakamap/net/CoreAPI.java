package com.melvodor.lobi.libnakamap.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class CoreAPI {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    // The Lobi server's address: the setting lobi.server, the real service by default
    public static String getBaseUrl() {
        return System.getProperty("lobi.server", "https://api.lobi.co");
    }

    public static ExecutorService getExecutorService() {
        return sExecutor;
    }

    // Answers on the executor; for a group the user is invited to, the server makes the user a member
    public static void getGroup(final Map<String, String> params, final DefaultAPICallback callback) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                APIRes.GetGroup out;
                try {
                    out = new APIRes.GetGroup(APISync.call("GET", "/group", params));
                } catch (APISync.APISyncException e) {
                    callback.onError(e.code, e.json);
                    return;
                }
                callback.onResponse(out);
            }
        });
    }

    public static class DefaultAPICallback {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public DefaultAPICallback(Context context) {
            this.context = context;
        }

        public void onResponse(Object out) {
        }

        // Tells the user that the call failed
        public void onError(final int code, final JSONObject json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = (json == null) ? "error " + code : json.optJSONArray("error").optString(0);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        public void runOnUiThread(Runnable r) {
            handler.post(r);
        }
    }
}
