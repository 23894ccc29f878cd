/*
 * Lists books whose chapters are not all saved, with their download progress, and lets the user
 * start or pause each download through a bound DownloadBookService. Each row is a plain map built
 * from the LitePal tables, with the keys bookid, bookname, stateDownload, chapterCount and
 * chapterIndex. The activity binds in onStart and unbinds in onStop. On connect it sends message 0
 * carrying a reply Messenger, so the service can post state updates to DownloadHandler, which
 * finds the matching row and updates or removes it. Taps send message 2 to start or 3 to pause,
 * with the book id in the data bundle.
 */
package com.book.search.goodsearchbook.download;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welreza.commlibrary.base.TitleActivity;
import com.welreza.commlibrary.view.recylerview.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DownloadBookActivity extends TitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Set in onServiceConnected and cleared on disconnect; while it is null, taps on the download
     * button do nothing.
     */
    Messenger serviceMessenger;
    DownloadProgressAdapter adapter;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                // Message 0 hands the service a Messenger for DownloadHandler, which is how
                // progress messages reach this activity.
                Message msg = Message.obtain(null, 0);
                msg.replyTo = new Messenger(new DownloadHandler());
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                LogUtils.d(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (serviceMessenger != null) {
                try {
                    // Message 1 goes to the old Messenger before it is dropped; a RemoteException
                    // is only printed.
                    serviceMessenger.send(Message.obtain(null, 1));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            serviceMessenger = null;
        }
    };

    @Override
    protected String getTitleText() {
        return "缓存管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadbook);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        ivBack.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new ListDividerDecoration(this));
        adapter = new DownloadProgressAdapter(this);
        adapter.bindToRecyclerView(recyclerview);
        // The empty layout is shown by the adapter whenever the list has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty, null);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // taps before the service is connected are left alone (the row keeps its state)
                if (view.getId() == R.id.tv_dowload && serviceMessenger != null) {
                    Map<String, Object> data = (Map<String, Object>) DownloadBookActivity.this.adapter.getItem(position);
                    // Tapping a row in state 0 (paused or failed) or 4 (waiting) marks it 1 in
                    // memory and in the database, then sends message 2. A row in state 2, which
                    // the handler sets while progress arrives, is marked 0 and gets message 3.
                    // Rows in state 1 or 3 stay as they are.
                    switch ((int) data.get("stateDownload")) {
                        case 0://下载暂停或者错误
                            data.put("stateDownload", 1);
                            updateBookState(String.valueOf(data.get("bookid")), 1);
                            sendDownloadCommand(String.valueOf(data.get("bookid")));
                            break;
                        case 1://下载中
                        case 3://下载完成

                            break;
                        case 4: // 准备下载
                            data.put("stateDownload", 1);
                            updateBookState(String.valueOf(data.get("bookid")), 1);
                            sendDownloadCommand(String.valueOf(data.get("bookid")));
                            break;
                        case 2:// 暂停下载
                            data.put("stateDownload", 0);
                            DownloadBookActivity.this.adapter.notifyItemChanged(position);
                            try {
                                if (serviceMessenger != null) {
                                    Message msg = Message.obtain(null, 3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bookid", String.valueOf(data.get("bookid")));
                                    msg.setData(bundle);
                                    serviceMessenger.send(msg);
                                }
                            } catch (RemoteException e) {
                                LogUtils.d(e);
                            }
                            break;
                    }
                    // Redraws the tapped row so its button shows the new state.
                    adapter.notifyItemChanged(position);
                }
            }
        });
        // Rows are loaded once here; after that they change only through taps and DownloadHandler.
        adapter.setNewData(loadDownloadBooks());

    }

    /**
     * Requires serviceMessenger to be non-null; its callers run only inside the tap handler, which
     * checks this first.
     */
    private void sendDownloadCommand(String bookid) {
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);
        Message msg = Message.obtain(null, 2);
        msg.setData(bundle);
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.d(e);
        }
    }

    /**
     * Created in onServiceConnected, which Android runs on the main thread, so the handler runs
     * there and may change the adapter directly.
     */
    class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // Rows are matched by comparing the stored bookid with the bundle's bookid string,
                // and only the first match is handled.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Map<String, Object> data = (Map<String, Object>) adapter.getItem(i);
                    if (data.get("bookid").equals(bundle.getString("bookid"))) {
                        switch (bundle.getInt("stateDownload")) {
                            case 3://完成
                                // Removing during the loop does not skip rows, because the loop
                                // ends right after the switch.
                                adapter.getData().remove(data);
                                adapter.notifyItemRemoved(i);
                                break;
                            case 4://准备下载
                                data.put("stateDownload", 4);
                                adapter.notifyItemChanged(i);
                                break;
                            case 2://下载中
                                // State 2 brings progress: chapterIndex saved out of chapterCount.
                                // A missing key reads as 0, and a state outside 0, 2, 3 and 4
                                // changes nothing.
                                data.put("stateDownload", bundle.getInt("stateDownload"));
                                data.put("chapterIndex", bundle.getInt("chapterIndex"));
                                data.put("chapterCount", bundle.getInt("chapterCount"));
                                adapter.notifyItemChanged(i);
                                break;
                            case 0://暂停
                                data.put("stateDownload", 0);
                                adapter.notifyItemChanged(i);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    private List<Map<String, Object>> loadDownloadBooks() {
        // Books in state 3 are skipped. For each other book, all its chapters are counted, and
        // then only those with a non-empty save path. For example, 120 chapters with 45 saved
        // gives a row with chapterCount 120 and chapterIndex 45. If all 120 are saved, the book is
        // left out. A NULL path is never counted as saved, because an SQL comparison with NULL is
        // not true.
        List<DBBookEntry> books = DataSupport.where("statedownload !=?","3").find(DBBookEntry.class);
        List<Map<String, Object>> data = new ArrayList<>();
        for (DBBookEntry item : books) {
            int count = DataSupport.where("bookid=?", item.getBookId()).count(DBChapterEntry.class);
            int countSaved = DataSupport.where("bookid=? AND chaptersavepath!=?", item.getBookId(), "").count(DBChapterEntry.class);
            if (count != countSaved) {
                Map<String, Object> map = new HashMap<>();
                map.put("bookid", item.getBookId());
                map.put("bookname", item.getBookname());
                map.put("stateDownload", item.getStateDownload());
                map.put("chapterCount", count);
                map.put("chapterIndex", countSaved);
                data.add(map);
            }
        }
        return data;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button simply closes the screen.
                this.finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, DownloadBookService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. This bind is paired with the
        // unbind in onStop.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(serviceConnection);
    }

    /**
     * 处理暂停或者下载错误，需要变更数据库中document下载状态字段
     */
    private void updateBookState(String bookid, int state) {

        //更新文档下载状态
        ContentValues values = new ContentValues();
        // Every DBBookEntry row with this bookid gets the new state, so the stored state matches
        // the 1 the tap set in memory.
        values.put("statedownload", state);
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", bookid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics SDK needs onResume and onPause in matching pairs to time the page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
