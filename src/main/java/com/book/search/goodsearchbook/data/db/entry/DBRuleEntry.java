/*
 * Stores one source rule as a LitePal table row through DataSupport, and can also pass it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor write and read the
 * same fields in one fixed order, so the two must be changed together. The books list ties the
 * rule to DBBookEntry rows and goes into the parcel through DBBookEntry.CREATOR, so DBBookEntry
 * must be Parcelable.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class DBRuleEntry extends DataSupport implements Parcelable {


    private int ruleId = 0;
    private String ruleName = "";
    private String ruleContent = "";
    /**
     * LitePal creates authName and authstatus as NOT NULL columns with these defaults, so a row
     * saved without them reads back as an empty string and 0.
     */
    @Column(defaultValue = "", nullable = false)
    private String authName = "";
    @Column(defaultValue = "0", nullable = false)
    private int authstatus = 0;
    private int status = 0;
    private int updateTime = 0;

    private List<DBBookEntry> books;

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public List<DBBookEntry> getBooks() {
        return books;
    }

    public void setBooks(List<DBBookEntry> books) {
        this.books = books;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Rebuilds an instance from its parcel on the receiving side; newArray only sizes the array
     * and leaves every slot null.
     */
    public static final Creator<DBRuleEntry> CREATOR = new Creator<DBRuleEntry>() {
        @Override
        public DBRuleEntry createFromParcel(Parcel in) {
            return new DBRuleEntry(in);
        }

        @Override
        public DBRuleEntry[] newArray(int size) {
            return new DBRuleEntry[size];
        }
    };

    public DBRuleEntry() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: int, three strings, three ints, then the
     * typed list. Reordering either side shifts every later value into the wrong field. A null
     * books list is written as a null marker and comes back as null.
     */
    protected DBRuleEntry(Parcel in) {
        this.ruleId = in.readInt();
        this.ruleName = in.readString();
        this.ruleContent = in.readString();
        this.authName = in.readString();
        this.authstatus = in.readInt();
        this.status = in.readInt();
        this.updateTime = in.readInt();
        this.books = in.createTypedArrayList(DBBookEntry.CREATOR);
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; books goes last, and writeTypedList needs every element to be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ruleId);
        dest.writeString(this.ruleName);
        dest.writeString(this.ruleContent);
        dest.writeString(this.authName);
        dest.writeInt(this.authstatus);
        dest.writeInt(this.status);
        dest.writeInt(this.updateTime);
        dest.writeTypedList(this.books);
    }

    @Override
    public String toString() {
        return "DBRuleEntry{" +
                "ruleId=" + ruleId +
                ", ruleName='" + ruleName + '\'' +
                ", ruleContent='" + ruleContent + '\'' +
                ", authName='" + authName + '\'' +
                ", authstatus=" + authstatus +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", books=" + books +
                '}';
    }
}
