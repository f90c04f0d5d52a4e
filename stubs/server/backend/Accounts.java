// Stand-in for the app's backend: accounts, profile, money (wallet, margin, gold beans, cards, pay) and misc user records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.StubServer.*;

/**
 * Users are rows of "user"; fields starting with '_' (pay password, bindings, sign days) never leave
 * the server. Money fields: balanceMoney (wallet), depositCount/depositFrozenCount (margin), beans.
 * Every change of them writes a "log" row (type 1 wallet, 2 beans, 3 credit, 4 margin).
 */
class Accounts {
    /** PayType codes of the app: 1 WeChat, 2 Alipay, 3 wallet balance, 4 gold beans. */
    static final int WX = 1, ALI = 2, BALANCE = 3, BEANS = 4;

    static void bind(StubServer s) {
        // ---- login ----
        s.on("/smsapi/smsController/getSmsCode", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            String code = String.valueOf(1000 + RND.nextInt(9000)); // the login screens take a 4-digit code
            s.smsCodes.put(mobile, code);
            // The code is not sent by SMS here: it is only written to the server log and kept in
            // smsCodes, which is where a client such as the test's Backend.login reads it back
            // before logging in.
            log("SMS code for " + mobile + " (sendType " + c.str("sendType") + "): " + code);
            return "验证码已发送";
        });
        s.on("/userapi/userInfoController/userLogin", c -> login(c, checkCode(c)));
        s.on("/userapi/userInfoController/userThirdPartyLogin", c -> {
            JsonObject u = s.db.first("user", r -> same(r.get("_bind" + c.str("type")), c.b.get("uid")));
            return u != null ? login(c, u) : obj("token", null);
        });
        s.on("/userapi/userInfoController/userThirdPartyBinding", c -> {
            JsonObject u = checkCode(c);
            if (c.str("uid") != null) {
                u.addProperty("_bind" + c.str("type"), c.str("uid"));
                u.addProperty("1".equals(c.str("type")) ? "weChatNickName" : "qqNickName", c.str("name") != null ? c.str("name") : c.str("uid"));
            }
            if (c.str("iconurl") != null && s(u, "avatar") == null) u.addProperty("avatar", c.str("iconurl"));
            return login(c, u);
        });
        s.on("/userapi/userInfoController/userThirdPartyUnBinding", c -> {
            c.me().remove("_bind" + c.str("type"));
            c.me().remove("1".equals(c.str("type")) ? "weChatNickName" : "qqNickName");
            return "解绑成功";
        });
        s.on("/userapi/userInfoController/userLogout", c -> {
            if (c.token != null) s.tokens.remove(c.token);
            return "已退出";
        });
        s.on("/userapi/userInfoController/checkCancellation", c -> {
            long id = c.myId();
            return s.db.where("contract", r -> (l(r, "firstPartUserId") == id || l(r, "secondPartUserId") == id)
                    && List.of(0L, 1L, 4L, 5L, 6L).contains(l(r, "status"))).isEmpty();
        });
        s.on("/userapi/userInfoController/doCancellation", c -> {
            JsonObject u = c.me();
            s.db.remove("user", l(u, "id"));
            s.tokens.values().removeIf(v -> v == l(u, "id"));
            return "账号已注销";
        });

