/*
 * A request parameter map that puts the user's session token under "token"; user must be non-null.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.HashMap;

@SuppressWarnings({
    "serial", "rawtypes", "unchecked"
})
class RankingInfoParams extends HashMap {
    final RankingInfoTask outer;
    final UserValue user;

    RankingInfoParams(RankingInfoTask outer, UserValue user) {
        this.outer = outer;
        this.user = user;
        put("token", user.getToken());
    }
}
