/*
 * Shows the user's own sport plan items for one week, lets the user delete an item after a
 * confirmation popup, and opens a web screen to set up the plan. setListType picks the week, and
 * getSportFollowMeReqBean copies it into the shared request bean on each request. In
 * onServerMessage, a list reply fills the adapter, records the total duration and switches between
 * the list and the set-up prompt. A successful delete reply triggers a fresh list fetch. The list
 * is fetched each time the fragment becomes visible.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.diet.SportSelfSetBean;
import com.android.pub.business.response.diet.SportSelfSetListResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.adapter.SportWeekPlanSelfAdapter;
import yzhl.com.hzd.diet.view.impl.SportFollowMeWeekSetWebActivtiy;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;

public class SportFollowMeSelfFragment extends CommFragment implements ISportFollowMeView, View.OnClickListener, SportWeekPlanSelfAdapter.Callback {

    private SportPresenter mPresenter;
    /**
     * Week set by setListType and sent with every list request.
     */
    private int mCurrentWeek;
    /**
     * One bean serves both requests: it carries the week for listing and the planId of the item
     * chosen for deletion, which stays set afterwards.
     */
    private SportFollowMeReqBean mSportFollowMeReqBean;
    private TextView tv_set_self;
    private SportSelfSetListResponse mSportPlanListResponse;
    private SportWeekPlanSelfAdapter mAdapterSelfSet;
    private ListView lv_listview_self_set;
    /**
     * Starts empty for the adapter, then replaced by each successful reply's list.
     */
    private ArrayList<SportSelfSetBean> selfSet = new ArrayList<>();
    /**
     * Holds the latest delete popup so its buttons and outside touches can dismiss it.
     */
    PopupWindow mPopupWindow = null;
    /**
     * Total duration from the last successful list reply, read through getTotalDuration.
     */
    private int mTotalDuration;

    public static SportFollowMeSelfFragment getTitle(String args) {
        SportFollowMeSelfFragment fragment = new SportFollowMeSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect on the next request, since the week is read only when the request bean is
     * built.
     */
    public void setListType(int type) {
        mCurrentWeek = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onServerMessage(Message msg) {
        // Progress dialog is closed first for every reply.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("ConcomitantSportOneselfList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mSportPlanListResponse = (SportSelfSetListResponse) iResponseVO;
                    mTotalDuration = mSportPlanListResponse.getTotalDuration();
                    selfSet = mSportPlanListResponse.getList();
                    // A non-empty list shows the list and hides the set-up prompt; an empty one
                    // does the reverse.
                    if (selfSet.size() > 0) {//大于0显示listview
                        tv_set_self.setVisibility(View.GONE);
                        lv_listview_self_set.setVisibility(View.VISIBLE);
                    } else {
                        tv_set_self.setVisibility(View.VISIBLE);
                        lv_listview_self_set.setVisibility(View.GONE);
                    }

                    mAdapterSelfSet.updateList(true, 0, mSportPlanListResponse.getList());
                } else {
                    // On failure the adapter gets an empty list, clearing earlier rows, and a
                    // refresh failure toast is shown. Visibility and total duration keep their
                    // last values.
                    mAdapterSelfSet.updateList(true, 0, new ArrayList<SportSelfSetBean>());
                    ToastUtil.showShortToast(getActivity(), "刷新失败");
                }
            } else if ("ConcomitantSportDelete".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // After a successful delete, the list is fetched again so the removed item
                    // disappears.
                    mPresenter.getSportWeekPlanSelf(requestHandler);
                } else {
                    ToastUtil.showShortToast(getActivity(), "" + iResponseVO.getMessage());
                }
            }
        }
    }
    public void setData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_sport_follow_me_self, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_set_self = (TextView) view.findViewById(R.id.tv_set_self);
        tv_set_self.setOnClickListener(this);
        lv_listview_self_set = (ListView) view.findViewById(R.id.lv_listview_self_set);
        // The adapter gets this fragment as its Callback, so its buttons report through click.
        mAdapterSelfSet = new SportWeekPlanSelfAdapter(getContext(), selfSet, this);
        lv_listview_self_set.setAdapter(mAdapterSelfSet);
    }

    @Override
    protected void initVariables() {
        mSportFollowMeReqBean = new SportFollowMeReqBean();

        mPresenter = new SportPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * 设置fragment可见时才加载数据
     *
     * @param isVisiable
     */
    @Override
    public void loadData(boolean isVisiable) {
        // Fetches every time the fragment becomes visible, so returning to it reloads the week.
        if (isVisiable) {
            mPresenter.getSportWeekPlanSelf(requestHandler);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_self://去设置（不管有没有设置过都立即进入设置）
                gotoSportFollowMeWeekSetWebActivtiy();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the week set-up web screen with request code 100; onActivityResult does nothing with
     * the result.
     */
    private void gotoSportFollowMeWeekSetWebActivtiy() {
        Intent intent = new Intent(getContext(), SportFollowMeWeekSetWebActivtiy.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public SportFollowMeReqBean getSportFollowMeReqBean() {
        // Week is copied at call time, so the latest setListType value is used.
        mSportFollowMeReqBean.setWeek(mCurrentWeek);
        return mSportFollowMeReqBean;
    }

    @Override
    public void click(View v) {
        // The adapter stores the row's SportSelfSetBean in the view tag; only the delete button is
        // handled.
        SportSelfSetBean mSportSelfSetBean = (SportSelfSetBean) v.getTag();
        switch (v.getId()) {
            case R.id.btn_sport_delete:
                showDeleteDialog(v, 0, mSportSelfSetBean);
                break;
            default:
                break;
        }
    }

    /**
     * 显示删除的窗体
     */
    private void showDeleteDialog(final View v, int optionTag, final SportSelfSetBean bean) {
        // Builds a confirm popup from the cancel-order layout, replacing its title and message
        // text.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        TextView txtvewTitle = (TextView) view.findViewById(R.id.popwindow_title);
        txtvewTitle.setText("温馨提示");
        txtReason.setText("确认删除该项运动");
        // Confirm dismisses the popup, puts the row's planId on the shared bean and only then
        // calls deleteSelfSport, so the delete request names this item.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                    mSportFollowMeReqBean.setPlanId(bean.getPlanId());//planId	计划Id	path	是	long
                mPresenter.deleteSelfSport(requestHandler);
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Dims the screen behind the popup to 0.52 alpha. The dismiss listener restores 1.0
        // whichever way the popup closes.
        WindowAlpha.setBackGroundAlpha(0.52f, getActivity());
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // Popup takes four fifths of screen width; a 1080 px wide screen gives 864 px.
        mPopupWindow.setWidth(width * 4 / 5);
        // Focusable, with outside touches not passed through; the interceptor below treats an
        // outside touch as cancel.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, getActivity());
            }
        });
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and consumes the event. Other touches go to
                // the popup as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Zero until the first successful list reply.
     */
    public int getTotalDuration(){
        return mTotalDuration;
    }
}
