/*
 * Robolectric tests of the profile editor opened from the Me tab's header, run against an
 * in-process backend. `setUp` logs in, presses the header and builds the profile screen from the
 * intent recorded for it. It then waits until row 0 shows the seed nickname. `edit` opens one
 * row's editor and checks its class, and `back` hands that editor's result to the profile screen.
 * Pressing back on the profile screen is what saves. The tests then read the seed account in the
 * store, or reopen the screen to see what it loads.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.ChangePhoneActivity;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.impl.PhotoChoiceActivity;
import yzhl.com.hzd.me.view.impl.UserInfoActivity;
import yzhl.com.hzd.me.view.impl.infoItem.AllDiseaseActivity;
import yzhl.com.hzd.me.view.impl.infoItem.InfoNickNameActivity;

/** Editing my profile from the Me tab's header, and changing my phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Backend backend;
    /**
     * The home screen the profile was opened from; one test hands the profile result back to it.
     */
    private HomeActivity home;
    /**
     * The request the header click recorded; it is reused to return a result to `home` and to
     * build a second profile screen.
     */
    private ShadowActivity.IntentForResult infoAsked;
    private UserInfoActivity info;
    /**
     * Rows of the profile list; each adapter item is a row's shown text, indexed by position.
     */
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        // Logs in as the seed account and opens the Me tab.
        home = MeScreens.openMeTab();
        home.findViewById(R.id.layout_head).performClick();
        infoAsked = shadowOf(home).getNextStartedActivityForResult();
        info = Robolectric.buildActivity(UserInfoActivity.class, infoAsked.intent).setup().get();
        rows = (ListView) info.findViewById(R.id.list_view_user_info);
        // Row 0 is the nickname followed by two spaces; seeing it means the profile has loaded.
        assertTrue(AppTest.idleUntil(() -> "老王  ".equals(rows.getAdapter().getItem(0)), 10000));
    }

    /** Opens the row's editor, lets it change things and brings its result back. */
    private <T extends Activity> T edit(int position, Class<T> type) {
        // Clicks the row at `position`, with no item view passed and the same number used as the
        // id.
        rows.performItemClick(null, position, position);
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        // Fails if the row started a screen of another class than `type`.
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /**
     * Sends the editor's result code and data to the profile screen, using the editor's own intent
     * as the request.
     */
    private void back(Activity editor) {
        shadowOf(info).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    @Test
    public void editNicknameAndHeightSavesThemAndMeTabShowsIt() throws Exception {
        // Row 0 and row 10 both open `InfoNickNameActivity`; here it edits the nickname, and below
        // the height.
        InfoNickNameActivity nick = edit(0, InfoNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edt_update_nickName)).setText("王大爷");
        // The `user_into_item` view acts as the editor's save.
        nick.findViewById(R.id.user_into_item).performClick();
        back(nick);
        InfoNickNameActivity height = edit(10, InfoNickNameActivity.class);
        ((EditText) height.findViewById(R.id.edt_update_nickName)).setText("300");
        height.findViewById(R.id.user_into_item).performClick();
        // 300 is outside the accepted range of 30 to 250, so a toast appears and the editor stays
        // open. 172 is then accepted.
        assertEquals("身高只能在30-250之间", ShadowToast.getTextOfLatestToast());
        ((EditText) height.findViewById(R.id.edt_update_nickName)).setText("172");
        height.findViewById(R.id.user_into_item).performClick();
        back(height);
        // Rows show the nickname with two trailing spaces and the height with "cm".
        assertEquals("王大爷  ", rows.getAdapter().getItem(0));
        assertEquals("172cm", rows.getAdapter().getItem(10));

        // Back saves the whole profile. The store then holds the new nickname and height, while
        // the real name is left as it was.
        info.onBackPressed();
        assertTrue(AppTest.idleUntil(info::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Account seed = AppTest.seed(backend);
        assertEquals("王大爷", seed.nickname);
        assertEquals(172f, seed.height, 0.01);
        assertEquals("王建国", seed.realname);

        // Passing the profile screen's result to home as RESULT_OK makes the Me tab show the new
        // nickname.
        shadowOf(home).receiveResult(infoAsked.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("王大爷", AppTest.text(home, R.id.txt_mine_name));
    }

    @Test
    public void diseasesPickedOnTheirPagesShowByNameWhenReopened() throws Exception {
        // Rows 12, 13 and 14 each get the ids "2,3" and their own names string; after a reopen,
        // the names are what the rows must show.
        String[] names = {"糖尿病肾病 糖尿病周围神经病变", "高血脂 肥胖", "多食 多尿"};
        for (int i = 0; i < 3; i++) {
            AllDiseaseActivity page = edit(12 + i, AllDiseaseActivity.class);
            WebView web = (WebView) page.findViewById(R.id.all_disease_webview);
            // the page (complications, other diseases, symptoms) answers the ids and names ticked
            ((AllDiseaseActivity.AllDiseaseObject) shadowOf(web).getJavascriptInterface("jsObject"))
                    .getChoiceData("{\"key\": \"2,3\", \"value\": \"" + names[i] + "\", \"other\": \"\"}");
            back(page);
        }
        // Back saves what the three pages returned; the header is then pressed again to load the
        // profile fresh.
        info.onBackPressed();
        assertTrue(AppTest.idleUntil(info::isFinishing, 10000));

        home.findViewById(R.id.layout_head).performClick();
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.list_view_user_info);
        assertTrue(AppTest.idleUntil(() -> "老王  ".equals(shown.getAdapter().getItem(0)), 10000));
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], shown.getAdapter().getItem(12 + i));
        }
    }

    @Test
    public void backBeforeTheProfileHasLoadedKeepsTheStoredProfile() throws Exception {
        Account seed = AppTest.seed(backend);
        // The stored nickname and height are recorded before the screen can save anything.
        String nickname = seed.nickname;
        float height = seed.height;
        UserInfoActivity again;
        // The profile screen is built and back is pressed while the store lock is held, so back
        // comes before any backend work that needs that lock. `settle` then lets that work run.
        synchronized (backend.store()) { // the patient detail reply waits until back has been pressed
            again = Robolectric.buildActivity(UserInfoActivity.class, infoAsked.intent).setup().get();
            again.onBackPressed();
        }
        AppTest.settle();
        // Back before the profile loaded must leave the stored real name, nickname and height
        // unchanged, and must keep the real name in AuthorizationManager.
        assertTrue(again.isFinishing());
        assertEquals("王建国", seed.realname);
        assertEquals(nickname, seed.nickname);
        assertEquals(height, seed.height, 0.01);
        assertEquals("王建国", AuthorizationManager.getRealyName(again));
    }

    /**
     * Row 4 opens the phone editor. The code is requested for `phone`, and the test waits until
     * the backend has recorded an SMS to it.
     */
    private ChangePhoneActivity changePhoneTo(String phone, boolean rightCode) throws Exception {
        ChangePhoneActivity change = edit(4, ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.register_phone)).setText(phone);
        change.findViewById(R.id.register_get_captcha).performClick();
        assertTrue(AppTest.idleUntil(() -> backend.lastSms(phone) != null, 10000));
        String code = backend.lastSms(phone);
        ((EditText) change.findViewById(R.id.register_captcha)).setText(rightCode ? code : code.equals("0000") ? "1111" : "0000");
        change.findViewById(R.id.register_next).performClick();
        return change;
    }

    @Test
    public void changePhoneWithItsSmsCodeMovesTheAccount() throws Exception {
        Account seed = AppTest.seed(backend);
        ChangePhoneActivity change = changePhoneTo("13900000099", true);
        // With the right code the editor closes; row 4 then shows the new phone with two trailing
        // spaces.
        assertTrue(AppTest.idleUntil(change::isFinishing, 10000));
        back(change);
        assertEquals("13900000099  ", rows.getAdapter().getItem(4));
        synchronized (backend.store()) {
            // The same account object is now found under the new phone, and none under the old
            // one.
            assertSame(seed, backend.store().account("13900000099"));
            assertNull(backend.store().account(AppTest.SEED_PHONE));
        }
    }

    @Test
    public void changePhoneRefusesAWrongCode() throws Exception {
        ChangePhoneActivity change = changePhoneTo("13900000099", false);
        // A wrong code brings the expiry/error toast; the editor stays open and the stored phone
        // does not change.
        assertTrue(AppTest.idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(change.isFinishing());
        assertEquals(AppTest.SEED_PHONE, AppTest.seed(backend).phone);
    }

    @Test
    public void newAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        // Storage permission is granted so that choosing from the album can go ahead.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.layout_user_info_header).performClick();
        // The album choice is found by its shown text in the latest popup window.
        MeScreens.withText(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择")
                .performClick();
        ShadowActivity.IntentForResult gallery = MeScreens.nextForResult(info, PhotoChoiceActivity.class, 2000);
        // A temporary file with a .png name stands in for the picture picked from the gallery.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PhotoBean chosen = new PhotoBean();
        chosen.setPath(picture.getAbsolutePath());
        ArrayList<PhotoBean> selected = new ArrayList<PhotoBean>();
        selected.add(chosen);
        // The gallery result carries the picked pictures as a list under "selectArray"; here the
        // list holds one entry.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("selectArray", selected));
        assertTrue(AppTest.idleUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Uploading must leave the picked file in place.
        assertTrue("the picked picture is the user's own file", picture.exists());

        // Back saves the profile. The stored avatar must then be an http address, and it must
        // equal the one kept by AuthorizationManager.
        info.onBackPressed();
        assertTrue(AppTest.idleUntil(info::isFinishing, 10000));
        Account seed = AppTest.seed(backend);
        assertTrue(seed.avatar, seed.avatar.startsWith("http"));
        assertEquals(seed.avatar, AuthorizationManager.getAvatar(info));
    }
}
