/*
 * Shows a paged, pull-to-refresh list of the user's orders for one list type and lets the user act
 * on each order through its row buttons. Every list request goes through
 * MyDoctorPresenter.getAllOrder with requestHandler, and all replies come back to onServerMessage,
 * which dispatches on the server code. The fields flag and page are shared by the refresh and
 * load-more listeners, getServiceBean, onComplete and onServerMessage: flag true means reload from
 * page 0, and false means fetch the next page. Cancel, delete and notify actions first fill
 * mOrderQuiteBean or mDoctorSystemPushBean, then open a confirm popup whose confirm button sends
 * the matching OrderPresenter request; the beans are exposed through the view interface getters.
 */
package yzhl.com.hzd.doctor.view.impl.fagment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.response.doctor.AllOrderResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.bean.Servicebean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.doctor.view.IServiceView;
import yzhl.com.hzd.doctor.view.adapter.OrderAllAdapter;
import yzhl.com.hzd.doctor.view.impl.activity.ConversationActivity;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.JudgeActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderApplyAfterSalesActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderChangeTimeActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.SubmitOrderActivity;

public class OrderAllFragment extends CommFragment implements IOrderQuiteView, IServiceView, ZrcListView.OnItemClickListener, OrderAllAdapter.Callback,IDoctorInfoView{

    private MyDoctorPresenter mPresenter;
    private Servicebean mServicebean;
    private ZrcListView mListView;
    private OrderAllAdapter mAdapter;
    /**
     * True for a refresh or first load, false for load-more; getServiceBean, onComplete and
     * onServerMessage all branch on it.
     */
    private boolean flag = true;
    /**
     * Index of the page last requested: getServiceBean sets it to 0 on refresh and advances it on
     * load-more, and a failed load-more steps it back so the next attempt asks for the same page
     * again.
     */
    private int page = 0;
    /**
     * Only copied into mServicebean in initVariables, so setListType has to run before that for
     * the request to use the new type.
     */
    private int pageTag=1;//1-全部，2-待支付，3-已预约，4-服务中，5-待评价
    private String TAG="OrderAllFragment";
    private AllOrderResponse mResponse;
    /**
     * Holds only the page from the latest reply, not every row shown; the adapter keeps the full
     * list.
     */
    List<AllOrderResponse.ListBean> mList;

    private  OrderPresenter mOrderPresenter;
    /**
     * Carries the order id for the cancel and delete requests; click and setClick set it just
     * before the confirm popup opens.
     */
    private  OrderQuiteBean mOrderQuiteBean;
    private DoctorSystemPushBean mDoctorSystemPushBean;

    private LinearLayout mLayoutNoData;
    /**
     * Most recent popup; the confirm, cancel and outside-touch handlers dismiss it through this
     * reference.
     */
    PopupWindow mPopupWindow = null;

