/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Diet and sport: the diet profile (height, weight, work intensity, cuisine) and the daily energy
 * it gives, the weekly recipes of the cookbook that fits that energy (with the patient's own
 * copy once an ingredient is swapped), the meal record of each day, the food bank, guidance
 * articles with bookmarks, and the healthy-dance video.
 */
public class DietApi implements Api {

    /** Meals of a cookbook day, in the order of the recipe screen. */
    static final String[] MEALS = {"breakfast", "breakfastSnacks", "lunch", "lunchSnacks", "dinner",
            "dinnerSnacks"};
    /** Work intensity names, by workLevel 1..4 (as the profile screen maps them). */
    static final String[] WORK_LEVELS = {"卧床休息", "轻体力劳动", "中体力劳动", "重体力劳动"};
    /** kcal per kg of standard weight, by work level (rows) and shape (thin, normal, overweight, obese). */
    static final int[][] KCAL_PER_KG = {{25, 20, 15, 15}, {35, 30, 25, 20}, {40, 35, 30, 30},
            {45, 40, 35, 35}};

    static final String PROFILE = "dietProfile";
    static final String OWN_BOOK = "dietOwnBook";
    /** The catalogue book the own copy was made from. */
    static final String OWN_BOOK_FROM = "dietOwnBookFrom";
    static final String PROMPT = "dietPrompt";
    static final String RECORDS = "dietRecords";

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.foodSportSetInfo, this::profileInfo);
        backend.on(ServerCode.foodSportSetCuisine, this::cuisines);
        backend.on(ServerCode.foodSportSetAdd, this::saveProfile);
        backend.on(ServerCode.foodSportSetCalculate, this::workLevel);
        backend.on(ServerCode.foodSportSetList, this::weekRecipes);
        backend.on(ServerCode.FoodSportSetHealth, this::healthIndex);
        backend.on(ServerCode.foodSportSetPrompt, this::prompt);
        backend.on(ServerCode.foodSportSetFood, this::dishDetail);
        backend.on(ServerCode.dietRecord, this::todayRecord);
        backend.on(ServerCode.dietRecordSave, this::saveMeal);
        backend.on(ServerCode.dietRecordList, this::mealHistory);
        backend.on(ServerCode.foodDetail, this::foodDetail);
        backend.on(ServerCode.foodSportSetMaterial, this::swapChoices);
        backend.on(ServerCode.FoodSportSetSwitch, this::swap);
        backend.on(ServerCode.foodSportList, this::guideList);
        backend.on(ServerCode.foodSportArticle, this::guideArticle);
        backend.on(ServerCode.collectionAdd, this::collect);
        backend.on(ServerCode.collectionList, this::collections);
        backend.on(ServerCode.danceHealthDetail, this::dances);
    }

    // ---- diet profile ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> profile(Account account) {
        return (Map<String, Object>) account.profile.get(PROFILE);
    }

    /** No body: the stored diet profile; height stays null while there is none. */
    Object profileInfo(Call call) {
        Map<String, Object> p = profile(call.requireAccount());
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        if (p != null) {
            info.put("height", p.get("height"));
            info.put("weight", p.get("weight"));
            info.put("age", p.get("age"));
            info.put("sex", p.get("sex"));
            info.put("workLevel", WORK_LEVELS[Call.toInt(p.get("workLevel"), 1) - 1]);
            info.put("cuisine", call.catalogue().find("cuisines", "code", p.get("cuisineId")));
        }
        return Reply.ok().with("foodSport", info);
    }

    /** No body: the cuisines to choose from. */
    Object cuisines(Call call) {
        return Reply.ok().with("list", call.catalogue().list("cuisines"));
    }

    /** PersonInfoSaveBean {height, weight, age, sex, workLevel, cuisineId}. */
    Object saveProfile(Call call) {
        Account account = call.requireAccount();
        double height = call.decimal("height");
        double weight = call.decimal("weight");
        int age = call.integer("age");
        int sex = call.integer("sex");
        int workLevel = call.integer("workLevel");
        if (height < 50 || height > 250) {
            return Reply.failed("身高填写有误");
        }
        if (weight < 20 || weight > 300) {
            return Reply.failed("体重填写有误");
        }
        if (age < 1 || age > 120) {
            return Reply.failed("年龄填写有误");
        }
        if (sex != 1 && sex != 2) {
            return Reply.failed("请选择性别");
        }
        if (workLevel < 1 || workLevel > WORK_LEVELS.length) {
            return Reply.failed("请选择体力状态");
        }
        if (call.catalogue().find("cuisines", "code", call.integer("cuisineId")) == null) {
            return Reply.failed("请选择菜系");
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("height", (float) height);
        p.put("weight", (float) weight);
        p.put("age", age);
        p.put("sex", sex);
        p.put("workLevel", workLevel);
        p.put("cuisineId", call.integer("cuisineId"));
        account.profile.put(PROFILE, p);
        // An energy that picks another catalogue book drops the own copy and its swaps.
        if (account.profile.containsKey(OWN_BOOK) && book(call) != account.profile.get(OWN_BOOK)) {
            account.profile.remove(OWN_BOOK);
            account.profile.remove(OWN_BOOK_FROM);
        }
        // A new profile gives a new energy, so the bmi hint shows again.
        account.profile.remove(PROMPT);
        return Reply.ok("保存成功");
    }

    /**
     * PersonWorkStateBean {isSit, walk/medium/heavy WeeklyDay and DaysMinute}: the work intensity
     * from the weekly MET-minutes of walking (3.3), medium (4.0) and heavy (8.0) activity. The
     * walking days and minutes are kept in the account's profile (the treatment plan shows them).
     */
    Object workLevel(Call call) {
        int isSit = call.integer("isSit");
        if (isSit != 1 && isSit != 2) {
            return Reply.failed("必须选择是否处于静坐状态");
        }
        double met = 3.3 * days(call, "walkWeeklyDay") * call.integer("walkDaysMinute")
                + 4.0 * days(call, "mediumWeeklyDay") * call.integer("mediumDaysMinute")
                + 8.0 * days(call, "heavyWeeklyDay") * call.integer("heavyDaysMinute");
        if (isSit == 2 && met <= 0) {
            return Reply.failed("下面必须三选一");
        }
        int level;
        if (met >= 3000) {
            level = 4;
        } else if (met >= 600) {
            level = 3;
        } else {
            level = 2;
        }
        Account account = call.requireAccount();
        account.profile.put("walkWeeklyDay", days(call, "walkWeeklyDay"));
        account.profile.put("walkDaysMinute", call.integer("walkDaysMinute"));
        return Reply.ok().with("workLevelName", WORK_LEVELS[level - 1]);
    }

    private static int days(Call call, String field) {
        return Math.max(0, Math.min(7, call.integer(field)));
    }

    /** bmi, shape, standard body weight and daily energy of a profile. */
    static Map<String, Object> health(Map<String, Object> p) {
        double height = ((Number) p.get("height")).doubleValue();
        double weight = ((Number) p.get("weight")).doubleValue();
        double bmi = Math.round(weight / Math.pow(height / 100, 2) * 10) / 10.0;
        int shape = bmi < 18.5 ? 0 : bmi < 24 ? 1 : bmi < 28 ? 2 : 3;
        double sbw = height - 105;
        int level = Call.toInt(p.get("workLevel"), 2);
        Map<String, Object> h = new LinkedHashMap<String, Object>();
        h.put("bmi", (float) bmi);
        h.put("sbw", (float) sbw);
        h.put("energy", (float) (sbw * KCAL_PER_KG[level - 1][shape]));
        h.put("shape", new String[]{"消瘦", "正常", "超重", "肥胖"}[shape]);
        return h;
    }

    /** No body: the health index of the profile. */
    Object healthIndex(Call call) {
        Map<String, Object> p = profile(call.requireAccount());
        if (p == null) {
            return Reply.failed("请先完善个人信息");
        }
        return Reply.ok().with("health", health(p));
    }

    /** PromptBean {isPrompt}: 2 once the bmi hint was read. */
    Object prompt(Call call) {
        call.requireAccount().profile.put(PROMPT, call.integer("isPrompt"));
        return Reply.ok();
    }

    // ---- cookbooks ----

    /**
     * The catalogue's book nearest the daily energy, or the patient's own copy of it while the
     * energy still picks the book the copy was made from.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> book(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> books = call.catalogue().list("cookBooks");
        Map<String, Object> p = profile(account);
        double energy = p == null ? 0 : ((Number) health(p).get("energy")).doubleValue();
        Map<String, Object> best = null;
        double bestGap = Double.MAX_VALUE;
        for (Map<String, Object> b : books) {
            double gap = Math.abs(dayEnergy(b, 1) - energy);
            if (best == null || gap < bestGap) {
                best = b;
                bestGap = gap;
            }
        }
        Map<String, Object> own = (Map<String, Object>) account.profile.get(OWN_BOOK);
        if (own != null && best != null && String.valueOf(best.get("bookId"))
                .equals(String.valueOf(account.profile.get(OWN_BOOK_FROM)))) {
            return own;
        }
        return best;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> dishes(Map<String, Object> book) {
        Object d = book.get("dishes");
        return d instanceof List ? (List<Map<String, Object>>) d : new ArrayList<Map<String, Object>>();
    }

    /** The cookbook day of a week day 1..7; a book with fewer days repeats them. */
    static int bookDay(Map<String, Object> book, int week) {
        TreeSet<Integer> days = new TreeSet<Integer>();
        for (Map<String, Object> dish : dishes(book)) {
            days.add(Call.toInt(dish.get("week"), 1));
        }
        if (days.isEmpty() || days.contains(week)) {
            return week;
        }
        return new ArrayList<Integer>(days).get((Math.max(week, 1) - 1) % days.size());
    }

    static List<Map<String, Object>> dishesOf(Map<String, Object> book, int week, String meal) {
        int day = bookDay(book, week);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> dish : dishes(book)) {
            if (Call.toInt(dish.get("week"), 1) == day && meal.equals(dish.get("meal"))) {
                out.add(dish);
            }
        }
        return out;
    }

    static double dayEnergy(Map<String, Object> book, int week) {
        double sum = 0;
        for (String meal : MEALS) {
            for (Map<String, Object> dish : dishesOf(book, week, meal)) {
                sum += Call.toInt(dish.get("energy"), 0);
            }
        }
        return sum;
    }

    static Map<String, Object> findDish(Map<String, Object> book, int dishId) {
        for (Map<String, Object> dish : dishes(book)) {
            if (Call.toInt(dish.get("foodId"), -1) == dishId) {
                return dish;
            }
        }
        return null;
    }

    /**
     * HeathFoodBean {week}: the day's dishes of the patient's cookbook. isPrompt 0 asks for the
     * profile, 3 when shorter than 140 cm, 1 shows the health index until it was read, then 2.
     */
    Object weekRecipes(Call call) {
        Account account = call.requireAccount();
        int week = call.integer("week");
        if (week < 1 || week > 7) {
            return Reply.failed("日期有误");
        }
        Map<String, Object> book = book(call);
        Reply reply = Reply.ok();
        for (String meal : MEALS) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> dish : dishesOf(book, week, meal)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("foodId", dish.get("foodId"));
                item.put("name", dish.get("name"));
                item.put("week", week);
                item.put("dish_food", dish.get("dish_food"));
                items.add(item);
            }
            reply.with(meal, items);
        }
        Map<String, Object> cookBook = new LinkedHashMap<String, Object>();
        cookBook.put("bookId", book.get("bookId"));
        cookBook.put("bookName", book.get("bookName"));
        Map<String, Object> p = profile(account);
        int isPrompt;
        if (p == null) {
            isPrompt = 0;
        } else if (((Number) p.get("height")).doubleValue() < 140) {
            isPrompt = 3;
        } else {
            isPrompt = Call.toInt(account.profile.get(PROMPT), 1) == 2 ? 2 : 1;
        }
        return reply.with("cookBook", cookBook)
                .with("isOwn", book == account.profile.get(OWN_BOOK) ? 1 : 0)
                .with("isPrompt", isPrompt);
    }

    /** HealthFoodDetailBean {dishId, isOwn, newBookId}: the dish's energy, taboo and ingredients. */
    Object dishDetail(Call call) {
        Map<String, Object> book = book(call);
        Map<String, Object> dish = findDish(book, call.integer("dishId"));
        if (dish == null) {
            return Reply.failed("该菜品不存在");
        }
        Map<String, Object> bookDish = new LinkedHashMap<String, Object>();
        bookDish.put("energy", Call.toInt(dish.get("energy"), 0));
        bookDish.put("taboo", dish.get("taboo"));
        return Reply.ok().with("bookDish", bookDish).with("dishFood", ingredients(call, dish));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> ingredients(Call call, Map<String, Object> dish) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Object list = dish.get("dishFood");
        if (!(list instanceof List)) {
            return out;
        }
        int i = 0;
        for (Map<String, Object> part : (List<Map<String, Object>>) list) {
            Map<String, Object> food = call.catalogue().find("foods", "foodId", part.get("foodId"));
            if (food == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("dishFoodId", Call.toInt(dish.get("foodId"), 0) * 100 + i++);
            row.put("foodId", food.get("foodId"));
            row.put("foodType", food.get("foodType"));
            row.put("foodName", food.get("foodName"));
            row.put("foodUnit", food.get("foodUnit"));
            row.put("eatNum", ((Number) part.get("eatNum")).floatValue());
            row.put("taboo", food.get("taboo"));
            out.add(row);
        }
        return out;
    }

    // ---- meal records ----

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Monday 1 .. Sunday 7. */
    static int weekDay(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    /** The meal of the hour: 1 breakfast, 2 its snack, 3 lunch, 4 its snack, 5 dinner, 6 its snack. */
    static int mealOfHour(int hour) {
        return hour < 9 ? 1 : hour < 11 ? 2 : hour < 14 ? 3 : hour < 17 ? 4 : hour < 20 ? 5 : 6;
    }

    static Map<String, Object> record(Account account, String date, int mealTime) {
        for (Map<String, Object> r : account.records(RECORDS)) {
            if (date.equals(r.get("date")) && Call.toInt(r.get("mealTime"), 0) == mealTime) {
                return r;
            }
        }
        return null;
    }

    /** No body: today's three meals with their recipe dishes, snacks, foods, photos and note. */
    Object todayRecord(Call call) {
        Account account = call.requireAccount();
        Calendar now = Calendar.getInstance();
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("isCookbook", profile(account) == null ? 0 : 1);
        list.put("mealTime", mealOfHour(now.get(Calendar.HOUR_OF_DAY)));
        list.put("patientId", account.id);
        Map<String, Object> book = book(call);
        int week = weekDay(now);
        String[] keys = {"breakfast", "lunch", "dinner"};
        for (int i = 0; i < keys.length; i++) {
            list.put(keys[i], meal(call, account, book, week, today(), i * 2 + 1, keys[i]));
        }
        return Reply.ok().with("list", list);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> meal(Call call, Account account, Map<String, Object> book, int week,
            String date, int mealTime, String meal) {
        Map<String, Object> r = record(account, date, mealTime);
        List<Object> eaten = r == null ? new ArrayList<Object>() : (List<Object>) r.get("foodDiet");
        List<Object> extra = r == null ? new ArrayList<Object>() : (List<Object>) r.get("extraFood");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("dietId", r == null ? 0 : r.get("dietId"));
        m.put("note", r == null ? "" : r.get("note"));
        m.put("foodDiet", dietItems(book, week, meal, eaten));
        m.put("extraFood", dietItems(book, week, meal + "Snacks", extra));
        m.put("foodImg", r == null ? new ArrayList<Object>() : r.get("foodImg"));
        m.put("food", r == null ? new ArrayList<Object>() : r.get("food"));
        return m;
    }

    private static List<Map<String, Object>> dietItems(Map<String, Object> book, int week,
            String meal, List<Object> signed) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> dish : dishesOf(book, week, meal)) {
            String id = String.valueOf(dish.get("foodId"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("foodId", id);
            item.put("name", dish.get("name"));
            item.put("week", String.valueOf(week));
            item.put("date_type", meal);
            item.put("energy", String.valueOf(dish.get("energy")));
            item.put("taboo", String.valueOf(dish.get("taboo")));
            item.put("isSign", signed.contains(id) ? 1 : 2);
            item.put("dish_food", dish.get("dish_food"));
            out.add(item);
        }
        return out;
    }

    /**
     * SaveDietBean {mealTime, note, foodImg "id,id", foodDiet [dish ids], extraFood [dish ids],
     * food [{foodId, calorie, weight, foodName, ediblePart}]}: today's record of the meal, which
     * replaces an earlier one of the same meal.
     */
    Object saveMeal(Call call) {
        Account account = call.requireAccount();
        int mealTime = call.integer("mealTime");
        if (mealTime < 1 || mealTime > 6) {
            return Reply.failed("请选择用餐点");
        }
        List<Object> foodDiet = texts(call.list("foodDiet"));
        List<Object> extraFood = texts(call.list("extraFood"));
        List<Map<String, Object>> foods = new ArrayList<Map<String, Object>>();
        for (Object o : call.list("food")) {
            if (!(o instanceof Map)) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> f = (Map<String, Object>) o;
            Map<String, Object> known = call.catalogue().find("foods", "foodId", f.get("foodId"));
            double weight = f.get("weight") instanceof Number ? ((Number) f.get("weight")).doubleValue() : 0;
            if (known == null) {
                return Reply.failed("食物不存在");
            }
            if (weight <= 0) {
                return Reply.failed("请填写" + known.get("foodName") + "的摄入总重量");
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("foodId", known.get("foodId"));
            row.put("calorie", (float) (((Number) known.get("energy")).doubleValue() * weight / 100));
            row.put("weight", (float) weight);
            row.put("foodName", known.get("foodName"));
            row.put("ediblePart", known.get("ediblePart"));
            foods.add(row);
        }
        if (foodDiet.isEmpty() && extraFood.isEmpty() && foods.isEmpty()) {
            return Reply.failed("请添加食物");
        }
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        for (String id : call.str("foodImg", "").split(",")) {
            if (!id.trim().isEmpty()) {
                Map<String, Object> img = new LinkedHashMap<String, Object>();
                img.put("id", Call.toInt(id.trim(), 0));
                img.put("imageUrl", fileUrl(account, id.trim()));
                images.add(img);
            }
        }
        String date = today();
        Map<String, Object> r = record(account, date, mealTime);
        if (r == null) {
            r = new LinkedHashMap<String, Object>();
            r.put("dietId", call.store().nextId());
            r.put("date", date);
            r.put("mealTime", mealTime);
            account.records(RECORDS).add(r);
        }
        r.put("note", call.str("note", ""));
        r.put("foodDiet", foodDiet);
        r.put("extraFood", extraFood);
        r.put("food", foods);
        r.put("foodImg", images);
        r.put("time", System.currentTimeMillis());
        return Reply.ok("保存成功");
    }

    private static List<Object> texts(List<Object> in) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : in) {
            if (o != null) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** The address of an uploaded file of the account, "" when it is not known. */
    static String fileUrl(Account account, String fileId) {
        for (Map<String, Object> f : account.records(RecordApi.FILES)) {
            if (fileId.equals(String.valueOf(f.get("fileId")))) {
                return String.valueOf(f.get("filePath"));
            }
        }
        return "";
    }

    static final String[] MEAL_NAMES = {"早餐", "早加餐", "午餐", "午加餐", "晚餐", "晚加餐"};
    static final int PAGE_SIZE = 10;

    /** PageBean {page from 0}: the saved meals, newest first, ten a page. */
    @SuppressWarnings("unchecked")
    Object mealHistory(Call call) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(
                call.requireAccount().records(RECORDS));
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byDate = String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date")));
                return byDate != 0 ? byDate
                        : Call.toInt(b.get("mealTime"), 0) - Call.toInt(a.get("mealTime"), 0);
            }
        });
        int page = Math.max(0, call.integer("page"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Map<String, Object> r = rows.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("createTime", r.get("date"));
            item.put("mealTime", MEAL_NAMES[Call.toInt(r.get("mealTime"), 1) - 1]);
            List<Map<String, Object>> foods = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : (List<Map<String, Object>>) r.get("food")) {
                Map<String, Object> food = new LinkedHashMap<String, Object>();
                food.put("foodName", f.get("foodName"));
                food.put("weight", f.get("weight"));
                food.put("calorie", f.get("calorie"));
                foods.add(food);
            }
            item.put("food", foods);
            List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> img : (List<Map<String, Object>>) r.get("foodImg")) {
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("foodImg", img.get("imageUrl"));
                images.add(image);
            }
            item.put("foodImg", images);
            out.add(item);
        }
        return Reply.ok().with("list", out);
    }

    // ---- food bank and swaps ----

    /** FoodBean {foodId}: a food of the bank with its energy per 100 g and edible part. */
    Object foodDetail(Call call) {
        Map<String, Object> food = call.catalogue().find("foods", "foodId", call.integer("foodId"));
        if (food == null) {
            return Reply.failed("食物不存在");
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("foodId", food.get("foodId"));
        list.put("foodName", food.get("foodName"));
        list.put("energy", ((Number) food.get("energy")).floatValue());
        list.put("ediblePart", food.get("ediblePart"));
        return Reply.ok().with("list", list);
    }

    /** Grams of an amount of a food: its unit weight for a count ("个"), else the amount. */
    static double grams(Map<String, Object> food, double amount) {
        return "个".equals(food.get("foodUnit")) ? amount * ((Number) food.get("weight")).doubleValue() : amount;
    }

    static double kcal(Map<String, Object> food, double amount) {
        return ((Number) food.get("energy")).doubleValue() * grams(food, amount) / 100;
    }

    /** The amount of a food with the given energy (whole grams, or halves of a count). */
    static double amountFor(Map<String, Object> food, double kcal) {
        double g = kcal * 100 / ((Number) food.get("energy")).doubleValue();
        if ("个".equals(food.get("foodUnit"))) {
            return Math.max(0.5, Math.round(g / ((Number) food.get("weight")).doubleValue() * 2) / 2.0);
        }
        return Math.max(1, Math.round(g));
    }

    static String amountText(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /**
     * FoodChangeBean {dishId, dishFoodId, foodId, foodType, eatNum}: the foods of the same group
     * in amounts of the same energy.
     */
    Object swapChoices(Call call) {
        Map<String, Object> dish = findDish(book(call), call.integer("dishId"));
        Map<String, Object> food = call.catalogue().find("foods", "foodId", call.integer("foodId"));
        if (dish == null || food == null) {
            return Reply.failed("该食材不存在");
        }
        double energy = kcal(food, call.decimal("eatNum"));
        List<Map<String, Object>> choices = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> other : call.catalogue().list("foods")) {
            if (Call.toInt(other.get("foodType"), -1) != Call.toInt(food.get("foodType"), -2)
                    || other.get("foodId").equals(food.get("foodId"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("checkFoodId", other.get("foodId"));
            m.put("name", other.get("foodName"));
            m.put("eatNum", amountText(amountFor(other, energy)));
            m.put("taboo", other.get("taboo"));
            choices.add(m);
        }
        return Reply.ok().with("dishId", call.integer("dishId"))
                .with("dishFoodId", call.integer("dishFoodId"))
                .with("materialFood", choices);
    }

    /**
     * ChangeMaterialBean {bookId, dishID, dishFoodId, foodId, eatNum}: puts the food in place of
     * the dish's ingredient, in the patient's own copy of the cookbook (made on the first swap).
     */
    @SuppressWarnings("unchecked")
    Object swap(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> book = book(call);
        if (Call.toInt(book.get("bookId"), 0) != call.integer("bookId")) {
            return Reply.failed("食谱已更新，请刷新后重试");
        }
        int dishId = call.integer("dishID");
        int index = call.integer("dishFoodId") - dishId * 100;
        Map<String, Object> dish = findDish(book, dishId);
        Map<String, Object> food = call.catalogue().find("foods", "foodId", call.integer("foodId"));
        List<Map<String, Object>> parts = dish == null ? null : (List<Map<String, Object>>) dish.get("dishFood");
        if (food == null || parts == null || index < 0 || index >= parts.size()
                || call.decimal("eatNum") <= 0) {
            return Reply.failed("更换失败");
        }
        Map<String, Object> old = call.catalogue().find("foods", "foodId", parts.get(index).get("foodId"));
        if (old == null || Call.toInt(old.get("foodType"), -1) != Call.toInt(food.get("foodType"), -2)) {
            return Reply.failed("只能更换同类食材");
        }
        if (!account.profile.containsKey(OWN_BOOK)) {
            account.profile.put(OWN_BOOK_FROM, book.get("bookId"));
            book.put("bookId", 1000 + (int) call.store().nextId());
            account.profile.put(OWN_BOOK, book);
            dish = findDish(book, dishId);
            parts = (List<Map<String, Object>>) dish.get("dishFood");
        }
        Map<String, Object> part = new LinkedHashMap<String, Object>();
        part.put("foodId", food.get("foodId"));
        part.put("eatNum", call.decimal("eatNum"));
        parts.set(index, part);
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> p : parts) {
            Map<String, Object> f = call.catalogue().find("foods", "foodId", p.get("foodId"));
            if (f != null) {
                text.append(text.length() > 0 ? "、" : "").append(f.get("foodName"))
                        .append(amountText(((Number) p.get("eatNum")).doubleValue())).append(f.get("foodUnit"));
            }
        }
        dish.put("dish_food", text.toString());
        return Reply.ok("更换成功").with("newBookId", book.get("bookId")).with("newDishId", dishId)
                .with("isOwn", 1);
    }

    // ---- guidance articles, bookmarks, dance ----

    static final String READS = "guideReads";
    static final String COLLECTIONS = "collections";

    private static int reads(Account account, Object articleId) {
        int n = 0;
        for (Map<String, Object> r : account.records(READS)) {
            if (String.valueOf(articleId).equals(String.valueOf(r.get("articleId")))) {
                n++;
            }
        }
        return n;
    }

    /**
     * SportGuideRequestBean {typeId 1 diet / 2 sport, classes 1 classic / 2 newest, page from 0}:
     * ten articles a page, the newest first in the newest-recommended class.
     */
    Object guideList(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> match = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : call.catalogue().list("guideArticles")) {
            if (Call.toInt(a.get("typeId"), 0) == call.integer("typeId")
                    && Call.toInt(a.get("classes"), 0) == call.integer("classes")) {
                match.add(a);
            }
        }
        if (call.integer("classes") == 2) {
            java.util.Collections.reverse(match);
        }
        int page = Math.max(0, call.integer("page"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = page * PAGE_SIZE; i < match.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Map<String, Object> a = match.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("articleId", a.get("articleId"));
            item.put("title", a.get("title"));
            item.put("thumb", a.get("thumb"));
            item.put("createTime", a.get("createTime"));
            item.put("readNum", Call.toInt(a.get("readNum"), 0) + reads(account, a.get("articleId")));
            out.add(item);
        }
        return Reply.ok().with("list", out);
    }

    private static boolean collected(Account account, int articleId) {
        for (Map<String, Object> c : account.records(COLLECTIONS)) {
            if (Call.toInt(c.get("articleId"), 0) == articleId) {
                return true;
            }
        }
        return false;
    }

    /**
     * ArticleBean {articleId}: the article read aloud, whether it is bookmarked ("1" yes, "2"
     * no) and its neighbours of the same type (0 at either end). Counts a read.
     */
    Object guideArticle(Call call) {
        Account account = call.requireAccount();
        int id = call.integer("articleId");
        Map<String, Object> article = call.catalogue().find("guideArticles", "articleId", id);
        if (article == null) {
            return Reply.failed("文章不存在");
        }
        List<Map<String, Object>> same = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : call.catalogue().list("guideArticles")) {
            if (a.get("typeId").equals(article.get("typeId"))) {
                same.add(a);
            }
        }
        int at = 0;
        while (Call.toInt(same.get(at).get("articleId"), 0) != id) {
            at++;
        }
        Map<String, Object> read = new LinkedHashMap<String, Object>();
        read.put("articleId", id);
        read.put("time", System.currentTimeMillis());
        account.records(READS).add(read);
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("articleId", id);
        list.put("title", article.get("title"));
        list.put("text", article.get("text"));
        list.put("collection", collected(account, id) ? "1" : "2");
        list.put("prevPage", at > 0 ? same.get(at - 1).get("articleId") : 0);
        list.put("nextPage", at < same.size() - 1 ? same.get(at + 1).get("articleId") : 0);
        return Reply.ok().with("list", list);
    }

    /** The bookmarkable item of an id: a guidance article, else an article of another section. */
    private static Map<String, Object> collectable(Call call, int articleId) {
        Map<String, Object> a = call.catalogue().find("guideArticles", "articleId", articleId);
        if (a != null) {
            a.put("articleType", Call.toInt(a.get("typeId"), 1) == 1 ? "饮食指导" : "运动指导");
            a.put("articleClasses", a.get("typeId"));
            return a;
        }
        a = call.catalogue().find("articles", "articleId", articleId);
        if (a != null) {
            a.put("articleType", "文章");
            a.put("articleClasses", 5);
        }
        return a;
    }

    /** CollectRequestBean {articleId, status 1 bookmark / 2 remove}. */
    Object collect(Call call) {
        Account account = call.requireAccount();
        int id = call.integer("articleId");
        int status = call.integer("status");
        Map<String, Object> item = collectable(call, id);
        if (item == null) {
            return Reply.failed("文章不存在");
        }
        if (status != 1 && status != 2) {
            return Reply.failed("收藏状态有误");
        }
        java.util.Iterator<Map<String, Object>> it = account.records(COLLECTIONS).iterator();
        while (it.hasNext()) {
            if (Call.toInt(it.next().get("articleId"), 0) == id) {
                it.remove();
            }
        }
        if (status == 1) {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("articleId", id);
            c.put("collectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            account.records(COLLECTIONS).add(0, c);
        }
        return Reply.ok(status == 1 ? "收藏成功" : "取消收藏成功");
    }

    /** PageBean {page from 0}: the bookmarks, newest first. */
    Object collections(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> rows = account.records(COLLECTIONS);
        int page = Math.max(0, call.integer("page"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Map<String, Object> c = rows.get(i);
            Map<String, Object> a = collectable(call, Call.toInt(c.get("articleId"), 0));
            if (a == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("articleId", c.get("articleId"));
            item.put("title", a.get("title"));
            item.put("thumb", a.get("thumb"));
            item.put("articleType", a.get("articleType"));
            item.put("collectTime", c.get("collectTime"));
            item.put("articleClasses", a.get("articleClasses"));
            item.put("renderType", 1);
            out.add(item);
        }
        return Reply.ok().with("list", out);
    }

    /** No body: the healthy-dance videos. */
    Object dances(Call call) {
        return Reply.ok().with("list", call.catalogue().list("dances"));
    }
}
