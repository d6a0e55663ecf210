/*
 * Walks the paid-consultation flow with the seeded account logged in and its balance set to 100.
 * PhonePayActivity collects patient details, reason and time from child screens, and submitting it
 * creates an order and opens SubmitOrderActivity. There coupons are applied and the order is paid
 * by balance, Alipay or UnionPay, or cancelled. Child screens are built by hand from the intent
 * their parent started, and their results are fed back with receiveResult. Assertions read screen
 * text plus the order and profile maps in the backend store.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.pub.business.bean.doctor.SelectCouponListBean;
import com.android.pub.business.response.doctor.DoctorInfoResponse;
import com.unionpay.uppay.PayActivity;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Account;
import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.ShadowPayTask;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.doctor.view.impl.activity.PattReasonActivity;
import yzhl.com.hzd.doctor.view.impl.activity.PatientInforActivity;
import yzhl.com.hzd.doctor.view.impl.activity.PaySuccessConsultActivity;
import yzhl.com.hzd.doctor.view.impl.activity.PhonePayActivity;
import yzhl.com.hzd.doctor.view.impl.activity.SelectCouponActivity;
import yzhl.com.hzd.doctor.view.impl.activity.SubmitOrderActivity;

/** Book a paid consultation with a doctor and pay for it. */
@RunWith(RobolectricTestRunner.class)
public class BookConsultationTest {

