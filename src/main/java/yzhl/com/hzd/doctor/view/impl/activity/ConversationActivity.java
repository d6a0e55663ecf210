package yzhl.com.hzd.doctor.view.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.MsgNumResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.CancelServiceBean;
import yzhl.com.hzd.doctor.bean.GetMessNumBean;
import yzhl.com.hzd.doctor.bean.MessageEvent;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.ICancelServiceView;
import yzhl.com.hzd.doctor.view.IRongImMessView;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SaveImageUtil;
import yzhl.com.hzd.widget.TimeFormat;

/**
 * Acts as its own click listener for layout buttons, title bar and popups, and as the view for
 * MyDoctorPresenter, supplying request beans through getMessageNumBean and getCancelServiceBean.
 */
public class ConversationActivity extends AppCompatActivity implements View.OnClickListener ,IRongImMessView,ICancelServiceView{
    private HomeTitleBar mHomeTitleBar ;
    /**
     * Internal mode set by setInitData from the URI's payFrom value: "3" gives 2, "1" gives 3, "2"
     * gives 4, "4" gives 5 and "5" gives 6. Mode 6 makes back navigation simply finish and sends
     * chartFalg false to DoctorDetailActivity.
     */
    private int payFrom;
    private TextView mTxtTime ;
    private TextView mTxtCount;
    private RelativeLayout mLayout ;
    private RelativeLayout ll_conserva_finish ;
    /**
     * Remaining consultation seconds, 172800 (two days) until a server overTime replaces it;
     * mHandler lowers it by one per tick.
     */
    private int mOverTime = 60*60*24*2;
    /**
     * Remaining doctor-reply count held as a decimal string; the receive listener and
     * createCancelWindow parse it with Integer.valueOf, so it has to stay numeric.
     */
    private String mMsgNum = "0";
    private TextView tv_order_tips ;
    private Button mBtnReSubscribe ;
    private Button mBtnGoEvaluation ;
    private String mTargetId;
    private String mTitle ;
    private GetMessNumBean mGetMessNumBean;
    private MyDoctorPresenter mPresenter ;
    /**
     * 1 marks the service as finished and 2 as ongoing; it decides whether outgoing text extras
     * carry isComplete "1" with an empty consultId or isComplete "2" with mOrderId.
     */
    private int mIsover  = 2 ;
    private String mDoctorId = "0" ;
    /**
     * Last successful HotlineConsultNum reply; null until one arrives.
     */
    private MsgNumResponse mResponse ;
    /**
     * Holds whichever popup was created last, the cancel menu or the confirm dialog, so each
     * dismiss call targets the most recent one.
     */
    private PopupWindow mPopupWindow ;
    private  CancelServiceBean mServiceBean ;
    /**
     * Request code that onRequestPermissionsResult matches before resuming a pending reward image.
     */
    int REQUEST_EXTERNAL_STORAGE = 1;
    String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Consultation order id: parsed from the URI, left at 0 when the value is missing or not
     * numeric (Integer.valueOf(null) also throws NumberFormatException), and overwritten by each
     * successful quota reply.
     */
    int  mOrderId;
    /**
     * Price held while the storage permission prompt is open; onRequestPermissionsResult clears it
     * before retrying.
     */
    private String mPendingPrice;
    /**
     * Order matters: initVariables creates the presenter and beans that setInitData and loadData
     * use, and initViews must read mTargetId from the intent before loadData, because
     * getMessageNumBean calls mTargetId.contains.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables() ;
        initViews(savedInstanceState);
        loadData() ;

        // Counts each received message against the reply quota: with mMsgNum "3" a message leaves
        // "2". When it reaches "0", or was already "0", the hint bar is hidden and the finished
        // bar shown. View changes are posted with runOnUiThread so they run on the main thread.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i) {

                    int number = Integer.valueOf(mMsgNum);
                    if (number >= 1){
                       number --;
                       mMsgNum = ""+number;
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               mTxtCount.setText("剩余医生回复条数"+mMsgNum+"条");
                               if(mMsgNum.equals("0")){
                                   mLayout.setVisibility(View.GONE);
                                   ll_conserva_finish.setVisibility(View.VISIBLE);
                               }
                           }
                       });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLayout.setVisibility(View.GONE);
                                ll_conserva_finish.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                return false;
            }
        });

        // Installs the listener that stamps the order extra onto outgoing text messages sent
        // through RongIM.
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
    }
    /**
     * Binds views and wires clicks. Then, only when the intent carries a data URI, it reads
     * targetId, title and orderId, starts the countdown and applies the payFrom mode.
     */
    protected void  initViews(Bundle savedInstanceState){
        setContentView(R.layout.activity_conversation) ;
        StatusBarUtil.setColor(this,getResources().getColor(R.color.diet_person_hint));
        mHomeTitleBar = (HomeTitleBar)findViewById(R.id.conversation_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.getMessageView().setImageResource(R.drawable.conservation_cancel);
        mHomeTitleBar.getMessageView().setVisibility(View.VISIBLE);
        mHomeTitleBar.getMessageView().setOnClickListener(this);
        mHomeTitleBar.setOnMessageTextViewListener(this);
        mTxtTime = (TextView)findViewById(R.id.txt_conversa_time) ;
        mTxtCount = (TextView)findViewById(R.id.txt_conversa_count) ;
        mLayout = (RelativeLayout)findViewById(R.id.layout_conversa_hint) ;
        ll_conserva_finish = (RelativeLayout)findViewById(R.id.ll_conserva_finish);
        ll_conserva_finish.setOnClickListener(this);
        tv_order_tips = (TextView)findViewById(R.id.tv_order_tips) ;
        tv_order_tips.setOnClickListener(this);
        mBtnReSubscribe = (Button)findViewById(R.id.btn_order_middle) ;
        mBtnReSubscribe.setOnClickListener(this);
        mBtnGoEvaluation = (Button)findViewById(R.id.btn_order_right) ;
        mBtnGoEvaluation.setOnClickListener(this);

        Intent intent = getIntent() ;
        if (intent!=null&&intent.getData()!=null){
            mTargetId = intent.getData().getQueryParameter("targetId");
            mTitle = intent.getData().getQueryParameter("title");
            String orderId = intent.getData().getQueryParameter("orderId");
            try {
                mOrderId = Integer.valueOf(orderId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // A title containing a space shows only its first word, e.g. "A B" shows "A". A title
            // such as "A " splits into one part, so the title text is not set.
            if (!StringUtil.isNullOrEmpty(mTitle)&&mTitle.contains(" ")){
                String[] split = mTitle.split(" ");
                if (split!=null&&split.length>1){
                    mHomeTitleBar.setTitleText(split[0],getResources().getColor(R.color.diet_person_title));
                }
            }else {
                mHomeTitleBar.setTitleText(mTitle,getResources().getColor(R.color.diet_person_title));
            }
            // Ticks every second after a one-second delay. The TimerTask runs on the timer's own
            // thread, so it only posts msg_overTime to mHandler, which was created on the main
            // thread and updates the views there.
            mTimer = new Timer() ;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message() ;
                    msg.what = msg_overTime ;
                    mHandler.sendMessage(msg);
                }
            };
            mTimer.schedule(mTimerTask,1000,1000);
          setInitData(intent);
        }
    }

    /**
     * Applies the payFrom mode from a launch or re-delivered intent. Types "1" to "4" refetch the
     * quota and send an opening message: a reward image for "3", the reason text for "1", "2" and
     * "4". Type "5" only sets mode 6, and any other value changes nothing.
     */
    private void setInitData(Intent intent) {
        if (intent!=null&&intent.getData()!=null){
            // Re-parsed here because onNewIntent calls this method without going through
            // initViews.
            String orderId = intent.getData().getQueryParameter("orderId");
            try {
                mOrderId = Integer.valueOf(orderId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String type = intent.getData().getQueryParameter("payFrom");
            if(type!=null&&"3".equals(type)){
                mPresenter.getRongImMessNum(requestHandler) ;
                String price =intent.getData().getQueryParameter("price");
                checkPAndSendImage(price);
                payFrom =2 ;
            }else if (type!=null&&"1".equals(type)){

                mPresenter.getRongImMessNum(requestHandler) ;
                String reason =intent.getData().getQueryParameter("reason");
                sendResonMessage(reason, 2);
                // Once a type "5" intent has set mode 6, a later type "1" intent keeps it, so back
                // and rebook behaviour stay in mode 6.
                if(payFrom != 6){
                    payFrom = 3 ;
                }

            }else if (type!=null&&"2".equals(type)){

                mPresenter.getRongImMessNum(requestHandler) ;
                String reason =intent.getData().getQueryParameter("reason");
                sendResonMessage(reason,2) ;
                payFrom = 4 ;
            }else if (type!=null&&"4".equals(type)){

                mPresenter.getRongImMessNum(requestHandler) ;
                String reason =intent.getData().getQueryParameter("reason");
                sendResonMessage(reason,2) ;
                payFrom = 5 ;
            }else if (type != null && "5".equals(type)) {
                payFrom = 6;
            }
        }
    }


    /**
     * Sends reason as a private text to mTargetId with a JSON extra. isover 1 gives
     * {"consultId":"","isComplete":"1"}; anything else uses mOrderId, e.g. order 57 gives
     * {"consultId":"57","isComplete":"2"}. isover is also stored in mIsover, so later texts
     * stamped by MySendMessageListener carry the same flag.
     */
    private void sendResonMessage(String reason,int isover) {
        mIsover = isover ;
        TextMessage  myTextMessage = TextMessage.obtain(reason);
        if(isover==1){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("consultId","");
            jsonObject.addProperty("isComplete","1");
            String str = jsonObject.toString() ;
            myTextMessage.setExtra(str);
            LogUtil.error("订单额外信息","="+str);
        }else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("consultId",""+mOrderId);
            jsonObject.addProperty("isComplete","2");
            String str = jsonObject.toString() ;
            myTextMessage.setExtra(str);
            LogUtil.error("订单额外信息","="+str);
        }

       io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, myTextMessage);
             RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
    }

    /**
     * Message code posted by the timer task; mHandler ignores any other code.
     */
    final int msg_overTime = 9527;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Main-thread countdown: each tick lowers mOverTime by one and redraws it with TimeFormat,
     * e.g. 3600 becomes 3599. When the value is 1 or less, it shows the time-up text, swaps in the
     * finished bar and cancels both task and timer so no further ticks arrive; counting stops at
     * 1, not 0.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case msg_overTime:
                    if (mOverTime > 1){
                        mOverTime --;
                        String time = TimeFormat.formatTime(mOverTime);
                        String showTime = "剩余咨询时间"+time;
                        mTxtTime.setText(Html.fromHtml(showTime));
                    }else {
                        String showTime = "咨询的时间已到";
                        mTxtTime.setText(showTime);
                        mLayout.setVisibility(View.GONE);
                        ll_conserva_finish.setVisibility(View.VISIBLE);
                        mTimerTask.cancel();
                        mTimer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the presenter bound to this view and the reusable beans that getMessageNumBean and
     * getCancelServiceBean fill before each request.
     */
    protected void  initVariables(){
        mGetMessNumBean = new GetMessNumBean() ;
        mPresenter = new MyDoctorPresenter(this);
        mServiceBean = new CancelServiceBean() ;
    }
    /**
     * Requests the remaining quota; requestHandler handles the reply under server code
     * HotlineConsultNum.
     */
    protected void loadData(){
        mPresenter.getRongImMessNum(requestHandler) ;
    }
    /**
     * Handles clicks from the layout buttons, the title bar and both popups, since each of them
     * registers this activity as its listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_order_middle:
                Intent intent = new Intent(this,DoctorDetailActivity.class);
                intent.putExtra("realName",mTitle);

                if(!StringUtil.isNullOrEmpty(mTargetId)){
                    // Drops the first two characters of mTargetId to get the doctor id, e.g.
                    // "D-42" gives "42"; a target shorter than two characters would throw here.
                    intent.putExtra("doctorId",mTargetId.substring(2,mTargetId.length()));
                }
                // Mode 6 passes chartFalg false to DoctorDetailActivity; every other mode passes
                // true.
                if(payFrom==6){
                    intent.putExtra("chartFalg",false);
                }else{
                    intent.putExtra("chartFalg",true);
                }

                startActivity(intent);
                break;
            case R.id.btn_order_right:
                Intent intent1 = new Intent(this,JudgeActivity.class) ;
                intent1.putExtra("orderId",mOrderId);
                startActivity(intent1);
                break;
            case R.id.home_title_set_image:
                  conversaBack();
                break;
            case R.id.home_title_message_text:
                PayIntroduceActivity.openPayIntroduce(this,2);
                break;
            case R.id.home_title_message:
                //弹出取消资源框
                createCancelWindow(v) ;
                break;
            case R.id.txt_introduce:
                PayIntroduceActivity.openPayIntroduce(this, 2);
                break;
            case R.id.txt_end_service:
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                //结束服务
                showDeleteDialog(v,1);
                break;
            case R.id.txt_cancel_service:
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                // A rescheduled order cannot be cancelled, so a toast replaces the confirm dialog
                // and break leaves the switch; this line needs mResponse to be set by an earlier
                // quota reply.
                if (mResponse.getIsReschedule() == 1){
                    ToastUtil.showShortToast(this,"重新预约订单不可取消!");
                    break;
                }
                //取消服务
                showDeleteDialog(v,2);
                break;
        }
    }

    /**
     * Mode 6 simply closes the chat. Other modes bring DoctorDetailActivity forward with CLEAR_TOP
     * and SINGLE_TOP, so an existing instance is reused and the activities above it are cleared,
     * then this activity finishes.
     */
    private void conversaBack() {
        if(payFrom==6){
            finish();
        }else {
            Intent intent = new Intent(this,DoctorDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP) ;

            intent.putExtra("realName",mTitle);

            if(!StringUtil.isNullOrEmpty(mTargetId)){
                intent.putExtra("doctorId",mTargetId.substring(2,mTargetId.length()));
            }

            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so MessageEvent posts made while the chat is
        // not visible are not delivered here.
        EventBus.getDefault().register(this) ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this) ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        String targetId = event.getTargetId();
        event.getRongExtension();
        if(!StringUtil.isNullOrEmpty(targetId)){
            String doctorId = targetId.substring(2,targetId.length());
            RewardActivity.openRewardActivity(this,Integer.parseInt(doctorId),mTitle,3,-1,mResponse != null ? mResponse.getOrderId() : mOrderId);
        }
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Fills the shared bean with a doctor id only when mTargetId contains "D-", e.g. "D-42" sets
     * 42; otherwise the bean keeps whatever id it held before. mTargetId must be non-null here.
     */
    @Override
    public GetMessNumBean getMessageNumBean() {
        String doctorId = "";
        if (mTargetId.contains("D-")){
            doctorId = mTargetId.substring(2,mTargetId.length());
        }
        if(!StringUtil.isNullOrEmpty(doctorId)){
            mGetMessNumBean.setDoctorId(Integer.parseInt(doctorId)) ;
        }
        return mGetMessNumBean;
    }

    /**
     * Sends a reward card image. Without WRITE_EXTERNAL_STORAGE it stores the price and asks for
     * both storage permissions, and onRequestPermissionsResult calls back here once the request is
     * granted. With the permission, it renders the thank-you text with the price, e.g. price "20"
     * gives a card reading 20 yuan, writes it to reward.png and sends that file as an image.
     */
    public void checkPAndSendImage(String price){
        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            mPendingPrice = price;
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );

        }else {

            String txt = "略表心意:" + price + "元";
            Bitmap bitmap = SaveImageUtil.createDrawable(txt, ConversationActivity.this);

            // Every card uses the same reward.png path under SaveImageUtil's directory.
            File file = new File(SaveImageUtil.getFilePagth(), "reward.png");

                try {
                    // Parent directories and the file are created only when the file is missing;
                    // an IO failure lands in the catch below and nothing is sent.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    byte[] bytes = SaveImageUtil.Bitmap2Bytes(bitmap);
                    File pngFile = SaveImageUtil.getFileFromBytes(bytes, file);
                    Uri uri = Uri.fromFile(pngFile);
                    if (uri != null) {
                        // Passes the same file URI as both thumbnail and local image.
                        ImageMessage imageMessage = ImageMessage.obtain(uri, uri, false);
                        RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mTargetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                            }


                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onProgress(io.rong.imlib.model.Message message, int i) {

                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes only for this request code, with a pending price and grantResults[0] granted.
        // grantResults[0] is the READ_EXTERNAL_STORAGE result, the first entry of
        // PERMISSIONS_STORAGE, while checkPAndSendImage re-checks WRITE itself. The price is
        // cleared before the retry, so a repeated callback cannot send twice.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && mPendingPrice != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String price = mPendingPrice;
            mPendingPrice = null;
            checkPAndSendImage(price);
        }
    }

    /**
     * Back takes the same route as the title bar arrow.
     */
    @Override
    public void onBackPressed() {
        conversaBack();
    }

    /**
     * Runs when the existing instance is reused, e.g. through SINGLE_TOP. setIntent makes later
     * getIntent calls see the new URI. setInitData then reapplies the mode without restarting the
     * countdown or rereading targetId and title.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
        setInitData(intent);
    }

    /**
     * onSend rewrites the extra of each outgoing text from mIsover and mOrderId, the same JSON
     * that sendResonMessage builds, and passes other content types unchanged.
     */
    private class MySendMessageListener implements RongIM.OnSendMessageListener {
        @Override
        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
            if (message.getContent() instanceof TextMessage) {
                TextMessage msg = (TextMessage) message.getContent() ;
               if(mIsover==1){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("consultId","");
                    jsonObject.addProperty("isComplete","1");
                    String str = jsonObject.toString() ;
                    msg.setExtra(str);
                    LogUtil.error("订单额外信息","="+str);
                }else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("consultId",""+mOrderId);
                    jsonObject.addProperty("isComplete","2");
                    String str = jsonObject.toString() ;
                    msg.setExtra(str);
                    LogUtil.error("订单额外信息","="+str);
                }
                }
            // Returns the same message object, now carrying the updated extra.
            return message;
        }

        @Override
        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

            if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {

                if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
                    //不在聊天室
                } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
                    //不在讨论组
                } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                    //不在群组
                } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
                    //你在他的黑名单中
                }
            }
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
            } else if (messageContent instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) messageContent;
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            } else if (messageContent instanceof RichContentMessage) {//图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            }

            return false;
        }
    }

    /**
     * 该方法用来传递单聊的参数
     * @param context 应用上下文
     * @param targetUserId 要与之聊天的用户Id
     * @param title 会话的标题，用于显示在聊天信息页面
     */
    public static void startPrivateChat(Context context, String targetUserId,String title,String payFrom,String price,String reason,String orderId) {
        LogUtil.error("payFrom","orderId="+orderId);
        // A null context or empty target throws IllegalArgumentException, and a missing
        // RongContext throws ExceptionInInitializerError, before any intent is built.
        if( context == null || TextUtils.isEmpty(targetUserId) ) {
            throw new IllegalArgumentException();
        }
        if(RongContext.getInstance() == null) {
            throw  new ExceptionInInitializerError("RongCloud SDK not init");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title)
                .appendQueryParameter("price",price)
                .appendQueryParameter("payFrom",payFrom)
                .appendQueryParameter("reason",reason)
                .appendQueryParameter("orderId",orderId)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Dims the activity to 0.52 alpha and drops a menu below the title icon. Below 200 remaining
     * replies it offers end service, at 200 or more cancel service, e.g. mMsgNum "150" shows only
     * end service. Dismissing the menu restores full alpha.
     */
    public void  createCancelWindow(View v){
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View view = LayoutInflater.from(this).inflate(R.layout.conver_cancel,null) ;
        TextView txt_introduce = (TextView)view.findViewById(R.id.txt_introduce) ;
        txt_introduce.setOnClickListener(this);
        TextView txt_end_service = (TextView)view.findViewById(R.id.txt_end_service) ;
        txt_end_service.setOnClickListener(this);
        TextView txt_cancel_service = (TextView)view.findViewById(R.id.txt_cancel_service) ;
        txt_cancel_service.setOnClickListener(this);

        if(Integer.valueOf(mMsgNum)<200){
            txt_end_service.setVisibility(View.VISIBLE);
            txt_cancel_service.setVisibility(View.GONE);
        }else {
            txt_end_service.setVisibility(View.GONE);
            txt_cancel_service.setVisibility(View.VISIBLE);
        }

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(100));
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.conversation_style);
        //监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, ConversationActivity.this);
            }
        });
        // The x offset moves the menu left by three quarters of the icon width, e.g. a 48px icon
        // gives -36, and the y offset lifts it by 10dp converted to pixels.
        mPopupWindow.showAsDropDown(v, -(mHomeTitleBar.getMessageView().getWidth() * 9 / 12), DensityUtils.dip2px(this,-10.0f),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Fills the shared cancel bean with the doctor id after the two-character prefix of mTargetId
     * and with mOrderId. The type field is set separately, by the confirm click in
     * showDeleteDialog.
     */
    @Override
    public CancelServiceBean getCancelServiceBean() {
        String substring = mTargetId.substring(2, mTargetId.length());
        if(!StringUtil.isNullOrEmpty(substring)){
            int doctorId = Integer.parseInt(substring);
            mServiceBean.setDoctorId(doctorId);
        }
        mServiceBean.setOrderId(mOrderId);
        return mServiceBean;
    }
    /**
     * Shows a centred confirm dialog 4/5 of the screen wide, e.g. 864px on a 1080px display;
     * optionTag 1 asks to end the service and 2 to cancel it. Confirm stores the tag in
     * mServiceBean before calling getEndService, and the orderCancelIndex branch of requestHandler
     * reads that type back.
     */
    private void showDeleteDialog(View v, final int optionTag) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
        if (optionTag == 1) {
            popwindow_title.setText("温馨提示");
            txtReason.setText("亲，您确定结束本次服务吗？");
        } else if (optionTag == 2) {
            popwindow_title.setText("温馨提示");
            txtReason.setText("亲，您真的要取消本次服务吗？" );
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mPopupWindow!=null){
                   mPopupWindow.dismiss() ;
               }
                mServiceBean.setType(optionTag);
                mPresenter.getEndService(requestHandler);
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss() ;
                }
            }
        });

        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x ;
        mPopupWindow.setWidth(width * 4 / 5);

        mPopupWindow.setFocusable(true);
        // Automatic outside dismissal is off; the interceptor below handles ACTION_OUTSIDE itself,
        // dismissing the dialog and consuming the event.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, ConversationActivity.this);

            }
        });
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    /**
     * Handles presenter results on the main thread. It first closes any progress dialog, ignores
     * anything that is not an IResponseVO, and routes the rest by server code.
     */
    protected Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.closeDefalutProgerss();

            if (msg.obj != null && msg.obj instanceof IResponseVO) {
                IResponseVO iResponseVO = (IResponseVO) msg.obj;
                // On a status-200 quota reply, taskStatus 1 means finished: mIsover becomes 1, the
                // finished bar shows and a right-hand text button appears. taskStatus 2 means
                // ongoing: the server's overTime and residueNum replace the local countdown and
                // count, e.g. overTime 7200 restarts the display at two hours. Other statuses
                // leave the views as they are.
                if ("HotlineConsultNum".equals(iResponseVO.getServerCode())) {
                    if (200 == iResponseVO.getStatus( )) {
                        mResponse = (MsgNumResponse) iResponseVO;
                        int taskStatus = mResponse.getTaskStatus();
                        mOrderId = mResponse.getOrderId();
                        if(taskStatus == 1){
                            mIsover = 1 ;
                            mLayout.setVisibility(View.GONE);
                            ll_conserva_finish.setVisibility(View.VISIBLE);
                            mHomeTitleBar.setRightText("说明",Color.BLACK);
                        }else if (taskStatus==2){
                            mIsover = 2 ;
                            mLayout.setVisibility(View.VISIBLE);
                            ll_conserva_finish.setVisibility(View.GONE);
                            mOverTime = mResponse.getOverTime() ;
                            mMsgNum= mResponse.getResidueNum() ;
                            String time = TimeFormat.formatTime(mOverTime);
                            String showTime = "剩余咨询时间"+time;
                            mTxtTime.setText(Html.fromHtml(showTime));
                            mTxtCount.setText("剩余医生回复条数"+mMsgNum);
                            mHomeTitleBar.setRightTextViewVisibility(View.GONE);
                            mHomeTitleBar.getMessageView().setImageResource(R.drawable.conservation_cancel);
                            mHomeTitleBar.getMessageView().setVisibility(View.VISIBLE);
                            mHomeTitleBar.getMessageView().setOnClickListener(ConversationActivity.this);
                            mHomeTitleBar.setOnMessageTextViewListener(ConversationActivity.this);
                        }
                    }
                }else if ("orderCancelIndex".equals(iResponseVO.getServerCode())) {
                    // On a status-200 end or cancel reply, type 2 sends the cancellation notice
                    // with isComplete 1 and returns to ConversationListActivity. Any other type
                    // sends the end notice and refetches the quota to redraw the bars. The toast
                    // below shows the server message whatever the status.
                    if(200==iResponseVO.getStatus()){
                        if (mServiceBean.getType() == 2) {
                            //取消订单变成主动联系状态
                            mIsover = 1 ;
                            sendResonMessage("很抱歉的通知您，我取消了您本次服务",1) ;
                            Intent intent = new Intent(ConversationActivity.this,ConversationListActivity.class) ;
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                            startActivity(intent) ;
                            finish();
                        } else {
                            // 结束订单变成主动联系状态
                            mIsover = 1 ;
                            sendResonMessage("很抱歉的通知您，我结束了您本次服务",1) ;
                            mPresenter.getRongImMessNum(requestHandler);
                        }

                    }
                    ToastUtil.showShortToast(ConversationActivity.this,iResponseVO.getMessage());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if(mTimerTask!=null){
            mTimerTask.cancel() ;
            mTimerTask = null ;
        }
        if(mTimer!=null){
            mTimer.cancel(); mTimer = null ;
        }
        super.onDestroy();
    }
}