        // ---- profile ----
        s.on("/userapi/userInfoController/getPerDetailsInfo", c -> view(s, c.me()));
        s.on("/userapi/userInfoController/getUserInfoByUserId", c -> {
            JsonObject u = s.db.get("user", c.lng("userId", "id"));
            if (u == null) throw new Fail("用户不存在");
            return view(s, u);
        });
        s.on("/userapi/userInfoController/getPerAuthInfo", c -> auth(s, c.myId(), "person"));
        s.on("/userapi/userInfoController/getComAuthInfo", c -> auth(s, c.myId(), "company"));
        s.on("/userapi/userInfoController/uploadPerAuthInfo", c -> submitAuth(c, "person"));
        s.on("/userapi/userInfoController/uploadComAuthInfo", c -> submitAuth(c, "company"));
        s.on("/userapi/userSettingController/info/userId", c -> setting(s, c.lng("userId") != null ? c.lng("userId") : c.myId()));
        s.on("/userapi/userSettingController/edit", c -> {
            JsonObject st = setting(s, c.myId());
            for (String k : List.of("appPushSwitch", "wxPushSwitch")) if (c.b.has(k)) st.add(k, c.b.get(k));
            return Db.touch(st);
        });
        s.on("/userapi/userEnterpriseInfoController/updateEnterpriseInfo", c -> {
            JsonObject u = c.me();
            JsonObject co = company(s, l(u, "id"), true);
            merge(co, c.b, "level", "reputation");
            for (String k : List.of("companyName", "companyAddress", "companyPhone")) if (co.has(k)) u.add(k, co.get(k));
            u.addProperty("hasEnterpriseInfo", true);
            return companyView(s, Db.touch(co));
        });
        s.on("/userapi/userEnterpriseInfoController/getEnterpriseInfoByUserId", c -> {
            Long id = c.lng("userId", "id");
            JsonObject co = company(s, id != null ? id : c.myId(), false);
            return co == null ? null : companyView(s, co);
        });
        s.on("/userapi/userEnterpriseInfoController/filterPagedEnterpriseInfoList", c ->
                page(filter(s.db.all("company"), c.b).stream().map(r -> companyView(s, r)).toList(), c.b));

        // ---- pay password ----
        s.on("/userapi/userAccountController/hasPassword", c -> c.me().has("_pay"));
        s.on("/userapi/userAccountController/setPassword", c -> {
            JsonObject u = c.me();
            if (u.has("_pay") || c.str("code") != null) {
                String want = s.smsCodes.get(s(u, "mobile"));
                if (want == null || !want.equals(c.str("code"))) throw new Fail("验证码错误");
                s.smsCodes.remove(s(u, "mobile"));
            }
            return setPay(c, u);
        });
        s.on("/userapi/userAccountController/resetPassWordByOld", c -> {
            JsonObject u = c.me();
            String old = s.decrypt(c.str("oldPassword"));
            if (old == null || !old.equals(s(u, "_pay"))) throw new Fail("原支付密码错误");
            return setPay(c, u);
        });
        s.on("/userapi/userAccountController/resetPasswordByIdCardNo", c -> {
            JsonObject u = c.me();
            checkIdCard(s, u, c.str("idCardNo"));
            return setPay(c, u);
        });
        s.on("/userapi/userAccountController/verIdCardNo", c -> {
            checkIdCard(s, c.me(), c.str("idCardNo"));
            return "验证通过";
        });
        s.on("/userapi/userAccountController/verUserPassword", c -> {
            checkPay(c, c.me());
            return "验证通过";
        });

        // ---- addresses, bank card, wallet, margin ----
        s.on("/commonapi/user/address/add", c -> address(c, s.db.add("address", merge(obj("userId", c.myId()), c.b))));
        s.on("/commonapi/user/address/edit", c -> address(c, merge(mine(c, "address", "id"), c.b)));
        s.on("/commonapi/user/address/delete", c -> s.db.remove("address", l(mine(c, "address", "id"), "id")));
        s.on("/commonapi/user/address/filter", c -> page(filter(s.db.by("address", "userId", c.myId()), c.b), c.b));
        s.on("/commonapi/user/account/bank/save", c -> {
            JsonObject bank = s.db.first("bank", r -> l(r, "userId") == c.myId());
            if (bank == null) bank = s.db.add("bank", obj("userId", c.myId(), "status", 1, "primary", 1));
            return Db.touch(merge(bank, c.b));
        });
        s.on("/commonapi/user/account/bank/view", c -> s.db.first("bank", r -> l(r, "userId") == c.myId()));
        s.on("/commonapi/user/account/cash", c -> {
            JsonObject u = c.me();
            long money = c.need("money");
            JsonObject bank = s.db.get("bank", c.lng("accountBankId"));
            if (bank == null || l(bank, "userId") != l(u, "id")) throw new Fail("请先绑定银行卡");
            change(s, u, "balanceMoney", -money, 1, "余额提现");
            return s.db.add("cash", obj("userId", l(u, "id"), "money", money, "accountBankId", l(bank, "id"), "status", 0,
                    "reason", c.str("reason")));
        });
        s.on("/userapi/userAccountController/depositWithdrawApply", c -> {
            JsonObject u = c.me();
            long amount = c.need("amount");
            if (l(u, "depositCount") - l(u, "depositFrozenCount") < amount) throw new Fail("可退保证金不足");
            change(s, u, "depositCount", -amount, 4, "申请退还保证金");
            return s.db.add("depositWithdraw", obj("userId", l(u, "id"), "bankCardId", c.lng("bankCardId"), "amount", amount, "status", 0));
        });
        s.on("/userapi/userAccountController/getAccountRecordList", c ->
                page(filter(s.db.by("log", "userId", c.myId()), c.b), c.b));
        s.on("/commonapi/user/trade/set", c -> s.ref.get("marginInfo"));

