package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

class SignupCallback implements LobiCoreAPI.APICallback {
    final RankingApi.DefaultCallback outer;

    SignupCallback(RankingApi.DefaultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        if (code == 0) {
            AccountDatastore.setCurrentUser(new UserValue(json.optString("uid"),
                    json.optString("token"), json.optString("name")));
        }
    }
}
