/*
 * Shows the books of one bookshelf group in a three-column grid and lets the user tick several of
 * them to move to another group, move out to the plain shelf, or delete. It also renames or
 * deletes the group itself. The group id comes from the "groupid" intent extra. That id drives
 * both the title lookup and reloadBooks, which loads every book whose dbgroupentry_id matches. A
 * long press on a cover starts select mode, and the activity and its inner adapter share the
 * selectedBooks list. Every bulk action writes to the database first, then calls reloadBooks and
 * endSelected, so the grid is refreshed before the selection is cleared. A messenger bound to
 * DownloadBookService is sent one message per deleted book.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookDbHelper;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.view.FilterImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.apkfuns.logutils.LogUtils;
import com.nineoldandroids.animation.Animator;
import com.welreza.commlibrary.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * 显示该分组内书本
 */

public class BookGroupActivity extends BaseSwipeActivity {
    @BindView(R.id.activity_book_group_list_title)
    TextView activityBookGroupListTitle;
    @BindView(R.id.activity_book_group_list_result_recyclerview)
    RecyclerView activityBookGroupListResultRecyclerview;
    @BindView(R.id.activity_btn_book_group_delete_selected_book)
    Button activityBtnBookGroupDeleteSelectedBook;
    @BindView(R.id.activity_btn_book_group_move_selected_book)
    Button activityBtnBookGroupMoveSelectedBook;
    /**
     * Bottom bar holding the bulk action buttons; its visibility is switched only from the
     * animation listeners in enterSelectMode and endSelected.
     */
    @BindView(R.id.activity_group_list_bottom_handle_view)
    LinearLayout activityGroupListBottomHandleView;
    /**
     * Read from the intent with -1 as the default when the extra is absent; reloadBooks and the
     * group delete both use it.
     */
    private int groupId;//设置组id
    /**
     * Loaded once in onCreate; setupViews checks it for null, and the rename flow changes the name
     * on this same object before writing it.
     */
    private DBGroupEntry group;
    private BookGroupAdapter adapter; //书籍组适配器
    /**
     * Books ticked in select mode, shared with the adapter's click handlers. Membership uses
     * List.contains, so it follows DBBookEntry.equals. It is emptied whenever select mode starts
     * or ends.
     */
    private List<DBBookEntry> selectedBooks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_group);
        // Must run before setupViews, which reads the bound title and RecyclerView fields.
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("groupid", -1);
        group = DataSupport.find(DBGroupEntry.class, groupId);
        setupViews();
        // Needs the adapter created by setupViews, so these two calls cannot swap order.
        reloadBooks();
        // The connection arrives asynchronously, so messenger stays null until onServiceConnected
        // runs; onDeleteBook checks for that, and onDestroy unbinds.
        bindService(new Intent(this, DownloadBookService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Also re-run after a rename to refresh the title. Each call installs a fresh adapter, and a
     * following reloadBooks fills whichever adapter is current.
     */
    private void setupViews() {
        if (group != null) {
            activityBookGroupListTitle.setText(group.getGroupName());
        }
        activityBookGroupListResultRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BookGroupAdapter(this);
        // The whole group is loaded in one query, so there is no further page to fetch.
        adapter.setEnableLoadMore(false);
        activityBookGroupListResultRecyclerview.setAdapter(adapter);
    }

    /**
     * Turns on select mode, drops any old selection and redraws every item so the tick icons
     * appear. The bar is made visible as the stand-up animation starts, so it is on screen while
     * it animates in.
     */
    private void enterSelectMode() {
        adapter.setSelectMode(true);
        selectedBooks.clear();
        adapter.notifyDataSetChanged();
        YoYo.with(Techniques.StandUp)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        activityGroupListBottomHandleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .duration(300)
                .playOn(activityGroupListBottomHandleView);
    }

    /**
     * Leaves select mode. It is used by the done button, the back key, the dialogs' cancel buttons
     * and the end of every bulk action. Because it clears selectedBooks, any action must read the
     * selection before calling it. The bar is hidden only when the slide-out ends, so the
     * animation stays visible.
     */
    @OnClick(R.id.activity_btn_book_group_done_selected_book)
    public void endSelected() {
        adapter.setSelectMode(false);
        selectedBooks.clear();
        adapter.notifyDataSetChanged();
        YoYo.with(Techniques.SlideOutDown)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activityGroupListBottomHandleView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .duration(300)
                .playOn(activityGroupListBottomHandleView);
    }

    /**
     * Dims the delete and move buttons to half opacity when nothing is ticked, and restores full
     * opacity for one or more; only alpha is changed.
     */
    private void updateButtons(int checkedCount) {
        if (checkedCount <= 0) {
            activityBtnBookGroupDeleteSelectedBook.setAlpha(0.5f);
            activityBtnBookGroupMoveSelectedBook.setAlpha(0.5f);
        } else {
            activityBtnBookGroupDeleteSelectedBook.setAlpha(1.0f);
            activityBtnBookGroupMoveSelectedBook.setAlpha(1.0f);
        }
    }


    @OnClick(R.id.activity_btn_book_group_move_selected_book)
    public void onMoveBook() {
        // The dialog's item positions are fixed: 0 creates a new group, 1 moves the books out to
        // the shelf, and each existing group follows at its list index plus 2, the current group
        // included.
        final List<DBGroupEntry> groupEntries = DataSupport.findAll(DBGroupEntry.class);
        // Two fixed entries plus one per group; with groups A and B the array is [new group,
        // shelf, A, B].
        String[] groupsName = new String[groupEntries != null ? groupEntries.size() + 2 : 2];
        groupsName[0] = "新建分组";
        groupsName[1] = "移动至书架";
        for (int i = 0; i < groupEntries.size(); i++) {
            groupsName[i + 2] = groupEntries.get(i).getGroupName();
        }
        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("移动至")
                .positiveText("取消")
                .titleColorRes(R.color.color_book_title)
                .items(groupsName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // New group: the typed name is rejected if any group already has exactly
                        // that groupName. Books are re-pointed only after the new row saves,
                        // because its id is needed for the update.
                        if (position == 0) {
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("新建分组")
                                    .titleColorRes(R.color.color_book_title)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入分组名称", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?", input.toString())) {
                                                ToastUtils.showToast(BookGroupActivity.this.getBaseContext(), "该分组已经存在");
                                            } else {
                                                DBGroupEntry groupEntry = new DBGroupEntry();
                                                groupEntry.setGroupName(input.toString());
                                                if (groupEntry.save()) {
                                                    ContentValues values = new ContentValues();
                                                    // Raw update on the book table's group column keyed
                                                    // by bookid, so every row with that book id is
                                                    // moved; the affected row count is only logged.
                                                    values.put("dbgroupentry_id", groupEntry.getId());
                                                    for (DBBookEntry bookEntry : selectedBooks) {
                                                        int rows = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{bookEntry.getBookId()});
                                                        LogUtils.d(rows > 0 ? "更新成功" : "更新失败");
                                                    }
                                                    // The moved books no longer match this group's id,
                                                    // so the reload drops them from the grid.
                                                    reloadBooks();
                                                    endSelected();
                                                }
                                            }
                                        }
                                    })
                                    .negativeColorRes(R.color.color_book_brief)
                                    .negativeText("取消")
                                    .show();
                        } else if (position == 1) {
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("提示")
                                    .positiveText("确定")
                                    .titleColorRes(R.color.color_book_title)
                                    .negativeText("取消")
                                    .negativeColorRes(R.color.color_book_brief)
                                    .content("确定要从该分组移动到书架?")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {

                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                            ContentValues values = new ContentValues();
                                            // Writing 0 as the group id takes the books out of
                                            // this group's query, so they disappear from the grid
                                            // after the reload.
                                            values.put("dbgroupentry_id", 0);
                                            for (DBBookEntry bookEntry : selectedBooks) {
                                                int rows = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{bookEntry.getBookId()});
                                                LogUtils.d(rows > 0 ? "更新成功" : "更新失败");
                                            }
                                            reloadBooks();
                                            endSelected();
                                        }
                                    })
                                    .show();
                        } else {
                            ContentValues values = new ContentValues();
                            // Position minus 2 maps back to the group list; tapping position 3 in
                            // the example above picks groupEntries.get(1), group B.
                            values.put("dbgroupentry_id", groupEntries.get(position - 2).getId());
                            for (DBBookEntry bookEntry : selectedBooks) {
                                int rows = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{bookEntry.getBookId()});
                                LogUtils.d(rows > 0 ? "更新成功" : "更新失败");
                            }
                            reloadBooks();
                            endSelected();
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        endSelected();
                    }
                })
                .show();
    }

    @OnClick(R.id.activity_btn_book_group_delete_selected_book)
    public void onDeleteBook() {
        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("提示")
                .positiveText("确定")
                .titleColorRes(R.color.color_book_title)
                .negativeText("取消")
                .negativeColorRes(R.color.color_book_brief)
                .content("确定要从书架删除?")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // For each ticked book: delete it through BookDbHelper, switch its push
                        // topic off, then tell the download service its book id.
                        for (DBBookEntry bookEntry : selectedBooks) {
                            int rows = BookDbHelper.deleteBook(BookGroupActivity.this, bookEntry);
                            LogUtils.d(rows > 0 ? "删除成功" : "删除失败");
                            ReaderApplication.setPushTopic(bookEntry.getBookId(), 0);
                            try {
                                // 发送消息给服务端
                                if (messenger != null) {
                                    // Message code 4 carries the book id in its data bundle; it is
                                    // skipped while the service is not connected.
                                    Message msg = Message.obtain(null, 4);
                                    Bundle data = new Bundle();
                                    data.putString("bookid", bookEntry.getBookId());
                                    msg.setData(data);
                                    messenger.send(msg);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        reloadBooks();
                        endSelected();
                    }
                })
                .show();
    }

    @OnClick(R.id.activity_btn_book_group_modify_group)
    public void onModifyGroup() {
        // Two fixed items: position 0 renames the group and position 1 deletes it.
        String[] groupStrs = new String[]{
                "修改分组名称", "删除分组"
        };
        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("修改分组")
                .positiveText("取消")
                .titleColorRes(R.color.color_book_title)
                .items(groupStrs)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("新的分组名称")
                                    .titleColorRes(R.color.color_book_title)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入新分组名称", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // Same exact-name check as creating a group, so typing
                                            // the group's current name is also rejected as a
                                            // duplicate.
                                            if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?", input.toString())) {
                                                Toast.makeText(BookGroupActivity.this.getBaseContext(), "该分组已经存在", Toast.LENGTH_SHORT).show();
                                            } else {
                                                group.setGroupName(input.toString());
                                                group.update(groupId);
                                                // A positive row count refreshes the title through
                                                // setupViews and rebuilds the grid; with zero rows
                                                // nothing on screen changes.
                                                int updatedRows = group.update(groupId);
                                                if (updatedRows > 0) {
                                                    setupViews();
                                                    reloadBooks();
                                                    endSelected();
                                                }
                                            }
                                        }
                                    })
                                    .negativeColorRes(R.color.color_book_brief)
                                    .negativeText("取消")
                                    .show();
                        } else if (position == 1) {
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("提示")
                                    .positiveText("确定")
                                    .titleColorRes(R.color.color_book_title)
                                    .negativeText("取消")
                                    .negativeColorRes(R.color.color_book_brief)
                                    .content("分组删除后,分组里面的书籍将自动移动到书架,确认要删除分组?")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {

                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                            // Every book currently in the adapter, which is this
                                            // group's full list, is detached from the group and
                                            // saved by bookid before the group row is removed.
                                            List<DBBookEntry> dbBookEntries = adapter.getData();
                                            for (DBBookEntry entry : dbBookEntries) {
                                                entry.setGroup(null);
                                                boolean result = entry.saveOrUpdate("bookid = ?", entry.getBookId());
                                                LogUtils.d(result ? "移动至书架成功" : "移动至书架失败");
                                            }
                                            // The return value is the number of deleted rows. When
                                            // it is above zero the activity closes, since the
                                            // group no longer exists; otherwise the list is
                                            // reloaded in place.
                                            int deletedRows = DataSupport.delete(DBGroupEntry.class, groupId);
                                            if (deletedRows > 0) {
                                                LogUtils.d("删除分组成功..");
                                                finish();
                                            } else {
                                                reloadBooks();
                                                endSelected();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        endSelected();
                    }
                })
                .show();
    }


    private void reloadBooks() {
        // The group id is passed as a string argument, so groupId 5 queries "dbgroupentry_id = 5".
        // setNewData replaces the adapter's contents rather than appending to them.
        List<DBBookEntry> books = DataSupport.where("dbgroupentry_id = ?", "" + groupId).find(DBBookEntry.class);
        adapter.setNewData(books);
    }


    /**
     * An inner, non-static class, so it reaches the activity's selectedBooks, updateButtons and
     * enterSelectMode directly. It is declared raw, so convert casts each item to DBBookEntry.
     */
    class BookGroupAdapter extends BaseQuickAdapter {

        Context context;
        /**
         * Read directly by onBackPressed to decide whether back leaves select mode or leaves the
         * screen.
         */
        private boolean selectMode = false;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (DBBookEntry) o);
        }

        public void setSelectMode(boolean mode) {
            selectMode = mode;
        }

        public BookGroupAdapter(Context context) {
            super(R.layout.item_bookshelf_signle);
            this.context = context;
        }

        /**
         * Rebuilt on every notifyDataSetChanged, so the tick icon always reflects the current
         * selectedBooks contents.
         */
        protected void bindItem(BaseViewHolder holder, final DBBookEntry book) {
            FilterImageView iv_book = (FilterImageView) holder.itemView.findViewById(R.id.iv_bookcover);
            ImageView iv_tag = (ImageView) holder.itemView.findViewById(R.id.iv_tag);
            ImageView iv_update_tag = (ImageView) holder.itemView.findViewById(R.id.bookshelf_img_tag_tip);
            //是否多选模式
            if (selectMode) {
                iv_tag.setVisibility(View.VISIBLE);
                if (selectedBooks.contains(book)) {
                    iv_tag.setImageResource(R.drawable.img_selected_yes);
                } else {
                    iv_tag.setImageResource(R.drawable.img_selected_no);
                }
            } else {
                iv_tag.setVisibility(View.GONE);
            }
            //设置占位符
            TextDrawable coverPlaceholder = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(DensityUtils.dp2px(context, 10.0f))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .withBorder(DensityUtils.dp2px(context, 2.0f))
                    .endConfig()
                    .buildRect(book.getBookname(), ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(BookGroupActivity.this.getBaseContext())
                    .load(book.getBookCover()).placeholder(coverPlaceholder)
                    .centerCrop()
                    .into(iv_book);
            iv_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap toggles membership, then recalculates the button
                    // opacity from the new size and redraws all items.
                    if (selectMode) {
                        if (selectedBooks.contains(book)) {
                            selectedBooks.remove(book);
                        } else {
                            selectedBooks.add(book);
                        }
                        updateButtons(selectedBooks.size());
                        notifyDataSetChanged();
                    } else {
                        // Books that have both a site and an sid open through the 360 reader path;
                        // all others use the regular reader. Both calls take only the book id.
                        if (!TextUtils.isEmpty(book.getSite()) && !TextUtils.isEmpty(book.getSid())) {
                            // The cast relies on context being the activity passed in from
                            // setupViews.
                            ActivityNavigator.openReader360AndMarkRead((BaseSwipeActivity) context, book.getBookId());
                        } else {
                            ActivityNavigator.openReaderAndMarkRead((BaseSwipeActivity) context, book.getBookId());
                        }
                    }
                }
            });
            iv_book.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // enterSelectMode clears the selection first, so the pressed book becomes the
                    // only ticked item. Returning true consumes the press, so no click follows.
                    enterSelectMode();
                    selectedBooks.add(book);
                    notifyDataSetChanged();
                    updateButtons(selectedBooks.size());
                    return true;
                }
            });
            // The update badge is shown only when getBooknowstatus returns 1; any other value
            // hides it.
            if (book.getBooknowstatus() == 1) {
                iv_update_tag.setVisibility(View.VISIBLE);
                iv_update_tag.setImageResource(R.drawable.img_book_shelf_update);
            } else {
                iv_update_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set and cleared only by the connection callbacks below; null whenever the service is not
     * connected.
     */
    Messenger messenger;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };


    @OnClick(R.id.activity_book_group_list_back_imv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press while selecting only leaves select mode; the next one closes the
        // screen.
        if (adapter != null && adapter.selectMode) {
            endSelected();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
