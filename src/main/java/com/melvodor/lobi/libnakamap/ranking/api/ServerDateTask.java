package com.melvodor.lobi.libnakamap.ranking.api;

import org.json.JSONObject;

final class ServerDateTask implements Runnable {
    final RankingApi.ResultCallback callback;

    ServerDateTask(RankingApi.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RankingApi.send(0, RankingUrls.dateUrl(), RankingApi.newParams(), new RankingApi.DefaultCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                callback.onResult(code, json);
            }
        });
    }
}
