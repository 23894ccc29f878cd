package com.book.search.goodsearchbook.bookshelf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityTask;
import com.book.search.goodsearchbook.data.bean.ShelfBookBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.download.DownloadBookActivity;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.HtmlUtils;
import com.mivaza.book.Reader360Activity;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.sp.Launch;
import com.qd.book.sp.Screens;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.ApiServer;
import standin.Reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /** Each test is a fresh process: the app's preference singleton and ButterKnife's click debounce start anew. */
    @Before
    public void freshProcess() {
        Launch.freshProcess();
    }

    @Test
    public void coverTapOpensTheReaderClearsTheBadgeAndReportsTheRead() throws Exception {
        ApiServer server = Launch.startServer();
        shelve("9001", "远方来信", "127.0.0.1", "1", null);
        Activity home = home();
        readerClosed();

        cover(home, "山海行记").performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", reader.getStringExtra("bookid"));
        Launch.follow(home, 500);
        assertEquals(0, book("1001").getBooknowstatus());
        assertEquals(Integer.valueOf(1), server.area(Reading.class).reads.get("1001"));

        readerClosed();
        cover(home, "远方来信").performClick();
        Intent reader360 = shadowOf(home).getNextStartedActivity();
        assertEquals(Reader360Activity.class.getName(), reader360.getComponent().getClassName());
        assertEquals("9001", reader360.getStringExtra("bookid"));
    }

    @Test
    public void longPressEntersEditModeThatDoneAndBackLeaveAndBackTwiceCloses() throws Exception {
        Activity home = home();
        View bar = home.findViewById(R.id.home_bottom_handle_view);
        View delete = home.findViewById(R.id.home_btn_delete_selected_book);

        cover(home, "山海行记").performLongClick();
        Launch.follow(home, 500);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_tab_nagvitation).getVisibility());
        assertEquals(3, ticks(home));
        assertTrue(delete.isEnabled());
        cover(home, "山海行记").performClick();
        assertFalse(delete.isEnabled());

        home.findViewById(R.id.home_btn_done_selected_book).performClick();
        Launch.follow(home, 500);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, ticks(home));

        cover(home, "星河旧梦").performLongClick();
        back(home);
        Launch.follow(home, 500);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, ticks(home));

        back(home);
        assertEquals("再按一次退出", Screens.lastToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectedBooksMoveToANewGroupThenToAnExistingOne() throws Exception {
        Activity home = home();
        cover(home, "山海行记").performLongClick();
        cover(home, "星河旧梦").performClick();
        // a long press while selecting keeps the selection
        cover(home, "春风十里").performLongClick();
        home.findViewById(R.id.home_btn_move_selected_book).performClick();
        choose(home, "新建分组");
        answer(home, "武侠");
        assertEquals("[春风十里, 武侠:[山海行记, 星河旧梦]]", grid(home));
        assertEquals(View.GONE, home.findViewById(R.id.home_bottom_handle_view).getVisibility());

        cover(home, "春风十里").performLongClick();
        home.findViewById(R.id.home_btn_move_selected_book).performClick();
        choose(home, "新建分组");
        answer(home, "武侠");
        assertEquals("该分组已经存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataSupport.findAll(DBGroupEntry.class).size());
        home.findViewById(R.id.home_btn_move_selected_book).performClick();
        choose(home, "武侠");
        assertEquals("[武侠:[山海行记, 星河旧梦, 春风十里]]", grid(home));
    }

    @Test
    public void deletedBooksLeaveTheDbTheirFilesTheirTopicAndTheDownloadQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).saveRegId("reg-1");
        Activity home = home();
        EngineEBookEntry engine = new EngineEBookEntry();
        engine.setBookid("1001");
        engine.save();
        File cached = new File(HtmlUtils.getBookDir(app, "1001"), "1.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Collection<String> queue = ReflectionHelpers.getStaticField(DownloadBookService.class, "downloadQueue");
        queue.add("1001");

        cover(home, "山海行记").performLongClick();
        home.findViewById(R.id.home_btn_delete_selected_book).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Launch.follow(home, 500);

        assertEquals("[星河旧梦, 春风十里]", sorted(grid(home)));
        assertNull(book("1001"));
        assertEquals(0, DataSupport.where("bookid = ?", "1001").count(DBChapterEntry.class));
        assertEquals(0, DataSupport.where("bookid = ?", "1001").count(EngineEBookEntry.class));
        assertFalse(cached.exists());
        assertTrue(queue.isEmpty());
        boolean unsubscribed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            unsubscribed |= "unsubscibe-topic".equals(sent.getStringExtra("command"))
                    && sent.getStringArrayListExtra("arguments").contains("1001");
        }
        assertTrue(unsubscribed);
    }

    @Test
    public void groupScreenListsItsBooksOpensOneAndMovesTheSelected() throws Exception {
        DBGroupEntry wuxia = group("武侠"), yanqing = group("言情");
        shelve("1001", "山海行记", null, null, wuxia);
        shelve("1002", "星河旧梦", null, null, wuxia);
        shelve("1005", "春风十里", null, null, wuxia);
        shelve("1003", "城南小事", null, null, yanqing);
        Activity home = home();
        cover(home, "武侠").performClick();
        Activity screen = Launch.follow(home, 500);
        assertEquals(BookGroupActivity.class, screen.getClass());
        assertEquals((int) wuxia.getId(), screen.getIntent().getIntExtra("groupid", -1));
        assertEquals("武侠", Screens.title(screen, R.id.activity_book_group_list_title));
        assertEquals("[山海行记, 星河旧梦, 春风十里]", sorted(grid(screen)));

        readerClosed();
        cover(screen, "山海行记").performClick();
        assertEquals("1001", shadowOf(screen).getNextStartedActivity().getStringExtra("bookid"));

        cover(screen, "山海行记").performLongClick();
        assertEquals(View.VISIBLE, Launch.follow(screen, 300).findViewById(R.id.activity_group_list_bottom_handle_view).getVisibility());
        move(screen, "言情");
        cover(screen, "星河旧梦").performLongClick();
        move(screen, "移动至书架");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        cover(screen, "春风十里").performLongClick();
        move(screen, "新建分组");
        answer(screen, "悬疑");
        assertEquals("[]", grid(screen));

        assertEquals(1, DataSupport.where("bookid = ? and dbgroupentry_id = ?", "1001", "" + yanqing.getId()).count(DBBookEntry.class));
        assertEquals(1, DataSupport.where("bookid = ? and dbgroupentry_id = 0", "1002").count(DBBookEntry.class));
        DBGroupEntry xuanyi = DataSupport.where("groupName = ?", "悬疑").findFirst(DBGroupEntry.class);
        assertEquals(1, DataSupport.where("bookid = ? and dbgroupentry_id = ?", "1005", "" + xuanyi.getId()).count(DBBookEntry.class));
    }

    @Test
    public void groupScreenDeletesTheSelectedAndRenamesOrDeletesTheGroup() throws Exception {
        Launch.startServer();
        DBGroupEntry wuxia = group("武侠");
        group("言情");
        shelve("1001", "山海行记", null, null, wuxia);
        shelve("1002", "星河旧梦", null, null, wuxia);
        shelve("1005", "春风十里", null, null, wuxia);
        Activity screen = Launch.follow(Launch.start(new Intent(RuntimeEnvironment.getApplication(), BookGroupActivity.class)
                .putExtra("groupid", (int) wuxia.getId())), 300);

        cover(screen, "山海行记").performLongClick();
        screen.findViewById(R.id.activity_btn_book_group_delete_selected_book).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Launch.follow(screen, 300);
        assertEquals("[星河旧梦, 春风十里]", sorted(grid(screen)));
        assertNull(book("1001"));

        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        choose(screen, "修改分组名称");
        answer(screen, "言情");
        assertEquals("该分组已经存在", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        choose(screen, "修改分组名称");
        answer(screen, "玄幻");
        assertEquals("玄幻", Screens.title(screen, R.id.activity_book_group_list_title));
        assertEquals("玄幻", DataSupport.find(DBGroupEntry.class, wuxia.getId()).getGroupName());

        screen.findViewById(R.id.activity_btn_book_group_modify_group).performClick();
        choose(screen, "删除分组");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        assertNull(DataSupport.find(DBGroupEntry.class, wuxia.getId()));
        assertEquals(2, DataSupport.where("dbgroupentry_id is null").count(DBBookEntry.class));
    }

    @Test
    public void downloadShortcutOpensTheManagerAndTheIconTurnsWhileTheServiceDownloads() throws Exception {
        Activity home = home();
        ImageView icon = home.findViewById(R.id.iv_to_download);
        icon.performClick();
        Activity manager = Launch.follow(home, 300);
        assertEquals(DownloadBookActivity.class, manager.getClass());

        RecyclerView rows = manager.findViewById(R.id.recyclerview);
        rows.getChildAt(0).findViewById(R.id.tv_dowload).performClick();
        for (int i = 0; i < 20 && icon.getAnimation() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(R.mipmap.download_btn_downloading, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(icon.getAnimation() != null);

        Launch.follow(manager, 1500);
        assertEquals(R.mipmap.download_btn_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void giftDialogOnTheFirstHomeStartOpensTheTasksAndShowsOnce() throws Exception {
        Activity home = home();
        MaterialDialog gift = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新手大礼包", gift.getTitleView().getText().toString());
        gift.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ActivityTask.class, Launch.follow(home, 300).getClass());

        Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals(gift, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    private static Activity home() throws Exception {
        Launch.startServer();
        return Launch.follow(Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)), 1500);
    }

    /** What the reader does when it closes: lets the next book open. */
    private static void readerClosed() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.welreza.sp.exitread"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static DBBookEntry book(String bookId) {
        return DataSupport.where("bookid = ?", bookId).findFirst(DBBookEntry.class);
    }

    private static DBGroupEntry group(String name) {
        DBGroupEntry group = new DBGroupEntry();
        group.setGroupName(name);
        group.save();
        return group;
    }

    private static void shelve(String bookId, String name, String site, String sid, DBGroupEntry group) {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(group == null);
        DBBookEntry book = new DBBookEntry();
        book.setBookId(bookId);
        book.setBookname(name);
        book.setSite(site);
        book.setSid(sid);
        book.setGroup(group);
        book.save();
    }

    /** The name a shelf or group cell shows: its book's, or its group's. */
    private static String name(RecyclerView grid, View cell) {
        Object item = grid.getAdapter() instanceof BookShelfAdapter
                ? ReflectionHelpers.<List<ShelfBookBean>>getField(grid.getAdapter(), "books").get(grid.getChildAdapterPosition(cell))
                : ((BookGroupActivity.BookGroupAdapter) grid.getAdapter()).getItem(grid.getChildAdapterPosition(cell));
        if (item instanceof DBBookEntry) return ((DBBookEntry) item).getBookname();
        ShelfBookBean bean = (ShelfBookBean) item;
        if (bean.getGroupId() == -1) return bean.getDatas().get(0).getBookname();
        List<String> books = new ArrayList<>();
        for (DBBookEntry book : bean.getDatas()) books.add(book.getBookname());
        books.sort(null);
        return bean.getGroupName() + ":" + books;
    }

    private static RecyclerView gridOf(Activity activity) {
        int id = activity instanceof BookGroupActivity ? R.id.activity_book_group_list_result_recyclerview : R.id.recyclerview;
        RecyclerView grid = activity.findViewById(id);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** The shelf's cells as shown, in order: a book's name, or a group's name with its books. */
    private static String grid(Activity activity) {
        RecyclerView grid = gridOf(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) names.add(name(grid, grid.getChildAt(i)));
        return names.toString();
    }

    private static String sorted(String cells) {
        List<String> names = new ArrayList<>();
        for (String n : cells.substring(1, cells.length() - 1).split(", ")) if (!n.isEmpty()) names.add(n);
        names.sort(null);
        return names.toString();
    }

    /** The cover of the book's cell, or the tile of the group with that name. */
    private static View cover(Activity activity, String name) {
        RecyclerView grid = gridOf(activity);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            String shown = name(grid, cell);
            if (shown.equals(name)) return cell.findViewById(R.id.iv_bookcover);
            if (shown.startsWith(name + ":")) return cell;
        }
        throw new AssertionError(name + " not in " + grid(activity));
    }

    private static int ticks(Activity activity) {
        RecyclerView grid = gridOf(activity);
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.iv_tag).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    /** Taps the item of the newest list dialog. */
    private static void choose(Activity activity, String item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = dialog.getItems();
        assertTrue(items + "", items.contains(item));
        dialog.onItemSelected(dialog, new View(activity), items.indexOf(item), item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void move(Activity screen, String item) {
        screen.findViewById(R.id.activity_btn_book_group_move_selected_book).performClick();
        choose(screen, item);
    }

    /** Types into the newest input dialog and confirms. */
    private static void answer(Activity activity, String text) throws Exception {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Launch.follow(activity, 500);
    }
}
