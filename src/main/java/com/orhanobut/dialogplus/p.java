/*
 * Builds a dialog body around one custom view. getView(LayoutInflater, ViewGroup) inflates the container
 * layout, applies the background, routes key events to the registered listener and moves the
 * custom view into the container. Only after that does it look up the header and footer
 * containers. Header and footer calls add into those containers, so they work only after creation,
 * while the background id must be set before creation. The custom view comes from the constructor,
 * or is inflated fresh when h is not -1.
 */
package com.orhanobut.dialogplus;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * custom 对象基础实现
 */
public class p implements Holder {

    /**
     * 控件容器及背景样式控制
     */
    private int a;
    private ViewGroup b;
    private ViewGroup d;
    /**
     * h holds a layout id; -1 means reuse the view g passed to the constructor instead of
     * inflating.
     */
    private int h = -1;
    private View g;
    private View c;
    private View e;

    public p(View customView) {
        this.g = customView;
    }

    /**
     * header 控制
     */
    @Override public void addHeader(View headerView) {
        if(headerView!=null){
            // b is assigned only during view creation, so calling this earlier throws
            // NullPointerException.
            b.addView(headerView);
            this.c = headerView;
        }
    }

    /**
     * footer 控制
     */
    @Override public void addFooter(View footerView) {
        if(footerView!=null){
            d.addView(footerView);
            this.e = footerView;
        }

    }

    /**
     * 背景控制
     */
    @Override public void setBackgroundResource(int backgroundResId) {
        this.a = backgroundResId;
    }

    /**
     * view 创建
     */
    @Override public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_view, parent, false);

        // Background
        View outmostView = view.findViewById(R.id.dialogplus_outmost_container);
        outmostView.setBackgroundResource(a);

        // View Container
        ViewGroup viewContainer = (ViewGroup) view.findViewById(R.id.dialogplus_view_container);
        // As in g, a key event with no registered listener f throws NullPointerException.
        viewContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(f == null){
                    throw new NullPointerException("keyListener should not be null");
                }
                return f.onKey(v, keyCode, event);
            }
        });

        // Add the custom view
        a(inflater, parent, viewContainer);

        // Header & Footer
        b = (ViewGroup) view.findViewById(R.id.dialogplus_header_container);
        // These containers are looked up after the custom view is added. Header or footer calls
        // made before this point still see null.
        d = (ViewGroup) view.findViewById(R.id.dialogplus_footer_container);

        return view;
    }

    private void a(LayoutInflater inflater, ViewGroup parent, ViewGroup viewContainer){
        if(h!=-1){
            // Inflating replaces g, so getInflatedView() then returns the newly inflated view and not the
            // constructor's view.
            g = inflater.inflate(h, parent, false);
        }else{
          // Detach the view from its previous parent
          ViewGroup oldParent = (ViewGroup) g.getParent();
          if (oldParent != null) {
            oldParent.removeView(g);
          }
        }
        viewContainer.addView(g);
    }

    private View.OnKeyListener f;
    @Override public void setOnKeyListener(View.OnKeyListener listener) {
        this.f = listener;
    }

    @Override public View getInflatedView() {
        return g;
    }

    @Override public View getHeader() {
        return c;
    }

    @Override public View getFooter() {
        return e;
    }
}
