// Stand-in for the app's backend: the surplus-goods market (commodities, orders, logistics, disputes, arbitration) and the gift store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.StubServer.*;

/**
 * Commodity status follows CommodityStatusEnum, order status MallTransactionStatusEnum, dispute
 * status DisputeStatusEnum, operatorType OperatorTypeEnum (0 buyer, 1 seller), deliveryType
 * DeliveryTypeEnum. Money is in the app's unit (1/1000 yuan); gold beans are whole beans.
 */
class Mall {
    static final String C = "/mallapi/commodityController/", T = "/mallapi/transactionController/";
    static final long DAY = 86_400_000L;

    static void bind(StubServer s) {
        // ---- commodities ----
        s.on(C + "addCommodity", c -> {
            JsonObject u = c.me();
            JsonObject m = merge(obj("sellerId", l(u, "id"), "isStick", false, "isRefresh", false), c.b, "sellerId", "identifier");
            if (!m.has("phone")) m.add("phone", u.get("mobile"));
            m.addProperty("identifier", "SP" + now());
            long fee = postFee(s, u);
            m.addProperty("amountPayForShow", fee);
            s.db.add("commodity", m);
            if (fee > 0) m.addProperty("status", 1);
            else show(m, s.ref.get("commodityShowDays").getAsLong(), false);
            return view(s, m, u);
        });
        s.on(C + "editCommodity", c -> {
            JsonObject m = own(c);
            merge(m, c.b, "sellerId", "identifier", "amountPayForShow", "startShowTime", "endShowTime");
            if (l(m, "status") == 3) m.addProperty("status", 2); // re-checked at once
            return view(s, Db.touch(m), c.me());
        });
        s.on(C + "deleteCommodity", c -> {
            JsonObject m = own(c);
            m.addProperty("status", 6);
            return Db.touch(m);
        });
        s.on(C + "getCommodityById", c -> view(s, c.row("commodity", "id", "commodityId"), c.user()));
        s.on(C + "getPagedCommodityList", c -> {
            JsonObject u = c.user();
            Long seller = c.lng("sellerId", "userId");
            boolean mineOnly = u != null && seller != null && seller == l(u, "id");
            JsonObject b = c.b.deepCopy();
            for (String k : List.of("commodityClass", "commodityType")) if (b.has(k) && l(b, k) == Short.MAX_VALUE) b.remove(k); // all
            if (b.has("status") && !b.get("status").isJsonNull() && !b.has("statusList")) {
                JsonArray one = new JsonArray();
                one.add(b.remove("status"));
                b.add("statusList", one);
            }
            if (b.has("statusList")) b.add("statusList", expand(b.getAsJsonArray("statusList")));
            List<JsonObject> rows = filter(s.db.all("commodity"), b);
            rows.removeIf(r -> (seller != null && l(r, "sellerId") != seller) || l(r, "status") == 6
                    || (!mineOnly && l(r, "status") != 2));
            long way = c.lng("commoditySortWay") == null ? 0 : c.lng("commoditySortWay");
            if (way == 3) rows.sort((x, y) -> Long.compare(l(x, "unitPriceMin"), l(y, "unitPriceMin")));
            if (way == 4) rows.sort((x, y) -> Long.compare(l(y, "unitPriceMin"), l(x, "unitPriceMin")));
            return page(rows.stream().map(r -> view(s, r, u)).toList(), c.b);
        });
        s.on(C + "commodityPullOffOrPutOnShelves", c -> {
            JsonObject m = own(c);
            long st = l(m, "status");
            if (st == 2) m.addProperty("status", 4);
            else if (st == 4 || st == 13) {
                if (l(m, "endShowTime") < now()) throw new Fail("展示时间已到期，请先延长展示时间");
                m.addProperty("status", 2);
            } else throw new Fail("当前状态不能上下架");
            Db.touch(m);
            return l(m, "status") == 2 ? "已上架" : "已下架";
        });
        s.on(C + "commodityCancelAudit", c -> {
            JsonObject m = own(c);
            if (l(m, "status") != 0 && l(m, "status") != 1) throw new Fail("当前状态不能取消审核");
            m.addProperty("status", 7);
            Db.touch(m);
            return null;
        });
        s.on(C + "commodityPostRefund", c -> {
            JsonObject m = own(c);
            long paid = l(m, "_paid");
            if (paid <= 0 || l(m, "status") == 2) throw new Fail("没有可退的费用");
            Accounts.change(s, c.me(), m.has("_paidBeans") ? "beans" : "balanceMoney", paid, m.has("_paidBeans") ? 2 : 1, "商品发布费退款");
            m.addProperty("_paid", 0);
            m.addProperty("status", 7);
            return "已退款";
        });
        s.on(C + "getAuditFailureReason", c -> {
            JsonObject m = c.row("commodity", "id", "commodityId");
            return s(m, "failureReason") == null ? "" : s(m, "failureReason");
        });
        s.on(C + "getPaymentForCommodityPost", c -> postFee(s, c.me()));
        s.on(C + "getCommodityExtendShowTimeCost", c -> {
            Long days = c.lng("extendedShowDays", "days");
            JsonObject m = s.db.get("commodity", c.lng("id", "commodityId"));
            if (days == null && m != null && c.lng("endShowTime") != null) {
                days = Math.max(1, (c.lng("endShowTime") - Math.max(now(), l(m, "endShowTime")) + DAY - 1) / DAY);
            }
            return s.ref.get("commodityShowPricePerDay").getAsLong() * (days == null ? 1 : days);
        });
        s.on(C + "getShareContent", c -> {
            JsonObject m = c.row("commodity", "id", "commodityId");
            return obj("title", s(m, "title"), "desc", s(m, "description"), "icon", firstPhoto(m),
                    "url", c.base + "share/commodity/" + l(m, "id"));
        });
        s.on(C + "callCommoditySeller", c -> {
            JsonObject u = c.me(), m = c.row("commodity", "id", "commodityId");
            long me = l(u, "id");
            if (l(m, "sellerId") != me && s.db.first("commodityCall", r -> l(r, "userId") == me && l(r, "commodityId") == l(m, "id")) == null) {
                long cost = privilege(s, u) ? 0 : Accounts.cost(s, u, "联系商品卖家");
                if (cost > 0) Accounts.change(s, u, "beans", -cost, 2, "联系卖家：" + s(m, "title"));
                s.db.add("commodityCall", obj("userId", me, "commodityId", l(m, "id")));
            }
            return null;
        });
        s.on(C + "setCommodityMarkedOn", c -> {
            JsonObject m = c.row("commodity", "commodityId", "id");
            JsonObject mk = cmark(s, l(m, "id"), c.myId());
            return mk != null ? mk : s.db.add("commodityMark", obj("userId", c.myId(), "commodityId", l(m, "id"), "status", 1));
        });
        s.on(C + "setCommodityMarkedOff", c -> {
            JsonObject mk = cmark(s, c.need("commodityId", "id"), c.myId());
            if (mk == null) throw new Fail("未关注该商品");
            s.db.remove("commodityMark", l(mk, "id"));
            mk.addProperty("status", 0); // the app reads the answer's status as the mark now in force
            return mk;
        });
        s.on(C + "filerPagedCommodityMarked", c -> {
            JsonObject u = c.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mk : filter(s.db.by("commodityMark", "userId", l(u, "id")), c.b)) {
                JsonObject m = s.db.get("commodity", l(mk, "commodityId"));
                if (m != null && l(m, "status") != 6) rows.add(view(s, m, u));
            }
            return page(rows, c.b);
        });
        s.on("/mallapi/PrivilegeController/getPrivilegeInfo", c -> {
            boolean p = privilege(s, c.me());
            return obj("isCallFree", p, "isChatFree", p, "isPostFree", p, "isPostOK", true, "isPurchaseRetailFree", p,
                    "isPurchaseWholesaleMultiFree", p, "isPurchaseWholesaleOneFree", p);
        });

