/*
 * Tests after-sales on one order placed in setup for the logged-in seeded account. The first test
 * applies for a service from the order screen, sees the request in the after-sales list and
 * appeals it with a reason. The second shows the form refuses to submit when no service is chosen.
 * Each step is checked against the backend store's afterSales records as well as the screens.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.AfterSaleApplySuccessActivity;
import yzhl.com.hzd.doctor.view.impl.activity.AfterSaleReasonActivity;
import yzhl.com.hzd.doctor.view.impl.activity.AfterSaleServiceListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderApplyAfterSalesActivity;

/** Ask for after-sales on an ended order, see it in the list, appeal. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    private Backend backend;
    private int orderId;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
        long now = System.currentTimeMillis();
        // Both times given to placeOrder lie in the past, one and two days before now; 24 * 3600 *
        // 1000L is a day in milliseconds, the L keeping the product a long.
        orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, now - 24 * 3600 * 1000L,
                now - 48 * 3600 * 1000L, "血糖波动大");
    }

    @Test
    public void applyForRefundThenAppeal() throws Exception {
        OrderApplyAfterSalesActivity apply = Robolectric.buildActivity(OrderApplyAfterSalesActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // Waiting for the doctor's name holds the clicks back until the order details have been
        // shown.
        assertTrue(AppTest.idleUntil(() -> "李明".equals(AppTest.text(apply, R.id.tv_order_doctor)), 10000));
        assertEquals(AppTest.SEED_PHONE, AppTest.text(apply, R.id.tv_patient_phone));
        // btn_right chooses the service; the second test leaves out this click and is refused.
        apply.findViewById(R.id.btn_right).performClick();
        ((EditText) apply.findViewById(R.id.et_question_input)).setText("医生没有按时来电");
        apply.findViewById(R.id.btn_submit_order).performClick();
        // awaitNext comes from BookConsultationTest and fails the test if no screen was started.
        Intent next = BookConsultationTest.awaitNext(apply);
        assertEquals(AfterSaleApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        List<Map<String, Object>> sales = backend.store().account(AppTest.SEED_PHONE).records("afterSales");
        assertEquals(1, sales.size());
        assertEquals(3, sales.get(0).get("applyType"));

        AfterSaleServiceListActivity list = Robolectric.buildActivity(AfterSaleServiceListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_listview);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(rows) == 1, 10000));
        assertEquals("退款", AppTest.text(AppTest.itemView(rows, 0), R.id.tv_order_state));

        AfterSaleReasonActivity reason = Robolectric.buildActivity(AfterSaleReasonActivity.class,
                new Intent().putExtra("afterSaleId", (Integer) sales.get(0).get("afterSaleId"))).setup().get();
        ((EditText) reason.findViewById(R.id.txt_order_reason)).setText("退款一直没有到账");
        reason.findViewById(R.id.home_title_message_text).performClick();
        assertTrue(AppTest.idleUntil(reason::isFinishing, 10000));
        assertEquals(3, sales.get(0).get("progress"));
    }

    @Test
    public void applyWithoutChoosingAServiceIsNotSent() throws Exception {
        OrderApplyAfterSalesActivity apply = Robolectric.buildActivity(OrderApplyAfterSalesActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "李明".equals(AppTest.text(apply, R.id.tv_order_doctor)), 10000));
        apply.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择需要的售后服务", ShadowToast.getTextOfLatestToast());
        // The toast was read straight after the click and nothing was stored, so the refusal
        // happens before any request.
        assertTrue(backend.store().account(AppTest.SEED_PHONE).records("afterSales").isEmpty());
    }
}
