package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.Map;

import org.json.JSONObject;

final class RankingSetup {
    // Confirms the current user's token; a refused one is signed up again by DefaultCallback
    static void prepare(final LobiCoreAPI.APICallback callback) {
        final Map params = RankingApi.newParams();
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        RankingApi.send(0, RankingUrls.meUrl() + "?" + ParamEncoder.encode(params), params,
                new RankingApi.DefaultCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        callback.onResult(code, json);
                    }
                });
    }
}
