/*
 * Converts book and chapter records between the app's database entities, several network bean
 * shapes, a JSON chapter array and the reading engine's entry types, and also builds JSON request
 * bodies. The three builders from network beans (fromNetBook, fromRecommendShelfBook,
 * fromBookChaptersBean) each look up the book's content rule by id through LitePal and, when none
 * is found, create one from the source data and save it, so these calls write to the database.
 * Chapter converters always return a new list, and the list is empty for null or empty input.
 * Fields missing from the source are filled with fixed defaults, such as an empty save path and
 * empty content.
 */
package com.book.search.goodsearchbook.utils;

import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;
import com.mivaza.book.bean.Book360Bean;
import com.mivaza.book.bean.Chapter360Bean;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.apkfuns.logutils.LogUtils;
import org.litepal.crud.DataSupport;

public class BookEntryConverter {

    /**
     * Builds an engine book whose chapters are mapped one to one from the entity's chapter list.
     * When withChapter is true, the chapters are first loaded and stored back on the passed
     * entity, so the caller's object changes. Otherwise the list already set on the entity is
     * used, and getChapters must then return a list. All three reading position fields are set to
     * zero, so the result starts at the first chapter, node and character.
     */
    public static EngineEBookEntry toEngineBook(final DBBookEntry book, boolean withChapter) {
        EngineEBookEntry eEBookEntry = new EngineEBookEntry();
        eEBookEntry.setBookid(book.getBookId());
        eEBookEntry.setBookName(book.getBookname());
        eEBookEntry.setBookAuthor(book.getBookAuthor());
        if(withChapter){
            book.setChapters(book.loadChapters());
        }
        
        List<DBChapterEntry> chapterList = book.getChapters();
        List<EngineEChapterEntry> eEChapterEntries = new ArrayList<>();
        // Uses the same field mapping as toEngineChapters: the chapter URL becomes the cid, the
        // content becomes the short brief, pid is 0 and size is the string "1". A change to one
        // loop should be mirrored in the other.
        for (DBChapterEntry dbChapter : chapterList) {
            final EngineEChapterEntry eChapter = new EngineEChapterEntry();
            eChapter.setChapterPath(dbChapter.getChapterSavePath());
            eChapter.setCid(dbChapter.getChapterUrl());
            // The chapter index is cast down to int, as the engine stores it.
            eChapter.setIndex((int) dbChapter.getChapterIndex());
            eChapter.setPid(0);
            eChapter.setShortBrief(dbChapter.getChapterContent());
            eChapter.setSize("1");
            eChapter.setTitle(dbChapter.getChapterName());
            eChapter.setIsBuy(dbChapter.getIsbuy());
            eChapter.setIsVip(dbChapter.getIsvip());
            eEChapterEntries.add(eChapter);
        }
        eEBookEntry.setCurrentChapterIndex(0);
        eEBookEntry.setCurrentCharOffset(0);
        eEBookEntry.setCurrentNodeIndex(0);
        eEBookEntry.setChapters(eEChapterEntries);
        return eEBookEntry;
    }

    /**
     * Maps a list of chapter entities to engine chapters in the same order, without loading
     * anything. It has no null guard, so the list must not be null.
     */
    public static List<EngineEChapterEntry> toEngineChapters(List<DBChapterEntry> chapterList) {
        List<EngineEChapterEntry> eEChapterEntries = new ArrayList<>();

        for (DBChapterEntry dbChapter : chapterList) {
            EngineEChapterEntry eChapter = new EngineEChapterEntry();
            eChapter.setChapterPath(dbChapter.getChapterSavePath());
            eChapter.setCid(dbChapter.getChapterUrl());
            eChapter.setIndex((int) dbChapter.getChapterIndex());
            eChapter.setPid(0);
            eChapter.setShortBrief(dbChapter.getChapterContent());
            eChapter.setSize("1");
            eChapter.setTitle(dbChapter.getChapterName());
            eChapter.setIsBuy(dbChapter.getIsbuy());
            eChapter.setIsVip(dbChapter.getIsvip());
            eEChapterEntries.add(eChapter);
        }

        return eEChapterEntries;
    }




