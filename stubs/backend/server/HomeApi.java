/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The home screen: banners, the reminder bubbles (messages) and what the user answers to them,
 * friend invitations as messages, the pedometer's daily steps, the daily task list, and the
 * doctor's change of a phone follow-up time.
 *
 * <p>Per account: "messages" rows {id, messageId, bubbleContent, h5Url, ... (MessageBean fields),
 * done, status, issuedAt}; "steps" rows {sportId, sportDate, stepNum}. The task list reads the
 * nurse visits and education meetings from OrderApi's "reservations" rows.
 * The catalogue's "reminders" are the message templates: issue "daily" ones are given once a day,
 * "once" ones once per account, "push" ones when the server pushes them ({@link #remind}).
 * Invitations are the inviter's "invitations" rows (see AccountApi) with status 0 pending,
 * 1 accepted, 2 refused, 3 expired.
 */
public class HomeApi implements Api {

    static final String MESSAGES = "messages";
    static final String STEPS = "steps";
    static final String INVITATIONS = "invitations";

    /** The home screen has room for five bubbles. */
    static final int MAX_BUBBLES = 5;
    static final int PAGE_SIZE = 10;
    /** Days an invitation waits for its answer. */
    static final int INVITE_DAYS = 7;
    static final long DAY = 24 * 3600 * 1000L;

    static final int INVITE_PENDING = 0;
    static final int INVITE_ACCEPTED = 1;
    static final int INVITE_REFUSED = 2;
    static final int INVITE_EXPIRED = 3;

    /** Message ids: a friend's invitation, and the inviter's news of its answer. */
    static final int MSG_INVITED = 46;
    static final int MSG_INVITE_ACCEPTED = 47;
    static final int MSG_INVITE_REFUSED = 48;
    static final int MSG_INVITE_EXPIRED = 52;
    /**
     * To a relative: the patient (friendId) has not recorded blood sugar (50) or medicine (51);
     * "remind them" gives the patient the reminder to record blood sugar (18) or medicine (5).
     */
    static final int MSG_FRIEND_FPG = 50;
    static final int MSG_FRIEND_MEDICINE = 51;
    static final int MSG_RECORD_FPG = 18;
    static final int MSG_RECORD_MEDICINE = 5;

    /** The fields of MessageBean a reply may carry. */
    static final List<String> BEAN_FIELDS = Arrays.asList("bubbleContent", "h5Url", "messageId",
            "inviteId", "friendId", "friendName", "refundAmount", "isCareCard", "patientName",
            "startDate", "endDate", "orderId", "taskId", "taskStatus", "taskIsDate", "randomId",
            "doctorId", "doctorName", "advisePrompt", "taskDate", "doctorAvatar", "pageContent",
            "afterSaleId", "week");

    static final String[] RELATIONS = {"直系家属", "朋友", "其他"};

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.sliderList, this::sliders);
        backend.on(ServerCode.MessageList, this::messages);
        backend.on(ServerCode.MessageTask, this::messageDone);
        backend.on(ServerCode.MessageTaskStatus, this::messageAnswer);
        backend.on(ServerCode.sportRecordStep, this::steps);
        backend.on(ServerCode.InviteInfo, this::inviteInfo);
        backend.on(ServerCode.InviteStatus, this::answerInvite);
        backend.on(ServerCode.FriendInvite, this::inviteAgain);
        backend.on(ServerCode.HotLineChangeIndex, this::hotlineChange);
        backend.on(ServerCode.TaskList, this::tasks);
    }

    /** DietSliderBean {classes}: the banners of that screen (1 home, 2 diet, 4 complication, 5 lecture). */
    Object sliders(Call call) {
        int classes = call.integer("classes");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : call.catalogue().list("sliders")) {
            if (Call.toInt(s.get("classes"), 0) == classes) {
                s.remove("classes");
                out.add(s);
            }
        }
        return Reply.ok().with("list", out);
    }

    // ---- messages ----

    /**
     * No fields used: the messages not yet handled, at most five: those from the user's relatives
     * and friends or about the user's orders first, then the routine reminders, each newest first.
     */
    Object messages(Call call) {
        Account account = call.account();
        Store store = call.store();
        issueReminders(call.catalogue(), store, account);
        expireInvitations(store, account);
        announceInvitations(store, account);
        List<Map<String, Object>> kept = account.records(MESSAGES);
        List<Map<String, Object>> fromPeople = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> routine = new ArrayList<Map<String, Object>>();
        for (int i = kept.size() - 1; i >= 0; i--) {
            Map<String, Object> m = kept.get(i);
            if (!Boolean.TRUE.equals(m.get("done"))) {
                boolean personal = Call.toInt(m.get("friendId"), 0) != 0 || Call.toInt(m.get("inviteId"), 0) != 0
                        || Call.toInt(m.get("orderId"), 0) != 0;
                (personal ? fromPeople : routine).add(bean(m));
            }
        }
        fromPeople.addAll(routine);
        return Reply.ok().with("messages",
                fromPeople.subList(0, Math.min(MAX_BUBBLES, fromPeople.size())));
    }

    /**
     * MessageRequestBean {messageId, inviteId, friendId, randomId}: the user opened the message;
     * it leaves the bubbles.
     */
    Object messageDone(Call call) {
        Map<String, Object> m = findMessage(call, false);
        if (m == null) {
            return Reply.failed("该消息已处理");
        }
        m.put("done", true);
        m.put("doneAt", System.currentTimeMillis());
        return Reply.ok("消息已查看");
    }

    /**
     * MessageRequestBean {messageId, friendId, status}: the user's answer on the message screen.
     * For a relative's reminder (50, 51) status 1 passes the reminder back to that relative.
     */
    Object messageAnswer(Call call) {
        int status = call.integer("status");
        if (status != 1 && status != 2) {
            return Reply.failed("请求参数有误");
        }
        Map<String, Object> m = findMessage(call, true);
        if (m == null) {
            return Reply.failed("消息不存在");
        }
        m.put("done", true);
        m.put("status", status);
        m.put("answeredAt", System.currentTimeMillis());
        int messageId = Call.toInt(m.get("messageId"), 0);
        if ((messageId == MSG_FRIEND_FPG || messageId == MSG_FRIEND_MEDICINE) && status == 1) {
            Account friend = call.store().accountById(Call.toInt(m.get("friendId"), 0));
            if (friend == null) {
                return Reply.failed("该亲友不存在");
            }
            Map<String, Object> back = template(call.catalogue(),
                    messageId == MSG_FRIEND_FPG ? MSG_RECORD_FPG : MSG_RECORD_MEDICINE);
            back.put("friendId", call.account().id);
            back.put("friendName", tail(call.account().phone));
            addMessage(call.store(), friend, back);
            return Reply.ok("已提醒您的亲友");
        }
        return Reply.ok(status == 1 ? "我们会稍后再提醒您" : "已记录，感谢您的反馈");
    }

    /**
     * The message of the account the request names: by messageId and, when given, inviteId,
     * friendId and randomId; the newest one not handled, else (anyDone) the newest one.
     */
    private static Map<String, Object> findMessage(Call call, boolean anyDone) {
        Map<String, Object> open = null;
        Map<String, Object> newest = null;
        for (Map<String, Object> m : call.account().records(MESSAGES)) {
            if (Call.toInt(m.get("messageId"), 0) != call.integer("messageId")) {
                continue;
            }
            if (!matches(call, m, "inviteId") || !matches(call, m, "friendId")
                    || !matches(call, m, "randomId")) {
                continue;
            }
            newest = m;
            if (!Boolean.TRUE.equals(m.get("done"))) {
                open = m;
            }
        }
        return open != null || !anyDone ? open : newest;
    }

    private static boolean matches(Call call, Map<String, Object> m, String field) {
        int wanted = call.integer(field);
        return wanted == 0 || wanted == Call.toInt(m.get(field), 0);
    }

    /** Gives the account today's daily reminders and any one-time reminder it has not had. */
    private static void issueReminders(Catalogue catalogue, Store store, Account account) {
        String today = OrderApi.format(System.currentTimeMillis(), "yyyy-MM-dd");
        boolean newDay = !today.equals(account.profile.get("remindersDate"));
        account.profile.put("remindersDate", today);
        for (Map<String, Object> r : catalogue.list("reminders")) {
            String issue = String.valueOf(r.get("issue"));
            int messageId = Call.toInt(r.get("messageId"), 0);
            if ("daily".equals(issue) && newDay
                    || "once".equals(issue) && !everHad(account, messageId)) {
                addMessage(store, account, template(catalogue, messageId));
            }
        }
    }

    private static boolean everHad(Account account, int messageId) {
        for (Map<String, Object> m : account.records(MESSAGES)) {
            if (Call.toInt(m.get("messageId"), 0) == messageId) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue's template of a message id as a new message (bubbleContent, h5Url ...). */
    static Map<String, Object> template(Catalogue catalogue, int messageId) {
        Map<String, Object> t = catalogue.find("reminders", "messageId", messageId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (t != null) {
            t.remove("issue");
            m.putAll(t);
        }
        m.put("messageId", messageId);
        return m;
    }

    static Map<String, Object> addMessage(Store store, Account account, Map<String, Object> m) {
        m.put("id", store.nextId());
        m.put("done", false);
        m.put("issuedAt", System.currentTimeMillis());
        account.records(MESSAGES).add(m);
        return m;
    }

    /** The message as MessageBean: its own bookkeeping fields left out. */
    static Map<String, Object> bean(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (BEAN_FIELDS.contains(e.getKey())) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /**
     * The server pushes the reminder of a message id to the account: the message is kept like a
     * bubble, and the push's custom content {"custom": MessageBean JSON} is returned for the
     * push service.
     */
    public static String remind(Backend backend, String phone, int messageId) {
        return remind(backend, phone, messageId, new LinkedHashMap<String, Object>());
    }

    /** As {@link #remind(Backend, String, int)}, with the message's own fields (friendId, orderId ...). */
    public static String remind(Backend backend, String phone, int messageId, Map<String, Object> fields) {
        synchronized (backend.store()) {
            Account account = backend.store().account(phone);
            if (account == null) {
                throw new IllegalArgumentException("no account " + phone);
            }
            Map<String, Object> m = template(backend.catalogue(), messageId);
            m.putAll(fields);
            addMessage(backend.store(), account, m);
            try {
                ObjectMapper mapper = new ObjectMapper();
                Map<String, Object> custom = new LinkedHashMap<String, Object>();
                custom.put("custom", mapper.writeValueAsString(bean(m)));
                return mapper.writeValueAsString(custom);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The account's messages as kept (handled or not), for reading back what was stored. */
    public static List<Map<String, Object>> messagesOf(Backend backend, String phone) {
        synchronized (backend.store()) {
            Account account = backend.store().account(phone);
            return account == null ? new ArrayList<Map<String, Object>>()
                    : new ArrayList<Map<String, Object>>(account.records(MESSAGES));
        }
    }

    // ---- friend invitations ----

    /** Pending invitations to this account's phone that it has not been told of become a 46. */
    private static void announceInvitations(Store store, Account account) {
        for (Account inviter : store.accounts()) {
            for (Map<String, Object> inv : inviter.records(INVITATIONS)) {
                if (account.phone.equals(inv.get("phone")) && status(inv) == INVITE_PENDING
                        && !Boolean.TRUE.equals(inv.get("announced"))) {
                    inv.put("announced", true);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("messageId", MSG_INVITED);
                    m.put("bubbleContent", "亲友邀请");
                    m.put("inviteId", inv.get("id"));
                    m.put("friendId", inviter.id);
                    m.put("friendName", name(inviter));
                    addMessage(store, account, m);
                }
            }
        }
    }

    /** The account's invitations unanswered for INVITE_DAYS expire; the inviter is told (52). */
    private static void expireInvitations(Store store, Account account) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> inv : account.records(INVITATIONS)) {
            long time = ((Number) inv.get("time")).longValue();
            if (status(inv) == INVITE_PENDING && now - time > INVITE_DAYS * DAY) {
                inv.put("status", INVITE_EXPIRED);
                tellInviter(store, account, inv, MSG_INVITE_EXPIRED, "邀请失败");
            }
        }
    }

    private static void tellInviter(Store store, Account inviter, Map<String, Object> inv,
            int messageId, String text) {
        Account invitee = store.account(String.valueOf(inv.get("phone")));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("messageId", messageId);
        m.put("bubbleContent", text);
        m.put("inviteId", inv.get("id"));
        m.put("friendId", invitee == null ? 0 : invitee.id);
        m.put("friendName", String.valueOf(inv.get("name")));
        addMessage(store, inviter, m);
    }

    private static int status(Map<String, Object> inv) {
        return Call.toInt(inv.get("status"), INVITE_PENDING);
    }

    /** An invitation and the account that sent it. */
    private static final class Invitation {
        final Account inviter;
        final Map<String, Object> row;

        Invitation(Account inviter, Map<String, Object> row) {
            this.inviter = inviter;
            this.row = row;
        }
    }

    /**
     * The invitation to this account's phone named by inviteId: the invitation's own id (message
     * 46), or the id of the account that sent it (the inviteId of the register reply).
     */
    private static Invitation invitationTo(Call call, int inviteId) {
        Account me = call.account();
        Invitation found = null;
        for (Account inviter : call.store().accounts()) {
            for (Map<String, Object> inv : inviter.records(INVITATIONS)) {
                if (!me.phone.equals(inv.get("phone"))) {
                    continue;
                }
                if (Call.toInt(inv.get("id"), -1) == inviteId
                        || inviter.id == inviteId && (found == null || status(inv) == INVITE_PENDING)) {
                    found = new Invitation(inviter, inv);
                }
            }
        }
        return found;
    }

    /** An invitation this account sent, by its id. */
    private static Map<String, Object> invitationFrom(Account account, int inviteId) {
        for (Map<String, Object> inv : account.records(INVITATIONS)) {
            if (Call.toInt(inv.get("id"), -1) == inviteId) {
                return inv;
            }
        }
        return null;
    }

    /**
     * MessageBean {inviteId, friendId, messageId}: who the invitation is about. To the invitee
     * (46) the inviter; to the inviter (47-52) the person invited.
     */
    Object inviteInfo(Call call) {
        int inviteId = call.integer("inviteId");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        Map<String, Object> mine = invitationFrom(call.account(), inviteId);
        if (mine != null && call.integer("messageId") != MSG_INVITED) {
            info.put("inviteName", String.valueOf(mine.get("name")));
            info.put("invitePhone", String.valueOf(mine.get("phone")));
            info.put("relation", relation(mine.get("relation")));
            info.put("inviteId", inviteId);
            info.put("status", status(mine));
            return Reply.ok().with("info", info);
        }
        Invitation to = invitationTo(call, inviteId);
        if (to == null) {
            return Reply.failed("邀请不存在");
        }
        info.put("inviteName", name(to.inviter));
        info.put("invitePhone", to.inviter.phone);
        info.put("relation", relation(to.row.get("relation")));
        info.put("inviteId", Call.toInt(to.row.get("id"), 0));
        info.put("status", status(to.row));
        return Reply.ok().with("info", info);
    }

    /**
     * FriendInviteResultBean / AgreeBean {inviteId, status 1 accept, 2 refuse}: the invitee's
     * answer. Accepting binds the two as relative and patient; the inviter is told either way.
     */
    Object answerInvite(Call call) {
        int answer = call.integer("status");
        if (answer != INVITE_ACCEPTED && answer != INVITE_REFUSED) {
            return Reply.failed("请选择接受或拒绝");
        }
        Invitation to = invitationTo(call, call.integer("inviteId"));
        if (to == null) {
            return Reply.failed("邀请不存在");
        }
        if (status(to.row) == INVITE_EXPIRED) {
            return Reply.failed("该邀请已过期");
        }
        if (status(to.row) != INVITE_PENDING) {
            return Reply.failed("该邀请已处理");
        }
        Account me = call.account();
        to.row.put("status", answer);
        to.row.put("answeredAt", System.currentTimeMillis());
        if (answer == INVITE_REFUSED) {
            tellInviter(call.store(), to.inviter, to.row, MSG_INVITE_REFUSED, "邀请失败");
            return Reply.ok("已拒绝邀请");
        }
        Account relative = to.inviter;
        relative.patientType = Account.ROLE_RELATIVE;
        Object relation = to.row.get("relation");
        if (!linked(relative.records("patients"), "patientId", me.id)) {
            Map<String, Object> link = new LinkedHashMap<String, Object>();
            link.put("id", call.store().nextId());
            link.put("patientId", me.id);
            link.put("phone", me.phone);
            link.put("realname", me.realname);
            link.put("relation", relation);
            relative.records("patients").add(link);
        }
        if (!linked(me.records("friends"), "friendId", relative.id)) {
            Map<String, Object> friend = new LinkedHashMap<String, Object>();
            friend.put("id", call.store().nextId());
            friend.put("friendId", relative.id);
            friend.put("friendName", name(relative));
            friend.put("friendPhone", relative.phone);
            friend.put("relation", relation);
            me.records("friends").add(friend);
        }
        tellInviter(call.store(), relative, to.row, MSG_INVITE_ACCEPTED, "邀请成功");
        return Reply.ok("已接受邀请");
    }

    /** MessageBean {inviteId} of a refused or expired invitation this account sent: send it again. */
    Object inviteAgain(Call call) {
        Map<String, Object> inv = invitationFrom(call.account(), call.integer("inviteId"));
        if (inv == null) {
            return Reply.failed("邀请不存在");
        }
        if (status(inv) == INVITE_ACCEPTED) {
            return Reply.failed("对方已接受邀请");
        }
        if (status(inv) == INVITE_PENDING) {
            return Reply.failed("邀请已发送，请等待对方回应");
        }
        inv.put("status", INVITE_PENDING);
        inv.put("time", System.currentTimeMillis());
        inv.put("announced", false);
        return Reply.ok("邀请已重新发送");
    }

    private static boolean linked(List<Map<String, Object>> rows, String field, int id) {
        for (Map<String, Object> r : rows) {
            if (Call.toInt(r.get(field), 0) == id) {
                return true;
            }
        }
        return false;
    }

    private static String relation(Object value) {
        if (value instanceof String && !((String) value).matches("\\d+")) {
            return (String) value;
        }
        int r = Call.toInt(value, 0);
        return r >= 1 && r <= RELATIONS.length ? RELATIONS[r - 1] : RELATIONS[RELATIONS.length - 1];
    }

    private static String name(Account account) {
        if (!account.realname.isEmpty()) {
            return account.realname;
        }
        return account.nickname.isEmpty() ? tail(account.phone) : account.nickname;
    }

    private static String tail(String phone) {
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    // ---- steps ----

    /** StepBean {sportDate yyyy-MM-dd, sportId, stepNum}: the day's step count; answers its sportId. */
    Object steps(Call call) {
        String date = call.str("sportDate");
        int stepNum = call.integer("stepNum");
        if (parse(date, "yyyy-MM-dd") < 0) {
            return Reply.failed("日期格式有误");
        }
        if (stepNum <= 0) {
            return Reply.failed("步数有误");
        }
        Map<String, Object> day = null;
        for (Map<String, Object> s : call.account().records(STEPS)) {
            if (date.equals(s.get("sportDate"))) {
                day = s;
            }
        }
        if (day == null) {
            day = new LinkedHashMap<String, Object>();
            day.put("sportId", (int) call.store().nextId());
            day.put("sportDate", date);
            call.account().records(STEPS).add(day);
        }
        day.put("stepNum", stepNum);
        return Reply.ok("上传成功").with("sportId", day.get("sportId"));
    }

    // ---- tasks ----

    /**
     * MyDoctorBean {page from 0}: what the user has booked and not yet done: nurse visits and
     * meetings (OrderApi's reservations) and the doctor services booked or in service, soonest first.
     */
    Object tasks(Call call) {
        Account account = call.account();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : account.records("reservations")) {
            Map<String, Object> item = OrderApi.itemOf(call, r);
            if (Call.toInt(r.get("status"), 0) != OrderApi.RES_BOOKED || item == null) {
                continue;
            }
            boolean nurse = Call.toInt(r.get("type"), 0) == OrderApi.NURSE;
            Map<String, Object> who = nurse ? call.catalogue().object("nurseCare") : item;
            if (nurse) {
                @SuppressWarnings("unchecked")
                Map<String, Object> n = (Map<String, Object>) who.get("nurse");
                who = n;
            }
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("taskId", r.get("taskId"));
            t.put("taskType", nurse ? 1 : 2);
            t.put("typeName", nurse ? "天使关爱" : "患教讲座");
            t.put("taskStatus", r.get("status"));
            t.put("isDate", 2);
            t.put("taskDate", item.get("date"));
            t.put("name", who.get("name"));
            t.put("hospitalName", who.get("hospitalName"));
            t.put("title", item.get("title"));
            all.add(t);
        }
        for (Map<String, Object> order : account.records(DoctorApi.ORDERS)) {
            int status = OrderApi.status(order);
            if (status != OrderApi.BOOKED && status != OrderApi.REBOOKED && status != OrderApi.IN_SERVICE) {
                continue;
            }
            Map<String, Object> doctor = call.catalogue().find("doctors", "doctorId", order.get("doctorId"));
            if (doctor == null) {
                continue;
            }
            boolean phone = Call.toInt(order.get("serviceType"), 0) == OrderApi.PHONE;
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("taskId", order.get("orderId"));
            t.put("orderId", order.get("orderId"));
            t.put("taskType", phone ? DoctorApi.TASK_PHONE : DoctorApi.TASK_CONSULT);
            t.put("typeName", phone ? "电话随访" : "图文咨询");
            t.put("taskStatus", status);
            t.put("isDate", status == OrderApi.IN_SERVICE ? 1 : 2);
            t.put("taskDate", OrderApi.format(((Number) order.get("startTime")).longValue(), "yyyy-MM-dd HH:mm"));
            t.put("avatar", doctor.get("avatar"));
            t.put("name", doctor.get("realName"));
            t.put("jobOffice", doctor.get("jobTitle"));
            t.put("hospitalName", doctor.get("hosName"));
            t.put("department", doctor.get("department"));
            all.add(t);
        }
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(a.get("taskDate")).compareTo(String.valueOf(b.get("taskDate")));
            }
        });
        int from = Math.max(0, call.integer("page")) * PAGE_SIZE;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        return Reply.ok().with("list", page);
    }

    // ---- phone follow-up time changed by the doctor (message 55) ----

    /**
     * HotlineChangBean {orderId, type 2 accept / 1 give up, startDate, endDate}: the patient's
     * answer to the doctor's new time of a booked phone follow-up.
     */
    Object hotlineChange(Call call) {
        Map<String, Object> order = null;
        for (Map<String, Object> o : call.account().records(DoctorApi.ORDERS)) {
            if (Call.toInt(o.get("orderId"), 0) == call.integer("orderId")) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.failed("订单不存在");
        }
        int status = OrderApi.status(order);
        if (status != OrderApi.BOOKED && status != OrderApi.REBOOKED) {
            return Reply.failed("当前订单不可修改预约时间");
        }
        int type = call.integer("type");
        if (type == 1) {
            order.put("orderStatus", OrderApi.CANCELLED);
            order.put("cancelledAt", System.currentTimeMillis());
            return Reply.ok("已放弃本次预约");
        }
        if (type != 2) {
            return Reply.failed("请求参数有误");
        }
        long start = parse(call.str("startDate"), "yyyy-MM-dd HH:mm");
        long end = parse(call.str("endDate"), "yyyy-MM-dd HH:mm");
        if (start <= System.currentTimeMillis() || end <= start) {
            return Reply.failed("预约时间有误");
        }
        order.put("startTime", start);
        order.put("endTime", end);
        order.put("orderStatus", OrderApi.REBOOKED);
        return Reply.ok("已确认新的随访时间");
    }

    // ---- dates ----

    /** The time of text in the pattern, -1 when it is not one. */
    static long parse(String text, String pattern) {
        if (text == null) {
            return -1;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
