/*
 * Places an order for the seed account before each test, then drives the review screen and the tip
 * flow. Payment runs through ShadowPayTask, whose static paid flag decides whether an attempt
 * fails or succeeds. tearDown resets that flag so one test's setting cannot leak into the next.
 * Results are checked in the order map the backend stores for the account.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.ShadowPayTask;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.JudgeActivity;
import yzhl.com.hzd.doctor.view.impl.activity.JudgeSuccessActivity;
import yzhl.com.hzd.doctor.view.impl.activity.RewardActivity;
import yzhl.com.hzd.doctor.view.impl.activity.RewardSuccActivity;

/** Review the doctor of an ended consultation, then tip them. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndTipTest {

    private Backend backend;
    /**
     * Holds the id returned by placeOrder, passed to the review screen as its orderId extra.
     */
    private int orderId;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
        // Doctor 101 is the doctor whose detail screen is opened later, and the time argument is
        // 48 hours back.
        orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 2, 0,
                System.currentTimeMillis() - 48 * 3600 * 1000L, "饮食咨询");
    }

    @After
    public void tearDown() {
        // The flag is static, so it outlives the test unless it is reset here.
        ShadowPayTask.paid = false;
    }

    /**
     * Only this test installs ShadowPayTask through its config, so only here does the paid flag
     * decide the outcome of payment.
     */
    @Test
    @Config(shadows = ShadowPayTask.class)
    public void reviewThenTipTheDoctor() throws Exception {
        JudgeActivity judge = Robolectric.buildActivity(JudgeActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "李明".equals(AppTest.text(judge, R.id.txt_judge_name)), 10000));
        // Choosing the middle rating is what the backend stores as cacsi "2", a string rather than
        // a number.
        judge.findViewById(R.id.layout_judge_middle).performClick();
        ((EditText) judge.findViewById(R.id.edt_judge_input)).setText("医生态度很友好");
        judge.findViewById(R.id.btn_judge_submit).performClick();
        // The submit only records the next activity's start, and awaitNext waits for that recorded
        // intent.
        Intent toSuccess = BookConsultationTest.awaitNext(judge);
        assertEquals(JudgeSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        Map<String, Object> comment = comment();
        assertEquals("2", comment.get("cacsi"));
        assertEquals("医生态度很友好", comment.get("content"));
        // The doctor screen is opened directly with doctorId as the string "101". The review count
        // it shows afterwards is 3.
        Intent toDoctor = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctorId", "101").putExtra("realName", "李明");
        DoctorDetailActivity doctor = Robolectric.buildActivity(DoctorDetailActivity.class, toDoctor).setup().get();
        assertTrue(AppTest.shows(doctor, "评价: (3)", 10000));

        // The success screen is built from the intent the review recorded, so it carries whatever
        // extras the review screen passed on.
        JudgeSuccessActivity success = Robolectric.buildActivity(JudgeSuccessActivity.class, toSuccess).setup().get();
        success.findViewById(R.id.btn_enter_pay).performClick();
        Intent toReward = shadowOf(success).getNextStartedActivity();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, toReward).setup().get();
        // These clicks select the 5 amount and a payment method, then press pay.
        reward.findViewById(R.id.btn_pay_5).performClick();
        reward.findViewById(R.id.layout_pay_ali).performClick();
        reward.findViewById(R.id.pay_phone).performClick();
        // While paid is false the payment fails, and no reward is written to the order.
        assertTrue(AppTest.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(null, order().get("reward"));

        ShadowPayTask.paid = true;
        // The flag is flipped and the test pays again on the same screen without rebuilding it.
        reward.findViewById(R.id.pay_phone).performClick();
        Intent toThanks = BookConsultationTest.awaitNext(reward);
        assertEquals(RewardSuccActivity.class.getName(), toThanks.getComponent().getClassName());
        // The reward is stored as a Double, 5.0.
        assertEquals(5.0, (Double) order().get("reward"), 0.001);
    }

    @Test
    public void emptyReviewIsNotSent() throws Exception {
        JudgeActivity judge = Robolectric.buildActivity(JudgeActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "李明".equals(AppTest.text(judge, R.id.txt_judge_name)), 10000));
        // Submitting with neither rating nor text toasts at once, and no comment reaches the
        // store.
        judge.findViewById(R.id.btn_judge_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, order().get("comment"));
    }

    private Map<String, Object> order() {
        // Each test places exactly one order, so the order is always at index 0.
        return backend.store().account(AppTest.SEED_PHONE).records("orders").get(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> comment() {
        // The review is stored as a nested map under the comment key.
        return (Map<String, Object>) order().get("comment");
    }
}
