/*
 * Runs after setup during a score submission: a nonzero code goes straight to the task's callback,
 * otherwise ranking info is requested with a NonceCallback that carries the chain onward.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

class ScoreTokenCallback implements LobiCoreAPI.APICallback {
    final ScoreSubmitTask outer;

    ScoreTokenCallback(ScoreSubmitTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        do {
            if (code != 0) {
                outer.callback.onResult(code, json);
                break;
            }
            RankingApi.fetchRankingInfo(new NonceCallback(this));
        } while (false);
    }
}