        // ---- orders ----
        s.on(T + "createTransaction", c -> {
            if (c.lng("id") != null) { // the buyer submits an order made before: its state answers (codes 200..203 of the app)
                JsonObject t = trade(c);
                long st = l(t, "status");
                if (st == 0) throw new Fail(203, "卖家仍未确认订单价格条款");
                if (st == 11 || st == 14 || st == 15) throw new Fail(202, "订单已取消");
                if (st != 1) throw new Fail("订单状态已变化，请刷新");
                if (c.lng("totalValuePaid") != null && c.lng("totalValuePaid") != l(t, "totalValuePaid")) throw new Fail(201, "卖家已修改价格");
                throw new Fail(200, "卖家已确认订单，请付款");
            }
            JsonObject u = c.me(), m = c.row("commodity", "commodityId");
            if (l(m, "sellerId") == l(u, "id")) throw new Fail("不能购买自己的商品");
            if (l(m, "status") != 2) throw new Fail("该商品已下架");
            long qty = Math.max(1, c.lng("quantity") == null ? 1 : c.lng("quantity"));
            if (qty > l(m, "qtyInStock")) throw new Fail("库存不足");
            JsonObject snap = pub(m);
            snap.addProperty("commodityId", l(m, "id"));
            JsonObject t = merge(obj("buyerId", l(u, "id"), "sellerId", l(m, "sellerId"), "quantity", qty, "status", 0,
                    "identifier", "JY" + now(), "isDeletedBySeller", false, "isDeletedByBuyer", false,
                    "invalidTime", now() + 3 * DAY), c.b, "buyerId", "sellerId", "identifier", "isDeletedBySeller", "isDeletedByBuyer");
            if (!t.has("unitPrice")) t.addProperty("unitPrice", l(m, "unitPriceMin"));
            if (!t.has("shippingCost")) t.addProperty("shippingCost", l(m, "shippingCost"));
            total(t);
            s.db.add("transaction", t);
            snap.remove("id");
            t.add("commoditySnapshot", s.db.add("snapshot", snap));
            t.addProperty("commoditySnapshotId", l(t.getAsJsonObject("commoditySnapshot"), "id"));
            log(s, t, -1, "买家下单");
            Accounts.notify(s, l(m, "sellerId"), "新订单", "您的商品《" + s(m, "title") + "》有新订单待确认", "transaction", l(t, "id"));
            return tview(s, t, true);
        });
        s.on(T + "getTransactionById", c -> tview(s, trade(c), true));
        s.on(T + "refreshTransactionById", c -> tview(s, expire(s, trade(c)), true));
        s.on(T + "getPagedClusterTransactionList", c -> {
            long me = c.myId();
            Long cluster = c.lng("clusterId"), type = c.lng("userType");
            List<JsonObject> rows = s.db.where("transaction", t -> {
                boolean buyer = l(t, "buyerId") == me, seller = l(t, "sellerId") == me;
                boolean mine = type == null ? buyer || seller
                        : type == 0 ? buyer && !t.get("isDeletedByBuyer").getAsBoolean() : seller && !t.get("isDeletedBySeller").getAsBoolean();
                if (!mine) return false;
                long st = l(t, "status");
                long tab = cluster == null ? -1 : cluster % 3;
                return tab == -1 || (tab == 0 ? st == 0 : tab == 1 ? !ended(st) && st != 0 : ended(st));
            });
            rows.forEach(t -> expire(s, t));
            return page(rows.stream().map(t -> tview(s, t, false)).toList(), c.b);
        });
        s.on(T + "amendTransactionCondition", c -> {
            JsonObject t = trade(c);
            if (l(t, "status") != 0) throw new Fail("订单已确认，不能修改");
            for (String f : List.of("quantity", "unitPrice", "shippingCost", "totalValuePaid", "isShippingCostIncluded",
                    "isPrepaidShippingCost", "carrierId", "addressId")) {
                if (c.b.has(f) && !c.b.get(f).isJsonNull()) t.add(f, c.b.get(f));
            }
            if (!c.b.has("totalValuePaid")) t.remove("totalValuePaid");
            total(t);
            move(s, t, 0, 1, "卖家修改交易条件并确认"); // the amended terms stand confirmed: the buyer pays them
            t.addProperty("invalidTime", now() + 3 * DAY);
            notifyOther(s, t, c.myId(), "订单 " + s(t, "identifier") + " 的交易条件已修改");
            return "修改成功";
        });
        s.on(T + "confirmTransactionBySeller", c -> {
            JsonObject t = as(c, 1);
            move(s, t, 0, 1, "卖家确认订单");
            t.addProperty("invalidTime", now() + 3 * DAY);
            notifyOther(s, t, c.myId(), "卖家已确认订单，请尽快付款");
            return null;
        });
        s.on(T + "checkStockTransaction", c -> {
            JsonObject t = s.db.get("transaction", c.lng("id"));
            JsonObject m = s.db.get("commodity", t != null ? l(t.getAsJsonObject("commoditySnapshot"), "commodityId") : c.need("commodityId"));
            long qty = t != null ? l(t, "quantity") : c.lng("quantity") == null ? 1 : c.lng("quantity");
            if (m == null || l(m, "status") != 2) throw new Fail("该商品已下架");
            if (qty > l(m, "qtyInStock")) throw new Fail("库存不足");
            return t != null ? String.valueOf(l(t, "id")) : "库存充足"; // the app opens the order by this id
        });
        s.on(T + "orderConfirmPush", c -> {
            JsonObject t = trade(c);
            Accounts.notify(s, l(t, "sellerId"), "订单待确认", "买家提醒您确认订单 " + s(t, "identifier"), "transaction", l(t, "id"));
            return "已提醒卖家";
        });
        s.on(T + "cancelTransaction", c -> {
            JsonObject t = trade(c);
            boolean seller = l(t, "sellerId") == c.myId();
            long st = l(t, "status");
            if (st > 3 || (st == 3 && seller)) throw new Fail("订单已发货，不能取消");
            if (st == 3) { // shipped: the buyer's cancel waits for a reparation claim that the seller answers
                move(s, t, 3, 12, "买家申请取消订单");
                notifyOther(s, t, c.myId(), "买家申请取消订单 " + s(t, "identifier") + "，请处理");
                return tview(s, t, true);
            }
            if (st == 2) refund(s, t, "订单取消退款");
            move(s, t, st, seller ? 14 : 15, seller ? "卖家取消订单" : "买家取消订单");
            notifyOther(s, t, c.myId(), "订单 " + s(t, "identifier") + " 已被取消");
            return null; // the app reads no data as a plain cancel
        });
        s.on(T + "promptPaymentTransaction", c -> prompt(c, 1, "卖家提醒您尽快付款", null)); // Void reply: no data
        s.on(T + "promptDeliveryTransaction", c -> prompt(c, 0, "买家提醒您尽快发货", "已提醒"));
        s.on(T + "promptConfirmDeliveryTransaction", c -> prompt(c, 1, "卖家提醒您确认收货", null));
        s.on(T + "deliveryGoodsTransaction", c -> {
            JsonObject t = trade(c);
            long type = c.lng("deliveryType") == null ? 0 : c.lng("deliveryType");
            boolean back = type == 1 || type == 3;
            if (back) move(s, t, 8, 9, "买家退货");
            else {
                if (l(t, "sellerId") != c.myId()) throw new Fail("只有卖家可以发货");
                move(s, t, 2, 3, "卖家发货");
                t.addProperty("invalidTime", now() + 10 * DAY);
            }
            JsonObject carrier = carrier(s, c.lng("carrierIdExact", "carrierId"));
            s.db.add("delivery", obj("transactionId", l(t, "id"), "deliveryType", type, "waybill", c.str("waybillExact", "waybillNo"),
                    "carrierId", c.lng("carrierIdExact", "carrierId"), "carrierName", c.str("carrierNameExact") != null ? c.str("carrierNameExact")
                            : carrier != null ? s(carrier, "carrierName") : null, "shipTime", now(), "delivered", true, "operatorId", c.myId()));
            notifyOther(s, t, c.myId(), back ? "买家已寄回商品" : "卖家已发货");
            return "发货成功";
        });
        s.on(T + "receiveGoodsConfirmTransaction", c -> {
            JsonObject t = trade(c);
            if (l(t, "status") == 9 && l(t, "sellerId") == c.myId()) {
                move(s, t, 9, 10, "卖家确认收到退货");
                refund(s, t, "退货退款");
            } else {
                if (l(t, "buyerId") != c.myId()) throw new Fail("只有买家可以确认收货");
                move(s, t, 3, 4, "买家确认收货");
                settle(s, t);
            }
            notifyOther(s, t, c.myId(), "订单 " + s(t, "identifier") + " 已确认收货");
            return "确认成功";
        });
        s.on(T + "extendReceiveGoodsConfirmationTransaction", c -> {
            JsonObject t = trade(c);
            if (l(t, "status") != 3) throw new Fail("当前不能延长收货");
            if (t.has("_extended")) throw new Fail("只能延长一次");
            t.addProperty("_extended", true);
            t.addProperty("invalidTime", l(t, "invalidTime") + 3 * DAY);
            log(s, t, 3, "延长确认收货时间");
            return "已延长3天";
        });
        s.on(T + "deleteTransaction", c -> {
            JsonObject t = trade(c);
            if (!ended(l(t, "status"))) throw new Fail("订单未结束，不能删除");
            t.addProperty(l(t, "sellerId") == c.myId() ? "isDeletedBySeller" : "isDeletedByBuyer", true);
            return "已删除";
        });
        s.on(T + "getMappedDeliveryByTransactionId", c -> s.db.first("delivery", d -> l(d, "transactionId") == l(trade(c), "id")));
        s.on(T + "reparationClaimTransaction", c -> {
            JsonObject t = trade(c);
            long me = c.myId(); // the side that cancels pays the other side's costs
            JsonObject r = merge(obj("transactionId", l(t, "id"), "initiatorId", me, "payBy", me,
                    "payTo", l(t, "buyerId") == me ? l(t, "sellerId") : l(t, "buyerId"), "isAcceptedByOpposite", false),
                    c.b, "transactionId", "initiatorId", "payBy", "payTo");
            s.db.add("reparation", r);
            log(s, t, l(t, "status"), "索取赔偿");
            notifyOther(s, t, c.myId(), "对方就订单 " + s(t, "identifier") + " 索取赔偿");
            return "已提交";
        });
        s.on(T + "getReparationByTransactionId", c -> s.db.first("reparation", r -> l(r, "transactionId") == l(trade(c), "id")));
        s.on(T + "reparationConfirmTransaction", c -> {
            JsonObject t = trade(c);
            JsonObject r = s.db.first("reparation", x -> l(x, "transactionId") == l(t, "id") && !x.get("isAcceptedByOpposite").getAsBoolean());
            if (r == null) throw new Fail("没有待确认的赔偿");
            if (l(r, "initiatorId") == c.myId()) throw new Fail("应由对方确认");
            if (!c.b.has("reparationConfirmed") || c.flag("reparationConfirmed")) {
                long money = l(r, "money");
                Accounts.change(s, s.db.get("user", l(r, "payBy")), "balanceMoney", -money, 1, "订单赔偿支出");
                Accounts.change(s, s.db.get("user", l(r, "payTo")), "balanceMoney", money, 1, "订单赔偿收入");
                r.addProperty("isAcceptedByOpposite", true);
                log(s, t, l(t, "status"), "确认赔偿");
                if (l(t, "status") == 12) { // cancel agreed: goods the buyer holds go back first, else the payment is refunded
                    boolean back = l(r, "isGoodsReceived") == 1;
                    if (!back) refund(s, t, "订单取消退款");
                    move(s, t, 12, back ? 8 : 15, "卖家同意取消订单");
                }
                return true;
            }
            s.db.remove("reparation", l(r, "id"));
            if (l(t, "status") == 12) move(s, t, 12, 3, "卖家拒绝取消订单");
            return false;
        });

