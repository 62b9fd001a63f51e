/*
 * Runnable that starts submitting a score under a ranking key: once the login check passes, setup
 * runs with a ScoreTokenCallback, which carries on the chain of requests.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.sdk.LobiCoreAPI;

final class ScoreSubmitTask implements Runnable {
    final LobiCoreAPI.APICallback callback;
    final long score;
    final String key;

    ScoreSubmitTask(LobiCoreAPI.APICallback callback, long score, String key) {
        this.callback = callback;
        this.score = score;
        this.key = key;
    }

    @Override
    public void run() {
        do {
            if (!RankingApi.checkLoggedIn(callback)) {
                break;
            }
            RankingSetup.prepare(new ScoreTokenCallback(this));
        } while (false);
    }
}
