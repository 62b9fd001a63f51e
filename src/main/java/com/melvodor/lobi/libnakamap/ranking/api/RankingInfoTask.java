/*
 * Runnable that requests the nonce URL for the current user, with parameters from
 * RankingInfoParams, and routes the reply to a RankingInfoResultHandler given this task.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import java.util.Map;

final class RankingInfoTask implements Runnable {
    final LobiCoreAPI.APICallback callback;

    RankingInfoTask(LobiCoreAPI.APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Unlike the fetch and submit tasks, no login check is made before reading the current
        // user.
        final UserValue user = AccountDatastore.getCurrentUser();
        final Map params = RankingApi.newParams();
        params.putAll(new RankingInfoParams(this, user));
        RankingApi.send(0, RankingUrls.nonceUrl(), params, new RankingInfoResultHandler(this));
    }
}