        // ---- disputes and arbitration ----
        s.on("/mallapi/disputeController/addDispute", c -> {
            JsonObject d = s.db.get("dispute", c.lng("id"));
            if (d == null) {
                JsonObject t = trade(c, "transactionId");
                long me = c.myId();
                d = s.db.add("dispute", obj("transactionId", l(t, "id"), "initiatorId", me, "status", 0,
                        "oppositeId", l(t, "buyerId") == me ? l(t, "sellerId") : l(t, "buyerId")));
                t.addProperty("_prev", l(t, "status"));
                move(s, t, l(t, "status"), 7, "发起纠纷");
                notifyOther(s, t, me, "订单 " + s(t, "identifier") + " 有了纠纷，请及时处理");
            }
            if (c.b.has("disputeLog") && c.b.get("disputeLog").isJsonObject()) {
                JsonObject dl = merge(obj("disputeId", l(d, "id"), "operatorId", c.myId()), c.b.getAsJsonObject("disputeLog"), "disputeId", "operatorId");
                dl.addProperty("partyClass", l(d, "initiatorId") == c.myId() ? 0 : 1);
                s.db.add("disputeLog", dl);
            }
            return Db.touch(d);
        });
        s.on("/mallapi/disputeController/getDispute", c -> {
            JsonObject d = s.db.get("dispute", c.lng("id"));
            return d != null ? d : s.db.first("dispute", x -> same(x.get("transactionId"), c.b.get("transactionId")));
        });
        s.on("/mallapi/disputeController/getPagedDisputeLogList", c -> page(s.db.where("disputeLog",
                r -> same(r.get("disputeId"), c.b.has("disputeId") ? c.b.get("disputeId") : c.b.get("id"))).stream().map(r -> {
                    JsonObject v = r.deepCopy();
                    v.add("operator", Accounts.baseView(s, l(r, "operatorId")));
                    JsonObject d = s.db.get("dispute", l(r, "disputeId")); // the screen names the writer from these two
                    v.add("initiator", Accounts.baseView(s, l(d, "initiatorId")));
                    v.add("opposite", Accounts.baseView(s, l(d, "oppositeId")));
                    return v;
                }).toList(), c.b));
        s.on("/mallapi/disputeController/closeDisputeByInitiator", c -> {
            JsonObject d = c.row("dispute", "id");
            JsonObject t = s.db.get("transaction", l(d, "transactionId"));
            if (l(d, "status") == 2) throw new Fail("纠纷已关闭");
            if (c.lng("nextTransactionStatus") != null && c.lng("nextTransactionStatus") == 17) {
                d.addProperty("status", 1);
                move(s, t, 7, 17, "平台介入");
                s.db.add("mallArbitration", obj("disputeId", l(d, "id"), "transactionId", l(t, "id"), "type", 0,
                        "confirmedBySeller", 0, "confirmedByBuyer", 0, "reparationFrom", l(t, "sellerId"), "reparationTo", l(t, "buyerId"),
                        "reparationValue", 0, "isNeedGoodsReturn", false, "goodsReturnShippingCost", 0, "returnCostChargeTo", l(t, "buyerId")));
                return "已申请平台介入";
            }
            if (l(d, "initiatorId") != c.myId()) throw new Fail("只有发起方可以关闭纠纷");
            d.addProperty("status", 2);
            move(s, t, l(t, "status"), l(t, "_prev"), "关闭纠纷");
            Db.touch(d);
            return "纠纷已关闭";
        });
        String a = "/mallapi/arbitrationController/";
        s.on(a + "getArbitrationById", c -> aview(s, c.row("mallArbitration", "id")));
        s.on(a + "getArbitrationByTransactionId", c -> {
            JsonObject r = s.db.first("mallArbitration", x -> same(x.get("transactionId"), c.b.has("transactionId") ? c.b.get("transactionId") : c.b.get("id")));
            return r == null ? null : aview(s, r);
        });
        s.on(a + "confirmArbitrationBySeller", c -> arbitrate(c, "confirmedBySeller", "sellerId"));
        s.on(a + "confirmArbitrationByBuyer", c -> arbitrate(c, "confirmedByBuyer", "buyerId"));

