/*
 * Drives the hospital-card binding flow under Robolectric against the backend that AppTest starts.
 * setUp creates an account with diseaseType 2 and no card. Each test goes through logInToBind,
 * which asserts that login lands on BindActivity before building that screen. The tests then click
 * views and feed in activity results or bridge calls. They check both the screen started next and
 * the backend Account fields or the values AuthorizationManager keeps locally.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.BindIcfHintActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.BindActivity;
import yzhl.com.hzd.login.view.impl.BindAnswerActivity;
import yzhl.com.hzd.me.view.impl.BindImgExampleActivity;
import yzhl.com.hzd.zxing.activity.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    /**
     * Phone of the card-less account; login and every account assert in this class key on it.
     */
    private static final String PHONE = "13800000456";
    private Backend backend;
    /**
     * The backend's own Account object, read after the app's requests to see what the server
     * recorded.
     */
    private Account account;

    /** A diabetic patient without a card: logging in leads to BindActivity. */
    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        synchronized (backend.store()) {
            // The account is created and edited while holding the store's lock, so it is complete
            // before login reads it; the password must match the one logInToBind sends.
            account = backend.store().createAccount(PHONE, "abc123");
            account.diseaseType = 2;
        }
    }

    /**
     * Builds BindActivity from the exact intent login produced, so any extras login attached reach
     * the screen.
     */
    private BindActivity logInToBind() throws InterruptedException {
        Intent next = AppTest.logIn(PHONE, "abc123");
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindActivity.class, next).setup().get();
    }

    @Test
    public void bindHospitalCardByScanningItAfterLogIn() throws Exception {
        BindActivity bind = logInToBind();
        // getNextStartedActivity removes the intent it returns, so consuming the example screen's
        // start here keeps it from being mistaken later for the scanner or home.
        bind.findViewById(R.id.example_layout).performClick();
        assertEquals(BindImgExampleActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        bind.findViewById(R.id.bind_scan).performClick();
        // The scanner is started for a result, and its request is kept so the fake result can be
        // matched back to it.
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The same start also sits in the plain started-activities queue; draining it lets
        // AppTest.nextStarted later see HomeActivity rather than the scanner.
        shadowOf(bind).getNextStartedActivity();
        // Returns the scan as RESULT_OK with the number under the "result" extra, which
        // BindActivity copies into the card field.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "ICF20170002"));
        assertEquals("ICF20170002", ((EditText) bind.findViewById(R.id.bind_icf)).getText().toString());
        bind.findViewById(R.id.btn_bind).performClick();

        assertEquals(HomeActivity.class.getName(), AppTest.nextStarted(bind).getComponent().getClassName());
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // The card is stored both on the server account and locally through AuthorizationManager,
        // and the local patient type becomes 1.
        assertEquals("ICF20170002", account.icf);
        assertEquals("ICF20170002", AuthorizationManager.getUserIcf(bind));
        assertEquals(1, AuthorizationManager.getPatientType(bind));
    }

    @Test
    public void bindCardRefusesEmptyOrUnknownNumberAndCanBeSkipped() throws Exception {
        BindActivity bind = logInToBind();
        // With the field empty the check fails before any request, so the toast can be read
        // without idling.
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bind_icf)).setText("ICF99999999");
        bind.findViewById(R.id.btn_bind).performClick();
        // The unknown number needs a server round trip, so the test waits until the toast differs
        // from the stale empty-field message.
        AppTest.idleUntil(() -> !"请输入卡号".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该ICF卡号不存在，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the account's card field as createAccount left it.
        assertEquals("", account.icf);

        bind.findViewById(R.id.tv_answer).performClick();
        Intent toAnswer = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindAnswerActivity.class.getName(), toAnswer.getComponent().getClassName());
        // BindAnswerActivity is built from the intent BindActivity started, as the real app would
        // do.
        BindAnswerActivity answer = Robolectric.buildActivity(BindAnswerActivity.class, toAnswer).setup().get();
        // The title's message text works as the skip button here.
        answer.findViewById(R.id.home_title_message_text).performClick();
        assertEquals(HomeActivity.class.getName(), AppTest.nextStarted(answer).getComponent().getClassName());
        // The skip is checked on the backend: tipsAnswer holds 2 and tips() yields 0.
        assertEquals(2, account.tipsAnswer);
        assertEquals(0, account.tips());
    }

    @Test
    public void answerPageThatReportsACardTakesAwayTheSkip() throws Exception {
        BindActivity bind = logInToBind();
        bind.findViewById(R.id.tv_answer).performClick();
        BindAnswerActivity answer = Robolectric.buildActivity(BindAnswerActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        // Fetches the object registered on the web view under "jsObject"; the test holds it only
        // as Object, so its method is found by reflection.
        Object bridge = shadowOf((WebView) answer.findViewById(R.id.web_view)).getJavascriptInterface("jsObject");
        Method forward = bridge.getClass().getMethod("icfForward", String.class);
        // Needed if the bridge class is not public; without it, invoke throws
        // IllegalAccessException.
        forward.setAccessible(true);
        // A one-slot array lets the lambda pass a failure back to the test thread, since lambdas
        // may only capture effectively final locals.
        Throwable[] failed = new Throwable[1];
        Thread page = new Thread(() -> { // the page calls the bridge on the web view's own thread
            try {
                forward.invoke(bridge, "ICF00000001");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        page.start();
        // join makes the bridge call finish before asserting, and idle(200) then runs whatever
        // work it posted to the main looper.
        page.join();
        assertNull(failed[0]);
        AppTest.idle(200);
        // GONE means the skip option was taken away once the page reported a card.
        assertEquals(View.GONE, answer.findViewById(R.id.home_title_message_text).getVisibility());
    }

    @Test
    public void bindCardHintScreenOpensTheBindScreen() {
        // Built with no intent extras and no login, so the hint screen stands alone.
        BindIcfHintActivity hint = Robolectric.buildActivity(BindIcfHintActivity.class).setup().get();
        TextView link = (TextView) hint.findViewById(R.id.txt_love_bind);
        Spanned text = (Spanned) link.getText();
        // The link is a ClickableSpan inside the text rather than a listener on the view, so the
        // first span's onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent next = shadowOf(hint).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing "user" extra fail the check.
        assertEquals(1, next.getIntExtra("user", 0));
    }
}
