/*
 * Continues a ranking fetch after setup reports back: a nonzero code goes straight to the task's
 * callback, otherwise the current user's fetch parameters are built and the ranking URL is
 * requested.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.Map;

import org.json.JSONObject;

class RankingFetchCallback implements LobiCoreAPI.APICallback {
    final RankingFetchTask task;

    RankingFetchCallback(RankingFetchTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        if (code != 0) {
            task.callback.onResult(code, json);
        } else {
            final UserValue user = AccountDatastore.getCurrentUser();
            Map params = RankingApi.newParams();
            params.putAll(new RankingFetchParams(this, user));
            // The same parameter map is encoded into the query string and also passed as the
            // request's params argument.
            RankingApi.send(0, RankingUrls.rankingUrl()
                    + "?" + ParamEncoder.encode(params), params, new RankingFetchResultHandler(this));
        }
    }
}
