// Stand-in for the app's backend: posted jobs (外发), capacity posts (承接), views, contacts, marks, quotes, contracts, top placement.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.StubServer.*;

/**
 * Tables: releaseWork and workOrder (verifyStatus 1 审核中 .. 8 已完成, kept in "status" too so that
 * statusList filters it), check*, contact*, mark, offer (WorkInfoOfferStatusEnum), contract, evaluation,
 * contractRecord, cancelApply, delayApply, arbitration, stick (StickApplyStatusEnum).
 */
class Works {
    static final int REVIEW = 1, SHOWN = 3, OFFER_TAKEN = 6, OFF = 7, DONE = 8;

    static void bind(StubServer s) {
        for (String kind : new String[]{"releaseWork", "workOrder"}) {
            String p = "/workinfoapi/" + kind + "Controller/";
            s.on(p + (kind.equals("releaseWork") ? "releaseWork" : "releaseWorkOrder"), c -> post(c, kind));
            s.on(p + "filter", c -> {
                JsonObject b = c.b.deepCopy();
                // The lists ask for "province,city" (RegionNameUtils.lookupFullAddress); posts keep the short city name.
                if (s(b, "address") != null) b.addProperty("address", s(b, "address").replaceAll(".*,", "").replaceAll("市$", ""));
                List<JsonObject> rows = filter(s.db.all(kind), b);
                JsonObject viewer = c.user();
                if (!c.b.has("statusList")) rows.removeIf(r -> l(r, "verifyStatus") != SHOWN && (viewer == null || l(r, "userId") != l(viewer, "id")));
                sort(rows, c.str("sortSign"));
                return page(rows.stream().map(r -> view(s, kind, r, viewer, true)).toList(), c.b);
            });
            s.on(p + "guessULike", c -> {
                List<JsonObject> rows = s.db.where(kind, r -> l(r, "verifyStatus") == SHOWN);
                JsonObject u = c.user();
                if (u != null) rows.removeIf(r -> l(r, "userId") == l(u, "id"));
                sort(rows, "HOT_DESC");
                return page(rows, c.b);
            });
            s.on(p + "getFailureReason", c -> {
                JsonObject w = s.db.get(kind, c.lng("workInfoId", "id"));
                return w == null || s(w, "failureReason") == null ? "" : s(w, "failureReason");
            });
            s.on(p + "check/new", c -> {
                JsonObject w = c.row(kind, "workId", "workInfoId", "id");
                JsonObject u = c.me();
                s.db.add("check_" + kind, obj("userId", l(u, "id"), "workId", l(w, "id"), "workUserId", l(w, "userId")));
                return view(s, kind, w, u, true);
            });
            s.on(p + "check/filter", c -> page(filter(s.db.all("check_" + kind), c.b).stream()
                    .map(r -> linked(s, kind, r, c.user())).toList(), c.b));
            s.on(p + "contact/new", c -> contact(c, kind));
            s.on(p + "contact/filter", c -> page(filter(s.db.where("contact_" + kind, r -> !r.has("deleteFlag") || !r.get("deleteFlag").getAsBoolean()),
                    c.b).stream().map(r -> linked(s, kind, r, c.user())).toList(), c.b));
            s.on(p + "contact/delete", c -> {
                JsonObject r = s.db.first("contact_" + kind, x -> l(x, "userId") == c.myId()
                        && (same(x.get("id"), c.b.get("id")) || same(x.get("workId"), c.b.get("workId"))));
                if (r == null) throw new Fail("记录不存在");
                r.addProperty("deleteFlag", true);
                return linked(s, kind, r, c.user());
            });
            s.on(p + "addMark", c -> {
                JsonObject w = c.row(kind, "workInfoId", "id");
                long me = c.myId();
                if (mark(s, kind, l(w, "id"), me) == null) {
                    s.db.add("mark", obj("userId", me, "workInfoId", l(w, "id"), "workType", kind.equals("releaseWork") ? 0 : 1, "state", 1));
                }
                return "已收藏";
            });
            s.on(p + "cancelMarked", c -> {
                JsonObject m = mark(s, kind, c.need("workInfoId", "id"), c.myId());
                if (m != null) s.db.remove("mark", l(m, "id"));
                return "已取消收藏";
            });
            s.on(p + "marked/filter", c -> {
                JsonObject u = c.me();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : filter(s.db.by("mark", "userId", l(u, "id")), c.b)) {
                    JsonObject w = s.db.get(kind, l(m, "workInfoId"));
                    if (w != null && l(m, "workType") == (kind.equals("releaseWork") ? 0 : 1)) rows.add(view(s, kind, w, u, false));
                }
                return page(rows, c.b);
            });
        }
        s.on("/workinfoapi/releaseWorkController/offReleaseWork", c -> setState(c, "releaseWork", OFF, "已下架"));
        s.on("/workinfoapi/releaseWorkController/onReleaseWork", c -> setState(c, "releaseWork", SHOWN, "已上架"));
        s.on("/workinfoapi/workOrderController/deleteMyContactedList", c -> {
            int n = 0;
            for (JsonObject r : s.db.by("contact_workOrder", "userId", c.myId())) {
                if (c.lng("workId", "id") == null || same(r.get("workId"), c.b.get("workId")) || same(r.get("id"), c.b.get("id"))) {
                    r.addProperty("deleteFlag", true);
                    n++;
                }
            }
            return "已删除" + n + "条";
        });
        s.on("/workinfoapi/releaseWorkController/checkContacted", c -> {
            long w = c.need("workInfoId", "workId", "id"), me = c.myId();
            return s.db.first("contact_releaseWork", r -> l(r, "workId") == w && l(r, "userId") == me) != null;
        });
        s.on("/workinfoapi/releaseWorkController/getReleaseLimit", c -> {
            long me = c.myId(), day = now() - 86_400_000L;
            int used = s.db.where("releaseWork", r -> l(r, "userId") == me && l(r, "createTime") > day).size();
            return obj("currentNumber", used, "limitNumber", s.ref.get("releaseLimitPerDay").getAsInt());
        });
        s.on("/workinfoapi/workInfoController/getRecommendList", c -> {
            JsonObject u = c.user();
            List<JsonObject> rw = s.db.where("releaseWork", r -> l(r, "verifyStatus") == SHOWN);
            List<JsonObject> wo = s.db.where("workOrder", r -> l(r, "verifyStatus") == SHOWN);
            sort(rw, "HOT_DESC");
            sort(wo, "HOT_DESC");
            return obj("releaseWorks", arr(rw.stream().limit(10).map(r -> view(s, "releaseWork", r, u, true)).toList()),
                    "workOrders", arr(wo.stream().limit(10).map(r -> view(s, "workOrder", r, u, true)).toList()));
        });

