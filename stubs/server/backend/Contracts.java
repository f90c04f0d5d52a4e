// Stand-in for the app's backend: processing contracts between the two sides of a 外发 job, step by step.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.*;

/**
 * A contract runs through steps: sign (both confirm), deposit (both margins frozen), sample and
 * material (when its terms ask for them), product (made, sent, accepted), pay (voucher, receipt),
 * evaluate. status: 0 signing, 1 in progress, 2 ended, -1 cancelled, 4 arbitration, 5 delay asked,
 * 6 cancellation asked. statusCode is the three-digit code the app reads (see code).
 * Private fields start with '_'.
 */
class Contracts {
    static final String P = "/workinfoapi/workInfoContractController/";

    static void bind(StubServer s) {
        s.on(P + "initContract", c -> {
            JsonObject k = s.db.get("contract", c.lng("id", "contractId"));
            if (k != null) {
                int r = role(k, c.myId());
                if (r == 0 || (r == 2 && !k.has("_sent1"))) throw new Fail("无权查看该合同");
                if (l(k, "status") == 0 && c.b.size() > 1) {
                    terms(k, c.b);
                    confirmBy(s, k, r, true);
                }
                return view(s, k, c.myId());
            }
            JsonObject offer = s.db.get("offer", c.lng("offerId", "id"));
            if (offer != null) {
                JsonObject w = s.db.get("releaseWork", l(offer, "workInfoId"));
                if (w == null || l(w, "userId") != c.myId()) throw new Fail("只有发布者可以发起合同");
                return view(s, create(s, w, offer, l(offer, "userId"), c.myId()), c.myId());
            }
            return view(s, take(c), c.myId());
        });
        s.on(P + "confirm", c -> {
            JsonObject k = mine(c);
            if (l(k, "status") != 0) throw new Fail("合同已签订");
            boolean change = c.flag("isChange", "change");
            if (change) terms(k, c.b);
            confirmBy(s, k, role(k, c.myId()), change);
            return "确认成功";
        });
        s.on(P + "payDeposit", c -> {
            JsonObject k = mine(c), u = c.me();
            Accounts.checkPay(c, u);
            deposit(s, k, u, false);
            return "保证金已缴纳";
        });
        s.on(P + "uploadPayVoucher", c -> {
            JsonObject k = mine(c);
            int r = role(k, c.myId());
            boolean pay = "pay".equals(s(k, "_step"));
            if (pay && r == 2 && !k.has("_paid")) throw new Fail("对方尚未付款");
            k.add(r == 1 ? "firstPartVoucher" : "secondPartVoucher", obj("contractId", l(k, "id"), "userId", c.myId(),
                    "voucherType", c.lng("voucherType"), "voucherImg", c.str("voucherImg"), "createTime", now()));
            if (pay && r == 1) k.addProperty("_paid", true);
            record(s, k, c.myId(), "付款", r == 1 ? "上传付款凭证" : "上传收款凭证", null, null);
            notifyOther(s, k, c.myId(), r == 1 ? "对方已上传付款凭证" : "对方已确认收款");
            if (pay && r == 2) { // the second side's receipt voucher confirms the payment received
                record(s, k, c.myId(), "付款", "确认收款", null, null);
                next(s, k);
            }
            return null;
        });
        // The send and check calls act on the step the contract is at (the app's screens pick them loosely).
        for (String x : List.of("sendSimpleDemo", "sendMaterial", "sendProduct")) s.on(P + x, Contracts::send);
        s.on(P + "completedProduct", c -> {
            JsonObject k = step(c, "product", 2);
            k.addProperty("_done", true);
            record(s, k, c.myId(), "成品", "成品已完成", null, null);
            notifyOther(s, k, c.myId(), "对方已完成成品");
            return "操作成功";
        });
        for (String x : List.of("confirmReceiveSimpleDemo", "confirmReceiveMaterial", "confirmReceiveProduct", "acceptProduct")) {
            s.on(P + x, Contracts::receive);
        }
        s.on(P + "confirmTaskWork", c -> {
            if (c.lng("contractId") == null && s.db.get("releaseWork", c.lng("id")) != null) {
                take(c);
                return "接单成功";
            }
            JsonObject k = step(c, "pay", 2);
            if (!k.has("_paid")) throw new Fail("对方尚未付款");
            record(s, k, c.myId(), "付款", "确认收款", null, null);
            next(s, k);
            return "确认成功";
        });
        s.on(P + "doUrge", c -> {
            JsonObject k = mine(c);
            record(s, k, c.myId(), "催办", "催办（" + c.str("urgeType") + "）", null, null);
            notifyOther(s, k, c.myId(), "对方催您尽快处理合同 " + s(k, "contractNo"));
            return "已催办";
        });
        s.on(P + "getContractRecord", c -> {
            JsonObject k = mine(c);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<JsonObject> recs = s.db.by("contractRecord", "contractId", l(k, "id"));
            for (int i = recs.size() - 1; i >= 0; i--) {
                groups.computeIfAbsent(s(recs.get(i), "processName"), x -> new JsonArray()).add(recs.get(i));
            }
            JsonArray list = new JsonArray();
            groups.forEach((name, rs) -> list.add(obj(name, rs)));
            return obj("contractInfo", view(s, k, c.myId()), "recordList", list);
        });
        s.on(P + "deleteContract", c -> {
            JsonObject k = mine(c);
            long st = l(k, "status");
            if (st == 0) {
                end(s, k, -1);
                record(s, k, c.myId(), "取消", "签约阶段取消合同", null, null);
            } else if (st == 2 || st == -1) {
                k.addProperty("_hide" + role(k, c.myId()), true);
            } else {
                throw new Fail("进行中的合同不能删除，请申请取消");
            }
            return "操作成功";
        });
        s.on(P + "getMyContractList", c -> {
            long me = c.myId();
            Long userType = c.lng("userType"), tab = c.lng("status");
            List<JsonObject> rows = s.db.where("contract", k -> {
                int r = role(k, me);
                if (r == 0 || (userType != null && userType != r) || k.has("_hide" + r) || (r == 2 && !k.has("_sent1"))) return false;
                long st = l(k, "status");
                return tab == null || (tab == 0 ? st == 0 : tab == 1 ? st == 1 || st >= 4 : st == 2 || st == -1);
            });
            return page(rows.stream().map(k -> view(s, k, me)).toList(), c.b);
        });

        // ---- cancellation, delay, evaluation ----
        s.on(P + "uploadCancelContractApply", c -> {
            JsonObject k = mine(c);
            if (l(k, "status") == 0) {
                end(s, k, -1);
                return "合同已取消";
            }
            if (l(k, "status") != 1) throw new Fail("当前状态不能申请取消");
            JsonObject a = merge(obj("userId", c.myId(), "status", 1), c.b);
            if (!a.has("responsibleUserId")) a.addProperty("responsibleUserId", c.myId());
            s.db.add("cancelApply", a);
            hold(k, 6);
            record(s, k, c.myId(), "取消", "申请取消合同：" + c.str("reason"), null, null);
            notifyOther(s, k, c.myId(), "对方申请取消合同 " + s(k, "contractNo"));
            return "已提交取消申请";
        });
        s.on(P + "checkCancelContractApply", c -> open(s, "cancelApply", l(mine(c), "id")));
        s.on(P + "operateCancelContractApply", c -> {
            JsonObject k = mine(c), a = open(s, "cancelApply", l(k, "id"));
            if (a == null) throw new Fail("没有待处理的取消申请");
            int op = (int) c.need("operateType");
            boolean own = l(a, "userId") == c.myId();
            if (op == 0 && own) {
                s.db.remove("cancelApply", l(a, "id"));
                release(k);
            } else if (op == 1 && !own) {
                a.addProperty("status", 2);
                long pay = l(a, "compensationMoney"), from = l(a, "responsibleUserId");
                long to = from == l(k, "firstPartUserId") ? l(k, "secondPartUserId") : l(k, "firstPartUserId");
                end(s, k, -1);
                if (pay > 0) {
                    Accounts.change(s, s.db.get("user", from), "depositCount", -pay, 4, "合同取消赔付");
                    Accounts.change(s, s.db.get("user", to), "balanceMoney", pay, 1, "合同取消获得赔付");
                }
            } else if (op == 2 && !own) {
                a.addProperty("status", 3);
                a.addProperty("refuseReason", c.str("refuseReason"));
                release(k);
            } else {
                throw new Fail("无权处理该申请");
            }
            record(s, k, c.myId(), "取消", op == 1 ? "同意取消" : op == 2 ? "拒绝取消" : "撤销取消申请", null, null);
            notifyOther(s, k, c.myId(), "合同 " + s(k, "contractNo") + " 的取消申请有了新进展");
            return "操作成功";
        });
        s.on(P + "uploadDelayApply", c -> {
            JsonObject k = mine(c);
            if (l(k, "status") != 1) throw new Fail("当前状态不能申请延期");
            s.db.add("delayApply", merge(obj("userId", c.myId(), "status", 0, "oldDeliveryTime", l(k, "deliveryTime")), c.b));
            hold(k, 5);
            record(s, k, c.myId(), "延期", "申请延期", null, null);
            notifyOther(s, k, c.myId(), "对方申请延期交付");
            return "已提交延期申请";
        });
        s.on(P + "checkDelayApply", c -> open(s, "delayApply", l(mine(c), "id")));
        s.on(P + "operateDelayApply", c -> {
            JsonObject k = mine(c), a = open(s, "delayApply", l(k, "id"));
            if (a == null) throw new Fail("没有待处理的延期申请");
            int op = (int) c.need("operateType");
            boolean own = l(a, "userId") == c.myId();
            if (op == 0 && own) a.addProperty("status", 3);
            else if (op == 1 && !own) {
                a.addProperty("status", 1);
                if (a.has("delayTime")) k.add("deliveryTime", a.get("delayTime"));
            } else if (op == 2 && !own) a.addProperty("status", 2);
            else throw new Fail("无权处理该申请");
            release(k);
            record(s, k, c.myId(), "延期", op == 1 ? "同意延期" : op == 2 ? "拒绝延期" : "撤销延期申请", null, null);
            return "操作成功";
        });
        s.on(P + "doEvaluate", c -> {
            JsonObject k = step(c, "evaluate", 0);
            int r = role(k, c.myId());
            if (k.has("_e" + r)) throw new Fail("您已评价过");
            JsonObject e = merge(obj("userId", c.myId(), "targetUserId", r == 1 ? l(k, "secondPartUserId") : l(k, "firstPartUserId"),
                    "workInfoId", l(k, "workInfoId"), "firstPartUserId", l(k, "firstPartUserId"), "secondPartUserId", l(k, "secondPartUserId")), c.b);
            double sum = 0;
            for (String f : List.of("attitudeScore", "speedScore", "productScore", "priceScore")) {
                double v = e.has(f) ? e.get(f).getAsDouble() : 5;
                sum += v;
                e.addProperty(f, Math.round(v)); // the app's EvaluateInfo keeps whole scores
            }
            e.add("serviceScore", e.get("attitudeScore"));
            e.add("enterpriseScore", e.get("priceScore"));
            e.addProperty("averageScore", sum / 4);
            e.addProperty("evaluatedRole", r);
            s.db.add("evaluation", e);
            k.addProperty("_e" + r, true);
            JsonObject target = s.db.get("user", l(e, "targetUserId"));
            if (target != null) {
                List<JsonObject> all = s.db.by("evaluation", "targetUserId", l(target, "id"));
                target.addProperty("userAverageScoreAVG", all.stream().mapToDouble(x -> x.get("averageScore").getAsDouble()).average().orElse(5));
            }
            record(s, k, c.myId(), "评价", "完成评价", null, null);
            return view(s, k, c.myId());
        });
        s.on("/workinfoapi/evaluateController/getEvaluationListToUser", c -> {
            long uid = c.lng("userId") != null ? c.lng("userId") : c.myId();
            List<JsonObject> all = s.db.by("evaluation", "targetUserId", uid);
            List<JsonObject> rows = new ArrayList<>(all);
            Long type = c.lng("evaluationType"), userType = c.lng("userType");
            if (type != null && type > 0) rows.removeIf(e -> (e.get("averageScore").getAsDouble() >= 3) != (type == 1));
            if (userType != null && userType > 0) rows.removeIf(e -> l(e, "evaluatedRole") == userType);
            JsonObject out = obj("userDetailsInfo", Accounts.baseView(s, uid), "pageInfo", page(rows.stream().map(e -> {
                JsonObject v = e.deepCopy();
                v.add("userAverageScoreAVG", e.get("averageScore")); // the row's stars
                v.add("userDetailsInfo", Accounts.baseView(s, l(e, "userId")));
                JsonObject w = s.db.get("releaseWork", l(e, "workInfoId"));
                v.addProperty("workInfoTitle", w == null ? "" : s(w, "title"));
                return v;
            }).toList(), c.b));
            for (String f : List.of("attitudeScore", "speedScore", "productScore", "priceScore", "averageScore")) {
                out.addProperty(f, all.stream().mapToDouble(e -> e.has(f) ? e.get(f).getAsDouble() : 5).average().orElse(5));
            }
            long good = all.stream().filter(e -> e.get("averageScore").getAsDouble() >= 3).count();
            out.addProperty("goodEvaluationCnt", good);
            out.addProperty("badEvaluationCnt", all.size() - good);
            for (String side : List.of("releaseWork", "workOrder")) {
                int role = side.equals("releaseWork") ? 1 : 2; // the evaluator's role that the tab's list leaves out
                out.addProperty(side + "GoodEvaluationCnt", all.stream().filter(e -> l(e, "evaluatedRole") != role && e.get("averageScore").getAsDouble() >= 3).count());
                out.addProperty(side + "BadEvaluationCnt", all.stream().filter(e -> l(e, "evaluatedRole") != role && e.get("averageScore").getAsDouble() < 3).count());
            }
            return out;
        });

        // ---- arbitration ----
        String a = "/workinfoapi/contractArbitrationController/";
        s.on(a + "applyArbitration", c -> {
            JsonObject k = mine(c);
            if (l(k, "status") != 1 && l(k, "status") != 6) throw new Fail("当前状态不能申请仲裁");
            s.db.add("arbitration", merge(obj("userId", c.myId(), "status", 0, "result", 0), c.b));
            hold(k, 4);
            record(s, k, c.myId(), "仲裁", "申请仲裁：" + c.str("reason"), null, null);
            notifyOther(s, k, c.myId(), "对方对合同 " + s(k, "contractNo") + " 申请了平台仲裁");
            return null;
        });
        s.on(a + "checkArbitration", c -> s.db.first("arbitration", r -> l(r, "contractId") == l(mine(c), "id") && l(r, "status") != 3));
        s.on(a + "cancelArbitration", c -> {
            JsonObject k = mine(c);
            JsonObject r = s.db.first("arbitration", x -> l(x, "contractId") == l(k, "id") && l(x, "userId") == c.myId() && l(x, "status") == 0);
            if (r == null) throw new Fail("没有可撤销的仲裁");
            r.addProperty("status", 3);
            release(k);
            record(s, k, c.myId(), "仲裁", "撤销仲裁", null, null);
            return null;
        });
        s.on(a + "complainArbitration", c -> {
            JsonObject k = mine(c);
            JsonObject r = s.db.first("arbitration", x -> l(x, "contractId") == l(k, "id") && l(x, "status") != 3);
            if (r == null) throw new Fail("没有进行中的仲裁");
            r.addProperty("appealReason", c.str("reason"));
            r.addProperty("appealImgs", c.str("imgs"));
            Db.touch(r);
            record(s, k, c.myId(), "仲裁", "申述：" + c.str("reason"), null, null);
            return null;
        });
    }

