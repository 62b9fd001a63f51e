package com.melvodor.lobi.sdk;

import com.melvodor.lobi.libnakamap.net.APISync;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class LobiCoreAPI {
    public interface APICallback {
        void onResult(int code, JSONObject json);
    }

    // Registers a new account under the name; the answer holds its uid, token and name
    public static void signupWithBaseName(String baseName, APICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", baseName);
        JSONObject json;
        try {
            json = APISync.call("POST", "/signup", params);
        } catch (APISync.APISyncException e) {
            callback.onResult(e.code, e.json);
            return;
        }
        callback.onResult(0, json);
    }
}
