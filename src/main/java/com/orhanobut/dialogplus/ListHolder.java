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
public class ListHolder implements AdapterView.OnItemClickListener, HolderAdapter {

    /**
     * 背景资源id
     */
    private int backgroundResource;
    /**
     * 列表控件
     */
    private ListView listView;
    /**
     * header / footer 视图
     */
    private View headerView;
    private View footerView;

    /**
     * header控制
     */
    @Override public void addHeader(View headerView) {
        // A null header is ignored. Field headerView is set only here, and onItemClick reads it to
        // decide whether to shift positions.
        if(headerView!=null){
            listView.addHeaderView(headerView);
            this.headerView = headerView;
        }

    }

    /**
     * footer控制
     */
    @Override public void addFooter(View footerView) {
        if(footerView!=null){
            listView.addFooterView(footerView);
            this.footerView = footerView;
        }
    }

    /**
     * adapter控制
     */
    @Override public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 背景控制
     */
    @Override public void setBackgroundResource(int backgroundResId) {
        this.backgroundResource = backgroundResId;
    }

    /**
     * view创建
     */
    @Override public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_list, parent, false);
        View outmostView = view.findViewById(R.id.dialogplus_outmost_container);
        // The background id is read only here, so calling setBackgroundResource(int) after creation does not repaint
        // an existing view.
        outmostView.setBackgroundResource(backgroundResource);

        listView = (ListView) view.findViewById(R.id.dialogplus_list);
        listView.setOnItemClickListener(this);
        // Key events on the list are passed to keyListener. If no listener was registered, a key
        // press throws NullPointerException instead of being ignored.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyListener == null){
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });
        return view;
    }

    /**
     * 列表项点击回调
     */
    private OnHolderListener listener;
    @Override public void setOnItemClickListener(OnHolderListener listener) {
        this.listener = listener;
    }

    /**
     * 按键回调
     */
    private View.OnKeyListener keyListener;
    @Override public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override public View getInflatedView() {
        return listView;
    }

    @Override public View getHeader() {
        return headerView;
    }

    @Override public View getFooter() {
        return footerView;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listener!=null){
            // A header takes list position 0. With a header, the first adapter row arrives as
            // position 1 and is reported as 0, while the item is still fetched with the unshifted
            // position. A footer does not shift positions.
            int resultPos = headerView == null ? position : position - 1;
            listener.onItemClick(parent.getItemAtPosition(position), view, resultPos);
        }
    }
}
