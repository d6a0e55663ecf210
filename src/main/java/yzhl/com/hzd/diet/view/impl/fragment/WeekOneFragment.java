/*
 * Shows one week of a health food plan in a scrolling list and reacts to the server replies that
 * `onServerMessage` receives, telling them apart by server code. When the fragment becomes visible
 * without breakfast data, `loadData(boolean)` copies the week from the arguments into
 * `mHeathFoodBean` and asks `HealthFoodPresenter` for the list. The presenter is given this view,
 * whose getters expose the request beans. A list reply builds the adapter, sends the cookbook name
 * to the host activity, and uses `isPrompt` to choose between a settings popup and a health index
 * request. The health index reply fills a centred popup, and confirming it sends prompt flag 2.
 */
package yzhl.com.hzd.diet.view.impl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.android.pub.business.bean.diet.FoodBmiBean;
import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.business.response.diet.HealthFoodResponse;
import com.android.pub.business.response.diet.HealthIndexResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PromptBean;
import yzhl.com.hzd.diet.presenter.GetTitleListener;
import yzhl.com.hzd.diet.presenter.HealthFoodPresenter;
import yzhl.com.hzd.diet.view.IHealthFoodView;
import yzhl.com.hzd.diet.view.adapter.HealthFoodAdapter;
import yzhl.com.hzd.diet.view.adapter.HealthFoodItemAdapter;
import yzhl.com.hzd.diet.view.impl.PersonInforActivity;
import yzhl.com.hzd.doctor.view.impl.fagment.CommFragment;
import yzhl.com.hzd.widget.ScrollerListview;

public class WeekOneFragment extends CommFragment implements OnClickListener, IHealthFoodView {
    /**
     * Created in `initVariables`; every request passes `requestHandler`, and the replies are told
     * apart by server code in `onServerMessage`.
     */
    private HealthFoodPresenter mPresenter;
    /**
     * Health index popup; it is non-null from creation until its dismiss listener clears it, so
     * the null check in `showPopUpWindowHint` keeps a single window.
     */
    private PopupWindow mBmiWindow;
    private ScrollerListview mListView;
    /**
     * Request bean whose week is set from the arguments before each list load; the presenter can
     * reach it through `getHealthFoodBean`.
     */
    private HeathFoodBean mHeathFoodBean;
    private PopupWindow mPopupWindow;
    /**
     * Holds the prompt flag that `setHealthPrompt` sends; `onClick` sets it to 2.
     */
    private PromptBean mPromptBean;
    /**
     * Latest list reply; `loadData(boolean)` skips reloading while its breakfast list has entries.
     */
    private HealthFoodResponse mMFoodResponse;
    private HealthFoodAdapter mAdapter;
    /**
     * Host activity cast in `onAttach`; it receives the cookbook name for the title.
     */
    private GetTitleListener mListener;
    private HealthIndexResponse mIndexResponse;
    /**
     * These four fields point into the most recently inflated hint view, so `showPopUpWindowHint`
     * must run before they are written.
     */
    private TextView mTxtBmi;
    private TextView mTxtShape;
    private TextView mTxtSbw;
    private TextView mTxtEnergy;
    private int count = 0;

