/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import com.android.pub.business.ServerCode;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Patient education: first-day education courses, lectures (columns, videos, lecturers, praise
 * and bookmarks), complication articles and risk questionnaires.
 */
public class EduApi implements Api {

    static final int PAGE_SIZE = 10;

    /** Per-account rows: lecture videos praised, bookmarked and watched; articles read; risk answers. */
    static final String PRAISES = "lecturePraises";
    static final String LECTURE_COLLECTIONS = "lectureCollections";
    static final String VIEWS = "lectureViews";
    static final String ARTICLE_READS = "microReads";
    static final String RISK_ANSWERS = "riskAnswers";
    static final String FOLLOWS = "microAttentions";

    /** The url the questionnaire page (tests.html) sends its answers to. */
    public static final String RISK_ANSWER_PATH = "api/risk/answer";

    @Override
    public void register(Backend backend) {
        backend.on(ServerCode.EducationList, this::educationList);
        backend.on(ServerCode.EducationInfo, this::educationInfo);
        backend.on(ServerCode.ColumnList, this::columns);
        backend.on(ServerCode.ColumnListVideo, this::columnVideos);
        backend.on(ServerCode.CoursewareDetails, this::videoDetails);
        backend.on(ServerCode.LectureVideoPraise, this::praise);
        backend.on(ServerCode.LectureVideoCollection, this::collectVideo);
        backend.on(ServerCode.LectureDoctorInfo, this::lecturer);
        backend.on(ServerCode.LecturePopularLecturer, this::popularLecturers);
        backend.on(ServerCode.MicroList, this::articles);
        backend.on(ServerCode.MicroCategories, this::topicCategories);
        backend.on(ServerCode.MicroCategoryTags, this::topicTags);
        backend.on(ServerCode.MicroAttention, this::follow);
        backend.on(ServerCode.MicroInfo, this::article);
        backend.on(ServerCode.ApiRiskList, this::riskTests);
        backend.onPath(RISK_ANSWER_PATH, this::answerRisk);
    }

    // ---- first-day education ----

