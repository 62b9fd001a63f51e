/*
 * Parses the JSON answers of two group calls into value objects. GetGroups walks "categories",
 * each with a "type" and a "groups" array, into one CategoryValue per category in the order given.
 * GetGroup reads a single "group" object and its stream_host. Both turn each group object into a
 * GroupDetailValue through detail.
 */
package com.melvodor.lobi.libnakamap.net;

import com.melvodor.lobi.libnakamap.value.CategoryValue;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// The answers of the Lobi server's group calls
public final class APIRes {
    public static class GetGroups {
        public final List<CategoryValue> categories = new ArrayList<CategoryValue>();

        GetGroups(JSONObject json) {
            // The answer must hold "categories" and each category "groups": optJSONArray returns
            // null for a missing key, and length() would then throw NullPointerException.
            JSONArray categories = json.optJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.optJSONObject(i);
                JSONArray groups = category.optJSONArray("groups");
                List<GroupDetailValue> details = new ArrayList<GroupDetailValue>();
                for (int j = 0; j < groups.length(); j++) {
                    details.add(detail(groups.optJSONObject(j)));
                }
                this.categories.add(new CategoryValue(category.optString("type"), details));
            }
        }
    }

    public static class GetGroup {
        public final GroupValue group;

        GetGroup(JSONObject json) {
            // Likewise "group" must be present, or detail(group) throws NullPointerException.
            JSONObject group = json.optJSONObject("group");
            this.group = new GroupValue(detail(group), group.optString("stream_host"));
        }
    }

    static GroupDetailValue detail(JSONObject group) {
        // Missing fields take the opt defaults: an empty string, 0 or false.
        return new GroupDetailValue(group.optString("uid"), group.optString("name"),
                group.optString("icon"), group.optLong("last_chat_at"), group.optInt("total_users"),
                group.optInt("online_users"), group.optBoolean("is_online"));
    }
}
