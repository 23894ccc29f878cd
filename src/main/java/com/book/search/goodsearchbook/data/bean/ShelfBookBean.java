/*
 * One cell of the bookshelf: either a single book (groupId stays -1 and datas holds that one
 * book) or a group (groupId and groupName of a DBGroupEntry, datas holds its books). datas starts
 * as an empty list, so books can be added to a group before anything is set. Groups sort by id,
 * that is, in the order they were created.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;

import java.util.ArrayList;
import java.util.List;

public class ShelfBookBean implements Comparable<ShelfBookBean> {

    private int groupId = -1;
    private String groupName = "";
    private List<DBBookEntry> datas = new ArrayList<>();

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<DBBookEntry> getDatas() {
        return datas;
    }

    public void setDatas(List<DBBookEntry> datas) {
        this.datas = datas;
    }

    @Override
    public int compareTo(ShelfBookBean o) {
        return groupId < o.groupId ? -1 : (groupId == o.groupId ? 0 : 1);
    }
}