    /**
     * Copies the book fields and takes status from the finish flag. The now-status starts at 0. No
     * chapters are attached here.
     */
    public static DBBookEntry fromNetBook(NetBook netBook) {
        DBBookEntry dbBookEntry = new DBBookEntry();
        dbBookEntry.setBookId(netBook.getBookid());
        dbBookEntry.setBookname(netBook.getName());
        dbBookEntry.setBookAuthor(netBook.getAuthor());
        dbBookEntry.setBookCover(netBook.getCover());
        dbBookEntry.setStatus(netBook.getFinish());
        dbBookEntry.setBooknewestChapterUpdateTime(netBook.getNewestchapterupdatetime());
        dbBookEntry.setBooknowstatus(0);
        //检索规则库
        DBRuleEntry dbRuleEntry = null;
        // The rule id is turned into a string for the query argument. Any exception during the
        // lookup is logged and leaves the rule null, which sends control to the creation branch
        // below.
        try {
            dbRuleEntry = DataSupport.where("ruleid = ?", netBook.getSource().getRule().getId() + "").findFirst(DBRuleEntry.class);
        } catch (Exception e) {
            LogUtils.d("查找转码规则失败" + e.toString());
        }
        // Creates the rule from the source's rule and authorization fields and saves it. A later
        // conversion with the same rule id then finds this row instead of making another.
        if (null == dbRuleEntry) {
            dbRuleEntry = new DBRuleEntry();
            dbRuleEntry.setRuleId(netBook.getSource().getRule().getId());
            dbRuleEntry.setRuleName(netBook.getSource().getRule().getName());
            dbRuleEntry.setAuthName(netBook.getSource().getAuthorizename());
            dbRuleEntry.setAuthstatus(netBook.getSource().getAuthorize());
            dbRuleEntry.setRuleContent(netBook.getSource().getRule().getChapter_content_rule());
            dbRuleEntry.save();
        }
        dbBookEntry.setRule(dbRuleEntry);
        return dbBookEntry;
    }


    /**
     * Works like fromNetBook with two differences: no status is set, and the recommended book's
     * chapter beans are converted and attached through toChapterEntries.
     */
    public static DBBookEntry fromRecommendShelfBook(NetRecommendShelfBook.ResultBean recommod) {
        DBBookEntry dbBookEntry = new DBBookEntry();
        dbBookEntry.setBookId(recommod.getBookid());
        dbBookEntry.setBookname(recommod.getName());
        dbBookEntry.setBookAuthor(recommod.getAuthor());
        dbBookEntry.setBookCover(recommod.getCover());
        dbBookEntry.setBooknewestChapterUpdateTime(recommod.getNewestchapterupdatetime());
        dbBookEntry.setBooknowstatus(0);
        //检索规则库
        DBRuleEntry dbRuleEntry = null;
        try {
            dbRuleEntry = DataSupport.where("ruleid = ?", recommod.getSource().getRule().getId() + "").findFirst(DBRuleEntry.class);
        } catch (Exception e) {
            LogUtils.d("查找转码规则失败" + e.toString());
        }
        if (null == dbRuleEntry) {
            dbRuleEntry = new DBRuleEntry();
            dbRuleEntry.setRuleId(recommod.getSource().getRule().getId());
            dbRuleEntry.setRuleName(recommod.getSource().getRule().getName());
            dbRuleEntry.setAuthName(recommod.getSource().getAuthorizename());
            dbRuleEntry.setAuthstatus(recommod.getSource().getAuthorize());
            dbRuleEntry.setRuleContent(recommod.getSource().getRule().getChapter_content_rule());
            dbRuleEntry.save();
        }

        dbBookEntry.setChapters(toChapterEntries(recommod.getBookchapters()));
        dbBookEntry.setRule(dbRuleEntry);

        return dbBookEntry;
    }

