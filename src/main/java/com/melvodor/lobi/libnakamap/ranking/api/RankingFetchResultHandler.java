/*
 * Last step of a ranking fetch, which hands the server's code and JSON, unchanged, to the callback
 * of the originating task.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import org.json.JSONObject;

class RankingFetchResultHandler extends RankingApi.DefaultCallback {
    final RankingFetchCallback outer;

    RankingFetchResultHandler(RankingFetchCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        outer.task.callback.onResult(code, json);
    }
}
