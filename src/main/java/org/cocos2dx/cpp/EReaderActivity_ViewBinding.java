/*
 * Wires the reader screen's controls to EReaderActivity. The constructor finds each required view
 * by id under a root view, stores it in a field and attaches a debouncing click listener that
 * calls one handler on the activity. unbind reverses this by clearing the target, every listener
 * and every field, then lets the superclass release its own bindings; it may run only once per
 * binding.
 */
package org.cocos2dx.cpp;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.lianzaienginelibrary.R;

import org.cocos2dx.lib.Cocos2dxActivity_ViewBinding;

public class EReaderActivity_ViewBinding extends Cocos2dxActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private EReaderActivity target;

    /**
     * Each bound view is kept so unbind can detach its listener later. Without the field, the
     * listener, and through it the activity, would stay reachable from the view.
     */
    private View backView;
    private View markView;
    private View theme0View;
    private View theme1View;
    private View theme2View;
    private View theme3View;
    private View theme4View;
    private View nextChapterView;
    private View lastChapterView;
    private View jianJuAddView;
    private View jianJuReduceView;
    private View ziHaoAddView;
    private View ziHaoReduceView;
    private View chapterView;
    private View nightModeView;
    private View optionsView;
    private View menusLayoutView;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity layout. The
     * activity's content must already be set, or the required lookups fail.
     */
    @UiThread
    public EReaderActivity_ViewBinding(EReaderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EReaderActivity_ViewBinding(final EReaderActivity target, View view) {
        // Runs first so the superclass binds its own views before these ones.
        super(target, view);
        this.target = target;

        // One local is reused for every lookup, and each value is copied into its own field before
        // the next lookup replaces it.
        View view1;
        // findRequiredView throws if no view with this id exists under the root. The last argument
        // names the handler in that error message.
        view1 = Utils.findRequiredView(view, R.id.e_reader_view_back, "method 'onClickViewBack'");
        backView = view1;
        // The debouncing listener drops clicks that arrive before clicking is re-enabled on the
        // main thread after an accepted click. This pause is shared across all such listeners.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target here is the final constructor parameter, not the field, so the listener
                // would still reach the activity after unbind nulls the field. Detaching the
                // listener is what stops it.
                target.onClickViewBack();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_mark, "method 'onClickMark'");
        markView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMark();
            }
        });

        // The five theme buttons each map to their own handler, onClickTheme0 through
        // onClickTheme4, instead of one handler taking an argument.
        view1 = Utils.findRequiredView(view, R.id.e_reader_view_theme0, "method 'onClickTheme0'");
        theme0View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme0();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_theme1, "method 'onClickTheme1'");
        theme1View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme1();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_theme2, "method 'onClickTheme2'");
        theme2View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme2();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_theme3, "method 'onClickTheme3'");
        theme3View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme3();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_theme4, "method 'onClickTheme4'");
        theme4View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme4();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_next_chapter, "method 'onClickNextChapter'");
        nextChapterView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNextChapter();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_last_chapter, "method 'onClickLastChapter'");
        lastChapterView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLastChapter();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_jianjuadd, "method 'onClickJianJuAdd'");
        jianJuAddView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickJianJuAdd();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_jianjureduce, "method 'onClickJianJuReduce'");
        jianJuReduceView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickJianJuReduce();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_zihaoadd, "method 'onClickZiHaoAdd'");
        ziHaoAddView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickZiHaoAdd();
            }
        });

        // The id and handler name must match the layout resource and the activity method exactly.
        // An id missing from the layout only fails at runtime, in findRequiredView.
        view1 = Utils.findRequiredView(view, R.id.e_reader_view_zihaoareduce, "method 'onClickZiHaoRecude'");
        ziHaoReduceView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickZiHaoRecude();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_chapter, "method 'onClickChapters'");
        chapterView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickChapters();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_nightmode, "method 'onClickNightMode'");
        nightModeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNightMode();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.e_reader_view_options, "method 'onClickOptions'");
        optionsView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOptions();
            }
        });

        // Unlike every other handler here, onClick receives the clicked view.
        view1 = Utils.findRequiredView(view, R.id.e_reader_view_menus_layout, "method 'onClick'");
        menusLayoutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This view is the doClick parameter, the clicked view, which shadows the
                // constructor's root view parameter.
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind. target is the only field checked, so its null marks the
        // whole binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before fields are cleared, since each field is the only handle
        // this class has on its view.
        backView.setOnClickListener(null);
        backView = null;
        markView.setOnClickListener(null);
        markView = null;
        theme0View.setOnClickListener(null);
        theme0View = null;
        theme1View.setOnClickListener(null);
        theme1View = null;
        theme2View.setOnClickListener(null);
        theme2View = null;
        theme3View.setOnClickListener(null);
        theme3View = null;
        theme4View.setOnClickListener(null);
        theme4View = null;
        nextChapterView.setOnClickListener(null);
        nextChapterView = null;
        lastChapterView.setOnClickListener(null);
        lastChapterView = null;
        jianJuAddView.setOnClickListener(null);
        jianJuAddView = null;
        jianJuReduceView.setOnClickListener(null);
        jianJuReduceView = null;
        ziHaoAddView.setOnClickListener(null);
        ziHaoAddView = null;
        ziHaoReduceView.setOnClickListener(null);
        ziHaoReduceView = null;
        chapterView.setOnClickListener(null);
        chapterView = null;
        nightModeView.setOnClickListener(null);
        nightModeView = null;
        optionsView.setOnClickListener(null);
        optionsView = null;
        menusLayoutView.setOnClickListener(null);
        menusLayoutView = null;

        // Called last, so the superclass releases its bindings after this class has released its
        // own.
        super.unbind();
    }
}
