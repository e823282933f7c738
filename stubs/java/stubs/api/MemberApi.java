package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Stand-in: the API stand-in's answers for the member part's codes (identity and phone binding,
 * passwords, retrieving an account, profile, SMS settings, bank cards, recharge, withdrawal,
 * refund, feedback, station messages), each computed from the request and the user's state.
 * A user's member data (real name, ID, cards, profile, settings) is kept here; {@link #fields}
 * gives it under the names the app's UserInfo reads, for the user info answers.
 */
final class MemberApi {
    private static final Random RANDOM = new Random();
    private static final Map<Store.User, JsonObject> FIELDS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final BigDecimal MIN_WITHDRAWAL = BigDecimal.TEN;

    private MemberApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(20011, MemberApi::hideUserName);
        codes.put(20391, MemberApi::retrieveSmsCode);
        codes.put(20302, MemberApi::retrieveVerify);
        codes.put(20303, call -> retrieveReset(call, false));
        codes.put(20313, call -> retrieveReset(call, true));
        codes.put(20491, MemberApi::retrieveUserNameSmsCode);
        codes.put(20401, MemberApi::retrieveUserName);
        codes.put(20501, MemberApi::changePassword);
        codes.put(20511, MemberApi::setPayPassword);
        codes.put(20512, MemberApi::closePayPassword);
        codes.put(20513, MemberApi::modifyPayPassword);
        codes.put(20514, MemberApi::verifyPayPassword);
        codes.put(20601, MemberApi::bindIdentity);
        codes.put(20611, MemberApi::sendBindPhoneCode);
        codes.put(20612, MemberApi::bindPhone);
        codes.put(20621, MemberApi::sendUnbindCode);
        codes.put(20631, MemberApi::modifyPhone);
        codes.put(20691, MemberApi::bindUserInfo);
        codes.put(20731, MemberApi::sendBankCode);
        codes.put(20701, call -> saveBank(call, false));
        codes.put(20711, call -> saveBank(call, true));
        codes.put(20721, MemberApi::setupBank);
        codes.put(20811, MemberApi::rechargeBankAccounts);
        codes.put(20812, MemberApi::payLink);
        codes.put(20902, MemberApi::sendDrawingCode);
        codes.put(20901, MemberApi::drawing);
        codes.put(20911, call -> page(call, table(call, "member.drawings")));
        codes.put(20921, MemberApi::cancelDrawing);
        codes.put(21002, MemberApi::refundOrders);
        codes.put(21001, MemberApi::refund);
        codes.put(21011, call -> page(call, table(call, "member.refunds")));
        codes.put(21021, MemberApi::cancelRefund);
        codes.put(21101, MemberApi::sendDrawingVerifyCode);
        codes.put(21102, call -> drawingVerify(call, true));
        codes.put(21103, call -> drawingVerify(call, false));
        codes.put(21111, MemberApi::phoneService);
        codes.put(21201, call -> page(call, table(call, "member.feedback")));
        codes.put(21211, MemberApi::submitSuggestion);
        codes.put(21601, MemberApi::setAvatar);
        codes.put(21611, MemberApi::setUserInfo);
        codes.put(21301, MemberApi::accountRecords);
        codes.put(21311, MemberApi::accountDetails);
        codes.put(21401, MemberApi::bettingRecords);
        codes.put(21402, MemberApi::deleteOrders);
        codes.put(21501, call -> page(call, visible(table(call, "chases"))));
        codes.put(21511, MemberApi::chaseDetails);
        codes.put(21521, MemberApi::cancelChaseIssue);
        codes.put(21522, MemberApi::cancelChase);
        codes.put(90101, MemberApi::notices);
        codes.put(90102, MemberApi::articles);
        codes.put(90103, MemberApi::columnists);
        codes.put(90104, MemberApi::columnistArticles);
        codes.put(20121, MemberApi::registerByAlipay);
        codes.put(90301, call -> page(call, table(call, "member.messages")));
        codes.put(90302, MemberApi::deleteMessage);
    }

    /** The member data of a user under the UserInfo field names (realName, idNumber, banks ...). */
    static JsonObject fields(Store.User user) {
        synchronized (FIELDS) {
            JsonObject fields = FIELDS.get(user);
            if (fields == null) {
                fields = new JsonObject();
                fields.add("banks", new JsonArray());
                JsonObject phoneService = new JsonObject(); // SMS notices: all off until the user sets them (21111)
                phoneService.addProperty("withdrawalNotice", false);
                phoneService.addProperty("wonNotice", false);
                phoneService.addProperty("stopChaseNotice", false);
                phoneService.addProperty("phoneNumberLogin", 0);
                fields.add("phoneService", phoneService);
                JsonObject recharge = new JsonObject(); // the smallest recharge the amount page takes
                recharge.addProperty("minValue", 2);
                recharge.addProperty("minValueTips", "最低充值2元");
                fields.add("recharge", recharge);
                FIELDS.put(user, fields);
            }
            return fields;
        }
    }

    // ---- account security -------------------------------------------------------------------

    /** 20011: how many characters of the user name others do not see (0 to its length). */
    private static Object hideUserName(Call call) throws ApiError {
        Store.User user = call.requireUser();
        int amount = call.integer("hideAmount", -1);
        if (amount < 0 || amount > user.userName.length()) {
            throw new ApiError(101, "隐藏的长度不能超过用户名长度");
        }
        fields(user).addProperty("userNameHiddenLength", amount);
        return null;
    }

    /**
     * 20121: an account for a user signed in through Alipay (that sign-in is not rebuilt): the
     * sealed user name only; the account has no password of its own to sign in with.
     */
    private static Object registerByAlipay(Call call) throws ApiError {
        String userName = call.sealed("userName");
        if (userName.length() < 2) {
            throw new ApiError(101, "用户名至少2位");
        }
        if (call.store.findUser(userName) != null) {
            throw new ApiError(103, "用户名已存在");
        }
        Store.User user = call.store.addUser(userName, java.util.UUID.randomUUID().toString(), null);
        call.session().userId = user.id;
        return user.toJson();
    }

    /** 20501: sealed old and new login password. */
    private static Object changePassword(Call call) throws ApiError {
        Store.User user = call.requireUser();
        String password = checkedPassword(call.sealed("password"));
        if (call.text("oldPassword") != null && !user.password.equals(call.sealed("oldPassword"))) {
            throw new ApiError(101, "原密码错误");
        }
        user.password = password;
        return null;
    }

    /** 20511: a new pay password with the payments it guards. */
    private static Object setPayPassword(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.payPassword != null) {
            throw new ApiError(103, "已设置支付密码");
        }
        user.payPassword = checkedPassword(call.sealed("password"));
        fields(user).add("payPasswordStatus", status(call));
        return null;
    }

    /** 20512: the current pay password turns it off. */
    private static Object closePayPassword(Call call) throws ApiError {
        Store.User user = call.requireUser();
        requirePayPassword(user, call.sealed("password")); // the app sends the current one as "password"
        user.payPassword = null;
        fields(user).remove("payPasswordStatus");
        return null;
    }

    /** 20513: a new pay password and/or range, with the current one. */
    private static Object modifyPayPassword(Call call) throws ApiError {
        Store.User user = call.requireUser();
        requirePayPassword(user, call.sealed("oldPassword"));
        if (call.text("password") != null) {
            user.payPassword = checkedPassword(call.sealed("password"));
        }
        if (call.params.has("status") && call.params.get("status").isJsonObject()) {
            fields(user).add("payPasswordStatus", status(call));
        }
        return null;
    }

    /** 20514: checks the pay password. */
    private static Object verifyPayPassword(Call call) throws ApiError {
        requirePayPassword(call.requireUser(), call.sealed("password"));
        return null;
    }

    /** 21101: a code to the phone that withdrawals will be checked with. */
    private static Object sendDrawingVerifyCode(Call call) throws ApiError {
        Store.User user = call.requireUser();
        String phone = user.phone != null ? user.phone : phone(call.required("phoneNumber"));
        sendCode(call, "drawingVerify", phone);
        return null;
    }

    /** 21102 turns the withdrawal SMS check on (binding the phone if none), 21103 off. */
    private static Object drawingVerify(Call call, boolean on) throws ApiError {
        Store.User user = call.requireUser();
        String phone = user.phone != null ? user.phone : phone(call.required("phoneNumber"));
        checkCode(call, "drawingVerify", phone, call.required("verificationCode"));
        user.phone = phone;
        fields(user).addProperty("withdrawalVerification", on);
        return null;
    }

    /** 21111: the SMS notices a user with a bound phone receives. */
    private static Object phoneService(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.phone == null) {
            throw new ApiError(101, "请先绑定手机号");
        }
        JsonObject config = new JsonObject();
        config.addProperty("withdrawalNotice", bool(call, "withdrawalNotice"));
        config.addProperty("wonNotice", bool(call, "wonNotice"));
        config.addProperty("stopChaseNotice", bool(call, "StopChaseNotice"));
        config.addProperty("phoneNumberLogin", call.integer("phoneNumberLogin", 0));
        fields(user).add("phoneService", config);
        return null;
    }

    // ---- retrieving an account ---------------------------------------------------------------

    /** 20391: a code to the phone bound to the user name. */
    private static Object retrieveSmsCode(Call call) throws ApiError {
        Store.User user = accountOf(call, call.required("userName"), call.required("phoneNumber"));
        sendCode(call, "retrieve", user.phone);
        return null;
    }

    /** 20302: user name, phone and code; the session may then set a new password (20303/20313). */
    private static Object retrieveVerify(Call call) throws ApiError {
        Store.User user = accountOf(call, call.required("userName"), call.required("phoneNumber"));
        checkCode(call, "retrieve", user.phone, call.required("verificationCode"));
        JsonObject entry = new JsonObject();
        entry.addProperty("session", call.session().id);
        entry.addProperty("userId", user.id);
        table(call, "member.retrieve").add(entry);
        return null;
    }

    private static Object retrieveReset(Call call, boolean pay) throws ApiError {
        List<JsonObject> verified = table(call, "member.retrieve");
        JsonObject entry = find(verified, "session", call.session().id);
        if (entry == null) {
            throw new ApiError(101, "请先验证身份");
        }
        Store.User user = call.store.users.get(entry.get("userId").getAsInt());
        String password = checkedPassword(call.sealed("password"));
        if (pay) {
            user.payPassword = password;
        } else {
            user.password = password;
        }
        verified.remove(entry);
        return null;
    }

    /** 20491: a code to a phone whose user has that real name. */
    private static Object retrieveUserNameSmsCode(Call call) throws ApiError {
        String phone = phone(call.required("phoneNumber"));
        if (usersNamed(call, call.required("realName"), phone).isEmpty()) {
            throw new ApiError(101, "姓名与手机号不匹配");
        }
        sendCode(call, "userName", phone);
        return null;
    }

    /** 20401: the user names of that real name and phone, one a line. */
    private static Object retrieveUserName(Call call) throws ApiError {
        String phone = phone(call.required("phone"));
        checkCode(call, "userName", phone, call.required("verificationCode"));
        List<String> names = usersNamed(call, call.required("realName"), phone);
        if (names.isEmpty()) {
            throw new ApiError(101, "姓名与手机号不匹配");
        }
        return String.join("\n", names);
    }

    // ---- identity and phone ------------------------------------------------------------------

    /** 20601: real name and ID number, once. */
    private static Object bindIdentity(Call call) throws ApiError {
        Store.User user = call.requireUser();
        setIdentity(user, call.required("realName"), call.required("idNumber"));
        return null;
    }

    /** 20611: a code to a phone about to be bound. */
    private static Object sendBindPhoneCode(Call call) throws ApiError {
        call.requireUser();
        String phone = phone(call.required("phoneNumber"));
        if (call.store.findUser(phone) != null) {
            throw new ApiError(103, "该手机号已被绑定");
        }
        sendCode(call, "bindPhone", phone);
        return null;
    }

    /** 20612: binds the phone the code was sent to. */
    private static Object bindPhone(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.phone != null) {
            throw new ApiError(103, "已绑定手机号");
        }
        String phone = phone(call.required("phoneNumber"));
        checkCode(call, "bindPhone", phone, call.required("verificationCode"));
        user.phone = phone;
        return null;
    }

    /** 20621: a code to the phone bound now, before it is changed. */
    private static Object sendUnbindCode(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.phone == null) {
            throw new ApiError(101, "未绑定手机号");
        }
        sendCode(call, "unbind", user.phone);
        return null;
    }

    /** 20631: the old phone's code and the new phone's code. */
    private static Object modifyPhone(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.phone == null) {
            throw new ApiError(101, "未绑定手机号");
        }
        String phone = phone(call.required("phoneNumber"));
        checkCode(call, "unbind", user.phone, call.required("oldVerificationCode"));
        checkCode(call, "bindPhone", phone, call.required("verificationCode"));
        user.phone = phone;
        return null;
    }

    /** 20691: real name and ID, and/or a phone with its code, in one form. */
    private static Object bindUserInfo(Call call) throws ApiError {
        Store.User user = call.requireUser();
        String phone = call.text("phoneNumber");
        if (phone != null && !phone.isEmpty()) {
            phone = phone(phone);
            if (user.phone != null && !user.phone.equals(phone)) {
                throw new ApiError(103, "已绑定手机号");
            }
            checkCode(call, "bindPhone", phone, call.required("verificationCode"));
        }
        if (call.text("realName") != null || call.text("idNumber") != null) {
            setIdentity(user, call.required("realName"), call.required("idNumber"));
        }
        if (phone != null && !phone.isEmpty()) {
            user.phone = phone;
        }
        return null;
    }

    // ---- profile -----------------------------------------------------------------------------

    /** 21601: the avatar URL (the body is the text itself, after an upload). */
    private static Object setAvatar(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (call.body == null || !call.body.isJsonPrimitive() || call.body.getAsString().isEmpty()) {
            throw new ApiError(101, "缺少头像");
        }
        user.avatar = call.body.getAsString();
        return null;
    }

    /** 21611: one profile field by its UserInfoType (1 QQ ... 6 WeChat). */
    private static Object setUserInfo(Call call) throws ApiError {
        Store.User user = call.requireUser();
        String[] names = {null, "qq", "address", "postalcode", "bio", "contactPhoneNumber", "weChat"};
        int type = call.integer("type", 0);
        if (type < 1 || type >= names.length) {
            throw new ApiError(101, "未知的资料类型");
        }
        fields(user).addProperty(names[type], call.text("content"));
        return null;
    }

    // ---- bank cards --------------------------------------------------------------------------

    /** 20731: a code to the card owner's phone (the bound one, else the one typed). */
    private static Object sendBankCode(Call call) throws ApiError {
        Store.User user = call.requireUser();
        sendCode(call, "bank", user.phone != null ? user.phone : phone(call.required("phone")));
        return null;
    }

    /** 20701 adds a card, 20711 changes the card with that id. */
    private static Object saveBank(Call call, boolean modify) throws ApiError {
        Store.User user = call.requireUser();
        String phone = user.phone != null ? user.phone : phone(call.required("phone"));
        checkCode(call, "bank", phone, call.required("verificationCode"));
        String account = call.required("account");
        if (!account.matches("\\d{12,19}")) {
            throw new ApiError(101, "银行卡号格式不正确");
        }
        setIdentity(user, call.required("realName"), call.required("idNumber"));
        JsonArray banks = fields(user).getAsJsonArray("banks");
        JsonObject card = modify ? card(banks, call.integer("id", -1)) : new JsonObject();
        if (card == null) {
            throw new ApiError(101, "银行卡不存在");
        }
        if (!modify) {
            card.addProperty("id", (int) call.store.nextId());
            banks.add(card);
        }
        card.addProperty("type", 1);
        card.addProperty("name", call.required("name"));
        card.addProperty("account", account);
        card.addProperty("maskedAccount", "**** **** **** " + account.substring(account.length() - 4));
        card.addProperty("endNoText", "尾号" + account.substring(account.length() - 4));
        card.addProperty("cardType", "储蓄卡");
        if (call.params.has("subBranch")) {
            card.add("subBranch", call.params.get("subBranch"));
        }
        if (user.phone == null) {
            user.phone = phone;
        }
        if (!fields(user).has("defaultBankIndex")) {
            fields(user).addProperty("defaultBankIndex", 0);
        }
        return null;
    }

    /** 20721: operateType 1 makes the card the default, 2 deletes it. */
    private static Object setupBank(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject fields = fields(user);
        JsonArray banks = fields.getAsJsonArray("banks");
        JsonObject card = card(banks, call.integer("cardId", -1));
        if (card == null) {
            throw new ApiError(101, "银行卡不存在");
        }
        int index = indexOf(banks, card);
        int defaultIndex = fields.has("defaultBankIndex") ? fields.get("defaultBankIndex").getAsInt() : 0;
        switch (call.integer("operateType", 0)) {
            case 1:
                fields.addProperty("defaultBankIndex", index);
                break;
            case 2:
                banks.remove(index);
                fields.addProperty("defaultBankIndex", index < defaultIndex ? defaultIndex - 1
                        : index == defaultIndex ? 0 : defaultIndex);
                break;
            default:
                throw new ApiError(101, "未知的操作");
        }
        return null;
    }

    // ---- recharge, withdrawal, refund --------------------------------------------------------

    /** 20811: the card numbers the user recharged from before with this pay type, newest first. */
    private static Object rechargeBankAccounts(Call call) throws ApiError {
        Store.User user = call.requireUser();
        int payType = call.integer("payType", 0);
        JsonArray accounts = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> orders = table(call, "member.recharges");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            String card = order.has("account") ? order.get("account").getAsString() : null;
            if (card != null && order.get("userId").getAsInt() == user.id
                    && order.get("payType").getAsInt() == payType && !seen.contains(card)) {
                seen.add(card);
                JsonObject account = new JsonObject();
                account.addProperty("name", "尾号" + card.substring(Math.max(0, card.length() - 4)));
                account.addProperty("bankCardNo", card);
                accounts.add(account);
            }
        }
        return accounts;
    }

    /** 20812: a recharge order for the amount and the pay page for it; it stays unpaid here. */
    private static Object payLink(Call call) throws ApiError {
        call.requireUser();
        BigDecimal money = money(call, "money");
        if (money.compareTo(BigDecimal.ONE) < 0) {
            throw new ApiError(101, "充值金额不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", (int) call.store.nextId());
        order.addProperty("userId", call.user().id);
        order.addProperty("money", money);
        order.addProperty("payType", call.integer("payType", 0));
        String account = call.params.has("agreeNo") && !call.params.get("agreeNo").isJsonNull()
                ? call.text("agreeNo") : call.params.has("account") ? call.text("account") : null;
        if (account != null && !account.isEmpty()) {
            order.addProperty("account", account);
        }
        table(call, "member.recharges").add(order);
        JsonObject link = new JsonObject();
        link.addProperty("url", call.baseUrl + "WebPage/Pay.html?orderId=" + order.get("orderId").getAsInt());
        link.addProperty("useBrowser", false);
        link.addProperty("webViewCanGoBack", true);
        return link;
    }

    /** 20902: the withdrawal SMS code, to the bound phone. */
    private static Object sendDrawingCode(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (user.phone == null) {
            throw new ApiError(101, "请先绑定手机号");
        }
        sendCode(call, "drawing", user.phone);
        return null;
    }

    /** 20901: moves the amount (or all that is free) from the balance into a pending order. */
    private static Object drawing(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject fields = fields(user);
        JsonObject card = card(fields.getAsJsonArray("banks"), call.integer("bankcardId", -1));
        if (card == null) {
            throw new ApiError(101, "请选择银行卡");
        }
        if (!call.required("realName").equals(text(fields, "realName"))) {
            throw new ApiError(101, "真实姓名不正确");
        }
        if (user.payPassword != null) {
            requirePayPassword(user, call.sealed("payPassword"));
        } else if (!user.password.equals(call.sealed("loginPassword"))) {
            throw new ApiError(101, "登录密码错误");
        }
        if (fields.has("withdrawalVerification") && fields.get("withdrawalVerification").getAsBoolean()) {
            checkCode(call, "drawing", user.phone, call.required("verificationCode"));
        }
        BigDecimal free = user.balance.subtract(user.frozen);
        boolean all = call.params.has("isClean") && call.params.get("isClean").getAsBoolean();
        BigDecimal money = all ? free : money(call, "money");
        if (!all && money.compareTo(MIN_WITHDRAWAL) < 0) {
            throw new ApiError(101, "提款金额不能少于10元");
        }
        if (money.signum() <= 0 || money.compareTo(free) > 0) {
            throw new ApiError(101, "可提款金额不足");
        }
        user.frozen = user.frozen.add(money);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", (int) call.store.nextId());
        order.addProperty("userId", user.id);
        order.addProperty("money", money);
        order.addProperty("accountName", card.get("name").getAsString());
        order.addProperty("maskedAccountNo", card.get("maskedAccount").getAsString());
        order.addProperty("endNoText", card.get("endNoText").getAsString());
        order.addProperty("applyTimeText", Store.formatTime(new Date()));
        order.addProperty("stateText", "审核中");
        order.addProperty("canCancel", true);
        table(call, "member.drawings").add(0, order);
        ledger(call, user, "提款", money.negate(), "审核中", "提款单号 " + order.get("orderId").getAsInt());
        message(call, user, "提款申请已提交", "您的提款申请（" + money + "元）已提交，正在审核。");
        return null;
    }

    /** 20921: a pending withdrawal is cancelled and its amount freed. */
    private static Object cancelDrawing(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject order = ownOrder(call, "member.drawings", user);
        user.frozen = user.frozen.subtract(order.get("money").getAsBigDecimal()).max(BigDecimal.ZERO);
        order.addProperty("stateText", "已撤销");
        order.addProperty("canCancel", false);
        ledger(call, user, "提款撤销", order.get("money").getAsBigDecimal(), "成功", "提款单号 " + order.get("orderId").getAsInt());
        return null;
    }

    /** 21002: the user's recharge orders that have not arrived and have no refund yet. */
    private static Object refundOrders(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonArray orders = new JsonArray();
        for (JsonObject recharge : table(call, "member.recharges")) {
            if (recharge.get("userId").getAsInt() == user.id && !recharge.has("refundId")) {
                JsonObject order = new JsonObject();
                order.add("orderId", recharge.get("orderId"));
                order.add("money", recharge.get("money"));
                orders.add(order);
            }
        }
        return orders;
    }

    /** 21001: a refund request for (part of) an unarrived recharge. */
    private static Object refund(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject recharge = null;
        for (JsonObject item : table(call, "member.recharges")) {
            if (item.get("userId").getAsInt() == user.id && item.get("orderId").getAsString().equals(call.required("orderId"))) {
                recharge = item;
            }
        }
        if (recharge == null || recharge.has("refundId")) {
            throw new ApiError(101, "该订单不能退款");
        }
        BigDecimal money = money(call, "money");
        if (money.signum() <= 0 || money.compareTo(recharge.get("money").getAsBigDecimal()) > 0) {
            throw new ApiError(101, "退款金额不能大于订单金额");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("orderId", (int) call.store.nextId());
        refund.addProperty("userId", user.id);
        refund.add("rechargeOrderId", recharge.get("orderId"));
        refund.addProperty("money", money);
        refund.addProperty("applyTimeText", Store.formatTime(new Date()));
        refund.addProperty("stateText", "审核中");
        refund.addProperty("canCancel", true);
        recharge.add("refundId", refund.get("orderId"));
        table(call, "member.refunds").add(0, refund);
        message(call, user, "退款申请已提交", "充值单 " + recharge.get("orderId").getAsInt() + " 的退款申请（" + money + "元）已提交。");
        return null;
    }

    /** 21021: a pending refund is withdrawn; its recharge can be refunded again. */
    private static Object cancelRefund(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject refund = ownOrder(call, "member.refunds", user);
        refund.addProperty("stateText", "已撤销");
        refund.addProperty("canCancel", false);
        for (JsonObject recharge : table(call, "member.recharges")) {
            if (recharge.has("refundId") && recharge.get("refundId").equals(refund.get("orderId"))) {
                recharge.remove("refundId");
            }
        }
        return null;
    }

    /** 21301: the user's fund records (newest first) with the spending and income totals. */
    private static Object accountRecords(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject page = (JsonObject) page(call, table(call, "member.funds"));
        BigDecimal spending = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        for (JsonObject entry : table(call, "member.funds")) {
            if (entry.get("userId").getAsInt() == user.id) {
                BigDecimal money = entry.get("money").getAsBigDecimal();
                if (money.signum() < 0) {
                    spending = spending.add(money.negate());
                } else {
                    income = income.add(money);
                }
            }
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("spendingAmountText", String.format("支出 %.2f元", spending));
        statistics.addProperty("incomeAmountText", String.format("收入 %.2f元", income));
        page.add("statistics", statistics);
        return page;
    }

    /** 21311: one fund record by its id. */
    private static Object accountDetails(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject entry = find(table(call, "member.funds"), "detailId", String.valueOf(call.integer("detailId", -1)));
        if (entry == null || entry.get("userId").getAsInt() != user.id) {
            throw new ApiError(101, "记录不存在");
        }
        JsonObject details = new JsonObject();
        details.add("typeText", entry.get("typeText"));
        details.add("money", entry.get("money"));
        details.addProperty("dateText", entry.get("dateText").getAsString() + " " + entry.get("timeText").getAsString());
        details.add("balance", entry.get("balance"));
        details.add("stateText", entry.get("stateText"));
        details.addProperty("end", true);
        details.add("remarksText", entry.get("remarksText"));
        return details;
    }

    /** A fund record (the betting stand-in's too): the change, the balance that is free after it, and what it was for. */
    static void ledger(Call call, Store.User user, String type, BigDecimal money, String state, String remarks) {
        String now = Store.formatTime(new Date());
        JsonObject entry = new JsonObject();
        entry.addProperty("detailId", (int) call.store.nextId());
        entry.addProperty("userId", user.id);
        entry.addProperty("dateText", now.substring(0, 10));
        entry.addProperty("timeText", now.substring(11));
        entry.addProperty("typeText", type);
        entry.addProperty("money", money);
        entry.addProperty("moneyText", (money.signum() > 0 ? "+" : "") + money.setScale(2, BigDecimal.ROUND_HALF_UP));
        entry.addProperty("balance", user.balance.subtract(user.frozen));
        entry.addProperty("stateText", state);
        entry.addProperty("remarksText", remarks);
        table(call, "member.funds").add(0, entry);
    }

    /**
     * 21401: the user's bets, newest first, from the "orders" table that the betting stand-in fills:
     * one row per scheme with userId, schemeId, dateText, name, moneyText, stateText, and the numbers
     * money and award (for the totals).
     */
    private static Object bettingRecords(Call call) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> orders = visible(table(call, "orders"));
        JsonObject page = (JsonObject) page(call, orders);
        BigDecimal betting = BigDecimal.ZERO;
        BigDecimal award = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject order : orders) {
            if (order.get("userId").getAsInt() == user.id) {
                count++;
                betting = betting.add(order.has("money") ? order.get("money").getAsBigDecimal() : BigDecimal.ZERO);
                award = award.add(order.has("award") ? order.get("award").getAsBigDecimal() : BigDecimal.ZERO);
            }
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("bettingAmountText", String.format("投注 %.2f元", betting));
        statistics.addProperty("awardAmountText", String.format("中奖 %.2f元", award));
        statistics.addProperty("bettingCountText", "方案数 " + count + "个");
        page.add("statistics", statistics);
        return page;
    }

    /** 21402: the user's bets leave the betting records (they stay in the store, marked deleted). */
    private static Object deleteOrders(Call call) throws ApiError {
        Store.User user = call.requireUser();
        for (JsonObject order : table(call, "orders")) {
            if (order.has("userId") && order.get("userId").getAsInt() == user.id) {
                order.addProperty("deleted", true);
            }
        }
        return null;
    }

    /**
     * 21511: a chase's issues (rows of its "issues" array: schemeId, issue, multiple, money,
     * resultsText, stateText, canStop, canViewScheme) and its summary as chaseInfo. Chase rows are
     * put in the "chases" table by the betting stand-in: chaseId, lotteryType, name, moneyStateText,
     * issueStateText, state (1 running, 2 stopped, 3 done), userId, chaseInfo, issues.
     */
    private static Object chaseDetails(Call call) throws ApiError {
        JsonObject chase = ownChase(call, call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params").get("chaseId").getAsInt() : -1);
        JsonArray issues = chase.has("issues") ? chase.getAsJsonArray("issues") : new JsonArray();
        JsonObject page = new JsonObject();
        page.add("records", issues);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", issues.size());
        page.add("chaseInfo", chase.get("chaseInfo"));
        return page;
    }

    /** 21521: one issue of a running chase is stopped. */
    private static Object cancelChaseIssue(Call call) throws ApiError {
        int schemeId = call.integer("schemeId", -1);
        for (JsonObject chase : table(call, "chases")) {
            if (!chase.has("issues") || chase.get("userId").getAsInt() != call.requireUser().id) {
                continue;
            }
            for (JsonElement element : chase.getAsJsonArray("issues")) {
                JsonObject issue = element.getAsJsonObject();
                if (issue.get("schemeId").getAsInt() == schemeId) {
                    if (!issue.get("canStop").getAsBoolean()) {
                        throw new ApiError(101, "该期不能撤单");
                    }
                    issue.addProperty("canStop", false);
                    issue.addProperty("stateText", "已撤单");
                    cancelled(chase);
                    return null;
                }
            }
        }
        throw new ApiError(101, "方案不存在");
    }

    /** 21522: the whole chase stops; its issues not yet bought are cancelled. */
    private static Object cancelChase(Call call) throws ApiError {
        JsonObject chase = ownChase(call, call.integer("chaseId", -1));
        if (chase.get("state").getAsInt() != 1) {
            throw new ApiError(101, "追号已结束");
        }
        chase.addProperty("state", 2);
        if (chase.has("chaseInfo")) {
            chase.getAsJsonObject("chaseInfo").addProperty("canStop", false);
        }
        if (chase.has("issues")) {
            for (JsonElement element : chase.getAsJsonArray("issues")) {
                JsonObject issue = element.getAsJsonObject();
                if (issue.get("canStop").getAsBoolean()) {
                    issue.addProperty("canStop", false);
                    issue.addProperty("stateText", "已撤单");
                    cancelled(chase);
                }
            }
        }
        return null;
    }

    /** An issue of the chase was cancelled: its summary counts it, and offers 撤销追号 while an issue is left to stop. */
    private static void cancelled(JsonObject chase) {
        if (!chase.has("chaseInfo")) {
            return;
        }
        JsonObject info = chase.getAsJsonObject("chaseInfo");
        info.addProperty("canceledIssueAmount", info.get("canceledIssueAmount").getAsInt() + 1);
        boolean canStop = false;
        for (JsonElement element : chase.getAsJsonArray("issues")) {
            canStop |= element.getAsJsonObject().get("canStop").getAsBoolean();
        }
        info.addProperty("canStop", canStop);
    }

    private static JsonObject ownChase(Call call, int chaseId) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject chase = find(table(call, "chases"), "chaseId", String.valueOf(chaseId));
        if (chase == null || chase.get("userId").getAsInt() != user.id) {
            throw new ApiError(101, "追号不存在");
        }
        return chase;
    }

    /** A station message to the user (read by 90301). */
    private static void message(Call call, Store.User user, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", (int) call.store.nextId());
        message.addProperty("userId", user.id);
        message.addProperty("readed", false);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("timeText", Store.formatTime(new Date()));
        table(call, "member.messages").add(0, message);
        countNewMessages(call, user);
    }

    /** The user's unread station messages, as the user info's hasNewMessageCount (absent when none). */
    private static void countNewMessages(Call call, Store.User user) {
        int count = 0;
        List<JsonObject> messages = table(call, "member.messages");
        synchronized (messages) {
            for (JsonObject message : messages) {
                if (message.get("userId").getAsInt() == user.id && !message.get("readed").getAsBoolean()) {
                    count++;
                }
            }
        }
        if (count > 0) {
            fields(user).addProperty("hasNewMessageCount", count);
        } else {
            fields(user).remove("hasNewMessageCount");
        }
    }

    /** 90102: one page of the articles of a type (stubs/data/memberArticles.json), all for type 0. */
    private static Object articles(Call call) {
        int type = call.params.has("params") && call.params.get("params").isJsonObject()
                && call.params.getAsJsonObject("params").has("articleType")
                ? call.params.getAsJsonObject("params").get("articleType").getAsInt() : 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement article : Data.json("memberArticles.json").getAsJsonArray()) {
            JsonObject item = article.getAsJsonObject();
            if (type == 0 || item.get("articleType").getAsInt() == type) {
                rows.add(item);
            }
        }
        JsonArray records = new JsonArray();
        rows.forEach(records::add);
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", rows.size());
        return page;
    }

    private static List<JsonObject> visible(List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (!row.has("deleted") || !row.get("deleted").getAsBoolean()) {
                    shown.add(row);
                }
            }
        }
        return shown;
    }

    /** 90101: one page of the notices of a category (stubs/data/memberNotices.json), all when no code. */
    private static Object notices(Call call) throws ApiError {
        JsonElement code = call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params").get("code") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement notice : Data.json("memberNotices.json").getAsJsonArray()) {
            JsonObject item = notice.getAsJsonObject();
            if (code == null || code.isJsonNull() || item.get("code").getAsInt() == code.getAsInt()) {
                rows.add(item);
            }
        }
        return MatchApi.page(call, rows);
    }

    /** 90103: the columnists of stubs/data/memberColumnists.json, without their articles. */
    private static Object columnists(Call call) {
        JsonArray records = new JsonArray();
        for (JsonElement author : Data.json("memberColumnists.json").getAsJsonArray()) {
            JsonObject info = author.getAsJsonObject(); // a fresh parse: changing it is fine
            info.remove("articles");
            records.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", records.size());
        return page;
    }

    /** 90104: the articles of one columnist (authorId) with the author and share data, or of all. */
    private static Object columnistArticles(Call call) {
        JsonElement authorId = call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params").get("authorId") : null;
        JsonArray records = new JsonArray();
        JsonObject page = new JsonObject();
        for (JsonElement element : Data.json("memberColumnists.json").getAsJsonArray()) {
            JsonObject author = element.getAsJsonObject();
            if (authorId != null && author.get("authorId").getAsInt() != authorId.getAsInt()) {
                continue;
            }
            for (JsonElement article : author.getAsJsonArray("articles")) {
                article.getAsJsonObject().add("authorName", author.get("name"));
                records.add(article);
            }
            if (authorId != null) {
                author.remove("articles");
                page.add("authorInfo", author);
                JsonObject share = new JsonObject();
                share.add("title", author.get("name"));
                share.add("brief", author.get("intro"));
                share.addProperty("pageUrl", "columnist/" + author.get("authorId").getAsInt());
                page.add("shareInfo", share);
            }
        }
        page.add("records", records);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", records.size());
        return page;
    }

    // ---- feedback and messages ---------------------------------------------------------------

    /** 21211: a suggestion (text, optional photo, contact) joins the user's feedback list. */
    private static Object submitSuggestion(Call call) throws ApiError {
        String content = call.text("content");
        if ((content == null || content.isEmpty()) && (call.text("photoUrl") == null || call.text("photoUrl").isEmpty())) {
            throw new ApiError(101, "请填写反馈内容"); // a post carries its text or its one picture
        }
        Store.User user = call.user();
        JsonObject item = new JsonObject();
        item.addProperty("tcId", (int) call.store.nextId());
        item.addProperty("userId", user == null ? 0 : user.id);
        item.addProperty("content", content);
        item.addProperty("photoUrl", call.text("photoUrl"));
        item.addProperty("time", Store.formatTime(new Date()));
        JsonObject poster = new JsonObject();
        poster.addProperty("userId", user == null ? 0 : user.id);
        poster.addProperty("name", user == null ? call.text("contact") : user.userName);
        poster.addProperty("avatar", user == null ? null : user.avatar);
        item.add("poster", poster);
        table(call, "member.feedback").add(0, item);
        return null;
    }

    /** 90302: deletes one of the user's station messages. */
    private static Object deleteMessage(Call call) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> messages = table(call, "member.messages");
        JsonObject message = find(messages, "id", String.valueOf(call.integer("id", -1)));
        if (message == null || message.get("userId").getAsInt() != user.id) {
            throw new ApiError(101, "消息不存在");
        }
        messages.remove(message);
        countNewMessages(call, user);
        return null;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** One page (10 rows) of the logged-in user's rows of a table, newest first. */
    private static Object page(Call call, List<JsonObject> rows) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> own = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (!row.has("userId") || row.get("userId").getAsInt() == user.id) {
                    own.add(row);
                }
            }
        }
        return MatchApi.page(call, own);
    }

    private static List<JsonObject> table(Call call, String name) {
        return call.store.table(name);
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (row.has(key) && row.get(key).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static JsonObject ownOrder(Call call, String table, Store.User user) throws ApiError {
        JsonObject order = find(table(call, table), "orderId", String.valueOf(call.integer("orderId", -1)));
        if (order == null || order.get("userId").getAsInt() != user.id) {
            throw new ApiError(101, "订单不存在");
        }
        if (!order.get("canCancel").getAsBoolean()) {
            throw new ApiError(101, "该订单不能撤销");
        }
        return order;
    }

    private static JsonObject card(JsonArray banks, int id) {
        for (JsonElement bank : banks) {
            if (bank.getAsJsonObject().get("id").getAsInt() == id) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray array, JsonElement item) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private static void setIdentity(Store.User user, String realName, String idNumber) throws ApiError {
        if (!idNumber.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(101, "身份证号码格式不正确");
        }
        JsonObject fields = fields(user);
        if (fields.has("idNumber") && !idNumber.equalsIgnoreCase(text(fields, "idNumber"))) {
            throw new ApiError(103, "已实名认证");
        }
        fields.addProperty("realName", realName);
        fields.addProperty("idNumber", idNumber.toUpperCase());
    }

    private static Store.User accountOf(Call call, String userName, String phone) throws ApiError {
        Store.User user = call.store.findUser(userName);
        if (user == null || user.phone == null || !user.phone.equals(phone)) {
            throw new ApiError(101, "用户名与绑定手机号不匹配");
        }
        return user;
    }

    private static List<String> usersNamed(Call call, String realName, String phone) {
        List<String> names = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (phone.equals(user.phone) && realName.equals(text(fields(user), "realName"))) {
                names.add(user.userName);
            }
        }
        return names;
    }

    private static void sendCode(Call call, String purpose, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.verificationCodes.put(purpose + ":" + phone, code);
        // No text message goes out here: the six-digit code is only printed to standard output,
        // and the matching check reads it from the store's verification codes under the key
        // purpose:phone.
        System.out.println("SMS stand-in: " + purpose + " code for " + phone + " is " + code);
    }

    private static void checkCode(Call call, String purpose, String phone, String code) throws ApiError {
        if (!code.equals(call.store.verificationCodes.get(purpose + ":" + phone))) {
            throw new ApiError(101, "验证码错误");
        }
        call.store.verificationCodes.remove(purpose + ":" + phone);
    }

    private static String phone(String phone) throws ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(101, "手机号码格式不正确");
        }
        return phone;
    }

    private static String checkedPassword(String password) throws ApiError {
        if (password.length() < 6 || password.length() > 15) {
            throw new ApiError(101, "密码长度为6-15位");
        }
        return password;
    }

    private static void requirePayPassword(Store.User user, String password) throws ApiError {
        if (user.payPassword == null || !user.payPassword.equals(password)) {
            throw new ApiError(101, "支付密码错误");
        }
    }

    private static JsonObject status(Call call) {
        JsonObject status = new JsonObject();
        JsonObject sent = call.params.has("status") && call.params.get("status").isJsonObject()
                ? call.params.getAsJsonObject("status") : new JsonObject();
        for (String key : new String[]{"withdrawal", "cashPayment", "virtualPayment"}) {
            status.addProperty(key, !sent.has(key) || sent.get(key).isJsonNull() || sent.get(key).getAsBoolean());
        }
        return status;
    }

    private static BigDecimal money(Call call, String name) throws ApiError {
        try {
            return new BigDecimal(call.required(name));
        } catch (NumberFormatException e) {
            throw new ApiError(101, "金额不正确");
        }
    }

    private static boolean bool(Call call, String name) {
        JsonElement value = call.params.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
