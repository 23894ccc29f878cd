// Part of the API stand-in (see ApiServer): buying VIP chapters, recharge orders and the per-book auto-charge, kept per
// user. A VIP chapter's price is its book's "vipfee" in the catalogue; a purchase takes it from the user's tickets first,
// then from the balance, and marks the chapters bought (Reading then serves their text). The recharge tiers and VIP
// offers are the catalogue's "charge". An order posted for the payment plugin is recorded unpaid: this stand-in takes
// no payment and nothing here marks an order paid or adds to a balance.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class Billing implements ApiServer.Area {
    /** The buy sheet's options: how many chapters from the shown one, and the discount (0 = none). */
    private static final int[] SIZES = {1, 10, 50, 100};
    private static final float[] DISCOUNTS = {0f, 9.5f, 9f, 8f};
    private static final int AUTOCHARGE_PAGE = 10;

    private final ApiServer api;
    /** By user id: the chapters bought (in order), what each cost, the orders, and the books' auto-charge switches. */
    public final Map<String, Set<Long>> bought = new HashMap<>();
    private final Map<String, Map<Long, Integer>> paid = new HashMap<>();
    public final Map<String, List<JsonObject>> orders = new HashMap<>();
    public final Map<String, Map<String, Integer>> autocharge = new HashMap<>();

    Billing(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        Matcher m;
        if ((m = ApiServer.match(path, "/app/usercenter/userbookautocharge/pagenum/(\\d+)")) != null) {
            return user == null ? ApiServer.status(401, "未登录") : autochargePage(user, Integer.parseInt(m.group(1)));
        }
        switch (path) {
            case "/app/charge_v3/getchargelist":
                return ApiServer.ok(api.catalogue.get("charge"));
            case "/app/searchbook/caculateprice":
            case "/app/searchbook/buychapters": {
                if (user == null) return ApiServer.status(401, "未登录");
                JsonObject sent = ApiServer.json(body);
                long chapterid = sent.get("chapterid").getAsLong();
                int index = sent.has("index") ? sent.get("index").getAsInt() : 0;
                JsonObject book = api.books.get(String.valueOf(chapterid / 1000));
                if (book == null || !isVip(book, chapterid) || index < 0 || index >= SIZES.length) return ApiServer.status(400, "章节不存在");
                List<Long> chapters = toBuy(user, book, chapterid, SIZES[index]);
                int orginprice = chapters.size() * book.get("vipfee").getAsInt();
                int realprice = DISCOUNTS[index] == 0f ? orginprice : Math.round(orginprice * DISCOUNTS[index] / 10);
                int amount = user.get("amount").getAsInt(), ticket = user.get("giveticket").getAsInt();
                JsonObject reply;
                if (chapters.isEmpty()) {
                    reply = ApiServer.status(402, "章节已购买");
                } else if (amount + ticket < realprice) {
                    reply = ApiServer.status(400, "余额不足，请充值");
                } else if (path.endsWith("caculateprice")) {
                    reply = ApiServer.status(200, "可以购买");
                } else {
                    int fromTicket = Math.min(ticket, realprice);
                    ticket -= fromTicket;
                    amount -= realprice - fromTicket;
                    user.addProperty("giveticket", ticket);
                    user.addProperty("amount", amount);
                    String uid = user.get("id").getAsString();
                    for (int i = 0; i < chapters.size(); i++) {
                        bought.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(chapters.get(i));
                        // the price split over the chapters bought, the rest on the first
                        int share = realprice / chapters.size() + (i == 0 ? realprice % chapters.size() : 0);
                        paid.computeIfAbsent(uid, k -> new HashMap<>()).put(chapters.get(i), share);
                    }
                    reply = ApiServer.status(200, "购买成功");
                }
                reply.addProperty("realprice", realprice);
                reply.addProperty("orginprice", orginprice);
                reply.addProperty("amount", amount);
                reply.addProperty("ticket", ticket);
                return reply;
            }
            case "/app/usercenter/autocharge": {
                JsonObject sent = ApiServer.json(body);
                if (!sent.has("bookid")) return null; // the global switch: Accounts
                if (user == null) return ApiServer.status(401, "未登录");
                if (!api.books.containsKey(ApiServer.text(sent, "bookid"))) return ApiServer.status(400, "书籍不存在");
                autocharge.computeIfAbsent(user.get("id").getAsString(), k -> new LinkedHashMap<>())
                        .put(ApiServer.text(sent, "bookid"), sent.get("status").getAsInt());
                return ApiServer.status(200, "成功");
            }
            case "/app/usercenter/melvotia":
            case "/app/vip/melvotia":
                return user == null ? ApiServer.status(401, "未登录") : order(user, ApiServer.json(body), path.startsWith("/app/vip"));
            case "/app/usercenter/chargehistory": {
                if (user == null) return ApiServer.status(401, "未登录");
                JsonArray result = new JsonArray();
                List<JsonObject> mine = orders.getOrDefault(user.get("id").getAsString(), new ArrayList<>());
                for (int i = mine.size() - 1; i >= 0; i--) result.add(mine.get(i));
                return ApiServer.ok(result);
            }
            case "/app/usercenter/customerhistory":
                return user == null ? ApiServer.status(401, "未登录") : ApiServer.ok(spending(user));
            default:
                return null;
        }
    }

    /** Whether the user bought the chapter (false for no user). */
    boolean hasBought(JsonObject user, long chapterid) {
        return user != null && bought.getOrDefault(user.get("id").getAsString(), new LinkedHashSet<>()).contains(chapterid);
    }

    /** The not-bought answer of a VIP chapter's content for a signed-in user: whether the balance buys it, and the buy sheet's options. */
    JsonObject notBought(JsonObject user, JsonObject book, long chapterid) {
        int fee = book.get("vipfee").getAsInt();
        boolean enough = user.get("amount").getAsInt() + user.get("giveticket").getAsInt() >= fee;
        JsonObject reply = enough ? ApiServer.status(201, "本章为收费章节") : ApiServer.status(202, "余额不足，请充值");
        int left = toBuy(user, book, chapterid, Integer.MAX_VALUE).size();
        JsonArray options = new JsonArray();
        for (int i = 0; i < SIZES.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("name", i == 0 ? "本章" : "后" + SIZES[i] + "章");
            option.addProperty("discount", DISCOUNTS[i]);
            // an option is open when it buys more chapters than the smaller one
            option.addProperty("status", i == 0 || left > SIZES[i - 1] ? 1 : 0);
            options.add(option);
        }
        reply.add("result", options);
        return reply;
    }

    private static boolean isVip(JsonObject book, long chapterid) {
        int n = (int) (chapterid % 1000);
        return book.has("vipfrom") && n >= book.get("vipfrom").getAsInt() && n <= book.getAsJsonArray("texts").size();
    }

    /** Up to count chapters not yet bought, from the given one to the book's end. */
    private List<Long> toBuy(JsonObject user, JsonObject book, long chapterid, int count) {
        List<Long> result = new ArrayList<>();
        long last = chapterid - chapterid % 1000 + book.getAsJsonArray("texts").size();
        for (long c = chapterid; c <= last && result.size() < count; c++) {
            if (!hasBought(user, c)) result.add(c);
        }
        return result;
    }

    /** Records an unpaid order for a tier or VIP offer of the catalogue and answers what the payment plugin takes. */
    private JsonObject order(JsonObject user, JsonObject sent, boolean vip) {
        String amount = ApiServer.text(sent, "chargeamount");
        String mode = ApiServer.text(sent, "paymode");
        String goods = null;
        JsonObject charge = api.catalogue.getAsJsonObject("charge");
        for (JsonElement e : charge.getAsJsonObject(vip ? "vipdata" : "chargedata").getAsJsonArray("data")) {
            JsonObject offer = e.getAsJsonObject();
            boolean same = vip ? offer.get("id").getAsString().equals(ApiServer.text(sent, "vipid"))
                    : offer.get("price").getAsString().equals(amount);
            if (same && (!vip || offer.get("price").getAsFloat() == Float.parseFloat(amount))) {
                goods = vip ? offer.get("desc").getAsString() : offer.get("price").getAsInt() * 100 + "书币";
            }
        }
        String payname = mode.equals("1") ? "微信" : mode.equals("2") ? "支付宝" : mode.equals("3") ? "QQ钱包" : null;
        if (goods == null || payname == null) return ApiServer.status(400, "充值金额不正确");
        String uid = user.get("id").getAsString();
        List<JsonObject> mine = orders.computeIfAbsent(uid, k -> new ArrayList<>());
        String ordernum = "MT" + uid + String.format("%04d", mine.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderamount", Float.parseFloat(amount));
        order.addProperty("ordernum", ordernum);
        order.addProperty("payname", payname);
        order.addProperty("platform", ApiServer.text(sent, "platform"));
        order.addProperty("ordertime", System.currentTimeMillis());
        order.addProperty("orderstatus", 0);
        mine.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("app_id", ApiServer.text(sent, "appid"));
        result.addProperty("hannels_id", "1");
        result.addProperty("total_key", Integer.toHexString((ordernum + amount).hashCode()));
        result.addProperty("pay_mode", mode);
        result.addProperty("order_id", ordernum);
        result.addProperty("pay_amt", amount);
        result.addProperty("notify_url", api.baseUrl + "app/usercenter/melvotianotify");
        result.addProperty("goods_name", goods);
        result.addProperty("goods_note", vip ? "会员" : "充值");
        result.addProperty("extends_info", uid);
        result.addProperty("theme_color", "#fc7069");
        result.addProperty("return_url", api.baseUrl);
        return ApiServer.ok(result);
    }

    /** The chapters the user bought, per book with what they cost in all. */
    private JsonArray spending(JsonObject user) {
        Map<String, Integer> total = new LinkedHashMap<>();
        String uid = user.get("id").getAsString();
        for (long c : bought.getOrDefault(uid, new LinkedHashSet<>())) {
            total.merge(String.valueOf(c / 1000), paid.get(uid).get(c), Integer::sum);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : total.entrySet()) {
            JsonObject item = api.netBook(api.books.get(e.getKey()));
            item.addProperty("totalamount", e.getValue());
            result.add(item);
        }
        return result;
    }

    /** A page (the app asks 0 first, then the next) of the books the user set auto-charge for. */
    private JsonObject autochargePage(JsonObject user, int page) {
        List<Map.Entry<String, Integer>> set = new ArrayList<>(autocharge.getOrDefault(user.get("id").getAsString(), new LinkedHashMap<>()).entrySet());
        int current = Math.max(1, page);
        JsonArray result = new JsonArray();
        for (int i = (current - 1) * AUTOCHARGE_PAGE; i < set.size() && i < current * AUTOCHARGE_PAGE; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("bookid", set.get(i).getKey());
            item.addProperty("autocharge", set.get(i).getValue());
            item.add("bookinfo", api.netBook(api.books.get(set.get(i).getKey())));
            result.add(item);
        }
        JsonObject reply = ApiServer.ok(result);
        reply.addProperty("currentpage", current);
        reply.addProperty("totalpages", (set.size() + AUTOCHARGE_PAGE - 1) / AUTOCHARGE_PAGE);
        return reply;
    }
}
