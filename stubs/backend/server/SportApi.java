/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sport: the sport log (add, change, delete records, the weight the energy is computed from) and
 * the sport library of the catalogue ("sports": sportType is the library page 1-6, calorieFormula
 * the kcal used per kg of weight and minute).
 *
 * <p>Per account: "sportRecords" rows {sportId, sportDate, sportTypeId, sportMin, calorie, feel,
 * note}; the daily steps are the home area's rows ({@link HomeApi#STEPS}).
 */
public class SportApi implements Api {

    static final String RECORDS = "sportRecords";
    /** Days of the log per page. */
    static final int DAYS_PER_PAGE = 10;
    /** kcal used per kg of weight and step. */
    static final double STEP_RATE = 0.0005;
    /** The feelings of R.array.sport_type; feel n is FEELS[n - 1]. */
    static final String[] FEELS = {"完全没有用力的感觉", "非常轻松", "很轻松", "有点累", "累", "很累", "非常累"};

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.sportRecordSportLog, this::sportLog);
        backend.on(ServerCode.sportRecordAdd, this::addRecord);
        backend.on(ServerCode.sportRecordEdit, this::editRecord);
        backend.on(ServerCode.sportRecordDelete, this::deleteRecord);
        backend.on(ServerCode.PatientWeight, this::weight);
        backend.on(ServerCode.ConcomitantSportSportDepot, this::library);
    }

    /**
     * PageBean {page}: the records and the daily steps (uploaded by the home screen) grouped by
     * day, newest day first (SportResponse.sportLog).
     */
    Object sportLog(Call call) {
        Account account = call.account();
        List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> record : account.records(RECORDS)) {
            entries.add(dayBean(call, record));
        }
        for (Map<String, Object> steps : account.records(HomeApi.STEPS)) {
            entries.add(stepBean(account, steps));
        }
        Collections.sort(entries, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("sportDate")).compareTo(String.valueOf(a.get("sportDate")));
            }
        });
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> entry : entries) {
            String day = String.valueOf(entry.get("sportDate")).substring(0, 10);
            if (!byDay.containsKey(day)) {
                byDay.put(day, new ArrayList<Map<String, Object>>());
            }
            byDay.get(day).add(entry);
        }
        List<String> days = new ArrayList<String>(byDay.keySet());
        int from = Math.max(0, call.integer("page")) * DAYS_PER_PAGE;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = from; i < days.size() && i < from + DAYS_PER_PAGE; i++) {
            float calorie = 0;
            int minutes = 0;
            for (Map<String, Object> entry : byDay.get(days.get(i))) {
                calorie += Float.parseFloat(String.valueOf(entry.get("calorie")).replace("千卡", ""));
                if (Call.toInt(entry.get("isStep"), 0) != 1) {
                    minutes += Integer.parseInt(String.valueOf(entry.get("sportMin")).replace("分钟", ""));
                }
            }
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("day", days.get(i));
            bean.put("calorie", calorie);
            bean.put("sportTime", minutes + "分钟");
            bean.put("sport", byDay.get(days.get(i)));
            page.add(bean);
        }
        return Reply.ok().with("sportLog", page);
    }

    /** SportReqBean {sportDate, sportType, sportMin, feel, note}; the energy is computed here. */
    Object addRecord(Call call) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        Reply problem = fill(call, record);
        if (problem != null) {
            return problem;
        }
        record.put("sportId", (int) call.store().nextId());
        call.account().records(RECORDS).add(0, record);
        return Reply.ok("添加成功");
    }

    /** SportReqBean with the sportId of a record of the account. */
    Object editRecord(Call call) {
        Map<String, Object> record = find(call.account(), call.integer("sportId"));
        Map<String, Object> changed = new LinkedHashMap<String, Object>(record);
        Reply problem = fill(call, changed);
        if (problem != null) {
            return problem;
        }
        record.putAll(changed);
        return Reply.ok("修改成功");
    }

    /** SportInfoReqBean {sportId}. */
    Object deleteRecord(Call call) {
        Map<String, Object> record = find(call.account(), call.integer("sportId"));
        call.account().records(RECORDS).remove(record);
        return Reply.ok("删除成功");
    }

    /** AddsportWeightBean {weight} in kg. */
    Object weight(Call call) {
        double weight = call.decimal("weight");
        if (weight < 20 || weight > 300) {
            return Reply.failed("体重填写有误");
        }
        call.account().weight = (float) weight;
        return Reply.ok("设置成功");
    }

    /** SportFollowMeReqBean {sportClasses}: the sports of one library page (SportLibraryListResponse). */
    Object library(Call call) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sport : call.catalogue().list("sports")) {
            if (Call.toInt(sport.get("sportType"), 0) == call.integer("sportClasses")) {
                list.add(libraryBean(sport));
            }
        }
        return Reply.ok().with("list", list);
    }

    // ---- helpers ----

    /** Checks the request's fields and puts them in record; the reply to send when one is wrong. */
    private static Reply fill(Call call, Map<String, Object> record) {
        String date = sportDate(call.str("sportDate"));
        if (date == null) {
            return Reply.failed("请选择运动时间");
        }
        if (date.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) > 0) {
            return Reply.failed("运动时间只能在当前日期之前");
        }
        Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", call.integer("sportType"));
        if (sport == null) {
            return Reply.failed("请选择运动类型");
        }
        int minutes = call.integer("sportMin");
        if (minutes <= 0 || minutes > 300) {
            return Reply.failed("请选择运动时长");
        }
        int feel = call.integer("feel");
        if (feel < 1 || feel > FEELS.length) {
            return Reply.failed("请选择运动后感觉");
        }
        float weight = call.account().weight;
        if (weight <= 0) {
            return Reply.failed("请先设置体重");
        }
        // energy = rate (kcal per kg and minute) x minutes x weight, rounded like the app does
        double rate = ((Number) sport.get("calorieFormula")).doubleValue();
        record.put("sportDate", date);
        record.put("sportTypeId", call.integer("sportType"));
        record.put("sportMin", minutes);
        record.put("calorie", Math.round(rate * minutes * weight));
        record.put("feel", feel);
        record.put("note", call.str("note", ""));
        return null;
    }

    private static Map<String, Object> find(Account account, int sportId) {
        for (Map<String, Object> record : account.records(RECORDS)) {
            if (Call.toInt(record.get("sportId"), 0) == sportId) {
                return record;
            }
        }
        throw ApiError.refused("该运动记录不存在");
    }

    /** A record as SportDayBean. */
    private static Map<String, Object> dayBean(Call call, Map<String, Object> record) {
        Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", record.get("sportTypeId"));
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        bean.put("sportId", record.get("sportId"));
        bean.put("sportDate", record.get("sportDate"));
        bean.put("sportTypeId", String.valueOf(record.get("sportTypeId")));
        bean.put("sportType", sport == null ? "" : sport.get("name"));
        bean.put("sportTypeCalorie", sport == null ? 0 : sport.get("calorieFormula"));
        bean.put("sportMin", record.get("sportMin") + "分钟");
        bean.put("calorie", record.get("calorie") + "千卡");
        bean.put("feel", FEELS[Call.toInt(record.get("feel"), 1) - 1]);
        bean.put("note", record.get("note"));
        bean.put("isStep", 0);
        bean.put("isPlan", 0);
        return bean;
    }

    /** A day's steps as SportDayBean (about 0.0005 kcal per kg of weight and step). */
    private static Map<String, Object> stepBean(Account account, Map<String, Object> steps) {
        int stepNum = Call.toInt(steps.get("stepNum"), 0);
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        bean.put("sportId", steps.get("sportId"));
        bean.put("sportDate", steps.get("sportDate"));
        bean.put("sportType", "步行");
        bean.put("stepNum", stepNum + "步");
        bean.put("calorie", Math.round(STEP_RATE * stepNum * account.weight) + "千卡");
        bean.put("isStep", 1);
        bean.put("isPlan", 0);
        return bean;
    }

    /** A catalogue sport as SportLibraryBean. */
    static Map<String, Object> libraryBean(Map<String, Object> sport) {
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        for (String field : new String[] {"sportTypeId", "name", "sportType", "calorieFormula",
                "recommendDuration", "imageUrl", "isLocomotion"}) {
            bean.put(field, sport.get(field));
        }
        return bean;
    }

    /** "yyyy-MM-dd H:m" as "yyyy-MM-dd HH:mm", null when it is not one. */
    static String sportDate(String text) {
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
}