    /**
     * A host that does not implement `GetTitleListener` makes the cast throw `ClassCastException`
     * when the fragment attaches.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = ((GetTitleListener) context);
    }

    /**
     * The week is kept in the arguments bundle; for example, `newInstance(3)` makes `loadData` and
     * `getSetData` request week 3.
     */
    public static WeekOneFragment newInstance(int week) {
        WeekOneFragment fragment = new WeekOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("week", week);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The progress dialog is closed for every reply, including a null `obj` or a non-200 status,
     * which otherwise change nothing.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("foodSportSetList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mMFoodResponse = (HealthFoodResponse) iResponseVO;
                    // Each successful list reply replaces the adapter, so a reload rebuilds the
                    // whole list.
                    mAdapter = new HealthFoodAdapter(mMFoodResponse, getActivity(), this,mListView);
                    mListView.setAdapter(mAdapter);
                    Log.i("devuser", iResponseVO.getServerCode() + "........code.1111111111.....");
                    if (mMFoodResponse != null && mMFoodResponse.getCookBook() != null) {
                        String bookName = mMFoodResponse.getCookBook().getBookName();
                        // The title is only sent when the reply carries a cookbook.
                        mListener.getTitle(bookName);
                    }
                    int isPrompt = mMFoodResponse.getIsPrompt();
                    /**
                     *   0  提示完善信息
                     *   1  获取并提示体质指数
                     *   2  不提示
                     *   3  身高低于140cm，提示无法生成食谱
                     */
                    if (isPrompt == 0) {
                        showSetPopupWindow(0);
                    } else if (isPrompt == 1) {
                        // For code 1 the index reply comes back as `FoodSportSetHealth` and opens
                        // the hint popup; code 2 falls through with no action.
                        mPresenter.getHealthIndex(requestHandler);
                    } else if (isPrompt == 2) {
                    } else if (isPrompt == 3) {
                        showSetPopupWindow(3);
                    }

                }
            } else if ("FoodSportSetHealth".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mIndexResponse = (HealthIndexResponse) iResponseVO;
                    FoodBmiBean health = mIndexResponse.getHealth();
                    // The popup is built first because it assigns the text fields written below.
                    // The show step is posted, so the text is in place before the window appears.
                    showPopUpWindowHint();
                    mTxtBmi.setText("您最新的体质指数（BMI）为 " + health.getBmi());
                    mTxtShape.setText("您的体型为 " + health.getShape());
                    mTxtSbw.setText("推荐标准体重为 " + health.getSbw() + "公斤");
                    mTxtEnergy.setText("您的每日所需能量为 " + health.getEnergy() + "千卡");
                }
            }
        }
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in `dataView` and reused when the view is recreated, so the
        // list view lookup only runs once.
        if (null == dataView) {
            dataView = inflater.inflate(R.layout.fragment_health, container, false);

            mListView = dataView.findViewById(R.id.listview_health_foods);

        }
        return dataView;
    }

    /**
     * The window is 4/5 of the screen width; on a 1080 px wide display that is 1080 * 4 / 5 = 864.
     * It is focusable and ignores touches outside it, so it is dismissed through the confirm
     * button.
     */
    private void showPopUpWindowHint() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_health_food_hint, null);
        Button confirm = view.findViewById(R.id.btn_hint_confirm);
        mTxtBmi = view.findViewById(R.id.txt_health_index_bmi);
        mTxtShape = view.findViewById(R.id.txt_health_index_shape);
        mTxtSbw = view.findViewById(R.id.txt_health_index_sbw);
        mTxtEnergy = view.findViewById(R.id.txt_health_index_energy);
        confirm.setOnClickListener(this);
        if (mBmiWindow == null) {
            WindowAlpha.setBackGroundAlpha(0.52f, getActivity());
            mBmiWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            mBmiWindow.setWidth(width * 4 / 5);
            mBmiWindow.setFocusable(true);
            mBmiWindow.setOutsideTouchable(false);
            mBmiWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f, getActivity());
                    mBmiWindow = null;
                }
            });
            // Showing is posted to the list view so it runs after the current message; the null
            // check skips it if the window was dismissed in between.
            mListView.post(new Runnable() {

                @Override
                public void run() {
                    if (mBmiWindow != null) {
                        mBmiWindow.showAtLocation(mListView, Gravity.CENTER, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Dismissing the settings popup here runs its listener, which restores the background alpha
     * and clears the field.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Index 0 invites the user to complete their profile and the button opens
     * `PersonInforActivity`. Index 3 explains that no plan can be built and the button only
     * closes. A window is only created and shown when no settings popup is open; otherwise the
     * inflated view is discarded.
     */
    private void showSetPopupWindow(final int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_health_food_setting, null);
        Button setting = view.findViewById(R.id.btn_food_window_setting);
        TextView textView = view.findViewById(R.id.txt_food_window_hint);
        if (index == 0) {
            setting.setText("去设置");
            textView.setText("快去完善个人信息，享受我们为您定制的食谱哟！");
        } else if (index == 3) {
            setting.setText("我知道了");
            textView.setText("您的身高低于140cm，无法生成个人食谱！");

        }
        if (mPopupWindow == null) {
            WindowAlpha.setBackGroundAlpha(0.52f, getActivity());
            mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            mPopupWindow.setWidth(width * 4 / 5);
            // Not focusable, and touches outside dismiss it, which still triggers the dismiss
            // listener.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            setting.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (index == 0) {
                        Intent intent = new Intent(getActivity(), PersonInforActivity.class);
                        startActivity(intent);
                    } else if (index == 3) {
                    }
                    // Both branches dismiss, which restores the dimmed background and nulls
                    // `mPopupWindow` so a later call can open a new one.
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f, getActivity());
                    mPopupWindow = null;
                }
            });
            mPopupWindow.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The presenter and both request beans must exist before `loadData(boolean)`, `getSetData` or
     * `onActivityResult` use them.
     */
    @Override
    protected void initVariables() {
        mPresenter = new HealthFoodPresenter(this);
        mHeathFoodBean = new HeathFoodBean();
        mPromptBean = new PromptBean();
    }

    /**
     * Unused variant; loading depends on visibility in the overload below.
     */
    @Override
    protected void loadData() {
    }

    /**
     * A reply whose breakfast list is null or empty leaves the condition true, so every later
     * visible call shows progress and reloads.
     */
    @Override
    protected void loadData(boolean isVisiable) {
        if (isVisiable && (mMFoodResponse == null || mMFoodResponse.getBreakfast() == null || mMFoodResponse.getBreakfast().size() == 0)) {
            ProgressDialogUtil.showDefaultProgerss(getActivity(), "正在加载...");
            int week = getArguments().getInt("week");
            mHeathFoodBean.setWeek(week);
            mPresenter.getHealthFood(requestHandler);
        }
    }

    /**
     * Only the hint confirm button is handled: it closes the index popup and sends prompt flag 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hint_confirm:
                if (mBmiWindow != null) {
                    mBmiWindow.dismiss();
                }
                mPromptBean.setIsPrompt(2);
                mPresenter.setHealthPrompt(requestHandler);
                break;
        }
    }

    @Override
    public HeathFoodBean getHealthFoodBean() {
        return mHeathFoodBean;
    }

    @Override
    public PromptBean getHealthPromptBean() {
        return mPromptBean;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the food detail reloads the food list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HealthFoodItemAdapter.FOOD_DETAIL:
                    // Reuses the week already stored in `mHeathFoodBean`.
                    mPresenter.getHealthFood(requestHandler);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Reloads the list for this fragment's week directly, without the visibility check or the
     * progress dialog that `loadData(boolean)` uses.
     */
    public void getSetData() {
        int week = getArguments().getInt("week");
        mHeathFoodBean.setWeek(week);
        mPresenter.getHealthFood(requestHandler);
    }

}
