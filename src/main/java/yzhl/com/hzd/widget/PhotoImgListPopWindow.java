/*
 * A bottom popup menu with buttons to take a photo, pick photos from the album, or cancel. Each
 * choice dismisses the popup, checks the camera or storage permission, and then either starts the
 * camera or picker with the host Activity's startActivityForResult or asks for the permission. The
 * host must pass permission results to OnPermissionRequestBack and activity results to
 * onActivityResult. onActivityResult turns the returned files into picture paths and starts
 * uploads through the given UploadPresenter. The camera always writes to one fixed photo.png,
 * which is renamed with a timestamp before upload.
 */
package yzhl.com.hzd.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.util.app.FilePathUtil;
import com.android.pub.util.java.FileUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.impl.PhotoChoiceActivity;
import yzhl.com.hzd.patientapp.controller.ButtonService;

public class PhotoImgListPopWindow extends PopupWindow {
	private final String TAG = "PhotoPopWindow";

	/**
	 * Request codes: takePhoto uses TAKE_PICTURE and selectPhoto uses PICK_PHOTO; MULITE_PICTURE
	 * is handled in onActivityResult but never started here.
	 */
	protected static final int TAKE_PICTURE = 400;
	protected static final int MULITE_PICTURE = 500;
	protected static final int PICK_PHOTO = 800;
	private static final int PERMISSION_CAMERA = 600;
	//摄像头记录的路径
	private static String IMAGE_PATH;
	private String defaultImagePath;
	//相机输出的Uri
	private Uri imageUri;
	/**
	 * Maximum number of pictures, passed to the picker as selectNum.
	 */
	private int number;
	private View mMenuView;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private Activity context;

