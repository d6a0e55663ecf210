/*
 * Checks follow-up registration that starts from a scanned doctor QR code. The first test goes
 * through the Me tab's scan button, hands a made-up capture result back to the home screen and
 * lets it open the record screen. The second test builds the record screen directly with the
 * extras the Me tab would pass. Both then press register and check the toast, whether the screen
 * finishes, and what the store kept.
 */
package yzhl.com.hzd.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.DoctorRecordActivity;
import yzhl.com.hzd.zxing.activity.CaptureActivity;

/**
 * Register a follow-up visit with the doctor whose QR code was scanned. The screen posts
 * straight to Constant.URL.FUZHEN, whose placeholder host reaches the backend stand-in through
 * the JVM's http proxy setting (pom.xml, surefire's systemPropertyVariables).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpByQrCodeTest {

    /** The text of a doctor's QR code, as CaptureActivity returns it. */
    static final String DOCTOR_CODE = "{\"doctorId\":\"102\",\"realName\":\"张华\",\"avatar\":\"\","
            + "\"department\":\"内分泌科\",\"jobTitle\":\"副主任医师\",\"hName\":\"市中心医院\",\"hId\":\"%s\"}";

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void registerFollowUpByScanningDoctorsQrCode() throws Exception {
        // The intent returned by the login is the one that starts the home screen.
        Intent next = AppTest.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.home_main_me).performClick();
        assertTrue(AppTest.shows(home, "老王", 10000));
        AppTest.clearStarted();
        home.findViewById(R.id.img_mine_icf).performClick();
        Intent scan = AppTest.nextStarted(CaptureActivity.class, 5000);
        Intent code = new Intent().putExtra("result", String.format(DOCTOR_CODE, "2"));
        // Delivers the scan's result to the home screen as if the capture screen had returned OK
        // with the code text in "result"; "2" is filled in as the code's hId.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, code);

        Intent toRecord = AppTest.nextStarted(DoctorRecordActivity.class, 5000);
        DoctorRecordActivity record = Robolectric.buildActivity(DoctorRecordActivity.class, toRecord).setup().get();
        assertTrue(AppTest.texts(record).contains("张华"));
        // The subtitle joins the code's hName, department and jobTitle, separated by two spaces
        // each.
        assertTrue(AppTest.texts(record).contains("市中心医院  内分泌科  副主任医师"));
        record.findViewById(R.id.btn_doctor_record).performClick();
        assertTrue(AppTest.idleUntil(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A successful registration closes the screen.
        assertTrue(record.isFinishing());
        List<Map<String, Object>> visits = backend.store().account(AppTest.SEED_PHONE).records("followUps");
        assertEquals(1, visits.size());
        // The stored ids are integers even though the code carries them as strings, so comparing
        // against "102" would fail.
        assertEquals(102, visits.get(0).get("doctorId"));
        assertEquals(2, visits.get(0).get("hospitalId"));
        // Registering also makes the doctor the patient's first my-doctor record.
        assertEquals(102, backend.store().account(AppTest.SEED_PHONE).records("myDoctors").get(0).get("doctorId"));
    }

    @Test
    public void followUpIsRefusedForACodeOfAnotherHospital() throws Exception {
        // Only the login's effect is needed here; the returned intent is not used.
        AppTest.logIn();
        Account me = backend.store().account(AppTest.SEED_PHONE);
        // An hId of "1" instead of "2" is the only difference from the code that was accepted.
        DoctorRecordActivity record = scanned(String.format(DOCTOR_CODE, "1"), me);
        record.findViewById(R.id.btn_doctor_record).performClick();
        assertTrue(AppTest.idleUntil(() -> "二维码无效，请扫描医生的二维码".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // On refusal the screen stays open, and the check below confirms that no visit was stored.
        assertFalse(record.isFinishing());
        assertTrue(me.records("followUps").isEmpty());
    }

    /** DoctorRecordActivity as the Me tab opens it (openDoctorRecord) with the scanned text. */
    private static DoctorRecordActivity scanned(String code, Account me) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorRecordActivity.class);
        intent.putExtra("result", code);
        intent.putExtra("phone", me.phone);
        // pattId takes the account id, and patType takes its disease type.
        intent.putExtra("pattId", me.id);
        intent.putExtra("patType", me.diseaseType);
        return Robolectric.buildActivity(DoctorRecordActivity.class, intent).setup().get();
    }
}
