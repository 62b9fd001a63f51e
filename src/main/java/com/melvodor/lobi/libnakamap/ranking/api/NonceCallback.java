/*
 * Handles the nonce reply in a chained request: a nonzero code goes straight to the outermost
 * callback with the reply, and on success it requests the server date, passing the nonce to
 * ScoreDateCallback.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

class NonceCallback implements LobiCoreAPI.APICallback {
    final ScoreTokenCallback outer;

    NonceCallback(ScoreTokenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        do {
            if (code != 0) {
                outer.outer.callback.onResult(code, json);
                break;
            }
            final String nonce = json.optString("nonce");
            RankingApi.requestServerDate(new ScoreDateCallback(this, nonce));
        } while (false);
    }
}
