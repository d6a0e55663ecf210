/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A patient account of the stand-in backend. The account area keeps the fields below; other
 * areas keep their own fields in {@link #profile} and their rows in {@link #records(String)}.
 */
public class Account {

    /** Roles (UserBean.patientType): patient, relative of a patient, visitor. */
    public static final int ROLE_PATIENT = 1;
    public static final int ROLE_RELATIVE = 2;
    public static final int ROLE_VISITOR = 5;

    public final int id;
    public final long createdAt = System.currentTimeMillis();
    public String phone;
    public String password;
    public String realname = "";
    public String nickname = "";
    public String avatar = "";
    /** ICF card number of the care programme, "" until bound. */
    public String icf = "";
    public int sex;
    public int age;
    public float height;
    public float weight;
    public int patientType = ROLE_PATIENT;
    /** Chosen on the role screen: 1 or 2 = diabetes type, 3 = no diabetes, 0 = not chosen. */
    public int diseaseType;
    /** Answer to the "bind your ICF card" prompt (SynchronizeTips), 0 while unanswered. */
    public int tipsAnswer;
    public String pushToken;
    /** Device ids this account has logged in from and confirmed. */
    public final Set<String> devices = new LinkedHashSet<String>();
    /** Further profile fields, by the name the app uses. */
    public final Map<String, Object> profile = new LinkedHashMap<String, Object>();

    private final Map<String, List<Map<String, Object>>> records =
            new LinkedHashMap<String, List<Map<String, Object>>>();

    public Account(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
    }

    /** The account's rows of one kind (e.g. "friends", "bloodSugar"); a live, mutable list. */
    public List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            records.put(kind, list);
        }
        return list;
    }

    public String qrCode() {
        return "patient:" + id;
    }

    /** 1 for a diabetic (disease type 1 or 2), 2 otherwise, 0 before the role screen. */
    public int diabetic() {
        if (diseaseType == 1 || diseaseType == 2) {
            return 1;
        }
        return diseaseType == 0 ? 0 : 2;
    }

    /**
     * The isTips value of login and register: 2 while no role has been chosen, 1 while a
     * diabetic patient has no ICF card and has not answered the prompt, else 0.
     */
    public int tips() {
        if (diseaseType == 0) {
            return 2;
        }
        if (patientType == ROLE_PATIENT && diabetic() == 1 && icf.isEmpty() && tipsAnswer == 0) {
            return 1;
        }
        return 0;
    }

    /** The account as UserBean (login and register replies). The password is not sent back. */
    public Map<String, Object> userInfo() {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("patientId", id);
        user.put("phone", phone);
        user.put("realname", realname);
        user.put("nickname", nickname);
        user.put("sex", sex);
        user.put("age", age);
        user.put("height", height);
        user.put("weight", weight);
        user.put("avatar", avatar);
        user.put("qrCode", qrCode());
        user.put("icf", icf);
        user.put("patientType", patientType);
        return user;
    }
}
