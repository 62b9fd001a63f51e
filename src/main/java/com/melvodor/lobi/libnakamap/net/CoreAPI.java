package com.melvodor.lobi.libnakamap.net;

public final class CoreAPI {
    // The Lobi server's address: the setting lobi.server, the real service by default
    public static String getBaseUrl() {
        return System.getProperty("lobi.server", "https://api.lobi.co");
    }
}