        // ---- gold beans: sign-in, tasks, shares, bean and tail cards ----
        s.on("/commonapi/user/sign", c -> {
            JsonObject u = c.me();
            JsonArray days = signDays(u);
            long today = LocalDate.now().toEpochDay();
            if (days.contains(new com.google.gson.JsonPrimitive(today))) throw new Fail("今天已经签到过了");
            days.add(today);
            int k = streak(days), n = (k - 1) % 7;
            JsonArray table = s.refList("signBeans");
            int beans = table.size() > n ? table.get(n).getAsInt() : 1, extra = (n == 2 || n == 6) ? RND.nextInt(5) + 1 : 0;
            change(s, u, "beans", beans + extra, 2, "签到奖励");
            return obj("goldBeans", beans + extra, "randomGoldBeans", extra, "realDuration", k, "sign", true,
                    "content", "签到成功，获得" + (beans + extra) + "金豆");
        });
        s.on("/commonapi/sign/recent", c -> {
            JsonArray days = signDays(c.me());
            int k = streak(days), done = k == 0 ? 0 : (k - 1) % 7 + 1;
            if (k > 0 && !days.contains(new com.google.gson.JsonPrimitive(LocalDate.now().toEpochDay())) && done == 7) done = 0;
            JsonArray out = new JsonArray();
            for (int i = 0; i < 7; i++) out.add(obj("day", i + 1, "clockStatus", i < done ? 1 : (i == 2 || i == 6) ? 2 : 0));
            return out;
        });
        // One-off tasks: received (status 0) until what the task names is done, then 已完成 (1) and paid out.
        s.on("/userapi/userInfoController/getTasksList", c -> {
            JsonObject u = c.me();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.refList("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                JsonObject mine = s.db.first("task", r -> l(r, "userId") == l(u, "id") && same(r.get("taskId"), t.get("id")));
                if (mine != null) t.add("status", finish(s, u, t, mine).get("status"));
                out.add(t);
            }
            return out;
        });
        s.on("/userapi/userInfoController/receiveTask", c -> {
            JsonObject u = c.me();
            JsonObject t = null;
            for (JsonElement e : s.refList("tasks")) if (same(e.getAsJsonObject().get("id"), c.b.get("id"))) t = e.getAsJsonObject();
            if (t == null) throw new Fail("任务不存在");
            JsonObject task = t;
            if (s.db.first("task", r -> l(r, "userId") == l(u, "id") && same(r.get("taskId"), task.get("id"))) != null) throw new Fail("任务已领取");
            finish(s, u, task, s.db.add("task", obj("userId", l(u, "id"), "taskId", l(task, "id"), "status", 0)));
            return true; // received: the app then sends the user on to what the task names
        });
        s.on("/userapi/userInfoController/getShareTaskDetails", c -> share(c, null));
        s.on("/userapi/infoShareController/config/info/page/app", c -> share(c, c.lng("infoId")));
        s.on("/userapi/infoShareController/createInfoShare", c -> s.db.add("share", merge(obj("userId", c.myId()), c.b)));
        s.on("/userapi/userInfoController/beanExchange", c -> { // redeem an exchange code (兑换码) for gold beans
            JsonObject u = c.me();
            String code = c.str("code");
            JsonElement beans = code == null ? null : s.ref.getAsJsonObject("beanCodes").get(code.trim());
            if (beans == null) throw new Fail("兑换码无效");
            if (s.db.first("redeemed", r -> l(r, "userId") == l(u, "id") && code.trim().equals(s(r, "code"))) != null) throw new Fail("该兑换码已使用");
            s.db.add("redeemed", obj("userId", l(u, "id"), "code", code.trim()));
            change(s, u, "beans", beans.getAsLong(), 2, "兑换码兑换");
            return beans.getAsInt();
        });
        s.on("/orderapi/beanCardController/getMyBeanCardList", c -> {
            List<JsonObject> cards = s.db.by("beanCard", "userId", c.myId());
            long longest = cards.stream().mapToLong(r -> l(r, "invalidTime")).max().orElse(0);
            return obj("myBeanCardList", arr(cards), "longestTime", longest);
        });
        s.on("/orderapi/beanCardController/activeBeanCard", c -> activate(c, "beanCard"));
        s.on("/orderapi/tailCardController/getMyTailCardList", c -> {
            List<JsonObject> cards = s.db.by("tailCard", "userId", c.myId());
            long longest = cards.stream().mapToLong(r -> l(r, "invalidTime")).max().orElse(0);
            return obj("myTailCardList", arr(cards), "longestTime", longest);
        });
        s.on("/orderapi/tailCardController/activeTailCard", c -> activate(c, "tailCard"));