    private Backend backend;
    private Account account;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
        account = backend.store().account(AppTest.SEED_PHONE);
        // 100.0 is the balance each payment below is taken from; it is a Double to match the cast
        // when read back.
        account.profile.put("balance", 100.0);
    }

    @After
    public void tearDown() {
        // paid is static, so without this reset a test that sets it true would make later tests
        // pay successfully.
        ShadowPayTask.paid = false;
    }

    @Test
    public void bookImageTextConsultationAndPayByBalance() throws Exception {
        PhonePayActivity pay = Robolectric.buildActivity(PhonePayActivity.class, payIntent(101, 2)).setup().get();

        // patient details: the saved ones, plus the illnesses the disease page returns
        pay.findViewById(R.id.rv_pay_user).performClick();
        // The same intent builds the child screen and is later passed to receiveResult, which
        // matches the result to this request.
        Intent toInfo = shadowOf(pay).getNextStartedActivity();
        PatientInforActivity info = Robolectric.buildActivity(PatientInforActivity.class, toInfo).setup().get();
        assertTrue(AppTest.idleUntil(() -> "王建国".equals(AppTest.text(info, R.id.patt_name)), 10000));
        info.findViewById(R.id.layout_patt_dis).performClick();
        Intent toDis = shadowOf(info).getNextStartedActivity();
        // The disease page is not run. The bean sent to it is taken from the intent, given one
        // illness of each kind and returned as that page's RESULT_OK.
        PhonePayBean ill = (PhonePayBean) toDis.getSerializableExtra("paybean");
        ill.setComplications("1");
        ill.setComplicationsName("视网膜病变");
        ill.setMergerDisease("2");
        ill.setMergerDiseaseName("高血压");
        ill.setCurrentSymptoms("1");
        ill.setCurrentSymptomsName("多饮");
        shadowOf(info).receiveResult(toDis, Activity.RESULT_OK, new Intent().putExtra("paybean", ill));
        info.findViewById(R.id.home_title_message_text).performClick();
        assertTrue(AppTest.idleUntil(info::isFinishing, 10000));
        // The patient screen's result intent goes straight back to the pay screen, which then
        // shows the details as 已填写.
        shadowOf(pay).receiveResult(toInfo, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("已填写", AppTest.text(pay, R.id.phone_pay_user_info));

        // the reason
        pay.findViewById(R.id.rv_pay_reason).performClick();
        Intent toReason = shadowOf(pay).getNextStartedActivity();
        PattReasonActivity reason = Robolectric.buildActivity(PattReasonActivity.class, toReason).setup().get();
        ((EditText) reason.findViewById(R.id.txt_order_reason)).setText("最近空腹血糖偏高");
        reason.findViewById(R.id.patt_order_reason).performClick();
        shadowOf(pay).receiveResult(toReason, Activity.RESULT_OK, shadowOf(reason).getResultIntent());

        pay.findViewById(R.id.btn_submit_order).performClick();
        Intent toSubmit = awaitNext(pay);
        assertEquals(SubmitOrderActivity.class.getName(), toSubmit.getComponent().getClassName());
        Map<String, Object> order = order(toSubmit.getIntExtra("orderId", 0));
        assertEquals(1, order.get("orderStatus"));
        assertEquals(account.realname, order.get("patientName"));

        // under 25 no 满减券: the best usable coupon (8折) is chosen, kept through the coupon screen;
        // the balance pays what the screen shows
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, toSubmit).setup().get();
        // ¥16.0 shows once the pay screen has picked its default coupon; passing through the
        // coupon screen without ticking must leave it.
        assertTrue(AppTest.idleUntil(() -> "¥16.0".equals(AppTest.text(submit, R.id.photo_pay_real)), 10000));
        assertEquals("李明", AppTest.text(submit, R.id.txt_doctor_name));
        throughCouponScreen(submit, false);
        assertEquals("¥16.0", AppTest.text(submit, R.id.photo_pay_real));
        submit.findViewById(R.id.layout_pay_yue).performClick();
        submit.findViewById(R.id.pay_phone).performClick();
        Intent toSuccess = awaitNext(submit);
        assertEquals(PaySuccessConsultActivity.class.getName(), toSuccess.getComponent().getClassName());
        assertEquals(4, order.get("orderStatus"));
        // Balance pays the shown amount: 100 − 16 leaves 84, compared with a 0.001 tolerance for
        // double rounding.
        assertEquals(84.0, (Double) account.profile.get("balance"), 0.001);

        PaySuccessConsultActivity success = Robolectric.buildActivity(PaySuccessConsultActivity.class, toSuccess)
                .setup().get();
        assertTrue(AppTest.idleUntil(() -> AppTest.text(success, R.id.tv_service_time).contains("--"), 10000));
    }

    @Test
    public void phoneConsultationPaysWhatTheCouponScreenShows() throws Exception {
        // Truncates now to a whole minute, then adds two days. For now = 125,000 ms the division
        // gives 2, so start is 120,000 ms plus 172,800,000.
        long start = System.currentTimeMillis() / 60000 * 60000 + 48 * 3600 * 1000L;
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, start, 0, "复诊");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("payFrom", 2)).setup().get();
        // Opened straight from an orderId with payFrom 2, as payScreen does; ¥40.0 is the price
        // before the coupon screen is visited.
        assertTrue(AppTest.idleUntil(() -> "¥40.0".equals(AppTest.text(submit, R.id.photo_pay_real)), 10000));

        // a 满减券 instead: 5 off the 50
        throughCouponScreen(submit, true);
        // Ticking the 满减券 replaces the default coupon, so 50 − 5 = 45 is shown.
        assertEquals("¥45.0", AppTest.text(submit, R.id.photo_pay_real));
        submit.findViewById(R.id.layout_pay_yue).performClick();
        submit.findViewById(R.id.pay_phone).performClick();
        awaitNext(submit);
        assertEquals(2, order(orderId).get("orderStatus"));
        // 100 − 45 leaves 55.
        assertEquals(55.0, (Double) account.profile.get("balance"), 0.001);
    }

    @Test
    public void submitChecksPatientInfoAndTakenTimeSlot() throws Exception {
        long start = System.currentTimeMillis() / 60000 * 60000 + 48 * 3600 * 1000L;
        // This order already holds the slot starting at start, which the screen below submits
        // again.
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, start, System.currentTimeMillis(), "复诊");
        PhonePayActivity pay = Robolectric.buildActivity(PhonePayActivity.class, payIntent(101, 1)).setup().get();
        pay.findViewById(R.id.btn_submit_order).performClick();
        // Submitting with no section filled is refused at once, before any request.
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());

        // every section filled as the child screens return it, at a time someone booked already
        pay.findViewById(R.id.rv_pay_time).performClick();
        Intent toTime = shadowOf(pay).getNextStartedActivity();
        // Every field goes on the bean sent to the time page, which is returned under backbean
        // rather than paybean, so one result fills all sections.
        PhonePayBean bean = (PhonePayBean) toTime.getSerializableExtra("paybean");
        bean.setStartTime(OrderApiTime.format(start));
        // Start and end are formatted as the time page gives them, 15 minutes apart, with the
        // start equal to the booked order's.
        bean.setEndTime(OrderApiTime.format(start + 15 * 60000L));
        bean.setOnlineInfoId("7");
        bean.setPatientName("王建国");
        bean.setSex(1);
        bean.setAge(58);
        bean.setComplications("1");
        bean.setMergerDisease("2");
        bean.setCurrentSymptoms("1");
        bean.setReason("血糖控制不理想");
        shadowOf(pay).receiveResult(toTime, Activity.RESULT_OK, new Intent().putExtra("backbean", bean));
        pay.findViewById(R.id.btn_submit_order).performClick();
        assertTrue(AppTest.idleUntil(() -> "该时间段已被预约，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Only the order placed above exists, so the refused submit stored nothing.
        assertEquals(1, backend.store().account(AppTest.SEED_PHONE).records("orders").size());
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void alipayPaysOnlyWhenTheWalletConfirms() throws Exception {
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 2, 0, 0, "饮食怎么搭配");
        SubmitOrderActivity submit = payScreen(orderId, "李明");
        submit.findViewById(R.id.layout_pay_ali).performClick();
        submit.findViewById(R.id.pay_phone).performClick();
        // While paid is false the wallet refuses, 支付失败 shows and the order keeps status 1.
        assertTrue(AppTest.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, order(orderId).get("orderStatus"));

        // Paying again from the same screen after setting paid succeeds and records 支付宝支付 as
        // payment type.
        ShadowPayTask.paid = true;
        submit.findViewById(R.id.pay_phone).performClick();
        Intent toSuccess = awaitNext(submit);
        assertEquals(PaySuccessConsultActivity.class.getName(), toSuccess.getComponent().getClassName());
        assertEquals(4, order(orderId).get("orderStatus"));
        assertEquals("支付宝支付", order(orderId).get("paymentType"));
    }

    @Test
    public void unionPayCancelledInThePayScreenSaysSo() throws Exception {
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 2, 0, 0, "饮食怎么搭配");
        SubmitOrderActivity submit = payScreen(orderId, "李明");
        submit.findViewById(R.id.layout_pay_upay).performClick();
        submit.findViewById(R.id.pay_phone).performClick();
        Intent toUnionPay = awaitNext(submit);
        assertEquals(PayActivity.class.getName(), toUnionPay.getComponent().getClassName());

        // Toasts are cleared so the check below sees only one raised by the returned cancel
        // result.
        ShadowToast.reset();
        // The UnionPay screen is not run; a result carrying pay_result cancel is handed back in
        // its place. The expected message includes its leading and trailing spaces.
        shadowOf(submit).receiveResult(toUnionPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(orderId).get("orderStatus"));
    }

    @Test
    public void giveUpAnUnpaidOrder() throws Exception {
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 103, 2, 0, 0, "饮食怎么搭配");
        SubmitOrderActivity submit = payScreen(orderId, "陈静");
        submit.findViewById(R.id.home_title_message_text).performClick();
        // The title action shows a popup, and its confirm button is looked up in the latest
        // popup's content view.
        PopupWindow popup = AppTest.latestPopup();
        popup.getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(AppTest.idleUntil(submit::isFinishing, 10000));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, order(orderId).get("orderStatus"));
    }

    // ---- helpers ----

    /** The order's pay screen as an unpaid order opens it, once the doctor's name shows. */
    private static SubmitOrderActivity payScreen(int orderId, String doctorName) throws InterruptedException {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("payFrom", 2)).setup().get();
        // Waiting on the caller's doctor name means the order has loaded before any click; 李明 goes
        // with doctor 101 and 陈静 with 103 in these tests.
        assertTrue(AppTest.idleUntil(() -> doctorName.equals(AppTest.text(submit, R.id.txt_doctor_name)), 10000));
        return submit;
    }

    /** What DoctorDetailActivity passes: the DoctorInfo reply's doctor, its id and the service. */
    private Intent payIntent(int doctorId, int serviceType) throws Exception {
        // The real prices are set equal to the listed ones, and consultSetId reuses the doctor id.
        Map<String, Object> d = backend.catalogue().find("doctors", "doctorId", doctorId);
        d.put("realConsultPrice", d.get("consultPrice"));
        d.put("realPhonePrice", d.get("phonePrice"));
        d.put("consultSetId", doctorId);
        ObjectMapper mapper = new ObjectMapper();
        // Unknown properties are ignored so catalogue keys with no InfoBean field do not make
        // convertValue throw.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        DoctorInfoResponse.InfoBean info = mapper.convertValue(d, DoctorInfoResponse.InfoBean.class);
        return new Intent().putExtra("enterbean", info).putExtra("doctorId", doctorId)
                .putExtra("serviceType", serviceType).putExtra("chartFalg", false);
    }

    /** Opens the coupon screen from the pay screen, ticks the first usable 满减券 if asked, and goes back. */
    private static void throughCouponScreen(SubmitOrderActivity submit, boolean tickFullCut) throws Exception {
        submit.findViewById(R.id.layout_phone_pay_card).performClick();
        Intent toCoupons = awaitNext(submit);
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, toCoupons).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.mListView);
        // The list must reach three rows before anything is ticked.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 3, 10000));
        // tickFullCut is in the loop condition, so when false the loop never runs and the screen's
        // own choice comes back.
        for (int i = 0; tickFullCut && i < AppTest.itemCount(list); i++) {
            SelectCouponListBean.SelectCouponBean c = (SelectCouponListBean.SelectCouponBean) AppTest.adapter(list).getItem(i);
            // The first row whose getCouponType and getIsUser both equal "1" is clicked, and the
            // break keeps it to one tick.
            if ("1".equals(c.getCouponType()) && "1".equals(c.getIsUser())) {
                list.performItemClick(null, i, 0);
                break;
            }
        }
        coupons.findViewById(R.id.home_title_set_image).performClick();
        assertTrue(coupons.isFinishing());
        // The coupon screen's result code and intent are forwarded as-is as the pay screen's
        // answer to toCoupons.
        shadowOf(submit).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    private Map<String, Object> order(int orderId) {
        for (Map<String, Object> o : backend.store().account(AppTest.SEED_PHONE).records("orders")) {
            // Compared through Number.intValue, so the match holds whether the store keeps the id
            // as Integer, Long or another Number.
            if (((Number) o.get("orderId")).intValue() == orderId) {
                return o;
            }
        }
        // A missing order fails with its id in the message instead of a later
        // NullPointerException.
        throw new AssertionError("no order " + orderId);
    }

    /**
     * Package-visible so AfterSalesTest can reuse it; it fails the test when the activity started
     * nothing.
     */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent next = AppTest.nextStarted(activity);
        assertNotNull(next);
        return next;
    }

    /** Times as the time page gives them. */
    static final class OrderApiTime {
        /**
         * Builds a new formatter on each call in the default time zone. The pattern drops seconds,
         * which is why the tests truncate start to a whole minute before formatting it.
         */
        static String format(long time) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                    .format(new java.util.Date(time));
        }
    }
}
