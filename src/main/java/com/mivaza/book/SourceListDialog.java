/*
 * Shows the book sources in a list dialog and reports the one the user picks. The dialog, its
 * RecyclerView and its adapter are built on the first show and then reused. Later calls only
 * replace the data, the current host and the click handler, and their context is not used to build
 * anything.
 */
package com.mivaza.book;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qd.book.sp.R;
import com.mivaza.book.adapter.SourceAdapter;
import com.mivaza.book.bean.Source360Bean;

import java.util.List;

public class SourceListDialog {

    private MaterialDialog dialog;
    private RecyclerView recyclerView;
    private SourceAdapter adapter;
    private SourceSelectListener selectListener;

    /**
     * 展示书源列表
     */
    public void show(Context context, List<Source360Bean> sources, String currentHost, final SourceSelectListener listener) {
        this.selectListener = listener;
        // Built once; later show calls reuse this dialog even if a different context is passed.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context).customView(R.layout.source_360_dialog_view, false).title("书源列表").theme(Theme.LIGHT).cancelable(true).build();
            recyclerView = (RecyclerView) dialog.findViewById(R.id.switch_recyclerview_sourcelist);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SourceAdapter(context);
            recyclerView.setAdapter(adapter);
        }
        // setNewData replaces the list on each show, and the click handler below reads from this
        // same sources list, so positions match the displayed rows.
        adapter.setNewData(sources);
        adapter.setCurrentHost(currentHost);
        // A tap first marks the tapped host as current. Only when a listener was given does it
        // then report host and sid and close the dialog; with no listener, the dialog stays open.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SourceListDialog.this.adapter.setCurrentHost(sources.get(position).getHost());
                if (listener != null) {
                    listener.onSourceSelected(sources.get(position).getHost(), sources.get(position).getSid());
                    dismiss();
                }
            }
        });
        // Calling show while the dialog is open only refreshes its contents instead of showing it
        // again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭窗体
     */
    public void dismiss(){
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public interface SourceSelectListener {
        void onSourceSelected(String host, String id);
    }
}
