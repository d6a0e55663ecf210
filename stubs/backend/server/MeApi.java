/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Me tab: the profile and phone change, balance and top-up (with its log), coupons, monthly
 * reports and their back-filling, relatives, the role switch and the record log.
 *
 * <p>Profile fields beyond {@link Account}'s own are kept in account.profile under the names of
 * PatientInfoBean (birthdate, hId, confirmedYear, complications ...). The balance is the order
 * area's (profile "balance"); a top-up is a trade of kind "topup" that the channel query marks
 * paid and this area credits once, logging it in records("balanceLog").
 */
public class MeApi implements Api {

    /** PatientInfoBean fields kept in the profile ("" until the profile screen saves them). */
    private static final String[] PROFILE_TEXTS = {"birthdate", "hId", "confirmedYear", "complications",
            "complicationsOther", "mergerDisease", "mergerDiseaseOther", "currentSymptoms"};

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.patientDetail, this::patientDetail);
        backend.on(ServerCode.PatientEdit, this::patientEdit);
        backend.on(ServerCode.changephone, this::changePhone);
        backend.on(ServerCode.HotlineBalanceDetail, this::balance);
        backend.on(ServerCode.HotlineBalancePayment, this::topUp);
        backend.on(ServerCode.HotlineBalanceSuccess, this::topUpResult);
        backend.on(ServerCode.PatientBalanceList, this::balanceLog);
        backend.on(ServerCode.PatientBalanceDetail, this::balanceEntry);
        backend.on(ServerCode.PatientCouponList, this::couponList);
        backend.on(ServerCode.FriendListDate, this::friendList);
        backend.on(ServerCode.InviteFriend, this::inviteFriend);
        backend.on(ServerCode.PatientBound, this::unbindFriend);
        backend.on(ServerCode.AddFriendDate, this::addRelative);
        backend.on(ServerCode.EditFriendDate, this::editRelative);
        backend.on(ServerCode.ChangeAppUserType, this::changeRole);
        backend.on(ServerCode.ReportReportLists, this::reports);
        backend.on(ServerCode.ReportReportSupply, this::reportSupply);
        backend.on(ServerCode.ReportReportSupplySave, this::reportSupplySave);
        backend.on(ServerCode.PatientLog, this::log);
    }

    // ---- profile ----

    /** No body: the account as PatientInfoBean, with its balance. */
    Object patientDetail(Call call) {
        settleBalance(call, call.account());
        return Reply.ok().with("patientInfo", patientInfo(call, call.account()));
    }

    static Map<String, Object> patientInfo(Call call, Account account) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("pId", account.id);
        info.put("phone", account.phone);
        info.put("nickname", account.nickname);
        info.put("realname", account.realname);
        info.put("sex", account.sex);
        info.put("age", account.age);
        info.put("height", account.height);
        info.put("weight", account.weight);
        info.put("icf", account.icf);
        info.put("avatar", Call.toInt(account.profile.get("avatarId"), 0));
        info.put("diseaseType", String.valueOf(account.diseaseType));
        for (String field : PROFILE_TEXTS) {
            info.put(field, text(account.profile.get(field)));
        }
        Map<String, Object> hospital = call.catalogue().find("hospitals", "hospitalId", account.profile.get("hId"));
        info.put("hospitalName", hospital == null ? "" : text(hospital.get("hospitalName")));
        info.put("complicationsName", names(call, "complications", text(account.profile.get("complications"))));
        info.put("mergerDiseaseName", names(call, "mergerDiseases", text(account.profile.get("mergerDisease"))));
        info.put("currentSymptomsName", names(call, "symptoms", text(account.profile.get("currentSymptoms"))));
        info.put("accountBalance", money(OrderApi.balance(account)));
        boolean card = !account.icf.isEmpty();
        info.put("isBound", card ? 1 : 0);
        info.put("isOut", card && call.catalogue().find("groupExits", "icf", account.icf) != null ? 1 : 2);
        info.put("isJoin", account.patientType == Account.ROLE_PATIENT ? 1 : 0);
        return info;
    }

    /** The names of comma separated ids of a catalogue section (id, name), joined with spaces. */
    private static String names(Call call, String section, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            Map<String, Object> row = id.trim().isEmpty() ? null : call.catalogue().find(section, "id", id.trim());
            if (row != null) {
                b.append(b.length() == 0 ? "" : " ").append(row.get("name"));
            }
        }
        return b.toString();
    }

    /** SaveUserInfoBean: the whole profile as the profile screen holds it. */
    Object patientEdit(Call call) {
        Account account = call.account();
        String nickname = call.str("nickname", "");
        if (nickname.length() > 20 || call.str("realname", "").length() > 20) {
            return Reply.failed("昵称和姓名不能超过20个字");
        }
        int sex = call.integer("sex");
        if (sex < 0 || sex > 2) {
            return Reply.failed("性别有误");
        }
        float height = (float) call.decimal("height");
        float weight = (float) call.decimal("weight");
        if ((height != 0 && (height < 30 || height > 250)) || (weight != 0 && (weight < 20 || weight > 250))) {
            return Reply.failed("身高或体重超出范围");
        }
        String birthdate = call.str("birthdate", "");
        if (!birthdate.isEmpty() && !birthdate.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return Reply.failed("出生日期格式有误");
        }
        int avatar = call.integer("avatar");
        String avatarUrl = null;
        if (avatar > 0 && avatar != Call.toInt(account.profile.get("avatarId"), 0)) {
            avatarUrl = DietApi.fileUrl(account, String.valueOf(avatar));
            if (avatarUrl.isEmpty()) {
                return Reply.failed("头像图片不存在");
            }
        }
        if (avatarUrl != null) {
            account.profile.put("avatarId", avatar);
            account.avatar = avatarUrl;
        }
        // The ICF card is bound on its own screen (SynchronizeIndex), never here.
        account.nickname = nickname;
        account.realname = call.str("realname", "");
        account.sex = sex;
        account.age = call.integer("age");
        account.height = height;
        account.weight = weight;
        int diseaseType = call.integer("diseaseType", account.diseaseType);
        if (diseaseType >= 1 && diseaseType <= 3) {
            account.diseaseType = diseaseType;
        }
        for (String field : PROFILE_TEXTS) {
            account.profile.put(field, call.str(field, ""));
        }
        return Reply.ok("保存成功");
    }

    /** ChangePhoneBean {phone, captcha}: moves the account to a new phone with its SMS code. */
    Object changePhone(Call call) {
        Account account = call.account();
        String phone = call.str("phone");
        if (!AccountApi.isPhone(phone)) {
            return Reply.failed("手机号输入有误");
        }
        if (phone.equals(account.phone)) {
            return Reply.failed("新手机号与当前手机号相同");
        }
        if (call.store().account(phone) != null) {
            return Reply.failed("该手机号已注册");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            return Reply.failed("验证码错误或已过期");
        }
        call.sms().consume(phone);
        call.store().changePhone(account, phone);
        return Reply.ok("手机号修改成功");
    }

    // ---- balance ----

    /** Entry types of the balance log (BalanceXqResponse.itemType). */
    static final int CONSUME = 1;
    static final int RECHARGE = 2;
    static final int REFUND = 3;
    static final int TOP_UP_MAX = 5000;

    /**
     * Brings the balance log up to date: a paid top-up is credited to the balance once; orders
     * paid from the balance and their refunds (kept by the order area) are logged once each.
     */
    static void settleBalance(Call call, Account account) {
        java.util.Set<String> logged = new java.util.HashSet<String>();
        for (Map<String, Object> e : account.records("balanceLog")) {
            logged.add(String.valueOf(e.get("source")));
        }
        for (Map<String, Object> trade : account.records("trades")) {
            String source = "topup:" + trade.get("tradeId");
            if ("topup".equals(trade.get("kind")) && Boolean.TRUE.equals(trade.get("paid")) && !logged.contains(source)) {
                double amount = (Double) trade.get("amount");
                OrderApi.setBalance(account, OrderApi.balance(account) + amount);
                trade.put("credited", System.currentTimeMillis());
                trade.put("gifts", giveTopUpGifts(call, account, amount));
                log(call, account, source, RECHARGE, "余额充值", amount, System.currentTimeMillis());
            }
        }
        for (Map<String, Object> order : account.records("orders")) {
            if (Call.toInt(order.get("payType"), 0) != OrderApi.PAY_BALANCE || order.get("payTime") == null) {
                continue;
            }
            String pay = "pay:" + order.get("orderId");
            if (!logged.contains(pay)) {
                log(call, account, pay, CONSUME, serviceName(call, order), -OrderApi.paidAmount(order),
                        (Long) order.get("payTime"));
            }
            String refund = "refund:" + order.get("orderId");
            if (order.get("refund") != null && !logged.contains(refund)) {
                Object at = order.get("cancelledAt");
                log(call, account, refund, REFUND, "订单退款-" + serviceName(call, order), (Double) order.get("refund"),
                        at instanceof Long ? (Long) at : System.currentTimeMillis());
            }
        }
    }

    private static String serviceName(Call call, Map<String, Object> order) {
        Map<String, Object> doctor = call.catalogue().find("doctors", "doctorId", order.get("doctorId"));
        String kind = Call.toInt(order.get("serviceType"), 0) == OrderApi.PHONE ? "电话随访" : "图文咨询";
        return doctor == null ? kind : kind + "-" + doctor.get("realName");
    }

    private static void log(Call call, Account account, String source, int type, String title, double amount, long time) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("itemId", (int) call.store().nextId());
        e.put("source", source);
        e.put("itemType", type);
        e.put("title", title);
        e.put("amount", amount);
        e.put("time", time);
        account.records("balanceLog").add(e);
    }

    /**
     * The coupons a top-up earns, worth what the balance screen promises for its amount: 5元 from
     * 30, 10元 from 50, 30元 from 100, and from 200 30元 for each full hundred. They are the
     * catalogue's top-up coupon (5 off per full 25), as many as make that worth, added to the
     * account's coupons.
     */
    private static List<Map<String, Object>> giveTopUpGifts(Call call, Account account, double amount) {
        int yuan = (int) amount;
        int worth = yuan < 30 ? 0 : yuan < 50 ? 5 : yuan < 100 ? 10 : yuan < 200 ? 30 : yuan / 100 * 30;
        List<Map<String, Object>> given = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> coupons = OrderApi.coupons(call, account);
        Map<String, Object> gift = call.catalogue().object("topUpGift");
        for (int i = 0; i < worth / OrderApi.FULL_CUT_OFF; i++) {
            Map<String, Object> coupon = new LinkedHashMap<String, Object>(gift);
            coupon.put("couponId", String.valueOf(call.store().nextId() + 100000));
            coupon.put("status", "1");
            coupons.add(coupon);
            given.add(coupon);
        }
        return given;
    }

    /** No body: the balance. */
    Object balance(Call call) {
        settleBalance(call, call.account());
        return Reply.ok().with("balance", money(OrderApi.balance(call.account())));
    }

    /** PayBalanceBean {serviceType 5, price, payType 1 WeChat / 2 Alipay / 3 UnionPay}: a top-up trade. */
    Object topUp(Call call) {
        double price = call.decimal("price");
        if (price <= 0 || price > TOP_UP_MAX || Math.abs(Math.round(price * 100) - price * 100) > 1e-6) {
            return Reply.failed("充值金额有误");
        }
        int payType = call.integer("payType");
        if (payType != OrderApi.PAY_WX && payType != OrderApi.PAY_ALI && payType != OrderApi.PAY_UNION) {
            return Reply.failed("请选择支付方式");
        }
        Map<String, Object> trade = OrderApi.openTrade(call, call.account(), "topup", null, price, payType);
        trade.put("refId", trade.get("tradeId"));
        return OrderApi.tradeReply(trade).with("orderId", String.valueOf(trade.get("tradeId")));
    }

    /** PayBalanceBean {orderId}: what a paid top-up brought, once its channel confirmed it. */
    @SuppressWarnings("unchecked")
    Object topUpResult(Call call) {
        Account account = call.account();
        settleBalance(call, account);
        Map<String, Object> trade = OrderApi.find(account.records("trades"), "tradeId", call.str("orderId"));
        if (trade == null || !"topup".equals(trade.get("kind"))) {
            return Reply.failed("充值记录不存在");
        }
        if (trade.get("credited") == null) {
            return Reply.failed("充值尚未到账");
        }
        List<Map<String, Object>> gifts = (List<Map<String, Object>>) trade.get("gifts");
        double giftMoney = 0;
        for (Map<String, Object> c : gifts) {
            giftMoney += OrderApi.money(c.get("faceValue"));
        }
        return Reply.ok()
                .with("couponMoney", gifts.isEmpty() ? "" : money(giftMoney) + "元")
                .with("fewCoupon", gifts.isEmpty() ? "" : gifts.size() + "张")
                .with("payType", String.valueOf(trade.get("payType")))
                .with("actuallyPaid", money((Double) trade.get("amount")));
    }

    /** {page}: the balance log, newest first, with the balance after each entry. */
    Object balanceLog(Call call) {
        Account account = call.account();
        settleBalance(call, account);
        List<Map<String, Object>> entries = newestFirst(account.records("balanceLog"));
        double after = OrderApi.balance(account);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : entries) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            double amount = (Double) e.get("amount");
            row.put("itemId", e.get("itemId"));
            row.put("shortTitle", e.get("title"));
            row.put("itemContent", signed(amount));
            row.put("currentBalance", money(after));
            row.put("createDate", date((Long) e.get("time")));
            rows.add(row);
            after -= amount;
        }
        return Reply.ok().with("list", page(rows, call.integer("page")));
    }

    /** {itemId}: one entry of the balance log. */
    Object balanceEntry(Call call) {
        settleBalance(call, call.account());
        Map<String, Object> e = OrderApi.find(call.account().records("balanceLog"), "itemId", call.str("itemId"));
        if (e == null) {
            return Reply.failed("记录不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("itemType", e.get("itemType"));
        detail.put("itemTitle", e.get("title"));
        detail.put("itemContent", signed((Double) e.get("amount")));
        detail.put("createDate", date((Long) e.get("time")));
        return Reply.ok().with("detail", detail);
    }

    // ---- coupons ----

    /** Tabs of the coupon screen (RwardCenterRequest.tabType). */
    static final int TAB_UNUSED = 1;
    static final int TAB_USED = 2;
    static final int TAB_INVALID = 3;

    /**
     * RwardCenterRequest {tabType, page}: the account's coupons of a tab. A coupon not used by its
     * couponDate is expired (couponStatus 4).
     */
    Object couponList(Call call) {
        int tab = call.integer("tabType");
        if (tab < TAB_UNUSED || tab > TAB_INVALID) {
            return Reply.failed("请求参数有误");
        }
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : OrderApi.coupons(call, call.account())) {
            int status = Call.toInt(c.get("status"), 1);
            String end = text(c.get("couponDate"));
            if (status == 1 && !end.isEmpty() && end.compareTo(today) < 0) {
                status = 4;
            }
            if ((tab == TAB_UNUSED) != (status == 1) || (tab == TAB_USED) != (status == 2)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("couponType", Call.toInt(c.get("couponType"), 1));
            row.put("couponStatus", status);
            row.put("endDate", end);
            Object intro = c.get("couponDesc");
            row.put("intro", intro instanceof List ? intro : new ArrayList<Object>());
            rows.add(row);
        }
        return Reply.ok().with("list", page(rows, call.integer("page")));
    }

    // ---- relatives ----

    /** smsType of the code a relative's phone gets to confirm a new link (Constant.MSMTYPE). */
    static final int SMS_FRIEND = 7;

    /**
     * FriendListRequestBean {isPatient, page}: the relatives linked to the account, both those who
     * look after it (records "friends", with the permissions given to each) and those it looks
     * after (records "patients"); a relation picked by code (1..3) is answered by its name.
     */
    Object friendList(Call call) {
        Account account = call.account();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : account.records("friends")) {
            Map<String, Object> row = friendRow(call, f.get("id"), Call.toInt(f.get("friendId"), 0), f.get("friendName"), f.get("relation"));
            row.put("purview", text(f.get("purview")));
            rows.add(row);
        }
        for (Map<String, Object> p : account.records("patients")) {
            rows.add(friendRow(call, p.get("id"), Call.toInt(p.get("patientId"), 0), p.get("realname"), p.get("relation")));
        }
        return Reply.ok().with("friendList", page(rows, call.integer("page")));
    }

    private static Map<String, Object> friendRow(Call call, Object id, int accountId, Object name, Object relation) {
        Account other = call.store().accountById(accountId);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("fId", Call.toInt(id, 0));
        row.put("friendId", accountId);
        row.put("friendName", text(name).isEmpty() && other != null ? other.realname : text(name));
        row.put("friendPhone", other == null ? "" : other.phone);
        Map<String, Object> named = call.catalogue().find("relations", "id", relation);
        row.put("relation", named == null ? text(relation) : named.get("name"));
        row.put("fileUrl", other == null ? "" : other.avatar);
        return row;
    }

    /**
     * TouristFriendRequestBean. Step 1 {inviteName, relation, inviteePhone}: a registered phone is
     * asked for its consent by SMS (nextStep 2); another phone gets an invitation (nextStep 1).
     * Step 2 {captcha}: the code from that phone links the two accounts.
     */
    Object inviteFriend(Call call) {
        Account account = call.account();
        String phone = call.str("inviteePhone");
        if (!AccountApi.isPhone(phone)) {
            return Reply.failed("手机号输入有误");
        }
        if (phone.equals(account.phone)) {
            return Reply.failed("不能添加自己为亲友");
        }
        Account patient = call.store().account(phone);
        if (patient != null && OrderApi.find(account.records("patients"), "patientId", patient.id) != null) {
            return Reply.failed("该亲友已添加");
        }
        String relation = call.str("relation", "");
        if (call.integer("step") == 1) {
            if (AccountApi.isBlank(call.str("inviteName"))) {
                return Reply.failed("姓名不能为空");
            }
            if (patient != null) {
                return Reply.ok().with("nextStep", 2).with("username", phone).with("smsType", SMS_FRIEND)
                        .with("relation", relation);
            }
            Map<String, Object> invitation = new LinkedHashMap<String, Object>();
            invitation.put("id", call.store().nextId());
            invitation.put("phone", phone);
            invitation.put("name", call.str("inviteName"));
            invitation.put("relation", relation);
            invitation.put("time", System.currentTimeMillis());
            account.records(HomeApi.INVITATIONS).add(invitation);
            return Reply.ok("邀请已发送").with("nextStep", 1).with("username", phone).with("relation", relation);
        }
        if (call.integer("step") != 2) {
            return Reply.failed("请求步骤有误");
        }
        if (patient == null) {
            return Reply.failed("该手机号尚未注册");
        }
        if (!call.sms().check(phone, call.str("captcha"))) {
            return Reply.failed("验证码错误或已过期");
        }
        call.sms().consume(phone);
        link(call, account, patient, call.str("inviteName", account.realname), relation);
        if (account.patientType == Account.ROLE_VISITOR) {
            account.patientType = Account.ROLE_RELATIVE;
        }
        return Reply.ok("添加成功").with("nextStep", 0);
    }

    /** The relative now looks after the patient: a row on each side. */
    static void link(Call call, Account relative, Account patient, String relativeName, String relation) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", call.store().nextId());
        p.put("patientId", patient.id);
        p.put("phone", patient.phone);
        p.put("realname", patient.realname);
        p.put("relation", relation);
        relative.records("patients").add(p);

        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("id", call.store().nextId());
        f.put("friendId", relative.id);
        f.put("friendName", relativeName);
        f.put("friendPhone", relative.phone);
        f.put("relation", relation);
        patient.records("friends").add(f);
    }

    /** The permissions a patient can grant a relative (the five boxes of the add screen). */
    private static boolean validPurview(String purview) {
        return purview.matches("([1-5](,[1-5])*)?");
    }

    /**
     * FriendAddRequestBean {name, phone, relation 1 family / 2 friend / 3 other, purview}: the
     * patient lets a registered account look after it, with the permissions chosen.
     */
    Object addRelative(Call call) {
        Account account = call.account();
        String phone = call.str("phone");
        if (AccountApi.isBlank(call.str("name"))) {
            return Reply.failed("请输入名字");
        }
        if (!AccountApi.isPhone(phone)) {
            return Reply.failed("手机号输入有误");
        }
        int relation = call.integer("relation");
        if (relation < 1 || relation > 3) {
            return Reply.failed("请选择关系");
        }
        String purview = call.str("purview", "");
        if (!validPurview(purview)) {
            return Reply.failed("权限有误");
        }
        if (phone.equals(account.phone)) {
            return Reply.failed("不能添加自己为亲友");
        }
        Account relative = call.store().account(phone);
        if (relative == null) {
            return Reply.failed("该手机号尚未注册，请先邀请其注册");
        }
        if (OrderApi.find(account.records("friends"), "friendId", relative.id) != null) {
            return Reply.failed("该亲友已添加");
        }
        link(call, relative, account, call.str("name"), String.valueOf(relation));
        List<Map<String, Object>> friends = account.records("friends");
        friends.get(friends.size() - 1).put("purview", purview);
        if (relative.patientType == Account.ROLE_VISITOR) {
            relative.patientType = Account.ROLE_RELATIVE;
        }
        return Reply.ok("添加成功");
    }

    /** FriendAddRequestBean {friendId, name, relation, purview}: changes how a relative is kept. */
    Object editRelative(Call call) {
        Map<String, Object> row = OrderApi.find(call.account().records("friends"), "friendId", call.integer("friendId"));
        if (row == null) {
            return Reply.failed("该亲友关系不存在");
        }
        if (AccountApi.isBlank(call.str("name"))) {
            return Reply.failed("请输入名字");
        }
        String purview = call.str("purview", "");
        if (!validPurview(purview)) {
            return Reply.failed("权限有误");
        }
        row.put("friendName", call.str("name"));
        if (call.has("relation")) {
            row.put("relation", call.str("relation"));
        }
        row.put("purview", purview);
        return Reply.ok("修改成功");
    }

    /** FriendDelRequestBean {fId, status 2}: ends the link of that row on both sides. */
    Object unbindFriend(Call call) {
        Account account = call.account();
        if (call.integer("status") != 2) {
            return Reply.failed("请求参数有误");
        }
        Map<String, Object> row = OrderApi.find(account.records("friends"), "id", call.integer("fId"));
        if (row != null) {
            unlink(call.store().accountById(Call.toInt(row.get("friendId"), 0)), account);
            return Reply.ok("解除成功");
        }
        row = OrderApi.find(account.records("patients"), "id", call.integer("fId"));
        if (row != null) {
            unlink(account, call.store().accountById(Call.toInt(row.get("patientId"), 0)));
            return Reply.ok("解除成功");
        }
        return Reply.failed("该亲友关系不存在");
    }

    static void unlink(Account relative, Account patient) {
        if (relative != null && patient != null) {
            java.util.Iterator<Map<String, Object>> it = relative.records("patients").iterator();
            while (it.hasNext()) {
                if (Call.toInt(it.next().get("patientId"), 0) == patient.id) {
                    it.remove();
                }
            }
            it = patient.records("friends").iterator();
            while (it.hasNext()) {
                if (Call.toInt(it.next().get("friendId"), 0) == relative.id) {
                    it.remove();
                }
            }
        }
    }

    // ---- role ----

    /**
     * ChangeAppUserTypeBean {patientType 1 patient / 3 visitor, step 1}. A relative who leaves
     * the role gives up its links; becoming a relative goes through adding one (InviteFriend).
     */
    Object changeRole(Call call) {
        Account account = call.account();
        int type = call.integer("patientType");
        if (type == 2) {
            return Reply.failed("请通过添加亲友成为亲友角色");
        }
        if (type != 1 && type != 3) {
            return Reply.failed("请选择角色");
        }
        if (account.patientType == Account.ROLE_RELATIVE) {
            for (Map<String, Object> p : new ArrayList<Map<String, Object>>(account.records("patients"))) {
                unlink(account, call.store().accountById(Call.toInt(p.get("patientId"), 0)));
            }
        }
        account.patientType = type == 1 ? Account.ROLE_PATIENT : Account.ROLE_VISITOR;
        return Reply.ok("角色切换成功");
    }

    // ---- monthly reports ----

    /** Record kinds a report can be back-filled with (place of the back-fill screen). */
    static final int FILL_SUGAR = 1;
    static final int FILL_SPORT = 3;

    /**
     * The first day the account takes part: profile "joinDate" (yyyy-MM-dd) when the programme
     * gave one, else the day it registered.
     */
    static java.util.Calendar joined(Account account) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(account.createdAt);
        Object given = account.profile.get("joinDate");
        if (given != null) {
            try {
                c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(String.valueOf(given)));
            } catch (java.text.ParseException e) {
                // keep the registration day
            }
        }
        return c;
    }

    /**
     * MonthPaperRequestBean {reportYear, page, patientId}: one report for each whole month of the
     * year since the account joined, paged from the newest, each page oldest first (the list marks
     * its last row as the newest); reportId is yyyyMM.
     */
    Object reports(Call call) {
        Account account = call.account();
        if (call.has("patientId") && call.integer("patientId") != account.id) {
            return Reply.failed("无权查看该报告");
        }
        int year = call.integer("reportYear");
        java.util.Calendar from = joined(account);
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        while (true) {
            month.add(java.util.Calendar.MONTH, -1);
            int y = month.get(java.util.Calendar.YEAR);
            int m = month.get(java.util.Calendar.MONTH);
            if (y < from.get(java.util.Calendar.YEAR)
                    || (y == from.get(java.util.Calendar.YEAR) && m < from.get(java.util.Calendar.MONTH))) {
                break;
            }
            if (y == year) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("reportId", String.format(java.util.Locale.ROOT, "%04d%02d", y, m + 1));
                row.put("date", String.format(java.util.Locale.ROOT, "%04d年%02d月", y, m + 1));
                rows.add(row);
            } else if (y < year) {
                break;
            }
        }
        List<Map<String, Object>> shown = page(rows, call.integer("page"));
        java.util.Collections.reverse(shown);
        return Reply.ok().with("list", shown);
    }

    /** {first day, last day} of a report of the account, or null when it has no such report. */
    private static String[] period(Account account, String reportId) {
        if (reportId == null || !reportId.matches("\\d{6}")) {
            return null;
        }
        int y = Integer.parseInt(reportId.substring(0, 4));
        int m = Integer.parseInt(reportId.substring(4)) - 1;
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(y, m, 1);
        java.util.Calendar thisMonth = java.util.Calendar.getInstance();
        java.util.Calendar from = joined(account);
        int key = y * 12 + m;
        if (m > 11 || key >= thisMonth.get(java.util.Calendar.YEAR) * 12 + thisMonth.get(java.util.Calendar.MONTH)
                || key < from.get(java.util.Calendar.YEAR) * 12 + from.get(java.util.Calendar.MONTH)) {
            return null;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.set(java.util.Calendar.DAY_OF_MONTH, start.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        String first = day.format(start.getTime());
        if (from.after(start)) {
            first = day.format(from.getTime());
        }
        return new String[] {first, day.format(end.getTime())};
    }

    /** The days of the period on which the account has records of the kind. */
    private static List<String> recordedDays(Account account, int type, String[] period) {
        java.util.TreeSet<String> days = new java.util.TreeSet<String>();
        if (type == FILL_SUGAR) {
            for (Map<String, Object> r : account.records(RecordApi.SUGAR)) {
                days.add(text(r.get("recordDate")));
            }
        } else if (type == FILL_SPORT) {
            for (Map<String, Object> r : account.records(SportApi.RECORDS)) {
                days.add(text(r.get("sportDate")));
            }
        } else {
            for (Map<String, Object> r : account.records(RecordApi.DAILY)) {
                days.add(text(r.get("recordDate")));
            }
        }
        List<String> out = new ArrayList<String>();
        for (String d : days) {
            String date = d.length() >= 10 ? d.substring(0, 10) : d;
            if (date.compareTo(period[0]) >= 0 && date.compareTo(period[1]) <= 0 && !out.contains(date)) {
                out.add(date);
            }
        }
        return out;
    }

    /** {reportId, patientId, type}: the report's period and the days that already have records. */
    Object reportSupply(Call call) {
        Account account = call.account();
        String[] period = period(account, call.str("reportId"));
        if (period == null) {
            return Reply.failed("报告不存在");
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("reportStartTime", period[0]);
        list.put("reportEndTime", period[1]);
        list.put("dateList", recordedDays(account, call.integer("type"), period));
        return Reply.ok().with("list", list);
    }

    /**
     * {reportId, type, operationWay 1 save / 2 give up, dataList}: saves each back-filled record
     * as its record screen would (blood sugar, sport, other indicators), so it counts wherever
     * records count; every record must fall inside the report's period.
     */
    @SuppressWarnings("unchecked")
    Object reportSupplySave(Call call) {
        Account account = call.account();
        String[] period = period(account, call.str("reportId"));
        if (period == null) {
            return Reply.failed("报告不存在");
        }
        if ("2".equals(call.str("operationWay"))) {
            return Reply.ok();
        }
        if (!"1".equals(call.str("operationWay"))) {
            return Reply.failed("请求参数有误");
        }
        List<Object> data = call.list("dataList");
        if (data.isEmpty()) {
            return Reply.failed("没有需要补录的记录");
        }
        int type = call.integer("type");
        for (Object item : data) {
            Map<String, Object> record = item instanceof Map ? (Map<String, Object>) item : null;
            String date = record == null ? "" : text(record.get(type == FILL_SPORT ? "sportDate" : "recordDate"));
            date = date.length() >= 10 ? date.substring(0, 10) : date;
            if (date.compareTo(period[0]) < 0 || date.compareTo(period[1]) > 0) {
                return Reply.failed("补录日期不在报告周期内");
            }
        }
        int saved = 0;
        for (Object item : data) {
            Call one = new Call(call.backend(), call.key(), call.url(), call.header(),
                    new LinkedHashMap<String, Object>((Map<String, Object>) item), call.session());
            one.req().put("isCheck", 2);
            Object reply;
            if (type == FILL_SUGAR) {
                reply = new RecordApi().fpgRecord(one);
            } else if (type == FILL_SPORT) {
                reply = new SportApi().addRecord(one);
            } else {
                reply = new RecordApi().record(one);
            }
            if (reply instanceof Reply && Call.toInt(((Reply) reply).get("status"), 0) != Reply.OK) {
                return Reply.failed("第" + (saved + 1) + "条记录未保存: " + ((Reply) reply).get("message"));
            }
            saved++;
        }
        return Reply.ok("补录成功");
    }

    // ---- my log ----

    /** Titles of the other indicators by recordType, with their fields and units. */
    private static final String[][] DAILY_TITLES = {{}, {"血压", "sbp:收缩压:mmHg", "dbp:舒张压:mmHg"},
            {"身高体重", "height:身高:cm", "weight:体重:kg", "bmi:BMI:"},
            {"血脂", "tcho:总胆固醇:mmol/L", "tg:甘油三酯:mmol/L", "hdl:高密度脂蛋白:mmol/L", "ldl:低密度脂蛋白:mmol/L"},
            {"糖化血红蛋白", "hba1c:糖化血红蛋白:%"}, {"尿白蛋白", "aib:尿白蛋白:mg/L"}, {"肌酐", "scr:肌酐:μmol/L"},
            {"化验单", "reportName:名称:"}};

    /**
     * RecordRequestBean {page}: what the account recorded (blood sugar, other indicators, sport),
     * one entry a day, the newest day first, ten days a page.
     */
    Object log(Call call) {
        Account account = call.account();
        java.util.TreeMap<String, List<Map<String, Object>>> byDay =
                new java.util.TreeMap<String, List<Map<String, Object>>>(java.util.Collections.reverseOrder());
        for (Map<String, Object> r : account.records(RecordApi.SUGAR)) {
            int type = Call.toInt(r.get("recordType"), 0);
            String name = type == 1 ? "空腹血糖" : type == 3 ? "随机血糖" : "时段血糖";
            addLog(byDay, text(r.get("recordDate")), "血糖", name, r.get("recordResult") + "mmol/L");
        }
        for (Map<String, Object> r : account.records(RecordApi.DAILY)) {
            int type = Call.toInt(r.get("recordType"), 0);
            if (type < 1 || type >= DAILY_TITLES.length) {
                continue;
            }
            for (int i = 1; i < DAILY_TITLES[type].length; i++) {
                String[] f = DAILY_TITLES[type][i].split(":", -1);
                if (r.get(f[0]) != null) {
                    addLog(byDay, text(r.get("recordDate")), DAILY_TITLES[type][0], f[1], r.get(f[0]) + f[2]);
                }
            }
        }
        for (Map<String, Object> r : account.records(SportApi.RECORDS)) {
            Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", r.get("sportTypeId"));
            String day = text(r.get("sportDate"));
            addLog(byDay, day, "运动", sport == null ? "运动" : text(sport.get("name")), r.get("sportMin") + "分钟");
        }
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (List<Map<String, Object>> logs : byDay.values()) {
            Map<String, Object> day = new LinkedHashMap<String, Object>();
            day.put("log", logs);
            days.add(day);
        }
        return Reply.ok().with("logData", page(days, call.integer("page")));
    }

    /** Adds a line to the day's entry of that title (made when missing); returns the entry. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> addLog(java.util.TreeMap<String, List<Map<String, Object>>> byDay,
            String time, String title, String name, String result) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        List<Map<String, Object>> logs = byDay.get(day);
        if (logs == null) {
            logs = new ArrayList<Map<String, Object>>();
            byDay.put(day, logs);
        }
        Map<String, Object> entry = null;
        for (Map<String, Object> e : logs) {
            if (title.equals(e.get("opTitle"))) {
                entry = e;
            }
        }
        if (entry == null) {
            entry = new LinkedHashMap<String, Object>();
            entry.put("opTime", day);
            entry.put("opTitle", title);
            entry.put("logInfo", new ArrayList<Map<String, Object>>());
            logs.add(entry);
        }
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("name", name);
        line.put("result", result);
        ((List<Map<String, Object>>) entry.get("logInfo")).add(line);
        return entry;
    }

    // ---- helpers ----

    static final int PAGE_SIZE = 10;

    static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        if (from >= rows.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
        java.util.Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) b.get("time"), (Long) a.get("time"));
            }
        });
        return out;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String signed(double v) {
        return (v >= 0 ? "+" : "-") + money(Math.abs(v));
    }

    static String date(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
