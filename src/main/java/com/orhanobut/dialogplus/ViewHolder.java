/*
 * Builds a dialog body around one custom view. getView(LayoutInflater, ViewGroup) inflates the container
 * layout, applies the background, routes key events to the registered listener and moves the
 * custom view into the container. Only after that does it look up the header and footer
 * containers. Header and footer calls add into those containers, so they work only after creation,
 * while the background id must be set before creation. The custom view comes from the constructor,
 * or is inflated fresh when viewResourceId is not -1.
 */
package com.orhanobut.dialogplus;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * custom 对象基础实现
 */
public class ViewHolder implements Holder {

    /**
     * 控件容器及背景样式控制
     */
    private int backgroundResource;
    private ViewGroup headerContainer;
    private ViewGroup footerContainer;
    /**
     * viewResourceId holds a layout id; -1 means reuse the contentView passed to the constructor
     * instead of inflating.
     */
    private int viewResourceId = -1;
    private View contentView;
    private View headerView;
    private View footerView;

    public ViewHolder(View customView) {
        this.contentView = customView;
    }

    /**
     * header 控制
     */
    @Override public void addHeader(View headerView) {
        if(headerView!=null){
            // headerContainer is assigned only during view creation, so calling this earlier throws
            // NullPointerException.
            headerContainer.addView(headerView);
            this.headerView = headerView;
        }
    }

    /**
     * footer 控制
     */
    @Override public void addFooter(View footerView) {
        if(footerView!=null){
            footerContainer.addView(footerView);
            this.footerView = footerView;
        }

    }

    /**
     * 背景控制
     */
    @Override public void setBackgroundResource(int backgroundResId) {
        this.backgroundResource = backgroundResId;
    }

    /**
     * view 创建
     */
    @Override public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_view, parent, false);

        // Background
        View outmostView = view.findViewById(R.id.dialogplus_outmost_container);
        outmostView.setBackgroundResource(backgroundResource);

        // View Container
        ViewGroup viewContainer = (ViewGroup) view.findViewById(R.id.dialogplus_view_container);
        // As in ListHolder, a key event with no registered keyListener throws NullPointerException.
        viewContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyListener == null){
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });

        // Add the custom view
        addContent(inflater, parent, viewContainer);

        // Header & Footer
        headerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_header_container);
        // These containers are looked up after the custom view is added. Header or footer calls
        // made before this point still see null.
        footerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_footer_container);

        return view;
    }

    private void addContent(LayoutInflater inflater, ViewGroup parent, ViewGroup viewContainer){
        if(viewResourceId!=-1){
            // Inflating replaces contentView, so getInflatedView() then returns the newly inflated view and
            // not the constructor's view.
            contentView = inflater.inflate(viewResourceId, parent, false);
        }else{
          // Detach the view from its previous parent
          ViewGroup oldParent = (ViewGroup) contentView.getParent();
          if (oldParent != null) {
            oldParent.removeView(contentView);
          }
        }
        viewContainer.addView(contentView);
    }

    private View.OnKeyListener keyListener;
    @Override public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override public View getInflatedView() {
        return contentView;
    }

    @Override public View getHeader() {
        return headerView;
    }

    @Override public View getFooter() {
        return footerView;
    }
}