    // ---- creation ----

    /** A contract from a quote (or, without one, from a task post's preset terms). */
    static JsonObject create(StubServer s, JsonObject w, JsonObject offer, long second, long first) {
        JsonObject u1 = s.db.get("user", first), u2 = s.db.get("user", second);
        JsonObject src = offer != null ? offer : w.has("offerBeanPre") ? w.getAsJsonObject("offerBeanPre") : w;
        JsonObject k = obj("workInfoId", l(w, "id"), "workInfoNo", s(w, "no"), "contractNo", "HT" + now(),
                "firstPartUserId", first, "secondPartUserId", second, "status", 0, "_step", "sign");
        if (offer != null) k.addProperty("offerId", l(offer, "id"));
        for (String f : List.of("priceType", "price", "count", "deliveryTime", "goodsFreightWay", "sampleFreightWay", "sampleImg",
                "sampleWay", "settlementWay", "workingWay", "acceptanceWay", "acceptanceDetails", "offerDesc", "acceptanceType", "accountPeriod",
                "firstPartDepositRequire", "secondPartDepositRequire")) {
            if (src.has(f)) k.add(f, src.get(f));
        }
        if (!k.has("price") && w.has("unitPrice")) k.add("price", w.get("unitPrice"));
        if (!k.has("secondPartDepositRequire") && offer != null && offer.has("depositRequire")) k.add("secondPartDepositRequire", offer.get("depositRequire"));
        if (!k.has("firstPartDepositRequire") && w.has("depositRequire")) k.add("firstPartDepositRequire", w.get("depositRequire"));
        for (String[] p : new String[][]{{"firstPart", "1"}, {"secondPart", "2"}}) {
            JsonObject u = p[1].equals("1") ? u1 : u2;
            k.add(p[0] + "UserName", u.get("realName"));
            k.add(p[0] + "UserMobile", u.get("mobile"));
            if (u.has("cardNo")) k.add(p[0] + "UserCardNo", u.get("cardNo"));
        }
        // without a sample, the screen reads and writes the typed standard as acceptanceType
        String sample = s(k, "sampleWay");
        if (sample != null && sample.contains("无需") && !k.has("acceptanceType") && k.has("acceptanceDetails")) k.add("acceptanceType", k.get("acceptanceDetails"));
        s.db.add("contract", k);
        record(s, k, first, "签约", "发起合同", null, null);
        return k;
    }

