package com.melvodor.lobi.libnakamap.utils;

public final class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
