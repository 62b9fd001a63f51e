package com.melvodor.lobi.libnakamap.value;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupDetailValue implements Parcelable {
    private final String uid;
    private final String name;
    private final String icon;
    private final long lastChatAt;
    private final int totalUsers;
    private final int onlineUsers;
    private final boolean online;

    public GroupDetailValue(String uid, String name, String icon, long lastChatAt, int totalUsers,
            int onlineUsers, boolean online) {
        this.uid = uid;
        this.name = name;
        this.icon = icon;
        this.lastChatAt = lastChatAt;
        this.totalUsers = totalUsers;
        this.onlineUsers = onlineUsers;
        this.online = online;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getLastChatAt() {
        return lastChatAt;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeLong(lastChatAt);
        dest.writeInt(totalUsers);
        dest.writeInt(onlineUsers);
        dest.writeInt(online ? 1 : 0);
    }

    public static final Parcelable.Creator<GroupDetailValue> CREATOR = new Parcelable.Creator<GroupDetailValue>() {
        @Override
        public GroupDetailValue createFromParcel(Parcel in) {
            return new GroupDetailValue(in.readString(), in.readString(), in.readString(), in.readLong(),
                    in.readInt(), in.readInt(), in.readInt() == 1);
        }

        @Override
        public GroupDetailValue[] newArray(int size) {
            return new GroupDetailValue[size];
        }
    };
}
