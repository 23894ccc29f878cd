/*
 * A bookshelf group, stored through LitePal in the table dbgroupentry (columns id and groupname).
 * DBBookEntry's group field links a book to it through the column dbgroupentry_id, which the
 * shelf screens also read and write with raw SQL. It travels inside a parcelled DBBookEntry, so
 * it is Parcelable; the parcel constructor and writeToParcel keep the same field order.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class DBGroupEntry extends DataSupport implements Parcelable {

    private long id = 0;
    private String groupName = "";//分组名称

    public DBGroupEntry() {
    }

    public long getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    protected DBGroupEntry(Parcel in) {
        id = in.readLong();
        groupName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(groupName);
    }

    public static final Creator<DBGroupEntry> CREATOR = new Creator<DBGroupEntry>() {
        @Override
        public DBGroupEntry createFromParcel(Parcel in) {
            return new DBGroupEntry(in);
        }

        @Override
        public DBGroupEntry[] newArray(int size) {
            return new DBGroupEntry[size];
        }
    };
}
