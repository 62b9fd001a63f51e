/*
 * Last step of score submission, which passes the server's code and JSON, unchanged, to the same
 * callback that ScoreDateCallback sends failures to.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import org.json.JSONObject;

class ScoreSubmitResultHandler extends RankingApi.DefaultCallback {
    final ScoreDateCallback outer;

    ScoreSubmitResultHandler(ScoreDateCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        do {
            outer.outer.outer.outer.callback.onResult(code, json);
        } while (false);
    }
}
