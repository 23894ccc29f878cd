/*
 * Drives an e-book reading screen on top of a native rendering engine reached through jniIntf: it
 * loads display settings, wires the overlay menus, brightness, font and line-space controls,
 * bookmarks, chapter navigation and the chapter drawer, and saves the reading position. Calls that
 * change the engine's rendering are posted to the GL thread with runOnGLThread, while view changes
 * that may be triggered off the UI thread go through runOnUiThread. The markInfo field is shared
 * state: popupMenus sets it to the bookmark on the current page, and the mark button uses it to
 * decide between adding and deleting. The position is saved asynchronously in onPause and written
 * synchronously in exitRead before the engine is told to exit. Subclasses supply the abstract
 * hooks for back handling, purchasing, downloading and end-of-book events.
 */
package org.cocos2dx.cpp;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.book.search.lianzaienginelibrary.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.nineoldandroids.animation.Animator;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qd.book.library.EngineEBookEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * Abstract base activity; it also receives permission results from PermissionHelper through the
 * OnPermissionCallback methods further down.
 */
public abstract class EReaderActivity
extends Cocos2dxActivity
implements View.OnClickListener, OnPermissionCallback {

	PermissionHelper permissionHelper;
	/**
	 * Set to true only by onPermissionGranted; nothing else in this class resets it.
	 */
	private boolean isGrant = false;

	protected EngineConfig engineConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The background color is picked from the config and checked before super.onCreate, so it
		// is already in place when the inherited creation runs.
		engineConfig = new EngineConfig(this);
		if(engineConfig.isNightMode()){
			bgcolor = engineConfig.getNightBgColor();
		}else{
			bgcolor = engineConfig.getBgColor();
		}
		try{
			// Color.parseColor throws on a string it cannot parse; any exception swaps in
			// "#ffffff", so bgcolor always holds a parsable color after this block.
			Color.parseColor(bgcolor);
		}catch(Exception e){
			bgcolor = "#ffffff";
		}
		super.onCreate(savedInstanceState);
		brightSetting = new BrightnessSettings(this);
		permissionHelper = PermissionHelper.getInstance(EReaderActivity.this);
		historyPreferences = getSharedPreferences("history_tmp",MODE_PRIVATE);

		currentBrightLight = brightSetting.getCurrentActivityBrightness(this);
		// The value is raised to at least MIN_BRIGHTNESS because the brightness seek bar shows
		// currentBrightLight minus MIN_BRIGHTNESS, and that difference must not go negative.
		if( currentBrightLight <= BrightnessSettings.MIN_BRIGHTNESS){
			currentBrightLight = BrightnessSettings.MIN_BRIGHTNESS;
		}
		//底部菜单部分
		floatFormat.setMaximumFractionDigits(1);
	}

	/**
	 * Shows the "failed to open book" dialog on the UI thread, so it can be called from any
	 * thread; confirming it leaves the screen through onBackKey.
	 */
	public void finishThat() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new MaterialDialog.Builder(EReaderActivity.this)
						.positiveText("确定")
						.title("温馨提示")
						.theme(Theme.LIGHT)
						.content("打开书籍失败")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								super.onPositive(dialog);
								onBackKey();
							}
						})
						.show();
			}
		});
	}

	/**
	 * Hooks for subclasses; onBacked decides whether onBackRelease handles the back action here at
	 * all.
	 */
	public abstract boolean onBacked();
	public abstract void onBackGround();
	public abstract void autoChargeUpdate(int size);
	public abstract void acrossChapter(int chapterIndex, int pageIndex);
	public abstract void buyChapter(String collectionId, int chapterIndex, int chapterSize, int buyType);

	public abstract void shitsChapter();

	public abstract void readOverBook();

	/**
	 * Sets the closing transition animation and then runs the default back behaviour.
	 */
	public void onBackKey(){
		overridePendingTransition(R.anim.engine_activity_close_enter, R.anim.engine_activity_close_exit);
		super.onBackPressed();
	}

	/**
	 * Used when onBacked() returns true: an open menu overlay is dismissed first, and only when it
	 * is hidden does the reader exit. Both paths are posted to the UI thread because they touch
	 * views.
	 */
	public void onBackRelease(){
		if(onBacked()){
			//popup menus then dimiss
			if(eReaderViewMenusLayout.getVisibility() == View.VISIBLE){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissMenus();
					}
				});
			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						exitRead();
					}
				});
			}
		}
	}

	/**
	 * Does nothing when no book is loaded or when auto-save is off; in that case jniIntf.exitRead
	 * is not called from here either. With auto-save on, an existing record gets its three
	 * position columns updated in place, while a new book stores its position on the entry and is
	 * inserted with save().
	 */
	public void exitRead(){
		if(book == null )
			return;
		//保存阅读状况
		if(engineConfig.isSaveBookAuto()){
			if(DataSupport
					.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid())){
				// The engine position is read on this thread before the exit request is posted, so
				// the values saved are the ones from before the engine shuts down.
				book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
				book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
				ContentValues values = new ContentValues();
				values.put("currentchapterindex", jniIntf.getCurrentChapterIndex());
				values.put("currentcharoffset", jniIntf.getCurrentCharOffset());
				values.put("currentnodeindex", jniIntf.getCurrentNodePos());
				// updateAll returns the number of rows changed; any count above zero is treated as
				// saved.
				boolean isSaved = DataSupport.updateAll(EngineEBookEntry.class, values, "bookid = ?", book.getBookid()) > 0;
				Log.e("ENGINE:", isSaved ? "保存成功" : "保存失败");
				// The engine exit runs on the GL thread after the database write has finished on
				// this thread.
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						jniIntf.exitRead();
					}
				});
			}else{
				book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
				book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
				book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
				boolean isSaved = book.save();
				Log.e("ENGINE:", isSaved ? "保存成功" : "保存失败");
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						jniIntf.exitRead();
					}
				});
			}
		}
	}
	/**
	 * Shared by every scale label; one fraction digit keeps a float such as 1.3000001 from showing
	 * as more than "1.3".
	 */
	private NumberFormat floatFormat = NumberFormat.getNumberInstance();
	/**
	 * Casts the global context; this throws ClassCastException if that context is not an
	 * EReaderActivity.
	 */
	public static EReaderActivity getInstance() {
		return (EReaderActivity) getContext();
	}

	public void onResourcesLoadDone() {
		onResourceLoadDone();
	}

	/**
	 * The two dialogs are kept so that repeated first-page or last-page signals reuse one visible
	 * dialog instead of stacking new ones.
	 */
	private MaterialDialog dialogFirst;
	private MaterialDialog dialogLast;

	private BrightnessSettings brightSetting;

	/**
	 * Absolute window brightness; the seek bar works in the offset range starting at
	 * MIN_BRIGHTNESS.
	 */
	private int currentBrightLight = 0;
	/**
	 * The drawer is locked closed so the user cannot swipe it open; it opens only through
	 * onClickChapters. Font and line scales are read from the engine here so the plus and minus
	 * buttons start from the engine's current values.
	 */
	@Override
	public void initNativeView(){
		//禁用滑动
		eReaderViewDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		fontscale = jniIntf.getConfFontScale();
		linescale = jniIntf.getConfLineSpaceScale();

		eReaderViewLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Only changes made while the user drags are applied, so the setProgress call in
			// onClickOptions does not reapply the brightness.
			boolean istouch = false;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(istouch){
					// For example, progress 100 sets the brightness to MIN_BRIGHTNESS + 100 and
					// stores that same absolute value.
					brightSetting.setActScreenBrightness(EReaderActivity.this,progress + BrightnessSettings.MIN_BRIGHTNESS);
					currentBrightLight = progress + BrightnessSettings.MIN_BRIGHTNESS;
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				istouch = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				istouch = false;
			}
		});
		eReaderViewProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// The label shows progress + 1 because the engine pages start at 0 (progress 0 reads
			// "第1页"); the page jump itself waits until the drag is released.
			int pageprogress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				pageprogress = progress;
				eReaderViewPercentTv.setText("第" + (progress + 1) + "页");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The jump happens only when the engine reports render status 0, the same
						// gate the bookmark and scale buttons use; otherwise the released position
						// is dropped.
						if(jniIntf.getRenderStatus() == 0){
							jniIntf.gotopage(pageprogress);
						}
					}
				});
			}
		});

	}

	float fontscale = 1.0f;

	float linescale = 1.3f;

	boolean couping = false;

	public abstract void shouldDownLoad(String bookid, int chapterIndex, int chapterSize);

	/**
	 * Opens the progress panel, with the options panel hidden, on the UI thread. The seek bar max
	 * is the chapter's page count minus one, so a 12-page chapter gives 0 to 11.
	 */
	public void popupMenus() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				eReaderViewMenusLayout.setVisibility(View.VISIBLE);
				eReaderViewProgressView.setVisibility(View.VISIBLE);
				eReaderViewOptionsView.setVisibility(View.GONE);
				eReaderViewProgress.setMax(jniIntf.getChapterPageNum()-1);
				eReaderViewProgress.setProgress(jniIntf.getCurrentPageNum());
				eReaderViewPercentTv.setText("第" + (jniIntf.getCurrentPageNum() + 1) + "页");
				eReaderViewOptions.setImageResource(R.drawable.e_reader_yuedu_tubiao_zitishezhi);
				if (engineConfig.isNightMode()) {
					eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_yejianmoshi);
				} else {
					eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_rijianmoshi2);
				}
				//查询并设置开启菜单时是否加入了书签
				markInfo = null;
				List<OnLineBookMarkInfo> bookMarkInfos = DataSupport.where("bookid = ?", book.getBookid()).find(OnLineBookMarkInfo.class);
				do{
					if(bookMarkInfos == null || bookMarkInfos.isEmpty()){
						break;
					}
					int currentPageNum = jniIntf.getCurrentPageNum();
					// A bookmark matches when it is in the current chapter and its node and offset
					// map to the current page number; the first match wins. The loop variable
					// hides the field, which is why the assignment names EReaderActivity.this.
					for(OnLineBookMarkInfo markInfo : bookMarkInfos){
						if(markInfo.getChapterIndex() == jniIntf.getCurrentChapterIndex()){
							if(currentPageNum == jniIntf.getPageNum(markInfo.getNodeIndex(),markInfo.getCharoffset())){
								EReaderActivity.this.markInfo = markInfo;
								break;
							}
						}
					}
				}while (false);
				if(markInfo != null){
					eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
				}else{
					eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
				}
				// The bottom bar slides up and the top bar slides down together, both over 300 ms.
				YoYo.with(Techniques.SlideInUp)
						.duration(300)
						.interpolate(new AccelerateDecelerateInterpolator())
						.playOn(eReaderViewMenuBottom);
				YoYo.with(Techniques.SlideInDown)
						.duration(300)
						.interpolate(new AccelerateDecelerateInterpolator())
						.playOn(eReaderViewMenuTop);
			}
		});
	}

	/**
	 * The layout is set to GONE only when the bottom bar's slide-out ends, so checks on
	 * eReaderViewMenusLayout visibility still see VISIBLE during the 300 ms animation.
	 */
	public void dismissMenus() {
		hideSystemUI(getWindow().getDecorView());
		YoYo.with(Techniques.SlideOutDown)
				.duration(300)
				.interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						eReaderViewMenusLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				})
				.playOn(eReaderViewMenuBottom);
		YoYo.with(Techniques.SlideOutUp)
				.duration(300)
				.interpolate(new AccelerateDecelerateInterpolator())
				.playOn(eReaderViewMenuTop);
	}

	public void setPage(int page) {

	}

	/**
	 * The setters post to the GL thread and save nothing; the final parameters let the Runnable
	 * capture them.
	 */
	public void setFontSize(final float f) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				jniIntf.setFontSize(f);
			}
		});
	}

	public void setLineSpace(final  float f) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				jniIntf.setLineSpace(f);
			}
		});
	}

	public void setTheme(final String backgroundImage, final String backgroundColor, final String textColor)
	{
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				jniIntf.setTheme(backgroundImage, backgroundColor, textColor);
			}
		});
	}

	/**
	 * Targets the next chapter index and re-enables the previous-chapter button if it was
	 * disabled. If the target exists, the engine jumps to its start (node 0, offset 0), and the
	 * next button is disabled once the target is the last chapter. For example, with 10 chapters
	 * and current index 8, the target 9 equals 10 - 1. Past the end, it shows a dialog, disables
	 * the button and calls readOverBook.
	 */
	public void nextChapter() {
		final int currentChapterIndex = jniIntf.getCurrentChapterIndex()+1;
		if(eReaderViewLastChapter.isEnabled()==false){
			if(currentChapterIndex-1>=0){
				eReaderViewLastChapter.setEnabled(true);
			}
		}
		if(currentChapterIndex< jniIntf.getChapterNums()){
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					jniIntf.gotoChapter(currentChapterIndex,0,0);
				}
			});
			if(currentChapterIndex== jniIntf.getChapterNums()-1){
				eReaderViewNextChapter.setEnabled(false);
			}
			// The page bar is reset to 0 to match the jump to the chapter start.
			eReaderViewProgress.setProgress(0);
			isFirstPageMarked();
		}else{
			new MaterialDialog.Builder(EReaderActivity.this)
					.theme(Theme.LIGHT).title("提示")
					.content("小主,已经是最后一个章节了")
					.positiveText("确定")
					.show();
			eReaderViewNextChapter.setEnabled(false);
			readOverBook();
		}
	}

	/**
	 * Mirror of nextChapter: moving from index 1 to 0 disables the previous button, and asking to
	 * go before 0 only shows the "first chapter" dialog.
	 */
	public void lastChapter() {
		final int currentChapterIndex = jniIntf.getCurrentChapterIndex()-1;
		if(eReaderViewNextChapter.isEnabled()==false){
			if(currentChapterIndex+1<jniIntf.getChapterNums()){
				eReaderViewNextChapter.setEnabled(true);
			}
		}
		if(currentChapterIndex>=0){
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					jniIntf.gotoChapter(currentChapterIndex,0,0);
				}
			});
			if(currentChapterIndex== 0){
				eReaderViewLastChapter.setEnabled(false);
			}
			eReaderViewProgress.setProgress(0);
			isFirstPageMarked();
		}else{
			new MaterialDialog.Builder(EReaderActivity.this)
					.theme(Theme.LIGHT).title("提示")
					.content("小主,已经是第一章节了")
					.positiveText("确定")
					.show();
			eReaderViewLastChapter.setEnabled(false);
		}
		isFirstPageMarked();
	}

	public abstract void addBookShelf();

	public void chapters() {
	}

	public void popupOptions() {

	}


	public void daShang(String title, String content) {
	}

	public void daoJu(String title, String content) {
	}


	public void cuiGeng(String title, String content) {
	}

	private long chapterIndex = 0;
	private String chapterTitle = "";
	private long nodePosition = 0;
	private long firstWordPostion = 0;
	private long charOffset = 0;
	private String pageText = "";


	public long getCharOffset() {
		return charOffset;
	}

	public void setCharOffset(long charOffset) {
		this.charOffset = charOffset;
	}

	/**
	 * Captures the engine's chapter, node, offset, page text and chapter title, and saves them
	 * under the current book id. The field is set even if the save fails, so the next tap on the
	 * mark button runs deleteBookMark.
	 */
	public void addBookMark(){
		int indexChapter = jniIntf.getCurrentChapterIndex();
		int indexNode = jniIntf.getCurrentNodePos();
		int offset = jniIntf.getCurrentCharOffset();
		String pageText = new String(jniIntf.getCurrentPageText());
		OnLineBookMarkInfo markInfo = new OnLineBookMarkInfo();
		markInfo.setChapterIndex(indexChapter);
		markInfo.setChapterTitle(new String(jniIntf.getCurrentChapterTitle()));
		markInfo.setCharoffset(offset);
		markInfo.setNodeIndex(indexNode);
		markInfo.setPageText(pageText);
		markInfo.setBookid(book.getBookid());
		boolean isSaved = markInfo.save();
		this.markInfo = markInfo;
		Log.e("ENGINE:", isSaved ? "书签保存成功" : "书签保存失败");
	}

	/**
	 * Only a mark with a nonzero id is deleted and cleared; a mark whose id is still 0 stays in
	 * the field.
	 */
	public void deleteBookMark(){
		if(markInfo != null && markInfo.getId() != 0){
			boolean isDeleted = markInfo.delete() > 0;
			Log.e("ENGINE:", isDeleted ? "删除书签成功" : "删除书签失败");
			markInfo = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@OnClick(R.id.eReaderViewBack)
	public void onClickViewBack(){
		exitRead();
	}

	/**
	 * Toggles the mark based on markInfo, which popupMenus set for the current page, and updates
	 * the icon to match.
	 */
	@OnClick(R.id.eReaderViewMark)
	public void onClickMark(){
		if(jniIntf.getRenderStatus() == 0){
			if(markInfo != null){
				deleteBookMark();
				eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
			}else{
				addBookMark();
				eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
			}
		}
	}

	/**
	 * Each theme button applies its colors to the engine, then stores them in the config and turns
	 * night mode off, so it becomes the day theme that onClickNightMode restores.
	 */
	@OnClick(R.id.eReaderViewMenuBottomTheme_0)
	public void onClickTheme0(){
		setTheme("","#f5f5f5","#000000");
		engineConfig.setNightMode(false);
		engineConfig.setTheme("","#f5f5f5","#000000");
	}
	@OnClick(R.id.eReaderViewMenuBottomTheme_1)
	public void onClickTheme1(){
		setTheme("","#ceeccf","#333333");
		engineConfig.setNightMode(false);
		engineConfig.setTheme("","#ceeccf","#333333");
	}

	@OnClick(R.id.eReaderViewMenuBottomTheme_2)
	public void onClickTheme2(){
		setTheme("","#3a3531","#95938f");
		engineConfig.setNightMode(false);
		engineConfig.setTheme("","#3a3531","#95938f");
	}
	@OnClick(R.id.eReaderViewMenuBottomTheme_3)
	public void onClickTheme3(){
		setTheme("","#cec6bd","#3c342b");
		engineConfig.setNightMode(false);
		engineConfig.setTheme("","#cec6bd","#3c342b");
	}
	@OnClick(R.id.eReaderViewMenuBottomTheme_4)
	public void onClickTheme4(){
		setTheme("","#001c29","#637079");
		engineConfig.setNightMode(false);
		engineConfig.setTheme("","#001c29","#637079");
	}

	@OnClick(R.id.eReaderViewNextChapter)
	public void onClickNextChapter(){
		nextChapter();
	}

	@OnClick(R.id.eReaderViewLastChapter)
	public void onClickLastChapter(){
		lastChapter();
	}

	// The limits sit half a step inside the range (1.1-1.6, 0.6-2.0): steps of 0.1 added to a float drift, so the
	// exact bounds let a scale stop one step short or go one past.
	@OnClick(R.id.eReaderViewJianjuAdd)
	public void onClickJianJuAdd(){
		if(jniIntf.getRenderStatus() == 0){
			// For example, 1.5 < 1.55 steps to about 1.6, and the next tap finds about 1.6 not
			// below 1.55 and shows the maximum dialog.
			if( linescale < 1.55 ){
				linescale += 0.1;
				setLineSpace(linescale);
				eReaderViewJianjuTv.setText(floatFormat.format(linescale)+"倍");
			}else {
				new MaterialDialog.Builder(EReaderActivity.this)
						.theme(Theme.LIGHT).title("提示")
						.content("已经是最大行间距了")
						.positiveText("确定")
						.show();
			}
		}
	}
	@OnClick(R.id.eReaderViewJianjuReduce)
	public void onClickJianJuReduce(){
		if(jniIntf.getRenderStatus() == 0){
			if( linescale > 1.15){
				linescale -= 0.1;
				setLineSpace(linescale);
				eReaderViewJianjuTv.setText(floatFormat.format(linescale) + "倍");
			}else {
				new MaterialDialog.Builder(EReaderActivity.this)
						.theme(Theme.LIGHT).title("提示")
						.content("已经是最小行间距了")
						.positiveText("确定")
						.show();
			}
		}
	}
	@OnClick(R.id.eReaderViewZihaoAdd)
	public void onClickZiHaoAdd(){
		if(jniIntf.getRenderStatus() == 0){
			// Starting at 1.9, which is below 1.95, a tap steps to about 2.0, and the next tap
			// shows the maximum-size dialog.
			if( fontscale < 1.95){
				fontscale +=0.1;
				setFontSize(fontscale);
				eReaderViewZihaoTv.setText(floatFormat.format(fontscale)+"倍");
			}else {
				new MaterialDialog.Builder(EReaderActivity.this)
						.theme(Theme.LIGHT).title("提示")
						.content("已经是最大字号了")
						.positiveText("确定")
						.show();
			}
		}
	}
	@OnClick(R.id.eReaderViewZihaoRecude)
	public void onClickZiHaoRecude(){
		if(jniIntf.getRenderStatus() == 0){
			// This uses >=: 0.7 steps to about 0.6, and about 0.6 is below 0.65, so the following
			// tap shows the minimum-size dialog.
			if(fontscale >= 0.65){
				fontscale -= 0.1;
				setFontSize(fontscale);
				eReaderViewZihaoTv.setText(floatFormat.format(fontscale)+"倍");
			}else {
				new MaterialDialog.Builder(EReaderActivity.this)
						.theme(Theme.LIGHT).title("提示")
						.content("小主,已经是最小字号了")
						.positiveText("确定")
						.show();
			}
		}
	}

	/**
	 * Closes the menus and rebuilds the chapter and bookmark pages before opening the drawer,
	 * which is locked against swipes.
	 */
	@OnClick(R.id.eReaderViewChapters)
	public void onClickChapters(){
		dismissMenus();
		if(eReaderViewDrawerLayout != null){
			openChapterList();
			eReaderViewDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	@OnClick(R.id.eReaderViewNightmode)
	public void onClickNightMode(){
		// Leaving night mode restores the day theme saved in the config. Entering night mode uses
		// fixed colors and only flags the config, so the saved day theme stays intact.
		if(engineConfig.isNightMode()){
			engineConfig.setNightMode(false);
			eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_rijianmoshi2);
			setTheme(engineConfig.getBgImg(), engineConfig.getBgColor(), engineConfig.getFontColor());
		}else{
			engineConfig.setNightMode(true);
			setTheme("","#001320","#204352");
			eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_yejianmoshi);
		}
	}


	/**
	 * Acts only while the options panel is hidden. It switches from the progress panel and
	 * refreshes the brightness and scale controls from the current fields; max 225 covers absolute
	 * brightness from MIN_BRIGHTNESS to MIN_BRIGHTNESS + 225.
	 */
	@OnClick(R.id.eReaderViewOptions)
	public void onClickOptions(){
		if(eReaderViewOptionsView.getVisibility() == View.GONE){
			eReaderViewProgressView.setVisibility(View.GONE);
			eReaderViewOptionsView.setVisibility(View.VISIBLE);
			//初始化各个控件的数字
			eReaderViewLightSeekbar.setMax(225);
			eReaderViewLightSeekbar.setProgress(currentBrightLight - BrightnessSettings.MIN_BRIGHTNESS);
			eReaderViewZihaoTv.setText(floatFormat.format(fontscale)+"倍");
			eReaderViewJianjuTv.setText(floatFormat.format(linescale)+"倍");
			eReaderViewOptions.setImageResource(R.drawable.e_reader_yuedu_tubiao_zitishezhi2);
			YoYo.with(Techniques.SlideInUp)
					.duration(200)
					.interpolate(new AccelerateDecelerateInterpolator())
					.playOn(eReaderViewOptionsView);
		}
	}



	/**
	 * A tap on the overlay background outside the bars dismisses the menus; the method is bound
	 * both through ButterKnife and as the activity's OnClickListener.
	 */
	@OnClick(R.id.eReaderViewMenusLayout)
	@Override
	public void onClick(View v) {
		dismissMenus();
	}

	public void theFirstPage() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// A new dialog is built only when none is showing, so repeated calls while one is
				// open do nothing.
				if(dialogFirst == null || !dialogFirst.isShowing()){
					dialogFirst = new MaterialDialog.Builder(EReaderActivity.this).title("提示").theme(
							Theme.LIGHT).content("已经是第一页了,接着往后翻翻吧。").contentColorRes(
							R.color.e_reader_top_view_volor)
							.positiveText("确定")
							.positiveColorRes(R.color.e_reader_top_view_volor)
							.show();
				}
			}
		});

	}

	public void theLastPage() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(dialogLast == null || !dialogLast.isShowing()){
					dialogLast = new MaterialDialog.Builder(EReaderActivity.this).title("提示").theme(
							Theme.LIGHT).content("这本书已经是最后一页了,去看看其他书吧。").contentColorRes(
							R.color.e_reader_top_view_volor)
							.positiveText("确定").positiveColorRes(
							R.color.e_reader_top_view_volor)
							.show();
				}

			}
		});
	}

	/**
	 * Forwards the system result to PermissionHelper, which then calls one of the callback methods
	 * below.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override public void onPermissionGranted(@NonNull String[] permissionName) {
		isGrant = true;
	}

	/**
	 * A decline and a needed explanation both show the same dialog, and confirming it requests
	 * write access to external storage again.
	 */
	@Override public void onPermissionDeclined(@NonNull String[] permissionName) {
		new AlertDialog.Builder(this).setMessage("需要SDCard读写权限进行书籍下载," +
				"否则软件无法正常使用，请授予此权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				permissionHelper.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
			}
		}).create().show();
	}

	@Override public void onPermissionPreGranted(@NonNull String s) {
	}

	@Override public void onPermissionNeedExplanation(@NonNull String permissionName) {
		new AlertDialog.Builder(this).setMessage("需要SDCard读写权限进行书籍下载," +
				"否则软件无法正常使用，请授予此权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				permissionHelper.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
			}
		}).create().show();
	}

	@Override public void onPermissionReallyDeclined(@NonNull String permissionName) {

	}

	@Override public void onNoPermissionNeeded() {

	}

	private SharedPreferences historyPreferences;

	private void showPropDialog(String title, String content) {
	}

	private void showTipDialog(String title, String content) {
	}

	private void showPressDialog(String title, String content) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private OnLineBookMarkInfo markInfo = null;

	/**
	 * Returns early when the path is empty or the file cannot be created. When isEncode is set,
	 * the chapter title is formatted into an HTML heading block, and List.get throws if
	 * chapterIndex is outside the book's chapter list.
	 */
	public void createTmpFile(int chapterIndex, String fileName,boolean isFull,boolean isEncode,String data){
		if(TextUtils.isEmpty(fileName)){
			Log.e("TAG","文件路径为空");
			return;
		}
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("TAG","创建文件失败.");
				return;
			}
		}
		String chapterTitle = "";

		if(isEncode){
			chapterTitle = String.format("<div>\n" +
							"    <div style=\"margin: 5px 0;\">\n" +
							"        <div style=\"padding-bottom: 5px;\">\n" +
							"            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n" +
							"                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n" +
							"                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%s</h4> </span>\n" +
							"                </div>\n" +
							"            </div>\n" +
							"        </div>\n" +
							"    </div>\n" +
							"</div>\n",
					book.getChapters().get(chapterIndex).getTitle());
		}

		// FileWriter truncates an existing file and try-with-resources closes it; any IOException
		// during the write is swallowed, so the caller gets no signal that the write failed.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileName))) {

			// With isFull set, data is written as-is; otherwise the title block is wrapped in an
			// XML-declared HTML document.
			if (isFull) {
				bw.write(data);
			}else{
				bw.write(new StringBuffer()
						.append("<?xml version=")
						.append("\"")
						.append("1.0")
						.append("\"")
						.append(" encoding=")
						.append("\"")
						.append("utf-8")
						.append("\"")
						.append("?>")
						.append("<html><body>")
						.append("<h1>")
						.append(chapterTitle)
						.append("</h1>")
						.append((!isFull?"": data))
						.append("</body></html>")
						.toString());
			}
			bw.flush();
		} catch (IOException ex) {

		}
	}

	/**
	 * Saving on pause keeps the position when the app goes to the background, and it runs
	 * asynchronously so it does not block the UI thread.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveBookHistory();
	}

	/**
	 * Skipped when there is no book, auto-save is off, or the engine interface is null. An
	 * existing record is updated by book id, and a new one is inserted. Unlike exitRead, it does
	 * not tell the engine to exit.
	 */
	private void saveBookHistory() {
		if(book == null )
			return;
		if(engineConfig.isSaveBookAuto()){
			if(jniIntf != null){
				if(DataSupport
						.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid())){
					book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
					book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
					book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
					book.saveOrUpdateAsync("bookid = ?", book.getBookid())
							.listen(new SaveCallback() {
								@Override public void onFinish(boolean success) {
								}
							});
				}else{
					book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
					book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
					book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
					book.saveAsync().listen(new SaveCallback() {
						@Override public void onFinish(boolean success) {
							Log.e("ENGINE:", success ? "保存成功" : "保存失败");
						}
					});

				}
			}

		}
	}

	/**
	 * Both tabs get the same Bundle with the book id and current chapter index. isShowAD chooses
	 * which chapter-list fragment class is used. The adapter is rebuilt on each opening, so the
	 * lists start from the current chapter.
	 */
	private void openChapterList() {
		Bundle b = new Bundle();
		b.putString("bookid",book.getBookid());
		b.putInt("chapterindex", jniIntf.getCurrentChapterIndex());
		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter (getSupportFragmentManager(),
				FragmentPagerItems.with(this)
						.add("目录", isShowAD == true?EngineBook360ChapterFragment.class:EngineBookChapterFragment.class, b)
						.add("书签", EngineBookMarkFragment.class, b)
						.create());
		eReaderViewBookTitle.setText(book.getBookName());
		eReaderViewPager.setAdapter(adapter);
		eReaderViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					// On touch down the parent is asked not to intercept, so the drawer does not
					// take the pager's horizontal swipes; on touch up interception is allowed
					// again.
					case MotionEvent.ACTION_DOWN:{
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}
					break;
					case MotionEvent.ACTION_UP:{
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
					default:{

					}
					break;
				}
				// The event is passed to the pager's own handler and then reported as consumed.
				v.onTouchEvent(event);
				return true;
			}
		});
		eReaderViewTabLayout.setupWithViewPager(eReaderViewPager);

	}

	/**
	 * Closes the drawer, then picks a target. Both -1 in the current chapter does nothing. Both -1
	 * in another chapter jumps to that chapter's start. Anything else jumps to the exact position.
	 * For example, at chapter 2, (3,-1,-1) becomes gotoChapter(3,0,0), while (3,5,120) goes to
	 * node 5, offset 120.
	 */
	public void gotoChapter(final int chapterIndex, final int nodePos, final int charOffset){
		if(eReaderViewDrawerLayout != null){
			eReaderViewDrawerLayout.closeDrawers();
		}
		if((chapterIndex == jniIntf.getCurrentChapterIndex()) && (charOffset == -1) && (nodePos == -1)){
				Log.e("ENGINE:","DoNothing..");
		}else if( ((chapterIndex != jniIntf.getCurrentChapterIndex()) && (charOffset == -1) && (nodePos == -1)) ){
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					jniIntf.gotoChapter(chapterIndex,0,0);
				}
			});
		}else{
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					jniIntf.gotoChapter(chapterIndex,nodePos,charOffset);
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in this order: open menus, then the open drawer, then exitRead.
		// super.onKeyDown is skipped for back, so the default back handling is not started from
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(eReaderViewMenusLayout.getVisibility() == View.VISIBLE){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissMenus();
					}
				});
			}else{
				if(eReaderViewDrawerLayout.isDrawerOpen(Gravity.START)){
					eReaderViewDrawerLayout.closeDrawer(Gravity.START);
				}else{
					exitRead();
				}
			}
			return false;
		}return super.onKeyDown(keyCode, event);
	}

	public int getCurrentChapterIndex(){
		return jniIntf.getCurrentChapterIndex();
	}

	/**
	 * The view is made visible when the fade-in starts, so the animation can be seen;
	 * dismissLoadingView hides it only after its fade-out ends.
	 */
	public void showLoadingView(){
		YoYo.with(Techniques.FadeIn).duration(500).withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				eReaderLoadingView.setVisibility(View.VISIBLE);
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
		}).playOn(eReaderLoadingView);
	}

	/**
	 * Same as the overload above, but it sets the loading caption before fading in.
	 */
	public void showLoadingView(String message){
		avloadingTitleTV.setText(message);
		YoYo.with(Techniques.FadeIn).duration(500).withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				eReaderLoadingView.setVisibility(View.VISIBLE);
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
		}).playOn(eReaderLoadingView);
	}

	public void dismissLoadingView(){
		YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				eReaderLoadingView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).playOn(eReaderLoadingView);
	}

	/**
	 * 返回当前阅读的书籍
	 */
	public EngineEBookEntry getBook() {
		return book;
	}

	/**
	 * 判断章节首页是否有书签
	 */
	private void isFirstPageMarked() {
		boolean isMarked = false;
		List<OnLineBookMarkInfo> bookMarkInfos = DataSupport.where("bookid = ?", book.getBookid()).find(OnLineBookMarkInfo.class);
		do {
			if (bookMarkInfos == null || bookMarkInfos.isEmpty()) {
				break;
			}
			int currentPageNum = jniIntf.getCurrentPageNum();
			for (OnLineBookMarkInfo markInfo : bookMarkInfos) {
				if (markInfo.getChapterIndex() == jniIntf.getCurrentChapterIndex()) {
					if (currentPageNum == jniIntf.getPageNum(markInfo.getNodeIndex(), markInfo.getCharoffset())) {
						isMarked = true;
						break;
					}
				}
			}
		} while (false);
		if (isMarked) {
			eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
		} else {
			eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
		}
	}
}
