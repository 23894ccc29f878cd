/*
 * Links BookDetailActivity's fields to views in the given source layout and sends their clicks to
 * the activity's handler methods, then undoes all of it in unbind. The constructor looks up each
 * id once and casts it to the field's declared type. For each clickable view it keeps the view in
 * a private field and attaches a listener that calls back into target. unbind may run only once
 * after binding; it clears every target field and detaches each stored listener, so the activity
 * and its views stop referencing each other.
 */
package com.book.search.goodsearchbook.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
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

import com.book.search.goodsearchbook.R;

import me.gujun.android.taggroup.TagGroup;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as cleared.
   */
  private BookDetailActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener. The back and
   * write-comment views are held only here, because the activity has no field for them.
   */
  private View briefView;

  private View chapterView;

  private View addBookshelfView;

  private View readView;

  private View downloadView;

  private View allCommentView;

  private View backView;

  private View writeCommentView;

  /**
   * Must run on the UI thread. If an id is missing from source or a view has the wrong class, this
   * throws at bind time with the quoted description in the message, so a layout mismatch shows up
   * at once and not as a null field later.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the raw view has to be
    // kept before it is cast.
    View view;
    target.bgBookcover = Utils.findRequiredViewAsType(source, R.id.bg_bookcover, "field 'bgBookcover'", ImageView.class);
    target.ivBookcover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookcover'", ImageView.class);
    target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookChapterUpdatetime = Utils.findRequiredViewAsType(source, R.id.tv_chapter_updatetime, "field 'bookChapterUpdatetime'", TextView.class);
    target.tvChapterLast = Utils.findRequiredViewAsType(source, R.id.tv_chapter_last, "field 'tvChapterLast'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    // The brief text view is the only binding that passes the clicked view to its handler, so
    // onClick receives the source view; every other handler takes no arguments.
    view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBiref' and method 'onClick'");
    target.tvBiref = Utils.castView(view, R.id.tv_brief, "field 'tvBiref'", ExpandableTextView.class);
    briefView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvChapterSize = Utils.findRequiredViewAsType(source, R.id.tv_chapterSize, "field 'tvChapterSize'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvTitleToobar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToobar'", TextView.class);
    // The chapter row is kept twice: as a typed RelativeLayout field on the activity, and through
    // chapterView as the view whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.layout_chapter, "field 'layoutChapter' and method 'chapterClick'");
    target.layoutChapter = Utils.castView(view, R.id.layout_chapter, "field 'layoutChapter'", RelativeLayout.class);
    chapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.shadwoTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadwoTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_bookshelf, "field 'btnAddBookshelf' and method 'onAddToBookShelf'");
    target.btnAddBookshelf = Utils.castView(view, R.id.btn_add_bookshelf, "field 'btnAddBookshelf'", Button.class);
    addBookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToBookShelf();
      }
    });
    // The read, download and add-to-bookshelf buttons follow the same steps: find the view, cast
    // it to Button, keep the raw view, attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onStartRead'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_downlaod, "field 'btnDownload' and method 'onStarDownLoad'");
    target.btnDownload = Utils.castView(view, R.id.btn_downlaod, "field 'btnDownload'", Button.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarDownLoad();
      }
    });
    // The views from here on have no click handlers and are only assigned to the activity.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", RelativeLayout.class);
    target.loadingtip = Utils.findRequiredViewAsType(source, R.id.tip_loading, "field 'loadingtip'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bookDetailsBooksreadnumTv = Utils.findRequiredViewAsType(source, R.id.book_details_booksreadnum_tv, "field 'bookDetailsBooksreadnumTv'", TextView.class);
    target.bookDetailsBottomMoreInfoSourceTitle = Utils.findRequiredViewAsType(source, R.id.book_details_bottom_more_info_source_title, "field 'bookDetailsBottomMoreInfoSourceTitle'", TextView.class);
    target.bookDetailsBottomMoreInfoMianze = Utils.findRequiredViewAsType(source, R.id.book_details_bottom_more_info_mianze, "field 'bookDetailsBottomMoreInfoMianze'", TextView.class);
    target.bookCommentNumsTv = Utils.findRequiredViewAsType(source, R.id.book_comment_nums_tv, "field 'bookCommentNumsTv'", TextView.class);
    target.recyclerviewComment = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'recyclerviewComment'", RecyclerView.class);
    target.bookDetailsNoneCommentView = Utils.findRequiredViewAsType(source, R.id.book_details_none_comment_view, "field 'bookDetailsNoneCommentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book_details_all_comment, "field 'bookDetailsAllComment' and method 'allComment'");
    target.bookDetailsAllComment = Utils.castView(view, R.id.book_details_all_comment, "field 'bookDetailsAllComment'", Button.class);
    allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allComment();
      }
    });
    // Bound as a plain View with no cast, so the matching activity field is declared as View.
    target.activityDetailThumbAplha = Utils.findRequiredView(source, R.id.activity_detail_thumb_aplha, "field 'activityDetailThumbAplha'");
    target.itemBookDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.item_book_details_ratingbar, "field 'itemBookDetailsRatingbar'", MaterialRatingBar.class);
    target.itemBookDetailsPingfenTv = Utils.findRequiredViewAsType(source, R.id.item_book_details_pingfen_tv, "field 'itemBookDetailsPingfenTv'", TextView.class);
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    target.tvWordsLayout = Utils.findRequiredViewAsType(source, R.id.tv_words_layout, "field 'tvWordsLayout'", LinearLayout.class);
    target.layoutRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_ratingBar, "field 'layoutRatingBar'", RelativeLayout.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finishClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_comment_write_tv, "method 'onClickComment'");
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the check above catches a repeated call.
    this.target = null;

    // Nulling the activity's fields releases its references to the view hierarchy; the views
    // themselves stay in place.
    target.bgBookcover = null;
    target.ivBookcover = null;
    target.tvBookname = null;
    target.tvAuthor = null;
    target.tvStatus = null;
    target.bookChapterUpdatetime = null;
    target.tvChapterLast = null;
    target.recyclerViewRecommend = null;
    target.tvBiref = null;
    target.tvSource = null;
    target.tvChapterSize = null;
    target.tvCategory = null;
    target.tvTitleToobar = null;
    target.layoutChapter = null;
    target.toolbar = null;
    target.scrollView = null;
    target.shadwoTop = null;
    target.btnAddBookshelf = null;
    target.btnRead = null;
    target.btnDownload = null;
    target.loadingView = null;
    target.loadingtip = null;
    target.coordinatorLayout = null;
    target.bookDetailsBooksreadnumTv = null;
    target.bookDetailsBottomMoreInfoSourceTitle = null;
    target.bookDetailsBottomMoreInfoMianze = null;
    target.bookCommentNumsTv = null;
    target.recyclerviewComment = null;
    target.bookDetailsNoneCommentView = null;
    target.bookDetailsAllComment = null;
    target.activityDetailThumbAplha = null;
    target.itemBookDetailsRatingbar = null;
    target.itemBookDetailsPingfenTv = null;
    target.tvWords = null;
    target.tvWordsLayout = null;
    target.layoutRatingBar = null;
    target.tagGroup = null;

    // Each listener captured target, so removing it stops the views from keeping the activity
    // reachable. The stored view fields are non-null here because the constructor always set all
    // of them.
    briefView.setOnClickListener(null);
    briefView = null;
    chapterView.setOnClickListener(null);
    chapterView = null;
    addBookshelfView.setOnClickListener(null);
    addBookshelfView = null;
    readView.setOnClickListener(null);
    readView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    allCommentView.setOnClickListener(null);
    allCommentView = null;
    backView.setOnClickListener(null);
    backView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
