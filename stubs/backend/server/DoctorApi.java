/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.ZipUtil;
import com.android.pub.util.secret.DES3D;

import fi.iki.elonen.NanoHTTPD;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.codehaus.jackson.map.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Doctors: the doctor tab's banners and enrolment check, my hospitals, the doctors of a hospital
 * and my own doctors, a doctor's page (services and comments), reminders asking a doctor to open a
 * service, the chat token and the chat's doctors, the consultation quota, and the follow-up
 * registration made by scanning a doctor's QR code (also posted straight to the doctor
 * service's url, outside the ServerCode protocol).
 *
 * <p>Orders are rows of account.records("orders") with orderId, doctorId, taskType (4 image-text
 * consultation, 5 phone follow-up), orderStatus (1 unpaid, 2 booked, 3 rebooked, 4 in service,
 * 5 ended, 6 cancelled), payTime and endTime (ms), kept by {@link OrderApi}, which also ends or
 * cancels them (orderCancelIndex).
 */
public class DoctorApi implements Api {

    /** Doctors the patient registered a follow-up visit with (by QR code). */
    static final String MY_DOCTORS = "myDoctors";
    static final String FOLLOW_UPS = "followUps";
    static final String REMINDERS = "doctorReminders";
    static final String ORDERS = "orders";

    static final int TASK_CONSULT = 4;
    static final int TASK_PHONE = 5;
    static final int PAGE_SIZE = 10;

    /** msgId of the reminders DoctorDetailActivity sends. */
    static final int REMIND_CONSULT = 14;
    static final int REMIND_FOLLOW = 7;
    static final int REMIND_FOLLOW_TIME = 8;

