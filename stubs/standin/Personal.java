// Part of the API stand-in (see ApiServer): the calls of the 我的 tab's screens. Per user it keeps the task rewards
// claimed, the read time, reads and finished books that the reader reported, the cloud shelf (from addbookshelf),
// the messages the server sent the user (receipts of rewards, feedback and appeals), the notify switches, and the
// feedback and appeals sent (those sent signed out are kept too). The tasks are the catalogue's; their state is
// computed from the user's record and claims: a claim is once a day, the reading task needs 30 minutes read today.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

class Personal implements ApiServer.Area {
    private static final long READ_TASK_SECONDS = 30 * 60;

    /** What one user (or, under "", nobody signed in) did. */
    static class State {
        final Map<String, String> claimed = new HashMap<>();          // task id -> day claimed
        final Map<String, Long> readTimeByDay = new HashMap<>();      // day -> seconds read
        final Map<String, JsonObject> reads = new LinkedHashMap<>();  // book id -> {readnum, readtime, over}
        final Set<String> shelf = new LinkedHashSet<>();              // book ids, in the order added
        final JsonArray messages = new JsonArray();
        final List<String> feedback = new ArrayList<>();
        final List<String> appeals = new ArrayList<>();
    }

    private final ApiServer api;
    final Map<String, State> states = new HashMap<>();

    Personal(ApiServer api) {
        this.api = api;
    }

    State state(JsonObject user) {
        String id = user == null ? "" : user.get("id").getAsString();
        if (!states.containsKey(id)) states.put(id, new State());
        return states.get(id);
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        Matcher m;
        String today = LocalDate.now().toString();
        if (path.equals("/app/usertask/index")) return ApiServer.ok(tasks(user, today));
        if (path.equals("/app/usertask/donetask") || path.equals("/app/usertask/getrewards")) {
            if (user == null) return ApiServer.status(401, "未登录");
            return claim(user, ApiServer.text(ApiServer.json(body), "taskid"), today);
        }
        if ((m = ApiServer.match(path, "/app/searchbook/readbook/bookid/([^/]+)")) != null) {
            if (user == null || !api.books.containsKey(m.group(1))) return ApiServer.status(200, "成功");
            JsonObject read = read(user, m.group(1), today);
            read.addProperty("readnum", read.get("readnum").getAsInt() + 1);
            return ApiServer.status(200, "成功");
        }
        if (path.equals("/app/usercenter/updatereadtime")) {
            if (user == null) return ApiServer.status(401, "未登录");
            JsonObject sent = ApiServer.json(body);
            if (!user.get("id").getAsString().equals(ApiServer.text(sent, "userid"))) return ApiServer.status(400, "用户不符");
            long seconds = Math.max(0, sent.has("readtime") ? sent.get("readtime").getAsLong() : 0);
            JsonObject read = read(user, ApiServer.text(sent, "bookid"), today);
            read.addProperty("readtime", read.get("readtime").getAsLong() + seconds);
            State state = state(user);
            state.readTimeByDay.put(today, state.readTimeByDay.getOrDefault(today, 0L) + seconds);
            user.addProperty("readtotaltime", user.get("readtotaltime").getAsLong() + seconds);
            return ApiServer.status(200, "成功");
        }
        if (path.equals("/app/usercenter/readover")) {
            if (user == null) return ApiServer.status(401, "未登录");
            read(user, ApiServer.text(ApiServer.json(body), "bookid"), today).addProperty("over", 1);
            return ApiServer.status(200, "成功");
        }
        if (path.equals("/app/usercenter/readcourse")) {
            return user == null ? ApiServer.status(401, "未登录") : ApiServer.ok(readCourse(user));
        }
        if ((m = ApiServer.match(path, "/app/searchbook/addbookshelf/bookid/([^/]+)")) != null) {
            if (user == null) return ApiServer.status(401, "未登录");
            if (!api.books.containsKey(m.group(1))) return ApiServer.status(404, "书籍不存在");
            state(user).shelf.add(m.group(1));
            user.addProperty("bookcount", state(user).shelf.size());
            return ApiServer.status(200, "成功");
        }
        if (path.equals("/app/usercenter/getuserbookshelf")) {
            if (user == null) return ApiServer.status(401, "未登录");
            JsonArray result = new JsonArray();
            for (String bookid : state(user).shelf) result.add(api.netBook(api.books.get(bookid)));
            return ApiServer.ok(result);
        }
        if (path.equals("/app/searchbook/getnotifymsg")) {
            return ApiServer.ok(user == null ? new JsonArray() : state(user).messages);
        }
        if ((m = ApiServer.match(path, "/app/usercenter/autonotify(freebook|bookshelf|msg)")) != null) {
            if (user == null) return ApiServer.status(401, "未登录");
            String field = "autonotify" + m.group(1) + (m.group(1).equals("freebook") ? "update" : "");
            user.addProperty(field, ApiServer.json(body).get("status").getAsInt());
            return ApiServer.status(200, "成功");
        }
        if (path.equals("/app/searchbook/adddfeedback") || path.equals("/app/searchbook/addshensu")) {
            String msg = ApiServer.text(ApiServer.json(body), "msg");
            boolean feedback = path.endsWith("feedback");
            if (msg.trim().isEmpty()) return ApiServer.status(400, feedback ? "反馈信息不能为空" : "申诉信息不能为空");
            (feedback ? state(user).feedback : state(user).appeals).add(msg);
            if (user != null) message(user, feedback ? "反馈已收到" : "申诉已收到", feedback ? "感谢您的反馈，我们会尽快处理。" : "您的申诉已提交，我们会尽快核实处理。");
            return ApiServer.status(200, "成功");
        }
        return null;
    }

