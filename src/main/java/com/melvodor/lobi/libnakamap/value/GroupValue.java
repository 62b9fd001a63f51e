package com.melvodor.lobi.libnakamap.value;

// A group as the group call answers it: its detail and the host of its chat stream
public class GroupValue {
    private final GroupDetailValue detail;
    private final String streamHost;

    public GroupValue(GroupDetailValue detail, String streamHost) {
        this.detail = detail;
        this.streamHost = streamHost;
    }

    public String getUid() {
        return detail.getUid();
    }

    public String getStreamHost() {
        return streamHost;
    }

    public GroupDetailValue getDetail() {
        return detail;
    }
}
