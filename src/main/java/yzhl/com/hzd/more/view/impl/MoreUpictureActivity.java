/*
 * Records a check or lab report made of a name, a date, a note and up to five uploaded photos.
 * Photos are chosen through PhotoImgListPopWindow, which also receives this screen's activity and
 * permission results and uploads through UploadPresenter using the picture descriptor. The upload
 * callbacks wrap each result in a PhotoBean and post it to the handler, which appends it to
 * imgUrlList, refreshes the grid adapter and updates the counter. Saving joins the photo file ids
 * into a comma list and fills the MoreBean exposed by getMoreBean before MorePresenter sends the
 * record. A status 200 reply closes the screen.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.MeasureGridView;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.presenter.MorePresenter;
import yzhl.com.hzd.more.view.IMoreView;
import yzhl.com.hzd.more.view.adapter.MorePhotoAdapter;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.widget.CustomDateDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.PhotoImgListPopWindow;

/**
 * 检单化验单界面
 */

public class MoreUpictureActivity extends AbsActivity implements View.OnClickListener, MorePhotoAdapter.CallBackOnClick, IMoreView, IUploadView {
    private final String TAG = "检查单化验单";
    protected static final int TAKE_PICTURE = 400;
    protected static final int PICK_PHOTO = 800;
    private MorePresenter morePresenter;
    private CustomDateDialog dateDialog;
    private MoreBean bean;
    int mLeftCurrentSelected = 0;
    int mRightCurrentSelected = 0;
    private File newFile = null;
    private ImageView more_pic; //点击 空的ImageVIew
    private PhotoImgListPopWindow photoListPopWindow;
    private EditText mEdtName, mEdtNote;
    private TextView mTxtDate, mTxtCount;
    private MorePhotoAdapter mAdapter;    //检查单/化验单图片适配器
    private Picture picture;
    private UploadPresenter uploadPresenter;
    /**
     * Rebuilt from scratch on every save, so earlier attempts leave nothing behind.
     */
    private String reportString = "";
    /**
     * Uploaded photos with their file ids, in upload order; initViews passes it to the grid
     * adapter, so it must already exist when initViews runs.
     */
    private ArrayList<PhotoBean> imgUrlList;