    /**
     * 用于fragment的传值
     * @param args
     * @return
     */
    public static OrderAllFragment getTitle(String args) {
        // Stores the title under the "title" argument key; nothing in this class reads it back.
        OrderAllFragment fragment = new OrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListType(int pageTag){
        this.pageTag=pageTag;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void onServerMessage(Message msg) {
        // Runs before the null check so the header or footer spinner stops even when the reply
        // carries no object.
        onComplete();
        if (msg.obj == null) {
            return;
        }
        ProgressDialogUtil.closeDefalutProgerss();
        IResponseVO iResponseVO = (IResponseVO) msg.obj;
        if ("orderListIndex".equals(iResponseVO.getServerCode())) {           //全部订单

            if (200 == iResponseVO.getStatus()) {
                mResponse = (AllOrderResponse) iResponseVO;
                mList = mResponse.getList();

                // The adapter is created only by the first non-empty reply; if the first reply is
                // empty it stays null, and the next reply takes this branch again.
                if (mAdapter == null) {
                    if (mList == null || mList.size() == 0) {
                        mLayoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNoData.setVisibility(View.GONE);
                        mAdapter = new OrderAllAdapter<>(getActivity(), mList,this);
                        mListView.setAdapter(mAdapter);
                        mListView.setOnItemClickListener(this);
                    }
                } else {
                    // Hands the new page to the adapter together with flag and page, so it gets
                    // the same refresh or load-more context that built the request.
                    mAdapter.updateList(flag, page, mList);
                    //上拉加载
                    if (!flag && (mList == null || mList.size() == 0)) {
                        mListView.stopLoadMore();
                        ToastUtil.showLongToast(getActivity(), "没有更多数据");
                    }
                    //列表为空时显示无数据控件
                     if (mAdapter.getCount() ==0){
                         mLayoutNoData.setVisibility(View.VISIBLE);
                     }else {
                         mLayoutNoData.setVisibility(View.GONE);
                     }
                }
            } else {
                // Undoes the increment made in getServiceBean. Example: page is 2, load-more asks
                // for 3, the request fails, and page goes back to 2.
                if (!flag) {
                    page--;
                }
                ToastUtil.showShortToast(getActivity(), "刷新失败");
            }
        } else if ("orderDeleteIndex".equals(iResponseVO.getServerCode())) {
            // A successful delete changes the list, so it is reloaded from page 0; the three
            // branches below do the same after cancel, reschedule and doctor notification.
            if (200 == iResponseVO.getStatus()) {
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }else {
                ToastUtil.showShortToast(getActivity(), "" +iResponseVO.getMessage());
            }
        } else if ("orderCancelIndex".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }else {
                ToastUtil.showShortToast(getActivity(), "" + iResponseVO.getMessage());
            }
        } else if ("ReservationUpdateTime".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }else {
                ToastUtil.showShortToast(getActivity(), "" + iResponseVO.getMessage());
            }
         } else if ("DoctorSystemPushPush".equals(iResponseVO.getServerCode())) {
            if (200 == iResponseVO.getStatus()) {
                ToastUtil.showShortToast(getActivity(),"通知医生成功");
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }else {
                ToastUtil.showShortToast(getActivity(), "" + iResponseVO.getMessage());
            }
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated view, so recreating the fragment's view does not inflate the
        // layout again.
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_order_all, container, false);
        }
        return dataView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ZrcListView) view.findViewById(R.id.lv_listview);

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Pull-down refresh starts again from page 0 and replaces the content.
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Only flag changes here; getServiceBean advances page when the request is built.
                flag = false;
                mPresenter.getAllOrder(requestHandler);
            }
        });
        //没有数据时显示的控件
        mLayoutNoData = (LinearLayout) view.findViewById(R.id.unpaid_no_data);
        //点击无数据控件时重新加载
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                page = 0;
                mPresenter.getAllOrder(requestHandler);
            }
        });
    }

    @Override
    protected void initVariables() {
        mServicebean = new Servicebean();
        mServicebean.setPage(0);
        // pageTag is read only at this point; later changes to it do not reach the request bean.
        mServicebean.setListType(pageTag);
        mPresenter = new MyDoctorPresenter(this);
        mOrderPresenter = new OrderPresenter(this);
        mOrderQuiteBean=new OrderQuiteBean();
        mDoctorSystemPushBean=new DoctorSystemPushBean();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData(boolean isVisiable) {
        if(isVisiable){
            // page is not reset here because getServiceBean sets it to 0 whenever flag is true.
            flag = true;
            mPresenter.getAllOrder(requestHandler);
            LogUtil.error("TAG","刷新了="+pageTag+"==1-全部，2-待支付，3-已预约，4-服务中，5-待评价");
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Servicebean getServiceBean() {
        // Builds the paging state for each list request. Example: after a refresh page is 0, and
        // two load-mores set it to 1 and then 2.
        if (flag) {
            page = 0;
        } else {
            page++;
        }
        mServicebean.setPage(page);
        return mServicebean;
    }

    private void onComplete() {
        // After a refresh it reports success and then calls startLoadMore; after a load-more it
        // only marks that load as finished.
        if (flag) {
            mListView.setRefreshSuccess("加载成功");
            mListView.startLoadMore();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void click(View v) {

        // The view's tag is read as the row position in the adapter's list.
        int i = (int) v.getTag();
        AllOrderResponse.ListBean bean = (AllOrderResponse.ListBean) mAdapter.getList().get(i);
        ArrayList<AllOrderResponse.ButtonBean> buttonBeanArrayList= bean.getActionButton();
        switch (v.getId()) {
            // The buttons map to the action list in reverse order: left uses index 2, middle index
            // 1 and right index 0.
            case R.id.btn_order_left:
                setClick(v ,buttonBeanArrayList.get(2), bean);
                break;
            case R.id.btn_order_middle:
                setClick(v ,buttonBeanArrayList.get(1), bean);
                break;
            case R.id.btn_order_right:
                setClick(v ,buttonBeanArrayList.get(0), bean);
                break;
            case R.id.rl_all_item:
                Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId",bean.getOrderId());
                // Request code 100 opens the order detail; onActivityResult reloads the list for
                // any request code.
                startActivityForResult(intent,100);
                break;
            case R.id.btn_order_delete:
                // The order id is stored before the popup so the delete request sent from the
                // confirm button uses this row.
                mOrderQuiteBean.setOrderId(bean.getOrderId());
                showDeleteDialog(v,0, bean);
                break;
        }
    }

    /**
     * optionTag selects the popup text and the confirm action: 0 deletes, 1 cancels and 5 notifies
     * the doctor. Other values leave the layout's default text and make confirm only dismiss.
     */
    private void showDeleteDialog(View v, final int optionTag, final AllOrderResponse.ListBean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
        if(optionTag==1){//取消订单
            // An order with status 1 gets the short prompt; any other status also gets the refund
            // notice.
            if(bean.getOrderStatus() == 1){
                popwindow_title.setText("温馨提示");
                txtReason.setText("是否取消此订单？");
            }else {
                popwindow_title.setText("是否取消此订单？");
                txtReason.setText("订单取消后，您支付的金额将在7个工作日内退还至原支付账户，请注意查收，如遇问题请联系平台客服");
            }

        } else if(optionTag==0){//删除单个订单
            // Delete code 1 asks for confirmation; code 2 turns the popup into an acknowledgement
            // with a single button, and the confirm handler sends no request for it.
            if (bean.getDeleteCode()==1){
                popwindow_title.setText("温馨提示");
                txtReason.setText("删除订单后将不能申请售后服务，也不能评价！");
            } else if (bean.getDeleteCode()==2){
                popwindow_title.setText("温馨提示");
                txtReason.setText("售后处理中订单不可删除");
                noconfirm.setVisibility(View.GONE);
                confirm.setText("我知道了");
            }
        } else if(optionTag==5){//通知医生
            popwindow_title.setText("是否通知医生？");
            txtReason.setText("确认后系统将消息通知医生您已准备好接听电话，医生在收到消息后可能优先对您进行随访指导");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first so the popup closes whichever request follows.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if(optionTag==0){//删除单个订单
                    // Deletion is sent only for code 1, which matches the text chosen above.
                    if (bean.getDeleteCode()==1){
                        mOrderPresenter.deleteOrder(requestHandler);
                    }
                }else if (optionTag==1){//取消订单
                    mOrderPresenter.cancleOrder(requestHandler);
                }else if (optionTag==5){//通知医生
                    mOrderPresenter.remindDoctor(requestHandler);
                }
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Dims the activity window while the popup is open; the dismiss listener sets the alpha
        // back to 1.0.
        WindowAlpha.setBackGroundAlpha(0.52f,getActivity());
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup is four fifths of the screen width. Example: a 1080-pixel-wide display gives a
        // popup 864 pixels wide.
        mPopupWindow.setWidth(width*4/5);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f,getActivity());
            }
        });

        // Outside touches are not handled by the window itself (outside-touchable is false), so
        // this interceptor catches ACTION_OUTSIDE, dismisses the popup and consumes the event.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean temp = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    temp = true;
                }
                return temp;
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Checks the network first, then dispatches on the server-provided button id. For buttons that
     * open a screen, the request code equals the button id.
     */
    void setClick(View v,AllOrderResponse.ButtonBean btnBean, AllOrderResponse.ListBean bean) {
        if (!NetUtils.isConnected(getContext())) {
            ToastUtil.showShortToast(getContext(), "网络异常,请稍后重试");
            return;
        }
        int buttonId=btnBean.getButtonId();
        if (buttonId==1){//取消
            // The order id is set before the cancel popup so the cancel request reads the correct
            // order.
            mOrderQuiteBean.setOrderId(bean.getOrderId());
            showDeleteDialog(v,1,bean);
        }else if (buttonId==2){//支付
            Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
            intent.putExtra("orderId",bean.getOrderId());
            intent.putExtra("payFrom",2);
            startActivityForResult(intent,2);
        }else if (buttonId==3){//评价
            Intent intent=new Intent(getActivity(), JudgeActivity.class);
            intent.putExtra("orderId",bean.getOrderId());
            startActivityForResult(intent,3);
        }else if (buttonId==4) {//留言
            ConversationActivity.startPrivateChat(getActivity(), "D-"+bean.getDoctorId(), bean.getDoctorName(), "5","" ,"","" + bean.getOrderId());
        }else if (buttonId==5){//通知医生
            // All three fields must be filled before the popup, because the confirm button's
            // remindDoctor request is sent with this bean.
            mDoctorSystemPushBean.setDoctorId(bean.getDoctorId());
            mDoctorSystemPushBean.setOrderId(bean.getOrderId());
            mDoctorSystemPushBean.setMsgId(19);
            showDeleteDialog(v,5,bean);
        }else if (buttonId==6){//再次预约
            // A doctor-exists value of 2 blocks rebooking and shows a notice instead of opening
            // the doctor screen.
            if (bean.getDoctorIsExist()==2){
                ToastUtil.showShortToast(getActivity(), "该医生已不在注册服务医生范围内,您可预约其他医生");
            } else {
                Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("doctorId",""+bean.getDoctorId());
                intent.putExtra("realName",bean.getDoctorName());
                startActivityForResult(intent, 6);
            }
        }else if (buttonId==7){//申请售后
            Intent intent=new Intent(getActivity(), OrderApplyAfterSalesActivity.class);
            intent.putExtra("orderId",bean.getOrderId());
            startActivityForResult(intent,7);
        }else if (buttonId==8){//补充信息
            // Uses the same screen as payment but without the payFrom extra.
            Intent intent=new Intent(getActivity(), SubmitOrderActivity.class);
            intent.putExtra("orderId",bean.getOrderId());
            startActivityForResult(intent,8);
        } else if (buttonId==9){//改约
            Intent intent=new Intent(getActivity(), OrderChangeTimeActivity.class);
            intent.putExtra("orderId",bean.getOrderId());
            intent.putExtra("infoId",bean.getInfoId());
            intent.putExtra("doctorId",bean.getDoctorId());
            intent.putExtra("isChange",2);
            startActivityForResult(intent,9);
        }
    }

    @Override
    public OrderQuiteBean getOrderQuite() {
        return mOrderQuiteBean;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.getIsVisiable()){
            flag = true;
            page = 0;
            mPresenter.getAllOrder(requestHandler);
        }
    }

    @Override
    public DoctordetailBean getDoctorId() {
        return null;
    }

    @Override
    public DoctorDissBean getDissCussBean() {
        return null;
    }

    @Override
    public DoctorSystemPushBean getDoctorSystemPushBean() {
        return mDoctorSystemPushBean;
    }
}
