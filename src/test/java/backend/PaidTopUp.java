package backend;

import com.google.gson.JsonObject;

/**
 * Test-only: the payment notice that WeChat Pay would send for a wallet top-up. Neither the app nor
 * the backend stand-in ever marks a WeChat/Alipay order paid; a test may, for one open top-up order.
 */
public final class PaidTopUp {
    /** Marks the unpaid 充值余额 order paid and credits its buyer exactly the amount the order buys. */
    public static void markPaid(StubServer s, String orderNo) {
        JsonObject o = s.db.first("payOrder", r -> orderNo != null && orderNo.equals(StubServer.s(r, "orderNo")));
        if (o == null || !"0".equals(StubServer.s(o, "status")) || StubServer.l(o, "targetType") != 1) {
            throw new IllegalStateException("no unpaid top-up order " + orderNo);
        }
        long amount = o.has("buyAmount") ? StubServer.l(o, "buyAmount") : StubServer.l(o, "payAmount");
        Accounts.change(s, s.db.get("user", StubServer.l(o, "userId")), "balanceMoney", amount, 1, "充值余额");
        o.addProperty("status", "1");
    }
}
