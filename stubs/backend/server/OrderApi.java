/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paid doctor consultations (phone follow-up and image-text) and their orders: creating, coupons,
 * paying (balance, WeChat, Alipay, UnionPay), the order list and detail, cancel, delete and new
 * time, reviews and tips, after-sales, nurse visits and education meetings.
 *
 * <p>Orders live in the account's records("orders") (orderId, doctorId, taskType 4 image-text /
 * 5 phone, orderStatus, payTime as the doctor area reads them); the status follows the clock:
 * a paid phone consultation is booked (2, or 3 once its time was changed) until its start, in
 * service (4) until its end, then ended (5); a paid image-text consultation is in service from
 * payment for the doctor's photoTime hours. An unpaid order (1) expires after 30 minutes and is
 * cancelled (6) like one the user cancels.
 */
public class OrderApi implements Api {

    static final int UNPAID = 1;
    static final int BOOKED = 2;
    static final int REBOOKED = 3;
    static final int IN_SERVICE = 4;
    static final int ENDED = 5;
    static final int CANCELLED = 6;

    /** serviceType of the order request: 1 phone follow-up, 2 image-text. */
    static final int PHONE = 1;
    static final int PHOTO = 2;

    /** Seconds an unpaid order may wait for its payment. */
    static final int PAY_SECONDS = 30 * 60;
    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;
    /** Days after the end of a service in which after-sales can be asked for. */
    static final int AFTER_SALE_DAYS = 7;
    static final int PAGE_SIZE = 10;

