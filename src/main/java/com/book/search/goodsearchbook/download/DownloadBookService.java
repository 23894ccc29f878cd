/*
 * Runs a bound download service that fetches the unsaved chapters of queued books one book at a
 * time and records each saved chapter's file path in the database. Clients talk to it through a
 * Messenger: they register, enqueue, cancel, pause or resume, and receive progress bundles plus
 * plain signals when a book starts (-1), the queue empties (-2) or a pause happens (-3). The head
 * of the static queue is the book being downloaded; every network callback checks that its book is
 * still queued, so cancelled work is ignored. States stored in the book table are 0 stopped, 2
 * downloading, 3 finished and 4 error, and unbinding resets any 1 or 2 back to 0.
 */
package com.book.search.goodsearchbook.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.utils.CharsetDetector;
import com.book.search.goodsearchbook.utils.HtmlUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.tools.HeaderUtils;
import com.yanzhenjie.nohttp.tools.IOUtils;
import com.google.gson.JsonObject;
import com.welreza.commlibrary.network.GsonRequest;
import com.welreza.commlibrary.utils.NetworkUtils;
import com.welreza.commlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.litepal.crud.DataSupport;

public class DownloadBookService extends Service {
	/**
	 * Shared request queue for the current book; each turn replaces it with a new one, and finish,
	 * cancel and unbind stop it.
	 */
	private static RequestQueue downloader;

	/**
	 * Book ids waiting to download; the head is the one in progress, and finishTurn or
	 * cancelDownload polls it off before the next starts.
	 */
	private static LinkedBlockingQueue<String> downloadQueue = new LinkedBlockingQueue<>();

	/**
	 * Reply Messengers of registered clients; every broadcast goes to each of them.
	 */
	ArrayList<Messenger> clients = new ArrayList<>();
	private Messenger messenger;
	/**
	 * 暂停期间先暂存已下载的章节,恢复后再保存.
	 */
	private boolean deferSave;
	/**
	 * 本轮有章节未能下载或保存,结束时记为出错(4)而非完成(3).
	 */
	private boolean chapterFailed;


