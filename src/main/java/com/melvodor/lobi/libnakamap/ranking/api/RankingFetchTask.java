/*
 * Runnable that starts a ranking fetch: it checks login, reporting through the given callback,
 * then runs setup with a RankingFetchCallback that issues the request using this task's range and
 * user id.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI;

final class RankingFetchTask implements Runnable {
    final LobiCoreAPI.APICallback callback;
    final LobiRankingAPI.Range range;
    final String userId;

    RankingFetchTask(LobiCoreAPI.APICallback callback, LobiRankingAPI.Range range, String uid) {
        this.callback = callback;
        this.range = range;
        this.userId = uid;
    }

    @Override
    public void run() {
        // The do/while(false) lets break skip setup when the login check fails.
        do {
            if (!RankingApi.checkLoggedIn(callback)) {
                break;
            }
            RankingSetup.prepare(new RankingFetchCallback(this));
        } while (false);
    }
}
