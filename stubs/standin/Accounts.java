// Part of the API stand-in (see ApiServer): the accounts' calls. Users are made by register, by a WeChat code or by
// a QQ openid; each sign-in opens a session whose cookie the app's cookie jar sends back; getuserinfo answers the
// signed-in user's own record and 401 without a session.
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class Accounts implements ApiServer.Area {
    private final ApiServer api;
    /** Passwords and user ids by phone, user ids by WeChat code and by QQ openid. */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> byPhone = new HashMap<>();
    private final Map<String, String> byWechat = new HashMap<>();
    private final Map<String, String> byQq = new HashMap<>();

    Accounts(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        switch (path) {
            case "/app/usercenter/register": {
                JsonObject sent = ApiServer.json(body);
                String phone = ApiServer.text(sent, "phone"), pwd = ApiServer.text(sent, "pwd"), nickname = ApiServer.text(sent, "nickname");
                if (!phone.matches("1[0-9]{10}") || pwd.length() < 6 || nickname.isEmpty()) return ApiServer.status(400, "注册信息不完整");
                if (byPhone.containsKey(phone)) return ApiServer.status(400, "该手机号已注册");
                JsonObject made = newUser(nickname, "", "", "");
                passwords.put(phone, pwd);
                byPhone.put(phone, made.get("id").getAsString());
                return signIn(made);
            }
            case "/app/usercenter/phonepwdlogin": {
                JsonObject sent = ApiServer.json(body);
                String phone = ApiServer.text(sent, "phone");
                if (!byPhone.containsKey(phone) || !passwords.get(phone).equals(ApiServer.text(sent, "pwd"))) return ApiServer.status(400, "手机号或密码错误");
                return signIn(api.users.get(byPhone.get(phone)));
            }
            case "/app/usercenter/wechatlogin": {
                String code = ApiServer.text(ApiServer.json(body), "code");
                if (code.isEmpty()) return ApiServer.status(400, "授权码为空");
                if (!byWechat.containsKey(code)) byWechat.put(code, newUser("微信用户" + (api.users.size() + 1), "", "", "").get("id").getAsString());
                return signIn(api.users.get(byWechat.get(code)));
            }
            case "/app/usercenter/qqlogin": {
                JsonObject sent = ApiServer.json(body);
                String openid = ApiServer.text(sent, "openid");
                if (openid.isEmpty()) return ApiServer.status(400, "openid为空");
                if (!byQq.containsKey(openid)) {
                    byQq.put(openid, newUser(ApiServer.text(sent, "nickname"), ApiServer.text(sent, "province"), ApiServer.text(sent, "city"), ApiServer.text(sent, "figureurl_qq_2")).get("id").getAsString());
                }
                return signIn(api.users.get(byQq.get(openid)));
            }
            case "/app/usercenter/getuserinfo":
                return user == null ? ApiServer.status(401, "未登录") : ApiServer.ok(user);
            case "/app/usercenter/logout":
                return ApiServer.status(200, "已退出");
            case "/app/usercenter/autocharge":
            case "/app/usercenter/autonotifynewbook": {
                JsonObject sent = ApiServer.json(body);
                if (sent.has("bookid")) return null;
                if (user == null) return ApiServer.status(401, "未登录");
                user.addProperty(path.substring(path.lastIndexOf('/') + 1), sent.get("status").getAsInt());
                return ApiServer.status(200, "成功");
            }
            default:
                return null;
        }
    }

    private JsonObject newUser(String name, String province, String city, String headimg) {
        JsonObject made = new JsonObject();
        made.addProperty("id", 10000 + api.users.size() + 1);
        made.addProperty("username", name);
        made.addProperty("headimg", headimg);
        made.addProperty("province", province);
        made.addProperty("city", city);
        for (String key : new String[]{"amount", "giveticket", "bookcount", "readtotaltime", "vip", "autocharge",
                "autonotifynewbook", "autonotifyfreebookupdate", "autonotifybookshelf", "autonotifymsg"}) {
            made.addProperty(key, 0);
        }
        api.users.put(made.get("id").getAsString(), made);
        return made;
    }

    private JsonObject signIn(JsonObject user) {
        api.signIn(user);
        return ApiServer.ok(user);
    }
}
