/*
 * Three process-wide maps, all guarded by the class lock. Each key joins the lookup key and a user
 * uid with "/", so the same key holds a separate value for every account.
 */
package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.CategoryValue;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;

import java.util.HashMap;
import java.util.Map;

// Values kept for each user: by key, categories by type and group details by group, in memory for the process
public final class TransactionDatastore {
    private static final Map<String, Object> sValues = new HashMap<String, Object>();
    private static final Map<String, CategoryValue> sCategories = new HashMap<String, CategoryValue>();
    private static final Map<String, GroupDetailValue> sGroupDetails = new HashMap<String, GroupDetailValue>();

    public static synchronized void setKKValue(String key, String uid, Object value) {
        // Keys are joined with "/": key "a/b" with uid "c" and key "a" with uid "b/c" both become
        // "a/b/c". A null part becomes "null".
        sValues.put(key + "/" + uid, value);
    }

    public static synchronized Object getKKValue(String key, String uid) {
        return sValues.get(key + "/" + uid);
    }

    public static synchronized void setCategory(CategoryValue category, String uid) {
        // Keyed by the category's own type, so a new category of the same type replaces the
        // earlier one for that user.
        sCategories.put(category.getType() + "/" + uid, category);
    }

    public static synchronized CategoryValue getCategory(String type, String uid) {
        return sCategories.get(type + "/" + uid);
    }

    public static synchronized void deleteCategories(String type, String uid) {
        sCategories.remove(type + "/" + uid);
    }

    public static synchronized void setGroupDetail(GroupDetailValue group, String uid) {
        // Stored under the group's own uid. getGroupDetail returns null until one is set, and
        // wrapGroupDetails treats that as a seen time of 0.
        sGroupDetails.put(group.getUid() + "/" + uid, group);
    }

    public static synchronized GroupDetailValue getGroupDetail(String gid, String uid) {
        return sGroupDetails.get(gid + "/" + uid);
    }
}
