/*
 * Builds a list-based dialog body around a ListView. getView(LayoutInflater, ViewGroup) inflates the
 * layout, applies the stored background id and attaches this class's item-click handler and a key
 * handler to the list. The header, footer and adapter calls all act on that ListView, so they work
 * only after the view is created, while the background id must be set before creation. Item clicks
 * go to the registered OnHolderListener callback, with the position shifted when a header is present.
 */
package com.orhanobut.dialogplus;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 *  list dialog 基本实现类
 * @see HolderAdapter
 */
public class g implements AdapterView.OnItemClickListener, HolderAdapter {

    /**
     * 背景资源id
     */
    private int a;
    /**
     * 列表控件
     */
    private ListView b;
    /**
     * header / footer 视图
     */
    private View e;
    private View f;

    /**
     * header控制
     */
    @Override public void addHeader(View headerView) {
        // A null header is ignored. Field e is set only here, and onItemClick reads it to decide
        // whether to shift positions.
        if(headerView!=null){
            b.addHeaderView(headerView);
            this.e = headerView;
        }

    }

    /**
     * footer控制
     */
    @Override public void addFooter(View footerView) {
        if(footerView!=null){
            b.addFooterView(footerView);
            this.f = footerView;
        }
    }

    /**
     * adapter控制
     */
    @Override public void setAdapter(BaseAdapter adapter) {
        b.setAdapter(adapter);
    }

    /**
     * 背景控制
     */
    @Override public void setBackgroundResource(int backgroundResId) {
        this.a = backgroundResId;
    }

    /**
     * view创建
     */
    @Override public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_list, parent, false);
        View outmostView = view.findViewById(R.id.dialogplus_outmost_container);
        // The background id is read only here, so calling setBackgroundResource(int) after creation does not repaint
        // an existing view.
        outmostView.setBackgroundResource(a);

        b = (ListView) view.findViewById(R.id.dialogplus_list);
        b.setOnItemClickListener(this);
        // Key events on the list are passed to listener d. If no listener was registered, a key
        // press throws NullPointerException instead of being ignored.
        b.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(d == null){
                    throw new NullPointerException("keyListener should not be null");
                }
                return d.onKey(v, keyCode, event);
            }
        });
        return view;
    }

    /**
     * 列表项点击回调
     */
    private OnHolderListener c;
    @Override public void setOnItemClickListener(OnHolderListener listener) {
        this.c = listener;
    }

    /**
     * 按键回调
     */
    private View.OnKeyListener d;
    @Override public void setOnKeyListener(View.OnKeyListener listener) {
        this.d = listener;
    }

    @Override public View getInflatedView() {
        return b;
    }

    @Override public View getHeader() {
        return e;
    }

    @Override public View getFooter() {
        return f;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(c!=null){
            // A header takes list position 0. With a header, the first adapter row arrives as
            // position 1 and is reported as 0, while the item is still fetched with the unshifted
            // position. A footer does not shift positions.
            int resultPos = e == null ? position : position - 1;
            c.onItemClick(parent.getItemAtPosition(position), view, resultPos);
        }
    }
}