    /** EduBean {page from 0}: ten courses a page. */
    Object educationList(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : page(call.catalogue().list("eduCourses"), call.integer("page"))) {
            out.add(pick(c, "eduId", "textId", "title", "note", "thumb", "isVideo"));
        }
        return Reply.ok().with("eduData", out);
    }

    /** EduBean {eduId}: the course's videos (banner), picture-and-text pages and its test. */
    Object educationInfo(Call call) {
        int eduId = call.integer("eduId");
        Map<String, Object> material = call.catalogue().find("eduMaterials", "eduId", eduId);
        if (material == null) {
            return Reply.failed("该课程不存在");
        }
        Map<String, Object> course = call.catalogue().find("eduCourses", "eduId", eduId);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("eduId", eduId);
        info.put("banner", material.get("banner"));
        info.put("imageText", material.get("imageText"));
        info.put("examId", Call.toInt(course == null ? material.get("examId") : course.get("examId"), 0));
        info.put("isImage", 0);
        return Reply.ok().with("eduInfo", info);
    }

    // ---- lectures ----

    /** No body: the columns, and the first page of the first column's videos. */
    Object columns(Call call) {
        List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : call.catalogue().list("lectureCategories")) {
            Map<String, Object> item = pick(c, "typeId", "name");
            item.put("type", 0);
            categories.add(item);
        }
        List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
        if (!categories.isEmpty()) {
            videos = videoPage(call, 1, Call.toInt(categories.get(0).get("typeId"), 0), 0);
        }
        return Reply.ok().with("categories", categories).with("videos", videos);
    }

    /**
     * LectureVideoRequestBean {page, type, typeId}: type 1 the videos of column typeId, 2 those of
     * lecturer typeId, 3 the most praised of all.
     */
    Object columnVideos(Call call) {
        int type = call.integer("type");
        if (type < 1 || type > 3) {
            return Reply.failed("视频类型有误");
        }
        return Reply.ok().with("videos",
                videoPage(call, type, call.integer("typeId"), call.integer("page")));
    }

    private List<Map<String, Object>> videoPage(Call call, int type, int typeId, int page) {
        List<Map<String, Object>> match = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : call.catalogue().list("lectureVideos")) {
            if (type == 3
                    || type == 1 && Call.toInt(v.get("typeId"), 0) == typeId
                    || type == 2 && Call.toInt(v.get("lecturerId"), 0) == typeId) {
                v.put("praiseCount", praiseCount(call.store(), v));
                v.put("viewCount", viewCount(call.store(), v));
                match.add(v);
            }
        }
        if (type == 3) {
            Collections.sort(match, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Call.toInt(b.get("praiseCount"), 0) - Call.toInt(a.get("praiseCount"), 0);
                }
            });
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : page(match, page)) {
            out.add(pick(v, "videoId", "videoTitle", "lecturerName", "praiseCount", "viewCount", "thumb"));
        }
        return out;
    }

    /** CoursewareDetailsRequestBean {videoId}: the video, its lecturer and the user's marks. Counts a view. */
    Object videoDetails(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> video = video(call);
        if (video == null) {
            return Reply.failed("该课程不存在");
        }
        Map<String, Object> view = new LinkedHashMap<String, Object>();
        view.put("videoId", video.get("videoId"));
        view.put("time", System.currentTimeMillis());
        account.records(VIEWS).add(view);
        Map<String, Object> info = pick(video, "videoTitle", "videoIntro", "videoUrl", "thumb", "createTime");
        info.put("viewCount", String.valueOf(viewCount(call.store(), video)));
        return Reply.ok()
                .with("videoInfo", info)
                .with("collectStatus", marked(account, LECTURE_COLLECTIONS, video) ? 1 : 0)
                .with("praiseStatus", marked(account, PRAISES, video) ? 1 : 0)
                .with("lecturerInfo", lecturerInfo(call, Call.toInt(video.get("lecturerId"), 0)));
    }

    /** CoursewareDetailsRequestBean {videoId}: praises the video once. */
    Object praise(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> video = video(call);
        if (video == null) {
            return Reply.failed("该课程不存在");
        }
        if (marked(account, PRAISES, video)) {
            return Reply.failed("您已经点过赞了");
        }
        account.records(PRAISES).add(mark(video));
        return Reply.ok("点赞成功");
    }

    /** CoursewareDetailsRequestBean {videoId, status 1 bookmark / 2 remove}. */
    Object collectVideo(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> video = video(call);
        if (video == null) {
            return Reply.failed("该课程不存在");
        }
        int status = call.integer("status");
        if (status != 1 && status != 2) {
            return Reply.failed("收藏状态有误");
        }
        unmark(account, LECTURE_COLLECTIONS, video);
        if (status == 1) {
            account.records(LECTURE_COLLECTIONS).add(mark(video));
        }
        return Reply.ok(status == 1 ? "收藏成功" : "取消收藏成功");
    }

    /** CoursewareDetailsRequestBean {lecturerId}: the lecturer and the first page of their videos. */
    Object lecturer(Call call) {
        int id = call.integer("lecturerId");
        if (call.catalogue().find("lecturers", "lecturerId", id) == null) {
            return Reply.failed("讲师不存在");
        }
        return Reply.ok().with("lecturerInfo", lecturerInfo(call, id)).with("videos", videoPage(call, 2, id, 0));
    }

    /** No body: the lecturers, the most praised first. */
    Object popularLecturers(Call call) {
        final Map<Object, Integer> praises = new HashMap<Object, Integer>();
        for (Map<String, Object> v : call.catalogue().list("lectureVideos")) {
            Object id = String.valueOf(v.get("lecturerId"));
            Integer sum = praises.get(id);
            praises.put(id, (sum == null ? 0 : sum) + praiseCount(call.store(), v));
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : call.catalogue().list("lecturers")) {
            out.add(lecturerInfo(call, Call.toInt(l.get("lecturerId"), 0)));
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return count(praises, b) - count(praises, a);
            }
        });
        return Reply.ok().with("lecturers", out);
    }

    private static int count(Map<Object, Integer> praises, Map<String, Object> lecturer) {
        Integer n = praises.get(String.valueOf(lecturer.get("lecturerId")));
        return n == null ? 0 : n;
    }

    private static Map<String, Object> video(Call call) {
        return call.catalogue().find("lectureVideos", "videoId", call.integer("videoId"));
    }

    private static Map<String, Object> lecturerInfo(Call call, int id) {
        Map<String, Object> l = call.catalogue().find("lecturers", "lecturerId", id);
        if (l == null) {
            l = new LinkedHashMap<String, Object>();
            l.put("lecturerId", id);
        }
        return pick(l, "lecturerId", "lecturerName", "lecturerAvatar", "lecturerIntro", "jobTitle",
                "hospitalName", "department");
    }

    /** The catalogue's count plus the praises kept for every account. */
    private static int praiseCount(Store store, Map<String, Object> video) {
        int n = Call.toInt(video.get("praiseCount"), 0);
        for (Account a : store.accounts()) {
            n += marked(a, PRAISES, video) ? 1 : 0;
        }
        return n;
    }

    private static int viewCount(Store store, Map<String, Object> video) {
        int n = Call.toInt(video.get("viewCount"), 0);
        for (Account a : store.accounts()) {
            for (Map<String, Object> v : a.records(VIEWS)) {
                n += same(v, video, "videoId") ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean marked(Account account, String kind, Map<String, Object> video) {
        for (Map<String, Object> m : account.records(kind)) {
            if (same(m, video, "videoId")) {
                return true;
            }
        }
        return false;
    }

    private static void unmark(Account account, String kind, Map<String, Object> video) {
        java.util.Iterator<Map<String, Object>> it = account.records(kind).iterator();
        while (it.hasNext()) {
            if (same(it.next(), video, "videoId")) {
                it.remove();
            }
        }
    }

    private static Map<String, Object> mark(Map<String, Object> video) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("videoId", video.get("videoId"));
        m.put("time", System.currentTimeMillis());
        return m;
    }

    // ---- complication articles ----

    /** DiseaseListRequestBean {typeId, page}: ten articles of that category a page, read ones marked. */
    Object articles(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> match = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : call.catalogue().list("articles")) {
            if (Call.toInt(a.get("categoryId"), 0) == call.integer("typeId")) {
                match.add(a);
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : page(match, call.integer("page"))) {
            Map<String, Object> item = pick(a, "articleId", "title", "thumb", "createTime");
            item.put("renderType", Call.toInt(a.get("renderType"), 1));
            item.put("grade", a.get("grade") == null ? 0 : a.get("grade"));
            item.put("readNum", Call.toInt(a.get("readNum"), 0) + reads(call.store(), a.get("articleId")));
            item.put("isRead", read(account, a.get("articleId")) ? 1 : 0);
            out.add(item);
        }
        return Reply.ok().with("list", out);
    }

    static int reads(Store store, Object articleId) {
        int n = 0;
        for (Account a : store.accounts()) {
            for (Map<String, Object> r : a.records(ARTICLE_READS)) {
                n += String.valueOf(articleId).equals(String.valueOf(r.get("articleId"))) ? 1 : 0;
            }
        }
        return n;
    }

    static boolean read(Account account, Object articleId) {
        for (Map<String, Object> r : account.records(ARTICLE_READS)) {
            if (String.valueOf(articleId).equals(String.valueOf(r.get("articleId")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * TopicDetailRequestedBean {articleId}: the article's text to read aloud and whether it is
     * bookmarked (1 yes, 2 no; bookmarks are kept by collectionAdd). Counts a read.
     */
    Object article(Call call) {
        Account account = call.requireAccount();
        int id = call.integer("articleId");
        Map<String, Object> a = call.catalogue().find("articles", "articleId", id);
        if (a == null) {
            return Reply.failed("文章不存在");
        }
        Map<String, Object> read = new LinkedHashMap<String, Object>();
        read.put("articleId", id);
        read.put("time", System.currentTimeMillis());
        account.records(ARTICLE_READS).add(read);
        boolean collected = false;
        for (Map<String, Object> c : account.records(DietApi.COLLECTIONS)) {
            collected |= Call.toInt(c.get("articleId"), 0) == id;
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("text", a.get("text"));
        info.put("collection", collected ? 1 : 2);
        return Reply.ok().with("infoArr", info).with("articleTag", new ArrayList<Object>());
    }

    // ---- micro-topic tags ----

    /** No body: the topic categories. */
    Object topicCategories(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : call.catalogue().list("microCategories")) {
            out.add(pick(c, "typeId", "name", "checkedIcon", "uncheckedIcon"));
        }
        return Reply.ok().with("list", out);
    }

    /** TopicLabelRequestBean {typeId, page}: the category's tags, ten a page, with follow counts. */
    Object topicTags(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> match = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : call.catalogue().list("microTags")) {
            if (Call.toInt(t.get("typeId"), 0) == call.integer("typeId")) {
                match.add(t);
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : page(match, call.integer("page"))) {
            Map<String, Object> item = pick(t, "tagId", "typeId", "name");
            item.put("attentionNum", followers(call.store(), t));
            item.put("attentionStatus", follows(account, t.get("tagId")) ? 1 : 2);
            out.add(item);
        }
        return Reply.ok().with("list", out);
    }

    /** AttentionRequestBean {typeId, tagId, status 1 follow / 2 unfollow}: the tag's new count and state. */
    Object follow(Call call) {
        Account account = call.requireAccount();
        Map<String, Object> tag = call.catalogue().find("microTags", "tagId", call.integer("tagId"));
        if (tag == null) {
            return Reply.failed("该话题不存在");
        }
        int status = call.integer("status");
        if (status != 1 && status != 2) {
            return Reply.failed("关注状态有误");
        }
        java.util.Iterator<Map<String, Object>> it = account.records(FOLLOWS).iterator();
        while (it.hasNext()) {
            if (String.valueOf(tag.get("tagId")).equals(String.valueOf(it.next().get("tagId")))) {
                it.remove();
            }
        }
        if (status == 1) {
            Map<String, Object> f = new LinkedHashMap<String, Object>();
            f.put("tagId", tag.get("tagId"));
            f.put("typeId", tag.get("typeId"));
            f.put("time", System.currentTimeMillis());
            account.records(FOLLOWS).add(f);
        }
        return Reply.ok(status == 1 ? "关注成功" : "已取消关注")
                .with("attentionNum", followers(call.store(), tag))
                .with("currentStatus", status);
    }

    private static boolean follows(Account account, Object tagId) {
        for (Map<String, Object> f : account.records(FOLLOWS)) {
            if (String.valueOf(tagId).equals(String.valueOf(f.get("tagId")))) {
                return true;
            }
        }
        return false;
    }

    private static int followers(Store store, Map<String, Object> tag) {
        int n = Call.toInt(tag.get("attentionNum"), 0);
        for (Account a : store.accounts()) {
            n += follows(a, tag.get("tagId")) ? 1 : 0;
        }
        return n;
    }

    // ---- risk questionnaires ----

    /** RiskBean {type, page from 0}: the questionnaires, with how many took each and the user's last result. */
    Object riskTests(Call call) {
        Account account = call.requireAccount();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : call.catalogue().list("riskTests")) {
            Map<String, Object> item = pick(t, "answerId", "name", "image");
            String answerId = String.valueOf(t.get("answerId"));
            int joined = 0;
            for (Account a : call.store().accounts()) {
                joined += lastAnswer(a, answerId) != null ? 1 : 0;
            }
            Map<String, Object> mine = lastAnswer(account, answerId);
            item.put("joinCount", String.valueOf(Call.toInt(t.get("joinCount"), 0) + joined));
            item.put("questionsCount", String.valueOf(((List<?>) t.get("questions")).size()));
            item.put("isAnswer", mine == null ? 0 : 1);
            item.put("prompt", mine == null ? t.get("prompt") : mine.get("level"));
            out.add(item);
        }
        return Reply.ok().with("list", page(out, call.integer("page")));
    }

    static Map<String, Object> lastAnswer(Account account, String answerId) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : account.records(RISK_ANSWERS)) {
            if (answerId.equals(String.valueOf(r.get("answerId")))) {
                last = r;
            }
        }
        return last;
    }

    /**
     * What the questionnaire page posts: appToken (from its address), answerId and answers, the
     * chosen option of each question in order ("0,1,0,1"). The options' scores add up to the
     * risk level. Answers {code, message, data: {score, level}} like the protocol's envelope.
     */
    String answerRisk(NanoHTTPD.IHTTPSession session, Backend backend) throws Exception {
        // The server has read the form already.
        Map<String, String> p = session.getParms();
        Session login = backend.store().session(p.get("appToken"));
        if (login == null || login.pending) {
            return envelope(ApiError.LOGIN, "登录已失效，请重新登录", null);
        }
        Map<String, Object> test = backend.catalogue().find("riskTests", "answerId", p.get("answerId"));
        if (test == null) {
            return envelope(ApiError.REFUSED, "评测不存在", null);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> questions = (List<Map<String, Object>>) test.get("questions");
        String[] answers = p.get("answers") == null || p.get("answers").isEmpty()
                ? new String[0] : p.get("answers").split(",");
        if (answers.length != questions.size()) {
            return envelope(ApiError.REFUSED, "请回答全部题目", null);
        }
        int score = 0;
        for (int i = 0; i < answers.length; i++) {
            List<?> scores = (List<?>) questions.get(i).get("scores");
            int option = Call.toInt(answers[i].trim(), -1);
            if (option < 0 || option >= scores.size()) {
                return envelope(ApiError.REFUSED, "第" + (i + 1) + "题的答案无效", null);
            }
            score += Call.toInt(scores.get(option), 0);
        }
        String level = "";
        for (Object l : (List<?>) test.get("levels")) {
            Map<?, ?> m = (Map<?, ?>) l;
            if (score >= Call.toInt(m.get("min"), 0)) {
                level = String.valueOf(m.get("level"));
            }
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("answerId", String.valueOf(test.get("answerId")));
        row.put("answers", p.get("answers"));
        row.put("score", score);
        row.put("level", level);
        row.put("time", System.currentTimeMillis());
        login.account.records(RISK_ANSWERS).add(row);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("score", score);
        data.put("level", level);
        return envelope(1, "", data);
    }

    private static String envelope(int code, String message, Object data) throws Exception {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.put("message", message);
        if (data != null) {
            out.put("data", data);
        }
        return new org.codehaus.jackson.map.ObjectMapper().writeValueAsString(out);
    }

    // ---- shared ----

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        page = Math.max(0, page);
        for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static Map<String, Object> pick(Map<String, Object> from, String... fields) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String f : fields) {
            if (from.containsKey(f)) {
                out.put(f, from.get(f));
            }
        }
        return out;
    }

    private static boolean same(Map<String, Object> a, Map<String, Object> b, String field) {
        return String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)));
    }
}
