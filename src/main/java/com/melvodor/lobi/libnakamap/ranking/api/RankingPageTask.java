package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI;

import java.util.Map;

import org.json.JSONObject;

final class RankingPageTask implements Runnable, LobiCoreAPI.APICallback {
    final LobiCoreAPI.APICallback callback;
    final LobiRankingAPI.Range range;
    final LobiRankingAPI.CursorOrigin origin;
    final int delta;
    final int count;
    final String queryJson;

    RankingPageTask(LobiCoreAPI.APICallback callback, LobiRankingAPI.Range range,
            LobiRankingAPI.CursorOrigin origin, int delta, int count, String queryJson) {
        this.callback = callback;
        this.range = range;
        this.origin = origin;
        this.delta = delta;
        this.count = count;
        this.queryJson = queryJson;
    }

    @Override
    public void run() {
        do {
            if (!RankingApi.checkLoggedIn(callback)) {
                break;
            }
            RankingSetup.prepare(this);
        } while (false);
    }

    @Override
    public void onResult(int code, JSONObject json) {
        if (code != 0) {
            callback.onResult(code, json);
            return;
        }
        Map params = RankingApi.newParams();
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        params.put("type", range.getValue());
        params.put("origin", origin.getValue());
        params.put("delta", String.valueOf(delta));
        params.put("count", String.valueOf(count));
        params.put("query", queryJson);
        RankingApi.send(0, RankingUrls.rankingPageUrl() + "?" + ParamEncoder.encode(params), params,
                new RankingApi.DefaultCallback() {
                    @Override
                    public void onResult(int code, JSONObject json) {
                        callback.onResult(code, json);
                    }
                });
    }
}
