/*
 * Binds a layout whose only tracked view is a LoadingView and which has no variables to set. The
 * constructor takes element 0 of the array returned by mapBindings(...) as the LoadingView, clears its tag,
 * passes the root to setRootTag(root) and then marks everything dirty through invalidateAll. The
 * mDirtyFlags field is only read or written under this object's lock: hasPendingBindings() reports pending work
 * while it is non-zero, and executeBindings() resets it to zero.
 */
package com.welreza.commlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.welreza.commlibrary.view.recylerview.LoadingView;

public class LoadingViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    public final LoadingView loadingView;
    private long mDirtyFlags;

    public LoadingViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = LoadingViewBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loadingView = (LoadingView) bindings[0];
        this.loadingView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static LoadingViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the layout marker string is accepted. Any other tag,
        // including null, throws a RuntimeException before a binding is built.
        if (!"layout/comm_loadingview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoadingViewBinding(bindingComponent, view);
    }
}
