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
        ScoreSubmitTask tmp_outer = outer.outer.outer.outer;
        final String fvVersion = RankingSettings.getVersion();
        final String hash = LobiJni.a(user.getToken(), tmp_outer.key,
                String.valueOf(tmp_outer.score), date, fvVersion, outer.nonce);
        put("token", user.getToken());
        put("score", String.valueOf(outer.outer.outer.outer.score));
        put("version", RankingSettings.getVersion());
        put("key", outer.nonce);
        put("date", date);
        put("hash", hash);
    }
}