        // ---- payments ----
        s.on("/orderapi/payController/pay", Accounts::pay);
        s.on("/orderapi/payController/getPayOrderStatus", c -> {
            JsonObject o = s.db.first("payOrder", r -> same(r.get("orderNo"), c.b.get("orderNo")));
            if (o == null) throw new Fail("支付订单不存在");
            return s(o, "status");
        });

        // ---- user records: subscriptions, feedback, complaints, notifications ----
        s.on("/commonapi/subscribe/new", c -> s.db.add("subscribe", merge(obj("userId", c.myId(), "status", 1), c.b)));
        s.on("/commonapi/subscribe/delete", c -> {
            mine(c, "subscribe", "id", "subscribeId");
            s.db.remove("subscribe", c.lng("id", "subscribeId"));
            return 1;
        });
        s.on("/commonapi/subscribe/filter", c -> page(filter(s.db.by("subscribe", "userId", c.myId()), c.b), c.b));
        s.on("/commonapi/advice/new", c -> s.db.add("advice", merge(obj("userId", c.myId(), "status", 0), c.b)));
        s.on("/commonapi/complaint/new", c -> complaint(s, s.db.add("complaint", merge(obj("userId", c.myId(), "status", 1), c.b))));
        s.on("/commonapi/complaint/info", c -> complaint(s, c.row("complaint", "id")));
        s.on("/commonapi/complaint/filter", c -> page(filter(s.db.by("complaint", "userId", c.myId()), c.b)
                .stream().map(r -> complaint(s, r)).toList(), c.b));
        s.on("/pushapi/pushController/getNotifyList", c -> page(s.db.by("push", "userId", c.myId()), c.b));

