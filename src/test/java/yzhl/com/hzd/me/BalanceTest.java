/*
 * Tests the balance on the Me tab. setUp opens the tab through MeScreens, checks a zero balance
 * there and on BalanceActivity, and keeps the for-result request intents. Those intents let
 * results be sent back up the chain from PayMoneyActivity to BalanceActivity to HomeActivity.
 * Payments succeed only where a test installs ShadowPayTask and sets its static paid flag, and
 * tearDown resets the flag. The tests cover a 100 top-up through coupons, reloads and the balance
 * log, a typed 66 top-up, and a failed payment that writes no balance.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.ShadowPayTask;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.BalanceActivity;
import yzhl.com.hzd.me.view.impl.BalanceDetailActivity;
import yzhl.com.hzd.me.view.impl.BalanceMingXiActivity;
import yzhl.com.hzd.me.view.impl.PayMoneyActivity;
import yzhl.com.hzd.me.view.impl.PayResultActivity;
import yzhl.com.hzd.me.view.impl.TicketActivity;
import yzhl.com.hzd.me.view.impl.TicketUnuseFragment;

/** The balance on the Me tab, topping it up and its log. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    private Backend backend;
    private HomeActivity home;
    private BalanceActivity balance;
    /**
     * Kept so the result sent back to HomeActivity matches the request that opened
     * BalanceActivity.
     */
    private ShadowActivity.IntentForResult balanceAsked;
    /**
     * Likewise for the pay screen, which BalanceActivity starts for a result.
     */
    private ShadowActivity.IntentForResult payAsked;
    private PayMoneyActivity pay;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        home = MeScreens.openMeTab();
        assertEquals("0.00元", AppTest.text(home, R.id.tv_account_balance));
        home.findViewById(R.id.layout_mine_money).performClick();
        balanceAsked = shadowOf(home).getNextStartedActivityForResult();
        balance = Robolectric.buildActivity(BalanceActivity.class, balanceAsked.intent).setup().get();
        // The balance screen loads its amount from the backend, so it is polled for up to ten
        // seconds.
        assertTrue(AppTest.idleUntil(() -> "¥ 0.00".equals(AppTest.text(balance, R.id.tv_balance)), 10000));
    }

    @After
    public void tearDown() {
        // paid is static and would otherwise carry over into later tests.
        ShadowPayTask.paid = false;
    }

    private void payHundredByAlipay() {
        balance.findViewById(R.id.ll_hundred).performClick();
        payByAlipay();
    }

    private void payByAlipay() {
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        payAsked = shadowOf(balance).getNextStartedActivityForResult();
        pay = Robolectric.buildActivity(PayMoneyActivity.class, payAsked.intent).setup().get();
        pay.findViewById(R.id.pay_phone).performClick();
        // The first press with no payment type picked must be refused; picking Alipay and pressing
        // again starts the payment.
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.layout_pay_ali).performClick();
        pay.findViewById(R.id.pay_phone).performClick();
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void topUpByAlipayRaisesTheBalanceAndLogsIt() throws Exception {
        // Set before paying so the shadowed pay task reports success.
        ShadowPayTask.paid = true;
        payHundredByAlipay();
        // Waits up to ten seconds for the result screen; null would mean the payment never
        // completed.
        Intent resultIntent = AppTest.nextStarted(PayResultActivity.class, 10000);
        assertNotNull(resultIntent);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, resultIntent).setup().get();
        assertTrue(AppTest.idleUntil(() -> "100.00元".equals(AppTest.text(result, R.id.tv_actuallyPaid)), 10000));
        assertEquals("支付宝", AppTest.text(result, R.id.tv_payType));
        // the 30元 of coupons the balance screen promises for 100, as 满减 coupons of 5 off per full 25
        assertEquals("6张", AppTest.text(result, R.id.tv_couponMoney));
        assertEquals("30.00元", AppTest.text(result, R.id.tv_fewCoupon));
        // the coupons tab lists them beside the account's three coupons
        result.findViewById(R.id.btn_check).performClick();
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class,
                AppTest.nextStarted(TicketActivity.class, 2000)).setup().get();
        // CouponsTest.list finds the unused-coupons list inside its fragment.
        ListView unused = CouponsTest.list(tickets, TicketUnuseFragment.class, R.id.unuse_ticket_recyclerview);
        // Nine is the account's three coupons plus the six from this top-up.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(unused) == 9, 10000));
        // The server profile of the seed account now holds 100 as its balance.
        assertEquals(100.0, ((Number) AppTest.seed(backend).profile.get("balance")).doubleValue(), 0.001);

        // done: the result and pay screens close and the balance screen reloads
        result.findViewById(R.id.pay_phone).performClick();
        // Sends the result screen's own result code back to PayMoneyActivity, which finishes on
        // it.
        shadowOf(pay).receiveResult(resultIntent, shadowOf(result).getResultCode(), null);
        assertTrue(pay.isFinishing());
        // RESULT_OK to BalanceActivity makes it reload to 100.00, and the same to HomeActivity
        // makes the Me tab reload.
        shadowOf(balance).receiveResult(payAsked.intent, Activity.RESULT_OK, null);
        assertTrue(AppTest.idleUntil(() -> "¥ 100.00".equals(AppTest.text(balance, R.id.tv_balance)), 10000));
        shadowOf(home).receiveResult(balanceAsked.intent, Activity.RESULT_OK, null);
        assertTrue(AppTest.idleUntil(() -> "100.00元".equals(AppTest.text(home, R.id.tv_account_balance)), 10000));

        BalanceDetailActivity log = MeScreens.open(balance, R.id.tv_balance_detail, BalanceDetailActivity.class);
        ListView list = (ListView) log.findViewById(R.id.balance_detail_recycler_view);
        // One top-up gives exactly one log entry, shown as +100.00.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        assertEquals("+100.00", AppTest.text(AppTest.itemView(list, 0), R.id.tv_balance_detail_amount));
        // Clicks position 0 with no view, which opens that entry's detail screen.
        list.performItemClick(null, 0, 0);
        BalanceMingXiActivity entry = Robolectric.buildActivity(BalanceMingXiActivity.class,
                AppTest.nextStarted(BalanceMingXiActivity.class, 2000)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "充值".equals(AppTest.text(entry, R.id.tv_consume_type)), 10000));
        assertEquals("余额充值", AppTest.text(entry, R.id.tv_consume_title));
    }

    @Test
    @Config(shadows = ShadowPayTask.class)
    public void typedTopUpGivesTheCouponsTheScreenPromises() throws Exception {
        ShadowPayTask.paid = true;
        balance.findViewById(R.id.et_input_number).performClick();
        ((EditText) balance.findViewById(R.id.et_input_number)).setText("66");
        // The tip under the field follows the typed amount: 66 is promised 10元 of coupons.
        assertEquals("送10元优惠券", AppTest.text(balance, R.id.et_input_number_tip));
        payByAlipay();
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                AppTest.nextStarted(PayResultActivity.class, 10000)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "66.00元".equals(AppTest.text(result, R.id.tv_actuallyPaid)), 10000));
        // 10元 in coupons of 5 off each makes 2 coupons.
        assertEquals("2张", AppTest.text(result, R.id.tv_couponMoney));
        assertEquals("10.00元", AppTest.text(result, R.id.tv_fewCoupon));
    }

    @Test
    public void cancelledPaymentLeavesTheBalance() throws Exception {
        // Without ShadowPayTask this payment fails, which shows as the failure toast.
        payHundredByAlipay();
        assertTrue(AppTest.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Half a second without a result screen confirms none followed the failure.
        assertNull(AppTest.nextStarted(PayResultActivity.class, 500));
        // No balance key was ever written to the seed profile.
        assertNull(AppTest.seed(backend).profile.get("balance"));
    }
}