    /**
     * Same rule lookup and creation as the other builders, but neither status nor chapters are
     * set.
     */
    public static DBBookEntry fromBookChaptersBean(BookChaptersBean.ResultBean result) {
        DBBookEntry dbBookEntry = new DBBookEntry();
        dbBookEntry.setBookId(result.getBookid());
        dbBookEntry.setBookname(result.getName());
        dbBookEntry.setBookAuthor(result.getAuthor());
        dbBookEntry.setBookCover(result.getCover());
        dbBookEntry.setBooknewestChapterUpdateTime(result.getNewestchapterupdatetime());
        dbBookEntry.setBooknowstatus(0);
        //检索规则库
        DBRuleEntry dbRuleEntry = null;
        try {
            dbRuleEntry = DataSupport.where("ruleid = ?", result.getSource().getRule().getId() + "").findFirst(DBRuleEntry.class);
        } catch (Exception e) {
            LogUtils.d("查找转码规则失败" + e.toString());
        }
        if (null == dbRuleEntry) {
            dbRuleEntry = new DBRuleEntry();
            dbRuleEntry.setRuleId(result.getSource().getRule().getId());
            dbRuleEntry.setRuleName(result.getSource().getRule().getName());
            dbRuleEntry.setAuthName(result.getSource().getAuthorizename());
            dbRuleEntry.setAuthstatus(result.getSource().getAuthorize());
            dbRuleEntry.setRuleContent(result.getSource().getRule().getChapter_content_rule());
            dbRuleEntry.save();
        }

        dbBookEntry.setRule(dbRuleEntry);

        return dbBookEntry;
    }

    /**
     * Both the row id and the chapter id come from the bean's id. Size, VIP flag, VIP fee and
     * bought flag are copied from the bean, while the save path and content start empty.
     */
    public static List<DBChapterEntry> toChapterEntries(List<ChapterBean> chapters) {
        List<DBChapterEntry> dbChapters = new ArrayList<>();
        if (null == chapters || chapters.isEmpty()) {
            return dbChapters;
        }
        for (ChapterBean ch : chapters) {
            final DBChapterEntry ce = new DBChapterEntry();
            ce.setId(ch.getId());
            ce.setChapterid(ch.getId());
            ce.setChapterSavePath("");
            ce.setChapterIndex(ch.getChapteindex());
            ce.setBookId(ch.getBookid());
            ce.setChapterContent("");
            ce.setSize(ch.getSize());
            ce.setChapterName(ch.getName());
            ce.setChapterUrl(ch.getChapterurl());
            ce.setChapteruleid(ch.getChapteruleid());
            ce.setIsvip(ch.getIsvip());
            ce.setVipfee(ch.getVipfee());
            ce.setIsbuy(ch.getIsbuy());
            dbChapters.add(ce);
        }
        return dbChapters;
    }
    /**
     * Serializes the map with Gson and sends it as a UTF-8 JSON body. A null map gives a body with
     * empty content.
     */
    public static RequestBody buildJsonBody(java.util.Map<String, ?> params) {
        String content ="";
        Gson gson =new Gson();
        if (params!=null){
            content = gson.toJson(params);
        }
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
    }

    /**
     * Takes sid and site from the bean's source. Status is 0 when the status text contains "连载"
     * (serializing) and 1 otherwise, so "连载中" gives 0 and "完结" gives 1. Chapters come from
     * chaptersFrom360Book.
     */
    public static DBBookEntry from360Book(Book360Bean bookBean) {
        DBBookEntry book = new DBBookEntry();
        book.setBookId(bookBean.getBookid());
        book.setBookname(bookBean.getTitle());
        book.setBookAuthor(bookBean.getAuthor());
        book.setBookCover(bookBean.getCover());
        book.setBooknewestChapterUpdateTime(bookBean.getNewschaptertime());
        book.setSid(bookBean.getSource().getSid());
        book.setSite(bookBean.getSource().getHost());
        book.setChapters(chaptersFrom360Book(bookBean));
        book.setStatus(bookBean.getStatus().contains("连载")?0:1);
        book.setBooknowstatus(0);
        return book;
    }

