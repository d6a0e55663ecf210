/*
 * Shows the sport recommendation screen: a banner built from the first slider entry, plus a tabbed
 * pager with one list fragment per category returned by the server. initVariables reads the
 * starting tab index from the intent and creates the presenter. loadData then asks the presenter
 * for the slider list and the categories, and both answers come back through onServerMessage.
 * onServerMessage routes each answer by its server code to refreshView or freshView. Tapping the
 * banner opens SportVedioListActivtiy with the type id of that first slider entry.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.BannerImgBean;
import com.android.pub.business.bean.diet.CategoriesBean;
import com.android.pub.business.response.diet.SportRecommendCategoriesResponse;
import com.android.pub.business.response.diet.SportRecommendSliderListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.FlowIndicator;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportRecommendReqBean;
import yzhl.com.hzd.diet.presenter.SportRecommendPresenter;
import yzhl.com.hzd.diet.view.ISportRecommendView;
import yzhl.com.hzd.diet.view.adapter.SportRecommendListPagerAdapter;
import yzhl.com.hzd.diet.view.adapter.SportRecommendPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.SportRecommendListFragment;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SportRecommendedActivtiy extends AbsActivity implements View.OnClickListener,ISportRecommendView{
	private HomeTitleBar mHomeTitleBar;
	//切换列表的ViewPager、TabLayout及适配器
	private ViewPager mViewPager;	
	private TabLayout  mTablayout;
	private SportRecommendListPagerAdapter mViewPagerAdapter;
	//banner适配器及控件
	private SportRecommendPagerAdapter mBannerAdapter;
	private ViewPager banner_viewpager;
	private ImageView banner_img;
	private TextView tv_title2;
	private FlowIndicator banner_indicator;
	
	private SportRecommendPresenter mSportRecommendPresenter;
	
	private SportRecommendReqBean mSportRecommendReqBean;
	
	private int mPageIndex;
	
	/**
	 * Stays 0 until a non-empty slider list arrives, so a banner tap before then passes 0 as the
	 * type id.
	 */
	private int mTypeId;//第一个banner的类型id
	
	protected final int MSG_PAGE_CHANGED = 4;// 页面改变
	protected final long MSG_DELAY = 2000;// 延时消息
	public final  int MSG_KEEP_SILENT = 2;// 保持焦点
	protected final int MSG_BREAK_SILENT = 3;// 失去焦点
	protected final int MSG_UPDATE_IMAGE = 1;// 图片转播消息
	
	 /**
	  * Carousel loop: MSG_UPDATE_IMAGE moves the banner pager one page forward and schedules
	  * itself again after MSG_DELAY (2000 ms). MSG_BREAK_SILENT restarts the loop, and
	  * MSG_PAGE_CHANGED sets the next position from arg1, so arg1 = 3 makes the next tick show
	  * page 4.
	  */
	 private Handler handler = new Handler() {
		 private int currentItem = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message clears any queued advance first, so the two rescheduling cases leave
            // one pending tick, and MSG_KEEP_SILENT (handled by default) simply pauses the loop.
            if (hasMessages(MSG_UPDATE_IMAGE)) {
                removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    banner_viewpager.setCurrentItem(currentItem);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_BREAK_SILENT:
                	sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    };
	
	/**
	 * The progress dialog is closed for any message, including one with no payload. A status of
	 * 200 refreshes the banner or rebuilds the tabs; any other status shows the server's message.
	 * Server codes other than the two handled here are ignored.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("SportRecommendSliderList".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					SportRecommendSliderListResponse m = (SportRecommendSliderListResponse) iResponseVO;
					refreshView(m);
				}else{
					ToastUtil.showLongToast(getContext(),iResponseVO.getMessage());
				}
			}else if("SportRecommendCategories".equals(iResponseVO.getServerCode())){
				if (200 == iResponseVO.getStatus()) {
					SportRecommendCategoriesResponse response = (SportRecommendCategoriesResponse) iResponseVO;
					freshView(response);
				}else{
					ToastUtil.showLongToast(getContext(),iResponseVO.getMessage());
				}
			}
			
		}
		
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sport_recommended);
		
		mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
		mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
		mHomeTitleBar.setTitleText("运动推荐", 0xFF5A5A5A);
		mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
		mHomeTitleBar.setOnSettingListener(this);
		
		banner_img = (ImageView) findViewById(R.id.banner_img);
		banner_img.setOnClickListener(this);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		banner_viewpager = (ViewPager) findViewById(R.id.banner_viewpager);
		banner_indicator = (FlowIndicator) findViewById(R.id.banner_indicator);
		banner_indicator.setDrawable(R.drawable.flow_point_s, R.drawable.flow_point_us);
		banner_indicator.setSpaceWidth(40);
		// Fixed at four dots; refreshView does not change this count.
		banner_indicator.setCount(4);//默认显示的图片数量
		banner_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {		
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		banner_viewpager.setOnTouchListener(new View.OnTouchListener() {
    	    float downX = 0;
    	    float downY = 0;
    	    @Override
    	    public boolean onTouch(View v, MotionEvent event) {
    	        return false;
    	    }
    	});
		// Only located here; they stay without an adapter until the categories response reaches
		// freshView.
		mTablayout = (TabLayout) findViewById(R.id.fragment_tablayout);
		mViewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
		
	}
	
	
	
	/**
	 * Builds fragments in server order, each tagged with its category's type id. The pager then
	 * shows the tab from the intent: pageIndex 2 with three categories opens the third tab.
	 */
	private void freshView(SportRecommendCategoriesResponse response) {
		ArrayList<CategoriesBean> categories = response.getCategories();
		
		ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
		for (int i = 0; i < categories.size(); i++) {
			SportRecommendListFragment mfragment =  SportRecommendListFragment.getTitle(categories.get(i).getName());
			mfragment.setListType(categories.get(i).getTypeId());
			listFragment.add(mfragment);
		}
		// A new adapter and a new fragment list are created each time a categories response
		// arrives, replacing the previous pages.
		mViewPagerAdapter = new SportRecommendListPagerAdapter(getSupportFragmentManager(), listFragment);
		mViewPager.setAdapter(mViewPagerAdapter);
		mTablayout.setupWithViewPager(mViewPager);
		
		//设置Tab的左右间距
		mViewPagerAdapter.setIndicator(SportRecommendedActivtiy.this, mTablayout, 5, 5);
		// The pager page is set first and the tab is selected after it, so both show the same
		// index.
		mViewPager.setCurrentItem(mPageIndex);
		// getTabAt returns null for an index out of range, and then no tab is selected here.
		TabLayout.Tab tab = mTablayout.getTabAt(mPageIndex);
		if (tab != null) {
			tab.select();
		}
		
	}
	
	/**
	 * Only the first slider entry is used. An empty list leaves the earlier image, title and
	 * mTypeId unchanged, and an empty thumb URL skips the image load while still setting the
	 * title.
	 */
	private void refreshView(SportRecommendSliderListResponse m) {
		if (m.getList().size() > 0) {
				mTypeId = m.getList().get(0).getTypeId();
				BannerImgBean mBean =m.getList().get(0);
				String imgUrl = mBean.getThumb();
				// 加载图片 
				if (!TextUtils.isEmpty(imgUrl)) {
					Picasso.with(getContext()).load(imgUrl).into(banner_img);
				}
				//添加文字
				tv_title2.setText(""+mBean.getTitle());
			
			
		}
	
	}
	
	
	@Override
	protected void initVariables() {
		// Defaults to 0, the first tab, when the caller passes no index.
		mPageIndex = getIntent().getIntExtra("pageIndex", 0);
		mSportRecommendPresenter = new SportRecommendPresenter(this);
		
		mSportRecommendReqBean = new SportRecommendReqBean();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    
    @Override
	protected void loadData() {
		// Both requests share requestHandler and may answer in either order, which is why
		// onServerMessage dispatches on the server code.
		mSportRecommendPresenter.getBannerList(requestHandler);
		mSportRecommendPresenter.getCategories(requestHandler);
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The title bar's setting image acts as the back button.
		case R.id.home_title_set_image:
			finish();
			break;
		case R.id.banner_img:
			gotoSportVedioListActivtiy();
			break;
		default:
			break;
		}
	}
	/**
	 * SportVedioListActivtiy reads this "typeId" extra in its initVariables.
	 */
	private void gotoSportVedioListActivtiy() {
		Intent intent = new Intent(this, SportVedioListActivtiy.class);
		intent.putExtra("typeId", mTypeId);
		startActivity(intent);
	}

	@Override
	public void showMessage(String msg) {
		
	}
	/**
	 * Returns the same empty bean every time; this screen never fills it.
	 */
	@Override
	public SportRecommendReqBean getSportRecommendReqBean() {
		return mSportRecommendReqBean;
	}
	
	
	@Override
	public Context getContext() {
		return this;
	}
	
	
}
