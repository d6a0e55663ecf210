/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.secret.DES3D;

import fi.iki.elonen.NanoHTTPD;

import org.codehaus.jackson.map.ObjectMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Health records: blood-sugar readings with their rating and advice, the blood-sugar overview,
 * the other indicators (blood pressure, height and weight, blood lipids, HbA1c, urine albumin,
 * creatinine, lab-sheet photos) with list, chart, tips, edit and delete, and picture uploads.
 *
 * <p>Rows: account.records("bloodSugar") holds readings, records("dailyRecords") the other
 * indicators, records("files") the uploaded pictures {fileId, filePath, fileType, name}.
 */
public class RecordApi implements Api {

    static final String SUGAR = "bloodSugar";
    static final String DAILY = "dailyRecords";
    static final String FILES = "files";
    static final int PAGE_SIZE = 10;

    /** Time-slot codes of the reading types (T_BLOOD_SUGAR of the app), by MineBean field. */
    static final String[] MEAL_FIELDS = {"bBreakfast", "aBreakfast", "bLunch", "aLunch", "bDinner",
            "aDinner"};
    static final int FIRST_MEAL_ITEM = 2;

    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.fpgRecord, this::fpgRecord);
        backend.on(ServerCode.fpgRecordRecordInfo, this::overview);
        backend.on(ServerCode.record, this::record);
        backend.on(ServerCode.recordEdit, this::recordEdit);
        backend.on(ServerCode.recordDel, this::recordDel);
        backend.on(ServerCode.recordList, this::recordList);
        backend.on(ServerCode.recordList_Pic, this::pictureList);
        backend.on(ServerCode.DailyRecordChart, this::chart);
        backend.on(ServerCode.DailyRecordTips, this::tips);
        backend.onPath("api/upload/file", this::uploadFile);
        backend.onPath("api/upload/more-file", this::uploadFiles);
    }

    // ---- blood sugar ----

    /**
     * FpgRecord {recordResult, recordType 1 fasting / 2 time slot / 3 random, recordItem, measureType,
     * report, note, recordDate, isCheck, friendId, isFriend}. A second reading of the same day and
     * slot asks for confirmation (205) unless isCheck is 2, which replaces the first.
     */
    Object fpgRecord(Call call) {
        Account me = call.requireAccount();
        String problem = checkDate(call.str("recordDate"));
        if (problem != null) {
            return Reply.failed(problem);
        }
        int type = call.integer("recordType");
        int item = call.integer("recordItem");
        if (type < 1 || type > 3 || (type != 1 && item == 0)) {
            return Reply.failed("请选择血糖类型");
        }
        double value = call.decimal("recordResult");
        if (value < 1 || value > 33.3) {
            return Reply.failed("血糖值应在1-33.3mmol/L之间");
        }
        boolean forFriend = call.integer("isFriend") == 1;
        Account owner = me;
        if (forFriend) {
            owner = call.store().accountById(call.integer("friendId"));
            if (owner == null || !linked(me, owner)) {
                return Reply.failed("只能为已绑定的亲友记录血糖");
            }
        }
        if (type == 3) {
            item = item == 0 ? 1 : item;
        }
        List<Map<String, Object>> rows = owner.records(SUGAR);
        if (type != 3) {
            Map<String, Object> same = null;
            for (Map<String, Object> r : rows) {
                if (call.str("recordDate").equals(r.get("recordDate"))
                        && type == Call.toInt(r.get("recordType"), 0)
                        && (type == 1 || item == Call.toInt(r.get("recordItem"), 0))) {
                    same = r;
                }
            }
            if (same != null) {
                if (call.integer("isCheck") != 2) {
                    return Reply.status(205, "该时段已有一条" + same.get("recordResult")
                            + "mmol/L的记录，确定用新值替换吗？");
                }
                rows.remove(same);
            }
        }
        double rounded = Math.round(value * 10) / 10.0;
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("recordId", call.store().nextId());
        row.put("recordDate", call.str("recordDate"));
        row.put("recordType", type);
        row.put("recordItem", type == 1 ? 0 : item);
        row.put("recordResult", rounded);
        row.put("measureType", call.integer("measureType"));
        row.put("report", call.integer("report"));
        row.put("note", call.str("note", ""));
        row.put("recordBy", me.id);
        rows.add(row);

        double max = targetMax(type, item);
        int standard = rate(rounded, max);
        Map<String, Object> tip = call.catalogue().find("glucoseTips", "standard", standard);
        return Reply.ok("记录成功")
                .with("recordResult", String.valueOf(rounded))
                .with("standard", standard)
                .with("tipsTitle", tip == null ? "" : tip.get("title"))
                .with("tipsContent", tip == null ? "" : tip.get("content"))
                .with("isFriend", forFriend ? 1 : 0)
                .with("articleList", articles(call, tip == null ? null : tip.get("categoryId")));
    }

    /** Upper target of a reading: fasting and before breakfast 7.0, else 10.0 (as the record screen colours it). */
    static double targetMax(int type, int item) {
        if (type == 1 || (type == 2 && item == 2)) {
            return 7.0;
        }
        return 10.0;
    }

    /** 1 in target, 2 too low (below 3.9), 3 a little low, 4 a little high, 5 far too high. */
    static int rate(double value, double max) {
        if (value < 3.9) {
            return 2;
        }
        if (value < 4.4) {
            return 3;
        }
        if (value <= max) {
            return 1;
        }
        return value < 13.9 ? 4 : 5;
    }

    private static boolean linked(Account me, Account other) {
        for (Map<String, Object> p : me.records("patients")) {
            if (String.valueOf(other.id).equals(String.valueOf(p.get("patientId")))) {
                return true;
            }
        }
        for (Map<String, Object> f : me.records("friends")) {
            if (String.valueOf(other.id).equals(String.valueOf(f.get("friendId")))) {
                return true;
            }
        }
        return false;
    }

    /** Bean {dateTime 1 week / 2 month / 3 three months}: the latest day and the day series. */
    Object overview(Call call) {
        Account account = call.requireAccount();
        int days;
        switch (call.integer("dateTime", 1)) {
            case 2:
                days = 30;
                break;
            case 3:
                days = 90;
                break;
            default:
                days = 7;
        }
        String from = day(-(days - 1));
        String to = day(0);
        // Readings by day, the later one of a slot winning.
        TreeMap<String, Map<String, Object>> byDay = new TreeMap<String, Map<String, Object>>();
        for (Map<String, Object> r : account.records(SUGAR)) {
            String date = String.valueOf(r.get("recordDate"));
            Map<String, Object> d = byDay.get(date);
            if (d == null) {
                d = new LinkedHashMap<String, Object>();
                d.put("recordDate", date);
                byDay.put(date, d);
            }
            int type = Call.toInt(r.get("recordType"), 0);
            int item = Call.toInt(r.get("recordItem"), 0);
            if (type == 1) {
                d.put("fpg", r.get("recordResult"));
            } else if (type == 2 && item >= FIRST_MEAL_ITEM && item < FIRST_MEAL_ITEM + MEAL_FIELDS.length) {
                d.put(MEAL_FIELDS[item - FIRST_MEAL_ITEM], r.get("recordResult"));
            }
        }
        List<Map<String, Object>> fpgData = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> breakfast = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : byDay.subMap(from, true, to, true).values()) {
            if (d.containsKey("fpg")) {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("recordDate", d.get("recordDate"));
                f.put("fpg", d.get("fpg"));
                fpgData.add(f);
            }
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            boolean any = false;
            b.put("recordDate", d.get("recordDate"));
            for (String field : MEAL_FIELDS) {
                any |= d.containsKey(field);
                b.put(field, d.containsKey(field) ? d.get(field) : 0);
            }
            if (any) {
                breakfast.add(b);
            }
        }
        Map<String, Object> recent = null;
        if (!byDay.isEmpty()) {
            Map<String, Object> last = byDay.lastEntry().getValue();
            Map<String, Object> targets = call.catalogue().object("glucoseTargets");
            recent = new LinkedHashMap<String, Object>();
            recent.put("recordDate", last.get("recordDate"));
            recent.put("fpg", last.containsKey("fpg") ? last.get("fpg") : 0);
            recent.put("aBreakfast", last.containsKey("aBreakfast") ? last.get("aBreakfast") : 0);
            recent.put("targetFpgMin", targets.get("fpgMin"));
            recent.put("targetFpgMax", targets.get("fpgMax"));
            recent.put("targetPpgMin", targets.get("ppgMin"));
            recent.put("targetPpgMax", targets.get("ppgMax"));
        }
        return Reply.ok().with("recent", recent).with("fpgData", fpgData).with("breakfast", breakfast);
    }

    // ---- other indicators ----

    /**
     * MoreBean by recordType: 1 sbp/dbp, 2 height/weight (bmi worked out here), 3 tcho/tg/hdl/ldl,
     * 4 hba1c, 5 aib, 6 scr (needs the patient's sex: 202 asks for it), 7 reportName and reportStr
     * (ids of uploaded pictures). Replies the new recordId.
     */
    Object record(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        Object refused = fill(call, account, row, call.integer("recordType"));
        if (refused != null) {
            return refused;
        }
        long id = call.store().nextId();
        row.put("recordId", id);
        account.records(DAILY).add(0, row);
        return Reply.ok("记录成功").with("recordId", id);
    }

    /** MoreBean with recordId: rewrites that record (its type stays). */
    Object recordEdit(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> old = find(account.records(DAILY), call.integer("recordId"));
        if (old == null) {
            return Reply.failed("记录不存在或已删除");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        Object refused = fill(call, account, row, Call.toInt(old.get("recordType"), 0));
        if (refused != null) {
            return refused;
        }
        row.put("recordId", old.get("recordId"));
        old.clear();
        old.putAll(row);
        return Reply.ok("修改成功");
    }

    /** HistoryBean {recordId}. */
    Object recordDel(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> row = find(account.records(DAILY), call.integer("recordId"));
        if (row == null) {
            return Reply.failed("记录不存在或已删除");
        }
        account.records(DAILY).remove(row);
        return Reply.ok("删除成功");
    }

    /** HistoryBean {recordType, page from 0}: History rows, newest first, ten a page. */
    Object recordList(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> rows = ofType(account, call.integer("recordType"));
        int from = Math.max(0, call.integer("page")) * PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            list.add(history(account, rows.get(i)));
        }
        return Reply.ok().with("list", list);
    }

    /** HistoryBean {recordType 7, page}: the lab sheets with their pictures. */
    Object pictureList(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> rows = ofType(account, 7);
        int from = Math.max(0, call.integer("page")) * PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            Map<String, Object> r = rows.get(i);
            List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
            for (String fileId : String.valueOf(r.get("reportStr")).split(",")) {
                Map<String, Object> img = new LinkedHashMap<String, Object>();
                img.put("imgUrl", fileUrl(account, fileId.trim()));
                images.add(img);
            }
            Map<String, Object> sheet = new LinkedHashMap<String, Object>();
            sheet.put("reportName", r.get("reportName"));
            sheet.put("recordDate", r.get("recordDate"));
            sheet.put("note", r.get("note"));
            sheet.put("imgUrl", images);
            list.add(sheet);
        }
        return Reply.ok().with("list", list);
    }

    /** HistoryBean {recordType}: the latest 30 records of the type, newest first, for the curve. */
    Object chart(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> rows = ofType(account, call.integer("recordType"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < rows.size() && i < 30; i++) {
            list.add(history(account, rows.get(i)));
        }
        return Reply.ok().with("list", list);
    }

    /** {recordId}: the rating of that record (tipsCode), its advice and articles. */
    Object tips(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> row = find(account.records(DAILY), call.integer("recordId"));
        if (row == null) {
            return Reply.failed("记录不存在或已删除");
        }
        int type = Call.toInt(row.get("recordType"), 0);
        int code = tipsCode(account, row);
        Map<String, Object> tip = null;
        for (Map<String, Object> t : call.catalogue().list("indicatorTips")) {
            if (Call.toInt(t.get("recordType"), 0) == type && Call.toInt(t.get("tipsCode"), 0) == code) {
                tip = t;
            }
        }
        return Reply.ok().with("recordType", type).with("tipsCode", code)
                .with("tipsTitle", tip == null ? "" : tip.get("title"))
                .with("tipsContent", tip == null ? "" : tip.get("content"))
                .with("articleList", articles(call, tip == null ? null : tip.get("categoryId")));
    }

    /**
     * The rating of an indicator as the result screen reads it. 1 blood pressure: 1 low, 2 normal,
     * 3 high; 2 BMI: 1 thin, 2 normal, 3 overweight, 4 obese; 3-6: 1 normal, 2 out of range.
     */
    static int tipsCode(Account account, Map<String, Object> r) {
        switch (Call.toInt(r.get("recordType"), 0)) {
            case 1:
                int sbp = Call.toInt(r.get("sbp"), 0);
                int dbp = Call.toInt(r.get("dbp"), 0);
                if (sbp >= 140 || dbp >= 90) {
                    return 3;
                }
                return sbp < 90 || dbp < 60 ? 1 : 2;
            case 2:
                double bmi = num(r.get("bmi"));
                return bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : 4;
            case 3:
                return num(r.get("tcho")) < 5.2 && num(r.get("tg")) < 1.7 && num(r.get("hdl")) >= 1.0
                        && num(r.get("ldl")) < 3.4 ? 1 : 2;
            case 4:
                return num(r.get("hba1c")) < 7.0 ? 1 : 2;
            case 5:
                return num(r.get("aib")) < 30 ? 1 : 2;
            case 6:
                double scr = num(r.get("scr"));
                boolean female = account.sex == 2;
                return scr >= (female ? 44 : 53) && scr <= (female ? 97 : 106) ? 1 : 2;
            default:
                return 0;
        }
    }

    /** The good code of each type (see tipsCode). */
    static boolean normal(Account account, Map<String, Object> r) {
        int type = Call.toInt(r.get("recordType"), 0);
        int code = tipsCode(account, r);
        return type == 1 || type == 2 ? code == 2 : code == 1;
    }

    /** Checks the request and copies its fields for the type into row; a refusal, else null. */
    private Object fill(Call call, Account account, Map<String, Object> row, int type) {
        String problem = checkDate(call.str("recordDate"));
        if (problem != null) {
            return Reply.failed(problem);
        }
        row.put("recordType", type);
        row.put("recordDate", call.str("recordDate"));
        row.put("note", call.str("note", ""));
        row.put("report", call.integer("report"));
        switch (type) {
            case 1:
                int sbp = call.integer("sbp");
                int dbp = call.integer("dbp");
                if (sbp <= 0 || dbp <= 0) {
                    return Reply.failed("请填写血压");
                }
                if (sbp < dbp) {
                    return Reply.failed("收缩压不能低于舒张压");
                }
                row.put("sbp", sbp);
                row.put("dbp", dbp);
                break;
            case 2:
                int height = call.integer("height");
                int weight = call.integer("weight");
                if (height <= 0 || weight <= 0) {
                    return Reply.failed("请填写身高体重");
                }
                row.put("height", height);
                row.put("weight", weight);
                row.put("bmi", Math.round(weight / (height * height / 10000.0) * 10) / 10.0);
                break;
            case 3:
                for (String field : new String[]{"tcho", "tg", "hdl", "ldl"}) {
                    if (call.decimal(field) <= 0) {
                        return Reply.failed("请填写完整的血脂数据");
                    }
                    row.put(field, call.decimal(field));
                }
                break;
            case 4:
            case 5:
                String field = type == 4 ? "hba1c" : "aib";
                if (call.decimal(field) <= 0) {
                    return Reply.failed(type == 4 ? "请填写糖化血红蛋白" : "请填写尿白蛋白");
                }
                row.put(field, call.decimal(field));
                break;
            case 6:
                if (call.decimal("scr") <= 0) {
                    return Reply.failed("请填写血清肌酐");
                }
                int sex = call.integer("patientSex");
                if (sex == 1 || sex == 2) {
                    account.sex = sex;
                } else if (account.sex != 1 && account.sex != 2) {
                    return Reply.status(202, "请先选择性别");
                }
                row.put("scr", call.decimal("scr"));
                break;
            case 7:
                String name = call.str("reportName", "");
                if (name.isEmpty()) {
                    return Reply.failed("请填写检查单,化验单名称");
                }
                String ids = call.str("reportStr", "");
                if (ids.isEmpty()) {
                    return Reply.failed("请上传照片");
                }
                for (String fileId : ids.split(",")) {
                    if (fileUrl(account, fileId.trim()).isEmpty()) {
                        return Reply.failed("图片不存在，请重新上传");
                    }
                }
                row.put("reportName", name);
                row.put("reportStr", ids);
                break;
            default:
                return Reply.failed("未知的记录类型");
        }
        return null;
    }

    /** A record as History. */
    private static Map<String, Object> history(Account account, Map<String, Object> r) {
        Map<String, Object> h = new LinkedHashMap<String, Object>(r);
        h.remove("recordType");
        h.remove("reportStr");
        h.put("standard", normal(account, r) ? 1 : 0);
        String report = String.valueOf(r.get("report"));
        h.put("imgUrl", "0".equals(report) ? "" : fileUrl(account, report));
        return h;
    }

    /** The account's records of a type, newest date first (the later entry first on a day). */
    private static List<Map<String, Object>> ofType(Account account, int type) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : account.records(DAILY)) {
            if (Call.toInt(r.get("recordType"), 0) == type) {
                rows.add(r);
            }
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byDate = String.valueOf(b.get("recordDate")).compareTo(String.valueOf(a.get("recordDate")));
                if (byDate != 0) {
                    return byDate;
                }
                return Long.compare(((Number) b.get("recordId")).longValue(),
                        ((Number) a.get("recordId")).longValue());
            }
        });
        return rows;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, long recordId) {
        for (Map<String, Object> r : rows) {
            if (((Number) r.get("recordId")).longValue() == recordId) {
                return r;
            }
        }
        return null;
    }

    /** FpgArticleBean entries of the catalogue's articles of a category (all when none). */
    private static List<Map<String, Object>> articles(Call call, Object categoryId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : call.catalogue().list("articles")) {
            if (categoryId == null || String.valueOf(categoryId).equals(String.valueOf(a.get("categoryId")))) {
                Map<String, Object> bean = new LinkedHashMap<String, Object>();
                bean.put("articleId", a.get("articleId"));
                bean.put("title", a.get("title"));
                bean.put("renderType", 0);
                list.add(bean);
            }
        }
        return list;
    }

    /** null for a yyyy-MM-dd date not after today, else the message to show. */
    static String checkDate(String date) {
        if (date == null || date.isEmpty()) {
            return "请填写日期";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setLenient(false);
        try {
            f.parse(date);
        } catch (ParseException e) {
            return "日期格式错误";
        }
        return date.compareTo(day(0)) > 0 ? "记录日期不能晚于今天" : null;
    }

    /** Today plus offset days, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- uploads ----

    /** The address of an uploaded picture of the account, "" when there is none. */
    static String fileUrl(Account account, String fileId) {
        for (Map<String, Object> f : account.records(FILES)) {
            if (String.valueOf(f.get("fileId")).equals(fileId)) {
                return String.valueOf(f.get("filePath"));
            }
        }
        return "";
    }

    /**
     * Multipart {fileType, patientId, file}: keeps the picture for the patient and answers
     * PictureResponse {filePath, fileId}. The reply's data is encrypted but not zipped.
     */
    String uploadFile(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception {
        Account account = uploader(session, backend);
        List<String> names = fileNames(session);
        if (account == null || names.isEmpty()) {
            return uploadReply(Reply.failed(account == null ? "用户不存在" : "没有收到图片"));
        }
        Map<String, Object> file = keep(backend, account, names.get(0),
                Call.toInt(first(session, "fileType"), 0));
        return uploadReply(Reply.ok("上传成功").with("filePath", file.get("filePath"))
                .with("fileId", file.get("fileId")));
    }

    /** Multipart {patientId, file, file ...}: PictureListResponse {list of {fileId, filePath}}. */
    String uploadFiles(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception {
        Account account = uploader(session, backend);
        List<String> names = fileNames(session);
        if (account == null || names.isEmpty()) {
            return uploadReply(Reply.failed(account == null ? "用户不存在" : "没有收到图片"));
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String name : names) {
            Map<String, Object> file = keep(backend, account, name, 6);
            Map<String, Object> bean = new LinkedHashMap<String, Object>();
            bean.put("fileId", file.get("fileId"));
            bean.put("filePath", file.get("filePath"));
            list.add(bean);
        }
        return uploadReply(Reply.ok("上传成功").with("list", list));
    }

    private static Account uploader(NanoHTTPD.IHTTPSession session, Backend backend) {
        return backend.store().accountById(Call.toInt(first(session, "patientId"), 0));
    }

    /** The file name of each file part, in order: NanoHTTPD names them file, file1, file2 ... */
    private static List<String> fileNames(NanoHTTPD.IHTTPSession session) {
        List<String> names = new ArrayList<String>();
        for (String part = "file"; session.getParameters().containsKey(part); part = "file" + names.size()) {
            names.addAll(session.getParameters().get(part));
        }
        return names;
    }

    private static String first(NanoHTTPD.IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        return values == null || values.isEmpty() ? null : values.get(0).trim();
    }

    private static Map<String, Object> keep(Backend backend, Account account, String name, int fileType) {
        long id = backend.store().nextId();
        Map<String, Object> file = new LinkedHashMap<String, Object>();
        file.put("fileId", String.valueOf(id));
        file.put("filePath", backend.baseUrl() + "files/" + id + "/" + name);
        file.put("fileType", fileType);
        file.put("name", name);
        account.records(FILES).add(file);
        return file;
    }

    private String uploadReply(Reply reply) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", 1);
        out.put("message", "");
        out.put("data", DES3D.encrypt(mapper.writeValueAsString(reply), AuthorizationManager.defaultKey));
        return mapper.writeValueAsString(out);
    }
}