    /**
     * The chapter's index serves as row id, chapter id and chapter index alike. Every chapter gets
     * the book's id and the source host, size 1, VIP fee 0 and bought flag 1.
     */
    public static List<DBChapterEntry> chaptersFrom360Book(Book360Bean bookBean) {
        List<Chapter360Bean> chapters = bookBean.getChaptersList();
        List<DBChapterEntry> dbChapters =new ArrayList<>();
        if (null == chapters || chapters.isEmpty()) {
            return dbChapters;
        }
        for (Chapter360Bean ch : chapters) {
            final DBChapterEntry ce = new DBChapterEntry();
            ce.setId(ch.getIndex());
            ce.setChapterid(ch.getIndex());
            ce.setChapterSavePath("");
            ce.setChapterIndex(ch.getIndex());
            ce.setBookId(bookBean.getBookid());
            ce.setChapterContent("");
            ce.setSize(1);
            ce.setChapterName(ch.getTitle());
            ce.setChapterUrl(ch.getUrl());
            ce.setIsvip(ch.getVip());
            ce.setVipfee(0);
            ce.setIsbuy(1);
            ce.setHost(bookBean.getSource().getHost());
            dbChapters.add(ce);
        }
        return dbChapters;
    }

    /**
     * Each array element must be a JSON object with "index", "title" and "url" members. A missing
     * member makes get return null, and the following call throws. Unlike the bean converters,
     * this one sets no row id.
     */
    public static List<DBChapterEntry> chaptersFromJson(String id,JsonArray chapters) {
        List<DBChapterEntry> dbChapters =new ArrayList<>();
        if (null == chapters || chapters.size()==0) {
            return dbChapters;
        }
        for (JsonElement data : chapters) {
            JsonObject ch =data.getAsJsonObject();
            final DBChapterEntry ce = new DBChapterEntry();
            ce.setChapterid(ch.get("index").getAsInt());
            ce.setChapterSavePath("");
            ce.setChapterIndex(ch.get("index").getAsInt());
            ce.setBookId(ch.get("index").getAsString());
            ce.setBookId(id);
            ce.setChapterContent("");
            ce.setSize(1);
            ce.setChapterName(ch.get("title").getAsString());
            String url = ch.get("url").getAsString();
            ce.setChapterUrl(url);
            // java.net.URI.create throws IllegalArgumentException on a malformed URL, which ends
            // the whole conversion. A URL without a host stores null.
            ce.setHost(URI.create(url).getHost());
            ce.setIsvip(0);
            ce.setVipfee(0);
            ce.setIsbuy(1);
            dbChapters.add(ce);
        }
        return dbChapters;
    }

    /**
     * Works like chaptersFrom360Book, except that the book id is passed in and the host is parsed
     * from each chapter's own URL. Android's Uri.parse does not throw, and getHost gives null for
     * a URL without a host.
     */
    public static List<DBChapterEntry> chaptersFrom360Chapters(String bookId, List<Chapter360Bean> chapters) {
        List<DBChapterEntry> dbChapters =new ArrayList<>();
        if (null == chapters || chapters.isEmpty()) {
            return dbChapters;
        }
        for (Chapter360Bean ch : chapters) {
            final DBChapterEntry ce = new DBChapterEntry();
            ce.setId(ch.getIndex());
            ce.setChapterid(ch.getIndex());
            ce.setChapterSavePath("");
            ce.setChapterIndex(ch.getIndex());
            ce.setBookId(bookId);
            ce.setChapterContent("");
            ce.setSize(1);
            ce.setChapterName(ch.getTitle());
            ce.setChapterUrl(ch.getUrl());
            ce.setIsvip(ch.getVip());
            ce.setVipfee(0);
            ce.setIsbuy(1);
            ce.setHost(Uri.parse(ch.getUrl()).getHost());
            dbChapters.add(ce);
        }
        return dbChapters;
    }
}
