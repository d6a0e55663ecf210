/*
 * Shows one weekday's sport plan as two lists, the user's own plan and a recommended plan, each
 * with a text placeholder shown when its list is empty. When the page becomes visible,
 * SportPresenter requests the plan through requestHandler, using the week from
 * getSportFollowMeReqBean. onServerMessage then switches each list against its placeholder, sets
 * the recommend placeholder text from recommendPlan and refreshes both adapters. Tapping an item
 * opens a detail screen only when the shown day is today and the item is not finished, choosing
 * the located or non-located screen by isLocomotion. The placeholders open the self-set screen or,
 * when recommendPlan is 1, the recommended-plan web screen.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportPlanBean;
import com.android.pub.business.response.diet.SportPlanListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.adapter.SportWeekPlanAdapter;
import yzhl.com.hzd.diet.view.impl.SportFollowMeDetailActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeDetailNoLocationActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeSelfSetActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeWeekSetWebActivtiy;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;

/**
 * 运动一周-------计划制定-----二级页面
 */
public class SportWeekPlanFragment
        extends CommFragment
        implements ISportFollowMeView , View.OnClickListener {
    private int mCurrentWeek;//当前运动一周（周几）
    private int mTodayWeek;//当日（周几）
    private TextView tv_set_self ;//自己制定
    private TextView tv_set_recommend ;//推荐
    public int mRecommendPlan ;//推荐计划标记（1--可去设置）
    private ListView lv_listview_self_set ;
    private ListView lv_listview_recommend ;
    private SportWeekPlanAdapter mAdapterSelfSet ;
    private SportWeekPlanAdapter mAdapterRecommend ;
    private SportPresenter mPresenter;
    private SportFollowMeReqBean mSportFollowMeReqBean ;
    private SportPlanListResponse mSportPlanListResponse ;
    /**
     * Replaced by the reply's list in onServerMessage, and item clicks read this field. The
     * adapter built in onViewCreated receives the initial empty list, and later lists reach it
     * through updateList.
     */
    private ArrayList<SportPlanBean> selfSet = new ArrayList<>();
    private ArrayList<SportPlanBean> recommend = new ArrayList<>();

    public static SportWeekPlanFragment getTitle(String args){
        SportWeekPlanFragment fragment = new SportWeekPlanFragment();
        Bundle bundle = new Bundle() ;
        bundle.putString("title",args);
        fragment.setArguments(bundle);
        return fragment;
    }

    //设置当前运动一周（周几）
    public void setListType(int week) {
        mCurrentWeek = week ;
    }

    //设置当日（周几）
    public void setTodayWeek(int week) {
        mTodayWeek = week;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onServerMessage(Message msg) {
        // Closes the progress dialog for every reply, before the server code is checked.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
            if("ConcomitantSportWeekPlan".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                    mSportPlanListResponse = (SportPlanListResponse)iResponseVO;

                    selfSet = mSportPlanListResponse.getSelfSet();
                    recommend = mSportPlanListResponse.getRecommend();

                    // A null or empty list hides its ListView and shows its placeholder instead.
                    // The two lists are decided independently.
                    if(selfSet != null && selfSet.size() > 0){
                        tv_set_self.setVisibility(View.GONE);
                        lv_listview_self_set.setVisibility(View.VISIBLE);
                    }else{
                        tv_set_self.setVisibility(View.VISIBLE);
                        lv_listview_self_set.setVisibility(View.GONE);
                    }

                    if(recommend != null && recommend.size() > 0){
                        tv_set_recommend.setVisibility(View.GONE);
                        lv_listview_recommend.setVisibility(View.VISIBLE);
                    }else{
                        tv_set_recommend.setVisibility(View.VISIBLE);
                        lv_listview_recommend.setVisibility(View.GONE);
                    }

                    // A recommendPlan of 1 turns the recommend placeholder into an entry to the
                    // setting screen. Any other value only shows it as empty text, and
                    // gotoSportFollowMeWeekSetWebActivtiy then does nothing.
                    mRecommendPlan = mSportPlanListResponse.getRecommendPlan();
                    if(mRecommendPlan == 1){
                        tv_set_recommend.setText("去设置--推荐运动");
                    }else{
                        tv_set_recommend.setText("空");
                    }

                    // Both adapters get the reply's lists in refresh mode at page 0, as for a
                    // first page.
                    mAdapterSelfSet.updateList(true,0 , mSportPlanListResponse.getSelfSet());
                    mAdapterRecommend.updateList(true,0 ,mSportPlanListResponse.getRecommend());
                }else{
                    // On a failed status both lists are cleared through their adapters, while the
                    // placeholders and the selfSet and recommend fields keep their previous state.
                    mAdapterSelfSet.updateList(true,0 ,new ArrayList<>());
                    mAdapterRecommend.updateList(true,0 , new ArrayList<>());
                    ToastUtil.showShortToast(getActivity(), "刷新失败");
                }
            }
        }
    }

    public void setData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(dataView == null)
            dataView = inflater.inflate(R.layout.fragment_sport_week_plan, container, false);
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_set_recommend = (TextView) view.findViewById(R.id.tv_set_recommend);
        tv_set_recommend.setOnClickListener(this);
        tv_set_self = (TextView) view.findViewById(R.id.tv_set_self);
        tv_set_self.setOnClickListener(this);

        lv_listview_self_set = (ListView) view.findViewById(R.id.lv_listview_self_set);
        lv_listview_recommend = (ListView) view.findViewById(R.id.lv_listview_recommend);

        // The adapters start from the empty lists created with the fields.
        mAdapterSelfSet = new SportWeekPlanAdapter(getContext() , selfSet);
        mAdapterRecommend = new SportWeekPlanAdapter(getContext() , recommend);

        lv_listview_self_set.setAdapter(mAdapterSelfSet);
        lv_listview_recommend.setAdapter(mAdapterRecommend);

        lv_listview_self_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the field, which holds the list from the latest
                // successful reply.
                SportPlanBean bean = selfSet.get(position);
                gotoSportDetailActivity(bean);
            }
        });

        lv_listview_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SportPlanBean bean = recommend.get(position);
                gotoSportDetailActivity(bean);
            }
        });
    }

    private void gotoSportDetailActivity(SportPlanBean bean) {
        //判断是否是进行中的日期
        if(mTodayWeek == mCurrentWeek){
            int isFinish = bean.getIsFinish();//1--已完成
            int isLocomotion = bean.getIsLocomotion();//是否需要定位（1--支持定位）

            //判断是否已完成，完成了不能进
            if(isFinish != 1){
                // An isLocomotion of 1 opens the location-based detail with request code 100; any
                // other value opens the non-location detail with 200. Both get the same extras.
                if(isLocomotion == 1){
                    Intent intent = new Intent(getContext(), SportFollowMeDetailActivtiy.class);
                    intent.putExtra("name" , bean.getSportName());
                    intent.putExtra("sportTypeId" , bean.getSportTypeId());
                    intent.putExtra("recommendDuration" , bean.getRecommendDuration());
                    intent.putExtra("currentWeek" , mCurrentWeek);
                    intent.putExtra("todayWeek" , mTodayWeek);
                    startActivityForResult(intent , 100);
                }else{
                    Intent intent = new Intent(getContext(), SportFollowMeDetailNoLocationActivtiy.class);
                    intent.putExtra("name" , bean.getSportName());
                    intent.putExtra("sportTypeId" , bean.getSportTypeId());
                    intent.putExtra("recommendDuration" , bean.getRecommendDuration());
                    intent.putExtra("currentWeek" , mCurrentWeek);
                    intent.putExtra("todayWeek" , mTodayWeek);
                    startActivityForResult(intent , 200);
                }
            }
        }
    }

    @Override
    protected void initVariables() {
        mSportFollowMeReqBean = new SportFollowMeReqBean() ;
        mPresenter = new SportPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void loadData(boolean isVisiable) {
        // A visible state triggers a request for mCurrentWeek; an invisible one does nothing.
        if (isVisiable){
            mPresenter.getSportWeekPlan(requestHandler);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_set_self:
                //跳转到 自己设置界面
                gotoSportFollowMeSelfSetActivtiy();
                break;
            case R.id.tv_set_recommend:
                //跳转到 设置推荐界面
                gotoSportFollowMeWeekSetWebActivtiy();
                break;
            default :
                break;
        }
    }

    //跳转到 设置推荐界面
    private void gotoSportFollowMeWeekSetWebActivtiy() {
        // Before the first successful reply there is no recommendPlan to check, so the tap is
        // ignored.
        if (mSportPlanListResponse == null) {
            return;
        }
        // Read again from the reply, so the check matches the data currently shown rather than the
        // public field.
        mRecommendPlan = mSportPlanListResponse.getRecommendPlan();
        if(mRecommendPlan == 1){
            Intent intent = new Intent(getContext(),SportFollowMeWeekSetWebActivtiy.class);

            startActivityForResult(intent , 100);
        }
    }

    //跳转到 自己设置界面
    private void gotoSportFollowMeSelfSetActivtiy() {
        // Unlike the recommend screen, this one opens on every tap, passing the viewed day and
        // today with request code 200.
        Intent intent = new Intent(getContext(),SportFollowMeSelfSetActivtiy.class);
        intent.putExtra("currentWeek",mCurrentWeek);
        intent.putExtra("todayWeek", mTodayWeek);//当日（周几）

        startActivityForResult(intent,200);
    }

    /**
     * The 100 and 200 results are not acted on here; in this class the plan is requested again
     * only through loadData(true).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public SportFollowMeReqBean getSportFollowMeReqBean() {
        // The week is copied in on every call, so setListType must run before the first load.
        mSportFollowMeReqBean.setWeek(mCurrentWeek);
        return mSportFollowMeReqBean;
    }
}
