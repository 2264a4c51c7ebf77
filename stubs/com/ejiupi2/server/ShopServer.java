// Stand-in for the shop's server: the paths the bank-card module posts to, answered over HTTP from in-memory state.
package com.ejiupi2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShopServer {

    // BIN prefix, bank, bank code, card type (1 储蓄卡 / 2 信用卡), quick pay (KQ), LL, limit
    private static final Bin[] BINS = {
            new Bin("6222", "工商银行", "ICBC", 1, true, true, "单笔5万，单日5万"),
            new Bin("6227", "建设银行", "CCB", 1, true, true, "单笔5万，单日10万"),
            new Bin("4367", "建设银行", "CCB", 2, true, true, "单笔2万，单日2万"),
            new Bin("6225", "招商银行", "CMB", 2, true, true, "单笔1万，单日1万"),
            new Bin("6228", "农业银行", "ABC", 1, true, true, "单笔2万，单日5万"),
            new Bin("6217", "中国银行", "BOC", 1, false, true, "单笔5万，单日5万"),
            new Bin("6259", "平安银行", "PAB", 2, true, false, "单笔2万，单日2万")
    };

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Random random = new Random();
    private int lastId = 1000;

    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, List<Card>> llCards = new HashMap<String, List<Card>>();
    private final Map<String, List<Card>> kqCards = new HashMap<String, List<Card>>();
    private final Map<String, String> codes = new HashMap<String, String>();           // mobile -> last code sent
    private final Map<String, String> codeIds = new HashMap<String, String>();         // mobile -> codeId of /code/send
    private final Map<String, String> checkedMobiles = new HashMap<String, String>();  // userId -> mobile whose code was checked
    private final Map<String, PendingBind> pendingBinds = new HashMap<String, PendingBind>();  // cardNo -> apply
    private final Map<String, Payment> payments = new HashMap<String, Payment>();
    private final Map<String, Double> orders = new HashMap<String, Double>();
    private final Map<String, Double> rechargeRules = new HashMap<String, Double>();

    private interface Api {
        JsonObject answer(String userId, JsonObject rq);
    }

    private static class Bin {
        final String prefix;
        final String bankName;
        final String bankCode;
        final int cardType;
        final boolean kq;
        final boolean ll;
        final String limit;

        Bin(String prefix, String bankName, String bankCode, int cardType, boolean kq, boolean ll, String limit) {
            this.prefix = prefix;
            this.bankName = bankName;
            this.bankCode = bankCode;
            this.cardType = cardType;
            this.kq = kq;
            this.ll = ll;
            this.limit = limit;
        }
    }

    private static class User {
        String trueName;
        String idCardNo;
    }

    private static class Card {
        String id;
        String cardNo;
        Bin bin;
        String mobile;
        String acctName;
        String idCardNo;
        String cvCode = "";
        String expiredDate = "";

        Card(String id, String cardNo, Bin bin, String mobile, String acctName, String idCardNo) {
            this.id = id;
            this.cardNo = cardNo;
            this.bin = bin;
            this.mobile = mobile;
            this.acctName = acctName;
            this.idCardNo = idCardNo;
        }
    }

    private static class PendingBind {
        String userId;
        Card card;
        String code;
    }

    private static class Payment {
        String paymentNo;
        String userId;
        Card card;
        boolean newCard;
        double orderAmount;
        double fee;
        double payAmount;
        String code;
        int state = 1;  // 1 未支付, 2 支付中, 3 支付成功
    }

    public static ShopServer start() throws IOException {
        ShopServer shopServer = new ShopServer();
        shopServer.server.start();
        return shopServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String userId, String trueName, String idCardNo) {
        User user = new User();
        user.trueName = trueName;
        user.idCardNo = idCardNo;
        users.put(userId, user);
    }

    public synchronized String addCard(String userId, boolean kq, String cardNo, String mobile) {
        User user = users.get(userId);
        Bin bin = bin(cardNo);
        if (user == null || bin == null) throw new IllegalArgumentException("unknown user or BIN: " + userId + ", " + cardNo);
        Card card = new Card(newId("C"), cardNo, bin, mobile, user.trueName, user.idCardNo);
        cards(userId, kq).add(card);
        return card.id;
    }

    public synchronized void addOrder(String orderId, double amount) {
        orders.put(orderId, amount);
    }

    public synchronized void addRechargeRule(String id, double amount) {
        rechargeRules.put(id, amount);
    }

    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized List<String> cardNos(String userId, boolean kq) {
        List<String> cardNos = new ArrayList<String>();
        for (Card card : cards(userId, kq)) {
            cardNos.add(card.cardNo);
        }
        return cardNos;
    }

    public synchronized int paymentState(String paymentNo) {
        Payment payment = payments.get(paymentNo);
        return payment == null ? 0 : payment.state;
    }

    private ShopServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Api api = "POST".equals(exchange.getRequestMethod()) ? apis.get(exchange.getRequestURI().getPath()) : null;
                if (api == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                JsonElement body = JsonParser.parseString(read(exchange.getRequestBody()));
                JsonObject rq = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                String userId = rq.has("userId") ? str(rq, "userId") : str(rq, "UserId");
                byte[] answer;
                synchronized (ShopServer.this) {
                    answer = api.answer(userId, rq).toString().getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });

        apis.put("/user/certification", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                User user = users.get(userId);
                if (user == null) return fail("用户未认证");
                JsonObject data = new JsonObject();
                data.addProperty("trueName", user.trueName);
                data.addProperty("idCardNo", user.idCardNo);
                return ok(data);
            }
        });

        apis.put("/code/send", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                String mobile = str(rq, "mobile");
                String codeId = newId("V");
                codeIds.put(mobile, codeId);
                sendCode(mobile);
                return ok(new JsonPrimitive(codeId));
            }
        });

        apis.put("/code/check", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                String mobile = str(rq, "mobile");
                if (!str(rq, "codeId").equals(codeIds.get(mobile)) || !str(rq, "code").equals(codes.get(mobile))) {
                    return fail("验证码错误");
                }
                checkedMobiles.put(userId, mobile);
                return ok(null);
            }
        });

        apis.put("/ll/bankcard/list", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonArray list = new JsonArray();
                for (Card card : cards(userId, false)) {
                    JsonObject vo = new JsonObject();
                    vo.addProperty("bankCardId", card.id);
                    vo.addProperty("cardNo", card.cardNo);
                    vo.addProperty("bankCode", card.bin.bankCode);
                    vo.addProperty("bankName", card.bin.bankName);
                    vo.addProperty("cardType", card.bin.cardType);
                    vo.addProperty("bindMobile", card.mobile);
                    vo.addProperty("logoBig", "");
                    vo.addProperty("acctName", card.acctName);
                    vo.addProperty("idCardNo", card.idCardNo);
                    list.add(vo);
                }
                return ok(list);
            }
        });

        apis.put("/ll/bankcard/unbind", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                return unbind(cards(userId, false), str(rq, "bankCardId"));
            }
        });

        apis.put("/pay/Bank/AddCard", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                User user = users.get(userId);
                if (user == null) return fail("用户未认证");
                if (!user.trueName.equals(str(rq, "AcctName")) || !user.idCardNo.equals(str(rq, "IDNo"))) {
                    return fail("只能绑定认证用户本人的银行卡");
                }
                String cardNo = str(rq, "CardNo");
                Bin bin = bin(cardNo);
                if (bin == null || !bin.ll) return fail("不支持该银行卡");
                List<Card> list = cards(userId, false);
                if (find(list, cardNo) != null) return fail("该银行卡已绑定");
                String mobile = checkedMobiles.containsKey(userId) ? checkedMobiles.get(userId) : "";
                Card card = new Card(newId("C"), cardNo, bin, mobile, user.trueName, user.idCardNo);
                list.add(card);
                return ok(new JsonPrimitive(card.id));
            }
        });

        apis.put("/pay/Bank/BankTypes", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonArray list = new JsonArray();
                List<String> names = new ArrayList<String>();
                for (Bin bin : BINS) {
                    if (!bin.ll || names.contains(bin.bankName)) continue;
                    names.add(bin.bankName);
                    Bin debit = bankBin(bin.bankName, 1, false);
                    Bin credit = bankBin(bin.bankName, 2, false);
                    String desc = debit == null ? "" : "储蓄卡" + debit.limit;
                    if (credit != null) desc += (desc.isEmpty() ? "" : "；") + "信用卡" + credit.limit;
                    JsonObject vo = new JsonObject();
                    vo.addProperty("BankCode", bin.bankCode);
                    vo.addProperty("Name", bin.bankName);
                    vo.addProperty("IsShortCut", true);
                    vo.addProperty("IsAuth", true);
                    vo.addProperty("IsEBank", false);
                    vo.addProperty("HasDebitCard", debit != null);
                    vo.addProperty("HasCreditCard", credit != null);
                    vo.addProperty("LogoBig", "");
                    vo.addProperty("LogoSmall", "");
                    vo.addProperty("Phone", "");
                    vo.addProperty("Desc", desc);
                    vo.addProperty("DescAbstract", desc);
                    list.add(vo);
                }
                return ok(list);
            }
        });

        apis.put("/kq/bankcard/list", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonArray list = new JsonArray();
                for (Card card : cards(userId, true)) {
                    JsonObject rs = new JsonObject();
                    rs.addProperty("acctName", card.acctName);
                    rs.addProperty("bankCardId", card.id);
                    rs.addProperty("bankCardNo", card.cardNo);
                    rs.addProperty("bankCardType", card.bin.cardType);
                    rs.addProperty("bankName", card.bin.bankName);
                    rs.addProperty("bankShort", card.bin.bankCode);
                    rs.addProperty("idCardNo", card.idCardNo);
                    rs.addProperty("userMobileNo", card.mobile);
                    rs.addProperty("logoBig", "");
                    rs.addProperty("cvCode", card.cvCode);
                    rs.addProperty("expiredDate", card.expiredDate);
                    list.add(rs);
                }
                return ok(list);
            }
        });

        apis.put("/kq/bankcard/unbind", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                return unbind(cards(userId, true), str(rq, "data"));
            }
        });

        apis.put("/kq/bankcard/isBound", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                return ok(new JsonPrimitive(find(cards(userId, true), str(rq, "data")) != null));
            }
        });

        apis.put("/kq/bankcard/info", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                Bin bin = bin(str(rq, "data"));
                if (bin == null) return fail("不支持该银行卡");
                JsonObject info = new JsonObject();
                info.addProperty("bankName", bin.bankName);
                info.addProperty("cardType", bin.cardType);
                info.addProperty("supportQMPay", bin.kq);
                info.addProperty("logoBig", "");
                info.addProperty("logoPc", "");
                info.addProperty("logoSmall", "");
                return ok(info);
            }
        });

        apis.put("/kq/bank/support", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                int cardType = rq.get("data").getAsInt();
                JsonArray list = new JsonArray();
                List<String> names = new ArrayList<String>();
                for (Bin bin : BINS) {
                    if (!bin.kq || bin.cardType != cardType || names.contains(bin.bankName)) continue;
                    names.add(bin.bankName);
                    Bin debit = bankBin(bin.bankName, 1, true);
                    Bin credit = bankBin(bin.bankName, 2, true);
                    JsonObject bank = new JsonObject();
                    bank.addProperty("bankName", bin.bankName);
                    bank.addProperty("desc", bin.limit);
                    bank.addProperty("logoBig", "");
                    bank.addProperty("logoPc", "");
                    bank.addProperty("logoSmall", "");
                    bank.addProperty("creditLimitAmountDesc", credit == null ? "" : credit.limit);
                    bank.addProperty("debitLimitAmountDesc", debit == null ? "" : debit.limit);
                    list.add(bank);
                }
                return ok(list);
            }
        });

        apis.put("/kq/bind/apply", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonObject apply = obj(rq, "data");
                String cardNo = str(apply, "bankCardNo");
                Bin bin = bin(cardNo);
                if (bin == null) return fail("不支持该银行卡");
                if (!bin.kq) return fail("该银行卡不支持快捷支付");
                if (find(cards(userId, true), cardNo) != null) return fail("该银行卡已绑定");
                PendingBind pending = new PendingBind();
                pending.userId = userId;
                pending.card = new Card(null, cardNo, bin, str(apply, "mobileNo"), str(apply, "userName"), str(apply, "idCardNo"));
                pending.card.cvCode = str(apply, "cvCode");
                pending.card.expiredDate = str(apply, "expiredDate");
                pending.code = sendCode(pending.card.mobile);
                pendingBinds.put(cardNo, pending);
                return ok(null);
            }
        });

        apis.put("/kq/bind/verify", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonObject verify = obj(rq, "data");
                String cardNo = str(verify, "bankCardNo");
                List<Card> list = cards(userId, true);
                if (find(list, cardNo) != null) return fail("该银行卡已绑定");
                PendingBind pending = pendingBinds.get(cardNo);
                if (pending == null || !pending.userId.equals(userId) || !pending.code.equals(str(verify, "validCode"))) {
                    return fail("验证码错误");
                }
                pendingBinds.remove(cardNo);
                pending.card.id = newId("C");
                list.add(pending.card);
                return ok(null);
            }
        });

        apis.put("/kq/pay/prepay", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonObject prePay = obj(rq, "data");
                JsonElement orderIds = prePay.get("payOrderIds");
                if (orderIds == null || !orderIds.isJsonArray() || orderIds.getAsJsonArray().size() == 0) {
                    return fail("没有要支付的订单");
                }
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonElement orderId : orderIds.getAsJsonArray()) {
                    Double orderAmount = orders.get(orderId.getAsString());
                    if (orderAmount == null) return fail("订单不存在");
                    amount = amount.add(BigDecimal.valueOf(orderAmount));
                }
                return prepare(userId, obj(prePay, "bankCard"), amount);
            }
        });

        apis.put("/kq/pay/recharge", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonObject recharge = obj(rq, "data");
                Double amount = rechargeRules.get(str(recharge, "rechargeRuleId"));
                if (amount == null) return fail("充值规则不存在");
                return prepare(userId, obj(recharge, "bankCard"), BigDecimal.valueOf(amount));
            }
        });

        apis.put("/kq/pay/confirm", new Api() {
            @Override
            public JsonObject answer(String userId, JsonObject rq) {
                JsonObject confirm = obj(rq, "data");
                Payment payment = payments.get(str(confirm, "paymentNo"));
                if (payment == null || !payment.userId.equals(userId)) return fail("支付单不存在");
                if (!payment.code.equals(str(confirm, "validCode"))) return fail("验证码错误", "1001");
                payment.state = 3;
                List<Card> list = cards(userId, true);
                if (payment.newCard && find(list, payment.card.cardNo) == null) list.add(payment.card);
                JsonObject data = new JsonObject();
                data.addProperty("message", "支付成功");
                data.addProperty("paymentNo", payment.paymentNo);
                data.addProperty("paymentState", payment.state);
                return ok(data);
            }
        });
    }

    // prepay and recharge: a payment of amount (plus 0.6% fee for credit cards), code sent to bankCard.phoneNo
    private JsonObject prepare(String userId, JsonObject bankCard, BigDecimal amount) {
        String cardNo = str(bankCard, "cardNo");
        Bin bin = bin(cardNo);
        if (bin == null) return fail("不支持该银行卡");
        if (!bin.kq) return fail("该银行卡不支持快捷支付");
        Payment payment = new Payment();
        payment.paymentNo = newId("P");
        payment.userId = userId;
        payment.card = find(cards(userId, true), cardNo);
        payment.newCard = payment.card == null;
        if (payment.newCard) {
            payment.card = new Card(newId("C"), cardNo, bin, str(bankCard, "phoneNo"),
                    str(bankCard, "cardHolderName"), str(bankCard, "cardHolderId"));
            payment.card.cvCode = str(bankCard, "cvv2");
            payment.card.expiredDate = str(bankCard, "expiredDate");
        }
        BigDecimal fee = bin.cardType == 2 ? amount.multiply(new BigDecimal("0.006")).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        payment.orderAmount = amount.setScale(2, RoundingMode.HALF_UP).doubleValue();
        payment.fee = fee.doubleValue();
        payment.payAmount = amount.add(fee).setScale(2, RoundingMode.HALF_UP).doubleValue();
        payment.code = sendCode(str(bankCard, "phoneNo"));
        payments.put(payment.paymentNo, payment);
        JsonObject data = new JsonObject();
        data.addProperty("bankCardId", payment.card.id);
        data.addProperty("expense", payment.fee);
        data.addProperty("orderAmount", payment.orderAmount);
        data.addProperty("payAmount", payment.payAmount);
        data.addProperty("paymentNo", payment.paymentNo);
        return ok(data);
    }

    private JsonObject unbind(List<Card> list, String bankCardId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(bankCardId)) {
                list.remove(i);
                return ok(null);
            }
        }
        return fail("银行卡不存在");
    }

    private String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("ShopServer: 验证码 " + code + " 已发送到 " + mobile);
        return code;
    }

    private String newId(String prefix) {
        return prefix + (++lastId);
    }

    private List<Card> cards(String userId, boolean kq) {
        Map<String, List<Card>> all = kq ? kqCards : llCards;
        List<Card> list = all.get(userId);
        if (list == null) {
            list = new ArrayList<Card>();
            all.put(userId, list);
        }
        return list;
    }

    private static Card find(List<Card> list, String cardNo) {
        for (Card card : list) {
            if (card.cardNo.equals(cardNo)) return card;
        }
        return null;
    }

    private static Bin bin(String cardNo) {
        for (Bin bin : BINS) {
            if (cardNo.startsWith(bin.prefix)) return bin;
        }
        return null;
    }

    // the first BIN of the bank with that card type that the channel (KQ or LL) supports
    private static Bin bankBin(String bankName, int cardType, boolean kq) {
        for (Bin bin : BINS) {
            if (bin.bankName.equals(bankName) && bin.cardType == cardType && (kq ? bin.kq : bin.ll)) return bin;
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject rs = new JsonObject();
        rs.addProperty("success", true);
        rs.addProperty("desc", "");
        rs.addProperty("message", "");
        if (data != null) rs.add("data", data);
        return rs;
    }

    private static JsonObject fail(String desc) {
        return fail(desc, "");
    }

    private static JsonObject fail(String desc, String message) {
        JsonObject rs = new JsonObject();
        rs.addProperty("success", false);
        rs.addProperty("desc", desc);
        rs.addProperty("message", message);
        return rs;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
