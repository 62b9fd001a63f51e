package com.melvodor.lobi.sdk.utils;

import android.app.Activity;
import android.widget.ListView;

import com.melvodor.lobi.common.group.GroupListBase;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.sdk.chat.R;

public final class SDKBridge {
    // The SDK's look of a group list: rows without dividers, on the list selector
    public static void decorateGroupList(ListView listView, Activity activity, boolean community) {
        listView.setDivider(null);
        listView.setSelector(R.drawable.lobi_base_list_selector);
    }

    public static void startAddFriendFromGroupList() {
        PathRouter.startPath("/addfriend");
    }

    // The refreshing header shows while loading only when no stored groups can show meanwhile
    public static boolean groupListFragmentShouldLoadFromNetwork(GroupListBase fragment) {
        return TransactionDatastore.getCategory("private", AccountDatastore.getCurrentUser().getUid()) == null;
    }
}
