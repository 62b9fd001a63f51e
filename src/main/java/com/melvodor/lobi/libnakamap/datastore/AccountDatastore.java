package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.UserValue;

// The signed-up accounts, kept in memory for the process
public final class AccountDatastore {
    private static UserValue sCurrentUser;

    public static synchronized UserValue getCurrentUser() {
        return sCurrentUser;
    }

    public static synchronized void setCurrentUser(UserValue user) {
        sCurrentUser = user;
    }
}
