/*
 * Continues a score submission once the previous request reports back: a nonzero code is forwarded
 * to the callback reached through the outer chain, otherwise the server's date is read and the
 * score parameters are sent to the score URL for the task's key.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.Map;

import org.json.JSONObject;

class ScoreDateCallback implements RankingApi.ResultCallback {
    final NonceCallback outer;
    final String nonce;

    ScoreDateCallback(NonceCallback outer, String nonce) {
        this.outer = outer;
        this.nonce = nonce;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        do {
            if (code != 0) {
                outer.outer.outer.callback.onResult(code, json);
                break;
            }
            // optString does not throw when "date" is missing, so the submit still goes ahead with
            // whatever it returns.
            final String date = json.optString("date");
            final UserValue user = AccountDatastore.getCurrentUser();
            final Map params = RankingApi.newParams();
            params.putAll(new ScoreSubmitParams(this, user, date));
            RankingApi.send(1, RankingUrls.scoreUrl(outer.outer.outer.key), params,
                    new ScoreSubmitResultHandler(this));
        } while (false);
    }
}
