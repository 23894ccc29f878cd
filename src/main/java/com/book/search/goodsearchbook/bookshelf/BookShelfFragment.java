/*
 * Shows the user's saved books as a three-column grid, builds that grid from the local LitePal
 * database, and lets the user move or delete selected entries. loadShelf reads every book row
 * ordered by update time, attaches its group, and folds grouped books into one sorted entry per
 * group after the ungrouped books. The move, delete and recommendation paths all write to the
 * database and then call loadShelf again to redraw. A bound DownloadBookService exchanges
 * Messenger messages with ShelfHandler, which turns download state into the spinning or idle
 * download icon. On first open, recommended books are fetched, saved and added to the shelf.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.LazyLoadFragment;
import com.book.search.goodsearchbook.data.bean.ShelfBookBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.download.DownloadBookActivity;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookDbHelper;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.welreza.commlibrary.utils.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter reports edit-mode entry and selection counts back through OnSelectionChangeListener,
 * and the fragment forwards both to HomeActivity's bottom action bar.
 */
public class BookShelfFragment extends LazyLoadFragment
    implements BookShelfAdapter.OnSelectionChangeListener {
  @BindView(R.id.recyclerview) RecyclerView recyclerView;
  @BindView(R.id.empty_view) RelativeLayout emptyView;
  @BindView(R.id.iv_to_download) ImageView ivToDownload;
  @BindView(R.id.iv_shadow) ImageView ivShadow;
  Unbinder unbinder;
  private BookShelfAdapter adapter;

  /**
   * Kept so onDestroyView can cancel a recommendation request still in flight.
   */
  Call<NetRecommendShelfBook> recommendCall;

  /**
   * Non-null only while the download service is connected; the delete path checks it before
   * sending.
   */
  Messenger serviceMessenger;

  /**
   * Connects to DownloadBookService and gives it a reply Messenger, which lets the service post
   * download state back to ShelfHandler.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      serviceMessenger = new Messenger(service);
      try {
        // The replyTo Messenger wraps a new ShelfHandler, so status replies from the service
        // arrive on this handler.
        Message msg = Message.obtain(null, 0);
        msg.replyTo = new Messenger(new ShelfHandler(BookShelfFragment.this));
        serviceMessenger.send(msg);
      } catch (RemoteException e) {
        LogUtils.d(e);
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      if (null != serviceMessenger) {
        try {
          Message msg = Message.obtain(null, 1);
          serviceMessenger.send(msg);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      serviceMessenger = null;
    }
  };

  /**
   * Static, and holds the fragment only weakly, so a service that keeps the reply Messenger does
   * not keep a destroyed fragment alive.
   */
  static class ShelfHandler extends Handler {

    WeakReference<BookShelfFragment> fragmentRef;

    public ShelfHandler(BookShelfFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      BookShelfFragment fragment = fragmentRef.get();
      if (null != fragment) {
        switch (msg.what) {
          // no download in progress
          case -2:
            // The fragment can outlive its views; after unbind clears ivToDownload, the message is
            // ignored.
            if (null != fragment.ivToDownload) {
              fragment.ivToDownload.clearAnimation();
              fragment.ivToDownload.setImageResource(R.mipmap.download_btn_normal);
            }
            break;
          // download in progress
          case -1:
            if (null != fragment.ivToDownload) {
              fragment.ivToDownload.clearAnimation();
              fragment.ivToDownload.setImageResource(R.mipmap.download_btn_downloading);
              // Spins the icon around its centre, one full turn every 2000 ms, repeating until a
              // -2 message clears it.
              Animation animation =
                  new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                      0.5f);
              animation.setDuration(2000);
              animation.setRepeatCount(Animation.INFINITE);
              animation.setRepeatMode(Animation.RESTART);
              fragment.ivToDownload.setAnimation(animation);
              animation.start();
            }
            break;
          default:
            break;
        }
      }
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The three-column GridLayoutManager shows one book or group per cell; the scroll listener
    // keeps a running sum of dy as a vertical offset.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bookshelf, container, false);
    unbinder = ButterKnife.bind(this, view);
    GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(manager);
    adapter = new BookShelfAdapter(getActivity());
    adapter.setSelectionListener(this);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int offset = 0;

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        offset += dy;
        // The shadow shows only while the list is scrolled away from the top. Example: scrolling
        // by dy 40 and then by -40 brings offset back to 0 and hides it.
        if (offset == 0) {
          ivShadow.setVisibility(View.GONE);
        } else if (ivShadow.getVisibility() == View.GONE) {
          ivShadow.setVisibility(View.VISIBLE);
        }
      }
    });
    recyclerView.setAdapter(adapter);
    emptyView.setVisibility(View.GONE);
    // On first open the shelf fills from the recommendation callback, and onResume skips its own
    // reload in that state.
    if (AppPreferences.getInstance(getActivity()).isFirstOpen()) fetchRecommendBooks();
    Intent intent = new Intent(getActivity(), DownloadBookService.class);
    // BIND_AUTO_CREATE starts the service if needed; onDestroyView undoes this binding.
    getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    fetchData();
    return view;
  }

  /**
   * Called from onCreateView here, and from the LazyLoadFragment base through its override.
   */
  @Override public void fetchData() {
    loadShelf();
  }

  /**
   * Rebuilds the whole shelf from the database and hands it to the adapter. Any exception is
   * printed and the previous shelf stays on screen.
   */
  private void loadShelf() {
    try {
      LitePal.getDatabase().setForeignKeyConstraintsEnabled(true);
      List<DBBookEntry> bookEntries = new ArrayList<>();
      // Raw query against LitePal's table; sorting by bookupdatetime descending puts the most
      // recently updated books first.
      Cursor cursor = LitePal.getDatabase()
          .query("dbbookentry", null, null, null, null, null, "bookupdatetime desc");
      if (null != cursor) {
        while (cursor.moveToNext()) {
          String bookId = cursor.getString(cursor.getColumnIndex("bookid"));
          String bookname = cursor.getString(cursor.getColumnIndex("bookname"));
          String bookcover = cursor.getString(cursor.getColumnIndex("bookcover"));
          // The foreign-key column links a book to its group; each row does a separate lookup of
          // that group by id.
          long groupid = cursor.getLong(cursor.getColumnIndex("dbgroupentry_id"));
          int booknowstatus = cursor.getInt(cursor.getColumnIndex("booknowstatus"));
          String sid = cursor.getString(cursor.getColumnIndex("sid"));
          String site = cursor.getString(cursor.getColumnIndex("site"));
          DBBookEntry bookEntry = new DBBookEntry();
          bookEntry.setBookCover(bookcover);
          bookEntry.setBookname(bookname);
          bookEntry.setBookId(bookId);
          bookEntry.setBooknowstatus(booknowstatus);
          bookEntry.setSite(site);
          bookEntry.setSid(sid);
          DBGroupEntry groupEntry = DataSupport.where("id = ?", String.valueOf(groupid))
              .findFirst(DBGroupEntry.class);
          if (null != groupEntry) bookEntry.setGroup(groupEntry);
          bookEntries.add(bookEntry);
        }
        cursor.close();
      }
      // Creates one ShelfBookBean per group id. A later book in the same group replaces the
      // earlier bean, so each id maps to a single bean.
      Map<Integer, ShelfBookBean> groups = new HashMap<>();
      for (DBBookEntry book : bookEntries) {
        if (null != book.getGroup()) {
          ShelfBookBean bookBean = new ShelfBookBean();
          bookBean.setGroupId((int) book.getGroup().getId());
          bookBean.setGroupName(book.getGroup().getGroupName());
          groups.put(bookBean.getGroupId(), bookBean);
        }
      }

      List<ShelfBookBean> shelfBooks = new ArrayList<>();
      List<ShelfBookBean> shelfGroups = new ArrayList<>();
      // Each ungrouped book becomes its own one-book entry in update order; each grouped book is
      // appended to its group's bean. Example: A ungrouped, B and C in group 3 give [A, group 3
      // with B and C].
      if (null != bookEntries && !bookEntries.isEmpty()) {
        for (DBBookEntry book : bookEntries) {
          if (null == book.getGroup()) {
            ShelfBookBean shelfBook = new ShelfBookBean();
            List<DBBookEntry> entries = new ArrayList<>();
            entries.add(book);
            shelfBook.setDatas(entries);
            shelfBooks.add(shelfBook);
            continue;
          }
          int groupId = (int) book.getGroup().getId();
          if (groups.containsKey(groupId)) {
            ShelfBookBean shelfBook = groups.get(groupId);
            shelfBook.getDatas().add(book);
            // The contains check keeps each group in shelfGroups once, however many of its books
            // follow.
            if (!shelfGroups.contains(shelfBook)) {
              shelfGroups.add(shelfBook);
            }
          }
        }
      }
      // Groups are ordered by ShelfBookBean's own comparison and placed after all ungrouped books.
      Collections.sort(shelfGroups);

      shelfBooks.addAll(shelfGroups);
      adapter.setBooks(shelfBooks);
      // The empty view shows only when the database returned no books at all.
      if (shelfBooks.isEmpty() && shelfGroups.isEmpty()) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void exitEditMode() {
    adapter.exitEditMode();
  }

  /**
   * Lists the existing groups with a create-group entry at index 0, so a tapped position maps to
   * groups.get(position - 1). Example: groups [X, Y] give items [new, X, Y], and tapping 2 moves
   * the books to Y.
   */
  public void showMoveGroupDialog() {
    final List<DBGroupEntry> groups = DataSupport.findAll(DBGroupEntry.class);
    String[] groupNames = new String[null == groups ? 1 : groups.size() + 1];
    groupNames[0] = "新建分组";
    for (int i = 0; i < groups.size(); i++) {
      groupNames[i + 1] = groups.get(i).getGroupName();
    }
    new MaterialDialog.Builder(getActivity()).title("移动至")
        .positiveText("取消")
        .positiveColor(ContextCompat.getColor(getActivity(), R.color.color_book_title))
        .items(groupNames)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            // Position 0 opens a second dialog for a group name; the chosen books move only once
            // that group has been saved.
            if (position == 0) {
              new MaterialDialog.Builder(getActivity()).title("新建分组")
                  .positiveColorRes(R.color.color_book_title)
                  .inputType(InputType.TYPE_CLASS_TEXT)
                  .input("请输入分组名称", "", new MaterialDialog.InputCallback() {
                    @Override public void onInput(MaterialDialog dialog, CharSequence input) {
                      // A name already in use shows a toast and returns, so nothing moves and edit
                      // mode stays on.
                      if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?",
                          input.toString())) {
                        Toast.makeText(getContext(), "该分组已经存在", Toast.LENGTH_SHORT).show();
                        return;
                      }
                      DBGroupEntry groupEntry = new DBGroupEntry();
                      groupEntry.setGroupName(input.toString());
                      if (groupEntry.save()) {
                        ContentValues values = new ContentValues();
                        // The new group gets an id only after save() succeeds, which is why its id
                        // is read here and not before.
                        values.put("dbgroupentry_id", groupEntry.getId());
                        // A selected group entry holds several books, so every book inside it is
                        // moved; rows are updated one bookid at a time.
                        for (ShelfBookBean bookBean : adapter.getSelectedBooks()) {
                          for (DBBookEntry book : bookBean.getDatas()) {
                            int affectedNum = LitePal.getDatabase()
                                .update("dbbookentry", values, "bookid = ?",
                                    new String[] { book.getBookId() });
                            LogUtils.d(affectedNum > 0 ? "更新成功" : "更新失败");
                          }
                        }
                        // Reloads before leaving edit mode, so the grid shows the new grouping
                        // once the selection is cleared.
                        loadShelf();
                        exitEditMode();
                        ((HomeActivity) getActivity()).hideBottomHandle();
                      }
                    }
                  })
                  .negativeColorRes(R.color.color_book_brief)
                  .negativeText("取消")
                  .show();
            } else {
              ContentValues values = new ContentValues();
              // Writes the group id straight into the foreign-key column, so loadShelf picks up
              // the new grouping on its next read.
              values.put("dbgroupentry_id", groups.get(position - 1).getId());
              for (ShelfBookBean bookBean : adapter.getSelectedBooks()) {
                for (DBBookEntry book : bookBean.getDatas()) {
                  int affectedNum = LitePal.getDatabase()
                      .update("dbbookentry", values, "bookid = ?",
                          new String[] { book.getBookId() });
                  LogUtils.d(affectedNum > 0 ? "更新成功" : "更新失败");
                }
              }
              loadShelf();
              exitEditMode();
              ((HomeActivity) getActivity()).hideBottomHandle();
            }
          }
        })
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          // The positive button here is labelled as cancel; it only leaves edit mode and moves
          // nothing.
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            exitEditMode();
            ((HomeActivity) getActivity()).hideBottomHandle();
          }
        })
        .show();
  }

  public void showDeleteDialog() {
    new MaterialDialog.Builder(getActivity()).title("提示")
        .positiveText("确定")
        .positiveColorRes(R.color.color_book_title)
        .negativeText("取消")
        .negativeColorRes(R.color.color_book_brief)
        .content("确定要从书架删除?")
        .onPositive(new MaterialDialog.SingleButtonCallback() {

          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Deletes every book in every selected entry, so picking a group removes all of its
            // books.
            for (ShelfBookBean bookBean : adapter.getSelectedBooks()) {
              for (DBBookEntry book : bookBean.getDatas()) {
                int affectedNum =
                    BookDbHelper.deleteBook(getActivity(), book);
                //取消Topic的订阅
                ReaderApplication.setPushTopic(book.getBookId(), 0);
                LogUtils.d(affectedNum > 0 ? "删除成功" : "删除失败");
                try {
                  // Each deleted book id is also sent to the download service in a what=4 message,
                  // but only while the service is connected.
                  if (null != serviceMessenger) {
                    Message message = Message.obtain(null, 4);
                    Bundle bundle = new Bundle();
                    bundle.putString("bookid", book.getBookId());
                    message.setData(bundle);
                    serviceMessenger.send(message);
                  }
                } catch (RemoteException e) {
                  e.printStackTrace();
                }
              }
            }
            // Reloads the shelf once after all deletions, not once per book.
            loadShelf();
            exitEditMode();
            ((HomeActivity) getActivity()).hideBottomHandle();
          }
        })
        .show();
  }

  @Override public void onEditModeEntered() {
    ((HomeActivity) getActivity()).showBottomHandle();
  }

  @Override public void onSelectionCountChanged(int count) {
    ((HomeActivity) getActivity()).updateSelectionButtons(count);
  }

  @Override public void onResume() {
    super.onResume();
    // Skipped on first open because the recommendation saves call loadShelf themselves.
    if(!AppPreferences.getInstance(getActivity()).isFirstOpen()) loadShelf();
  }

  public boolean isEditMode() {
    return null != adapter && adapter.isEditMode();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Runs before unbindService, which can leave ShelfHandler messages arriving with null views;
    // its null checks cover that.
    unbinder.unbind();
    getActivity().unbindService(serviceConnection);
    if (null != recommendCall) recommendCall.cancel();
  }

  @OnClick(R.id.iv_to_download) public void onViewClicked() {
    ActivityUtils.startActivity(getActivity(), DownloadBookActivity.class);
  }

  /**
   * Fetches the recommended books and saves each one locally; the first-open flag is cleared only
   * when the result has at least one book.
   */
  private void fetchRecommendBooks() {
    recommendCall = ApiClient.getApiService(getActivity()).getRecommendShelfBook();
    recommendCall.enqueue(new Callback<NetRecommendShelfBook>() {
      @Override public void onResponse(Call<NetRecommendShelfBook> call,
          Response<NetRecommendShelfBook> response) {
        if (response.isSuccessful()) {
          NetRecommendShelfBook resp = response.body();
          if (resp.getStatus() == 200) {
            List<NetRecommendShelfBook.ResultBean> list = resp.getResult();
            if (null == list || list.size() <= 0) return;
            if (AppPreferences.getInstance(getActivity()).isFirstOpen()) AppPreferences.getInstance(
                getActivity()).setFirstOpen(false);
            List<NetRecommendShelfBook.ResultBean> shelfBooks = new ArrayList<>();
            for (final NetRecommendShelfBook.ResultBean bookBean : list) {
              shelfBooks.add(bookBean);
              final DBBookEntry saveBook = BookEntryConverter.fromRecommendShelfBook(bookBean);
              saveBook.setBookAddTime(System.currentTimeMillis());
              saveBook.setBooknowstatus(2);
              saveBook.setBookUpdateTime(System.currentTimeMillis());
              // Each book's chapters are saved first, then the book itself is saved or updated by
              // bookid, so a repeat fetch updates existing rows.
              DataSupport.saveAllAsync(saveBook.getChapters())
                  .listen(new SaveCallback() {
                    @Override public void onFinish(boolean success) {
                      saveBook.saveOrUpdateAsync("bookid = ?", saveBook.getBookId())
                          .listen(new SaveCallback() {
                            @Override public void onFinish(boolean success) {
                              // On a successful save the book's push topic is enabled if the user
                              // allows shelf notifications, then the shelf reloads, once for each
                              // saved book.
                              if (success){
                                //启用推送功能
                                if(AppPreferences.getInstance(getActivity()).isNotifyBookShelf()) {
                                  ReaderApplication.setPushTopic(saveBook.getBookId(), 1);
                                }
                                loadShelf();
                              } else
                                LogUtils.d("保存失败..." + saveBook.getBookname());
                            }
                          });
                    }
                  });
            }
          }
        }
      }

      @Override public void onFailure(Call<NetRecommendShelfBook> call, Throwable t) {

      }
    });
  }
}