    /** payType of the pay request; also the name kept on the order. */
    static final int PAY_WX = 1;
    static final int PAY_ALI = 2;
    static final int PAY_UNION = 3;
    static final int PAY_BALANCE = 4;

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.HotlineOrderCreate, this::create);
        backend.on(ServerCode.HotlineOrderPayDetail, this::payDetail);
        backend.on(ServerCode.HotlineCouponChangeCoupon, this::changeCoupon);
        backend.on(ServerCode.HotlineOrderPaySdk, this::pay);
        backend.on(ServerCode.WxPay, this::wxQuery);
        backend.on(ServerCode.AliPay, this::aliQuery);
        backend.on(ServerCode.Upay, this::unionQuery);
        backend.on(ServerCode.Orderquit, this::quit);
        backend.on(ServerCode.OrderInfo, this::orderInfo);
        backend.on(ServerCode.patientDetail1, this::patientDetail);
        backend.on(ServerCode.PatientEdit1, this::patientEdit);
        backend.on(ServerCode.orderListIndex, this::list);
        backend.on(ServerCode.orderDetailIndex, this::detail);
        backend.on(ServerCode.orderCancelIndex, this::cancel);
        backend.on(ServerCode.orderDeleteIndex, this::delete);
        backend.on(ServerCode.ReservationUpdateTime, this::updateTime);
        backend.on(ServerCode.TaskComment, this::comment);
        backend.on(ServerCode.RongCloudIndexInfo, this::reward);
        backend.on(ServerCode.orderAfterSaleApplyDetail, this::afterSaleForm);
        backend.on(ServerCode.orderAfterSaleApply, this::afterSaleApply);
        backend.on(ServerCode.orderAfterSaleList, this::afterSaleList);
        backend.on(ServerCode.orderAfterSaleAppeal, this::afterSaleAppeal);
        backend.on(ServerCode.NurseSchedulesList, this::nurseSchedules);
        backend.on(ServerCode.NurseSchedulesReservation, this::nurseReserve);
        backend.on(ServerCode.ChurchInfo, this::churchInfo);
        backend.on(ServerCode.ChurchRegister, this::churchRegister);
        backend.on(ServerCode.ReservationInfo, this::reservationInfo);
        backend.on(ServerCode.ReservationCancel, this::reservationCancel);
        backend.on(ServerCode.ReservationUpdateStatus, this::reservationReady);
    }

    // ---- creating and paying ----

    /**
     * PhonePayBean: a new unpaid order with the doctor's own price. A phone consultation needs a
     * time slot (onlineInfoId, startTime, endTime) no other live order of the doctor holds.
     */
    Object create(Call call) {
        Account account = call.account();
        Map<String, Object> doctor = call.catalogue().find("doctors", "doctorId", call.integer("doctorId"));
        if (doctor == null) {
            return Reply.failed("医生不存在");
        }
        int serviceType = call.integer("serviceType");
        if (serviceType != PHONE && serviceType != PHOTO) {
            return Reply.failed("请选择服务类型");
        }
        if (AccountApi.isBlank(call.str("patientName")) || call.integer("sex") == 0 || call.integer("age") == 0) {
            return Reply.failed("请完善个人信息");
        }
        if (AccountApi.isBlank(call.str("reason"))) {
            return Reply.failed("请填写预约原因");
        }
        long start = 0;
        long end = 0;
        if (serviceType == PHONE) {
            start = parseTime(call.str("startTime"));
            end = parseTime(call.str("endTime"));
            if (start <= 0 || end <= start) {
                return Reply.failed("请填写预约时间");
            }
            if (start < System.currentTimeMillis()) {
                return Reply.failed("预约时间已过，请重新选择");
            }
            if (!AccountApi.isPhone(call.str("callPhone"))) {
                return Reply.failed("请填写正确的接听电话");
            }
            if (slotTaken(call.store(), Call.toInt(doctor.get("doctorId"), 0), call.str("onlineInfoId", ""), start, null)) {
                return Reply.failed("该时间段已被预约，请重新选择");
            }
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        int orderId = (int) call.store().nextId();
        long now = System.currentTimeMillis();
        order.put("orderId", orderId);
        order.put("outTradeNo", "HL" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now)) + orderId);
        order.put("serviceType", serviceType);
        order.put("taskType", serviceType == PHONE ? 5 : 4);
        order.put("doctorId", Call.toInt(doctor.get("doctorId"), 0));
        order.put("price", money(serviceType == PHONE ? doctor.get("phonePrice") : doctor.get("photoPrice")));
        order.put("phoneMins", Call.toInt(doctor.get("phoneTime"), 0));
        order.put("imHours", Call.toInt(doctor.get("photoTime"), 24));
        order.put("infoId", Call.toInt(call.str("onlineInfoId"), 0));
        order.put("startTime", start);
        order.put("endTime", end);
        order.put("patientName", call.str("patientName"));
        order.put("sex", call.integer("sex"));
        order.put("age", call.integer("age"));
        order.put("callPhone", serviceType == PHONE ? call.str("callPhone") : "");
        order.put("complicationsName", call.str("complicationsName", ""));
        order.put("mergerDiseaseName", call.str("mergerDiseaseName", ""));
        order.put("currentSymptomsName", call.str("currentSymptomsName", ""));
        order.put("reason", call.str("reason"));
        order.put("orderStatus", UNPAID);
        order.put("createdAt", now);
        account.records("orders").add(order);
        return Reply.ok("下单成功")
                .with("orderId", orderId)
                .with("outTradeNo", order.get("outTradeNo"))
                .with("cardNum", usableCoupons(call, order).size());
    }

    /** OrderQuiteBean: what the pay screen shows, with the best usable coupon chosen. */
    Object payDetail(Call call) {
        Account account = call.account();
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        if (status(order) != UNPAID) {
            return Reply.failed(status(order) == CANCELLED ? "订单已失效" : "该订单已支付");
        }
        Map<String, Object> doctor = doctorOf(call, order);
        double price = (Double) order.get("price");
        List<Map<String, Object>> usable = usableCoupons(call, order);
        Map<String, Object> best = null;
        double bestPrice = price;
        for (Map<String, Object> coupon : usable) {
            double p = priceWith(price, java.util.Collections.singletonList(coupon));
            if (p < bestPrice) {
                best = coupon;
                bestPrice = p;
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("doctorId", order.get("doctorId"));
        info.put("serviceType", String.valueOf(order.get("serviceType")));
        info.put("orderPrice", text(price));
        info.put("doctorName", doctor.get("realName"));
        info.put("hName", doctor.get("hosName"));
        info.put("department", doctor.get("department"));
        long start = (Long) order.get("startTime");
        info.put("taskDate", start > 0 ? format(start, "yyyy-MM-dd") : "");
        info.put("taskWeek", start > 0 ? format(start, "EEEE") : "");
        info.put("taskStartHour", start > 0 ? format(start, "HH:mm") : "");
        info.put("taskEndHour", start > 0 ? format((Long) order.get("endTime"), "HH:mm") : "");
        info.put("balance", text(balance(account)));
        info.put("orderCreateTime", format((Long) order.get("createdAt"), "yyyy-MM-dd HH:mm"));
        info.put("enoughCouponFew", String.valueOf(usable.size()));
        info.put("imHours", String.valueOf(order.get("imHours")));
        info.put("phoneMins", String.valueOf(order.get("phoneMins")));
        if (best == null) {
            info.put("discountType", "0");
            info.put("discountRemind", usable.isEmpty() ? "暂无可用优惠券" : "不使用");
            info.put("couponIdStr", "");
            info.put("totalFaceValue", "0");
            info.put("realPrice", text(price));
        } else {
            String type = String.valueOf(best.get("couponType"));
            info.put("discountType", type);
            info.put("discountRemind", best.get("name"));
            info.put("couponIdStr", String.valueOf(best.get("couponId")));
            info.put("totalFaceValue", "1".equals(type) ? text(FULL_CUT_OFF) : "0");
            if ("2".equals(type)) {
                info.put("discount", String.valueOf(best.get("discount")));
            }
            info.put("realPrice", text(bestPrice));
        }
        long left = ((Long) order.get("createdAt") + PAY_SECONDS * 1000L - System.currentTimeMillis()) / 1000;
        info.put("orderOverTime", (int) Math.max(0, left));
        return Reply.ok().with("orderInfo", info);
    }

    /** OrderInfoBean: the account's coupons for the order, usable ones first, chosen ones marked. */
    Object changeCoupon(Call call) {
        Account account = call.account();
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        List<String> chosen = ids(call.str("couponIdStr", ""));
        List<Map<String, Object>> usable = usableCoupons(call, order);
        List<Map<String, Object>> canUse = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> noUse = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> coupon : coupons(call, account)) {
            if (!"1".equals(String.valueOf(coupon.get("status")))) {
                continue;
            }
            boolean can = usable.contains(coupon);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (String field : new String[] {"couponId", "name", "couponType", "faceValue", "enoughMoney",
                    "discount", "status", "couponDate", "couponDesc"}) {
                row.put(field, coupon.get(field));
            }
            row.put("couponSonId", String.valueOf(coupon.get("couponId")));
            row.put("isUser", can ? "1" : "0");
            row.put("isSelect", can && chosen.contains(String.valueOf(coupon.get("couponId"))) ? "1" : "0");
            (can ? canUse : noUse).add(row);
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("canUse", canUse);
        list.put("noUse", noUse);
        return Reply.ok().with("list", list);
    }

    /**
     * PayInfoBean: the server's own price less the chosen coupons. Nothing left to pay, or the
     * balance (payType 4) when it is enough, pays at once; WeChat, Alipay and UnionPay get what
     * their SDK needs and the order is paid when their query (WxPay, AliPay, Upay) confirms it.
     */
    Object pay(Call call) {
        Account account = call.account();
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        int status = status(order);
        if (status == CANCELLED) {
            return Reply.failed("订单已失效，请重新下单");
        }
        if (status != UNPAID) {
            return Reply.failed("该订单已支付");
        }
        List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> usable = usableCoupons(call, order);
        double price = (Double) order.get("price");
        int fullCuts = 0;
        for (String id : ids(call.str("couponIdStr", ""))) {
            Map<String, Object> coupon = find(usable, "couponId", id);
            if (coupon == null || ("1".equals(String.valueOf(coupon.get("couponType")))
                    && ++fullCuts > price / FULL_CUT_PER)) {
                return Reply.failed("所选优惠券不可用");
            }
            chosen.add(coupon);
        }
        double real = priceWith(price, chosen);
        order.put("coupons", ids(call.str("couponIdStr", "")));
        order.put("realPrice", real);
        int payType = call.integer("payType");
        if (real <= 0) {
            settle(call, order, 0, "优惠券抵扣");
            return Reply.ok("支付成功").with("orderId", String.valueOf(order.get("orderId")));
        }
        switch (payType) {
            case PAY_BALANCE:
                if (balance(account) < real) {
                    return Reply.failed("余额不足");
                }
                setBalance(account, balance(account) - real);
                settle(call, order, PAY_BALANCE, "余额支付");
                return Reply.ok("支付成功").with("orderId", String.valueOf(order.get("orderId")));
            case PAY_WX:
            case PAY_ALI:
            case PAY_UNION:
                Map<String, Object> trade = openTrade(call, account, "order", order.get("orderId"), real, payType);
                return tradeReply(trade).with("orderId", String.valueOf(order.get("orderId")));
            default:
                return Reply.failed("请选择支付方式");
        }
    }

    /** A payment waiting for its channel: kind "order" or "reward", the row it pays for. */
    static Map<String, Object> openTrade(Call call, Account account, String kind, Object refId, double amount,
            int payType) {
        Map<String, Object> trade = new LinkedHashMap<String, Object>();
        long id = call.store().nextId();
        trade.put("tradeId", id);
        trade.put("kind", kind);
        trade.put("refId", refId);
        trade.put("amount", amount);
        trade.put("payType", payType);
        trade.put("outTradeNo", "T" + System.currentTimeMillis() + id);
        trade.put("tn", String.valueOf(700000000000L + id));
        trade.put("paid", false);
        account.records("trades").add(trade);
        return trade;
    }

    /** PayInforResponseBean fields each channel's SDK reads. */
    static Reply tradeReply(Map<String, Object> trade) {
        Reply reply = Reply.ok();
        String outTradeNo = String.valueOf(trade.get("outTradeNo"));
        int payType = Call.toInt(trade.get("payType"), 0);
        if (payType == PAY_WX) {
            // In this stub the WeChat fields come from outTradeNo alone: prepayId is "wx" plus
            // outTradeNo, nonceStr and sign are hex forms of its hash code, and partnerId is
            // fixed. WeChat Pay instead issues the prepay id from its unified order API, and its
            // app-pay sign is computed over the app id, partner id, prepay id, package, nonce and
            // timestamp with the merchant's key.
            reply.with("partnerId", "1900000109")
                    .with("prepayId", "wx" + outTradeNo)
                    .with("nonceStr", Long.toHexString(outTradeNo.hashCode() & 0xffffffffL))
                    .with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .with("packageStr", "Sign=WXPay")
                    .with("sign", Integer.toHexString(outTradeNo.hashCode()).toUpperCase(Locale.ROOT));
        } else if (payType == PAY_ALI) {
            String biz = "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\""
                    + text((Double) trade.get("amount")) + "\",\"subject\":\"hotline\"}";
            try {
                // The order string here carries only app_id, method and the URL-encoded
                // biz_content. Alipay's app-pay order string also carries charset, timestamp,
                // version, sign_type and a sign over all the parameters, and this stub adds none
                // of these.
                reply.with("orderString", "app_id=2016000000000000&method=alipay.trade.app.pay&biz_content="
                        + URLEncoder.encode(biz, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else if (payType == PAY_UNION) {
            reply.with("tn", trade.get("tn"));
        }
        return reply;
    }

    /** PaySuccessBean {outTradeNo}: 1 when the WeChat trade was paid, else 2 (still waiting). */
    Object wxQuery(Call call) {
        Map<String, Object> trade = find(call.account().records("trades"), "outTradeNo", call.str("outTradeNo"));
        return Reply.ok().with("isSuccess", trade != null && Boolean.TRUE.equals(trade.get("paid")) ? 1 : 2);
    }

    /** PaySuccessBean {outTradeNo, tradeNo}: Alipay reports the trade paid; settles what it pays for. */
    Object aliQuery(Call call) {
        Map<String, Object> trade = find(call.account().records("trades"), "outTradeNo", call.str("outTradeNo"));
        if (trade == null || Call.toInt(trade.get("payType"), 0) != PAY_ALI || AccountApi.isBlank(call.str("tradeNo"))) {
            return Reply.ok().with("isSuccess", 2);
        }
        trade.put("channelNo", call.str("tradeNo"));
        paid(call, trade);
        return Reply.ok("支付成功").with("isSuccess", 1);
    }

    /** PaySuccessBean {jsonData}: UnionPay's signed result {data: "pay_result=success&tn=..", sign}. */
    @SuppressWarnings("unchecked")
    Object unionQuery(Call call) {
        Map<String, Object> result;
        try {
            result = new org.codehaus.jackson.map.ObjectMapper().readValue(call.str("jsonData", "{}"), Map.class);
        } catch (Exception e) {
            return Reply.ok().with("isSuccess", 2);
        }
        String data = String.valueOf(result.get("data"));
        String tn = null;
        boolean success = false;
        for (String pair : data.split("&")) {
            if (pair.startsWith("tn=")) {
                tn = pair.substring(3);
            } else if (pair.equals("pay_result=success")) {
                success = true;
            }
        }
        Map<String, Object> trade = find(call.account().records("trades"), "tn", tn);
        // The sign accepted here is the hex hash code of the tn that was read from data.
        // UnionPay's real payment result is signed with the bank's certificate and is checked
        // against that certificate, which this stub never does.
        if (!success || trade == null || Call.toInt(trade.get("payType"), 0) != PAY_UNION
                || !Integer.toHexString(tn.hashCode()).equals(String.valueOf(result.get("sign")))) {
            return Reply.ok().with("isSuccess", 2);
        }
        paid(call, trade);
        return Reply.ok("支付成功").with("isSuccess", 1);
    }

    /** Marks a trade paid once and settles the order or reward it pays for. */
    private void paid(Call call, Map<String, Object> trade) {
        if (Boolean.TRUE.equals(trade.get("paid"))) {
            return;
        }
        trade.put("paid", true);
        Account account = call.account();
        int payType = Call.toInt(trade.get("payType"), 0);
        if ("order".equals(trade.get("kind"))) {
            Map<String, Object> order = find(account.records("orders"), "orderId", trade.get("refId"));
            if (order != null && status(order) == UNPAID) {
                settle(call, order, payType, payName(payType));
            }
        } else if ("reward".equals(trade.get("kind"))) {
            Map<String, Object> reward = find(account.records("rewards"), "rewardId", trade.get("refId"));
            if (reward != null) {
                reward.put("paid", true);
                reward.put("payType", payType);
                Map<String, Object> order = find(account.records("orders"), "orderId", reward.get("orderId"));
                if (order != null) {
                    order.put("reward", money(order.get("reward")) + (Double) reward.get("price"));
                }
            }
        } else if ("topup".equals(trade.get("kind"))) {
            MeApi.settleBalance(call, account);
        }
    }

    /** The order is paid: coupons are used up, the service starts by its kind. */
    private void settle(Call call, Map<String, Object> order, int payType, String payName) {
        Account account = call.account();
        for (String id : ids(order.get("coupons") == null ? "" : joined(order.get("coupons")))) {
            Map<String, Object> coupon = find(coupons(call, account), "couponId", id);
            if (coupon != null) {
                coupon.put("status", "2");
            }
        }
        long now = System.currentTimeMillis();
        order.put("payTime", now);
        order.put("payType", payType);
        order.put("paymentType", payName);
        if (Call.toInt(order.get("serviceType"), 0) == PHOTO) {
            order.put("startTime", now);
            order.put("endTime", now + Call.toInt(order.get("imHours"), 24) * HOUR);
            order.put("orderStatus", IN_SERVICE);
        } else {
            order.put("orderStatus", BOOKED);
        }
    }

    /** OrderQuiteBean: the user gives up an unpaid order. */
    Object quit(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        if (status(order) != UNPAID) {
            return Reply.failed(status(order) == CANCELLED ? "订单已取消" : "订单已支付，不能取消");
        }
        order.put("orderStatus", CANCELLED);
        order.put("cancelledAt", System.currentTimeMillis());
        return Reply.ok("取消成功");
    }

    /** OrderInfoBean: a paid order as the pay-success screens show it. */
    Object orderInfo(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        if (status(order) == UNPAID || order.get("payTime") == null) {
            return Reply.failed("订单尚未支付");
        }
        Map<String, Object> doctor = doctorOf(call, order);
        return Reply.ok()
                .with("doctorId", order.get("doctorId"))
                .with("doctorName", doctor.get("realName"))
                .with("serviceType", order.get("serviceType"))
                .with("price", text(paidAmount(order)))
                .with("serviceStartTime", format((Long) order.get("startTime"), "yyyy-MM-dd HH:mm"))
                .with("serviceEndTime", format((Long) order.get("endTime"), "yyyy-MM-dd HH:mm"))
                .with("reason", order.get("reason"));
    }

    /** No body: the patient details last given for a consultation, else the account's own. */
    Object patientDetail(Call call) {
        Account account = call.account();
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("pid", account.id);
        info.put("realname", account.realname);
        info.put("age", account.age);
        info.put("sex", account.sex);
        for (String field : new String[] {"complications", "complicationsName", "complicationsOther",
                "mergerDisease", "mergerDiseaseName", "mergerDiseaseOther", "currentSymptoms",
                "currentSymptomsName"}) {
            info.put(field, "");
        }
        Object saved = account.profile.get("consultPatient");
        if (saved instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> s = (Map<String, Object>) saved;
            info.putAll(s);
        }
        return Reply.ok().with("patientInfo", info);
    }

    /** PayInfoSaveBean: keeps the patient details for the next consultation. */
    Object patientEdit(Call call) {
        if (AccountApi.isBlank(call.str("realname")) || call.integer("age") <= 0 || call.integer("sex") == 0) {
            return Reply.failed("请到我的页面设置个人信息");
        }
        if (AccountApi.isBlank(call.str("complications")) && AccountApi.isBlank(call.str("complicationsOther"))) {
            return Reply.failed("还有并发症没有选填哦");
        }
        Map<String, Object> saved = new LinkedHashMap<String, Object>();
        saved.put("realname", call.str("realname"));
        saved.put("age", call.integer("age"));
        saved.put("sex", call.integer("sex"));
        for (String field : new String[] {"complications", "complicationsOther", "mergerDisease",
                "mergerDiseaseOther", "currentSymptoms"}) {
            saved.put(field, call.str(field, ""));
        }
        call.account().profile.put("consultPatient", saved);
        return Reply.ok("保存成功");
    }

    // ---- the order list and one order ----

    /** Servicebean {listType, page}: 1 all, 2 unpaid, 3 booked, 4 in service, 5 to review. */
    Object list(Call call) {
        Account account = call.account();
        int listType = call.integer("listType", 1);
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> orders = account.records("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            if (Boolean.TRUE.equals(order.get("deleted"))) {
                continue;
            }
            int status = status(order);
            boolean in;
            switch (listType) {
                case 2:
                    in = status == UNPAID;
                    break;
                case 3:
                    in = status == BOOKED || status == REBOOKED;
                    break;
                case 4:
                    in = status == IN_SERVICE;
                    break;
                case 5:
                    in = status == ENDED && order.get("comment") == null;
                    break;
                default:
                    in = true;
            }
            if (in) {
                matching.add(order);
            }
        }
        int page = Math.max(0, call.integer("page"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = page * PAGE_SIZE; i < matching.size() && i < (page + 1) * PAGE_SIZE; i++) {
            rows.add(listRow(call, matching.get(i)));
        }
        return Reply.ok().with("list", rows);
    }

    private Map<String, Object> listRow(Call call, Map<String, Object> order) {
        Map<String, Object> doctor = doctorOf(call, order);
        int status = status(order);
        boolean phone = Call.toInt(order.get("serviceType"), 0) == PHONE;
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("orderId", order.get("orderId"));
        row.put("orderDate", format((Long) order.get("createdAt"), "yyyy-MM-dd HH:mm"));
        row.put("orderStatus", status);
        row.put("deleteCode", deleteCode(call, order));
        row.put("systemPush", order.get("notifiedAt") == null ? 2 : 1);
        row.put("taskType", phone ? DoctorApi.TASK_PHONE : DoctorApi.TASK_CONSULT);
        row.put("taskTitle", order.get("reason"));
        row.put("taskResult", status == ENDED ? "服务已结束" : "");
        row.put("taskDate", taskDate(order));
        row.put("infoId", order.get("infoId"));
        row.put("doctorId", order.get("doctorId"));
        row.put("doctorName", doctor.get("realName"));
        row.put("doctorIsExist", call.catalogue().find("doctors", "doctorId", order.get("doctorId")) == null ? 2 : 1);
        row.put("jobTitle", doctor.get("jobTitle"));
        row.put("tipPricePrefix", status == UNPAID ? "待付款:¥" : "实付款:¥");
        row.put("tipPrice", text(status == UNPAID ? (Double) order.get("price") : paidAmount(order)));
        row.put("actionNote", actionNote(order, status));
        row.put("actionButton", buttons(call, order));
        return row;
    }

    /** OrderQuiteBean {orderId}: the order in doctor, task, patient and order sections. */
    Object detail(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        Map<String, Object> doctor = doctorOf(call, order);
        int status = status(order);
        boolean phone = Call.toInt(order.get("serviceType"), 0) == PHONE;

        Map<String, Object> doctorInfo = new LinkedHashMap<String, Object>();
        doctorInfo.put("doctorId", order.get("doctorId"));
        doctorInfo.put("doctorName", doctor.get("realName"));
        doctorInfo.put("doctorIsExist", call.catalogue().find("doctors", "doctorId", order.get("doctorId")) == null ? 2 : 1);
        doctorInfo.put("doctorAvatar", doctor.get("avatar"));
        doctorInfo.put("jobTitle", doctor.get("jobTitle"));
        doctorInfo.put("hospitalName", doctor.get("hosName"));
        doctorInfo.put("department", doctor.get("department"));

        Map<String, Object> taskInfo = new LinkedHashMap<String, Object>();
        taskInfo.put("infoId", order.get("infoId"));
        taskInfo.put("taskType", phone ? DoctorApi.TASK_PHONE : DoctorApi.TASK_CONSULT);
        taskInfo.put("taskStartDate", format((Long) order.get("startTime"), "yyyy-MM-dd HH:mm"));
        taskInfo.put("taskEndDate", format((Long) order.get("endTime"), "yyyy-MM-dd HH:mm"));
        taskInfo.put("serviceStatus", serviceStatus(status));

        Map<String, Object> patientInfo = new LinkedHashMap<String, Object>();
        patientInfo.put("patientAvatar", call.account().avatar.isEmpty() ? null : call.account().avatar);
        patientInfo.put("patientName", order.get("patientName"));
        patientInfo.put("patientSex", Call.toInt(order.get("sex"), 0) == 1 ? "男" : "女");
        patientInfo.put("patientAge", order.get("age") + "岁");
        patientInfo.put("patientCallPhone", order.get("callPhone"));
        patientInfo.put("taskTitle", order.get("reason"));

        Map<String, Object> orderInfo = new LinkedHashMap<String, Object>();
        double price = (Double) order.get("price");
        boolean paid = order.get("payTime") != null;
        orderInfo.put("orderStatus", status);
        orderInfo.put("orderNumber", order.get("outTradeNo"));
        orderInfo.put("orderDate", format((Long) order.get("createdAt"), "yyyy-MM-dd HH:mm"));
        orderInfo.put("orderPrice", "¥" + text(price));
        orderInfo.put("couponAmount", "¥" + text(paid ? price - paidAmount(order) : 0));
        orderInfo.put("actuallyAmount", "¥" + text(paid ? paidAmount(order) : 0));
        orderInfo.put("couponDetail", couponDetail(call, order));
        orderInfo.put("paymentType", paid ? String.valueOf(order.get("paymentType")) : "未支付");
        long end = (Long) order.get("endTime");
        orderInfo.put("serviceEndDate", paid ? format(end, "yyyy-MM-dd HH:mm") : "");
        orderInfo.put("afterSaleEndDate", paid ? format(end + AFTER_SALE_DAYS * DAY, "yyyy-MM-dd HH:mm") : "");
        orderInfo.put("isRefund", order.get("refund") != null ? 1 : 0);
        orderInfo.put("refundAmount", order.get("refund") != null ? "¥" + text((Double) order.get("refund")) : "");

        return Reply.ok()
                .with("doctorInfo", doctorInfo)
                .with("taskInfo", taskInfo)
                .with("patientInfo", patientInfo)
                .with("orderInfo", orderInfo)
                .with("actionButton", buttons(call, order));
    }

    /**
     * OrderQuiteBean {orderId}, or the chat's CancelServiceBean {orderId, doctorId, type 1 end /
     * 2 cancel}. An unpaid order is cancelled; a booked one (or one in service the chat cancels)
     * is cancelled and its payment refunded (to the balance when it was paid from there); one in
     * service ends when the chat ends it.
     */
    Object cancel(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        int status = status(order);
        long now = System.currentTimeMillis();
        if (status == UNPAID) {
            order.put("orderStatus", CANCELLED);
            order.put("cancelledAt", now);
            return Reply.ok("订单已取消");
        }
        if (status == IN_SERVICE && call.integer("type") == 1) {
            order.put("orderStatus", ENDED);
            order.put("endTime", now);
            return Reply.ok("服务已结束");
        }
        if (status == BOOKED || status == REBOOKED || (status == IN_SERVICE && call.integer("type") == 2)) {
            double refund = paidAmount(order);
            order.put("orderStatus", CANCELLED);
            order.put("cancelledAt", now);
            order.put("refund", refund);
            if (Call.toInt(order.get("payType"), 0) == PAY_BALANCE) {
                setBalance(call.account(), balance(call.account()) + refund);
            }
            freeCoupons(call, order);
            return Reply.ok("订单已取消，支付金额将退回原支付账户");
        }
        return Reply.failed(status == CANCELLED ? "订单已取消" : "当前订单状态不可取消");
    }

    /** OrderQuiteBean {orderId}: an ended or cancelled order leaves the list. */
    Object delete(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        int status = status(order);
        if (status != ENDED && status != CANCELLED) {
            return Reply.failed("当前订单状态不可删除");
        }
        if (deleteCode(call, order) == 2) {
            return Reply.failed("售后处理中订单不可删除");
        }
        order.put("deleted", true);
        return Reply.ok("删除成功");
    }

    /**
     * {orderId, newInfoId, newStartTime, newEndTime}, sent by the time page: moves a booked phone
     * consultation to another free slot of its doctor.
     */
    Object updateTime(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        int status = status(order);
        if (Call.toInt(order.get("serviceType"), 0) != PHONE || (status != BOOKED && status != REBOOKED)) {
            return Reply.failed("当前订单不可修改预约时间");
        }
        long start = parseTime(call.str("newStartTime"));
        long end = parseTime(call.str("newEndTime"));
        if (start <= System.currentTimeMillis() || end <= start) {
            return Reply.failed("请选择新的预约时间");
        }
        if (slotTaken(call.store(), Call.toInt(order.get("doctorId"), 0), call.str("newInfoId", ""), start, order)) {
            return Reply.failed("该时间段已被预约，请重新选择");
        }
        order.put("infoId", Call.toInt(call.str("newInfoId"), 0));
        order.put("startTime", start);
        order.put("endTime", end);
        order.put("orderStatus", REBOOKED);
        return Reply.ok("修改成功");
    }

    // ---- reviews and tips ----

    /**
     * JudgeBean {orderId, cacsi 1 good / 2 neutral / 3 bad, content}: the review of an ended
     * order, kept on the order (comment: cacsi, content, commentTime, phone) for the doctor's
     * comment list.
     */
    Object comment(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        if (status(order) != ENDED) {
            return Reply.failed("服务结束后才能评价");
        }
        if (order.get("comment") != null) {
            return Reply.failed("您已评价过该订单");
        }
        int cacsi = call.integer("cacsi");
        String content = call.str("content", "");
        if (cacsi < 1 || cacsi > 3) {
            return Reply.failed("请选择评价");
        }
        if (content.isEmpty() || content.length() > 50) {
            return Reply.failed("请输入1-50字的评价内容");
        }
        String phone = call.account().phone;
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("cacsi", String.valueOf(cacsi));
        comment.put("content", content);
        comment.put("commentTime", format(System.currentTimeMillis(), "yyyy-MM-dd"));
        comment.put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
        order.put("comment", comment);
        return Reply.ok("评价成功");
    }

    /**
     * RewardBean {serviceType, doctorId, orderId, price 1-200, payType 1-3}: a tip for the doctor
     * of one of the patient's orders, paid through its channel (AliPay, Upay, WxPay settle it).
     */
    Object reward(Call call) {
        Account account = call.account();
        Map<String, Object> order = findOrder(call);
        if (order == null || Call.toInt(order.get("doctorId"), 0) != call.integer("doctorId")) {
            return Reply.failed("订单不存在");
        }
        double price = call.decimal("price");
        if (price < 1 || price > 200) {
            return Reply.failed("金额范围1~200");
        }
        int payType = call.integer("payType");
        if (payType != PAY_WX && payType != PAY_ALI && payType != PAY_UNION) {
            return Reply.failed("请选择支付类型");
        }
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        long id = call.store().nextId();
        reward.put("rewardId", id);
        reward.put("orderId", order.get("orderId"));
        reward.put("doctorId", order.get("doctorId"));
        reward.put("price", price);
        reward.put("paid", false);
        reward.put("time", System.currentTimeMillis());
        account.records("rewards").add(reward);
        Map<String, Object> trade = openTrade(call, account, "reward", id, price, payType);
        return tradeReply(trade).with("orderId", String.valueOf(order.get("orderId")));
    }

    // ---- after-sales ----

    /** OrderQuiteBean {orderId}: the ended order for the after-sales form, with the kinds offered. */
    Object afterSaleForm(Call call) {
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        String refused = afterSaleRefusal(order);
        if (refused != null) {
            return Reply.failed(refused);
        }
        Map<String, Object> doctor = doctorOf(call, order);
        boolean phone = Call.toInt(order.get("serviceType"), 0) == PHONE;
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("doctorId", order.get("doctorId"));
        detail.put("doctorName", doctor.get("realName"));
        detail.put("jobTitle", doctor.get("jobTitle"));
        detail.put("taskType", phone ? DoctorApi.TASK_PHONE : DoctorApi.TASK_CONSULT);
        detail.put("taskTitle", order.get("reason"));
        detail.put("taskDate", taskDate(order));
        detail.put("patientName", order.get("patientName"));
        detail.put("patientPhone", phone ? order.get("callPhone") : call.account().phone);
        List<Map<String, Object>> kinds = new ArrayList<Map<String, Object>>();
        if (phone) {
            kinds.add(applyButton(1));
            kinds.add(applyButton(2));
        }
        kinds.add(applyButton(3));
        detail.put("applyTypeButton", kinds);
        return Reply.ok().with("detail", detail);
    }

    private static Map<String, Object> applyButton(int id) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("buttonId", id);
        return b;
    }

    /** null when after-sales may be asked for the order, else why not. */
    private static String afterSaleRefusal(Map<String, Object> order) {
        if (status(order) != ENDED || order.get("payTime") == null) {
            return "服务结束后才能申请售后";
        }
        if (order.get("afterSaleId") != null) {
            return "该订单已申请过售后";
        }
        if (System.currentTimeMillis() > (Long) order.get("endTime") + AFTER_SALE_DAYS * DAY) {
            return "已超过售后申请期限";
        }
        return null;
    }

    /**
     * AfterSaleApplyBean {orderId, applyType 1 new time / 2 new time arranged by the doctor /
     * 3 refund, content, patientName, patientPhone, startTime, endTime, infoId}.
     */
    Object afterSaleApply(Call call) {
        Account account = call.account();
        Map<String, Object> order = findOrder(call);
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        String refused = afterSaleRefusal(order);
        if (refused != null) {
            return Reply.failed(refused);
        }
        int applyType = call.integer("applyType");
        boolean phone = Call.toInt(order.get("serviceType"), 0) == PHONE;
        if (applyType < 1 || applyType > 3 || (!phone && applyType != 3)) {
            return Reply.failed("请选择需要的售后服务");
        }
        if (AccountApi.isBlank(call.str("content"))) {
            return Reply.failed("请输入问题描述");
        }
        if (AccountApi.isBlank(call.str("patientName"))) {
            return Reply.failed("姓名不能为空");
        }
        if (!AccountApi.isPhone(call.str("patientPhone"))) {
            return Reply.failed("请输入正确的手机号");
        }
        long start = 0;
        long end = 0;
        if (applyType == 1) {
            start = parseTime(call.str("startTime"));
            end = parseTime(call.str("endTime"));
            if (start <= System.currentTimeMillis() || end <= start) {
                return Reply.failed("请选择重新预约时间段");
            }
            if (slotTaken(call.store(), Call.toInt(order.get("doctorId"), 0), call.str("infoId", ""), start, order)) {
                return Reply.failed("该时间段已被预约，请重新选择");
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> sale = new LinkedHashMap<String, Object>();
        int id = (int) call.store().nextId();
        sale.put("afterSaleId", id);
        sale.put("orderId", order.get("orderId"));
        sale.put("applyType", applyType);
        sale.put("applyDate", format(now, "yyyy-MM-dd HH:mm"));
        sale.put("content", call.str("content"));
        sale.put("patientName", call.str("patientName"));
        sale.put("patientPhone", call.str("patientPhone"));
        sale.put("startTime", start);
        sale.put("endTime", end);
        sale.put("applyStatus", 1);
        sale.put("progress", 1);
        List<String> notes = new ArrayList<String>();
        notes.add(format(now, "yyyy-MM-dd HH:mm") + " 售后申请已提交，等待客服受理");
        sale.put("progressNote", notes);
        account.records("afterSales").add(sale);
        order.put("afterSaleId", id);
        return Reply.ok("申请成功")
                .with("afterSaleId", id)
                .with("orderId", order.get("orderId"))
                .with("applyType", applyType)
                .with("applyDate", sale.get("applyDate"));
    }

    /** AfterSaleListRequestBean {page}: the account's after-sales cases, newest first. */
    Object afterSaleList(Call call) {
        Account account = call.account();
        List<Map<String, Object>> sales = account.records("afterSales");
        int page = Math.max(0, call.integer("page"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = sales.size() - 1 - page * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
            Map<String, Object> sale = sales.get(i);
            Map<String, Object> order = find(account.records("orders"), "orderId", sale.get("orderId"));
            Map<String, Object> doctor = doctorOf(call, order);
            int progress = Call.toInt(sale.get("progress"), 1);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("afterSaleId", sale.get("afterSaleId"));
            row.put("applyDate", sale.get("applyDate"));
            // The list counts a refund as 1 and a new time (either kind) as 2.
            row.put("applyType", Call.toInt(sale.get("applyType"), 0) == 3 ? 1 : 2);
            row.put("taskType", Call.toInt(order.get("serviceType"), 0) == PHONE ? 5 : 4);
            row.put("taskTitle", order.get("reason"));
            row.put("doctorName", doctor.get("realName"));
            row.put("serviceStatus", progress == 3 ? "申诉中" : progress == 1 ? "处理中" : "已完成");
            row.put("progress", progress);
            row.put("progressNote", sale.get("progressNote"));
            row.put("actionNote", progress == 3 ? "申诉已提交，客服将尽快处理" : "");
            List<Map<String, Object>> buttons = new ArrayList<Map<String, Object>>();
            if (progress == 1 || progress == 2) {
                Map<String, Object> appeal = new LinkedHashMap<String, Object>();
                appeal.put("buttonName", "申诉");
                buttons.add(appeal);
            }
            row.put("actionButton", buttons);
            rows.add(row);
        }
        return Reply.ok().with("list", rows);
    }

    /** AfterSaleOrderBean {afterSaleId, content}: an appeal on a case. */
    Object afterSaleAppeal(Call call) {
        Map<String, Object> sale = find(call.account().records("afterSales"), "afterSaleId", call.integer("afterSaleId"));
        if (sale == null) {
            return Reply.failed("售后单不存在");
        }
        if (Call.toInt(sale.get("progress"), 1) == 3) {
            return Reply.failed("申诉处理中，请耐心等待");
        }
        if (AccountApi.isBlank(call.str("content"))) {
            return Reply.failed("请输入申诉原因");
        }
        sale.put("progress", 3);
        sale.put("appeal", call.str("content"));
        @SuppressWarnings("unchecked")
        List<String> notes = (List<String>) sale.get("progressNote");
        notes.add(format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + " 已提交申诉：" + call.str("content"));
        return Reply.ok("申诉成功");
    }

    // ---- nurse visits and education meetings ----

    static final int NURSE = 1;
    static final int CHURCH = 2;
    /** Reservation status: 1 booked, 3 ready for the nurse's call, 4 cancelled. */
    static final int RES_BOOKED = 1;
    static final int RES_READY = 3;
    static final int RES_CANCELLED = 4;

    /** PlaneRequestBean {page}: the care nurse and her coming schedules, with free seats. */
    Object nurseSchedules(Call call) {
        Map<String, Object> care = call.catalogue().object("nurseCare");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> schedules = listOf(care.get("schedules"));
        int page = Math.max(0, call.integer("page"));
        int n = 0;
        for (Map<String, Object> s : schedules) {
            if (parseTime(String.valueOf(s.get("date"))) <= System.currentTimeMillis()) {
                continue;
            }
            if (n++ < page * PAGE_SIZE || rows.size() >= PAGE_SIZE) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("scheduleId", s.get("scheduleId"));
            row.put("date", s.get("date"));
            row.put("registeredNumber", seatsTaken(call, NURSE, s));
            row.put("totalNumber", s.get("totalNumber"));
            row.put("status", seatStatus(call, NURSE, s));
            rows.add(row);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> nurse = (Map<String, Object>) care.get("nurse");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String field : new String[] {"name", "jobTitle", "hospitalName"}) {
            info.put(field, nurse.get(field));
        }
        return Reply.ok().with("nurseInfo", info).with("schedules", rows);
    }

    /** OrderNurseBean {scheduleId}: books a seat of a schedule; a full one or a second seat is refused. */
    Object nurseReserve(Call call) {
        Map<String, Object> care = call.catalogue().object("nurseCare");
        Map<String, Object> s = find(listOf(care.get("schedules")), "scheduleId", call.integer("scheduleId"));
        if (s == null || parseTime(String.valueOf(s.get("date"))) <= System.currentTimeMillis()) {
            return Reply.failed("该排班不存在或已过期");
        }
        return reserve(call, NURSE, s, "scheduleId");
    }

    /** No body: the next education meeting, 202 when none is coming. */
    Object churchInfo(Call call) {
        Map<String, Object> next = nextMeeting(call);
        if (next == null) {
            return Reply.status(202, "暂无活动");
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>(next);
        detail.put("registeredNumber", seatsTaken(call, CHURCH, next));
        // ChurchActivity reads month, day and time from it
        detail.put("date", format(parseTime(String.valueOf(next.get("date"))), "M月d日 HH:mm"));
        return Reply.ok().with("currentStatus", seatStatus(call, CHURCH, next)).with("detail", detail);
    }

    /** ChurchOrderRequestBean {churchId}: signs up for a meeting that has a seat left. */
    Object churchRegister(Call call) {
        Map<String, Object> m = call.catalogue().find("meetings", "churchId", call.integer("churchId"));
        if (m == null || parseTime(String.valueOf(m.get("date"))) <= System.currentTimeMillis()) {
            return Reply.failed("活动不存在或已结束");
        }
        return reserve(call, CHURCH, m, "churchId");
    }

    private Object reserve(Call call, int type, Map<String, Object> item, String idField) {
        if (mine(call, type, item.get(idField)) != null) {
            return Reply.failed("您已预约过了");
        }
        int total = Call.toInt(item.get("totalNumber"), 0);
        if (seatsTaken(call, type, item) >= total) {
            return Reply.failed("名额已满");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("taskId", (int) call.store().nextId());
        r.put("type", type);
        r.put("itemId", item.get(idField));
        r.put("status", RES_BOOKED);
        r.put("time", System.currentTimeMillis());
        call.account().records("reservations").add(r);
        return Reply.ok("预约成功")
                .with("currentStatus", seatStatus(call, type, item))
                .with("registeredNumber", seatsTaken(call, type, item))
                .with("totalNumber", total);
    }

    /** DoctorDetailRequestBean {taskId}: one nurse visit or meeting seat of the account. */
    Object reservationInfo(Call call) {
        Map<String, Object> r = find(call.account().records("reservations"), "taskId", call.integer("taskId"));
        if (r == null) {
            return Reply.failed("预约不存在");
        }
        Map<String, Object> item = itemOf(call, r);
        long start = parseTime(String.valueOf(item.get("date")));
        Map<String, Object> care = call.catalogue().object("nurseCare");
        int type = Call.toInt(r.get("type"), 0);
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("type", type);
        detail.put("status", r.get("status"));
        long end = start + Call.toInt(care.get("minutes"), 30) * 60000L;
        detail.put("date", format(start, "M月d日 HH:mm") + "~" + format(end, "HH:mm"));
        if (type == NURSE) {
            @SuppressWarnings("unchecked")
            Map<String, Object> nurse = (Map<String, Object>) care.get("nurse");
            detail.put("title", "天使关爱计划");
            detail.put("name", nurse.get("name"));
            detail.put("jobTitle", nurse.get("jobTitle"));
            detail.put("hospitalName", nurse.get("hospitalName"));
            detail.put("department", nurse.get("department"));
            detail.put("address", "");
            detail.put("descriptions", "");
        } else {
            detail.put("title", item.get("title"));
            detail.put("name", item.get("name"));
            detail.put("jobTitle", "");
            detail.put("hospitalName", item.get("hospitalName"));
            detail.put("department", "");
            detail.put("address", item.get("address"));
            detail.put("descriptions", item.get("descriptions"));
        }
        detail.put("tips", care.get("cancelHours") + "小时");
        detail.put("registeredNumber", seatsTaken(call, type, item));
        detail.put("totalNumber", item.get("totalNumber"));
        detail.put("seconds", (int) Math.max(0, (start - System.currentTimeMillis()) / 1000));
        detail.put("canCancelSeconds", Call.toInt(care.get("cancelHours"), 12) * 3600);
        return Reply.ok().with("detail", detail);
    }

    /** CancelOrderRequestBean {taskId, reason}: gives the seat back, until cancelHours before the start. */
    Object reservationCancel(Call call) {
        Map<String, Object> r = find(call.account().records("reservations"), "taskId", call.integer("taskId"));
        if (r == null || Call.toInt(r.get("status"), 0) == RES_CANCELLED) {
            return Reply.failed("预约不存在或已取消");
        }
        if (AccountApi.isBlank(call.str("reason"))) {
            return Reply.failed("请输入您取消预约的原因");
        }
        long start = parseTime(String.valueOf(itemOf(call, r).get("date")));
        int hours = Call.toInt(call.catalogue().object("nurseCare").get("cancelHours"), 12);
        if (start - System.currentTimeMillis() <= hours * HOUR) {
            return Reply.failed("临近开始时间，不可以取消");
        }
        r.put("status", RES_CANCELLED);
        r.put("reason", call.str("reason"));
        return Reply.ok("取消预约成功");
    }

    /** UpdateStatusBean {taskId, status}: the patient is ready for the nurse's call (status 3). */
    Object reservationReady(Call call) {
        Map<String, Object> r = find(call.account().records("reservations"), "taskId", call.integer("taskId"));
        if (r == null || Call.toInt(r.get("type"), 0) != NURSE || Call.toInt(r.get("status"), 0) == RES_CANCELLED) {
            return Reply.failed("预约不存在或已取消");
        }
        r.put("status", RES_READY);
        return Reply.ok("已通知护士");
    }

    private Map<String, Object> nextMeeting(Call call) {
        Map<String, Object> next = null;
        long nextStart = Long.MAX_VALUE;
        for (Map<String, Object> m : call.catalogue().list("meetings")) {
            long start = parseTime(String.valueOf(m.get("date")));
            if (start > System.currentTimeMillis() && start < nextStart) {
                next = m;
                nextStart = start;
            }
        }
        return next;
    }

    static Map<String, Object> itemOf(Call call, Map<String, Object> r) {
        if (Call.toInt(r.get("type"), 0) == NURSE) {
            return find(listOf(call.catalogue().object("nurseCare").get("schedules")), "scheduleId", r.get("itemId"));
        }
        return call.catalogue().find("meetings", "churchId", r.get("itemId"));
    }

    /** The catalogue's count of seats taken before, plus every account's live reservation. */
    private static int seatsTaken(Call call, int type, Map<String, Object> item) {
        Object id = type == NURSE ? item.get("scheduleId") : item.get("churchId");
        int taken = Call.toInt(item.get("registeredNumber"), 0);
        for (Account a : call.store().accounts()) {
            for (Map<String, Object> r : a.records("reservations")) {
                if (Call.toInt(r.get("type"), 0) == type && String.valueOf(id).equals(String.valueOf(r.get("itemId")))
                        && Call.toInt(r.get("status"), 0) != RES_CANCELLED) {
                    taken++;
                }
            }
        }
        return taken;
    }

    /** 1 free, 2 booked by this account, 3 full. */
    private static int seatStatus(Call call, int type, Map<String, Object> item) {
        if (mine(call, type, type == NURSE ? item.get("scheduleId") : item.get("churchId")) != null) {
            return 2;
        }
        return seatsTaken(call, type, item) >= Call.toInt(item.get("totalNumber"), 0) ? 3 : 1;
    }

    private static Map<String, Object> mine(Call call, int type, Object itemId) {
        for (Map<String, Object> r : call.account().records("reservations")) {
            if (Call.toInt(r.get("type"), 0) == type && String.valueOf(itemId).equals(String.valueOf(r.get("itemId")))
                    && Call.toInt(r.get("status"), 0) != RES_CANCELLED) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Object v) {
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<Map<String, Object>>();
    }

    /**
     * An order as a booking leaves it, for a store that starts with history: the account's
     * consultation with the doctor for its own details, start (phone; image-text starts when
     * paid), paid at payTime (0 = unpaid). Returns the order id.
     */
    public static int placeOrder(Backend backend, String phone, int doctorId, int serviceType, long start,
            long payTime, String reason) {
        synchronized (backend.store()) {
            Account account = backend.store().account(phone);
            Map<String, Object> doctor = backend.catalogue().find("doctors", "doctorId", doctorId);
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            int orderId = (int) backend.store().nextId();
            long created = payTime > 0 ? payTime - 60000 : System.currentTimeMillis();
            order.put("orderId", orderId);
            order.put("outTradeNo", "HL" + format(created, "yyyyMMddHHmmss") + orderId);
            order.put("serviceType", serviceType);
            order.put("taskType", serviceType == PHONE ? 5 : 4);
            order.put("doctorId", doctorId);
            order.put("price", money(serviceType == PHONE ? doctor.get("phonePrice") : doctor.get("photoPrice")));
            order.put("phoneMins", Call.toInt(doctor.get("phoneTime"), 0));
            order.put("imHours", Call.toInt(doctor.get("photoTime"), 24));
            order.put("infoId", serviceType == PHONE ? (int) (start / 60000 % 100000) : 0);
            order.put("startTime", serviceType == PHONE ? start : 0L);
            order.put("endTime", serviceType == PHONE ? start + Call.toInt(doctor.get("phoneTime"), 15) * 60000L : 0L);
            order.put("patientName", account.realname);
            order.put("sex", account.sex);
            order.put("age", account.age);
            order.put("callPhone", serviceType == PHONE ? account.phone : "");
            order.put("reason", reason);
            order.put("orderStatus", UNPAID);
            order.put("createdAt", created);
            if (payTime > 0) {
                order.put("payTime", payTime);
                order.put("payType", PAY_BALANCE);
                order.put("paymentType", payName(PAY_BALANCE));
                if (serviceType == PHOTO) {
                    order.put("startTime", payTime);
                    order.put("endTime", payTime + Call.toInt(order.get("imHours"), 24) * HOUR);
                    order.put("orderStatus", IN_SERVICE);
                } else {
                    order.put("orderStatus", BOOKED);
                }
            }
            account.records("orders").add(order);
            return orderId;
        }
    }

    // ---- order state ----

    /** The order's status now, by its stored state and the clock. */
    static int status(Map<String, Object> order) {
        int stored = Call.toInt(order.get("orderStatus"), UNPAID);
        long now = System.currentTimeMillis();
        if (stored == UNPAID) {
            if (now > (Long) order.get("createdAt") + PAY_SECONDS * 1000L) {
                order.put("orderStatus", CANCELLED);
                order.put("cancelledAt", now);
                return CANCELLED;
            }
            return UNPAID;
        }
        if (stored == BOOKED || stored == REBOOKED || stored == IN_SERVICE) {
            if (now >= (Long) order.get("endTime")) {
                order.put("orderStatus", ENDED);
                return ENDED;
            }
            if (now >= (Long) order.get("startTime")) {
                order.put("orderStatus", IN_SERVICE);
                return IN_SERVICE;
            }
        }
        return stored;
    }

    /**
     * The action buttons, right to left: 1 cancel, 2 pay, 3 review, 4 message, 5 notify the
     * doctor, 6 book again, 7 after-sales, 9 change the time.
     */
    private List<Map<String, Object>> buttons(Call call, Map<String, Object> order) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        boolean phone = Call.toInt(order.get("serviceType"), 0) == PHONE;
        switch (status(order)) {
            case UNPAID:
                out.add(button(2, "去支付"));
                out.add(button(1, "取消订单"));
                break;
            case BOOKED:
            case REBOOKED:
                out.add(button(5, "通知医生"));
                out.add(button(9, "修改时间"));
                out.add(button(1, "取消订单"));
                break;
            case IN_SERVICE:
                if (!phone) {
                    out.add(button(4, "留言"));
                }
                break;
            case ENDED:
                if (order.get("comment") == null) {
                    out.add(button(3, "评价"));
                }
                if (order.get("afterSaleId") == null && System.currentTimeMillis()
                        < (Long) order.get("endTime") + AFTER_SALE_DAYS * DAY) {
                    out.add(button(7, "申请售后"));
                }
                out.add(button(6, "再次预约"));
                break;
            case CANCELLED:
                out.add(button(6, "再次预约"));
                break;
            default:
                break;
        }
        while (out.size() > 3) {
            out.remove(out.size() - 1);
        }
        return out;
    }

    private static Map<String, Object> button(int id, String name) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("buttonId", id);
        b.put("buttonName", name);
        return b;
    }

    /** 1 may be deleted, 2 an after-sales case is open, 0 not yet (unfinished order). */
    private int deleteCode(Call call, Map<String, Object> order) {
        int status = status(order);
        if (status != ENDED && status != CANCELLED) {
            return 0;
        }
        Object afterSaleId = order.get("afterSaleId");
        if (afterSaleId != null) {
            Map<String, Object> sale = find(call.account().records("afterSales"), "afterSaleId", afterSaleId);
            if (sale != null && Call.toInt(sale.get("applyStatus"), 0) == 1) {
                return 2;
            }
        }
        return 1;
    }

    private static String actionNote(Map<String, Object> order, int status) {
        switch (status) {
            case UNPAID:
                long left = ((Long) order.get("createdAt") + PAY_SECONDS * 1000L - System.currentTimeMillis()) / 60000;
                return "请在" + Math.max(1, left) + "分钟内完成支付";
            case BOOKED:
            case REBOOKED:
                return "请在预约时间保持电话畅通";
            case IN_SERVICE:
                return "服务进行中";
            case ENDED:
                return order.get("comment") == null ? "服务已结束，请评价医生" : "";
            default:
                return order.get("refund") != null ? "退款将在7个工作日内退回原支付账户" : "";
        }
    }

    private static String serviceStatus(int status) {
        switch (status) {
            case UNPAID:
                return "待支付";
            case BOOKED:
            case REBOOKED:
                return "未开始";
            case IN_SERVICE:
                return "进行中";
            case ENDED:
                return "已结束";
            default:
                return "已取消";
        }
    }

    private static String taskDate(Map<String, Object> order) {
        long start = (Long) order.get("startTime");
        if (start <= 0) {
            return order.get("imHours") + "小时内有效";
        }
        return format(start, "MM-dd HH:mm") + "-" + format((Long) order.get("endTime"), "HH:mm");
    }

    private String couponDetail(Call call, Map<String, Object> order) {
        StringBuilder b = new StringBuilder();
        for (String id : ids(order.get("coupons") == null ? "" : joined(order.get("coupons")))) {
            Map<String, Object> coupon = find(coupons(call, call.account()), "couponId", id);
            if (coupon != null) {
                b.append(b.length() == 0 ? "" : "、").append(coupon.get("name"));
            }
        }
        return b.length() == 0 ? "无" : b.toString();
    }

    private void freeCoupons(Call call, Map<String, Object> order) {
        for (String id : ids(order.get("coupons") == null ? "" : joined(order.get("coupons")))) {
            Map<String, Object> coupon = find(coupons(call, call.account()), "couponId", id);
            if (coupon != null) {
                coupon.put("status", "1");
            }
        }
    }

    static double paidAmount(Map<String, Object> order) {
        Object real = order.get("realPrice");
        return money(real == null ? order.get("price") : real);
    }

    /** Another live order of the doctor holds this slot (the same time-slot id at the same start). */
    static boolean slotTaken(Store store, int doctorId, String infoId, long start, Map<String, Object> except) {
        for (Account a : store.accounts()) {
            for (Map<String, Object> o : a.records("orders")) {
                if (o == except || Call.toInt(o.get("doctorId"), 0) != doctorId
                        || Call.toInt(o.get("serviceType"), 0) != PHONE) {
                    continue;
                }
                int s = status(o);
                if (s == CANCELLED || s == ENDED) {
                    continue;
                }
                if ((Long) o.get("startTime") == start
                        || (!infoId.isEmpty() && infoId.equals(String.valueOf(o.get("infoId"))))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- coupons and balance ----

    /** The coupon screen's rule for 满减券 (type 1): at most one per full 25 of the order price, 5 off each. */
    static final double FULL_CUT_PER = 25;
    static final double FULL_CUT_OFF = 5;

    /** The account's coupons: the catalogue's, handed to each account once; status "1" unused, "2" used. */
    static List<Map<String, Object>> coupons(Call call, Account account) {
        List<Map<String, Object>> mine = account.records("coupons");
        if (mine.isEmpty() && !Boolean.TRUE.equals(account.profile.get("couponsGiven"))) {
            for (Map<String, Object> c : call.catalogue().list("coupons")) {
                c.put("status", "1");
                mine.add(c);
            }
            account.profile.put("couponsGiven", true);
        }
        return mine;
    }

    private List<Map<String, Object>> usableCoupons(Call call, Map<String, Object> order) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        double price = (Double) order.get("price");
        for (Map<String, Object> c : coupons(call, call.account())) {
            if ("1".equals(String.valueOf(c.get("status"))) && money(c.get("enoughMoney")) <= price
                    && (!"1".equals(String.valueOf(c.get("couponType"))) || price >= FULL_CUT_PER)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Price less the coupons: type 1 {@link #FULL_CUT_OFF} off, 2 a discount (8 = 20% off), 3 free. */
    static double priceWith(double price, List<Map<String, Object>> chosen) {
        double p = price;
        for (Map<String, Object> c : chosen) {
            String type = String.valueOf(c.get("couponType"));
            if ("1".equals(type)) {
                p -= FULL_CUT_OFF;
            } else if ("2".equals(type)) {
                p = p * money(c.get("discount")) / 10;
            } else if ("3".equals(type)) {
                p = 0;
            }
        }
        return Math.max(0, Math.round(p * 100) / 100.0);
    }

    /** The account's balance in yuan (profile "balance"). */
    static double balance(Account account) {
        return money(account.profile.get("balance"));
    }

    static void setBalance(Account account, double value) {
        account.profile.put("balance", Math.round(value * 100) / 100.0);
    }

    // ---- helpers ----

    /** The account's order of the request's orderId, or null. */
    private Map<String, Object> findOrder(Call call) {
        return find(call.account().records("orders"), "orderId", call.integer("orderId"));
    }

    private Map<String, Object> doctorOf(Call call, Map<String, Object> order) {
        Map<String, Object> doctor = call.catalogue().find("doctors", "doctorId", order.get("doctorId"));
        return doctor == null ? new LinkedHashMap<String, Object>() : doctor;
    }

    private static String payName(int payType) {
        switch (payType) {
            case PAY_WX:
                return "微信支付";
            case PAY_ALI:
                return "支付宝支付";
            case PAY_UNION:
                return "银联支付";
            default:
                return "余额支付";
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> row : rows) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<String>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static String joined(Object ids) {
        StringBuilder b = new StringBuilder();
        for (Object id : (List<Object>) ids) {
            b.append(id).append(',');
        }
        return b.toString();
    }

    static double money(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null || String.valueOf(v).trim().isEmpty() ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 20.0 as "20.00". */
    static String text(double money) {
        return String.format(Locale.ROOT, "%.2f", money);
    }

    static long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    static String format(long time, String pattern) {
        return time <= 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
