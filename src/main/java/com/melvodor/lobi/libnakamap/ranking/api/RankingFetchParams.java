/*
 * Request parameters for a ranking fetch, built from the current user's token and the task's range
 * value and optional user id.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

@SuppressWarnings({
    "serial", "rawtypes", "unchecked"
})
class RankingFetchParams extends HashMap {
    final RankingFetchCallback outer;
    final UserValue user;

    RankingFetchParams(RankingFetchCallback outer, UserValue user) {
        this.outer = outer;
        this.user = user;
        put("token", user.getToken());
        put("type", outer.task.range.getValue());
        // "uid" is left out entirely when no user id was given, rather than stored as null.
        if (outer.task.userId != null) {
            put("uid", outer.task.userId);
        }
    }
}
