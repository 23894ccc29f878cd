/*
 * Lets BaseQuickAdapter build rows from data-binding layouts. getItemView tries DataBindingUtil.inflate
 * first and stores the resulting binding in the row view's tag under
 * BaseQuickAdapter_databinding_support, and ViewHolder reads it back from that tag. convert
 * forwards every item to bindItem, which assigns it to the subclass's variable id. Subclasses
 * supply the row layout and the variable id; the layout id given to super is -1, and rows use
 * getItemLayoutId() instead.
 */
package com.welreza.commlibrary.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreza.commlibrary.R;

public abstract class BaseDataBindingAdapter<T> extends BaseQuickAdapter {
    public Context context;
    public LayoutInflater inflater;

    public BaseDataBindingAdapter(Context context) {
        super(-1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Inflation uses the base adapter's mLayoutInflater, not the inflater field set in the
        // constructor.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view;
        // A null binding falls back to the base adapter's plain inflation. That row gets no tag,
        // so getDataBinding later returns null for it.
        if (binding == null) {
            view = super.getItemView(layoutResId, parent);
        }else {
            view = binding.getRoot();
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        }
        return view;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createDataBindingViewHolder(parent, viewType);
    }

    protected void bindItem(ViewHolder holder, T t){
        // A variable id of 0 skips binding, leaving the row as inflated. Otherwise the item is set
        // on the binding and executePendingBindings() is then called on it.
        if(getVariableId() != 0){
            holder.getDataBinding().setVariable(getVariableId(), t);
            holder.getDataBinding().executePendingBindings();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((ViewHolder) helper, (T) item);
    }

    protected ViewHolder createDataBindingViewHolder(ViewGroup parent, int viewType){
        // viewType is ignored, so every row uses getItemLayoutId(). The cast requires
        // createBaseViewHolder to produce this nested ViewHolder class.
        return (ViewHolder) createBaseViewHolder(parent, getItemLayoutId());
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public abstract int getItemLayoutId();
    public abstract int getVariableId();

    public static class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view){
            super(view);
        }

        public ViewDataBinding getDataBinding() {
            return (ViewDataBinding) getConvertView().getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
