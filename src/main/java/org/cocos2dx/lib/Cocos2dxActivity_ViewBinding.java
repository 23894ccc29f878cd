/*
 * Looks up the reader screen's views by resource id once and stores each one straight into a field
 * of the given Cocos2dxActivity, so the activity can use them without its own lookups. Both
 * constructors end in the two-argument one, which does all the lookups in one pass. unbind later
 * sets every one of those same fields back to null and drops the stored activity. The required
 * order is: construct after the activity's layout is in place, use the fields, then call unbind at
 * most once.
 */
package org.cocos2dx.lib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.lianzaienginelibrary.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Cocos2dxActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null and uses that null to detect
   * a second call.
   */
  private Cocos2dxActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's window is
   * reachable; the layout must already be set, or the first required lookup fails.
   */
  @UiThread
  public Cocos2dxActivity_ViewBinding(Cocos2dxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all the ids can serve as source. Each field is written as soon as its
   * view is found, so if a later lookup throws, the fields already assigned stay set on target.
   */
  @UiThread
  public Cocos2dxActivity_ViewBinding(Cocos2dxActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class; if the id is absent or the view has another type it throws, and the quoted field text
    // names the field in that error.
    target.eReaderViewSplashImv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_splash_imv, "field 'eReaderViewSplashImv'", ImageView.class);
    target.eBookLibraryContentFrame = Utils.findRequiredViewAsType(source, R.id.e_book_library_content_frame, "field 'eBookLibraryContentFrame'", FrameLayout.class);
    target.eReaderViewTvOrginWebsite = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tv_orgin_website, "field 'eReaderViewTvOrginWebsite'", TextView.class);
    target.eReaderViewTvOrginUrl = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tv_orgin_url, "field 'eReaderViewTvOrginUrl'", TextView.class);
    // Field name and resource id differ here (Error vs err), so a search for one will not find the
    // other.
    target.eReaderViewTvError = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tv_err, "field 'eReaderViewTvError'", TextView.class);
    target.eReaderViewBack = Utils.findRequiredViewAsType(source, R.id.e_reader_view_back, "field 'eReaderViewBack'", ImageView.class);
    target.eReaderViewMark = Utils.findRequiredViewAsType(source, R.id.e_reader_view_mark, "field 'eReaderViewMark'", ImageView.class);
    target.eReaderViewMenuTop = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menu_top, "field 'eReaderViewMenuTop'", RelativeLayout.class);
    target.eReaderViewPercentTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_percent_tv, "field 'eReaderViewPercentTv'", TextView.class);
    target.eReaderViewLastChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_last_chapter, "field 'eReaderViewLastChapter'", TextView.class);
    target.eReaderViewProgress = Utils.findRequiredViewAsType(source, R.id.e_reader_view_progress, "field 'eReaderViewProgress'", SeekBar.class);
    target.eReaderViewNextChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_next_chapter, "field 'eReaderViewNextChapter'", TextView.class);
    target.eReaderViewProgressView = Utils.findRequiredViewAsType(source, R.id.e_reader_view_progress_view, "field 'eReaderViewProgressView'", LinearLayout.class);
    target.eReaderViewLightSeekbar = Utils.findRequiredViewAsType(source, R.id.e_reader_view_light_seekbar, "field 'eReaderViewLightSeekbar'", SeekBar.class);
    target.eReaderViewSystemLight = Utils.findRequiredViewAsType(source, R.id.e_reader_view_system_light, "field 'eReaderViewSystemLight'", TextView.class);
    target.eReaderViewZihaoadd = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihaoadd, "field 'eReaderViewZihaoadd'", ImageView.class);
    target.eReaderViewZihaoTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihao_tv, "field 'eReaderViewZihaoTv'", TextView.class);
    target.eReaderViewZihaoareduce = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihaoareduce, "field 'eReaderViewZihaoareduce'", ImageView.class);
    target.eReaderViewJianjuadd = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianjuadd, "field 'eReaderViewJianjuadd'", ImageView.class);
    target.eReaderViewJianjuTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianju_tv, "field 'eReaderViewJianjuTv'", TextView.class);
    target.eReaderViewJianjureduce = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianjureduce, "field 'eReaderViewJianjureduce'", ImageView.class);
    target.eReaderViewTheme1 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme1, "field 'eReaderViewTheme1'", ImageView.class);
    target.eReaderViewTheme2 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme2, "field 'eReaderViewTheme2'", ImageView.class);
    target.eReaderViewTheme3 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme3, "field 'eReaderViewTheme3'", ImageView.class);
    target.eReaderViewTheme4 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme4, "field 'eReaderViewTheme4'", ImageView.class);
    target.eReaderViewOptionsView = Utils.findRequiredViewAsType(source, R.id.e_reader_view_options_view, "field 'eReaderViewOptionsView'", LinearLayout.class);
    target.eReaderViewChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_chapter, "field 'eReaderViewChapter'", ImageView.class);
    target.eReaderViewNightmode = Utils.findRequiredViewAsType(source, R.id.e_reader_view_nightmode, "field 'eReaderViewNightmode'", ImageView.class);
    // The id is plural (sources) while the field is singular, so renaming one does not rename the
    // other.
    target.eReaderViewSource = Utils.findRequiredViewAsType(source, R.id.e_reader_view_sources, "field 'eReaderViewSource'", ImageView.class);
    target.eReaderViewOptions = Utils.findRequiredViewAsType(source, R.id.e_reader_view_options, "field 'eReaderViewOptions'", ImageView.class);
    target.eReaderViewMenuBottom = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menu_bottom, "field 'eReaderViewMenuBottom'", LinearLayout.class);
    target.eReaderViewMenusLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menus_layout, "field 'eReaderViewMenusLayout'", RelativeLayout.class);
    // The layout element must be an AVLoadingIndicatorView or a subclass, since the cast is
    // checked against that library class.
    target.eReaderAvlodingView = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_view, "field 'eReaderAvlodingView'", AVLoadingIndicatorView.class);
    target.eReaderLoadingView = Utils.findRequiredViewAsType(source, R.id.e_reader_loading_view, "field 'eReaderLoadingView'", RelativeLayout.class);
    // This field's name does not follow the eReader prefix, and its id ends in title rather than
    // TV; the link between them exists only in this line.
    target.avloadingTitleTV = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_title, "field 'avloadingTitleTV'", TextView.class);
    target.eReaderViewBookTitle = Utils.findRequiredViewAsType(source, R.id.e_reader_view_book_title, "field 'eReaderViewBookTitle'", TextView.class);
    // TabLayout, ViewPager and DrawerLayout here are the support-library classes from the imports,
    // so the layout must use those same classes or the type check fails.
    target.eReaderViewTabLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tab_layout, "field 'eReaderViewTabLayout'", TabLayout.class);
    target.eReaderViewPager = Utils.findRequiredViewAsType(source, R.id.e_reader_view_pager, "field 'eReaderViewPager'", ViewPager.class);
    target.eReaderViewDrawerLayoutParent = Utils.findRequiredViewAsType(source, R.id.e_reader_view_drawer_layout_parent, "field 'eReaderViewDrawerLayoutParent'", RelativeLayout.class);
    target.eReaderViewDrawerLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_drawer_layout, "field 'eReaderViewDrawerLayout'", DrawerLayout.class);
  }

  /**
   * Annotated CallSuper, so a subclass that overrides unbind must call this version for the fields
   * to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared next, before the view fields are nulled.
    Cocos2dxActivity target = this.target;
    // A second unbind finds null here and throws, which makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping these views after unbind; code that reads
    // them afterwards gets null, so such reads must check for it or happen before unbind.
    target.eReaderViewSplashImv = null;
    target.eBookLibraryContentFrame = null;
    target.eReaderViewTvOrginWebsite = null;
    target.eReaderViewTvOrginUrl = null;
    target.eReaderViewTvError = null;
    target.eReaderViewBack = null;
    target.eReaderViewMark = null;
    target.eReaderViewMenuTop = null;
    target.eReaderViewPercentTv = null;
    target.eReaderViewLastChapter = null;
    target.eReaderViewProgress = null;
    target.eReaderViewNextChapter = null;
    target.eReaderViewProgressView = null;
    target.eReaderViewLightSeekbar = null;
    target.eReaderViewSystemLight = null;
    target.eReaderViewZihaoadd = null;
    target.eReaderViewZihaoTv = null;
    target.eReaderViewZihaoareduce = null;
    target.eReaderViewJianjuadd = null;
    target.eReaderViewJianjuTv = null;
    target.eReaderViewJianjureduce = null;
    target.eReaderViewTheme1 = null;
    target.eReaderViewTheme2 = null;
    target.eReaderViewTheme3 = null;
    target.eReaderViewTheme4 = null;
    target.eReaderViewOptionsView = null;
    target.eReaderViewChapter = null;
    target.eReaderViewNightmode = null;
    target.eReaderViewSource = null;
    target.eReaderViewOptions = null;
    target.eReaderViewMenuBottom = null;
    target.eReaderViewMenusLayout = null;
    target.eReaderAvlodingView = null;
    target.eReaderLoadingView = null;
    target.avloadingTitleTV = null;
    target.eReaderViewBookTitle = null;
    target.eReaderViewTabLayout = null;
    target.eReaderViewPager = null;
    target.eReaderViewDrawerLayoutParent = null;
    target.eReaderViewDrawerLayout = null;
  }
}