        // ---- gift store (paid with gold beans) ----
        String g = "/giftapi/";
        s.on(g + "giftController/filterPagedGiftList", c -> page(rows(s.refList("gifts")).stream().map(x -> gift(s, l(x, "id"))).toList(), c.b));
        s.on(g + "giftController/getGiftById", c -> {
            JsonObject x = gift(s, c.need("id", "giftId"));
            if (x == null) throw new Fail("礼品不存在");
            return x;
        });
        s.on(g + "cartController/getCartResponseByUserId", c -> cart(s, c.myId()));
        s.on(g + "cartController/addGiftsToCart", c -> {
            long me = c.myId();
            JsonArray list = c.b.has("giftList") ? c.b.getAsJsonArray("giftList") : new JsonArray();
            if (list.size() == 0 && c.b.has("id")) list.add(c.b);
            for (JsonElement e : list) {
                JsonObject x = e.getAsJsonObject();
                long gid = l(x, x.has("giftId") ? "giftId" : "id"), qty = Math.max(1, l(x, "quantity"));
                if (gift(s, gid) == null) throw new Fail("礼品不存在");
                JsonObject d = s.db.first("cartDetail", r -> l(r, "cartId") == me && l(r, "giftId") == gid);
                if (d != null) d.addProperty("quantity", l(d, "quantity") + qty);
                else s.db.add("cartDetail", obj("cartId", me, "giftId", gid, "quantity", qty, "checked", 1));
            }
            return cart(s, me);
        });
        s.on(g + "cartController/updateCartComplete", c -> {
            long me = c.myId();
            s.db.by("cartDetail", "cartId", me).forEach(r -> s.db.remove("cartDetail", l(r, "id")));
            if (c.b.has("cartDetailList")) {
                for (JsonElement e : c.b.getAsJsonArray("cartDetailList")) {
                    JsonObject x = e.getAsJsonObject();
                    long gid = x.has("giftId") ? l(x, "giftId") : x.has("gift") ? l(x.getAsJsonObject("gift"), "id") : 0;
                    if (l(x, "quantity") > 0 && gift(s, gid) != null) {
                        s.db.add("cartDetail", obj("cartId", me, "giftId", gid, "quantity", l(x, "quantity"), "checked", l(x, "checked")));
                    }
                }
            }
            return cart(s, me);
        });
        s.on(g + "orderController/createOrderFromCart", c -> {
            long me = c.myId();
            List<JsonObject> picked = s.db.where("cartDetail", r -> l(r, "cartId") == me && l(r, "checked") == 1);
            if (picked.isEmpty()) throw new Fail("请先选择礼品");
            JsonArray details = new JsonArray();
            long beans = 0;
            for (JsonObject d : picked) {
                JsonObject x = gift(s, l(d, "giftId"));
                long price = l(x, "unitPriceGoldBean");
                beans += price * l(d, "quantity");
                details.add(obj("giftId", l(x, "id"), "gift", x, "quantity", l(d, "quantity"), "unitPrice", price, "payOption", 1));
            }
            return s.db.add("giftOrder", obj("userId", me, "_unpaid", true, "status", 0, "shipOption", 1, "totalPrice", 0, "totalPriceGoldBean", beans,
                    "orderDetailList", details));
        });
        s.on(g + "orderController/payOrderByGoldBean", c -> {
            JsonObject u = c.me(), o = Accounts.mine(c, "giftOrder", "id");
            if (!o.has("_unpaid")) throw new Fail("订单已支付");
            Accounts.checkPay(c, u);
            for (JsonElement e : o.getAsJsonArray("orderDetailList")) {
                JsonObject x = gift(s, l(e.getAsJsonObject(), "giftId"));
                if (l(x, "stock") < l(e.getAsJsonObject(), "quantity")) throw new Fail("礼品库存不足：" + s(x, "name"));
            }
            Accounts.change(s, u, "beans", -l(o, "totalPriceGoldBean"), 2, "兑换礼品");
            for (JsonElement e : o.getAsJsonArray("orderDetailList")) {
                long gid = l(e.getAsJsonObject(), "giftId"), q = l(e.getAsJsonObject(), "quantity");
                JsonObject sold = s.db.first("giftSold", r -> l(r, "giftId") == gid);
                if (sold == null) sold = s.db.add("giftSold", obj("giftId", gid, "quantity", 0));
                sold.addProperty("quantity", l(sold, "quantity") + q);
                s.db.where("cartDetail", r -> l(r, "cartId") == l(u, "id") && l(r, "giftId") == gid).forEach(r -> s.db.remove("cartDetail", l(r, "id")));
            }
            if (c.b.has("address")) o.add("address", c.b.get("address"));
            o.remove("_unpaid"); // paid: 待发货 (0), GiftOrderStatusEnum's codes; its gifts have left the cart
            return Db.touch(o);
        });
        s.on(g + "orderController/filterPagedOrderResponseList", c -> { // only paid orders: an unpaid or refused exchange leaves none to ship
            long me = c.myId();
            return page(filter(s.db.where("giftOrder", r -> l(r, "userId") == me && !r.has("_unpaid")), c.b), c.b);
        });
        s.on(g + "orderController/setShippingAddress", c -> {
            JsonObject o = Accounts.mine(c, "giftOrder", "id", "orderId");
            if (l(o, "status") > 0) throw new Fail("礼品已发货，不能修改地址");
            o.add("address", c.b.get("address"));
            Db.touch(o);
            return c.b.get("address");
        });
    }

    // ---- commodity helpers ----

    /** Posting fee of a commodity; free with a valid tail card. */
    static long postFee(StubServer s, JsonObject u) {
        return privilege(s, u) ? 0 : s.ref.get("commodityPostFee").getAsLong();
    }

    static boolean privilege(StubServer s, JsonObject u) {
        long t = now();
        return !s.db.where("tailCard", r -> l(r, "userId") == l(u, "id") && l(r, "status") == 1 && l(r, "invalidTime") > t).isEmpty();
    }

    /** Checked at once (no reviewer here) and shown for the given days: a new post's from now, an extension's from its current end. */
    static void show(JsonObject m, long days, boolean extend) {
        long start = extend ? Math.max(now(), l(m, "endShowTime")) : now();
        if (l(m, "startShowTime") == 0) m.addProperty("startShowTime", now());
        m.addProperty("endShowTime", start + days * DAY);
        m.addProperty("status", 2);
        Db.touch(m);
    }

    /** 商品发布 paid. */
    static void postPaid(StubServer s, long id, long amount, boolean beans) {
        JsonObject m = s.db.get("commodity", id);
        if (m == null || l(m, "status") != 1) throw new Fail("该商品不是待付款状态");
        m.addProperty("_paid", amount);
        if (beans) m.addProperty("_paidBeans", true);
        show(m, s.ref.get("commodityShowDays").getAsLong(), false);
    }

    /** 商品延时 paid. */
    static void extendPaid(StubServer s, long id, long days) {
        JsonObject m = s.db.get("commodity", id);
        if (m == null) throw new Fail("商品不存在");
        show(m, Math.max(1, days), true);
    }

    private static JsonArray expand(JsonArray statusList) {
        JsonArray out = new JsonArray();
        for (JsonElement e : statusList) {
            int st = e.getAsInt();
            int[] group = st == 9 ? new int[]{2} : st == 10 ? new int[]{1} : st == 11 ? new int[]{0, 3} : st == 12 ? new int[]{4, 5, 7, 8, 13} : new int[]{st};
            for (int x : group) out.add(x);
        }
        return out;
    }

    private static JsonObject own(Call c) {
        JsonObject m = c.row("commodity", "id", "commodityId");
        if (l(m, "sellerId") != c.myId()) throw new Fail("无权操作该商品");
        return m;
    }

    private static JsonObject cmark(StubServer s, long commodityId, long userId) {
        return s.db.first("commodityMark", r -> l(r, "commodityId") == commodityId && l(r, "userId") == userId);
    }

    private static String firstPhoto(JsonObject m) {
        try {
            JsonArray p = com.google.gson.JsonParser.parseString(s(m, "photos")).getAsJsonArray();
            return p.size() > 0 ? p.get(0).getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static final String[] STATUS = {"待审核", "待付款", "展示中", "审核失败", "手动下架", "已过期", "已删除", "已失效", "待退款", "进行中", "待付款", "审核中", "已完成", "自动下架"};

    static JsonObject view(StubServer s, JsonObject m, JsonObject viewer) {
        if (l(m, "status") == 2 && l(m, "endShowTime") > 0 && l(m, "endShowTime") < now()) m.addProperty("status", 13);
        JsonObject v = pub(m);
        v.add("userDetailsInfo", Accounts.baseView(s, l(m, "sellerId")));
        v.addProperty("statusName", STATUS[(int) Math.min(13, Math.max(0, l(m, "status")))]);
        v.addProperty("marked", viewer != null && cmark(s, l(m, "id"), l(viewer, "id")) != null ? 1 : 0);
        v.addProperty("commodityClassName", name(s, "commodityClasses", m.get("commodityClass"), "commodityClassName"));
        v.addProperty("commodityTypeName", name(s, "commodityTypes", m.get("commodityType"), "commodityTypeName"));
        v.addProperty("industryName", name(s, "industries", m.get("industryId"), "industry"));
        JsonObject carrier = carrier(s, m.has("carrierId") ? l(m, "carrierId") : null);
        if (carrier != null) v.add("carrierName", carrier.get("carrierName"));
        String addr = s(m, "addressDetail");
        if (!m.has("shortAddress")) v.addProperty("shortAddress", addr == null ? "" : addr.length() > 12 ? addr.substring(0, 12) : addr);
        if (l(m, "status") == 2) v.addProperty("promptInfo", "展示至 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(l(m, "endShowTime")));
        return v;
    }

    private static String name(StubServer s, String list, JsonElement id, String field) {
        for (JsonElement e : s.refList(list)) if (same(e.getAsJsonObject().get("id"), id)) return s(e.getAsJsonObject(), field);
        return null;
    }

    private static JsonObject carrier(StubServer s, Long id) {
        if (id == null) return null;
        for (JsonElement e : s.refList("carriers")) if (l(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    // ---- order helpers ----

    private static JsonObject trade(Call c, String... keys) {
        JsonObject t = c.row("transaction", keys.length > 0 ? keys : new String[]{"id", "transactionId"});
        if (l(t, "buyerId") != c.myId() && l(t, "sellerId") != c.myId()) throw new Fail("无权查看该订单");
        return t;
    }

    /** The order, for its seller (side 1) or buyer (side 0). */
    private static JsonObject as(Call c, int side) {
        JsonObject t = trade(c);
        if (l(t, side == 1 ? "sellerId" : "buyerId") != c.myId()) throw new Fail(side == 1 ? "只有卖家可以操作" : "只有买家可以操作");
        return t;
    }

    private static void total(JsonObject t) {
        long total = l(t, "unitPrice") * l(t, "quantity");
        boolean ship = !(t.has("isShippingCostIncluded") && t.get("isShippingCostIncluded").getAsBoolean());
        t.addProperty("total", total);
        if (!t.has("totalValuePaid")) t.addProperty("totalValuePaid", total + (ship ? l(t, "shippingCost") : 0));
    }

    static boolean ended(long st) {
        return st == 6 || st == 11 || st == 14 || st == 15 || st == 16 || st == 10 || st == 5;
    }

    /** Changes the order status from `from` (or refuses), logging it. */
    static void move(StubServer s, JsonObject t, long from, long to, String what) {
        if (l(t, "status") != from) throw new Fail("订单状态已变化，请刷新");
        t.addProperty("status", to);
        log(s, t, from, what);
        Db.touch(t);
    }

    private static void log(StubServer s, JsonObject t, long from, String what) {
        s.db.add("transactionLog", obj("transactionId", l(t, "id"), "fromStatus", from, "toStatus", l(t, "status"), "description", what));
    }

    /** An unconfirmed or unpaid order lapses at its invalidTime (已失效). */
    private static JsonObject expire(StubServer s, JsonObject t) {
        long st = l(t, "status");
        if ((st == 0 || st == 1) && l(t, "invalidTime") < now()) move(s, t, st, 11, "订单超时失效");
        if (st == 3 && l(t, "invalidTime") < now()) {
            move(s, t, 3, 4, "超时自动确认收货");
            settle(s, t);
        }
        return t;
    }

    /** 商品购买 paid: stock taken, waiting for delivery. */
    static void bought(StubServer s, long id, long userId, long amount) {
        JsonObject t = s.db.get("transaction", id);
        if (t == null || l(t, "buyerId") != userId) throw new Fail("订单不存在");
        if (l(t, "status") != 1) throw new Fail("订单不是待付款状态");
        if (amount < l(t, "totalValuePaid")) throw new Fail("支付金额不足");
        JsonObject m = s.db.get("commodity", l(t.getAsJsonObject("commoditySnapshot"), "commodityId"));
        if (m == null || l(m, "qtyInStock") < l(t, "quantity")) throw new Fail("库存不足");
        m.addProperty("qtyInStock", l(m, "qtyInStock") - l(t, "quantity"));
        t.addProperty("_paidAmount", amount);
        move(s, t, 1, 2, "买家付款");
        t.addProperty("invalidTime", now() + 3 * DAY);
        Accounts.notify(s, l(t, "sellerId"), "买家已付款", "订单 " + s(t, "identifier") + " 已付款，请尽快发货", "transaction", id);
    }

    /** The buyer got the goods: the payment goes to the seller's wallet and the order is done. */
    private static void settle(StubServer s, JsonObject t) {
        Accounts.change(s, s.db.get("user", l(t, "sellerId")), "balanceMoney", l(t, "_paidAmount"), 1, "商品订单结算 " + s(t, "identifier"));
        move(s, t, 4, 6, "订单结算完成");
    }

    private static void refund(StubServer s, JsonObject t, String why) {
        long paid = l(t, "_paidAmount");
        if (paid > 0) Accounts.change(s, s.db.get("user", l(t, "buyerId")), "balanceMoney", paid, 1, why + " " + s(t, "identifier"));
        t.addProperty("_paidAmount", 0);
        JsonObject m = s.db.get("commodity", l(t.getAsJsonObject("commoditySnapshot"), "commodityId"));
        if (m != null) m.addProperty("qtyInStock", l(m, "qtyInStock") + l(t, "quantity"));
    }

    private static String prompt(Call c, int side, String text, String reply) {
        JsonObject t = as(c, side);
        notifyOther(c.s, t, c.myId(), text + "（订单 " + s(t, "identifier") + "）");
        return reply;
    }

    private static void notifyOther(StubServer s, JsonObject t, long me, String text) {
        Accounts.notify(s, l(t, "buyerId") == me ? l(t, "sellerId") : l(t, "buyerId"), "订单进展", text, "transaction", l(t, "id"));
    }

    static final String[] TSTATUS = {"待卖方确认", "待买方付款", "待卖方发货", "待买方确认收货", "待结算", "待评价", "完成", "纠纷中", "待买方退货",
            "待卖方确认退货", "已退货待结算", "已失效", "订单取消协商中", "购物车", "订单被卖家取消", "订单被买家取消", "发货过期平台取消", "平台干预中"};

    static JsonObject tview(StubServer s, JsonObject t, boolean full) {
        JsonObject v = pub(t);
        v.addProperty("statusName", TSTATUS[(int) l(t, "status")]);
        v.add("seller", Accounts.baseView(s, l(t, "sellerId")));
        v.add("buyer", Accounts.baseView(s, l(t, "buyerId")));
        v.addProperty("isNeedConfirmBySeller", l(t, "status") == 0);
        if (l(t, "status") == 2 && l(t, "invalidTime") < now()) v.addProperty("overTimeStatus", 2); // not shipped in time: the buyer may 申请维权
        JsonObject carrier = carrier(s, t.has("carrierId") ? l(t, "carrierId") : null);
        if (carrier != null) v.add("carrierName", carrier.get("carrierName"));
        if (t.has("addressId")) v.add("shippingAddress", s.db.get("address", l(t, "addressId")));
        JsonObject d = s.db.first("dispute", x -> l(x, "transactionId") == l(t, "id"));
        if (d != null) v.add("dispute", d);
        JsonObject r = s.db.first("reparation", x -> l(x, "transactionId") == l(t, "id"));
        v.addProperty("isNeedReparation", l(t, "status") == 12 || (r != null && !r.get("isAcceptedByOpposite").getAsBoolean()));
        JsonObject dl = s.db.first("delivery", x -> l(x, "transactionId") == l(t, "id"));
        if (dl != null) v.add("delivery", dl);
        JsonObject arb = s.db.first("mallArbitration", x -> l(x, "transactionId") == l(t, "id"));
        if (arb != null) v.add("arbitration", arb);
        if (full) {
            v.add("transactionLogList", arr(s.db.by("transactionLog", "transactionId", l(t, "id"))));
            if (d != null) v.add("disputeLogList", arr(s.db.by("disputeLog", "disputeId", l(d, "id"))));
        }
        return v;
    }

    private static JsonObject aview(StubServer s, JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonObject t = s.db.get("transaction", l(r, "transactionId"));
        if (t != null) {
            v.add("fromUser", Accounts.baseView(s, l(r, "reparationFrom")));
            v.add("toUser", Accounts.baseView(s, l(r, "reparationTo")));
            v.add("transactionIdentifier", t.get("identifier"));
        }
        return v;
    }

    /** ArbitrationConfirmEnum: 1 agree, 2 disagree. Both agreeing makes it ArbitrationTypeEnum 双方同意 and pays it out. */
    private static JsonObject arbitrate(Call c, String field, String side) {
        JsonObject r = c.row("mallArbitration", "id");
        JsonObject t = c.s.db.get("transaction", l(r, "transactionId"));
        if (l(t, side) != c.myId()) throw new Fail("无权操作");
        long v = c.lng("confirmed", "status", field) == null ? 1 : c.lng("confirmed", "status", field);
        r.addProperty(field, v);
        r.addProperty(field.equals("confirmedBySeller") ? "updateTimeBySeller" : "updateTimeByBuyer", now());
        if (l(r, "confirmedBySeller") == 1 && l(r, "confirmedByBuyer") == 1 && l(r, "type") == 0) {
            r.addProperty("type", 1);
            long money = l(r, "reparationValue");
            if (money > 0) {
                Accounts.change(c.s, c.s.db.get("user", l(r, "reparationFrom")), "balanceMoney", -money, 1, "仲裁赔付");
                Accounts.change(c.s, c.s.db.get("user", l(r, "reparationTo")), "balanceMoney", money, 1, "仲裁赔付");
            }
            boolean back = r.get("isNeedGoodsReturn").getAsBoolean();
            move(c.s, t, 17, back ? 8 : 4, "双方同意仲裁结果");
            if (!back) settle(c.s, t);
        }
        return aview(c.s, Db.touch(r));
    }

    // ---- gift helpers ----

    private static JsonObject gift(StubServer s, long id) {
        for (JsonElement e : s.refList("gifts")) {
            if (l(e.getAsJsonObject(), "id") == id) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                JsonObject sold = s.db.first("giftSold", r -> l(r, "giftId") == id);
                long n = sold == null ? 0 : l(sold, "quantity");
                x.addProperty("salesVolume", l(x, "salesVolume") + n);
                x.addProperty("stock", l(x, "stock") - n);
                return x;
            }
        }
        return null;
    }

    private static JsonObject cart(StubServer s, long userId) {
        JsonArray list = new JsonArray();
        for (JsonObject d : s.db.by("cartDetail", "cartId", userId)) {
            JsonObject v = d.deepCopy();
            v.add("gift", gift(s, l(d, "giftId")));
            list.add(v);
        }
        return obj("id", userId, "userId", userId, "cartDetailList", list);
    }
}