        // ---- uploads ----
        s.on("/uploadapi/unify/upload/image", c -> {
            JsonArray out = new JsonArray();
            List<Multipart.Part> files = c.parts.getOrDefault("file", List.of()), local = c.parts.getOrDefault("local", List.of());
            for (int i = 0; i < files.size(); i++) {
                out.add(obj("type", 0, "webPath", store(c, files.get(i)), "localPath", i < local.size() ? local.get(i).text() : null));
            }
            if (out.size() == 0) throw new Fail("没有收到图片");
            return out;
        });
        s.on("/uploadapi/unify/upload/video", c -> {
            List<Multipart.Part> v = c.parts.getOrDefault("video", c.parts.getOrDefault("file", List.of()));
            if (v.isEmpty()) throw new Fail("没有收到视频");
            String url = store(c, v.get(0));
            List<Multipart.Part> local = c.parts.getOrDefault("local", List.of());
            return obj("type", 1, "videoPath", url, "webPath", url, "localPath", local.isEmpty() ? null : local.get(0).text());
        });
    }

    // ---- helpers ----

    private static JsonObject checkCode(Call c) {
        String mobile = c.str("mobile"), code = c.str("code");
        String want = mobile == null ? null : c.s.smsCodes.get(mobile);
        if (want == null || !want.equals(code)) throw new Fail("验证码错误或已失效");
        c.s.smsCodes.remove(mobile);
        JsonObject u = c.s.db.first("user", r -> mobile.equals(s(r, "mobile")));
        if (u == null) {
            u = c.s.db.add("user", obj("mobile", mobile, "realName", "用户" + mobile.substring(7), "sex", 0, "status", 1,
                    "avatar", "{base}default_resource/avatar.png", "userVerifyStatus", 1, "hasAccountPsw", false,
                    "balanceMoney", 0, "beans", 0, "depositCount", 0, "depositFrozenCount", 0, "withValidBeanCard", false,
                    "reputationScore", 100, "userAverageScoreAVG", 5.0, "rateOfDispute", 0, "hasEnterpriseInfo", false,
                    "recommendUserPhone", c.str("recommendUserPhone"), "location", c.str("location")));
            long gift = c.s.ref.get("newUserBeans").getAsLong();
            if (gift > 0) change(c.s, u, "beans", gift, 2, "新用户注册赠送");
            log("new user " + l(u, "id") + " for " + mobile);
        }
        return u;
    }

    private static JsonObject login(Call c, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        c.s.tokens.put(token, l(u, "id"));
        JsonObject v = view(c.s, u);
        return obj("token", token, "userBaseInfo", v, "perInfoDetails", v,
                "emInfo", obj("id", l(u, "id"), "userId", l(u, "id"), "emId", "u" + l(u, "id"), "emPsw", token.substring(0, 8)));
    }

    /** The user as UserBean / UserDetailsInfo: stored fields without the secret ones, plus counts. */
    static JsonObject view(StubServer s, JsonObject u) {
        JsonObject v = pub(u);
        long id = l(u, "id");
        v.addProperty("hasAccountPsw", u.has("_pay"));
        v.addProperty("hasDefaultAddress", !s.db.where("address", r -> l(r, "userId") == id && l(r, "isDefaultAddress") == 1).isEmpty());
        v.addProperty("releaseWorkCnt", s.db.by("releaseWork", "userId", id).size());
        v.addProperty("workOrderCnt", s.db.by("workOrder", "userId", id).size());
        v.addProperty("orderCnt", s.db.where("contract", r -> l(r, "firstPartUserId") == id || l(r, "secondPartUserId") == id).size());
        v.addProperty("depositFreeCount", l(u, "depositCount") - l(u, "depositFrozenCount"));
        long t = now();
        v.addProperty("withValidBeanCard", !s.db.where("beanCard", r -> l(r, "userId") == id && l(r, "invalidTime") > t).isEmpty());
        JsonObject co = company(s, id, false);
        if (co != null) {
            v.add("enterpriseSwitches", co.get("switches"));
            if (co.has("regionName")) v.add("companyRegionName", co.get("regionName"));
        }
        return v;
    }

    static JsonObject baseView(StubServer s, long userId) {
        JsonObject u = s.db.get("user", userId);
        return u == null ? null : view(s, u);
    }

    /** Adds delta to a money field of the user, refusing to go below zero, and logs it. */
    static JsonObject change(StubServer s, JsonObject u, String field, long delta, int logType, String details) {
        long now = l(u, field) + delta;
        if (now < 0) {
            throw new Fail(field.equals("beans") ? "账户金豆不足" : field.equals("balanceMoney") ? "账户余额不足" : "保证金不足");
        }
        u.addProperty(field, now);
        return s.db.add("log", obj("userId", l(u, "id"), "type", logType, "amount", delta, "details", details, "reason", details));
    }

    /** Gold beans an action costs the user, by the actionConsumeList of the app config (verify status, bean card). */
    static long cost(StubServer s, JsonObject u, String action) {
        int card = view(s, u).get("withValidBeanCard").getAsBoolean() ? 1 : 0;
        for (JsonElement e : s.ref.getAsJsonObject("basicAppConfig").getAsJsonArray("actionConsumeList")) {
            JsonObject a = e.getAsJsonObject();
            boolean status = !a.has("userStatus") || a.get("userStatus").isJsonNull() || same(a.get("userStatus"), u.get("userVerifyStatus"));
            if (action.equals(s(a, "actionName")) && status && (!a.has("cardStatus") || l(a, "cardStatus") == card)) return l(a, "goldBeanExpense");
        }
        return 0;
    }

    /** A notification for the user's message list (getNotifyList). */
    static void notify(StubServer s, long userId, String title, String content, String code, long relationId) {
        s.db.add("push", obj("userId", userId, "msgId", "M" + now(), "msgTitle", title, "msgContent", content,
                "notifyTitle", title, "notifyCode", code, "relationId", String.valueOf(relationId), "status", 0));
    }

    /** Checks the RSA-encrypted pay password of the body against the user's. */
    static void checkPay(Call c, JsonObject u) {
        if (!u.has("_pay")) throw new Fail("请先设置支付密码");
        String clear = c.s.decrypt(c.str("password"));
        if (!s(u, "_pay").equals(clear)) throw new Fail("支付密码错误");
    }

    private static String setPay(Call c, JsonObject u) {
        String clear = c.s.decrypt(c.str("password"));
        if (clear == null || !clear.matches("\\d{6}")) throw new Fail("支付密码须为6位数字");
        u.addProperty("_pay", clear);
        u.addProperty("hasAccountPsw", true);
        return "支付密码已设置";
    }

    private static void checkIdCard(StubServer s, JsonObject u, String idCardNo) {
        JsonObject a = auth(s, l(u, "id"), "person");
        if (a == null || idCardNo == null || !idCardNo.equalsIgnoreCase(s(a, "idCardNo"))) throw new Fail("身份证号不正确");
    }

    static JsonObject mine(Call c, String table, String... idKeys) {
        JsonObject r = c.row(table, idKeys);
        if (l(r, "userId") != c.myId()) throw new Fail("无权操作");
        return r;
    }

    /** A default address is the only default one of the user. */
    private static JsonObject address(Call c, JsonObject a) {
        if (c.flag("isDefaultAddress")) {
            for (JsonObject r : c.s.db.by("address", "userId", c.myId())) if (r != a) r.addProperty("isDefaultAddress", 0);
        }
        return Db.touch(a);
    }

    static JsonObject auth(StubServer s, long userId, String kind) {
        return s.db.first("auth", r -> l(r, "userId") == userId && kind.equals(s(r, "kind")));
    }

    /**
     * Stores the verification; with no reviewer behind this server it is approved at once
     * (PersonVerifyStatusEnum / CompanyVerifyStatusEnum 已认证) and the user's status follows.
     */
    private static Object submitAuth(Call c, String kind) {
        JsonObject u = c.me();
        boolean company = kind.equals("company");
        if (company && !Integer.valueOf(1).equals(u.has("verifyStatus") && !u.get("verifyStatus").isJsonNull() ? u.get("verifyStatus").getAsInt() : null)) {
            throw new Fail("请先完成个人认证");
        }
        JsonObject a = auth(c.s, l(u, "id"), kind);
        if (a == null) a = c.s.db.add("auth", obj("userId", l(u, "id"), "kind", kind));
        merge(a, c.b, "kind", "auditStatus");
        a.addProperty("auditStatus", 1);
        Db.touch(a);
        if (company) {
            u.addProperty("comVerifyStatus", 1);
            u.addProperty("userVerifyStatus", 3);
            JsonObject co = company(c.s, l(u, "id"), true); // the verified company's showcase
            for (String k : List.of("companyName", "companyAddress", "companyPhone")) if (a.has(k)) {
                u.add(k, a.get(k));
                co.add(k, a.get(k));
            }
        } else {
            u.addProperty("verifyStatus", 1);
            if (l(u, "userVerifyStatus") < 2) u.addProperty("userVerifyStatus", 2);
            if (a.has("realName")) u.add("realName", a.get("realName"));
            if (a.has("idCardNo")) u.add("cardNo", a.get("idCardNo"));
            if (a.has("avatar") && !a.get("avatar").isJsonNull()) u.add("avatar", a.get("avatar"));
        }
        return null;
    }

    private static JsonObject setting(StubServer s, long userId) {
        JsonObject st = s.db.first("setting", r -> l(r, "userId") == userId);
        return st != null ? st : s.db.add("setting", obj("userId", userId, "appPushSwitch", 1, "wxPushSwitch", 1));
    }

    static JsonObject company(StubServer s, long userId, boolean create) {
        JsonObject co = s.db.first("company", r -> l(r, "userId") == userId);
        if (co == null && create) co = s.db.add("company", obj("userId", userId, "status", 1, "switches", 1, "level", 1, "reputation", 100));
        return co;
    }

    private static JsonObject companyView(StubServer s, JsonObject co) {
        JsonObject v = co.deepCopy();
        long uid = l(co, "userId");
        JsonObject u = s.db.get("user", uid);
        if (u != null) v.add("userAvatar", u.get("avatar"));
        v.addProperty("releaseWorkCnt", s.db.by("releaseWork", "userId", uid).size());
        v.addProperty("workOrderCnt", s.db.by("workOrder", "userId", uid).size());
        v.addProperty("commodityCnt", s.db.by("commodity", "sellerId", uid).size());
        JsonArray imgs = new JsonArray(); // the company verification's pictures; the app reads a list, empty before it
        JsonObject a = auth(s, uid, "company");
        if (a != null) for (String k : List.of("businessLicenseImg", "gateImg", "officeImg")) if (s(a, k) != null) imgs.add(s(a, k));
        if (!v.has("comAuthImgs")) v.add("comAuthImgs", imgs);
        return v;
    }

    private static JsonObject complaint(StubServer s, JsonObject r) {
        JsonObject v = r.deepCopy();
        Long target = r.has("targetId") ? l(r, "targetId") : null;
        int type = (int) l(r, "type");
        if (target != null) {
            if (type == 1) v.add("userBeComplaint", baseView(s, target));
            if (type == 3 && s.db.get("commodity", target) != null) v.add("commodity", s.db.get("commodity", target));
            if (type == 2) {
                if (s.db.get("releaseWork", target) != null) v.add("releaseWork", s.db.get("releaseWork", target));
                if (s.db.get("workOrder", target) != null) v.add("workOrder", s.db.get("workOrder", target));
            }
        }
        return v;
    }

    private static JsonObject finish(StubServer s, JsonObject u, JsonObject task, JsonObject mine) {
        String need = s(task, "needs");
        if (l(mine, "status") == 0 && (need == null || l(u, need) == 1)) {
            mine.addProperty("status", 1);
            change(s, u, "beans", l(task, "goldBeans"), 2, "任务奖励：" + s(task, "title"));
        }
        return mine;
    }

    private static JsonArray signDays(JsonObject u) {
        if (!u.has("_sign")) u.add("_sign", new JsonArray());
        return u.getAsJsonArray("_sign");
    }

    /** Days signed in a row, ending today or yesterday. */
    private static int streak(JsonArray days) {
        long d = LocalDate.now().toEpochDay();
        if (!days.contains(new com.google.gson.JsonPrimitive(d))) d--;
        int k = 0;
        while (days.contains(new com.google.gson.JsonPrimitive(d - k))) k++;
        return k;
    }

    private static JsonObject share(Call c, Long infoId) {
        JsonObject sh = c.s.ref.getAsJsonObject("share").deepCopy();
        long uid = c.myId();
        sh.addProperty("localUrl", c.base.replaceFirst("^http://", "") + "share?u=" + uid + (infoId != null ? "&i=" + infoId : ""));
        sh.addProperty("shareCnt", c.s.db.by("share", "userId", uid).size());
        return sh;
    }

    private static String activate(Call c, String table) {
        JsonObject card = mine(c, table, "id");
        if (l(card, "status") == 1) throw new Fail("该卡已激活");
        if (l(card, "activeInvalidTime") < now()) throw new Fail("该卡已过激活期限");
        Long start = c.lng("effectiveTime", "activeTime");
        long from = start != null ? start : now();
        card.addProperty("status", 1);
        card.addProperty("activeTime", from);
        card.addProperty("effectiveTime", from);
        card.remove("activeInvalidTime");
        card.addProperty("invalidTime", cardEnd(card, from));
        Db.touch(card);
        return "激活成功";
    }

    /** A card's end as the app's activate screens compute it: card types 1, 2 and 3 last 1, 3 and 12 calendar months. */
    static long cardEnd(JsonObject card, long from) {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(from);
        end.add(java.util.Calendar.MONTH, Map.of(1L, 1, 2L, 3, 3L, 12).getOrDefault(l(card, "cardTypeId"), 0));
        return end.getTimeInMillis();
    }

    private static String store(Call c, Multipart.Part p) throws Exception {
        String name = UUID.randomUUID().toString().replace("-", "");
        if (p.filename != null && p.filename.contains(".")) name += p.filename.substring(p.filename.lastIndexOf('.'));
        Files.write(c.s.files.resolve(name), p.data);
        return c.base + "files/" + name;
    }

    /**
     * /orderapi/payController/pay. WeChat Pay and Alipay answer an order that stays unpaid (no money
     * can move here); wallet (3) and gold-bean (4) payments check the pay password, debit the stored
     * balance (refused when short) and then do what the PayTarget (targetType) buys.
     */
    private static Object pay(Call c) {
        JsonObject u = c.me();
        int payType = c.lng("payType") == null ? 0 : c.lng("payType").intValue();
        int target = c.lng("targetType") == null ? 0 : c.lng("targetType").intValue();
        long amount = c.lng("payAmount") == null ? 0 : c.lng("payAmount");
        String orderNo = "P" + now() + RND.nextInt(1000);
        JsonObject order = c.s.db.add("payOrder", merge(obj("userId", l(u, "id"), "orderNo", orderNo, "status", "0"), c.b, "password"));
        order.remove("password");
        if (payType == WX) {
            log("WeChat Pay is not available here; order " + orderNo + " stays unpaid");
            // The WeChat fields are fixed placeholders: appid "stub-wx-app", mch_id "stub" and
            // sign "unsigned". WeChat Pay's own prepay answer carries the merchant's app id and a
            // real signature that the WeChat SDK checks, so this reply can only be shown, not paid
            // through WeChat.
            return obj("orderNo", orderNo, "return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                    "appid", "stub-wx-app", "mch_id", "stub", "prepay_id", orderNo, "nonce_str", code6(),
                    "timestamp", String.valueOf(now() / 1000), "sign", "unsigned");
        }
        if (payType == ALI) {
            log("Alipay is not available here; order " + orderNo + " stays unpaid");
            // The string has no signature. An Alipay app-pay order string is signed for the Alipay
            // SDK, so this one can only be passed along, not paid through Alipay.
            return "app_id=stub&method=alipay.trade.app.pay&biz_content=unpaid&orderNo=" + orderNo;
        }
        if (payType != BALANCE && payType != BEANS) throw new Fail("不支持的支付方式");
        checkPay(c, u);
        Pay.Target t = Pay.target(target);
        if (t == null) throw new Fail("未知的支付目标 " + target);
        String field = payType == BEANS ? "beans" : "balanceMoney";
        long before = l(u, field);
        JsonObject debit = change(c.s, u, field, -amount, payType == BEANS ? 2 : 1, t.name);
        try {
            Pay.deliver(c, u, t, payType, amount);
        } catch (Fail f) {
            u.addProperty(field, before);
            c.s.db.remove("log", l(debit, "id"));
            throw f;
        }
        order.addProperty("status", "1");
        return obj("orderNo", orderNo, "paySuccess", true);
    }
}
