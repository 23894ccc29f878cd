/*
 * Binds a layout whose only tracked view is a LoadingView and which has no variables to set. The
 * constructor takes element 0 of the array returned by a(...) as the LoadingView, clears its tag,
 * passes the root to a(root) and then marks everything dirty through invalidateAll. The
 * mDirtyFlags field is only read or written under this object's lock: c() reports pending work
 * while it is non-zero, and b() resets it to zero.
 */
package com.welreza.commlibrary.databinding;

import android.a.d_2;
import android.a.i;
import android.util.SparseIntArray;
import android.view.View;

import com.welreza.commlibrary.view.recylerview.LoadingView;

public class LoadingViewBinding extends i {

    private static final i.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final LoadingView loadingView;
    private long mDirtyFlags;

    public LoadingViewBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = LoadingViewBinding.a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.a(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean a(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void b() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static LoadingViewBinding bind(View view, d_2 bindingComponent) {
        // Only a root whose tag equals the layout marker string is accepted. Any other tag,
        // including null, throws a RuntimeException before a binding is built.
        if (!"layout/comm_loadingview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoadingViewBinding(bindingComponent, view);
    }
}
