/*
 * Keeps app-wide codes, thresholds, split patterns, file paths and page addresses as static
 * fields, grouped into nested holder classes. Static fields are set up in the order they are
 * written, so APK_NAME and most URL entries are built once, from the fields above them, when the
 * class first loads. Many fields are public and not final, so any code can reassign them at
 * runtime. Values built from them keep what their sources held at load time.
 */
package yzhl.com.hzd.home;

import com.android.pub.util.app.FilePathUtil;

public class Constant {

    /**
     * Three rising cut-offs, LOW < HIGHER < HIGHEST. They are not final, so code may change them
     * at runtime, and every later reader sees the new value.
     */
    public static float FPG_LOW = 3.9f;
    public static float FPG_HIGHER = 13.9f;
    public static float FPG_HIGHEST = 16.7f;

    /**
     * Mutable, and its value 7 is the same as XUEZHI below, so the two cannot be told apart by
     * value alone.
     */
    public static int MSMTYPE = 7;

    /**
     * Record-kind codes. Together with XUETANG = 1 they form the set 1, 3, 4, 5, 6, 7.
     */
    public static final int SPORT = 3;
    public static final int WEIGHT = 4;
    public static final int HBA1C = 5;
    public static final int XUEYA = 6;
    public static final int XUEZHI = 7;

    public static final String NO_RECORD = "暂无记录";
    /**
     * YES and NO use 99 and 100, which lie outside the record-kind codes.
     */
    public static final int YES = 99;
    public static final int NO = 100;
    public static final int XUETANG = 1;

    public static final String COMMA_SPLIT = ",";
    /**
     * Regex form for String.split, which reads a bare dot as any character. "1.5".split(DOT_SPLIT)
     * gives "1" and "5", while "1.5".split(".") gives an empty array. DOT is the literal for
     * joining or indexOf.
     */
    public static final String DOT_SPLIT = "\\.";
    public static final String DOT = ".";

    /**
     * Not final, but APK_NAME below copies it once at class load, so reassigning it later does not
     * move APK_NAME.
     */
    public static String APK_PATH = FilePathUtil.SDCARD_PATH + "/com.yzhl.hzd/apk/";
    /**
     * Must stay below APK_PATH because static fields are set in order. Placed above it, the
     * qualified read would see null and give "nullpatt.apk".
     */
    public static final String APK_NAME = Constant.APK_PATH + "patt.apk";

    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Function ids 1 to 7, numbered apart from the record-kind codes above; FUNCTION_BL is 3, and
     * so is SPORT.
     */
    public static class Function {
        public final static int FUNCTION_BP = 1;
        public final static int FUNCTION_HEIGHT = 2;
        public final static int FUNCTION_BL = 3;
        public final static int FUNCTION_HBA1C = 4;
        public final static int FUNCTION_AIB = 5;
        public final static int FUNCTION_SCR = 6;
        public final static int FUNCTION_CUSTOMPIC = 7;
    }

    /**
     * FpgRecordPresenter checks record types 2 and 3 as literals, which match TIME and RANDOM
     * here.
     */
    public static class BloodSugarType {
        public static int FPG = 1;
        public static int TIME = 2;
        public static int RANDOM = 3;
    }

    /**
     * These are String codes, so compare them with equals rather than ==.
     */
    public static class MedicineType {
        public static String HYPOGLYCEMICS = "1";
        public static String INSULIN = "2";
        public static String OTHER = "3";
    }

    /**
     * Its SPORT is a String and hides the int Constant.SPORT inside this class. Outside it, write
     * Constant.CodeType.SPORT to get the string.
     */
    public static class CodeType {
        public static String MEDICINE_TYPE = "medicinetype";
        public static String MEDICINE = "medicine";
        public static String SPORT = "sport";
    }

    public static class IntentTag {
        public static String FUNCTION = "function";
    }

