/*
 * Shows the signed-in user's reading statistics: a profile cached as JSON in preferences supplies
 * the avatar and name, and one network request fills four counters, a line chart of read time per
 * book and a list of the same books. onCreate binds the views, loads the cached profile, turns on
 * the refresh spinner, attaches the adapter, starts the request and then styles the chart. The
 * success callback stops the spinner. When the status is 200 and the book list is not empty, it
 * passes that list to both showReadChart and the adapter. Pull-to-refresh repeats the same request
 * and replaces the list and chart.
 */
package com.book.search.goodsearchbook.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.netbean.ReadExperienceBean;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityReadExpericence extends AppCompatActivity {
    @BindView(R.id.activity_read_experience_header_view)
    RoundedImageView activityReadExperienceHeaderView;
    @BindView(R.id.activity_read_experience_sort_tv)
    TextView activityReadExperienceSortTv;
    @BindView(R.id.activity_read_experience_reader_ing_num_tv)
    TextView activityReadExperienceReaderIngNumTv;
    @BindView(R.id.activity_read_experience_reader_over_num_tv)
    TextView activityReadExperienceReaderOverNumTv;
    @BindView(R.id.activity_read_experience_reader_time_num_tv)
    TextView activityReadExperienceReaderTimeNumTv;
    @BindView(R.id.activity_read_experience_reader_days_num_tv)
    TextView activityReadExperienceReaderDaysNumTv;
    @BindView(R.id.activity_read_linechart)
    LineChart activityReadLinechart;
    @BindView(R.id.activity_read_experience_swiprefresh)
    SwipeRefreshLayout activityReadExperienceSwiprefresh;
    @BindView(R.id.activity_read_experience_reayclerview)
    RecyclerView activityReadExperienceReayclerview;
    /**
     * Parsed from the cached JSON in loadUserInfo; it stays null when nothing is cached or parsing
     * throws, and onCreate then skips the avatar and name setup.
     */
    private NetUserInfo userInfo;
    /**
     * Created in onCreate before the first request is started, so the callback always finds an
     * adapter to call setNewData on.
     */
    private ReadExperienceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_experience);
        ButterKnife.bind(this);
        // Must run before the null check below, because the avatar and "总阅读时长" header depend on
        // the profile it loads.
        loadUserInfo();
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getResult().getHeadimg()).crossFade().into(activityReadExperienceHeaderView);
            activityReadExperienceSortTv.setText(userInfo.getResult().getUsername() + " 总阅读时长:");
        }
        // Shows the spinner for the initial load started below; both the response and the failure
        // callback switch it off again.
        activityReadExperienceSwiprefresh.setRefreshing(true);
        activityReadExperienceSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the same request; a successful result overwrites the counters and
                // replaces the adapter data and chart data instead of adding to them.
                loadReadData();
            }
        });

        activityReadExperienceReayclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadExperienceAdapter();
        activityReadExperienceReayclerview.setAdapter(adapter);
        loadReadData();
        initChart();

    }


    @OnClick(R.id.activity_read_experience_imv)
    public void onFinishA(View v) {
        finish();
    }

    /**
     * Reads the cached profile JSON; an empty or missing string leaves userInfo as it is (null on
     * a fresh activity), and any exception from Gson resets it to null instead of leaving a partly
     * parsed object.
     */
    private void loadUserInfo() {

        String data = AppPreferences.getInstance(this).getUserInfo();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            try {
                userInfo = gson.fromJson(data, NetUserInfo.class);

            } catch (Exception e) {
                userInfo = null;
            }
        }
    }

    /**
     * One-time styling of the chart: sets the empty-state text, turns off drag deceleration,
     * highlighting on drag and tap, double-tap zoom and scaling, and sets an empty description
     * text. Data arrives later through showReadChart, so the no-data text shows until then.
     */
    public void initChart() {
        activityReadLinechart.setNoDataText("暂无阅读书籍,去看看书或者同步书架到服务器吧");//没有数据时显示的文字
        activityReadLinechart.setDrawBorders(false);//是否在折线图上添加边框
        activityReadLinechart.setBorderWidth(0);

        //触摸
        activityReadLinechart.setDragDecelerationEnabled(false);
        activityReadLinechart.setHighlightPerDragEnabled(false);
        activityReadLinechart.setHighlightPerTapEnabled(false);
        activityReadLinechart.setDoubleTapToZoomEnabled(false);
        activityReadLinechart.setScaleEnabled(false);


        Description description = new Description();
        description.setText("");
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextColor(Color.WHITE);
        activityReadLinechart.setDescription(description);

        //标签
        activityReadLinechart.getLegend().setEnabled(false);
        activityReadLinechart.setDrawMarkers(true);

        //X轴设置显示位置在底部

        XAxis x = activityReadLinechart.getXAxis();
        x.setDrawAxisLine(true);
        x.setDrawGridLines(false);
        x.setDrawLabels(true);
        x.setAxisLineColor(Color.parseColor("#778cab"));
        x.setGridColor(Color.parseColor("#778cab"));
        x.c(false);
        x.setTextColor(Color.WHITE);
        x.setTextSize(12f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.f(true);
        x.c(20f);

        YAxis axisLeft = activityReadLinechart.getAxisLeft();
        YAxis axisRight = activityReadLinechart.getAxisRight();
        axisLeft.setEnabled(true);
        axisLeft.c(false);
        axisLeft.setTextColor(Color.parseColor("#778cab"));
        axisLeft.setTextSize(8f);
        axisRight.setEnabled(false);

    }

    /**
     * Builds one entry per book, with x as the 1-based position and y as that book's read time,
     * e.g. books with read times 30 and 120 give entries (1, 30) and (2, 120). Returns early on a
     * null result; a null or empty book list still produces an empty data set.
     */
    public void showReadChart(ReadExperienceBean.ResultBean resultBean) {
        if (resultBean == null) return;
        List<ReadExperienceBean.ResultBean.BooksBean> books = resultBean.getBooks();
        List<Entry> lineEntries = new ArrayList<>();
        if (books != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                lineEntries.add(new Entry(i + 1, books.get(i).getReadtime()));
            }
        }
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "阅读时长");
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置数据显示为贝塞尔曲线
        lineDataSet.setFillColor(Color.parseColor("#cd6c49"));
        lineDataSet.setFillAlpha(128);
        lineDataSet.setLineWidth(2f);
        lineDataSet.c(Color.WHITE);
        // Returns an empty label for every point, so no numbers are drawn over the curve.
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                         ViewPortHandler viewPortHandler) {

                return "";
            }
        });
        lineDataSet.a(12f);
        lineDataSet.g(Color.parseColor("#f6de82"));
        lineDataSet.h(Color.WHITE);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setColor(Color.parseColor("#cd6c49"));

        // A new LineData each call means a refresh replaces the previous curve rather than adding
        // a second one.
        LineData data = new LineData();

        data.addDataSet(lineDataSet);
        activityReadLinechart.setData(data);
        activityReadLinechart.animateX(2000);
    }


    /**
     * Requests the read-experience data; the anonymous callback has one method for a received
     * response and one for a thrown failure, and each ends the refresh spinner.
     */
    public void loadReadData() {
        ApiClient.getApiService(this).getReadCourse().enqueue(new Callback<ReadExperienceBean>() {
            @Override
            public void onResponse(Call<ReadExperienceBean> call, Response<ReadExperienceBean> response) {
                activityReadExperienceSwiprefresh.setRefreshing(false);
                // Three outcomes: a status of 200 in the body fills the page, a missing body or
                // another status shows the "no data or not logged in" toast, and a failed outer
                // check shows the generic failure toast.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus() == 200) {
                        com.apkfuns.logutils.LogUtils.d(response.body().toString());
                        // Concatenation with an empty string turns each count into text before
                        // setText.
                        activityReadExperienceReaderDaysNumTv.setText(response.body().getResult().getReaddays() + "");
                        activityReadExperienceReaderIngNumTv.setText(response.body().getResult().getReading() + "");
                        activityReadExperienceReaderOverNumTv.setText(response.body().getResult().getReadover() + "");
                        // The total read time is shown twice: in the numeric form from
                        // formatReadTimeNum in the counter, and in the formatReadTime form in the
                        // header line below.
                        activityReadExperienceReaderTimeNumTv.setText(TimeFormatUtils.formatReadTimeNum(response.body().getResult().getReadtime()));
                        if (userInfo != null) activityReadExperienceSortTv.setText(userInfo.getResult().getUsername() + " 总阅读时长:" + TimeFormatUtils.formatReadTime(response.body().getResult().getReadtime()) + "(所有读书的书)");
                        List<ReadExperienceBean.ResultBean.BooksBean> books = response.body().getResult().getBooks();
                        // The counters above are already updated even when the book list is empty;
                        // in that case the chart and list keep their previous contents and only a
                        // toast is shown.
                        if (books != null && books.size() > 0) {
                            showReadChart(response.body().getResult());
                            adapter.setNewData(books);
                        } else {
                            ToastUtils.showToast(ActivityReadExpericence.this, "暂无阅读数据");
                        }
                    } else {
                        ToastUtils.showToast(ActivityReadExpericence.this, "用户暂无数据或者未登录");
                    }

                } else {
                    ToastUtils.showToast(ActivityReadExpericence.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ReadExperienceBean> call, Throwable t) {
                com.apkfuns.logutils.LogUtils.d(t.toString());
                ToastUtils.showToast(ActivityReadExpericence.this, "获取数据失败");
                activityReadExperienceSwiprefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService is told about both resume and pause, so each visible period of this screen
        // is reported as a pair.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Row adapter for the book list: each BooksBean from the response becomes one row through
     * convert, which delegates to bindBookItem.
     */
    class ReadExperienceAdapter extends BaseQuickAdapter<ReadExperienceBean.ResultBean.BooksBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, ReadExperienceBean.ResultBean.BooksBean item) {
            bindBookItem(helper, item);
        }

        /**
         * Default constructor used by onCreate; it fixes the row layout to
         * adapter_read_eaperience_item.
         */
        public ReadExperienceAdapter() {
            this(R.layout.adapter_read_eaperience_item);

        }


        public ReadExperienceAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        /**
         * Rows whose book has no bookinfo show the label "其他免费书籍" instead of a name. The read
         * count is wrapped as "阅读N次", e.g. 3 becomes "阅读3次", and the time goes through the same
         * formatReadTime used in the header.
         */
        protected void bindBookItem(BaseViewHolder helper, ReadExperienceBean.ResultBean.BooksBean item) {
            if (item.getBookinfo() != null) {
                helper.setText(R.id.item_readexperience_bookname, item.getBookinfo().getName());
            } else {
                helper.setText(R.id.item_readexperience_bookname, "其他免费书籍");
            }
            helper.setText(R.id.item_readexperience_readnum, "阅读" + item.getReadnum() + "次");
            helper.setText(R.id.item_readexperience_readtime, TimeFormatUtils.formatReadTime(item.getReadtime()));
        }
    }

}