    /** Taking a 任务型 post: a contract on its preset terms, signed by both at once. */
    private static JsonObject take(Call c) {
        JsonObject w = c.row("releaseWork", "workInfoId", "id");
        long me = c.myId();
        if (l(w, "userId") == me) throw new Fail("不能承接自己的外发");
        if (l(w, "verifyStatus") != Works.SHOWN) throw new Fail("该外发已不可接单");
        JsonObject k = create(c.s, w, null, me, l(w, "userId"));
        Works.setVerify(w, Works.OFFER_TAKEN);
        k.addProperty("_c1", true);
        k.addProperty("_sent1", true);
        confirmBy(c.s, k, 2, false);
        return k;
    }

    private static void terms(JsonObject k, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String f = e.getKey();
            if (!f.startsWith("_") && !e.getValue().isJsonNull() && !List.of("id", "status", "statusCode", "statusDesc", "contractNo", "workInfoId",
                    "firstPartUserId", "secondPartUserId", "offerId", "isChange", "change", "contractId", "createTime").contains(f)) {
                k.add(f, e.getValue());
            }
        }
    }

    private static void confirmBy(StubServer s, JsonObject k, int r, boolean change) {
        if (change) {
            k.remove("_c1");
            k.remove("_c2");
        }
        k.addProperty("_c" + r, true);
        record(s, k, r == 1 ? l(k, "firstPartUserId") : l(k, "secondPartUserId"), "签约", change ? "修改并确认合同" : "确认合同", null, null);
        if (k.has("_c1") && k.has("_c2")) {
            k.addProperty("status", 1);
            List<String> steps = new ArrayList<>(List.of("deposit"));
            String sample = s(k, "sampleWay"), way = s(k, "workingWay");
            if (sample != null && !sample.isEmpty() && !sample.contains("无需") && !sample.contains("不需")) steps.add("sample");
            if (way != null && way.contains("来料")) steps.add("material");
            steps.addAll(List.of("product", "pay", "evaluate"));
            k.add("_steps", GSON.toJsonTree(steps));
            k.addProperty("_step", "deposit");
            skipPaidDeposits(s, k);
        }
        Db.touch(k);
        if (r == 1 && !k.has("_sent1")) { // the poster sends the contract: the quoter sees it from now on
            k.addProperty("_sent1", true);
            JsonObject w = s.db.get("releaseWork", l(k, "workInfoId"));
            Accounts.notify(s, l(k, "secondPartUserId"), "新合同待确认", "《" + (w == null ? "" : s(w, "title")) + "》的合同等待您确认", "contract", l(k, "id"));
            return;
        }
        notifyOther(s, k, r == 1 ? l(k, "firstPartUserId") : l(k, "secondPartUserId"), "合同 " + s(k, "contractNo") + " 已确认");
    }

    // ---- steps ----

    /** Freezes the user's share of the margin for the contract (paid before from the wallet when fromWallet). */
    static void deposit(StubServer s, JsonObject k, JsonObject u, boolean fromWallet) {
        if (!"deposit".equals(s(k, "_step"))) throw new Fail("当前不是缴纳保证金阶段");
        int r = role(k, l(u, "id"));
        if (r == 0) throw new Fail("无权操作");
        if (k.has("_d" + r)) throw new Fail("保证金已缴纳");
        long need = l(k, r == 1 ? "firstPartDepositRequire" : "secondPartDepositRequire");
        if (l(u, "depositCount") - l(u, "depositFrozenCount") < need) throw new Fail("可用保证金不足");
        u.addProperty("depositFrozenCount", l(u, "depositFrozenCount") + need);
        k.addProperty("_d" + r, need);
        record(s, k, l(u, "id"), "保证金", "缴纳保证金" + (fromWallet ? "（余额支付）" : ""), null, null);
        notifyOther(s, k, l(u, "id"), "对方已缴纳保证金");
        skipPaidDeposits(s, k);
    }

    private static void skipPaidDeposits(StubServer s, JsonObject k) {
        boolean p1 = k.has("_d1") || l(k, "firstPartDepositRequire") <= 0, p2 = k.has("_d2") || l(k, "secondPartDepositRequire") <= 0;
        if (p1 && p2 && "deposit".equals(s(k, "_step"))) next(s, k);
    }

    private static void next(StubServer s, JsonObject k) {
        JsonArray steps = k.getAsJsonArray("_steps");
        int i = 0;
        while (i < steps.size() && !steps.get(i).getAsString().equals(s(k, "_step"))) i++;
        String step = i + 1 < steps.size() ? steps.get(i + 1).getAsString() : "evaluate";
        k.addProperty("_step", step);
        k.remove("_sent");
        k.remove("_done");
        if (step.equals("evaluate")) end(s, k, 2);
        Db.touch(k);
    }

    /** Ends the contract: margins unfrozen; a finished one marks the post 已完成. */
    private static void end(StubServer s, JsonObject k, int status) {
        k.addProperty("status", status);
        for (int r = 1; r <= 2; r++) {
            if (!k.has("_d" + r)) continue;
            JsonObject u = s.db.get("user", l(k, r == 1 ? "firstPartUserId" : "secondPartUserId"));
            if (u != null) u.addProperty("depositFrozenCount", Math.max(0, l(u, "depositFrozenCount") - l(k, "_d" + r)));
            k.remove("_d" + r);
        }
        JsonObject w = s.db.get("releaseWork", l(k, "workInfoId"));
        if (w != null) Works.setVerify(w, status == 2 ? Works.DONE : Works.SHOWN);
        Db.touch(k);
    }

    /** The side that sends in a step: sample by the side the terms name (发货方 the poster, 接货方 the quoter), material by the first side, product by the second. */
    private static int sender(JsonObject k, String step) {
        if (step.equals("material")) return 1;
        if (step.equals("sample")) {
            String w = s(k, "sampleWay");
            return w != null && w.contains("发货方") ? 1 : 2;
        }
        return 2;
    }

    static final Map<String, String> GOODS = Map.of("sample", "样品", "material", "材料", "product", "成品");

    /** The step of a contract that is at sample, material or product. */
    private static String goodsStep(Call c) {
        String step = s(mine(c), "_step");
        if (!GOODS.containsKey(step)) throw new Fail("合同当前不在寄送阶段");
        return step;
    }

    private static String send(Call c) {
        String step = goodsStep(c), what = GOODS.get(step);
        JsonObject k = step(c, step, sender(mine(c), step));
        if (k.has("_sent")) throw new Fail(what + "已寄出");
        if (step.equals("product") && !k.has("_done")) k.addProperty("_done", true);
        k.addProperty("_sent", true);
        record(c.s, k, c.myId(), what, "寄出" + what, c.str("waybillNo"), c.str("expressName"));
        notifyOther(c.s, k, c.myId(), "对方已寄出" + what + "，运单号 " + c.str("waybillNo"));
        Db.touch(k);
        return "操作成功";
    }

    private static String receive(Call c) {
        String step = goodsStep(c), what = GOODS.get(step);
        JsonObject k = step(c, step, 3 - sender(mine(c), step));
        if (!k.has("_sent")) throw new Fail("对方尚未寄出" + what);
        boolean ok = !c.b.has("qualified") || c.b.get("qualified").isJsonNull() || c.flag("qualified");
        if (ok) {
            record(c.s, k, c.myId(), what, what + "验收合格", null, null);
            next(c.s, k);
        } else {
            k.remove("_sent");
            if (step.equals("product")) k.remove("_done");
            record(c.s, k, c.myId(), what, what + "验收不合格：" + c.str("reason"), null, null);
        }
        notifyOther(c.s, k, c.myId(), "对方已验收" + what + (ok ? "（合格）" : "（不合格）"));
        return "操作成功";
    }

    /** The caller's in-progress contract at the step, for the side that acts there (0: either). */
    private static JsonObject step(Call c, String step, int side) {
        JsonObject k = mine(c);
        if (l(k, "status") != 1 && !(step.equals("evaluate") && l(k, "status") == 2)) throw new Fail("合同当前不能进行此操作");
        if (!step.equals(s(k, "_step"))) throw new Fail("合同当前不在这一步");
        if (side != 0 && role(k, c.myId()) != side) throw new Fail("这一步应由对方操作");
        return k;
    }

    private static JsonObject mine(Call c) {
        JsonObject k = c.row("contract", "contractId", "id");
        int r = role(k, c.myId());
        if (r == 0 || (r == 2 && !k.has("_sent1"))) throw new Fail("无权操作该合同");
        return k;
    }

    static int role(JsonObject k, long userId) {
        return l(k, "firstPartUserId") == userId ? 1 : l(k, "secondPartUserId") == userId ? 2 : 0;
    }

    private static void hold(JsonObject k, int status) {
        k.addProperty("_prev", l(k, "status"));
        k.addProperty("status", status);
        Db.touch(k);
    }

    private static void release(JsonObject k) {
        k.addProperty("status", k.has("_prev") ? l(k, "_prev") : 1);
        k.remove("_prev");
        Db.touch(k);
    }

    private static JsonObject open(StubServer s, String table, long contractId) {
        return s.db.first(table, r -> l(r, "contractId") == contractId && (l(r, "status") == 0 || l(r, "status") == 1 && table.equals("cancelApply")));
    }

    private static void record(StubServer s, JsonObject k, long userId, String process, String detail, String waybill, String express) {
        s.db.add("contractRecord", obj("contractId", l(k, "id"), "userId", userId, "processName", process, "recordDetail", detail,
                "waybillNo", waybill, "expressName", express));
    }

    private static void notifyOther(StubServer s, JsonObject k, long me, String text) {
        long other = l(k, "firstPartUserId") == me ? l(k, "secondPartUserId") : l(k, "firstPartUserId");
        Accounts.notify(s, other, "合同进展", text, "contract", l(k, "id"));
    }

    // ---- the caller's view ----

    static final Map<String, String> TEXT = Map.ofEntries(Map.entry("000", "等待双方确认签约"), Map.entry("010", "等待乙方确认签约"),
            Map.entry("001", "等待甲方确认签约"), Map.entry("100", "等待双方交保证金"), Map.entry("101", "等待乙方交保证金"),
            Map.entry("110", "等待甲方交保证金"), Map.entry("210", "等待乙方寄出样品"), Map.entry("201", "等待甲方寄出样品"),
            Map.entry("212", "等待甲方确认样品"), Map.entry("221", "等待乙方确认样品"), Map.entry("301", "等待甲方寄出材料"),
            Map.entry("321", "等待乙方确认材料"), Map.entry("410", "等待乙方完成成品"), Map.entry("411", "等待乙方寄出成品"),
            Map.entry("412", "等待甲方确认成品"), Map.entry("501", "等待甲方付款"), Map.entry("510", "等待乙方确认收款"),
            Map.entry("600", "等待双方评价"), Map.entry("601", "等待甲方评价"), Map.entry("610", "等待乙方评价"), Map.entry("611", "双方互评"));

    /**
     * The code as the app reads it: step digit, then the first party's and the second party's
     * digits, the same for both viewers. A cancellation asked (status 6) stays seen from the
     * viewer's side: 710 the viewer asked, 701 the other side did.
     */
    static String code(StubServer s, JsonObject k, long viewer) {
        String step = s(k, "_step");
        if (l(k, "status") == 6) {
            JsonObject a = open(s, "cancelApply", l(k, "id"));
            return a != null && l(a, "userId") == viewer ? "710" : "701";
        }
        switch (step) {
            case "sign":
                return k.has("_c1") ? "010" : k.has("_c2") ? "001" : "000";
            case "deposit": {
                boolean p1 = k.has("_d1") || l(k, "firstPartDepositRequire") <= 0;
                boolean p2 = k.has("_d2") || l(k, "secondPartDepositRequire") <= 0;
                return p1 ? "101" : p2 ? "110" : "100";
            }
            case "sample":
            case "material": {
                String d = step.equals("sample") ? "2" : "3";
                boolean first = sender(k, step) == 1;
                return !k.has("_sent") ? d + (first ? "01" : "10") : d + (first ? "21" : "12");
            }
            case "product":
                return !k.has("_done") ? "410" : !k.has("_sent") ? "411" : "412";
            case "pay":
                return !k.has("_paid") ? "501" : "510";
            default:
                return "6" + (k.has("_e1") ? "1" : "0") + (k.has("_e2") ? "1" : "0");
        }
    }

    /** WorkInfoContractResponse for the viewer. */
    static JsonObject view(StubServer s, JsonObject k, long viewer) {
        JsonObject v = pub(k);
        String code = code(s, k, viewer);
        v.addProperty("statusCode", code);
        long st = l(k, "status");
        // the app reads the text in party names (甲方/乙方) and words it for its viewer
        JsonObject a = st == 6 ? open(s, "cancelApply", l(k, "id")) : null;
        String text = a != null ? "等待" + (role(k, l(a, "userId")) == 1 ? "乙方" : "甲方") + "确认取消" : TEXT.getOrDefault(code, "");
        v.addProperty("statusDesc", st == -1 ? "已取消" : st == 4 ? "仲裁中" : st == 5 ? "延期申请中" : text);
        v.add("firstPartUser", Accounts.baseView(s, l(k, "firstPartUserId")));
        v.add("secondPartUser", Accounts.baseView(s, l(k, "secondPartUserId")));
        JsonObject w = s.db.get("releaseWork", l(k, "workInfoId"));
        if (w != null) v.add("releaseWorkResponse", Works.view(s, "releaseWork", w, s.db.get("user", viewer), false));
        return v;
    }
}
