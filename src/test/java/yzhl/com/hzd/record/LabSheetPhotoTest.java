/*
 * Uploads two gallery pictures as a lab sheet and finds the sheet again in its history. A content
 * provider registered under the MediaStore authority serves a cursor of two small PNG files
 * written to the cache directory. The test opens the upload screen from More and checks that a
 * name is required. It picks both pictures through PhotoChoiceActivity, hands that screen's result
 * back to the sheet, checks the uploaded files and previews one. It then saves the sheet and
 * checks that the history screen lists it with the uploaded file paths in order.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.response.more.PicHisesponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.more.view.impl.ImgActivity;
import yzhl.com.hzd.more.view.impl.MoreActivity;
import yzhl.com.hzd.more.view.impl.MoreUpictureActivity;
import yzhl.com.hzd.more.view.impl.PhotoChoiceActivity;
import yzhl.com.hzd.more.view.impl.PicHistoryActivity;

@RunWith(RobolectricTestRunner.class)
public class LabSheetPhotoTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /** Two pictures in the device's gallery. */
    private static void galleryPictures() throws Exception {
        // These are the columns a gallery query may ask for; query ignores the projection and
        // returns all of them.
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE});
        // Each file is really written, so the DATA column points at an existing file.
        for (String name : new String[]{"sheet.png", "sheet2.png"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(picture);
            // The file holds 8 bytes, matching the SIZE column of 8.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
            out.close();
            // _ID comes from getCount() + 1, giving 1 and then 2; each picture is 10 by 10 with an
            // added date of 0.
            gallery.addRow(new Object[]{gallery.getCount() + 1, picture.getPath(), name, 0, 10, 10, "image/png", 8});
        }
        // The cursor is set before the provider is registered, because query reads this static
        // field.
        Gallery.rows = gallery;
        // Registering under MediaStore.AUTHORITY routes media queries made through the content
        // resolver to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, holding the rows given. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared by every instance; query returns this one cursor for any uri,
         * selection or order.
         */
        static Cursor rows;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // This and the methods below return null or 0, so type, insert, delete and update
            // through this provider change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadLabSheetPhotosAndSeeThemInHistory() throws Exception {
        galleryPictures();
        // The storage permissions are granted before the gallery is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = RecordScreens.home();
        home.findViewById(R.id.home_more).performClick();
        MoreActivity more = AppTest.start(MoreActivity.class, RecordScreens.started(home, MoreActivity.class));
        more.findViewById(R.id.more_customPic).performClick();
        Intent toSheet = RecordScreens.started(more, MoreUpictureActivity.class);
        MoreUpictureActivity sheet = AppTest.start(MoreUpictureActivity.class, toSheet);

        // Saving without a sheet name raises a toast.
        sheet.findViewById(R.id.btn_more_save_pic).performClick();
        assertEquals("请填写检查单,化验单名称", ShadowToast.getTextOfLatestToast());

        // The add cell offers the gallery, which picks both pictures in one go.
        GridView photos = (GridView) sheet.findViewById(R.id.picture_grid_view);
        // Grid cells exist only after layout; the first cell holds the add button.
        AppTest.idleUntil(() -> photos.getChildCount() > 0, 5000);
        photos.getChildAt(0).findViewById(R.id.img_pic_default).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        // The choice screen is started for a result; the recorded request is kept so the result
        // can later be delivered to the sheet.
        ShadowActivity.IntentForResult toChoice = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(PhotoChoiceActivity.class.getName(), toChoice.intent.getComponent().getClassName());
        PhotoChoiceActivity choice = AppTest.start(PhotoChoiceActivity.class, toChoice.intent);
        RecyclerView gallery = (RecyclerView) choice.findViewById(R.id.choice_grid);
        AppTest.idleUntil(() -> gallery.getChildCount() > 0, 10000);
        // The first two gallery cells are checked, and the title's right-hand text confirms the
        // choice.
        gallery.getChildAt(0).findViewById(R.id.check_item_photo).performClick();
        gallery.getChildAt(1).findViewById(R.id.check_item_photo).performClick();
        choice.findViewById(R.id.home_title_message_text).performClick();
        // Feeds the choice screen's result intent back to the sheet as an OK result for the
        // recorded request.
        shadowOf(sheet).receiveResult(toChoice.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());

        TextView count = (TextView) sheet.findViewById(R.id.txt_img_count);
        // idleUntil's result is asserted, so a timeout fails here; the counter must read 2/5 once
        // both pictures are in.
        assertTrue(AppTest.idleUntil(() -> count.getText().toString().contains("2/5"), 10000));
        List<Map<String, Object>> files = RecordScreens.stored(backend, "files");
        // One uploaded file is stored per picture, in the order they were picked.
        assertEquals(2, files.size());
        assertEquals("sheet.png", files.get(0).get("name"));
        assertEquals("sheet2.png", files.get(1).get("name"));

        // The short idle lets the grid lay out again before the first picture is tapped.
        AppTest.idle(200);
        photos.getChildAt(0).findViewById(R.id.img_pic_select).performClick();
        // Tapping a picture opens the preview screen.
        assertNotNull(AppTest.start(ImgActivity.class, RecordScreens.started(sheet, ImgActivity.class)));

        ((EditText) sheet.findViewById(R.id.more_edit_text)).setText("血常规");
        ((EditText) sheet.findViewById(R.id.edt_more_note)).setText("年度体检");
        sheet.findViewById(R.id.btn_more_save_pic).performClick();
        AppTest.idleUntil(sheet::isFinishing, 10000);
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = RecordScreens.stored(backend, "dailyRecords").get(0);
        // The sheet is stored as type 7, with reportStr holding the two fileIds joined by a comma
        // in upload order.
        assertEquals(7, stored.get("recordType"));
        assertEquals(files.get(0).get("fileId") + "," + files.get(1).get("fileId"), stored.get("reportStr"));

        // The screen is reopened from the saved intent, and its title link leads to the history
        // screen.
        MoreUpictureActivity again = AppTest.start(MoreUpictureActivity.class, toSheet);
        again.findViewById(R.id.home_title_message_text).performClick();
        PicHistoryActivity history = AppTest.start(PicHistoryActivity.class,
                RecordScreens.started(again, PicHistoryActivity.class));
        ListView list = (ListView) history.findViewById(R.id.listview_pic_his);
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        PicHisesponse.ListBean shown = (PicHisesponse.ListBean) list.getAdapter().getItem(0);
        assertEquals("血常规", shown.getReportName());
        // The history's image URLs equal the stored filePath values, in the same order.
        assertEquals(files.get(0).get("filePath"), shown.getImgUrl().get(0).getImgUrl());
        assertEquals(files.get(1).get("filePath"), shown.getImgUrl().get(1).getImgUrl());
    }
}