    /** The doctor service's url that DoctorRecordActivity posts to, as Constant.URL names it. */
    static final String SIGN_ROUTE = "api/diagnoses/sign";

    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.doctorList, this::doctorSliders);
        backend.on(ServerCode.PatientCheck, this::patientCheck);
        backend.on(ServerCode.HotlineHospitalList, this::hospitals);
        backend.on(ServerCode.HotlineDoctorList, this::doctors);
        backend.on(ServerCode.RongCloudDoctorList, this::chatDoctors);
        backend.on(ServerCode.DoctorInfo, this::doctorInfo);
        backend.on(ServerCode.DoctorCommentList, this::comments);
        backend.on(ServerCode.HotlineConsultNum, this::consultNum);
        backend.on(ServerCode.DoctorSystemPushPush, this::remindDoctor);
        backend.on(ServerCode.UserSkip, this::signFollowUp);
        if (!backend.handledKeys().contains(ServerCode.RongCloudIndexToken)) {
            backend.on(ServerCode.RongCloudIndexToken, this::chatToken);
        }
        // Constant.URL.FUZHEN: http://service.example/index.php?r=api/diagnoses/sign, reached as an
        // absolute-uri proxy request, or directly.
        Backend.RawHandler sign = this::signDirect;
        backend.onPath("http://service.example/index.php", sign);
        backend.onPath("index.php", sign);
    }

    /** DietSliderBean {classes}: the banners of that screen. */
    Object doctorSliders(Call call) {
        int classes = call.integer("classes");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : call.catalogue().list("doctorSliders")) {
            if (Call.toInt(s.get("classes"), 0) == classes) {
                s.remove("classes");
                list.add(s);
            }
        }
        return Reply.ok().with("list", list);
    }

    /**
     * No body. patientType 1 = enrolled through an ICF card of a hospital, 2 = not in the project
     * (no card, not diabetic, or a card the project does not know), 3 = diabetic without a card,
     * 4 = the card's holder has left the group.
     */
    Object patientCheck(Call call) {
        Account account = call.account();
        Map<String, Object> card = card(call, account);
        int type;
        if (card != null) {
            type = call.catalogue().find("groupExits", "icf", account.icf) != null ? 4 : 1;
        } else if (account.icf.isEmpty() && account.patientType == Account.ROLE_PATIENT
                && account.diabetic() == 1) {
            type = 3;
        } else {
            type = 2;
        }
        int hospitalId = card == null ? 0 : Call.toInt(card.get("hospitalId"), 0);
        Map<String, Object> hospital = call.catalogue().find("hospitals", "hospitalId", hospitalId);
        return Reply.ok().with("patientType", type).with("hospitalId", hospitalId)
                .with("hospitalName", hospital == null ? "" : hospital.get("hospitalName"));
    }

    /** No body: the enrolment hospital, then those of the doctors the patient registered with. */
    Object hospitals(Call call) {
        Account account = call.account();
        Set<Integer> ids = new LinkedHashSet<Integer>();
        Map<String, Object> card = card(call, account);
        if (card != null) {
            ids.add(Call.toInt(card.get("hospitalId"), 0));
        }
        for (Map<String, Object> f : account.records(FOLLOW_UPS)) {
            ids.add(Call.toInt(f.get("hospitalId"), 0));
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Integer id : ids) {
            Map<String, Object> h = call.catalogue().find("hospitals", "hospitalId", id);
            if (h != null) {
                list.add(h);
            }
        }
        return Reply.ok().with("list", list);
    }

    /** DoctorBean {hospitalId, type, page}: type 1 my doctors, type 2 the hospital's doctors. */
    Object doctors(Call call) {
        int type = call.integer("type");
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        if (type == 1) {
            for (Integer id : myDoctorIds(call.account())) {
                Map<String, Object> d = call.catalogue().find("doctors", "doctorId", id);
                if (d != null) {
                    all.add(d);
                }
            }
        } else if (type == 2) {
            int hospitalId = call.integer("hospitalId");
            if (call.catalogue().find("hospitals", "hospitalId", hospitalId) == null) {
                return Reply.failed("医院不存在");
            }
            for (Map<String, Object> d : call.catalogue().list("doctors")) {
                if (Call.toInt(d.get("hosId"), -1) == hospitalId) {
                    all.add(d);
                }
            }
        } else {
            return Reply.failed("医生类型有误");
        }
        int from = Math.max(0, call.integer("page")) * PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            Map<String, Object> d = all.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("doctorId", String.valueOf(d.get("doctorId")));
            row.put("realName", d.get("realName"));
            row.put("avatar", d.get("avatar"));
            row.put("jobTitle", d.get("jobTitle"));
            row.put("hosName", d.get("hosName"));
            row.put("department", d.get("department"));
            list.add(row);
        }
        return Reply.ok().with("list", list);
    }

    /** No body: the doctors the patient may chat with (names for the chat screens). */
    Object chatDoctors(Call call) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Integer id : myDoctorIds(call.account())) {
            Map<String, Object> d = call.catalogue().find("doctors", "doctorId", id);
            if (d != null) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("doctorId", id);
                row.put("doctorName", d.get("realName"));
                row.put("avatar", d.get("avatar"));
                row.put("department", d.get("department"));
                list.add(row);
            }
        }
        return Reply.ok().with("doctorInfo", list);
    }

    /**
     * DoctordetailBean {doctorId}. imSkipType (image-text) and skipType (phone follow-up): 1 the
     * doctor has not opened the service, 2 the patient has one going (imOrderId / taskOrderId),
     * 3 it can be booked, 6 follow-up open but no visiting times set.
     */
    Object doctorInfo(Call call) {
        Account account = call.account();
        int doctorId = call.integer("doctorId");
        Map<String, Object> d = call.catalogue().find("doctors", "doctorId", doctorId);
        if (d == null) {
            return Reply.failed("医生不存在");
        }
        Map<String, Object> service = service(call, doctorId);
        boolean consultOpen = Call.toInt(service.get("consultOpen"), 2) == 1;
        boolean followOpen = Call.toInt(service.get("followOpen"), 2) == 1;
        boolean followTimes = !String.valueOf(service.get("followTimes") == null ? ""
                : service.get("followTimes")).isEmpty();
        Map<String, Object> consultOrder = activeOrder(account, doctorId, TASK_CONSULT);
        Map<String, Object> phoneOrder = activeOrder(account, doctorId, TASK_PHONE);

        int imSkipType = consultOrder != null ? 2 : consultOpen ? 3 : 1;
        int skipType = phoneOrder != null ? 2 : !followOpen ? 1 : followTimes ? 3 : 6;

        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String f : new String[] {"realName", "hosId", "hosName", "intro", "avatar",
                "positiveComment", "neutralComment", "negativeComment", "departmentCode",
                "department", "jobTitleCode", "jobTitle", "consultPrice", "phonePrice", "followPrice",
                "photoPrice", "phoneTime", "photoTime"}) {
            info.put(f, d.get(f));
        }
        info.put("realConsultPrice", d.get("consultPrice"));
        info.put("realPhonePrice", d.get("phonePrice"));
        info.put("consultOpen", consultOpen ? 1 : 2);
        info.put("consultSetId", doctorId);
        info.put("consult", consultText(account, doctorId, consultOpen));
        info.put("consultVisible", 1);
        info.put("followVisible", 1);
        info.put("followup", followOpen ? 1 : 2);
        info.put("imSkipType", imSkipType);
        info.put("skipType", skipType);
        info.put("imOrderId", consultOrder == null ? 0 : consultOrder.get("orderId"));
        info.put("imTaskId", consultOrder == null ? 0 : consultOrder.get("orderId"));
        info.put("imIsCan", consultOpen ? 1 : 2);
        info.put("taskOrderId", phoneOrder == null ? 0 : phoneOrder.get("orderId"));
        info.put("taskId", phoneOrder == null ? 0 : phoneOrder.get("orderId"));
        info.put("isCan", followOpen ? 1 : 2);
        info.put("isRun", consultOrder != null || phoneOrder != null ? 1 : 2);
        return Reply.ok().with("info", info);
    }

    /** The doctor page's notice: the image-text state, or the reminder still waiting. */
    private static String consultText(Account account, int doctorId, boolean consultOpen) {
        for (Map<String, Object> r : account.records(REMINDERS)) {
            if (Call.toInt(r.get("doctorId"), 0) == doctorId) {
                return "您已提醒医生开通服务，请耐心等待";
            }
        }
        return consultOpen ? "已开通图文咨询" : "未开通连续咨询";
    }

    /** DoctorDissBean {doctorId, page}: the doctor's comments, newest first. */
    Object comments(Call call) {
        int doctorId = call.integer("doctorId");
        if (call.catalogue().find("doctors", "doctorId", doctorId) == null) {
            return Reply.failed("医生不存在");
        }
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        // the reviews that patients left on their orders with this doctor, newest first
        for (Account account : call.store().accounts()) {
            for (Map<String, Object> order : account.records(ORDERS)) {
                Object comment = order.get("comment");
                if (comment instanceof Map && Call.toInt(order.get("doctorId"), 0) == doctorId) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> c = new LinkedHashMap<String, Object>((Map<String, Object>) comment);
                    double reward = OrderApi.money(order.get("reward"));
                    c.put("reward", reward > 0 ? String.valueOf(reward) : "");
                    all.add(0, c);
                }
            }
        }
        for (Map<String, Object> c : call.catalogue().list("doctorComments")) {
            if (Call.toInt(c.remove("doctorId"), 0) == doctorId) {
                all.add(c);
            }
        }
        int from = Math.max(0, call.integer("page")) * PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        return Reply.ok().with("commentCount", all.size()).with("list", list);
    }

    /**
     * DoctorSystemPushBean {doctorId, orderId, msgId}: asks the doctor to open a service. A
     * reminder of the same kind still waiting is answered 202.
     */
    Object remindDoctor(Call call) {
        Account account = call.account();
        int doctorId = call.integer("doctorId");
        int msgId = call.integer("msgId");
        if (call.catalogue().find("doctors", "doctorId", doctorId) == null) {
            return Reply.failed("医生不存在");
        }
        if (msgId <= 0) {
            return Reply.failed("提醒类型有误");
        }
        for (Map<String, Object> r : account.records(REMINDERS)) {
            if (Call.toInt(r.get("doctorId"), 0) == doctorId && Call.toInt(r.get("msgId"), 0) == msgId
                    && Call.toInt(r.get("orderId"), 0) == call.integer("orderId")) {
                return Reply.status(202, "您已提醒过医生，请耐心等待");
            }
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", call.store().nextId());
        r.put("doctorId", doctorId);
        r.put("orderId", call.integer("orderId"));
        r.put("msgId", msgId);
        r.put("time", System.currentTimeMillis());
        account.records(REMINDERS).add(r);
        Map<String, Object> order = OrderApi.find(account.records(ORDERS), "orderId", r.get("orderId"));
        if (order != null) {
            // the order list shows the doctor was told (systemPush)
            order.put("notifiedAt", r.get("time"));
        }
        return Reply.ok("提醒成功");
    }

    /** RongImTokenBean {userId, username, image}: a chat token for the patient's own chat id. */
    Object chatToken(Call call) {
        Account account = call.account();
        String userId = "P-" + account.id;
        if (!userId.equals(call.str("userId"))) {
            return Reply.failed("用户信息有误");
        }
        String token = (String) account.profile.get("chatToken");
        if (token == null) {
            token = "chat" + call.store().nextId() + Long.toHexString(System.nanoTime()) + ":" + userId;
            account.profile.put("chatToken", token);
        }
        return Reply.ok().with("token", token).with("userId", userId);
    }

    /**
     * GetMessNumBean {doctorId}: the image-text consultation going on with that doctor (taskStatus
     * 2, seconds and doctor replies left) or none (taskStatus 1, the last one's order id).
     */
    Object consultNum(Call call) {
        Account account = call.account();
        int doctorId = call.integer("doctorId");
        Map<String, Object> d = call.catalogue().find("doctors", "doctorId", doctorId);
        if (d == null) {
            return Reply.failed("医生不存在");
        }
        Map<String, Object> order = activeOrder(account, doctorId, TASK_CONSULT);
        if (order == null) {
            Map<String, Object> last = lastOrder(account, doctorId, TASK_CONSULT);
            return Reply.ok().with("taskStatus", 1).with("orderId", last == null ? 0 : last.get("orderId"))
                    .with("isReschedule", 0).with("residueNum", "0").with("overTime", 0)
                    .with("dateTime", "");
        }
        long start = order.get("payTime") instanceof Number ? ((Number) order.get("payTime")).longValue()
                : System.currentTimeMillis();
        long end = order.get("endTime") instanceof Number ? ((Number) order.get("endTime")).longValue()
                : start + Call.toInt(d.get("photoTime"), 24) * OrderApi.HOUR;
        long left = (end - System.currentTimeMillis()) / 1000;
        int replies = Call.toInt(service(call, doctorId).get("consultReplies"), 20)
                - doctorReplies(account, doctorId, start);
        return Reply.ok().with("taskStatus", 2).with("orderId", order.get("orderId"))
                .with("isReschedule", Call.toInt(order.get("orderStatus"), 0) == OrderApi.REBOOKED ? 1 : 0)
                .with("residueNum", String.valueOf(Math.max(replies, 0))).with("overTime", (int) Math.max(left, 0))
                .with("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(start)));
    }

    /**
     * The doctor's messages to the patient since the order started, in the chat that the app's
     * RongCloud client (same JVM) holds; none when it is not connected as this patient.
     */
    private static int doctorReplies(Account account, int doctorId, long start) {
        RongIMClient chat = RongIMClient.getInstance();
        if (!("P-" + account.id).equals(chat.getCurrentUserId())) {
            return 0;
        }
        int n = 0;
        for (Message m : chat.getHistoryMessages(Conversation.ConversationType.PRIVATE, "D-" + doctorId)) {
            if (("D-" + doctorId).equals(m.getSenderUserId()) && m.getSentTime() >= start) {
                n++;
            }
        }
        return n;
    }

    /**
     * DoctorRecordBean {hId, phone, patientCategory, pattId, doctorId}: a follow-up visit with the
     * doctor of the scanned code; the doctor becomes one of the patient's doctors.
     */
    Object signFollowUp(Call call) {
        Account account = call.account();
        int doctorId = call.integer("doctorId");
        int hospitalId = call.has("hId") ? call.integer("hId") : call.integer("hid");
        Map<String, Object> d = call.catalogue().find("doctors", "doctorId", doctorId);
        if (d == null || Call.toInt(d.get("hosId"), -1) != hospitalId) {
            return Reply.failed("二维码无效，请扫描医生的二维码");
        }
        if (!account.phone.equals(call.str("phone"))) {
            return Reply.failed("手机号与当前账号不一致");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (Map<String, Object> f : account.records(FOLLOW_UPS)) {
            if (Call.toInt(f.get("doctorId"), 0) == doctorId && today.equals(f.get("date"))) {
                return Reply.failed("您今天已登记过该医生的复诊");
            }
        }
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("id", call.store().nextId());
        f.put("doctorId", doctorId);
        f.put("hospitalId", hospitalId);
        f.put("patientCategory", call.integer("patientCategory"));
        f.put("date", today);
        f.put("time", System.currentTimeMillis());
        account.records(FOLLOW_UPS).add(f);
        if (!myDoctorIds(account).contains(doctorId)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("doctorId", doctorId);
            m.put("time", System.currentTimeMillis());
            account.records(MY_DOCTORS).add(m);
        }
        return Reply.ok("登记成功");
    }

    /** The doctor service's index.php?r=...: only the follow-up registration is served. */
    @SuppressWarnings("unchecked")
    String signDirect(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception {
        if (!SIGN_ROUTE.equals(session.getParms().get("r"))) {
            return envelope(ApiError.REFUSED, "未知接口: " + session.getParms().get("r"), null);
        }
        String data = session.getParms().get("data");
        if (data == null) {
            return envelope(ApiError.REFUSED, "请求缺少data参数", null);
        }
        Map<String, Object> request = mapper.readValue(data, LinkedHashMap.class);
        Map<String, Object> header = request.get("header") instanceof Map
                ? (Map<String, Object>) request.get("header") : new LinkedHashMap<String, Object>();
        Map<String, Object> req = new LinkedHashMap<String, Object>();
        Object body = request.get("body");
        if (body instanceof Map && ((Map<String, Object>) body).get("param") != null) {
            String param = String.valueOf(((Map<String, Object>) body).get("param"));
            req = mapper.readValue(ZipUtil.uncompress(DES3D.decrypt(param, AuthorizationManager.defaultKey)),
                    LinkedHashMap.class);
        }
        Session login = backend.store().session(Call.text(header.get("appToken")));
        if (login == null || login.pending) {
            return envelope(ApiError.LOGIN, "登录已失效，请重新登录", null);
        }
        Object reply = signFollowUp(new Call(backend, ServerCode.UserSkip, SIGN_ROUTE, header, req, login));
        String json = mapper.writeValueAsString(reply);
        return envelope(1, "", DES3D.encrypt(ZipUtil.compress(json), AuthorizationManager.defaultKey));
    }

    private String envelope(int code, String message, String data) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("message", message);
        if (data != null) {
            out.put("data", data);
        }
        return mapper.writeValueAsString(out);
    }

    /** The ICF card the account holds, if the project knows it. */
    private static Map<String, Object> card(Call call, Account account) {
        return account.icf.isEmpty() ? null : call.catalogue().find("icfCards", "icf", account.icf);
    }

    private static Map<String, Object> service(Call call, int doctorId) {
        Map<String, Object> s = call.catalogue().find("doctorServices", "doctorId", doctorId);
        return s == null ? new LinkedHashMap<String, Object>() : s;
    }

    /** Doctors registered with by QR code, then those of the patient's paid orders. */
    static List<Integer> myDoctorIds(Account account) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (Map<String, Object> m : account.records(MY_DOCTORS)) {
            ids.add(Call.toInt(m.get("doctorId"), 0));
        }
        for (Map<String, Object> o : account.records(ORDERS)) {
            if (Call.toInt(o.get("orderStatus"), 1) != OrderApi.UNPAID) {
                ids.add(Call.toInt(o.get("doctorId"), 0));
            }
        }
        ids.remove(0);
        return new ArrayList<Integer>(ids);
    }

    /** A paid order of that kind with the doctor that is not over (booked, rebooked, in service). */
    private static Map<String, Object> activeOrder(Account account, int doctorId, int taskType) {
        Map<String, Object> found = null;
        for (Map<String, Object> o : account.records(ORDERS)) {
            // the order area moves the status with the clock
            int status = OrderApi.status(o);
            if (Call.toInt(o.get("doctorId"), 0) == doctorId && Call.toInt(o.get("taskType"), 0) == taskType
                    && status >= OrderApi.BOOKED && status <= OrderApi.IN_SERVICE) {
                found = o;
            }
        }
        return found;
    }

    private static Map<String, Object> lastOrder(Account account, int doctorId, int taskType) {
        Map<String, Object> found = null;
        for (Map<String, Object> o : account.records(ORDERS)) {
            if (Call.toInt(o.get("doctorId"), 0) == doctorId && Call.toInt(o.get("taskType"), 0) == taskType
                    && Call.toInt(o.get("orderStatus"), 0) != OrderApi.UNPAID) {
                found = o;
            }
        }
        return found;
    }
}
