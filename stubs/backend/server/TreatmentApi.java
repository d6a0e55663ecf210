/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Treatment plan and medication: the plan page, medicine plans with their four daily time slots
 * (add, change, stop), today's medication record and logged doses.
 *
 * <p>Per account: "medicinePlans" rows (a TreatmentBean plus "slots": slot name -> {infoId, date,
 * dose}), "medicineDoses" rows (doses added by hand, TreatmentBean fields plus infoId) and
 * "medicineLogs" rows {infoId, day, status, dose, date} (a plan dose ticked off or undone).
 */
public class TreatmentApi implements Api {

    static final String PLANS = "medicinePlans";
    static final String DOSES = "medicineDoses";
    static final String LOGS = "medicineLogs";

    /** Time slots in the order the screens show them. */
    static final String[] SLOTS = {"morning", "noon", "night", "sleep"};

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.medicineRecordList, this::treatment);
        backend.on(ServerCode.medicineRecord, this::plan);
        backend.on(ServerCode.addOrUpdateMedicine, this::savePlan);
        backend.on(ServerCode.medicineRecordStop, this::stopPlan);
        backend.on(ServerCode.medicineRecordLog, this::todayRecord);
        backend.on(ServerCode.medicineLog, this::logDose);
        backend.on(ServerCode.medicineAdd, this::addDose);
    }

    /** No body: the plan page (TreatmentResponse). */
    Object treatment(Call call) {
        Account account = call.account();
        List<Map<String, Object>> medicine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> plan : account.records(PLANS)) {
            medicine.add(record(plan));
        }
        Map<String, Object> p = account.profile;
        return Reply.ok()
                .with("targetFpg", number(p.get("targetFpg")))
                .with("targetPpg2h", number(p.get("targetPpg2h")))
                .with("targetHba1c", number(p.get("targetHba1c")))
                .with("doctorProject", text(p.get("doctorProject")))
                .with("medicine", medicine)
                .with("foodSport", foodSport(account))
                .with("bloodSugarInfo", new ArrayList<Object>())
                .with("visitStr", p.get("nextVisit") == null ? "暂无复诊安排" : "下次复诊时间")
                .with("nextVisit", text(p.get("nextVisit")))
                .with("visitDaySecond", text(p.get("visitDaySecond")));
    }

    /**
     * The diet profile's work intensity, with the walking its work-intensity screen was given, as
     * the page's one TreatmentSportBean; none without a profile.
     */
    private static List<Map<String, Object>> foodSport(Account account) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> diet = DietApi.profile(account);
        if (diet != null) {
            int level = Call.toInt(diet.get("workLevel"), 1);
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("workLevel", level);
            bean.put("levelName", DietApi.WORK_LEVELS[level - 1]);
            bean.put("walkWeeklyDay", Call.toInt(account.profile.get("walkWeeklyDay"), 0));
            bean.put("walkDaysMinute", Call.toInt(account.profile.get("walkDaysMinute"), 0));
            list.add(bean);
        }
        return list;
    }

    /**
     * TreatmentRequest {recordId}: one plan with its slots (TreatmentDetailResponse); a slot the
     * plan doesn't use is an empty entry (dose 0, no time), which the plan screen fills on a change.
     */
    Object plan(Call call) {
        Map<String, Object> plan = findPlan(call.account(), call.integer("recordId"));
        Reply reply = Reply.ok().with("record", record(plan));
        for (String slot : SLOTS) {
            Map<String, Object> setting = slots(plan).get(slot);
            reply.with(slot, setting == null ? new LinkedHashMap<String, Object>() : setting(plan, setting));
        }
        return reply;
    }

    /**
     * AddTreatmentRequest {record, morning, noon, night, sleep}: a new plan (recordId 0) or a
     * change of one. A slot with status 1 is set to its time and dose, status 2 is removed.
     */
    Object savePlan(Call call) {
        Map<String, Object> record = call.map("record");
        int proId = Call.toInt(record.get("proId"), 0);
        String proName = text(record.get("proName")).trim();
        if (proId == 0 || proName.isEmpty()) {
            return Reply.failed("请添加药物");
        }
        int recordId = Call.toInt(record.get("recordId"), 0);
        Account account = call.account();
        Map<String, Object> plan = recordId == 0 ? new LinkedHashMap<String, Object>()
                : findPlan(account, recordId);
        Map<String, Map<String, Object>> slots = new LinkedHashMap<String, Map<String, Object>>(slots(plan));
        for (String slot : SLOTS) {
            Map<String, Object> given = call.map(slot);
            int status = Call.toInt(given.get("status"), 0);
            if (status == 2) {
                slots.remove(slot);
            } else if (status == 1) {
                String time = time(text(given.get("date")));
                double dose = number(given.get("dose"));
                if (time == null || dose <= 0) {
                    return Reply.failed("请填写" + slotName(slot) + "的用药时间和剂量");
                }
                Map<String, Object> setting = new LinkedHashMap<String, Object>();
                Map<String, Object> old = slots.get(slot);
                setting.put("infoId", old != null ? old.get("infoId") : call.store().nextId());
                setting.put("date", time);
                setting.put("dose", dose);
                slots.put(slot, setting);
            }
        }
        if (slots.isEmpty()) {
            return Reply.failed("请至少设置一个用药时间");
        }
        double total = 0;
        for (Map<String, Object> setting : slots.values()) {
            total += number(setting.get("dose"));
        }
        if (recordId == 0) {
            plan.put("recordId", (int) call.store().nextId());
            plan.put("isStop", 0);
            account.records(PLANS).add(plan);
        }
        plan.put("proId", proId);
        plan.put("proName", proName);
        plan.put("unit", text(record.get("unit")));
        plan.put("totalDose", total);
        plan.put("isRemind", Call.toInt(record.get("isRemind"), 2) == 1 ? 1 : 2);
        plan.put("slots", slots);
        return Reply.ok(recordId == 0 ? "添加成功" : "修改成功");
    }

    /** TreatmentRequest {recordId, isStop}: 1 stops the plan, 2 takes it up again. */
    Object stopPlan(Call call) {
        Map<String, Object> plan = findPlan(call.account(), call.integer("recordId"));
        int isStop = call.integer("isStop");
        if (isStop != 1 && isStop != 2) {
            return Reply.failed("操作有误");
        }
        plan.put("isStop", isStop == 1 ? 1 : 0);
        return Reply.ok(isStop == 1 ? "已停用" : "已启用");
    }

    /**
     * FriendAddTreatmentRequest {friendId, isFriend}: today's doses by slot (RecordMedicineResponse):
     * the running plans' doses with today's tick, and the doses added by hand today.
     */
    Object todayRecord(Call call) {
        Account account = whose(call);
        String today = today();
        Map<String, List<Map<String, Object>>> bySlot = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (String slot : SLOTS) {
            bySlot.put(slot, new ArrayList<Map<String, Object>>());
        }
        for (Map<String, Object> plan : account.records(PLANS)) {
            if (Call.toInt(plan.get("isStop"), 0) == 1) {
                continue;
            }
            for (Map.Entry<String, Map<String, Object>> e : slots(plan).entrySet()) {
                Map<String, Object> row = setting(plan, e.getValue());
                Map<String, Object> log = log(account, row.get("infoId"), today);
                row.put("status", log == null ? 0 : log.get("status"));
                if (log != null && Call.toInt(log.get("status"), 0) == 1) {
                    row.put("date", log.get("date"));
                    row.put("dose", log.get("dose"));
                }
                bySlot.get(e.getKey()).add(row);
            }
        }
        for (Map<String, Object> dose : account.records(DOSES)) {
            String usage = text(dose.get("usageDate"));
            if (!usage.startsWith(today)) {
                continue;
            }
            String time = usage.substring(today.length()).trim();
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("infoId", dose.get("infoId"));
            row.put("proName", dose.get("proName"));
            row.put("date", time);
            row.put("dose", dose.get("totalDose"));
            row.put("unit", dose.get("unit"));
            Map<String, Object> log = log(account, dose.get("infoId"), today);
            row.put("status", log == null ? 1 : log.get("status"));
            bySlot.get(slotOf(time)).add(row);
        }
        Reply reply = Reply.ok();
        for (String slot : SLOTS) {
            reply.with(slot, bySlot.get(slot));
        }
        return reply;
    }

    /**
     * TreatmentRequest {infoId, status, dose, usageTime, friendId, isFriend}: status 1 marks the
     * dose as taken today (at the given time and dose), 2 as not taken.
     */
    Object logDose(Call call) {
        Account account = whose(call);
        Object infoId = call.req().get("infoId");
        if (!knownDose(account, infoId)) {
            return Reply.failed("该用药不存在");
        }
        int status = call.integer("status");
        if (status != 1 && status != 2) {
            return Reply.failed("请选择是否已服药");
        }
        String today = today();
        Map<String, Object> log = log(account, infoId, today);
        if (log == null) {
            log = new LinkedHashMap<String, Object>();
            log.put("infoId", Call.toInt(infoId, 0));
            log.put("day", today);
            account.records(LOGS).add(log);
        }
        log.put("status", status);
        if (status == 1) {
            String usage = call.str("usageTime", "");
            String time = time(usage.contains(" ") ? usage.substring(usage.indexOf(' ') + 1) : usage);
            if (time == null || call.decimal("dose") <= 0) {
                return Reply.failed("请填写服药时间和剂量");
            }
            log.put("date", time);
            log.put("dose", call.decimal("dose"));
        }
        return Reply.ok("记录成功");
    }

    /** TreatmentBean {usageDate, proId, proName, unit, totalDose, note, isNormal, medicineImg}. */
    Object addDose(Call call) {
        String usage = usageDate(call.str("usageDate"));
        if (usage == null) {
            return Reply.failed("请选择用药时间");
        }
        if (usage.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) > 0) {
            return Reply.failed("用药时间不能晚于当前时间");
        }
        if (call.integer("proId") == 0 || call.str("proName", "").isEmpty()) {
            return Reply.failed("请选择药物");
        }
        if (call.decimal("totalDose") <= 0) {
            return Reply.failed("请填写药物用量");
        }
        Map<String, Object> dose = new LinkedHashMap<String, Object>();
        dose.put("infoId", (int) call.store().nextId());
        dose.put("proId", call.integer("proId"));
        dose.put("proName", call.str("proName"));
        dose.put("unit", call.str("unit", ""));
        dose.put("totalDose", call.decimal("totalDose"));
        dose.put("usageDate", usage);
        dose.put("note", call.str("note", ""));
        dose.put("isNormal", call.integer("isNormal"));
        dose.put("medicineImg", call.integer("medicineImg"));
        call.account().records(DOSES).add(dose);
        return Reply.ok("添加用药成功");
    }

    // ---- helpers ----

    /** The account the request is about: the caller, or with isFriend 1 a linked patient. */
    private static Account whose(Call call) {
        Account account = call.account();
        if (call.integer("isFriend") != 1 || call.integer("friendId") == 0) {
            return account;
        }
        int friendId = call.integer("friendId");
        for (Map<String, Object> link : account.records("patients")) {
            if (Call.toInt(link.get("patientId"), 0) == friendId) {
                Account friend = call.store().accountById(friendId);
                if (friend != null) {
                    return friend;
                }
            }
        }
        throw ApiError.refused("无权查看该亲友的用药记录");
    }

    private static Map<String, Object> findPlan(Account account, int recordId) {
        for (Map<String, Object> plan : account.records(PLANS)) {
            if (Call.toInt(plan.get("recordId"), 0) == recordId) {
                return plan;
            }
        }
        throw ApiError.refused("该用药方案不存在");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> slots(Map<String, Object> plan) {
        Object slots = plan.get("slots");
        return slots instanceof Map ? (Map<String, Map<String, Object>>) slots
                : new LinkedHashMap<String, Map<String, Object>>();
    }

    /** A plan as TreatmentBean. */
    private static Map<String, Object> record(Map<String, Object> plan) {
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        for (String field : new String[] {"recordId", "proId", "proName", "unit", "totalDose",
                "isStop", "isRemind"}) {
            bean.put(field, plan.get(field));
        }
        return bean;
    }

    /** One slot of a plan as TreatmentSettingBean. */
    private static Map<String, Object> setting(Map<String, Object> plan, Map<String, Object> slot) {
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        bean.put("infoId", slot.get("infoId"));
        bean.put("proName", plan.get("proName"));
        bean.put("date", slot.get("date"));
        bean.put("dose", slot.get("dose"));
        bean.put("unit", plan.get("unit"));
        return bean;
    }

    private static boolean knownDose(Account account, Object infoId) {
        String id = String.valueOf(infoId);
        for (Map<String, Object> plan : account.records(PLANS)) {
            for (Map<String, Object> slot : slots(plan).values()) {
                if (id.equals(String.valueOf(slot.get("infoId")))) {
                    return true;
                }
            }
        }
        for (Map<String, Object> dose : account.records(DOSES)) {
            if (id.equals(String.valueOf(dose.get("infoId")))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> log(Account account, Object infoId, String day) {
        for (Map<String, Object> log : account.records(LOGS)) {
            if (String.valueOf(infoId).equals(String.valueOf(log.get("infoId")))
                    && day.equals(log.get("day"))) {
                return log;
            }
        }
        return null;
    }

    /** The slot a time of day falls in: 04-10 morning, 10-16 noon, 16-20 night, else sleep. */
    static String slotOf(String time) {
        int hour = Call.toInt(time.split(":")[0], 0);
        if (hour >= 4 && hour < 10) {
            return "morning";
        }
        if (hour >= 10 && hour < 16) {
            return "noon";
        }
        return hour >= 16 && hour < 20 ? "night" : "sleep";
    }

    private static String slotName(String slot) {
        return "morning".equals(slot) ? "早上" : "noon".equals(slot) ? "中午"
                : "night".equals(slot) ? "晚上" : "睡前";
    }

    /** "H:m" as "HH:mm", null when it is not a time of day. */
    static String time(String text) {
        if (text == null || !text.trim().matches("\\d{1,2}:\\d{1,2}")) {
            return null;
        }
        String[] parts = text.trim().split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        if (hour > 23 || minute > 59) {
            return null;
        }
        return String.format("%02d:%02d", hour, minute);
    }

    /** "yyyy-MM-dd H:m" as "yyyy-MM-dd HH:mm", null when it is not one. */
    static String usageDate(String text) {
        if (text == null || !text.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:m");
        format.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(format.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static double number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0d : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
