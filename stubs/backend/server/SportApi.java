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
 * Sport: the recommended sports and videos of the catalogue ("sportCategories", "sportVideos"),
 * the sport log (add, change, delete records, the weight the energy is computed from) and
 * the sport library of the catalogue ("sports": sportType is the library page 1-6, calorieFormula
 * the kcal used per kg of weight and minute).
 *
 * <p>Per account: "sportRecords" rows {sportId, sportDate, sportTypeId, sportMin, calorie, feel,
 * note}.
 */
public class SportApi implements Api {

    static final String RECORDS = "sportRecords";
    /** Days of the log per page. */
    static final int DAYS_PER_PAGE = 10;
    static final int VIDEOS_PER_PAGE = 10;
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
        backend.on(ServerCode.SportRecommendCategories, this::categories);
        backend.on(ServerCode.SportRecommendSliderList, this::banners);
        backend.on(ServerCode.SportRecommendList, this::videos);
        backend.on(ServerCode.SportRecommendRecommendList, this::videoList);
    }

    /** SportRecommendReqBean: the recommendation categories (CategoriesBean {typeId, name}). */
    Object categories(Call call) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> category : call.catalogue().list("sportCategories")) {
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("typeId", category.get("categoryId"));
            bean.put("name", category.get("name"));
            list.add(bean);
        }
        return Reply.ok().with("categories", list);
    }

    /** The banners (BannerImgBean): per category its first video with a film, newest category first. */
    Object banners(Call call) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> category : call.catalogue().list("sportCategories")) {
            for (Map<String, Object> video : call.catalogue().list("sportVideos")) {
                if (String.valueOf(category.get("categoryId")).equals(String.valueOf(video.get("categoryId")))
                        && Call.toInt(video.get("hasVideo"), 0) == 1) {
                    Map<String, Object> bean = new LinkedHashMap<String, Object>();
                    bean.put("typeId", category.get("categoryId"));
                    bean.put("title", video.get("title"));
                    bean.put("thumb", video.get("thumb"));
                    list.add(bean);
                    break;
                }
            }
        }
        return Reply.ok().with("list", list);
    }

    /** SportRecommendReqBean {typeId, page}: one page of a category's videos (VedioBean). */
    Object videos(Call call) {
        return Reply.ok().with("videos", videoPage(call));
    }

    /** SportRecommendReqBean {typeId, page}: a category's video page with its picture and intro. */
    Object videoList(Call call) {
        Map<String, Object> category = call.catalogue().find("sportCategories", "categoryId", call.integer("typeId"));
        if (category == null) {
            return Reply.failed("该分类不存在");
        }
        List<Map<String, Object>> videos = videoPage(call);
        String thumb = "";
        for (Map<String, Object> video : call.catalogue().list("sportVideos")) {
            if (String.valueOf(category.get("categoryId")).equals(String.valueOf(video.get("categoryId")))) {
                thumb = String.valueOf(video.get("thumb"));
                break;
            }
        }
        return Reply.ok().with("thumb", thumb).with("intro", category.get("name")).with("videos", videos);
    }

    private static List<Map<String, Object>> videoPage(Call call) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> video : call.catalogue().list("sportVideos")) {
            if (Call.toInt(video.get("categoryId"), 0) == call.integer("typeId")) {
                Map<String, Object> bean = new LinkedHashMap<String, Object>();
                for (String field : new String[] {"articleId", "title", "thumb", "hasVideo", "videoUrl", "duration"}) {
                    bean.put(field, video.get(field));
                }
                all.add(bean);
            }
        }
        int from = Math.max(0, call.integer("page")) * VIDEOS_PER_PAGE;
        return new ArrayList<Map<String, Object>>(all.subList(Math.min(from, all.size()),
                Math.min(from + VIDEOS_PER_PAGE, all.size())));
    }

    /** PageBean {page}: the records grouped by day, newest day first (SportResponse.sportLog). */
    Object sportLog(Call call) {
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(call.account().records(RECORDS));
        Collections.sort(records, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("sportDate")).compareTo(String.valueOf(a.get("sportDate")));
            }
        });
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> record : records) {
            String day = String.valueOf(record.get("sportDate")).substring(0, 10);
            if (!byDay.containsKey(day)) {
                byDay.put(day, new ArrayList<Map<String, Object>>());
            }
            byDay.get(day).add(record);
        }
        List<String> days = new ArrayList<String>(byDay.keySet());
        int from = Math.max(0, call.integer("page")) * DAYS_PER_PAGE;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = from; i < days.size() && i < from + DAYS_PER_PAGE; i++) {
            List<Map<String, Object>> sport = new ArrayList<Map<String, Object>>();
            float calorie = 0;
            int minutes = 0;
            for (Map<String, Object> record : byDay.get(days.get(i))) {
                sport.add(dayBean(call, record));
                calorie += ((Number) record.get("calorie")).floatValue();
                minutes += Call.toInt(record.get("sportMin"), 0);
            }
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("day", days.get(i));
            bean.put("calorie", calorie);
            bean.put("sportTime", minutes + "分钟");
            bean.put("sport", sport);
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
