/*
 * Lists device images in a four-column grid and lets the user tick up to a number chosen by the
 * caller. Tapping the title bar's right text returns the ticked PhotoBeans with RESULT_OK as a
 * serializable extra under SELCETNAME. The grid is filled only once write storage permission is
 * held, either directly in initViews or in the permission callback after a request. The adapter
 * reports each check change to getCheckBox, which updates the adapter's selection list and copies
 * it into mSelcetArray, the list that is returned.
 */
package yzhl.com.hzd.more.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.adapter.GridSpace;
import yzhl.com.hzd.more.view.adapter.PhotoChoiceAdapter;
import yzhl.com.hzd.more.view.adapter.PictureAlbum;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class PhotoChoiceActivity extends AbsActivity implements View.OnClickListener, PhotoChoiceAdapter.ClickCheckBox {
    private static final int PERMISSION_STORAGE = 700;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read from the "selectNum" extra, -1 when absent; with -1 the size test in getCheckBox never
     * passes, so nothing can be selected.
     */
    private int mSelectNum;  // 允许选择几张
    private ArrayList<PhotoBean> mSelcetArray = new ArrayList<PhotoBean>();
    public static final String SELCETNAME = "selectArray";

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_choice);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.choice_photo_bar);
        titleBar.setTitleText("选择照片");
        titleBar.setRightText("确定", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this);
        titleBar.setOnSettingListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.choice_grid);
        recyclerView.setHasFixedSize(true);
        // Four columns with a 2 dp gap, matching the span count of the layout manager below.
        recyclerView.addItemDecoration(new GridSpace(4, DensityUtils.dip2px(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        PictureAlbum album = new PictureAlbum(this);
        //读写权限申请
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS_STORAGE, PERMISSION_STORAGE);
        } else {
            List<PhotoBean> imagList = new ArrayList<>();
            PhotoChoiceAdapter adapter = new PhotoChoiceAdapter(imagList, PhotoChoiceActivity.this, PhotoChoiceActivity.this, mSelectNum);
            album.getImagList(adapter);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is confirmed by checking the permission again rather than reading
        // grantResults, and then the grid is built exactly as in initViews.
        if (requestCode == PERMISSION_STORAGE
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.choice_grid);
            List<PhotoBean> imagList = new ArrayList<>();
            PhotoChoiceAdapter adapter = new PhotoChoiceAdapter(imagList, PhotoChoiceActivity.this, PhotoChoiceActivity.this, mSelectNum);
            new PictureAlbum(this).getImagList(adapter);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initVariables() {
        mSelectNum = getIntent().getIntExtra("selectNum",-1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                // The returned list is mSelcetArray, the copy kept in step by getCheckBox.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(SELCETNAME, mSelcetArray);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            default:
                break;
        }
    }


    @Override
    public void getCheckBox(View view, PhotoBean bean, ArrayList<PhotoBean> selectList) {
        // A set flag asks to add the image, allowed only while fewer than mSelectNum are selected;
        // e.g. with a limit of 3 and three selected, a fourth shows "不能超过3张" and is not added.
        if (bean.isFlag()) {
            if (selectList.size() < mSelectNum) {
                selectList.add(bean);  //添加
            } else {
                ToastUtil.showShortToast(this, "不能超过" + mSelectNum + "张");
            }
        } else {
            int index = removeIndex(bean, selectList);  //获取排除对象位置
            if (index != -1)
                selectList.remove(index);
        }
        // Mirrors the adapter's list after every change so the result always matches the last
        // reported selection.
        mSelcetArray.clear();
        mSelcetArray.addAll(selectList);
    }


    /**
     * Linear search by equals that returns the first match, or -1 when the bean is not in the
     * list.
     */
    public int removeIndex(PhotoBean bean, List<PhotoBean> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (bean.equals(list.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

}
