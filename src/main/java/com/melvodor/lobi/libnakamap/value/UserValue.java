package com.melvodor.lobi.libnakamap.value;

public class UserValue {
    private final String uid;
    private final String token;
    private final String name;

    public UserValue(String uid, String token, String name) {
        this.uid = uid;
        this.token = token;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }
}
