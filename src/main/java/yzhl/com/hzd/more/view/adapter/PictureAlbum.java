/*
 * Loads the device's JPEG, PNG and WebP images from MediaStore through a support LoaderManager and
 * hands their file paths to a PhotoChoiceAdapter. getImagList must be called first, because it
 * stores the adapter that onLoadFinished later writes into. Each load builds a new PhotoBean list
 * that holds only paths that are non-empty and exist on disk, newest media id first.
 */
package yzhl.com.hzd.more.view.adapter;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.more.bean.PhotoBean;

public class PictureAlbum implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String IMAGE = "image";
    /**
     * onLoadFinished reads entries 1, 4, 5 and 6 by column name through getColumnIndexOrThrow.
     */
    private static final String[] IMAGE_PROJECTION = { MediaStore.Images.Media._ID, // 0
            MediaStore.Images.Media.DATA, // 1
            MediaStore.Images.Media.DISPLAY_NAME, // 2
            MediaStore.Images.Media.DATE_ADDED, // 3
            MediaStore.Images.Media.WIDTH, // 4
            MediaStore.Images.Media.HEIGHT, // 5
            MediaStore.Images.Media.MIME_TYPE, // 6
            MediaStore.Images.Media.SIZE // 7
    };
    /**
     * Only entry 7 is ever looked up, and only for a row whose MIME type does not start with
     * "image", which the CONDITION filter rules out.
     */
    private static final String[] VIDEO_PROJECTION = { MediaStore.Video.Media._ID, // 0
            MediaStore.Video.Media.DATA, // 1
            MediaStore.Video.Media.DISPLAY_NAME, // 2
            MediaStore.Video.Media.DATE_ADDED, // 3
            MediaStore.Video.Media.WIDTH, // 4
            MediaStore.Video.Media.HEIGHT, // 5
            MediaStore.Video.Media.MIME_TYPE, // 6
            MediaStore.Video.Media.DURATION // 7
    };

    /**
     * The three placeholders are bound in order to the SELECT values. The width test drops rows
     * with no recorded width.
     */
    private static final String CONDITION = "(" + MediaStore.Images.Media.MIME_TYPE
            + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
            + "=?) AND " + MediaStore.Images.Media.WIDTH + ">0";

    private static final String[] SELECT = { "image/jpeg", "image/png", "image/webp" };

    /**
     * Used as the loader id.
     */
    private int type = 1;

    private List<PhotoBean> list = new ArrayList<>();

    private PhotoChoiceAdapter mAdapter;
    private AppCompatActivity activity;

    public PictureAlbum(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取图片集合
     *
     */
    public void getImagList(PhotoChoiceAdapter adapter) {
        mAdapter = adapter;
        // If a loader with this id already exists, LoaderManager reuses it and may deliver its
        // last cursor instead of querying again.
        activity.getSupportLoaderManager().initLoader(type, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting on _ID descending puts the most recently inserted media first.
        CursorLoader cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, CONDITION, SELECT,
                IMAGE_PROJECTION[0] + " DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            int count = data.getCount();
            // A new list per load keeps results from piling up across reloads. A null cursor skips
            // this step, so the previous list is handed to the adapter again.
            list = new ArrayList<>();
            if (count > 0) {
                // 移动光标到第一项
                data.moveToFirst();
                do {
                    PhotoBean bean = new PhotoBean();
                    // 获取图片的路径
                    String path = data.getString(data
                            .getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    // Rows whose path is empty or whose file no longer exists are skipped, so the
                    // list can be shorter than the cursor count.
                    if ((!TextUtils.isEmpty(path)) && new File(path).exists()) {
                        boolean eqImg = data
                                .getString(
                                        data.getColumnIndexOrThrow(IMAGE_PROJECTION[6])).startsWith("image");
                        long duration = eqImg ? 0 : data.getInt(data
                                .getColumnIndexOrThrow(VIDEO_PROJECTION[7]));
                        int width = eqImg ? data.getInt(data
                                .getColumnIndexOrThrow(IMAGE_PROJECTION[4])) : 0;
                        int height = eqImg ? data.getInt(data
                                .getColumnIndexOrThrow(IMAGE_PROJECTION[5])) : 0;
                        bean.setPath(path);
                        bean.setFlag(false);
                        list.add(bean);
                    }
                } while (data.moveToNext());
            }
        }
        // Requires mAdapter to have been set by getImagList; the adapter receives the whole list
        // at once.
        mAdapter.updateDate(list);
        list.toArray();

    }

    /**
     * The cursor is not kept beyond onLoadFinished, so there is nothing to release when the loader
     * resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