	private static final int PERMISSION_STORAGE = 700;
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};


	public PhotoImgListPopWindow(Context context, int number, ArrayList<PhotoBean> imgList) {
		super(context);
		this.number = number;
		defaultImagePath = FilePathUtil.getDefaultImagePath(context);
		// IMAGE_PATH is static, so each new popup replaces it with its own capture path.
		IMAGE_PATH = defaultImagePath + "photo.png";
		// Creates the image directory so the camera has somewhere to write the file.
		File file = new File(defaultImagePath);
		if(!file.exists()){
			file.mkdirs();
		}
		imageUri = Uri.parse("file://" + IMAGE_PATH);
		// context must be an Activity; the cast throws otherwise, and the Activity later launches
		// intents for results.
		this.context = (Activity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.moregenericpopupwindow, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		//取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoImgListPopWindow.this.dismiss();
			}
		});
		//相册
		btn_pick_photo.setOnClickListener(itemsOnClick);
		//拍照
		btn_take_photo.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Releasing a touch above the top of pop_layout, in the area outside the menu,
				// dismisses the popup; returning true consumes every touch on the content view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PhotoImgListPopWindow.this.dismiss();
					}
				}
				return true;
			}
		});

	}



	public void onActivityResult(int requestCode, Intent data, Picture pt,
								 UploadPresenter upload) {
		// Results with other request codes are ignored, so the host can pass along every result.
		if (requestCode == TAKE_PICTURE || requestCode == MULITE_PICTURE
				|| requestCode == PICK_PHOTO) {
			switch (requestCode) {
				case TAKE_PICTURE:
					// If no file exists, for example because the capture was cancelled, the method
					// returns without uploading.
					if (FileUtil.exists(IMAGE_PATH)) {
						LogUtil.debug(TAG, IMAGE_PATH);
						File file = new File(IMAGE_PATH);
						// Renaming to photo_ plus the current milliseconds frees photo.png, so the
						// next capture does not overwrite a photo still being uploaded.
						String targetFilePath = defaultImagePath + "photo_" + new Date().getTime() + ".png";
						file.renameTo(new File(targetFilePath));
						LogUtil.debug(TAG,"图片路径》》》》"+targetFilePath);
						// pt is given the file path before uploadImage is called, and that call
						// takes no arguments.
						pt.setFile(targetFilePath);
						ProgressDialogUtil.showDefaultProgerss(context, "正在上传");
						upload.uploadImage();
					} else {
						LogUtil.debug(TAG, IMAGE_PATH + "  未拍照");
						return;
					}

					break;
				case MULITE_PICTURE:
					if(data!=null){
						String imagePath = data.getStringExtra("imagePath");
						LogUtil.debug("uri", "imagePath>>>>" + imagePath);
						if (!StringUtil.isNullOrEmpty(imagePath)) {
							pt.setFile(imagePath);
							ProgressDialogUtil.showDefaultProgerss(context, "正在上传");
							upload.uploadImage();
						} else {
							ToastUtil.showLongToast(context, "未能获取到图片，请重新选择");
						}
					}
					break;
				//相册选择
				case PICK_PHOTO:
					if (data != null) {
						Bundle bun = data.getExtras();
						// The picker returns its choices as a serialized PhotoBean list under
						// selectArray; each path is wrapped in a new Picture.
						ArrayList<PhotoBean> mlist = (ArrayList<PhotoBean>)bun.getSerializable("selectArray"); 
						ArrayList<Picture>mPicList = new ArrayList<Picture>();
							for(int i=0;i<mlist.size();i++){
							   Picture mPic = new Picture();
							   mPic.setFile(mlist.get(i).getPath());
							   mPicList.add(mPic);
						}
						// Uploads only when at least one picture was returned.
						if(mPicList.size()>=1){
						ProgressDialogUtil.showDefaultProgerss(context, "正在上传图片，请耐心等待");
						upload.uploadImageList(mPicList);
						}
					}
					break;
				default:
					break;
			}
		} 

	}

	/**动态申请权限**/
	//存储权限验证
	public void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only write permission is checked, but both storage permissions are requested under
		// PERMISSION_STORAGE; the result reaches the activity, which must pass it to
		// OnPermissionRequestBack.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(
					activity,
					PERMISSIONS_STORAGE,
					PERMISSION_STORAGE
			);
		} else {
			selectPhoto();
		}
	}
	//调用系统相机验证
	public void verifyCaramePermissions(Activity activity) {
		// Same pattern for the camera, with PERMISSION_CAMERA as the request code.
		int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					activity,
					new String[]{Manifest.permission.CAMERA},
					PERMISSION_CAMERA
			);
		} else {
			takePhoto();
		}
	}
	//返回回调
	public void OnPermissionRequestBack(int RequestCode,int[] grantResults){
		// Continues the action that was interrupted by the permission prompt, looking only at the
		// first grant result of each request.
		switch (RequestCode) {
			case PERMISSION_CAMERA://相机授权回调
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takePhoto();
				} else {
					ToastUtil.showShortToast(context, "您禁止了拍照权限");
				}
				break;
			case PERMISSION_STORAGE://储存卡授权回调
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					selectPhoto();
				} else {
					ToastUtil.showShortToast(context, "您禁止了存储卡权限");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The camera saves the full image to imageUri and reports back under TAKE_PICTURE.
	 */
	public void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
		context.startActivityForResult(intent,TAKE_PICTURE);
	}
	/**
	 * The picker reports back under PICK_PHOTO with its selection limited to number.
	 */
	public void selectPhoto(){
		Intent intenPcik = new Intent(context, PhotoChoiceActivity.class);
        intenPcik.putExtra("selectNum", number);
        context.startActivityForResult(intenPcik, PICK_PHOTO);
	}
	//点击事件处理
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed first, before any permission dialog or new screen appears.
			PhotoImgListPopWindow.this.dismiss();
			switch (v.getId()) {
				// 跳转到拍照界面
				case R.id.btn_take_photo:
					ButtonService.insert(32);
					verifyCaramePermissions(context);

					break;
				// 跳转到相册选取
				case R.id.btn_pick_photo:
					ButtonService.insert(33);
					verifyStoragePermissions(context);
					break;
				default:
					break;
			}
		}
	};



}
