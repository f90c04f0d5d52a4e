package backend;

import com.google.gson.JsonObject;

/**
 * Test-only: the payment notice that WeChat Pay would send for a wallet top-up or a margin payment.
 * Neither the app nor the backend stand-in ever marks a WeChat/Alipay order paid; a test may, for
 * one open order.
 */
public final class PaidTopUp {
    /**
     * Marks the unpaid order paid and credits its buyer exactly the amount the order buys: 充值余额 to
     * the wallet, 缴纳保证金 / 充值保证金 to the margin (缴纳保证金 then frozen for its contract).
     */
    public static void markPaid(StubServer s, String orderNo) {
        JsonObject o = s.db.first("payOrder", r -> orderNo != null && orderNo.equals(StubServer.s(r, "orderNo")));
        long t = o == null ? 0 : StubServer.l(o, "targetType");
        if (o == null || !"0".equals(StubServer.s(o, "status")) || (t != 1 && t != 6 && t != 7)) {
            throw new IllegalStateException("no unpaid top-up or margin order " + orderNo);
        }
        long amount = o.has("buyAmount") ? StubServer.l(o, "buyAmount") : StubServer.l(o, "payAmount");
        JsonObject u = s.db.get("user", StubServer.l(o, "userId"));
        if (t == 1) {
            Accounts.change(s, u, "balanceMoney", amount, 1, "充值余额");
        } else {
            Accounts.change(s, u, "depositCount", amount, 4, Pay.NAMES[(int) t]);
            if (t == 6) Contracts.deposit(s, s.db.get("contract", StubServer.l(o, "productSaleId")), u, false);
        }
        o.addProperty("status", "1");
    }
}