    /**
     * Every message closes the progress dialog first. What 1 adds one uploaded photo, 2 reports a
     * failure, and 3 adds a batch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            switch (msg.what) {
                case 1:
                    //单个图片上传处理
                    PhotoBean bean = (PhotoBean) msg.obj;
                    imgUrlList.add(bean);   //添加成功之后 更新图片列表
                    // Counter shows the current list size out of five, e.g. three photos give
                    // "添加照片(3/5)".
                    mTxtCount.setText("添加照片(" + imgUrlList.size() + "/5)");
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showLongToast(MoreUpictureActivity.this, "图片上传成功");
                    break;
                case 2:
                    //上传失败
                    ToastUtil.showLongToast(getContext(), "图片上传失败，请重新上传");
                    break;
                case 3:
                    //多个图片上传处理
                    ArrayList<PhotoBean> beanList = (ArrayList<PhotoBean>) msg.obj;
                    // No cap is checked here; the limit comes from the remaining count given to
                    // the popup in backOnclick.
                    for (int i = 0; i < beanList.size(); i++) {
                        imgUrlList.add(beanList.get(i));
                    }
                    mTxtCount.setText("添加照片(" + imgUrlList.size() + "/5)");
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showLongToast(MoreUpictureActivity.this, "图片上传成功");
                    break;
            }
        }
    };

    @Override
    public void onServerMessage(Message msg) {
        // The dialog closes before the check; any non-null reply with a status other than 200
        // shows the server message and keeps the screen open so the user can retry.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (200 == iResponseVO.getStatus()) {
                ToastUtil.showLongToast(this, "记录成功");
                finish();
            } else {
                ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_uppicture);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        titleBar.setTitleText("检查单/化验单");
        titleBar.setOnSettingListener(this);  //返回
        titleBar.setRightText("历史", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this); //历史
        //选择图片
        MeasureGridView gridview = (MeasureGridView) findViewById(R.id.picture_grid_view);
        // The last argument 5 is the photo limit shown by the grid, matching the "/5" in the
        // counter text.
        mAdapter = new MorePhotoAdapter(imgUrlList, MoreUpictureActivity.this, this, 5);
        gridview.setAdapter(mAdapter);

        mTxtDate = (TextView) findViewById(R.id.more_date);
        mTxtDate.setOnClickListener(this);
        mEdtName = (EditText) findViewById(R.id.more_edit_text); //检查项目
        findViewById(R.id.btn_more_save_pic).setOnClickListener(this); //保存按钮
        //选择日期
        mTxtDate.setText(DateUtils.formatDate(DateUtils.getCurrentDate()));

        // Note input passes through MyEditFilterUtils and is then capped at 200 characters.
        mEdtNote = (EditText) findViewById(R.id.edt_more_note);
        //过滤操作
        mEdtNote.setFilters(new InputFilter[]{new MyEditFilterUtils(this), new InputFilter.LengthFilter(200)
        });
        mTxtCount = (TextView) findViewById(R.id.txt_img_count);

    }

    @Override
    protected void initVariables() {
        // One MoreBean is reused for every save attempt; each save overwrites all the fields it
        // uses.
        bean = new MoreBean();
        morePresenter = new MorePresenter(this);
        picture = new Picture();
        // The upload descriptor carries the signed-in user id as patient id and file type 6; it
        // reaches uploads through getPicture and the popup's onActivityResult.
        picture.setPatientId(String.valueOf(AuthorizationManager.getUserId(this)));
        picture.setFileType(6);  //检查单
        imgUrlList = new ArrayList<PhotoBean>();
        uploadPresenter = new UploadPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_date: //选择日期
                // The dialog is created once and reused, and the listener is set again on each
                // show; the widget id lets the callback know which view asked.
                if (dateDialog == null) {
                    dateDialog = new CustomDateDialog(this);
                }
                dateDialog.setListener(onSetListener);
                dateDialog.show(R.id.more_date);
                break;
            case R.id.home_title_set_image:  //返回上一层
                finish();
                break;
            case R.id.home_title_message_text: //历史
                Intent history = new Intent(this, PicHistoryActivity.class);
                this.startActivity(history);
                break;
            case R.id.btn_more_save_pic: //保存按钮
                String txtDate = mTxtDate.getText().toString().trim();
                String txtName = mEdtName.getText().toString().trim();
                String edtNote = mEdtNote.getText().toString().trim();
                // Checks run in order: a non-blank name first, then at least one photo. The date
                // is not checked because it starts out as today and can only be replaced through
                // the dialog.
                if (StringUtil.isNullOrEmpty(txtName)) {
                    ToastUtil.showShortToast(this, "请填写检查单,化验单名称");
                } else if (imgUrlList.size() < 1) {
                    ToastUtil.showShortToast(this, "请上传照片");
                } else {
                    reportString = "";
                    // Joins file ids with commas and no trailing comma, e.g. ids a, b, c give
                    // "a,b,c", and a single id gives just "a".
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        if (i < imgUrlList.size() - 1) {
                            reportString += (imgUrlList.get(i).getFileId() + ",");
                        } else {
                            reportString += imgUrlList.get(i).getFileId();
                        }
                    }
                    LogUtil.error("检查单化验单", "" + reportString);
                    bean.setReportName(txtName);
                    bean.setRecordDate(txtDate);
                    // Type 7 marks a picture record, the same value for which
                    // MoreRecordResultActivity opens PicHistoryActivity.
                    bean.setRecordType(7);
                    bean.setReportStr(reportString);
                    bean.setNote(edtNote);
                    bean.setEdit(false);
                    // The reply comes back through requestHandler to onServerMessage.
                    morePresenter.record(requestHandler);
                }
                break;
            default:
                break;
        }
    }

    //日期回调
    CustomDateDialog.OnSetListener onSetListener = new CustomDateDialog.OnSetListener() {
        // The chosen date is kept only when DateUtils.beginDataAfterEndDate(date, today) returns
        // true; otherwise the previous date stays and a toast is shown.
        @Override
        public void onSetDate(String date, int widgetId) {
            // 判断日期不能在当前日期之后
            if (DateUtils.beginDataAfterEndDate(date, DateUtils.formatDate(DateUtils.getCurrentDate()))) {
                mTxtDate.setText(date);
            } else {
                ToastUtil.showLongToast(getApplicationContext(), "测量日期只能在当前日期之前");
            }
        }
    };

    /**
     * 展示图片适配器回调,进入相册,拍照等功能
     */
    @Override
    public void backOnclick(View view, List<PhotoBean> list) {
        switch (view.getId()) {
            case R.id.img_pic_default://item事件
                more_pic = (ImageView) view;
                // A new popup is built on each tap and told how many slots remain, e.g. two photos
                // already uploaded allow three more.
                photoListPopWindow = new PhotoImgListPopWindow(MoreUpictureActivity.this, 5 - imgUrlList.size(), imgUrlList);
                photoListPopWindow.showAtLocation(more_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.img_pic_delete:  //点击删除图片回调
                // Only the counter is refreshed here, using imgUrlList.size() at the moment of the
                // callback.
                mTxtCount.setText("添加照片(" + imgUrlList.size() + "/5)");
                break;
            default:
                break;
        }
    }

    @Override
    public Picture getPicture() {
        return this.picture;
    }

    /**
     * 图片上传回调
     *
     * @param url
     * @param assayId
     */
    @Override
    public void onSuccess(String url, String assayId) {
        // Wraps the returned file id and URL and hands them to the handler with what 1, so the
        // list, adapter and counter change only inside handleMessage.
        PhotoBean mPhotoBean = new PhotoBean();
        mPhotoBean.setFileId(assayId);//图片id
        mPhotoBean.setPath(url);

        LogUtil.debug(TAG, "onSuccess");

        Message msg = Message.obtain();
        msg.what = 1;  //Handle代码
        msg.obj = mPhotoBean;
        handler.sendMessage(msg);
    }

    @Override
    public void onFail(String type) {
        LogUtil.debug(TAG, "onFail");
        handler.sendEmptyMessage(2);
    }


    /**
     * 多张图片上传回调
     *
     * @param list
     */
    @Override
    public void onListSuccess(ArrayList<PhotoListBean> list) {
        ArrayList<PhotoBean> beanList = new ArrayList<PhotoBean>();
        for (int i = 0; i < list.size(); i++) {
            PhotoBean mPhotoBean = new PhotoBean();
            mPhotoBean.setFileId(list.get(i).getFileId());//图片id
            mPhotoBean.setPath(list.get(i).getFilePath());
            beanList.add(mPhotoBean);
        }
        // What 3 carries the whole batch; the dialog is closed here and again when the handler
        // runs.
        Message msg = Message.obtain();
        msg.what = 3;  //Handle代码
        msg.obj = beanList;
        handler.sendMessage(msg);
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    public void onListFail(String result) {
        // A failed batch uses the same message 2 as a single failed upload.
        handler.sendEmptyMessage(2);
        ProgressDialogUtil.closeDefalutProgerss();
    }

    /**
     * 图片选择显示回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the popup whatever the result code; nothing happens if no
        // popup has been opened yet.
        if (photoListPopWindow != null) {//判断不为空
            photoListPopWindow.onActivityResult(requestCode, data, picture, uploadPresenter);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public MoreBean getMoreBean() {
        return this.bean;
    }

    @Override
    public HistoryBean getHistoryBean() {
        // This screen supplies no history query.
        return null;
    }

    /**
     * 动态权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relies on photoListPopWindow having been created by a tap in backOnclick, because it is
        // used here without a null check.
        photoListPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
