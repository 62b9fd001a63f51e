package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// The SDK's screens by path: a stack of the paths started, each started as an Intent for "lobi:<path>"
public final class PathRouter {
    private static final List<String> sPaths = new ArrayList<String>();
    private static Context sContext;

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        sPaths.clear();
        sPaths.add("/");
    }

    public static void startPath(String path) {
        Bundle extras = new Bundle();
        extras.putString("path", path);
        startPath(extras);
    }

    public static synchronized void startPath(Bundle extras) {
        String path = extras.getString("path");
        sPaths.add(path);
        sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lobi:" + path))
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Pops the paths started after the last start of the given one
    public static synchronized void removePathsGreaterThan(String path) {
        int keep = sPaths.lastIndexOf(path) + 1;
        while (sPaths.size() > keep) {
            sPaths.remove(sPaths.size() - 1);
        }
    }
}
