package com.mivaza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.book.sp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Book360DetailsActivity_ViewBinding implements Unbinder {
    private Book360DetailsActivity target;

    private View tvBriefView;
    private View allSourceListView;
    private View addBookshelfView;
    private View readView;
    private View backView;
    private View downloadView;
    private View feedbackView;

    @UiThread
    public Book360DetailsActivity_ViewBinding(final Book360DetailsActivity target, View source) {
        this.target = target;

        View view;
        target.bgBookcover = Utils.findRequiredViewAsType(source, R.id.bg_bookcover, "field 'bgBookcover'", ImageView.class);
        target.activityDetailThumbAplha = Utils.findRequiredView(source, R.id.activity_detail_thumb_aplha, "field 'activityDetailThumbAplha'");
        target.ivBookcover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookcover'", ImageView.class);
        target.itemBookcover = Utils.findRequiredViewAsType(source, R.id.item_bookcover, "field 'itemBookcover'", PercentRelativeLayout.class);
        target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.bookDetailsCategory = Utils.findRequiredViewAsType(source, R.id.book_details_category, "field 'bookDetailsCategory'", TextView.class);
        target.bookDetailsSource = Utils.findRequiredViewAsType(source, R.id.book_details_source, "field 'bookDetailsSource'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBrief' and method 'onClick'");
        target.tvBrief = Utils.castView(view, R.id.tv_brief, "field 'tvBrief'", ExpandableTextView.class);
        tvBriefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvChapterLast = Utils.findRequiredViewAsType(source, R.id.tv_chapter_newest, "field 'tvChapterLast'", TextView.class);
        target.layoutChapter = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layoutChapter'", RelativeLayout.class);
        target.textBookCommentTitle = Utils.findRequiredViewAsType(source, R.id.text_book_comment_title, "field 'textBookCommentTitle'", TextView.class);
        target.bookSourceNumsTv = Utils.findRequiredViewAsType(source, R.id.book_source_nums_tv, "field 'bookSourceNumsTv'", TextView.class);
        target.recyclerviewSourcelist = Utils.findRequiredViewAsType(source, R.id.recyclerview_sourcelist, "field 'recyclerviewSourcelist'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.book_details_all_sourcelist, "field 'bookDetailsAllSourcelist' and method 'allSourceList'");
        target.bookDetailsAllSourcelist = Utils.castView(view, R.id.book_details_all_sourcelist, "field 'bookDetailsAllSourcelist'", TextView.class);
        allSourceListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allSourceList();
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'finishClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishClick();
            }
        });
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadowTop'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_bookshelf, "field 'btnAddBookshelf' and method 'onAddToBookShelf'");
        target.btnAddBookshelf = Utils.castView(view, R.id.btn_add_bookshelf, "field 'btnAddBookshelf'", Button.class);
        addBookshelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddToBookShelf();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onStartRead'");
        target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartRead();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_downlaod, "field 'btnDownlaod' and method 'onStartDownload'");
        target.btnDownlaod = Utils.castView(view, R.id.btn_downlaod, "field 'btnDownlaod'", Button.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartDownload();
            }
        });
        target.layoutBottomTool = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tool, "field 'layoutBottomTool'", LinearLayout.class);
        target.eReaderAvlodingView = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_view, "field 'eReaderAvlodingView'", AVLoadingIndicatorView.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", RelativeLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.loadingtip = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_view_tip, "field 'loadingtip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bookdetails_360_feedback, "method 'feedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.feedback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Book360DetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgBookcover = null;
        target.activityDetailThumbAplha = null;
        target.ivBookcover = null;
        target.itemBookcover = null;
        target.tvBookname = null;
        target.tvAuthor = null;
        target.tvStatus = null;
        target.bookDetailsCategory = null;
        target.bookDetailsSource = null;
        target.tvBrief = null;
        target.tvChapterLast = null;
        target.layoutChapter = null;
        target.textBookCommentTitle = null;
        target.bookSourceNumsTv = null;
        target.recyclerviewSourcelist = null;
        target.bookDetailsAllSourcelist = null;
        target.scrollview = null;
        target.ivBack = null;
        target.tvTitleToolbar = null;
        target.toolbar = null;
        target.shadowTop = null;
        target.btnAddBookshelf = null;
        target.btnRead = null;
        target.btnDownlaod = null;
        target.layoutBottomTool = null;
        target.eReaderAvlodingView = null;
        target.loadingview = null;
        target.coordinatorLayout = null;
        target.loadingtip = null;

        tvBriefView.setOnClickListener(null);
        tvBriefView = null;
        allSourceListView.setOnClickListener(null);
        allSourceListView = null;
        backView.setOnClickListener(null);
        backView = null;
        addBookshelfView.setOnClickListener(null);
        addBookshelfView = null;
        readView.setOnClickListener(null);
        readView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
