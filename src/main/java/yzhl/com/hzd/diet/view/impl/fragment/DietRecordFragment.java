/*
 * Shows one meal's diet record and saves it: planned foods, extra foods and foods added from a
 * search sit in three lists, with a note and a photo grid. The arguments bundle sets the meal
 * time, cookbook flag and day data in onCreate, and onViewCreated wires the views and calls
 * freshView, which builds every adapter from that day data. Photo uploads run through
 * PhotoImgListPopWindow and UploadPresenter, and their callbacks post to a Handler that appends to
 * imgUrlList. On save, the photo file ids are joined into reportString before DietPresenter is
 * called, and getSaveBean then collects the adapters' current lists, the note and those ids.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.response.diet.DietRecordResponse;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.MeasureGridView;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.adapter.AddFoodsAdapter;
import yzhl.com.hzd.diet.adapter.DietBreakAdapter;
import yzhl.com.hzd.diet.bean.SaveDietBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.IDietSaveView;
import yzhl.com.hzd.diet.view.impl.FoodActivity;
import yzhl.com.hzd.diet.view.impl.PersonInforActivity;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.adapter.MorePhotoAdapter;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.widget.FoodDialog;
import yzhl.com.hzd.widget.PhotoImgListPopWindow;

public class DietRecordFragment extends CommFragment implements IDietSaveView ,
        MorePhotoAdapter.CallBackOnClick,View.OnClickListener ,IUploadView{

    /**
     * Log tag used by the upload callbacks below.
     */
    private final String TAG = "记录饮食";
    public String title;
    private FoodDialog dialog;
    private DietBreakAdapter mAdapterBreak;
    private DietBreakAdapter mAdapterExtraFood;
    public AddFoodsAdapter mFoodAddAdapter;
    private MorePhotoAdapter mPhotoAdapter;
    private RecyclerView mRvOne;
    private RecyclerView mRvTwo;
    private RecyclerView mRvThree;
    private PopupWindow mPopupWindow;
    private EditText mEdtNote;
    private DietPresenter mDietPresenter;
    private MeasureGridView mGridView;
    private DietRecordResponse mRecordResponse ;
    /**
     * mTime goes into the saved bean as the meal time; mIsCookbook equal to 1 shows the data
     * layout, and any other value shows the empty layout.
     */
    private int mTime,mIsCookbook ;
    private LinearLayout mLayoutData;
    private RelativeLayout mLayoutEmpty ;
     /**
      * Source of all three lists, the photos and the note; freshView dereferences it directly, so
      * it must be set before the view is built.
      */
     private DietRecordResponse.ListBean.DayFoodBean mDayFoodBean;

    /**
     * The title, meal time, cookbook flag and day data go into the arguments bundle, so a fragment
     * that the framework creates again after a restart gets them back in onCreate.
     */
    public static DietRecordFragment getTitle(String title,int isCookbook ,int time,DietRecordResponse.ListBean.DayFoodBean dayFoodBean) {
        // The fields are set here through the constructor and again in onCreate from the bundle,
        // so both paths end with the same values.
        DietRecordFragment fragment = new DietRecordFragment(isCookbook,time,dayFoodBean);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("isCookbook",isCookbook);
        bundle.putInt("time",time);
        bundle.putSerializable("dayFoodBean",dayFoodBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework uses this constructor when it recreates the fragment, so the fields are then
     * filled only from the arguments in onCreate.
     */
    public DietRecordFragment() {
    }

    /**
     * onCreate overwrites these fields with the bundle values, so the bundle is the copy that
     * survives recreation.
     */
    public DietRecordFragment(int isCookbook ,int time, DietRecordResponse.ListBean.DayFoodBean dayFoodBean) {
        mTime = time;
        mIsCookbook = isCookbook ;
        mDayFoodBean = dayFoodBean ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as getTitle does; a fragment built another way has no bundle
        // to read here.
        mTime = getArguments().getInt("time");
        mIsCookbook = getArguments().getInt("isCookbook");
        mDayFoodBean = (DietRecordResponse.ListBean.DayFoodBean) getArguments().getSerializable("dayFoodBean");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, including one with no payload.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj == null) {
            return;
        }
        IResponseVO mIResponseVO = (IResponseVO) msg.obj;
        // Only the dietRecordSave reply is handled. Status 200 shows a long success toast;
        // otherwise the server message is shown, and appending "" turns a null message into the
        // text "null".
        if ("dietRecordSave".equals(mIResponseVO.getServerCode())) {
            if( mIResponseVO.getStatus() == 200 ){
                ToastUtil.showLongToast(getContext(),"保存成功");

            }else{
                ToastUtil.showShortToast(getContext(),mIResponseVO.getMessage() + "");
            }


        }

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only while dataView is still null, so later calls return the same view
        // hierarchy.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_diet_record, container, false);
        }

        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //第一个recycleView
        mRvOne = (RecyclerView) view.findViewById(R.id.rv_diet_record_one);
        // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Tells the RecyclerView that adapter changes will not change its own size, so it can skip
        // some layout passes.
        mRvOne.setHasFixedSize(true);
        mRvOne.setLayoutManager(layoutManager);
        //第二个recycleView
        mRvTwo = (RecyclerView) view.findViewById(R.id.rv_diet_record_two);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvTwo.setHasFixedSize(true);
        mRvTwo.setLayoutManager(layoutManager1);
        //第三个recycleView
        mRvThree = (RecyclerView) view.findViewById(R.id.rv_diet_record_three);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvThree.setHasFixedSize(true);
        mRvThree.setLayoutManager(layoutManager2);

        ImageView imgAdd =(ImageView) view.findViewById(R.id.img_record_add);
        TextView txtAdd   =(TextView) view.findViewById(R.id.txt_record_add);
        imgAdd.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        //饮食备注
        mEdtNote = (EditText) view.findViewById(R.id.edt_diet_note);
        // Both filters apply to every edit, and the LengthFilter caps the note at 200 characters.
        mEdtNote.setFilters(new InputFilter[]{new MyEditFilterUtils(getActivity()), new InputFilter.LengthFilter(200)});
        //九宫格图片展示
        mGridView = (MeasureGridView)view.findViewById(R.id.diet_record_pick);

        //保存按钮
        view.findViewById(R.id.btn_diet_save).setOnClickListener(this);
        //去设置食谱
        Button btnFood = (Button)view.findViewById(R.id.btn_set_food);
        btnFood.setOnClickListener(this);

        mLayoutData = (LinearLayout)view.findViewById(R.id.layout_data);
        mLayoutEmpty= (RelativeLayout)view.findViewById(R.id.layout_rv_empty);
        // Runs last because it needs the three RecyclerViews, the grid, the note field and both
        // layouts found above.
        freshView();

    }

    @Override
    protected void initVariables() {
        // Upload metadata with the user's id and file type 5; it is returned by getPicture and
        // passed to the popup in onActivityResult.
        picture = new Picture();
        picture.setPatientId(String.valueOf(AuthorizationManager.getUserId(getContext())));
        picture.setFileType(5);
        imgUrlList =new ArrayList<>();
        uploadPresenter = new UploadPresenter(this);
        mDietPresenter = new DietPresenter(this);
        // A single SaveDietBean is reused and refilled by every createSaveBean call.
        mSaveDietBean = new SaveDietBean();
    }
    /*
   刷新视图
    */
    private void freshView() {
        //食谱设置
        if(mIsCookbook == 1){
            mLayoutData.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }else{
            mLayoutData.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
        //加入吃过的饮食
        mAdapterBreak = new DietBreakAdapter(getActivity() ,mDayFoodBean.getFoodDiet(),1);
        mRvOne.setAdapter(mAdapterBreak);
        //加入额外吃的饮食
        mAdapterExtraFood = new DietBreakAdapter(getActivity() ,mDayFoodBean.getExtraFood(),2);
        mRvTwo.setAdapter(mAdapterExtraFood);
        //加入查询的饮食
        mFoodAddAdapter = new AddFoodsAdapter(getActivity(),mDayFoodBean.getFood());
        mRvThree.setAdapter(mFoodAddAdapter);
        // Tapping a searched food opens a dialog for editing its eaten weight.
        mFoodAddAdapter.setOnItemClickListener(new AddFoodsAdapter.OnItemClickListener() {
            @Override
            public void itemClick(final DietRecordResponse.ListBean.DayFoodBean.FoodBean bean, int position) {
                // The dialog and its confirm listener are created on the first tap only and reused
                // for later taps.
                if ( dialog == null) {
                    dialog = new FoodDialog(getActivity(), R.style.DateDialog);
                    dialog.setSureButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String widget = dialog.getWidget();
                             // Empty input keeps the dialog open and leaves the weight unchanged.
                             if (StringUtil.isNullOrEmpty(widget)) {
                                showMessage("请填写摄入总重量");
                            } else {
                                 // The parsed weight is written into the bean, and the adapter is
                                 // told to redraw its rows.
                                 bean.setWeight(NumberUtils.toSmallFloat(widget));
                                 mFoodAddAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                }
                // The dialog shows the food name on one line, then its calorie and edible-part
                // values, and prefills the current weight.
                dialog.setNameTextValue(bean.getFoodName() + "\n" + bean.getCalorie() + "大卡"+"/" + bean.getEdiblePart() + "克可食部");
                dialog.setWidget(NumberUtils.toString(bean.getWeight()));
                dialog.show();
            }
        });
        //照片
        imgUrlList.clear();
        for (int i = 0; i <mDayFoodBean.getFoodImg().size() ; i++) {
            PhotoBean mPhotoBean =new PhotoBean();
            mPhotoBean.setPath( mDayFoodBean.getFoodImg().get(i).getImageUrl() );
            mPhotoBean.setFileId(mDayFoodBean.getFoodImg().get(i).getId()+"");
            imgUrlList.add(mPhotoBean);
        }
        //九宫格适配器
        mPhotoAdapter = new MorePhotoAdapter(imgUrlList,this, getContext(), 3);
        mGridView.setAdapter(mPhotoAdapter);
        mEdtNote.setText(mDayFoodBean.getNote());
        mAdapterBreak.notifyDataSetChanged();
        mAdapterExtraFood.notifyDataSetChanged();
        mFoodAddAdapter.notifyDataSetChanged();
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadData(boolean isVisiable) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Request codes routed to the photo popup in onActivityResult, together with the literal 500.
     */
    protected final int TAKE_PICTURE = 400;
    protected final int PICK_PHOTO = 800;
    /**
     * 从相册中选择或相机拍摄
     */
    private ImageView more_pic;
    public PhotoImgListPopWindow photoPopWindow;

    @Override
    public void backOnclick(View view, List<PhotoBean> list) {
        switch (view.getId()) {
            case R.id.img_pic_default:
                //添加照片
                more_pic = (ImageView) view;
                // 3 - imgUrlList.size() is the number of photos still allowed: with one photo
                // already in the list, the popup may add two more.
                photoPopWindow = new PhotoImgListPopWindow(getActivity(), 3 - imgUrlList.size(), imgUrlList);
                photoPopWindow.showAtLocation(more_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Comma-separated file ids of the current photos, rebuilt on every save click and read by
     * createSaveBean.
     */
    private String reportString="";
    private File newFile;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the cookbook settings screen and finishes the hosting activity right after
            // launching it.
            case R.id.btn_set_food:
                Intent intentSet = new Intent(getActivity() ,PersonInforActivity.class);
                startActivityForResult(intentSet,SET_FOOD);
                getActivity().finish();
                break;
            case R.id.txt_record_add:
            case R.id.img_record_add:
                // Opens the food search for recording; the chosen food comes back in
                // onActivityResult under ADD_FOOD.
                Intent intentAdd = new Intent(getActivity() ,FoodActivity.class);
                intentAdd.putExtra("url", Constant.URL.ADD_BANK);
                intentAdd.putExtra("isRecord", true);
                startActivityForResult(intentAdd,ADD_FOOD);
                break;
            case R.id.btn_diet_save:
                // Example: file ids 11, 12 and 13 give "11,12,13", with no trailing comma; with no
                // photos the string stays empty.
                reportString = "";
                if(imgUrlList.size() > 0){
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        if(i == imgUrlList.size() - 1){
                            reportString = reportString + imgUrlList.get(i).getFileId() ;
                        }else {
                            reportString = reportString + imgUrlList.get(i).getFileId() + ",";
                        }
                    }
                }
                // reportString must be built before this call, because the save bean reads it
                // rather than imgUrlList.
                mDietPresenter.dietRecordSave(requestHandler);
                break;
        }
    }

    protected final int ADD_FOOD = 1200;
    protected final int SET_FOOD = 1600;
    /**
     * 回调函数处理
     *
     * @param requestCode 回调码
     * @param resultCode  结果码
     * @param data        加载的关键数据
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.error("饮食页面回调", "=="+mTime);
        // Photo request codes go to the popup only when it exists; every other result needs
        // RESULT_OK and a non-zero code. Both branches also require getIsVisiable().
        if (photoPopWindow != null && (requestCode == TAKE_PICTURE
                || requestCode == 500 || requestCode == PICK_PHOTO) && getIsVisiable()) {
            photoPopWindow.onActivityResult(requestCode, data, picture, uploadPresenter);
        } else if (getIsVisiable() && requestCode != 0 && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_FOOD:  //搜索饮食
                    if(data != null ){
                        FoodBean foodBean = (FoodBean)data.getSerializableExtra("food");
                        DietRecordResponse.ListBean.DayFoodBean.FoodBean bean = new DietRecordResponse.ListBean.DayFoodBean.FoodBean();
                        bean.setFoodName( foodBean.getFoodName());
                        // Scales the per-100 energy by weight: energy 350 and weight 200 give 350
                        // × 200 / 100 = 700.
                        float calorie = foodBean.getEnergy() * foodBean.getWeight() / 100.0F;
                        bean.setCalorie(calorie);
                        bean.setWeight(foodBean.getWeight());
                        bean.setFoodId(foodBean.getFoodId());
                        bean.setEdiblePart(foodBean.getEdiblePart());
                        // The new food is handed to the adapter whose list createSaveBean reads
                        // through getFoodList.
                        mFoodAddAdapter.updateList(bean);
                    }
                    break;
            }

        }
    }


    /*
    保存数据
     */
    private SaveDietBean mSaveDietBean;
    @Override
    public SaveDietBean getSaveBean() {
        // Builds the bean from the current screen state on each call, so it reflects any edits
        // made since the last save.
        return createSaveBean();
    }

    public SaveDietBean createSaveBean(){

        // Lists are read from the adapters at save time, so the selections made in the rows are
        // what gets sent.
        List<String> listBreak = mAdapterBreak.getListBreak();
        List<String> list = mAdapterExtraFood.getListExtra();
        List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> foodList = mFoodAddAdapter.getFoodList();
        String note = mEdtNote.getText().toString().trim();
        mSaveDietBean.setMealTime(mTime);
        mSaveDietBean.setNote(note);
        // Holds the ids joined at the last save click; it is empty when there are no photos.
        mSaveDietBean.setFoodImg(reportString);
        mSaveDietBean.setFood(foodList);
        mSaveDietBean.setExtraFood(list);
        mSaveDietBean.setFoodDiet(listBreak);
        // Returns the same shared instance every time, refilled with the values above.
        return mSaveDietBean;
    }


    /**
     * Holds both the photos loaded from the day data and those uploaded here; its size drives the
     * slot count in backOnclick.
     */
    private ArrayList<PhotoBean> imgUrlList = new ArrayList<>();
    private UploadPresenter uploadPresenter;
    private Picture picture;


    /**
     * Upload results are posted to handler, so the list and adapter change inside handleMessage on
     * the handler's looper thread.
     */
    @Override
    public void onSuccess(String url, String assayId) {
        PhotoBean mPhotoBean = new PhotoBean();
        mPhotoBean.setFileId(assayId);
        mPhotoBean.setPath(url);
        LogUtil.debug(TAG, "onSuccess");
        // Message codes: 1 is a single uploaded photo, 2 is a failure and 3 is a list of uploaded
        // photos.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = mPhotoBean;
        handler.sendMessage(msg);
    }


    @Override
    public void onFail(String type) {
        LogUtil.debug(TAG, "onFail");
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onListSuccess(ArrayList<PhotoListBean> list ) {
        // Converts each PhotoListBean into the PhotoBean form the grid adapter and the save step
        // use.
        ArrayList<PhotoBean> listBean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhotoBean mPhotoBean = new PhotoBean();
            mPhotoBean.setFileId(list.get(i).getFileId());
            mPhotoBean.setPath(list.get(i).getFilePath());
            listBean.add(mPhotoBean);
        }
        LogUtil.error(TAG, "照片上传成功onListSuccess");
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = listBean;
        handler.sendMessage(msg);
    }

    @Override
    public void onListFail(String result) {
        handler.sendEmptyMessage(2);
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructed the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the upload progress dialog for every result before acting on it.
            ProgressDialogUtil.closeDefalutProgerss();
            switch (msg.what) {
                case 1:
                    PhotoBean mPhotoBean = (PhotoBean) msg.obj;
                    // The appended id becomes part of reportString at the next save click.
                    imgUrlList.add(mPhotoBean);
                    mPhotoAdapter.notifyDataSetChanged();
                    ToastUtil.showLongToast(getContext(), "图片上传成功");
                    break;
                case 2:
                    ToastUtil.showLongToast(getContext(), "图片上传失败，请重新上传");
                    break;
                case 3:
                    ArrayList<PhotoBean> mPhotoBeanList = (ArrayList<PhotoBean>) msg.obj;
                    // Appends every uploaded photo in order, then refreshes the grid once.
                    for (int i = 0; i < mPhotoBeanList.size(); i++) {
                        imgUrlList.add(mPhotoBeanList.get(i));
                        LogUtil.error(getContext(), "imgUrlList=" + mPhotoBeanList.get(i).getPath());
                    }
                    LogUtil.error(getContext(), "imgUrlList=" + imgUrlList.size());

                    mPhotoAdapter.notifyDataSetChanged();
                    ToastUtil.showLongToast(getContext(), "图片上传成功");
                    break;
            }
        }
    };
    @Override
    public Picture getPicture() {
        return picture;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the photo popup, which must already exist when such a
        // result arrives.
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }

    @Override
    public Context getContext() {
        return getActivity() ;
    }
}
