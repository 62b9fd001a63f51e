package com.melvodor.lobi.libnakamap.utils;

import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupValue;

public final class GroupValueUtils {
    public static GroupDetailValue convertToGroupDetailValue(GroupValue group) {
        return group.getDetail();
    }
}