        // ---- quotes ----
        String o = "/workinfoapi/workInfoOfferController/";
        s.on(o + "submitWorkInfoOffer", c -> {
            JsonObject u = c.me();
            JsonObject w = c.row("releaseWork", "workInfoId");
            if (l(w, "userId") == l(u, "id")) throw new Fail("不能给自己的外发报价");
            if (l(w, "verifyStatus") != SHOWN) throw new Fail("该外发已不接受报价");
            JsonObject old = s.db.first("offer", r -> l(r, "workInfoId") == l(w, "id") && l(r, "userId") == l(u, "id") && l(r, "status") == 0);
            JsonObject offer = old != null ? Db.touch(merge(old, c.b)) : s.db.add("offer", merge(obj("userId", l(u, "id"), "status", 0), c.b));
            Accounts.notify(s, l(w, "userId"), "收到新报价", "您的外发《" + s(w, "title") + "》收到一条报价", "offer", l(offer, "id"));
            return offer;
        });
        s.on(o + "filter", c -> page(filter(s.db.all("offer"), c.b).stream().map(r -> offerView(s, r, c.user())).toList(), c.b));
        s.on(o + "cancel", c -> {
            JsonObject offer = Accounts.mine(c, "offer", "id");
            if (l(offer, "status") != 0) throw new Fail("该报价已不能取消");
            offer.addProperty("status", 2);
            return offerView(s, Db.touch(offer), c.user());
        });
        s.on(o + "contactOffer", c -> {
            JsonObject offer = c.row("offer", "id", "offerId");
            JsonObject w = s.db.get("releaseWork", l(offer, "workInfoId"));
            long me = c.myId();
            if (w == null || (l(w, "userId") != me && l(offer, "userId") != me)) throw new Fail("无权查看");
            return s(s.db.get("user", l(w, "userId") == me ? l(offer, "userId") : l(w, "userId")), "mobile");
        });
        s.on(o + "confirmOffer", c -> {
            JsonObject offer = c.row("offer", "id", "offerId");
            JsonObject w = s.db.get("releaseWork", l(offer, "workInfoId"));
            if (w == null || l(w, "userId") != c.myId()) throw new Fail("只有发布者可以确认报价");
            if (l(offer, "status") != 0) throw new Fail("该报价已处理");
            offer.addProperty("status", 1);
            setVerify(w, OFFER_TAKEN);
            return Contracts.view(s, Contracts.create(s, w, offer, l(offer, "userId"), c.myId()), c.myId());
        });

