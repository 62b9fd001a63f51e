package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.UserValue;

import java.util.ArrayList;
import java.util.List;

// The signed-up accounts and the current one, kept in memory for the process
public final class AccountDatastore {
    private static final List<UserValue> sAccounts = new ArrayList<UserValue>();
    private static UserValue sCurrentUser;

    public static synchronized UserValue getCurrentUser() {
        return sCurrentUser;
    }

    // The current user joins the accounts
    public static synchronized void setCurrentUser(UserValue user) {
        sCurrentUser = user;
        if ((user != null) && !sAccounts.contains(user)) {
            sAccounts.add(user);
        }
    }

    public static synchronized List<UserValue> getAccounts() {
        return new ArrayList<UserValue>(sAccounts);
    }
}
