/*
 * Builds the form parameters for a score post: token, score, version, the nonce under "key", the
 * date, and under "hash" the value of LobiJni.a over those inputs plus the outer chain's key.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.ranking.jni.LobiJni;
import com.melvodor.lobi.libnakamap.ranking.setting.RankingSettings;
import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

@SuppressWarnings({
    "rawtypes", "unchecked", "serial"
})
class ScoreSubmitParams extends HashMap {
    final ScoreDateCallback outer;
    final UserValue user;
    final String date;

    ScoreSubmitParams(ScoreDateCallback outer, UserValue user, String date) {
        this.outer = outer;
        this.user = user;
        this.date = date;
        final String hash = LobiJni.a(user.getToken(), outer.outer.outer.outer.key,
                String.valueOf(outer.outer.outer.outer.score), date, RankingSettings.getVersion(), outer.nonce);
        put("token", user.getToken());
        put("score", String.valueOf(outer.outer.outer.outer.score));
        put("version", RankingSettings.getVersion());
        // The nonce is sent as "key", while the outer chain's key only enters the hash input.
        put("key", outer.nonce);
        put("date", date);
        put("hash", hash);
    }
}
