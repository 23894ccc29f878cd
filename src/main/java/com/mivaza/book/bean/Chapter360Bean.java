/*
 * One chapter of a book from the outside search site: the site's chapter id, its index, title,
 * url and vip flag (1 paid). Built from the site's JSON and carried inside a parcelled
 * Book360Bean, so it is Parcelable; the parcel constructor and writeToParcel keep the same order.
 */
package com.mivaza.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Chapter360Bean implements Parcelable {
    private String cid = "";
    private int index = 0;
    private String title = "";
    private String url = "";
    private int vip = 0;

    public Chapter360Bean() {
    }

    protected Chapter360Bean(Parcel in) {
        cid = in.readString();
        index = in.readInt();
        title = in.readString();
        url = in.readString();
        vip = in.readInt();
    }

    public static final Creator<Chapter360Bean> CREATOR = new Creator<Chapter360Bean>() {
        @Override
        public Chapter360Bean createFromParcel(Parcel in) {
            return new Chapter360Bean(in);
        }

        @Override
        public Chapter360Bean[] newArray(int size) {
            return new Chapter360Bean[size];
        }
    };

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(vip);
    }

}
