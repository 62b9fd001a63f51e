package com.melvodor.lobi.libnakamap.value;

import java.util.List;

// A category of groups the groups call answers: "private" (the user's), "invited" or "public"
public class CategoryValue {
    private final String type;
    private final List<GroupDetailValue> groupDetails;

    public CategoryValue(String type, List<GroupDetailValue> groupDetails) {
        this.type = type;
        this.groupDetails = groupDetails;
    }

    public String getType() {
        return type;
    }

    public List<GroupDetailValue> getGroupDetails() {
        return groupDetails;
    }

    public static class Builder {
        private final String type;
        private List<GroupDetailValue> groupDetails;

        public Builder(CategoryValue category) {
            type = category.type;
            groupDetails = category.groupDetails;
        }

        public Builder setGroupDetails(List<GroupDetailValue> groupDetails) {
            this.groupDetails = groupDetails;
            return this;
        }

        public CategoryValue build() {
            return new CategoryValue(type, groupDetails);
        }
    }
}