        // ---- top placement (置顶) ----
        String st = "/orderapi/stickController/";
        s.on("/commonapi/user/stick/price", c -> {
            long perDay = s.ref.get("stickPricePerDay").getAsLong();
            Long days = c.lng("days");
            return days == null ? perDay : perDay * days;
        });
        s.on(st + "new", c -> {
            JsonObject a = merge(obj("userId", c.myId(), "status", 1), c.b);
            if (!a.has("amount") && a.has("starttime") && a.has("endtime")) {
                a.addProperty("amount", s.ref.get("stickPricePerDay").getAsLong() * Math.max(1, (l(a, "endtime") - l(a, "starttime")) / 86_400_000L));
            }
            return stickView(s, s.db.add("stick", a));
        });
        s.on(st + "update", c -> {
            JsonObject a = Accounts.mine(c, "stick", "id");
            if (l(a, "status") != 1 && l(a, "status") != -1) throw new Fail("该置顶申请不能修改");
            merge(a, c.b);
            a.addProperty("status", 1);
            return stickView(s, Db.touch(a));
        });
        s.on(st + "cancelStickApply", c -> stickState(c, 4));
        s.on(st + "delete", c -> stickState(c, 5));
        s.on(st + "filter", c -> page(filter(s.db.by("stick", "userId", c.myId()), c.b).stream()
                .filter(r -> l(r, "status") != 5).map(r -> stickView(s, r)).toList(), c.b));
        s.on(st + "getStickCoupons", c -> {
            long me = c.myId(), t = now();
            List<JsonObject> cs = s.db.where("coupon", r -> l(r, "userId") == me && l(r, "status") == 3 && l(r, "invaliadtime") > t);
            return obj("availableCnt", cs.size(), "stickCouponses", arr(cs));
        });
        Contracts.bind(s);
    }

    // ---- posting ----

    /** Creates (or, with an id of the caller's, edits) a post; it is checked at once and shown. */
    private static String post(Call c, String kind) {
        JsonObject u = c.me();
        JsonObject w = c.lng("id") != null ? Accounts.mine(c, kind, "id") : null;
        if (w == null && kind.equals("releaseWork")) {
            long day = now() - 86_400_000L;
            int used = c.s.db.where(kind, r -> l(r, "userId") == l(u, "id") && l(r, "createTime") > day).size();
            if (used >= c.s.ref.get("releaseLimitPerDay").getAsInt()) throw new Fail("今日发布次数已用完");
        }
        boolean refresh = c.flag("isRefresh") && (w == null || !w.has("_refreshPaid"));
        if (refresh) {
            long cost = Accounts.cost(c.s, u, "信息自动两小时刷新");
            if (cost > 0) Accounts.change(c.s, u, "beans", -cost, 2, "信息自动两小时刷新");
        }
        if (w != null) {
            merge(w, c.b, "verifyStatus", "isStick", "no");
        } else {
            w = merge(obj("userId", l(u, "id"), "isStick", false, "isExamine", true, "isRefresh", false), c.b, "verifyStatus", "no");
            if (!w.has("mobile")) w.add("mobile", u.get("mobile"));
            for (String f : new String[]{"unitPrice", "totalPrice", "depositRequire"}) if (!w.has(f)) w.addProperty(f, 0); // 议价: the app reads these as numbers
            w.addProperty("no", (kind.equals("releaseWork") ? "WF" : "CJ") + now());
            c.s.db.add(kind, w);
        }
        // The rows show, and the city filter matches, the short city: "浙江省,杭州市[,西湖区]" gives 杭州.
        if (!c.b.has("address") && s(w, "addressDetails") != null) {
            String[] parts = s(w, "addressDetails").split(",");
            w.addProperty("address", parts[Math.min(1, parts.length - 1)].replaceAll("市$", ""));
        }
        if (w.has("offerBean")) w.add("offerBeanPre", w.remove("offerBean"));
        if (refresh) w.addProperty("_refreshPaid", true);
        setVerify(w, REVIEW);
        setVerify(w, SHOWN); // no reviewer here: the check passes at once
        return "发布成功";
    }

    static void setVerify(JsonObject w, int v) {
        w.addProperty("verifyStatus", v);
        w.addProperty("status", v);
        Db.touch(w);
    }

    private static String setState(Call c, String kind, int v, String msg) {
        JsonObject w = Accounts.mine(c, kind, "id", "workInfoId");
        setVerify(w, v);
        return msg;
    }

    private static void sort(List<JsonObject> rows, String sign) {
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> -l(r, "updateTime"));
        Comparator<JsonObject> cmp = sign != null && sign.startsWith("HOT") ? Comparator.<JsonObject>comparingLong(r -> -l(r, "checkedCnt")).thenComparing(byTime)
                : sign != null && sign.startsWith("PRICE_ASC") ? Comparator.comparingLong(r -> l(r, "totalPrice"))
                : sign != null && sign.startsWith("PRICE") ? Comparator.<JsonObject>comparingLong(r -> -l(r, "totalPrice")) : byTime;
        rows.sort(Comparator.<JsonObject>comparingInt(r -> r.has("isStick") && r.get("isStick").getAsBoolean() ? 0 : 1).thenComparing(cmp));
    }

    static JsonObject mark(StubServer s, String kind, long workId, long userId) {
        long type = kind.equals("releaseWork") ? 0 : 1;
        return s.db.first("mark", r -> l(r, "workInfoId") == workId && l(r, "userId") == userId && l(r, "workType") == type);
    }

    /** A post as the app's *Response: the owner, the viewer's marks, views and contacts, quotes and contracts. */
    static JsonObject view(StubServer s, String kind, JsonObject w, JsonObject viewer, boolean full) {
        JsonObject v = pub(w);
        long id = l(w, "id"), me = viewer == null ? -1 : l(viewer, "id");
        JsonObject owner = Accounts.baseView(s, l(w, "userId"));
        v.add("userDetailsInfo", owner);
        v.add("userBaseInfo", owner);
        List<JsonObject> checks = s.db.by("check_" + kind, "workId", id), contacts = s.db.by("contact_" + kind, "workId", id);
        v.addProperty("checkedCnt", checks.size());
        v.addProperty("contactedCnt", contacts.size());
        v.addProperty("hasChecked", checks.stream().anyMatch(r -> l(r, "userId") == me));
        v.addProperty("hasContacted", contacts.stream().anyMatch(r -> l(r, "userId") == me));
        v.addProperty("hasMarked", mark(s, kind, id, me) != null);
        if (me != l(w, "userId") && !v.get("hasContacted").getAsBoolean() && s(w, "mobile") != null && s(w, "mobile").length() == 11) {
            v.addProperty("mobile", s(w, "mobile").substring(0, 3) + "****" + s(w, "mobile").substring(7));
        }
        JsonObject stick = s.db.first("stick", r -> l(r, "relationId") == id && l(r, "status") == 2);
        if (stick != null) v.add("stickApplyInfo", stick);
        if (kind.equals("releaseWork")) {
            List<JsonObject> offers = s.db.by("offer", "workInfoId", id);
            v.addProperty("hasOffered", offers.stream().anyMatch(r -> l(r, "userId") == me && l(r, "status") != 2));
            if (full) {
                JsonArray ol = new JsonArray();
                for (JsonObject r : offers) if (me == l(w, "userId") || l(r, "userId") == me) ol.add(offerView(s, r, null));
                v.add("offerList", ol);
                v.add("contractList", arr(s.db.by("contract", "workInfoId", id)));
            }
        }
        return v;
    }

    /** A check or contact row with the post and the user who made it. */
    private static JsonObject linked(StubServer s, String kind, JsonObject r, JsonObject viewer) {
        JsonObject v = pub(r);
        JsonObject w = s.db.get(kind, l(r, "workId"));
        if (w != null) v.add(kind + "Response", view(s, kind, w, viewer, false));
        v.add("userDetailsInfo", Accounts.baseView(s, l(r, "userId")));
        return v;
    }

    /** Seeing the poster's phone costs gold beans once (none with a valid bean card); answers the phone. */
    private static String contact(Call c, String kind) {
        StubServer s = c.s;
        JsonObject u = c.me();
        JsonObject w = c.row(kind, "workId", "workInfoId", "id");
        long me = l(u, "id");
        if (l(w, "userId") != me && s.db.first("contact_" + kind, r -> l(r, "workId") == l(w, "id") && l(r, "userId") == me) == null) {
            long cost = Accounts.cost(s, u, kind.equals("releaseWork") ? "发起联系外发信息" : "发起联系承接信息");
            if (cost > 0) Accounts.change(s, u, "beans", -cost, 2, "查看联系方式：" + s(w, "title"));
            s.db.add("contact_" + kind, obj("userId", me, "workId", l(w, "id"), "workUserId", l(w, "userId"), "deleteFlag", false));
            Accounts.notify(s, l(w, "userId"), "有人联系了您", s(u, "realName") + " 查看了《" + s(w, "title") + "》的联系方式", kind, l(w, "id"));
        }
        return s(w, "mobile");
    }

    static JsonObject offerView(StubServer s, JsonObject offer, JsonObject viewer) {
        JsonObject v = pub(offer);
        JsonObject w = s.db.get("releaseWork", l(offer, "workInfoId"));
        if (w != null) v.add("releaseWorkResponse", view(s, "releaseWork", w, viewer, false));
        v.add("userDetailsInfo", Accounts.baseView(s, l(offer, "userId")));
        return v;
    }

    private static JsonObject stickState(Call c, int status) {
        JsonObject a = Accounts.mine(c, "stick", "id");
        if (status == 4 && l(a, "status") != 1 && l(a, "status") != 0) throw new Fail("该置顶申请不能取消");
        a.addProperty("status", status);
        return stickView(c.s, Db.touch(a));
    }

    static JsonObject stickView(StubServer s, JsonObject a) {
        JsonObject v = pub(a);
        long rel = l(a, "relationId"), type = l(a, "type");
        JsonObject w = s.db.get(type == 2 || type == 4 ? "workOrder" : "releaseWork", rel);
        if (w != null) v.add(type == 2 || type == 4 ? "workOrder" : "releaseWork", w);
        v.add("user", Accounts.baseView(s, l(a, "userId")));
        JsonObject pay = s.db.first("payOrder", r -> same(r.get("productSaleId"), a.get("id")) && "1".equals(s(r, "status")));
        if (pay != null) v.add("payOrder", pay);
        return v;
    }

    /** 信息置顶 paid: shown on top from now (or its start) for its days. */
    static void stickPaid(StubServer s, long applyId) {
        JsonObject a = s.db.get("stick", applyId);
        if (a == null || l(a, "status") != 1) throw new Fail("该置顶申请不是待支付状态");
        long days = Math.max(1, (l(a, "endtime") - l(a, "starttime")) / 86_400_000L);
        long start = Math.max(now(), l(a, "starttime"));
        a.addProperty("starttime", start);
        a.addProperty("endtime", start + days * 86_400_000L);
        a.addProperty("status", 2);
        long type = l(a, "type");
        JsonObject w = s.db.get(type == 2 || type == 4 ? "workOrder" : "releaseWork", l(a, "relationId"));
        if (w != null) w.addProperty("isStick", true);
        Db.touch(a);
    }
}