    /** The catalogue's tasks with done for the user: a reward claimed today, or a recharge or VIP the user has. */
    private JsonArray tasks(JsonObject user, String today) {
        JsonArray result = new JsonArray();
        for (JsonElement element : api.catalogue.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            String id = task.get("id").getAsString();
            boolean done = user != null && (today.equals(state(user).claimed.get(id))
                    || id.equals("2") && user.get("amount").getAsDouble() > 0
                    || id.equals("3") && user.get("vip").getAsInt() > 0);
            task.addProperty("done", done ? 1 : 0);
            result.add(task);
        }
        return result;
    }

    private JsonObject claim(JsonObject user, String taskid, String today) {
        JsonObject task = null;
        for (JsonElement element : api.catalogue.getAsJsonArray("tasks")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(taskid)) task = element.getAsJsonObject();
        }
        State state = state(user);
        if (task == null) return ApiServer.status(404, "任务不存在");
        if (today.equals(state.claimed.get(taskid))) return ApiServer.status(400, "今日已领取");
        if (taskid.equals("2") || taskid.equals("3")) return ApiServer.status(400, "任务未完成");
        if (taskid.equals("4") && state.readTimeByDay.getOrDefault(today, 0L) < READ_TASK_SECONDS) {
            return ApiServer.status(400, "今日阅读未满30分钟");
        }
        state.claimed.put(taskid, today);
        int tickets = task.get("tickets").getAsInt();
        user.addProperty("giveticket", user.get("giveticket").getAsInt() + tickets);
        message(user, "任务奖励", "完成任务「" + task.get("title").getAsString() + "」，获得" + tickets + "书券。");
        return ApiServer.status(200, "领取成功");
    }

    /** The user's record of a book read (made on the first report), and today as a day read. */
    private JsonObject read(JsonObject user, String bookid, String today) {
        State state = state(user);
        state.readTimeByDay.putIfAbsent(today, 0L);
        if (!state.reads.containsKey(bookid)) {
            JsonObject read = new JsonObject();
            read.addProperty("readnum", 0);
            read.addProperty("readtime", 0L);
            read.addProperty("over", 0);
            state.reads.put(bookid, read);
        }
        return state.reads.get(bookid);
    }

    private JsonObject readCourse(JsonObject user) {
        State state = state(user);
        int over = 0;
        long total = 0;
        JsonArray books = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : state.reads.entrySet()) {
            JsonObject read = entry.getValue();
            over += read.get("over").getAsInt();
            total += read.get("readtime").getAsLong();
            JsonObject item = new JsonObject();
            item.add("readnum", read.get("readnum"));
            item.add("readtime", read.get("readtime"));
            JsonObject book = api.books.get(entry.getKey());
            if (book != null) {
                JsonObject info = new JsonObject();
                info.add("name", book.get("name"));
                item.add("bookinfo", info);
            }
            books.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("readdays", state.readTimeByDay.size());
        result.addProperty("reading", state.reads.size() - over);
        result.addProperty("readover", over);
        result.addProperty("readtime", total);
        result.add("books", books);
        return result;
    }

    private void message(JsonObject user, String title, String desc) {
        JsonObject msg = new JsonObject();
        msg.addProperty("title", title);
        msg.addProperty("desc", desc);
        msg.addProperty("time", System.currentTimeMillis());
        state(user).messages.add(msg);
    }
}
