/*
 * Holds one source for a book as plain strings: host, sid, name, newest chapter title and update
 * time, all starting empty. It travels between Android components as a Parcel. writeToParcel
 * writes the five strings in the same order the Parcel constructor reads them, host first and
 * updatetime last.
 */
package com.mivaza.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Source360Bean implements Parcelable {
    private String host = "";
    private String sid = "";
    private String name = "";
    private String newchapter = "";
    private String updatetime = "";

    public Source360Bean() {
    }

    /**
     * Must read in the order writeToParcel writes; since every field is a string, a mismatch would
     * put values into the wrong fields without raising any error.
     */
    protected Source360Bean(Parcel in) {

        host = in.readString();
        sid = in.readString();
        name = in.readString();
        newchapter = in.readString();
        updatetime = in.readString();
    }

    public static final Creator<Source360Bean> CREATOR = new Creator<Source360Bean>() {
        @Override
        public Source360Bean createFromParcel(Parcel in) {
            return new Source360Bean(in);
        }

        @Override
        public Source360Bean[] newArray(int size) {
            return new Source360Bean[size];
        }
    };

    public String getNewchapter() {
        return newchapter;
    }

    public void setNewchapter(String newchapter) {
        this.newchapter = newchapter;
    }

    /**
     * Returned as stored; SourceAdapter formats it as a relative date for display.
     */
    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(sid);
        dest.writeString(name);
        dest.writeString(newchapter);
        dest.writeString(updatetime);
    }

}
