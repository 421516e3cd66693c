/*
 * The bank-card checks only test the number's length, its Luhn check digit and a short prefix
 * table, and the SMS code is returned in the response, so no bank is asked. Top-up orders exist
 * only in Db.payOrders.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The wallet (wallet/getWalletBillList, user/withdraw), bank cards (bank/*) and the payment server
 * (lxpay/commonPay). A top-up order stays unpaid: the payment SDK stand-ins never pay, and nothing
 * here plays the provider's notification (only test code may, through notifyPaid).
 */
final class Money extends Api {
    private static final String[][] BINS = {{"622202", "1", "中国工商银行"}, {"621226", "1", "中国工商银行"},
            {"622700", "2", "中国建设银行"}, {"621700", "2", "中国建设银行"}, {"622848", "3", "中国农业银行"},
            {"621661", "4", "中国银行"}, {"622588", "5", "招商银行"}, {"622260", "6", "交通银行"}};
    private final Random random = new SecureRandom();
    private final String privateKey;
    final Map<String, String> cardCodes = new java.util.HashMap<>(); // tel|card -> sms code

    Money(StubServer srv) {
        super(srv);
        String key;
        try {
            // The RSA key is made fresh at each start and belongs to no merchant account, so
            // nothing the app signs with it can be verified by a real payment provider.
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            key = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        privateKey = key;
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("/wallet/getWalletBillList", this::bills);
        r.put("/lxpay/commonPay", this::commonPay);
        r.put("/lxpay/notify", this::notifyPage);
        r.put("/user/withdraw", this::withdraw);
        r.put("/bank/matchBank", q -> ok(q, bank(q.p("bankCardNum"))));
        r.put("/bank/validate", this::validate);
        r.put("/bank/create", this::createCard);
        r.put("/bank/list", this::cards);
        r.put("/bank/delete", this::deleteCard);
    }

    /** Moves fen from one wallet to another (null = outside the wallets) and writes both bills. */
    void move(Db.User from, Db.User to, long fen, String desc, String payType) {
        if (fen <= 0) {
            return;
        }
        String order = db.next();
        if (from != null) {
            from.wallet -= fen;
            bill(from, fen, "2", desc, payType, order);
        }
        if (to != null) {
            to.wallet += fen;
            bill(to, fen, "1", desc, payType, order);
        }
    }

    private void bill(Db.User u, long fen, String tradingType, String desc, String payType, String order) {
        Db.Bill b = new Db.Bill();
        b.billId = db.next();
        b.userId = u.userId;
        b.amount = Db.yuan(fen);
        b.tradingType = tradingType;
        b.payType = payType;
        b.businessType = desc;
        b.status = "1";
        b.tradingTime = Db.now();
        b.tradingDesc = desc;
        b.orderNum = order;
        b.balance = u.wallet;
        db.bills.add(b);
    }

    private Object bills(Req q) {
        String me = need(q.me()).userId;
        List<Object> rows = new ArrayList<>();
        for (Db.Bill b : reversed(db.bills)) {
            if (b.userId.equals(me)) {
                rows.add(m("billId", b.billId, "userId", b.userId, "amount", b.amount, "payType", b.payType,
                        "businessType", b.businessType, "status", b.status, "tradingTime", b.tradingTime,
                        "tradingDesc", b.tradingDesc, "resultDesc", b.tradingDesc, "orderId", b.orderNum,
                        "orderNum", b.orderNum, "balance", Db.yuan(b.balance), "tradingType", b.tradingType));
            }
        }
        int page = pageNo(q), size = pageSize(q, 20);
        return ok(q, slice(rows, page, size), page(rows.size(), page, size));
    }

    // ---------------------------------------------------------------- top-up

    private Object commonPay(Req q) {
        Db.User u = need(q.me());
        long fen = Db.fen(q.p("amount"));
        if (fen <= 0) {
            throw fail("4001", "请输入正确的金额");
        }
        Db.PayOrder o = new Db.PayOrder();
        o.orderId = "P" + db.next();
        o.userId = u.userId;
        o.amount = fen;
        o.payType = q.p("payType");
        o.businessType = q.p("businessType");
        db.payOrders.put(o.orderId, o);
        String notify = "http://payment.example/lxpay/notify?orderId=" + o.orderId;
        String amount = Db.yuan(fen);
        if ("unionpay".equals(o.payType)) {
            return ok(q, m("merId", "898000000000001", "tn", tn(o), "notify_url", notify));
        }
        if ("jdpay".equals(o.payType)) {
            return ok(q, m("tradeAmount", String.valueOf(fen), "tradeName", "钱包充值", "serverUrl", notify,
                    "merchantNum", "110000001", "tradeInfo", m("notifyUrl", notify, "currency", "CNY",
                            "tradeAmount", String.valueOf(fen), "tradeTime", Db.now(), "tradeDescription", "钱包充值",
                            "tradeName", "钱包充值", "tradeNum", o.orderId, "merchantRemark", u.userId, "merchantSign", "",
                            "token", "", "serverUrl", notify, "version", "1.0")));
        }
        return ok(q, m("partner", "2088000000000001", "seller_id", "pay@payment.example", "orderId", o.orderId,
                "subject", "钱包充值", "body", "钱包充值" + amount + "元", "total_fee", amount, "notify_url", notify,
                "private_key", privateKey, "sign_type", "RSA"));
    }

    private static String tn(Db.PayOrder o) {
        return "TN" + o.orderId;
    }

    /** GET on the notify address gives the order's UnionPay TN (the app reads it there). */
    private Object notifyPage(Req q) {
        Db.PayOrder o = db.payOrders.get(q.p("orderId"));
        if (o == null) {
            return new StubServer.Raw(404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, "text/plain", tn(o).getBytes(StandardCharsets.UTF_8));
    }

    boolean notifyPaid(String orderId) {
        Db.PayOrder o = db.payOrders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        move(null, need(o.userId), o.amount, "钱包充值", o.payType);
        return true;
    }

    // ---------------------------------------------------------------- bank cards and withdrawal

    private static boolean luhn(String num) {
        int sum = 0;
        for (int i = 0; i < num.length(); i++) {
            int d = num.charAt(num.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Map<String, Object> bank(String cardNum) {
        String num = cardNum.replaceAll("\\s", "");
        if (!num.matches("\\d{14,19}") || !luhn(num)) {
            throw fail("4002", "银行卡号不正确");
        }
        for (String[] b : BINS) {
            if (num.startsWith(b[0])) {
                return m("bankId", b[1], "bankName", b[2], "cardType", "借记卡", "bankPic", "");
            }
        }
        throw fail("4003", "暂不支持该银行的银行卡");
    }

    private Object validate(Req q) {
        bank(q.p("bankCardNum"));
        if (!q.p("tel").matches("1\\d{10}")) {
            throw fail("1001", "请输入正确的手机号");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        cardCodes.put(q.p("tel") + "|" + q.p("bankCardNum").replaceAll("\\s", ""), code);
        return ok(q, m("code", code));
    }

    private Object createCard(Req q) {
        Db.User u = need(q.me());
        String num = q.p("cardNum").replaceAll("\\s", "");
        Map<String, Object> bank = bank(num);
        String code = cardCodes.get(q.p("phone") + "|" + num);
        if (code == null || !code.equals(q.p("verifyCode"))) {
            throw fail("1004", "验证码错误");
        }
        if (q.p("userName").trim().isEmpty() || q.p("userCardNum").trim().isEmpty()) {
            throw fail("4004", "请填写持卡人信息");
        }
        for (Db.BankCard c : db.cards.values()) {
            if (c.userId.equals(u.userId) && c.cardNum.equals(num)) {
                throw fail("4005", "该银行卡已绑定");
            }
        }
        cardCodes.remove(q.p("phone") + "|" + num);
        Db.BankCard c = new Db.BankCard();
        c.bankCardId = db.next();
        c.userId = u.userId;
        c.cardNum = num;
        c.bankId = Req.text(bank.get("bankId"));
        c.bankName = Req.text(bank.get("bankName"));
        c.phone = q.p("phone");
        c.userName = q.p("userName").trim();
        c.userCardNum = q.p("userCardNum").trim();
        c.province = q.p("province");
        c.city = q.p("city");
        c.createdBank = q.p("createdBank");
        c.order = q.p("order");
        db.cards.put(c.bankCardId, c);
        return ok(q, m("bankCardId", c.bankCardId));
    }

    private Object cards(Req q) {
        String me = need(q.me()).userId;
        List<Object> rows = new ArrayList<>();
        for (Db.BankCard c : db.cards.values()) {
            if (c.userId.equals(me)) {
                rows.add(m("bankCardId", c.bankCardId, "bankName", c.bankName, "bankPic", "",
                        "fakeNum", "**** **** **** " + c.cardNum.substring(c.cardNum.length() - 4)));
            }
        }
        return ok(q, rows);
    }

    private Db.BankCard card(String userId, String id) {
        Db.BankCard c = db.cards.get(id);
        if (c == null || !c.userId.equals(userId)) {
            throw fail("4006", "银行卡不存在");
        }
        return c;
    }

    private Object deleteCard(Req q) {
        String me = need(q.me()).userId;
        db.cards.remove(card(me, q.p("bankCardId")).bankCardId);
        return ok(q, null);
    }

    private Object withdraw(Req q) {
        Db.User u = need(q.me());
        if (!u.pass.equalsIgnoreCase(q.p("confirmPass"))) {
            throw fail("1006", "密码错误");
        }
        Db.BankCard c = card(u.userId, q.any("bank_card_id", "bankCardId"));
        long fen = Db.fen(q.p("amount"));
        if (fen <= 0) {
            throw fail("4001", "请输入正确的金额");
        }
        if (fen > u.wallet) {
            throw fail("3004", "账户余额不足");
        }
        if (fen >= 100000 && u.authState != 2) {
            throw fail("4007", "提现1000元及以上需先实名认证");
        }
        move(u, null, fen, "提现到" + c.bankName + "(" + c.cardNum.substring(c.cardNum.length() - 4) + ")", "bank");
        return ok(q, m("walletAmount", Db.yuan(u.wallet)));
    }
}
