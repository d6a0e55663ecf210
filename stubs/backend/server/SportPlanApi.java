/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import fi.iki.elonen.NanoHTTPD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sport plans and recommendations: the recommended sports and videos (catalogue "sportCategories",
 * "sportVideos", "sportRecommendSliders"), the weekly plan (own sports and the recommended plan
 * of the catalogue's "sportRecommendPlan"), today's accompanied sport and the workouts done.
 *
 * <p>Weeks are weekdays 1 (Monday) to 7 (Sunday). Durations go out in seconds; the catalogue's
 * recommendDuration is in minutes and calorieFormula is kcal per kg of weight and minute.
 *
 * <p>Per account: "sportSelfPlans" rows {planId, week, sportTypeId, sportTime "HH:mm"};
 * "sportRecommendPlans" rows {week, sportTypeId, sportTime} and profile "sportRecommendSince"
 * (when the recommended plan was made, in ms); "sportWorkouts" rows {recordId, sportDate, week,
 * sportTypeId, timeLenght (s), sportStep, sportDistance, sportRestTime, isLocomotion, calorie}.
 */
public class SportPlanApi implements Api {

    static final String SELF_PLANS = "sportSelfPlans";
    static final String RECOMMEND_PLANS = "sportRecommendPlans";
    static final String RECOMMEND_SINCE = "sportRecommendSince";
    static final String WORKOUTS = "sportWorkouts";
    /** A recommended plan holds for 7 weeks; no new one can be made meanwhile. */
    static final long RECOMMEND_VALID_MS = 7L * 7 * 24 * 60 * 60 * 1000;
    /** Workouts shorter than this are not kept. */
    static final int MIN_WORKOUT_SECONDS = 2 * 60;
    static final int PAGE_SIZE = 10;
    /** The url the self-test page (accompany-test.html) sends its result to, making the plan. */
    public static final String RECOMMEND_PLAN_PATH = "api/sport/recommend-plan";

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.SportRecommendCategories, this::categories);
        backend.on(ServerCode.SportRecommendSliderList, this::sliders);
        backend.on(ServerCode.SportRecommendList, this::recommendList);
        backend.on(ServerCode.SportRecommendRecommendList, this::sliderVideos);
        backend.on(ServerCode.ConcomitantSportIndex, this::today);
        backend.on(ServerCode.ConcomitantSportWeekPlan, this::weekPlan);
        backend.on(ServerCode.ConcomitantSportOneselfList, this::selfList);
        backend.on(ServerCode.ConcomitantSportSelfSave, this::saveSelf);
        backend.on(ServerCode.ConcomitantSportDelete, this::deleteSelf);
        backend.on(ServerCode.ConcomitantSportSportDetail, this::sportDetail);
        backend.on(ServerCode.ConcomitantSportSportSave, this::saveWorkout);
        backend.onPath(RECOMMEND_PLAN_PATH, this::makeRecommendPlan);
    }

    // ---- recommended sports and videos ----

    /** The tabs (SportRecommendCategoriesResponse.categories {typeId, name}). */
    Object categories(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : call.catalogue().list("sportCategories")) {
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("typeId", c.get("categoryId"));
            bean.put("name", c.get("name"));
            out.add(bean);
        }
        return Reply.ok().with("categories", out);
    }

    /** The banner (BannerImgBean {typeId, title, thumb}). */
    Object sliders(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : call.catalogue().list("sportRecommendSliders")) {
            out.add(pick(s, "typeId", "title", "thumb"));
        }
        return Reply.ok().with("list", out);
    }

    /** SportRecommendReqBean {page from 0, typeId}: one page of the articles and videos of a tab. */
    Object recommendList(Call call) {
        if (call.catalogue().find("sportCategories", "categoryId", call.integer("typeId")) == null) {
            return Reply.failed("该分类不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : call.catalogue().list("sportVideos")) {
            if (Call.toInt(v.get("categoryId"), 0) == call.integer("typeId")) {
                rows.add(vedioBean(v));
            }
        }
        return Reply.ok().with("videos", page(rows, call.integer("page")));
    }

    /** SportRecommendReqBean {page, typeId of a banner}: its picture, text and videos. */
    Object sliderVideos(Call call) {
        Map<String, Object> slider = call.catalogue().find("sportRecommendSliders", "typeId", call.integer("typeId"));
        if (slider == null) {
            return Reply.failed("该推荐不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : call.catalogue().list("sportVideos")) {
            if (Call.toInt(v.get("categoryId"), 0) == call.integer("typeId") && Call.toInt(v.get("hasVideo"), 0) == 1) {
                rows.add(vedioBean(v));
            }
        }
        return Reply.ok().with("thumb", slider.get("thumb")).with("intro", slider.get("intro"))
                .with("videos", page(rows, call.integer("page")));
    }

    // ---- today and the weekly plan ----

    /** No request fields: today's sport of the plan, this week's minutes and today's totals. */
    Object today(Call call) {
        Account account = call.account();
        int today = weekday(new Date());
        Map<String, Object> bean = null;
        Map<String, Object> done = null;
        for (Map<String, Object> item : planOf(call, today)) {
            if (Call.toInt(item.get("isFinish"), 0) == 1) {
                if (done == null) {
                    done = item;
                }
            } else if (bean == null) {
                bean = item;
            }
        }
        Map<String, Object> todayBean = new LinkedHashMap<String, Object>();
        Map<String, Object> item = bean != null ? bean : done;
        if (item == null) {
            todayBean.put("sportId", 0);
            todayBean.put("sportName", "今日休息");
            todayBean.put("recommendDuration", 0);
            todayBean.put("recommendCalories", "0");
            todayBean.put("imageUrl", "");
            todayBean.put("isMake", 3);
            todayBean.put("isLocomotion", 2);
        } else {
            Map<String, Object> sport = sport(call, item.get("sportTypeId"));
            todayBean.put("sportId", item.get("sportTypeId"));
            todayBean.put("sportName", item.get("sportName"));
            todayBean.put("recommendDuration", item.get("recommendDuration"));
            todayBean.put("recommendCalories", calories(sport, minutes(sport), account.weight));
            todayBean.put("imageUrl", item.get("imageUrl"));
            todayBean.put("isMake", bean != null ? 2 : 1);
            todayBean.put("isLocomotion", item.get("isLocomotion"));
        }
        List<Integer> secondsByWeekday = new ArrayList<Integer>();
        for (int week = 1; week <= 7; week++) {
            int seconds = 0;
            for (Map<String, Object> w : workoutsOn(account, dateOf(week))) {
                seconds += Call.toInt(w.get("timeLenght"), 0);
            }
            secondsByWeekday.add(seconds);
        }
        double energy = 0;
        for (Map<String, Object> w : workoutsOn(account, dateOf(today))) {
            energy += ((Number) w.get("calorie")).doubleValue();
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(todayBean);
        return Reply.ok().with("isWeight", account.weight > 0 ? 0 : 1).with("list", list)
                .with("minsArr", secondsByWeekday).with("sportMins", secondsByWeekday.get(today - 1))
                .with("consumeEnergy", String.valueOf(Math.round(energy))).with("currentWeek", today);
    }

    /** SportFollowMeReqBean {week}: the own sports and the recommended plan of that day. */
    Object weekPlan(Call call) {
        int week = call.integer("week");
        if (week < 1 || week > 7) {
            return Reply.failed("请选择星期");
        }
        List<Map<String, Object>> self = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> recommend = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : planOf(call, week)) {
            Object from = item.remove("from");
            (SELF_PLANS.equals(from) ? self : recommend).add(item);
        }
        return Reply.ok().with("recommendPlan", recommendActive(call.account()) ? 0 : 1)
                .with("selfSet", self).with("recommend", recommend);
    }

    /** SportFollowMeReqBean {week}: the own sports of that day with their total duration. */
    Object selfList(Call call) {
        int week = call.integer("week");
        if (week < 1 || week > 7) {
            return Reply.failed("请选择星期");
        }
        Account account = call.account();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int total = 0;
        for (Map<String, Object> row : sorted(account.records(SELF_PLANS), week)) {
            Map<String, Object> sport = sport(call, row.get("sportTypeId"));
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("planId", row.get("planId"));
            bean.put("sportTypeId", row.get("sportTypeId"));
            bean.put("recommendDuration", minutes(sport) * 60);
            bean.put("sportStartDate", row.get("sportTime"));
            bean.put("imageUrl", sport.get("imageUrl"));
            bean.put("sportName", sport.get("name"));
            bean.put("recommendCalories", calories(sport, minutes(sport), account.weight));
            list.add(bean);
            total += minutes(sport) * 60;
        }
        return Reply.ok().with("totalDuration", total).with("list", list);
    }

    /** SportFollowMeReqBean {week, sportTypeId, sportTime "HH:mm"}: adds an own sport. */
    Object saveSelf(Call call) {
        if (call.catalogue().find("sports", "sportTypeId", call.integer("sportTypeId")) == null) {
            return Reply.failed("请选择运动项目");
        }
        String time = call.str("sportTime", "");
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return Reply.failed("请选择运动开始时间");
        }
        int week = call.integer("week");
        if (week < 1 || week > 7) {
            return Reply.failed("请选择星期");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("planId", (int) call.store().nextId());
        row.put("week", week);
        row.put("sportTypeId", call.integer("sportTypeId"));
        row.put("sportTime", time);
        call.account().records(SELF_PLANS).add(row);
        return Reply.ok("添加成功");
    }

    /** SportFollowMeReqBean {planId}: removes an own sport. */
    Object deleteSelf(Call call) {
        List<Map<String, Object>> rows = call.account().records(SELF_PLANS);
        for (Map<String, Object> row : rows) {
            if (Call.toInt(row.get("planId"), 0) == call.integer("planId")) {
                rows.remove(row);
                return Reply.ok("删除成功");
            }
        }
        return Reply.failed("该运动计划不存在");
    }

    // ---- the accompanied workout ----

    /** SportFollowMeReqBean {sportTypeId}: what the workout screen shows (SportDetailResponse). */
    Object sportDetail(Call call) {
        Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", call.integer("sportTypeId"));
        if (sport == null) {
            return Reply.failed("该运动不存在");
        }
        return Reply.ok().with("recommendDuration", minutes(sport) * 60)
                .with("isLocomotion", locomotion(sport)).with("hasVideo", sport.get("hasVideo"))
                .with("videoPath", sport.get("videoPath")).with("videoDuration", sport.get("videoDuration"))
                .with("intro", sport.get("intro"));
    }

    /**
     * SportResultBean {sportTypeId, week, timeLenght (s), sportStep, sportDistance (km),
     * sportRestTime, isLocomotion}: keeps the workout (not when under 2 minutes) with the energy
     * used, rate x minutes x weight; replies its recordId.
     */
    Object saveWorkout(Call call) {
        Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", call.integer("sportTypeId"));
        if (sport == null) {
            return Reply.failed("该运动不存在");
        }
        int seconds = call.integer("timeLenght");
        if (seconds < MIN_WORKOUT_SECONDS) {
            return Reply.ok("运动时长不足2分钟，未保存").with("recordId", 0);
        }
        Account account = call.account();
        Date now = new Date();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("recordId", (int) call.store().nextId());
        row.put("sportDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        row.put("week", weekday(now));
        row.put("sportTypeId", call.integer("sportTypeId"));
        row.put("timeLenght", seconds);
        row.put("sportStep", call.integer("sportStep"));
        row.put("sportDistance", call.decimal("sportDistance"));
        row.put("sportRestTime", call.integer("sportRestTime"));
        row.put("isLocomotion", call.integer("isLocomotion"));
        double rate = ((Number) sport.get("calorieFormula")).doubleValue();
        row.put("calorie", Math.round(rate * seconds / 60.0 * account.weight));
        account.records(WORKOUTS).add(row);
        return Reply.ok("保存成功").with("recordId", row.get("recordId"));
    }

    /**
     * The self-test page's result (form: appToken): makes the recommended plan of the catalogue
     * for 7 weeks; refused while one is in force.
     */
    String makeRecommendPlan(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception {
        Map<String, String> p = session.getParms();
        Session login = backend.store().session(p.get("appToken"));
        if (login == null || login.pending) {
            return envelope(ApiError.LOGIN, "登录已失效，请重新登录");
        }
        Account account = login.account;
        if (recommendActive(account)) {
            return envelope(ApiError.REFUSED, "生成一次推荐周计划有效期为7周，期间不可再次生成推荐周计划");
        }
        List<Map<String, Object>> rows = account.records(RECOMMEND_PLANS);
        rows.clear();
        for (Map<String, Object> t : backend.catalogue().list("sportRecommendPlan")) {
            rows.add(pick(t, "week", "sportTypeId", "sportTime"));
        }
        account.profile.put(RECOMMEND_SINCE, System.currentTimeMillis());
        return envelope(1, "推荐周计划已生成");
    }

    // ---- helpers ----

    /** The day's own and recommended sports as SportPlanBean, each marked with "from". */
    private static List<Map<String, Object>> planOf(Call call, int week) {
        Account account = call.account();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> done = workoutsOn(account, dateOf(week));
        for (String kind : new String[] {SELF_PLANS, RECOMMEND_PLANS}) {
            if (RECOMMEND_PLANS.equals(kind) && !recommendActive(account)) {
                continue;
            }
            for (Map<String, Object> row : sorted(account.records(kind), week)) {
                Map<String, Object> sport = sport(call, row.get("sportTypeId"));
                boolean finished = false;
                for (Map<String, Object> w : done) {
                    finished |= String.valueOf(w.get("sportTypeId")).equals(String.valueOf(row.get("sportTypeId")));
                }
                Map<String, Object> bean = new LinkedHashMap<String, Object>();
                bean.put("sportStartDate", row.get("sportTime"));
                bean.put("sportName", sport.get("name"));
                bean.put("week", week);
                bean.put("recommendDuration", minutes(sport) * 60);
                bean.put("imageUrl", sport.get("imageUrl"));
                bean.put("isFinish", finished ? 1 : 0);
                bean.put("sportTypeId", row.get("sportTypeId"));
                bean.put("isLocomotion", locomotion(sport));
                bean.put("from", kind);
                out.add(bean);
            }
        }
        return out;
    }

    /** The rows of one weekday, by start time. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, int week) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (Call.toInt(row.get("week"), 0) == week) {
                out.add(row);
            }
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(a.get("sportTime")).compareTo(String.valueOf(b.get("sportTime")));
            }
        });
        return out;
    }

    private static boolean recommendActive(Account account) {
        Object since = account.profile.get(RECOMMEND_SINCE);
        return since instanceof Number
                && System.currentTimeMillis() - ((Number) since).longValue() < RECOMMEND_VALID_MS;
    }

    private static List<Map<String, Object>> workoutsOn(Account account, String day) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> w : account.records(WORKOUTS)) {
            if (String.valueOf(w.get("sportDate")).startsWith(day)) {
                out.add(w);
            }
        }
        return out;
    }

    /** 1 (Monday) to 7 (Sunday). */
    static int weekday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    /** The date "yyyy-MM-dd" of a weekday of the current week. */
    static String dateOf(int week) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, week - weekday(c.getTime()));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Map<String, Object> sport(Call call, Object sportTypeId) {
        Map<String, Object> sport = call.catalogue().find("sports", "sportTypeId", sportTypeId);
        return sport == null ? new LinkedHashMap<String, Object>() : sport;
    }

    private static int minutes(Map<String, Object> sport) {
        return Call.toInt(sport.get("recommendDuration"), 0);
    }

    /** 1 when the sport is done on the move (the screen with location), 2 when in place. */
    private static int locomotion(Map<String, Object> sport) {
        return Call.toInt(sport.get("isLocomotion"), 0) == 1 ? 1 : 2;
    }

    private static String calories(Map<String, Object> sport, int minutes, float weight) {
        Object rate = sport.get("calorieFormula");
        return String.valueOf(rate instanceof Number ? Math.round(((Number) rate).doubleValue() * minutes * weight) : 0);
    }

    private static Map<String, Object> vedioBean(Map<String, Object> v) {
        return pick(v, "articleId", "title", "thumb", "hasVideo", "videoUrl", "duration");
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... fields) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String f : fields) {
            out.put(f, from.get(f));
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        page = Math.max(0, page);
        for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String envelope(int code, String message) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("message", message);
        return new org.codehaus.jackson.map.ObjectMapper().writeValueAsString(out);
    }
}
