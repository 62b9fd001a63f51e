package com.melvodor.lobi.libnakamap.ranking.api;

import org.json.JSONObject;

class RankingInfoResultHandler extends RankingApi.DefaultCallback {
    final RankingInfoTask task;

    RankingInfoResultHandler(RankingInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        task.callback.onResult(code, json);
    }
}
