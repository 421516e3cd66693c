package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only: what the world outside the app does to the backend replacement (a payment provider
 * confirming a top-up, the SMS a user reads, data other users left), and lookups of what the server
 * holds. Lives in src/test alone: no app path can reach it.
 */
public final class Outside {
    private Outside() {
    }

    private static StubServer srv() {
        return StubServer.start();
    }

    /** A top-up of the user's wallet that the payment provider confirms (an order, then its notification). */
    public static void paidTopUp(String userId, String yuan) {
        synchronized (StubServer.LOCK) {
            Db.PayOrder o = new Db.PayOrder();
            o.orderId = "P" + srv().db.next();
            o.userId = userId;
            o.amount = Db.fen(yuan);
            o.payType = "alipay";
            o.businessType = "lx.wallet.recharge";
            srv().db.payOrders.put(o.orderId, o);
            srv().money.notifyPaid(o.orderId);
        }
    }

    /** The wallet balance in yuan, as the server keeps it. */
    public static String wallet(String userId) {
        synchronized (StubServer.LOCK) {
            return Db.yuan(srv().db.users.get(userId).wallet);
        }
    }

    /** The user's pay orders as "amount paid|unpaid". */
    public static List<String> payOrders(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (StubServer.LOCK) {
            for (Db.PayOrder o : srv().db.payOrders.values()) {
                if (o.userId.equals(userId)) {
                    out.add(Db.yuan(o.amount) + " " + (o.paid ? "paid" : "unpaid"));
                }
            }
        }
        return out;
    }

    /** The SMS code the bank check sent to a phone for a card number. */
    public static String bankSmsCode(String tel, String cardNum) {
        synchronized (StubServer.LOCK) {
            return srv().money.cardCodes.get(tel + "|" + cardNum);
        }
    }

    /** A bank card bound earlier (as bank/create leaves it). */
    public static void boundCard(String userId, String cardNum, String bankName) {
        synchronized (StubServer.LOCK) {
            Db.BankCard c = new Db.BankCard();
            c.bankCardId = srv().db.next();
            c.userId = userId;
            c.cardNum = cardNum;
            c.bankId = "1";
            c.bankName = bankName;
            srv().db.cards.put(c.bankCardId, c);
        }
    }

    /** The user's bound cards' numbers. */
    public static List<String> cards(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (StubServer.LOCK) {
            for (Db.BankCard c : srv().db.cards.values()) {
                if (c.userId.equals(userId)) {
                    out.add(c.cardNum);
                }
            }
        }
        return out;
    }

    /** The real-name record: state, name, idNum, picOne, picTwo. */
    public static String[] auth(String userId) {
        synchronized (StubServer.LOCK) {
            Db.User u = srv().db.users.get(userId);
            return new String[]{String.valueOf(u.authState), u.authName, u.authIdNum, u.authPicOne, u.authPicTwo};
        }
    }

    /** A company certified earlier by a user, at a place (as company/create leaves it); returns its id. */
    public static String company(String creatorId, String name, double lat, double lng) {
        synchronized (StubServer.LOCK) {
            Db.Company c = new Db.Company();
            c.companyId = srv().db.next();
            c.name = name;
            c.address = name;
            c.pic = "http://files.example/files/card.jpg";
            c.latitude = String.valueOf(lat);
            c.longitude = String.valueOf(lng);
            c.creatorId = creatorId;
            c.createTime = Db.now();
            c.members.put(creatorId, "1");
            srv().db.companies.put(c.companyId, c);
            return c.companyId;
        }
    }

    /** A company's name, address, pic, latitude and longitude, found by name; null if none. */
    public static String[] companyNamed(String name) {
        synchronized (StubServer.LOCK) {
            for (Db.Company c : srv().db.companies.values()) {
                if (c.name.equals(name)) {
                    return new String[]{c.name, c.address, c.pic, c.latitude, c.longitude};
                }
            }
            return null;
        }
    }
}
