/*
 * Where a shelf book came from, stored through LitePal in the table dbbookfromentry; DBBookEntry's
 * fromEntry field links to it through the column dbbookfromentry_id. No code reads or writes any
 * value of it beyond the row id, so the row id is all it holds. It travels inside a parcelled
 * DBBookEntry, so it is Parcelable.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class DBBookFromEntry extends DataSupport implements Parcelable {

    private long id = 0;

    public DBBookFromEntry() {
    }

    protected DBBookFromEntry(Parcel in) {
        id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<DBBookFromEntry> CREATOR = new Creator<DBBookFromEntry>() {
        @Override
        public DBBookFromEntry createFromParcel(Parcel in) {
            return new DBBookFromEntry(in);
        }

        @Override
        public DBBookFromEntry[] newArray(int size) {
            return new DBBookFromEntry[size];
        }
    };
}