    /**
     * Apart from FUZHEN (built on DOCTOR_URL) and FPG_TASK, each address below DOCTOR_URL adds a
     * page name to BASE_URL. The joining happens once at class load, so reassigning either base
     * later leaves them unchanged.
     */
    public static class URL {
        public static String BASE_URL = "http://portal.example/";
        /**
         * Ends in a query key, so a route added after it, such as api/diagnoses/sign in FUZHEN,
         * becomes that key's value.
         */
        public static String DOCTOR_URL = "http://service.example/index.php?r=";
        public static String FUZHEN = DOCTOR_URL + "api/diagnoses/sign";//复诊
        public static String DIET_GUIDE = BASE_URL + "food-play.html";//饮食指导列表
        public static String DIET_GUIDE_DETAIL = BASE_URL + "food-play-details.html";//饮食指导详情
        public static String DIET_SPORT_GUIDE = BASE_URL + "sport-play.html";//饮食运动指导
        public static String DANCE = BASE_URL + "dance.html";//广场舞
        public static String FOOD_BANK = BASE_URL + "food-bank.html";//食物银行
        public static String ADD_BANK = BASE_URL + "add-food.html";//添加食物到食物银行
        public static String SPORT_RECOMMEND = BASE_URL + "sportRecommend.html";//运动详情
        public static String DIET_SHARE = BASE_URL + "share.html";//饮食详情分享
        public static String TOPIC_SHARE = BASE_URL + "microTopicsShare.html";//微话题详情分享
        public static String FIRST_EDU = BASE_URL + "first-edu.html";//首次医学教育
        public static String MY_RECORD = BASE_URL + "myLog.html";//我的记录
        public static String MICRO_TOPIC = BASE_URL + "topicList.html";//微话题列表
        public static String MICRO_TOPIC_TAG = BASE_URL + "tagList.html";//微话题标签列表
        public static String TOPIC_DETAIL = BASE_URL + "topicDetails.html";//微话题详情
        public static String USER_INFO_HOSPITAL = BASE_URL + "hospital.html";//就诊医院编辑
        public static String USER_INFO_COMPLICATIONS = BASE_URL + "complications.html";//并发症编辑
        public static String HEALTH_REPORT = BASE_URL + "health-report.html";
        public static String AWARD_CENTER_INTRO = BASE_URL + "rewards-state.html";
        public static String MONTH_PAPER_INTRO = BASE_URL + "report-state.html";
        public static String bind_icf_answer = BASE_URL + "patt-icf.html";
        public static String order_call_detail_page = BASE_URL + "phone-visit-detail.html";
        public static String order_call_detail_patient = BASE_URL + "patt-order-info.html";
        public static String PAY_USER_ORDER = BASE_URL + "chooseTime.html"; //约定下次就诊页面
        public static String PAY_INFO_INTRO_PHONE = BASE_URL + "phoneConsulting.html"; //电话咨询付费
        public static String PAY_INFO_INTRO_IMG = BASE_URL + "imgTextConsulting.html"; //图文咨询付费
        /**
         * A full address in its own right, not built from BASE_URL.
         */
        public static String FPG_TASK = "http://links.example/index.php/TinyUrl/data"; //空腹血糖短链接
        public static String EDU_YIDAOSU = BASE_URL + "go-yidaosu.html";
        public static String EDU_LIDER = BASE_URL + "islider.html";
        public static String EDU_TESTS = BASE_URL + "tests.html";
        public static String DOCTOR_TIME = BASE_URL + "pattHospitalTime.html";
        public static String order_after_sale_apply_detail = BASE_URL + "after-sale-detail.html";
        public static String after_sale_introduce = BASE_URL + "tests.html";
        public static String order_introduce = BASE_URL + "after-sale-state.html";
        public static String sport_follow_tips = BASE_URL + "accompany-state.html";
        public static String sport_recommend_set = BASE_URL + "accompany-test.html";
        public static String sport_after_test = BASE_URL + "after-sport-test.html";
        public static String sport_recommend_detail = BASE_URL + "sport-recommend-details.html";
        public static String Interest_Select = BASE_URL + "p-hobby.html";
    }
}