	public DownloadBookService() {
		messenger = new Messenger(new ServiceHandler());
		deferSave = false;
		pendingChapters = new HashMap<>();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	/**
	 * 开始下载,仅用在序列最前一本书
	 */
	protected void startDownload(String bookid) {
		// Without a network the book is marked as an error (4) and dropped, and the next book
		// starts at once, so several books can fail in a row from one call.
		if (!NetworkUtils.isConnected(this)) {
			ToastUtils.show(this, "请检查网络.");
			notifyState(bookid, 4);
			downloadQueue.poll();
			processNext();
			return;
		} else {
			notifyState(bookid, 2);
		}
		// Only chapters whose save path is still empty are fetched, so a restarted book resumes
		// where it stopped.
		DBBookEntry bookfind = DataSupport.where("bookid=?", bookid)
				.findFirst(DBBookEntry.class);
		final List<DBChapterEntry> chapters = DataSupport
				.where("bookid=? AND chaptersavepath==?", bookid, "").find(
						DBChapterEntry.class);

		// Books with no sid are fetched through their stored rule, and books with a sid take the
		// plain path that parses pages by host.
		if (TextUtils.isEmpty(bookfind.getSid())) {
			DBRuleEntry rule = bookfind.loadRule();
			int authstatus = rule.getAuthstatus();
			final boolean isauth = authstatus == 1;
			final String rulecontent = rule.getRuleContent();
			downloadChapters(bookid, chapters, rulecontent, isauth);

		} else {
			startDownloadPlainBook(bookid, chapters);
		}

	}

	private void downloadChapters(final String bookid,
			final List<DBChapterEntry> chapters, final String ruleContent,
			final boolean isauth) {
		// Does nothing if the book was removed from the queue before the turn began.
		if (!isQueued(bookid)) {
			return;
		}
		downloader = NoHttp.newRequestQueue();
		chapterFailed = false;
		// Indexes of chapters with a request in flight; each onFinish removes its index, and the
		// last removal ends the turn.
		final Set<Integer> indexes = new HashSet<Integer>();
		downloadCount = chapters.size();
		for (int index = 0; index<chapters.size(); index++) {
			final DBChapterEntry chapter = chapters.get(index);
			if (isauth) {
				int isvip = chapter.getIsvip();
				int vipfee = chapter.getVipfee();
				// A chapter is fetched if it is not vip, has no fee, or was bought. With chapters
				// 0 and 1 free and 2 paid and unbought, requests go out for 0 and 1, downloadCount
				// becomes 2 and the loop stops, so no later chapter is requested.
				if ((isvip == 0 || vipfee == 0 || (isvip != 0 && chapter
						.getIsbuy() == 1))) {
					indexes.add(index);
				} else {
					// 遇到付费章节中断
					downloadCount = index;
					break;
				}
				// Authorized chapters come from the app's own API as JSON, signed with a
				// timestamp, the app key and the package name.
				String chapterurl = ApiUtils.getBaseUrl(this)
						+ "app/searchbook/getchaptercontent";

				Request request = new GsonRequest<JsonObject>(
						chapterurl, JsonObject.class);
				String timestamp = ApiUtils.getTimestamp();
				request.add("time", timestamp);

				request.add(
						"sign",
						ApiUtils.signRequest(this,
								timestamp));
				request.add("appkey",
						getString(R.string.APPKEY));
				request.add("chapterid", chapter.getChapterid());
				request.add("appid",getPackageName());
				// The chapter's list index is passed as the request's what, so callbacks can tell
				// chapters apart and remove them from indexes.
				downloader.add(index, request,  new OnResponseListener<JsonObject>() {

					@Override
					public void onStart(int what) {

					}

					@Override
					public void onSucceed(int what, Response<JsonObject> response) {
						if (isQueued(bookid)) {
							try {
								JsonObject body = response.get();
								// The chapter text is read from the "result" field. Any exception
								// while reading or saving it counts as a failed chapter, and the
								// book then ends in state 4.
								String chapterContent = body.get("result")
										.getAsString();
								String savePath;
								savePath = HtmlUtils.saveHtmlFile(DownloadBookService.this,
										bookid, chapter.getChapterIndex()+"",
										chapterContent);

								saveChapter(savePath, chapter);

							} catch (Exception e) {
								LogUtils.d(e.toString());
								chapterFailed = true;
							}
						}
					}

					@Override
					public void onFailed(int what, Response<JsonObject> response) {
						chapterFailed = true;
					}

					@Override
					public void onFinish(int what) {
						if (!isQueued(bookid)) return;
						// Sends progress only on indexes 0, 5, 10 and so on, so clients are not
						// flooded with one update per chapter.
						if (what % 5 == 0) {
							notifyState(bookid, 2);
						}
						indexes.remove(what);
						if (indexes.isEmpty()) {
							finishTurn(bookid);
						}
					}
				});

			} else {
				// A chapter of size 0 gets a file holding only its name, written at once with no
				// request, and its index is not added to indexes.
				if (chapter.getSize() == 0) {
					String savePath = HtmlUtils
							.getChapterFile(this, chapter.getBookId(),
									chapter.getChapterIndex()).toString();
					HtmlUtils.writeXmlFile(chapter.getChapterName(),
							savePath);
				} else {
					indexes.add(index);
					TextRequest request = new TextRequest(
							chapter.getChapterUrl());
					downloader.add(index, request, new OnResponseListener<String>() {

						@Override
						public void onStart(int what) {

						}

						@Override
						public void onSucceed(int what, Response<String> response) {
							if (isQueued(bookid)) {
								String savePath;
								String body = response.get();
								savePath = HtmlUtils.writeChapterHtml(
										DownloadBookService.this,
										chapter.getBookId(), chapter
												.getChapterIndex(),
										chapter.getChapterName(),
										HtmlUtils.extractText(
												body,
												ruleContent,
												chapter.getChapteruleid() == 23));
								saveChapter(savePath, chapter);
							}
						}

						@Override
						public void onFailed(int what, Response<String> response) {
							chapterFailed = true;
						}

						@Override
						public void onFinish(int what) {
							if (isQueued(bookid)) {
								if (what % 5 == 0) {
									notifyState(bookid, 2);
								}
								indexes.remove(what);
								if (indexes.isEmpty()) {
									finishTurn(bookid);
								}
							}
						}
					});
				}
			}
		}
		// nothing left to fetch (the next unsaved chapter is paid): the turn ends as a finished one does
		if (indexes.isEmpty()) {
			finishTurn(bookid);
		}
	}

	private void startDownloadPlainBook(final String bookid,
	                                     final List<DBChapterEntry> chapters) {
		if (!isQueued(bookid)) {
			return;
		}
		downloader = NoHttp.newRequestQueue();
		chapterFailed = false;
		final Set<Integer> indexes = new HashSet<>();
		for (int index = 0; index<chapters.size(); index++) {
			final DBChapterEntry chapter = chapters.get(index);
			if (chapter.getSize() == 0) {
				String savePath = HtmlUtils
						.getChapterFile(this, chapter.getBookId(),
								chapter.getChapterIndex()).toString();
				HtmlUtils.writeXmlFile(chapter.getChapterName(),
						savePath);
			} else {
				indexes.add(index);
				TextRequest request = new TextRequest(
						chapter.getChapterUrl());
				downloader.add(index, request, new OnResponseListener<String>() {

					@Override
					public void onStart(int what) {

					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						if (isQueued(bookid)) {
							String savePath;
							String body = response.get();
							// The chapter URL's host picks how parseContent reads the page.
							Uri uri = Uri.parse(chapter.getChapterUrl());
							savePath = HtmlUtils.writeChapterHtml(DownloadBookService.this,
									bookid, chapter.getChapterIndex(),
									chapter.getChapterName(),
									HtmlUtils.parseContent(DownloadBookService.this,
											body, uri.getHost()));
							saveChapter(savePath, chapter);
						}
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						// Failures are logged and mark the turn as failed, but onFinish still runs
						// and removes the index, so the book still finishes.
						LogUtils.d(response.get());
						chapterFailed = true;
					}

					@Override
					public void onFinish(int what) {
						if (isQueued(bookid)) {
							if (what % 5 == 0) {
								notifyState(bookid, 2);
							}
							indexes.remove(what);
							if (indexes.isEmpty()) {
								finishTurn(bookid);
							}
						}
					}
				});
			}
		}
		// nothing left to fetch: the turn ends as a finished one does
		if (indexes.isEmpty()) {
			finishTurn(bookid);
		}
	}



	/**
	 * Ends the book's turn: state 3 and the notification, or state 4 when a chapter failed, and the
	 * next book in the queue.
	 */
	private void finishTurn(String bookid) {
		// Stops this book's requests, reports 4 if any chapter failed or 3 with a notification
		// otherwise, removes the book from the head and starts the next.
		downloader.stop();
		notifyState(bookid, chapterFailed ? 4 : 3);
		if (!chapterFailed) showCompleteNotification(bookid);
		downloadQueue.poll();
		processNext();
	}

	/**
	 * An id already queued is not added twice. Processing starts only when the queue holds exactly
	 * one entry after the put; otherwise the book waits behind the current head.
	 */
	private void enqueue(String bookid) {
		try {
			if (!downloadQueue.contains(bookid)) {
				downloadQueue.put(bookid);
			}
			if (downloadQueue.size() == 1) {
				processNext();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the head book, then tells clients with -1; with an empty queue it sends -2 instead.
	 * Message.obtain(msg) makes a copy for each client, because one Message cannot be sent twice.
	 */
	private void processNext() {
		String peek = downloadQueue.peek();
		if (peek != null) {
			startDownload(peek);
			Message msg = Message.obtain(null, -1);
			for (Messenger m : clients) {
				try {
					m.send(Message.obtain(msg));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		} else {
			Message msg = Message.obtain(null, -2);
			for (Messenger m : clients) {
				try {
					m.send(Message.obtain(msg));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Always polls the head, whatever bookid is, so callers use it only for the book being
	 * downloaded; clients then get state 0 with -1 in place of both counts.
	 */
	private void cancelDownload(String bookid) {
		downloadQueue.poll();
		if (downloader != null) {
			downloader.cancelAll();
			downloader.stop();
		}
		sendStateAndProgress(bookid, 0, -1, -1);
	}

	/**
	 * Progress is counted from the database: with 40 of 100 chapters holding a save path, clients
	 * get chapterIndex 40 and chapterCount 100.
	 */
	private void notifyState(String bookid, int state) {
		int chapterIndex = DataSupport
				.where("bookid=? AND chaptersavepath!=?", bookid, "")
				.count(DBChapterEntry.class);
		int chapterCount = DataSupport.where("bookid=?", bookid).count(
				DBChapterEntry.class);
		sendStateAndProgress(bookid, state, chapterIndex, chapterCount);
	}

	private void sendStateAndProgress(String bookid, int state,
			int chapterIndex, int chapterCount) {
		sendProgress(bookid, state, chapterIndex, chapterCount);
		// Sends to clients first, then stores the same state on the book row.
		updateState(bookid, state);
	}

	private void sendProgress(String bookid, int state, int chapterIndex,
			int chapterCount) {
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		b.putString("bookid", bookid);
		b.putInt("stateDownload", state);
		b.putInt("chapterIndex", chapterIndex);
		b.putInt("chapterCount", chapterCount);
		msg.setData(b);
		for (Messenger m : clients) {
			try {
				m.send(Message.obtain(msg));
			} catch (RemoteException e) {
				LogUtils.d(e);
			}
		}
	}

	private void updateState(String bookid, int state) {
		ContentValues values = new ContentValues();
		values.put("statedownload", state);
		DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", bookid);
	}

	private void showCompleteNotification(String bookid) {
		// The book row must exist; get(0) on an empty result throws.
		DBBookEntry entry = DataSupport
				.where("bookid=?", bookid).find(DBBookEntry.class).get(0);
// 创建一个 Notification。
		Notification noti = new NotificationCompat.Builder(this)
				.setAutoCancel(true).setSmallIcon(R.mipmap.reader_logo)
				.setTicker("缓存完成").setContentTitle("缓存完成")
				.setContentText(entry.getBookname())
				.setDefaults(Notification.DEFAULT_ALL).build();
// 获取 NotificationManager 服务。
		NotificationManager nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
// 通知 Android 系统显示 Notification。
		nm.notify(new Random().nextInt(), noti);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// 取消所有去重置状态,等待下次开启
		if (downloader != null) {
			downloader.cancelAll();
			downloader.stop();
		}
		downloadQueue.clear();
		ContentValues values = new ContentValues();
		values.put("statedownload", 0);

		DataSupport.updateAll(DBBookEntry.class, values,
				"statedownload=? or statedownload=?", 2 + "", 1 + "");
		return super.onUnbind(intent);
	}

	/**
	 * Runs on the thread whose Looper built the handler, so client commands are handled one at a
	 * time.
	 */
	class ServiceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 注册客户端
			case 0:
				clients.add(msg.replyTo);
				break;

			// 注销客户端
			case 1:
				clients.remove(msg.replyTo);
				break;

			// 加入下载队列
			case 2:
				String bookid = msg.getData().getString("bookid");
				enqueue(bookid);
				break;
			// 取消当前下载
			case 3:
				String cancelBookid = msg.getData().getString("bookid");
				cancelDownload(cancelBookid);
				processNext();
				break;
			// 取消指定书籍
			case 4:
				String removeBookid = msg.getData().getString("bookid");
				// Cancels and moves on only when the book is the head; a book still waiting is
				// simply taken out of the queue.
				String peek = downloadQueue.peek();
				if (peek != null && peek.equals(removeBookid)) {
					cancelDownload(removeBookid);
					processNext();
				} else {
					downloadQueue.remove(removeBookid);
				}
				break;
			// 暂停
			case -3:
				// Saves arriving after a pause are held in pendingChapters until resume, instead
				// of being written to the database.
				deferSave = true;
				String pauseBookid = msg.getData().getString("bookid");
				String pauseHead = downloadQueue.peek();
				if (pauseHead != null && pauseHead.equals(pauseBookid)) {
					cancelDownload(pauseBookid);
					processNext();
				} else {
					downloadQueue.remove(pauseBookid);
				}
				Message pausedMsg = Message.obtain(null,
						-3);
				for (Messenger m : clients) {
					try {
						m.send(Message.obtain(pausedMsg));
					} catch (RemoteException e) {
						LogUtils.d(e);
					}
				}
				break;
			// 恢复
			case -4:
				deferSave = false;
				// Clears the flag first so that savePending's calls to saveChapter write through
				// instead of holding the chapters again.
				savePending();
				break;

			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Number of chapters requested this turn, cut to the index of the first paid chapter that
	 * stops the loop.
	 */
	int downloadCount;
	/**
	 * Held chapters keyed by save path; a second save to the same path replaces the earlier entry.
	 */
	Map<String, DBChapterEntry> pendingChapters;

	class TextRequest extends StringRequest {

		public TextRequest(String url) {
			super(url);
		}

		/**
		 * Empty bodies become "". The charset comes from the Content-Type header and falls back to
		 * detection from the bytes when the header names none.
		 */
		@Override
		public String parseResponse(Headers response, byte[] rawData)
				throws Exception {
			if (rawData == null || rawData.length == 0) {
				return "";
			}
			String charset = HeaderUtils.parseHeadValue(response.getContentType(),
					"charset", "");
			if (TextUtils.isEmpty(charset)) {
				charset = CharsetDetector.detectCharset(rawData);
			}
			return IOUtils.toString(rawData, charset);
		}

	}

	/**
	 * Static, so other classes can ask whether a book is waiting or downloading.
	 */
	public static boolean isQueued(String bookid) {
		return downloadQueue.contains(bookid);
	}

	private void saveChapter(String savePath, DBChapterEntry chapter) {
		// An empty path means the file was not written, and it counts as a chapter failure.
		if (TextUtils.isEmpty(savePath)) {
			chapterFailed = true;
			return;
		}
		if (deferSave) {
			pendingChapters.put(savePath, chapter);
			return;

		} else {
			chapter.setChapterSavePath(savePath);
			try {
				// The row is matched by chapter URL; a database error is only logged and does not
				// mark the turn as failed.
				chapter.saveOrUpdate("chapterUrl = ?", chapter.getChapterUrl());
			} catch (Exception e) {
				LogUtils.d(e);
			}
		}

	}

	private void savePending() {
		for (String savePath : pendingChapters.keySet()) {
			DBChapterEntry chapter = pendingChapters.get(savePath);
			saveChapter(savePath, chapter);
		}

	}
}
