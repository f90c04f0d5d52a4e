// Stand-in for the app's backend: what a wallet or gold-bean payment buys, by the app's PayTarget code.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.StubServer.*;

/**
 * PayTarget codes as this server reads them (targetType of /orderapi/payController/pay):
 * 1 充值余额, 2 充值金豆, 3 购买月卡, 4 购买月卡并激活, 5 信息置顶, 6 缴纳保证金, 7 充值保证金,
 * 8 商品发布, 9 商品延时, 10 商品购买, 11 购买尾货通卡, 12 购买尾货通卡并激活.
 * productSaleId names the thing bought (card, contract, stick apply, commodity, order).
 */
class Pay {
    static final String[] NAMES = {null, "充值余额", "充值金豆", "购买月卡", "购买月卡并激活", "信息置顶", "缴纳保证金", "充值保证金",
            "商品发布", "商品延时", "商品购买", "购买尾货通卡", "购买尾货通卡并激活"};

    static class Target {
        final int code;
        final String name;

        Target(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    static Target target(int code) {
        return code > 0 && code < NAMES.length ? new Target(code, NAMES[code]) : null;
    }

    /** Runs after the money was taken; a Fail here puts the money back (see Accounts.pay). */
    static void deliver(Call c, JsonObject u, Target t, int payType, long amount) {
        StubServer s = c.s;
        Long id = c.lng("productSaleId");
        Long buy = c.lng("buyAmount");
        long uid = l(u, "id");
        switch (t.code) {
            case 2: // beans: buyAmount beans, or the beans of a price pack
                Accounts.change(s, u, "beans", buy != null ? buy : amount / 1000, 2, t.name);
                break;
            case 3:
            case 4:
            case 11:
            case 12: {
                boolean tail = t.code >= 11;
                JsonObject card = null;
                for (JsonElement e : s.refList(tail ? "tailCards" : "beanCards")) if (id != null && l(e.getAsJsonObject(), "id") == id) card = e.getAsJsonObject();
                if (card == null) throw new Fail("卡不存在");
                JsonObject mine = obj("userId", uid, "cardTypeId", l(card, "id"), "cardNo", "K" + now(), "cardSignName", s(card, "signName"),
                        "signName", s(card, "signName"), "days", l(card, "days"), "beanNum", l(card, "beanNum"), "price", l(card, "price"),
                        "status", 0, "type", l(card, "type"), "mobile", s(u, "mobile"), "userName", s(u, "realName"),
                        "activeInvalidTime", now() + 30 * 86_400_000L); // the activate-by deadline, while not activated
                s.db.add(tail ? "tailCard" : "beanCard", mine);
                if (t.code == 4 || t.code == 12) {
                    mine.remove("activeInvalidTime");
                    mine.addProperty("status", 1);
                    mine.addProperty("activeTime", now());
                    mine.addProperty("effectiveTime", now());
                    mine.addProperty("invalidTime", Accounts.cardEnd(mine, now()));
                }
                if (!tail && l(card, "beanNum") > 0) Accounts.change(s, u, "beans", l(card, "beanNum"), 2, t.name);
                break;
            }
            case 1: { // wallet top-up from gold beans, by the beans:yuan ratio
                JsonObject ratio = s.ref.getAsJsonObject("beanRatio");
                long money = payType == Accounts.BEANS ? amount * l(ratio, "yuan") * 1000 / Math.max(1, l(ratio, "beans")) : buy != null ? buy : amount;
                Accounts.change(s, u, "balanceMoney", money, 1, t.name);
                break;
            }
            case 7:
                Accounts.change(s, u, "depositCount", buy != null ? buy : amount, 4, t.name);
                break;
            case 6: { // margin of a contract, paid from the wallet
                JsonObject k = s.db.get("contract", id);
                int r = k == null ? 0 : Contracts.role(k, uid);
                if (r == 0 || !"deposit".equals(s(k, "_step")) || k.has("_d" + r)) throw new Fail("该合同当前不能缴纳保证金");
                Accounts.change(s, u, "depositCount", amount, 4, t.name);
                Contracts.deposit(s, k, u, true);
                break;
            }
            case 5:
                Works.stickPaid(s, id == null ? 0 : id);
                break;
            case 8:
                Mall.postPaid(s, id == null ? 0 : id, amount, payType == Accounts.BEANS);
                break;
            case 9:
                Mall.extendPaid(s, id == null ? 0 : id, c.lng("extendedShowDays") == null ? 1 : c.lng("extendedShowDays"));
                break;
            case 10:
                Mall.bought(s, id == null ? 0 : id, uid, payType == Accounts.BEANS ? amount * 1000 : amount);
                break;
            default:
                throw new Fail("未知的支付目标");
        }
    }
}
