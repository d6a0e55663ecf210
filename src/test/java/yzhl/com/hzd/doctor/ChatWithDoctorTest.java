/*
 * Follows a paid image-text consultation from the unread badge on the home screen, through the
 * conversation list and into the chat, then ends the service. setUp adds an order for doctor 101
 * to the seeded account's orders, paid one minute ago and ending 24 hours after that. Doctor
 * messages arrive through RongIMClient.deliverIncoming. The test checks the chat's reply counter,
 * the extra carried by a sent message and the order's final status. popup and find are view
 * lookups the test uses.
 */
package yzhl.com.hzd.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.ConversationActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ConversationListActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** Chat with my doctor during a paid image-text consultation, then end the service. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithDoctorTest {

    private Backend backend;
    /**
     * The order map added in setUp, read again at the end for its status.
     */
    private Map<String, Object> order;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
        // an image-text consultation with doctor 101, paid a minute ago (as the order area keeps it)
        long now = System.currentTimeMillis();
        order = new LinkedHashMap<>();
        order.put("orderId", 9001);
        order.put("doctorId", 101);
        order.put("serviceType", 2);
        order.put("taskType", 4);
        order.put("orderStatus", 4);
        order.put("createdAt", now - 120000L);
        order.put("payTime", now - 60000L);
        order.put("startTime", now - 60000L);
        order.put("endTime", now - 60000L + 24 * 3600000L);
        backend.store().account(AppTest.SEED_PHONE).records("orders").add(order);
    }

    @Test
    public void chatWithMyDoctorFromTheUnreadBadgeThenEndTheService() throws Exception {
        HomeActivity home = DoctorScreens.openDoctorTab(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
        Account me = backend.store().account(AppTest.SEED_PHONE);
        // Once connected, the IM user id is P- followed by the account's id.
        assertTrue(AppTest.idleUntil(() -> ("P-" + me.id).equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        // One incoming doctor message should put 1 on the unread badge.
        RongIMClient.deliverIncoming("D-101", TextMessage.obtain("请把最近三天的血糖发给我"));
        TextView badge = (TextView) home.findViewById(R.id.txt_unread_count);
        assertTrue(AppTest.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()), 5000));

        // the doctor's name comes from the doctor tab's RongCloudDoctorList reply
        assertTrue(AppTest.idleUntil(() -> RongIM.getInstance().getUserInfo("D-101") != null, 5000));
        // Cleared so nextStarted returns the screen this tap starts.
        AppTest.clearStarted();
        home.findViewById(R.id.img_unread_bg).performClick();
        Intent toList = AppTest.nextStarted(ConversationListActivity.class, 5000);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, toList).setup().get();
        assertTrue(AppTest.shows(list, "李明  内分泌科", 5000));
        ListView rows = (ListView) list.findViewById(R.id.listview_conversation);
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        Intent toChat = shadowOf(list).getNextStartedActivity();
        assertTrue(toChat.getData().toString().startsWith("rong://yzhl.com.hzd/conversation/private"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, toChat).setup().get();
        // the doctor's message in the consultation used one of the 20 replies
        assertTrue(AppTest.shows(chat, "剩余医生回复条数19", 5000));
        assertTrue(AppTest.texts(chat).contains("请把最近三天的血糖发给我"));

        // find searches the whole decor view for the first EditText. The send button is looked for
        // only under the input's parent.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("空腹7.2，餐后9.8");
        find((View) input.getParent(), Button.class).performClick();
        assertTrue(AppTest.shows(chat, "空腹7.2，餐后9.8", 5000));
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "D-101");
        // The last message in history, the one just sent, carries order id 9001 as consultId in
        // its extra.
        assertTrue(((TextMessage) history.get(history.size() - 1).getContent()).getExtra().contains("\"consultId\":\"9001\""));

        RongIMClient.deliverIncoming("D-101", TextMessage.obtain("血糖控制尚可，继续观察"));
        // A second doctor message drops the count to 18.
        assertTrue(AppTest.shows(chat, "剩余医生回复条数18条", 5000));

        // reopened, the chat still counts both replies
        ConversationActivity reopened = Robolectric.buildActivity(ConversationActivity.class, toChat).setup().get();
        assertTrue(AppTest.shows(reopened, "剩余医生回复条数18", 5000));

        // The title's message button opens a popup with an end-service item. Tapping it opens a
        // confirm popup, and confirming ends the service.
        reopened.findViewById(R.id.home_title_message).performClick();
        popup().getContentView().findViewById(R.id.txt_end_service).performClick();
        popup().getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(AppTest.idleUntil(() -> "服务已结束".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The order map added in setUp is read back after ending the service and must hold status
        // 5.
        assertEquals(5, order.get("orderStatus"));
        assertTrue(AppTest.idleUntil(() -> reopened.findViewById(R.id.ll_conserva_finish).getVisibility() == View.VISIBLE, 5000));
    }

    private static PopupWindow popup() {
        // Fails at once if no popup has been shown.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        return p;
    }

    /**
     * Searches depth-first: the view itself is tested first, then each child in index order, and
     * the first match wins. Returns null when nothing in the tree matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
