/*
 * Shows one reminder or notice message on a single screen, where the title, body text, picture and
 * two buttons are all chosen by a switch on the message id. The message arrives as a serialized
 * MessageBean under the "message" extra. initVariables reads the bean and creates the presenter
 * and request beans. initViews fills the layout, copies bean fields into the hotline and request
 * beans, creates the speech synthesizer and starts reading the body text aloud. Taps go through
 * onClick to clickBtnUp or clickBtnDown, which open another screen, send a request through
 * MessagePresenter with requestHandler, or finish; onServerMessage handles the replies, and the
 * voice icon's tag holds the play state shared by onClick, the synthesizer listener and onPause.
 */
package yzhl.com.hzd.message.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietRecordActivity;
import yzhl.com.hzd.diet.view.impl.PedometerRecordActivity;
import yzhl.com.hzd.diet.view.impl.RecipesActivity;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.impl.activity.AfterSaleDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ServiceHistoryActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.login.view.impl.BindActivity;
import yzhl.com.hzd.message.bean.HotlineChangBean;
import yzhl.com.hzd.message.bean.MessageRequestBean;
import yzhl.com.hzd.message.presenter.MessagePresenter;
import yzhl.com.hzd.message.view.IHotLineView;
import yzhl.com.hzd.message.view.IRecordMessageView;
import yzhl.com.hzd.more.view.impl.MoreActivity;
import yzhl.com.hzd.more.view.impl.MoreBloodFatActivity;
import yzhl.com.hzd.more.view.impl.MoreGenericActivity;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.treatment.view.impl.RecordMedicineActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * Implements the record-message, hotline and doctor-info view interfaces so that MessagePresenter
 * can pull its request beans back through the getters at the end of this class. One instance
 * serves every message id, so any per-id behaviour has to be kept in step across initViews,
 * clickBtnUp, clickBtnDown, startPlay and onBackPressed.
 */
public class FPGInfoActivity extends AbsActivity implements View.OnClickListener, IRecordMessageView, IHotLineView, IDoctorInfoView {
    private static final int PERMISSION_STORAGE = 700;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private HomeTitleBar mTitleBar;
    private TextView mFpgHint;
    private ImageView mImgVoice;
    private Button mBtn_up;
    private Button mBtn_down;

    /**
     * Created in initVariables with this activity as its view. Every request it sends reports back
     * through requestHandler into onServerMessage.
     */
    MessagePresenter mMessagePresenter;
    /**
     * Carries the invite, friend, message and random ids copied in initViews. The button handlers
     * set its status to 1 or 2 just before calling setRecordMessageStatus, and
     * getMessageRequestBean hands back this same instance.
     */
    MessageRequestBean mRequestBean;
    /**
     * Filled with the order id and start and end dates in initViews. Its type is set to 2 by the
     * confirm button or 1 by the give-up button for message 55, right before hotlineChange is
     * called.
     */
    HotlineChangBean hotlineChangBean;
    /**
     * Filled lazily: getDoctorSystemPushBean copies the doctor and order ids into it on every
     * call, and the popup's confirm button sets its message id.
     */
    DoctorSystemPushBean mDoctorSystemPushBean;

    /**
     * Copy of mMessageBean.getMessageId(), taken once in initVariables. It is the key of every
     * switch in this class and of the back-key and title-arrow rules.
     */
    private int mMessageId;
    /**
     * Voice name passed to the synthesizer in setParam when the cloud engine is selected.
     */
    private String voicer = "vils";
    /**
     * Read by setParam to choose between the cloud branch and the local branch.
     */
    private String mEngineType = "cloud";
    private SpeechSynthesizer mTts;
    /**
     * Opened in initViews. setParam reads speed, pitch, volume and stream settings from it,
     * falling back to its own defaults for any key that is absent.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Button labels shared by many switch cases below, so changing one of these strings relabels
     * every case that uses it.
     */
    private String goRecord = "去记录";
    private String noMeasure = "还未测量";

    /**
     * Set once in initVariables from the launching intent. Nearly every case in initViews and the
     * click handlers reads fields from it, so it must not be null after initVariables.
     */
    MessageBean mMessageBean;
    private TextView mPhone;
    private LinearLayout servicePhone;
    /**
     * Recreated each time showRemindDoctor runs. The popup's own listeners dismiss it through this
     * field.
     */
    private PopupWindow mPopupWindow;

    /**
     * Records the page visit with the message id and the title text currently on the bar. The
     * title is read here, after initViews has run, so it reflects any title the id switch chose
     * rather than the raw bubble content.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(12, mMessageId, mTitleBar.getTitleText());
    }

    /**
     * Handles the replies to every request this screen sends, keyed by the server code in the
     * response. For each of the four codes handled, a 200 status and a failed status both show a
     * toast and finish the screen; only the toast text or length differs. Other codes, and a null
     * msg.obj, leave the screen open, but the progress dialog is closed in every case.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("MessageTask".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                    finish();
                }
            } else if ("HotLineChangeIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                    finish();
                } else {
                    // Prefixing the empty string makes a null message show as the text "null"
                    // instead of passing null to the toast.
                    ToastUtil.showLongToast(getApplicationContext(), "" + iResponseVO.getMessage());
                    finish();
                }
            } else if ("DoctorSystemPushPush".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // For the doctor push reply, a fixed success text is shown on status 200, and
                    // the server's message is shown otherwise.
                    ToastUtil.showShortToast(this, "通知医生成功");
                    finish();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                    finish();
                }
            } else if ("MessageTaskStatus".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                    finish();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                    finish();
                }
            }
        }
        // Runs whether or not a known server code matched, so a reply with an unexpected code
        // still clears the progress dialog.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    /**
     * Builds the whole screen from mMessageBean and therefore depends on initVariables having run
     * first: the bean, mRequestBean and hotlineChangBean are all dereferenced here without null
     * checks. The order at the end also matters: the synthesizer and preferences must exist before
     * the final performClick, because that click starts playback through startPlay and setParam.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fpg_info);
        mTitleBar = (HomeTitleBar) findViewById(R.id.fpg_bar);
        mTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        // The empty-string prefix turns a null bubble content into the literal text "null". The
        // title set here is overwritten at the later setTitleText call and again by most switch
        // cases.
        mTitleBar.setTitleText("" + mMessageBean.getBubbleContent(), 0xFF5A5A5A);
        mTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mTitleBar.setOnSettingListener(this);

        mFpgHint = (TextView) findViewById(R.id.txt_fpg_hint);
        servicePhone = (LinearLayout) findViewById(R.id.ll_service_phone);
        mPhone = (TextView) findViewById(R.id.tv_service_phone);
        // The service phone row is hidden by default in the layout. It is made visible only by the
        // failure cases 57, 58, 65 and 66 when the care-card flag is not 1, and tapping the number
        // opens showDialog.
        mPhone.setOnClickListener(this);

        TextView txtDear = (TextView) findViewById(R.id.txt_fpg_dear);
        // Loads a font from the app's assets each time the screen is built. It is used only for
        // the greeting label, which many cases below hide because their body text already contains
        // the greeting.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DFPShaoNvW5-GB.ttf");
        txtDear.setTypeface(face);
        txtDear.setText("亲：");

        mBtn_up = (Button) findViewById(R.id.btn_fpg_measure);
        mBtn_down = (Button) findViewById(R.id.btn_fpg_record);
        mImgVoice = (ImageView) findViewById(R.id.img_voice);
        ImageView fpgImg = (ImageView) findViewById(R.id.img_fpg);

        // The voice icon's tag is its play state: "1" idle, "2" playing, "3" paused. onClick,
        // onCompleted and onPause all read or write this tag, so it must start at "1" for the
        // first click to start playback.
        mImgVoice.setTag("1");
        mImgVoice.performClick();
        mImgVoice.setOnClickListener(this);
        mBtn_down.setOnClickListener(this);
        mBtn_up.setOnClickListener(this);


        // The && operators bind tighter than ||, so this reads as 53–58 or 61–66. For example, id
        // 55 gives true and hides the left image, while id 60 fails both ranges and shows it.
        // These are the same two ranges that onBackPressed refuses to leave; several cases below
        // (41, 81, 83 and others) also hide the image without blocking the back key.
        if (mMessageId <= 58 && mMessageId >= 53 || mMessageId >= 61 && mMessageId <= 66) {
            mTitleBar.setLeftImgIsVisiable(false);
        } else {
            mTitleBar.setLeftImgIsVisiable(true);
        }

        // These copies must happen before any button tap, because the hotline and record-status
        // requests read these beans through the interface getters rather than from the intent.
        hotlineChangBean.setEndDate(mMessageBean.getEndDate());
        hotlineChangBean.setOrderId(mMessageBean.getOrderId());
        hotlineChangBean.setStartDate(mMessageBean.getStartDate());

        mRequestBean.setInviteId(mMessageBean.getInviteId());
        mRequestBean.setFriendId(mMessageBean.getFriendId());
        mRequestBean.setMessageId(mMessageId);
        mRequestBean.setRandomId(mMessageBean.getRandomId());

        // Sets the title to the bubble content again without a colour. Cases that never call
        // setTitleText (34, 35, 70–115) keep this text as their title.
        mTitleBar.setTitleText(mMessageBean.getBubbleContent());
        //根据不同消息展示不同的提醒
        switch (mMessageId) {
            case 2:
                mTitleBar.setTitleText("FPG介绍", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_fpg_hint));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, false);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_fpg);
                break;
            case 3:
                mTitleBar.setTitleText("低血糖记录提醒", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_little_suger));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_little_suger);
                break;
            case 4:
                mTitleBar.setTitleText("用药自定义", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_medicine_mine));
                mBtn_down.setText("去设定");
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_custom_medicine);
                break;
            case 5:
                mTitleBar.setTitleText("用药提醒", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_medicine_hint));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_custom_medicine);
                break;
            case 6:
                mTitleBar.setTitleText("早餐提醒");
                mFpgHint.setText(this.getResources().getString(R.string.msg_record_breakfast));
                mBtn_down.setText("去看看吧");
                setViewHeight(mBtn_down, false);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_breakfast);
                break;
            case 7:
                mTitleBar.setTitleText("记录运动提醒", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_record_sport));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, false);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_record_sport);
                break;
            case 8:
                mTitleBar.setTitleText("记录饮食提醒", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_record_food));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, false);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_record_food);
                break;
            // Cases 9, 15 and 16 only blank the title. The body, buttons and picture keep their
            // layout defaults; the bottom button does nothing for these ids, and the top button
            // falls to the default branch and finishes.
            case 9:
                mTitleBar.setTitleText("", 0xFF5A5A5A);
                break;
            case 10:
                mTitleBar.setTitleText("其他健康指标", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_other_ratio));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_other_ratio);
                break;
            case 11:
                mTitleBar.setTitleText("四项指标检测", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_four_ratio));
                mBtn_down.setText("我知道了");
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_four_ratio);
                break;
            case 12:
                mTitleBar.setTitleText("HBA1C记录", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_hba1c));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_hba1c);
                break;
            case 13:
                mTitleBar.setTitleText("四项指标记录", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_four_ratio_record));
                mBtn_down.setText(goRecord);
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_four_ratio_record);
                break;
            case 15:
                mTitleBar.setTitleText("", 0xFF5A5A5A);
                break;
            case 16:
                mTitleBar.setTitleText("", 0xFF5A5A5A);
                break;
            case 17:
                mTitleBar.setTitleText("五点血糖检测提醒", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_five_suger));
                mBtn_down.setText("我知道了");
                setViewHeight(mBtn_down, true);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_five_ratio);
                break;
            case 19:
                mTitleBar.setTitleText("调研任务", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_task));
                mBtn_down.setText("进行调研");
                setViewHeight(mBtn_down, false);
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.mipmap.msg_task);
                break;
            // Cases 34, 35 and 70–94 use the shared picture and a per-id string resource. Most of
            // them pair a "go record" bottom button with a "not measured yet" top button, and
            // clickBtnUp's default branch simply finishes the screen for that top button.
            case 34:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_34));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 35:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_35));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 41:
                // Hides the left image for id 41 even though 41 is outside the ranges checked
                // earlier, so the title arrow disappears while the back key still works.
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("患教会取消", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mFpgHint.setText("亲：\n由于特殊原因，您预约的患教会被取消了，希望您继续管着相关活动，我们会给您带来更适合您的线下教育。");
                mBtn_down.setText("我知道了");
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_medic_confirm);
                break;
            case 50:
                mTitleBar.setTitleText("FPG介绍", 0xFF5A5A5A);
                // Appends the friend name from the bean on its own line after the shared FPG hint.
                // The bottom button records for the friend and the top button reminds them; both
                // send a record-status request from the click handlers.
                mFpgHint.setText(this.getResources().getString(R.string.msg_fpg_hint) + "\n来自手机尾号" + mMessageBean.getFriendName() + "的亲友。");
                mBtn_down.setText("帮ta记录");
                mBtn_up.setText("去提醒ta");
                fpgImg.setImageResource(R.mipmap.msg_fpg);
                break;
            case 51:
                mTitleBar.setTitleText("记录用药", 0xFF5A5A5A);
                mFpgHint.setText(this.getResources().getString(R.string.msg_medicine_friend) + "\n来自手机尾号" + mMessageBean.getFriendName() + "的亲友。");
                mBtn_down.setText("帮ta记录");
                mBtn_up.setText("去提醒ta");
                fpgImg.setImageResource(R.mipmap.msg_custom_medicine);
                break;
            case 53:
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("用药方案确认", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                // Two-way confirmation: the top button opens the treatment screen so the plan can
                // be reset, and the bottom button just closes the screen.
                mFpgHint.setText("亲：\n我们发现您最近有去医院复诊，您的用药方案发生变化了吗？如果有变动，快去重新设定一下吧，让我们给您提供更精确地用药提醒服务~");
                mBtn_down.setText("未变动");
                mBtn_up.setText("变动");
                fpgImg.setImageResource(R.mipmap.msg_medic_confirm);
                break;
            case 54:
                mTitleBar.setTitleText("医生热线预约", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mFpgHint.setText("亲：\n我为您预约了一位医生咨询，两天内医生将会给您打电话，您注意接听电话啊");
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_call_order);
                break;
            case 55:
                mTitleBar.setTitleText("医生热线变更", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                // Shows the new start and end dates from the bean. The top "confirm" button sends
                // a hotline change with type 2, and the bottom "give up" button sends type 1; both
                // then navigate away.
                mFpgHint.setText("亲：\n您预约的医生因为突发事情，将热线时间调整为" + mMessageBean.getStartDate() + "至"
                        + mMessageBean.getEndDate() + "。您确定接受此变更吗？");
                mBtn_down.setText("放弃预约");
                mBtn_up.setText("确认");
                fpgImg.setImageResource(R.mipmap.msg_call_change);
                break;
            case 56:
                mTitleBar.setTitleText("医生热线建议", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);

                // The advice list must be non-null, because the loop below calls size() on it
                // directly. An empty list produces only the heading line.
                ArrayList<String> mStringList = mMessageBean.getAdvisePrompt();


                // Builds HTML with one image tag and one advice line per entry. For example, two
                // entries give the heading line followed by two lines, each starting with the dot
                // image and two non-breaking spaces.
                String html = "<font align=center>尊敬的" + mMessageBean.getPatientName() + "，根据电话沟通，医生建议您：<br/>";
                for (int i = 0; i < mStringList.size(); i++) {
                    html = html + "<img src=‘strawberry'><font align=center>&nbsp;&nbsp;" + mStringList.get(i) + "<br/></font>";
                }
                // The ImageGetter returns the dot drawable only when the image source equals the
                // exact text used in the loop, including both quote characters, so the two
                // literals must stay identical. Any other source gets null, and Html then shows
                // its placeholder. The bounds call is needed so that the image is drawn at its
                // intrinsic size.
                Spanned span = Html.fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        Drawable drawable = null;
                        if (s.equals("‘strawberry'")) {
                            drawable = getResources().getDrawable(R.drawable.msg_dot);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        return drawable;
                    }
                }, null);
                mFpgHint.setGravity(Gravity.CENTER_VERTICAL);
                mFpgHint.setText(span);
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("确认");
                fpgImg.setImageResource(R.mipmap.msg_doctor_advice);
                break;
            case 57:
                mTitleBar.setTitleText("热线失败", 0xFF5A5A5A);
                mTitleBar.setLeftImgIsVisiable(false);
                txtDear.setVisibility(View.GONE);

                // A care-card flag of 1 says the card was returned. Any other value gives the
                // refund text with the amount from the bean and reveals the service phone row;
                // cases 58, 65 and 66 repeat this split.
                if (mMessageBean.getIsCareCard() == 1) {
                    mFpgHint.setText("亲：\n很抱歉的通知您，您预约的医生，因故取消本次热线，您可在方便的时间再次预约，您的关爱卡将退还至您的账户");
                } else {
                    mFpgHint.setText("亲：\n很抱歉的通知您，您预约的医生，因故取消本次热线，您可在方便的时间再次预约，您的预约费用" + mMessageBean.getRefundAmount() + "元将在1~7个工作日内返还到您的支付账户，请注意查收。");
                    servicePhone.setVisibility(View.VISIBLE);
                }
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_call_fail);
                break;
            case 58:
                mTitleBar.setTitleText("热线失败", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mTitleBar.setLeftImgIsVisiable(false);
                if (mMessageBean.getIsCareCard() == 1) {
                    mFpgHint.setText("亲:\n很遗憾的通知您，您错过了我们的医生的咨询电话，不过关爱卡已经退还至您的奖励中心，记得下次接听哦~");
                } else {
                    mFpgHint.setText("亲:\n很遗憾的通知您，您错过了我们的医生的咨询电话，记得下次接听哦~");
                    servicePhone.setVisibility(View.VISIBLE);
                }
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_call_fail);
                break;
            case 61:
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("首次复诊提醒", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mFpgHint.setText("亲：\n您的医生建议您今天去医院复诊，不要忘记哦！");
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_church_hint);
                break;
            case 62:
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("热线复诊提醒", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mFpgHint.setText("亲：\n您" + mMessageBean.getStartDate() + "电话咨询后医生建议您今天去复诊，不要忘了哦~");
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_church_hint);
                break;
            case 63:
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("系统复诊提醒", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                mFpgHint.setText("亲：\n及时复诊可以让医生更好的了解您的情况，为您制定合适的治疗方案，所以不要偷懒，记得复诊哟~");
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_church_hint);
                break;
            case 64:
                mTitleBar.setLeftImgIsVisiable(false);
                mTitleBar.setTitleText("复诊确认提醒", 0xFF5A5A5A);
                txtDear.setVisibility(View.GONE);
                // Asks whether the follow-up visit took place. The bottom "done" button sends
                // status 2 and finishes, and the top "not yet" button sends status 1 and waits for
                // the reply to finish the screen.
                mFpgHint.setText("亲：\n亲，我们的医务人员根据您的身体状况建议您" + mMessageBean.getStartDate() + "到医院复诊，您有复诊吗？");
                mBtn_down.setText("完成复诊");
                mBtn_up.setText("还未复诊");
                fpgImg.setImageResource(R.mipmap.msg_church_confirm);
                break;
            case 65:
                mTitleBar.setTitleText("热线失败", 0xFF5A5A5A);
                mTitleBar.setLeftImgIsVisiable(false);
                txtDear.setVisibility(View.GONE);
                if (mMessageBean.getIsCareCard() == 1) {
                    mFpgHint.setText("亲：\n您上次给医生预留的咨询电话打不通哦，不过关爱卡已经退还至您的奖励中心，记得下次接听哦~");
                } else {
                    mFpgHint.setText("亲：\n您上次给医生预留的咨询电话打不通哦，下次注意哦");
                    servicePhone.setVisibility(View.VISIBLE);
                }
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_call_fail);
                break;
            case 66:
                mTitleBar.setTitleText("热线失败", 0xFF5A5A5A);
                mTitleBar.setLeftImgIsVisiable(false);
                txtDear.setVisibility(View.GONE);
                if (mMessageBean.getIsCareCard() == 1) {
                    mFpgHint.setText("亲：\n医生已经完成您预约的名医热线，但是根据记录核实，您上次预留的电话既不是自己的也不是您家人的，您浪费了一张医生关爱卡，下次注意哟！");
                } else {
                    mFpgHint.setText("亲：\n医生已经完成您预约的名医热线，但是根据记录核实，您上次预留的电话既不是自己的也不是您家人的，下次注意哦~");
                    servicePhone.setVisibility(View.VISIBLE);
                }
                mBtn_down.setVisibility(View.GONE);
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.mipmap.msg_call_fail);
                break;
            case 70:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_70));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 71:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_71));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 72:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_72));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 73:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_73));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 74:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_74));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 75:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_75));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 76:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_76));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 77:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_77));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 78:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_78));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 79:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_79));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 80:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_80));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 81:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_81));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 82:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_82));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 83:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_83));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 84:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_84));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 85:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_85));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 86:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_86));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 87:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_87));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 88:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_88));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 89:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_89));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 90:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_90));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 91:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_91));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 92:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_92));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 93:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_93));
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 94:
                mFpgHint.setText(this.getResources().getString(R.string.msg_id_94));
                mBtn_down.setText(goRecord);
                mBtn_up.setText(noMeasure);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 95:
                mTitleBar.setLeftImgIsVisiable(false);
                // Combines the start and end dates, the doctor name and the task date from the
                // bean into one question. The bottom button opens the service history screen, and
                // the top button takes the default path and finishes.
                mFpgHint.setText("三人行项目已为您预先安排了" + mMessageBean.getStartDate() + "~" + mMessageBean.getEndDate() + "期间" + mMessageBean.getDoctorName() + "医生电话随访，您先前预约" + mMessageBean.getTaskDate() + "日该医生电话随访是否取消？");
                mBtn_down.setText("去取消");
                mBtn_up.setText("不取消");
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 97:
                mTitleBar.setLeftImgIsVisiable(false);
                mFpgHint.setText("亲，您于" + mMessageBean.getStartDate() + "花费" + mMessageBean.getRefundAmount() + "元在健宁平台购买的服务，经平台审核，已做出退款操作，费用已返还至您的支付账户，请注意查看。");
                mBtn_down.setText("我知道了");
                mBtn_up.setVisibility(View.GONE);
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 98:
                mTitleBar.setLeftImgIsVisiable(false);
                // The body text comes straight from the bean's page content. The top button opens
                // the doctor's detail page, and the bottom button only closes.
                mFpgHint.setText(mMessageBean.getPageContent());
                mBtn_up.setText("咨询医生");
                mBtn_down.setText("我知道了谢谢");
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 100:
                mFpgHint.setText(mMessageBean.getDoctorName() + "医生开通电话咨询服务啦");
                mBtn_down.setText("立即咨询");
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 101:
                mFpgHint.setText(mMessageBean.getDoctorName() + "医生开通图文咨询服务啦");
                mBtn_down.setText("立即咨询");
                mBtn_up.setText("我知道了");
                fpgImg.setImageResource(R.drawable.msg_common);
                break;
            case 102:
                // Cases 102 and later set no picture, so the layout's default image stays in
                // place.
                mFpgHint.setText("检测到您参加了血糖管理三人行项目，为了和您的就诊医生及护士完成绑定关系，建议您绑定您的ICF卡号");
                mBtn_down.setText("立即绑定");
                mBtn_up.setText("稍后再说");
                break;
            case 103:
                mFpgHint.setText("亲，已经到了您预约的“" + mMessageBean.getDoctorName() + "”医生电话随访服务时间了，请保持电话畅通！");
                mBtn_down.setText("通知医生");
                mBtn_up.setText("我知道了");
                break;
            case 104:
                mFpgHint.setText("亲，" + mMessageBean.getDoctorName() + "医生接受了您的“重新预约”申请，并安排至" + mMessageBean.getStartDate() + "-" +
                        mMessageBean.getEndDate() + "，请保持电话畅通！（重新预约机会仅此一次噢）");
                // Id 104 hides the bottom button, so only the top button's finish path is
                // reachable; the bottom label set next has no visible effect.
                mBtn_up.setText("我知道了");
                mBtn_down.setVisibility(View.GONE);
                mBtn_down.setText("我知道了");
                break;
            case 105:
                // The bottom button for 105 opens the after-sale detail screen with the order and
                // after-sale ids. Cases 106–111 open the order detail screen with the order id
                // instead.
                mFpgHint.setText("抱歉，" + mMessageBean.getDoctorName() + "医生忙，无法安排您的重新预约申请，您可在服务订单申请售后-申请退款操作，若超过售后期您可在售后申请单发起申诉");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("售后申请单");
                break;
            case 106:
                mFpgHint.setText("抱歉，" + mMessageBean.getDoctorName() + "医生未同意您的退款请求，但免费安排了一次电话随访服务，服务时间为" + mMessageBean.getStartDate()
                        + "-" + mMessageBean.getEndDate() + "，请保持电话畅通！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 107:
                mFpgHint.setText("抱歉，" + mMessageBean.getDoctorName() + "医生未同意您的退款请求，但免费安排了一次图文咨询服务，服务开始时间为"
                        + mMessageBean.getStartDate() + "，时长48小时，尽快与医生沟通吧！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 108:
                mFpgHint.setText("抱歉，由于" + mMessageBean.getDoctorName() + "医生近期比较忙，未及时随访您，我们已将您的名医热线任务时间调整至"
                        + mMessageBean.getStartDate() + "-" +
                        mMessageBean.getEndDate() + "，请保持电话畅通！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 109:
                mFpgHint.setText("亲，由于您未及时接听" + mMessageBean.getDoctorName() + "医生的随访电话，因此，随访时间推迟至" + mMessageBean.getStartDate() + "-" +
                        mMessageBean.getEndDate() + "，请保持电话畅通！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 110:
                mFpgHint.setText("抱歉，" + mMessageBean.getDoctorName() + "医生近期比较忙，已将随访时间推迟至" + mMessageBean.getStartDate() + "-" + mMessageBean.getEndDate() + "，请保持电话畅通！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 111:
                mFpgHint.setText("亲，由于您未及时接听随访电话，" + mMessageBean.getDoctorName() + "医生已重新将热线时间调整至" + mMessageBean.getStartDate() + "-" + mMessageBean.getEndDate() + "，请保持电话畅通！");
                mBtn_up.setText("我知道了");
                mBtn_down.setText("查看服务订单");
                break;
            case 115:
                // Id 115 shows only the top button, which finishes the screen.
                mFpgHint.setText("亲，由于医生较忙，护士为您安排的随访被取消，稍后将为您分配其他医生，请耐心等待。");
                mBtn_up.setText("我知道了");
                mBtn_down.setVisibility(View.GONE);
                break;
        }

        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // Must be assigned before the following performClick, because that click runs startPlay,
        // and setParam reads this preferences object.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        //刚进入界面自动播放语音
        mImgVoice.performClick();
    }

    private void setViewHeight(Button mBtn_down, boolean flag) {
    }

    /**
     * Runs before initViews, which dereferences everything created here. The launching intent must
     * carry a MessageBean under "message"; if it does not, getMessageId throws on the null bean.
     */
    @Override
    protected void initVariables() {
        mMessagePresenter = new MessagePresenter(this);
        mRequestBean = new MessageRequestBean();
        hotlineChangBean = new HotlineChangBean();
        mDoctorSystemPushBean = new DoctorSystemPushBean();

        mMessageBean = (MessageBean) getIntent().getSerializableExtra("message");
        mMessageId = mMessageBean.getMessageId();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Shows a small dialog from the call layout: cancel just dismisses, and confirm dials the
     * number from the call_phone string resource. ACTION_CALL dials directly rather than opening
     * the dialer, so it needs the CALL_PHONE permission to have been granted; startActivity throws
     * a SecurityException otherwise.
     */
    public void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(context, R.layout.dialog_call_400, null);
        Button cancale = (Button) view.findViewById(R.id.btn_dialog_cancel);
        Button setNet = (Button) view.findViewById(R.id.btn_dialog_confirm);
        cancale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setNet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                // Builds a tel: URI from the string resource. For example, a resource value of
                // 4001234567 gives tel:4001234567.
                intent.setData(Uri.parse("tel:" + FPGInfoActivity.this.getResources().getString(R.string.call_phone)));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Dispatches every click registered in this screen by view id. The popup and dialog buttons
     * have their own listeners and do not pass through here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Three-state toggle on the icon tag. "1" starts a new utterance and moves to "2"; "2"
            // pauses and moves to "3"; anything else resumes and moves back to "2". For example,
            // tapping three times from idle gives play, pause, resume. onCompleted resets the tag
            // to "1" once playback ends without error.
            case R.id.img_voice:
                String tag = (String) mImgVoice.getTag();
                if ("1".equals(tag)) {
                    startPlay();
                    mImgVoice.setImageResource(R.mipmap.fpg_voice_play);
                    mImgVoice.setTag("2");
                } else if ("2".equals(tag)) {
                    mTts.pauseSpeaking();
                    mImgVoice.setTag("3");
                    mImgVoice.setImageResource(R.mipmap.fpg_voice);
                } else {
                    mTts.resumeSpeaking();
                    mImgVoice.setTag("2");
                    mImgVoice.setImageResource(R.mipmap.fpg_voice_play);
                }
                break;
            case R.id.tv_service_phone:
                showDialog(this);
                break;
            case R.id.btn_fpg_measure:
                clickBtnUp(v);
                break;
            case R.id.btn_fpg_record:
                clickBtnDown(v);
                break;
            // The title bar's setting image is given the left arrow in initViews, so tapping it
            // closes the screen. It works for every id, including those whose back key is
            // swallowed by onBackPressed.
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    /**
     * Only replaces the intent that getIntent returns. mMessageBean, mMessageId and the views
     * built from them are read in initVariables and initViews, which this method does not call, so
     * the displayed message stays the same.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            setIntent(intent);
        }
    }

    /**
     * Action for the top button, chosen by message id. Status-only cases (1, 50, 51, 64) send the
     * record-status request and rely on onServerMessage to finish the screen. Navigation cases
     * open the target screen and then finish, and the remaining ids finish directly, with the
     * default branch covering any id not listed.
     */
    private void clickBtnUp(View v) {
        switch (mMessageId) {
            case 1:
                // Status 1 is written into the same bean that getMessageRequestBean returns,
                // before the presenter is called, so the request carries the new status.
                mRequestBean.setStatus(1);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                break;
            case 41:
                finish();
                break;
            case 50:
                mRequestBean.setStatus(1);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                break;
            case 51:
                mRequestBean.setStatus(1);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                //去提醒亲友记录用药
                break;
            case 53:
                Intent intent53 = new Intent(this, TreatmentActivity.class);
                startActivity(intent53);
                finish();
                break;
            case 54:
                // The doctor id is passed as a string extra, built by concatenation, while the
                // doctor name is passed as is. Cases 98, 100 and 101 use the same two extras.
                int doctorId = mMessageBean.getDoctorId();// 医生id
                String realName = mMessageBean.getDoctorName();//医生姓名
                Intent intent54 = new Intent(this, DoctorDetailActivity.class);
                intent54.putExtra("doctorId", "" + doctorId);
                intent54.putExtra("realName", realName);
                startActivity(intent54);
                finish();
                break;
            case 55:
                // The change request is sent and the screen finishes at once without waiting for
                // the reply. onServerMessage may therefore run on a finishing activity, where its
                // own finish call has no further effect.
                hotlineChangBean.setType(2);
                mMessagePresenter.hotlineChange(requestHandler);
                Intent intent55 = new Intent(this, OrderDetailActivity.class);
                intent55.putExtra("taskId", mMessageBean.getTaskId());
                intent55.putExtra("orderId", mMessageBean.getOrderId());
                startActivity(intent55);
                finish();
                break;
            case 56:
                Intent intent56 = new Intent(this, TreatmentActivity.class);
                startActivity(intent56);
                finish();
                break;
            case 57:
                Intent intent57 = new Intent(this, MyDoctorActivity.class);
                // Cases 57, 58, 65 and 66 all open MyDoctorActivity with type 1 and then finish.
                intent57.putExtra("type",1);
                startActivity(intent57);
                finish();
                break;
            case 58:
                Intent intent58 = new Intent(this, MyDoctorActivity.class);
                intent58.putExtra("type",1);
                startActivity(intent58);
                finish();
                break;
            case 61:
                finish();
                break;
            case 62:
                finish();
                break;
            case 63:
                finish();
                break;
            case 64:
                mRequestBean.setStatus(1);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                break;
            case 65:
                Intent intent65 = new Intent(this, MyDoctorActivity.class);
                intent65.putExtra("type",1);
                startActivity(intent65);
                finish();
                break;
            case 66:
                Intent intent66 = new Intent(this, MyDoctorActivity.class);
                intent66.putExtra("type",1);
                startActivity(intent66);
                finish();
                break;
            case 98:
                Intent intent98 = new Intent(this, DoctorDetailActivity.class);
                intent98.putExtra("doctorId", "" + mMessageBean.getDoctorId());
                intent98.putExtra("realName", mMessageBean.getDoctorName());
                startActivity(intent98);
                finish();
                break;
            case 103://我知道了
                finish();
                break;
            case 104:
                finish();
                break;
            case 105:
                finish();
                break;
            case 106:
                finish();
                break;
            case 107:
                finish();
                break;
            case 108:
                finish();
                break;
            case 109:
                finish();
                break;
            case 110:
                finish();
                break;
            case 111:
                finish();
                break;
            case 115:
                finish();
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * Action for the bottom button, chosen by message id. Most cases open a record, settings or
     * order screen and finish. Cases 34, 35, 82, 84, 86 and 88–94 start a screen but keep this one
     * on the back stack. Ids 9 and 14–16 do nothing, and unlisted ids finish.
     */
    public void clickBtnDown(View v) {
        switch (mMessageId) {
            case 2:
                Intent intent = new Intent(this, FpgRecordActivity.class);
                startActivity(intent);
                finish();
                break;
            case 3:
                Intent intentLittle = new Intent(this, FpgRecordActivity.class);
                startActivity(intentLittle);
                finish();
                break;
            case 4:
                Intent intent4 = new Intent(this, yzhl.com.hzd.treatment.view.impl.TreatmentActivity.class);
                startActivity(intent4);
                finish();
                break;
            case 5:
                Intent intent5 = new Intent(this, RecordMedicineActivity.class);
                startActivity(intent5);
                finish();
                break;
            case 6:
                Intent intent6 = new Intent(this, RecipesActivity.class);
                startActivity(intent6);
                finish();
                break;
            case 7:
                Intent intent7 = new Intent(this, PedometerRecordActivity.class);
                startActivity(intent7);
                finish();
                break;
            case 8:
                Intent intent8 = new Intent(this, DietRecordActivity.class);
                startActivity(intent8);
                finish();
                break;
            case 9:
                break;
            case 10:
                Intent intent10 = new Intent(this, MoreActivity.class);
                startActivity(intent10);
                finish();
                break;
            case 11:
                finish();
                break;
            case 12:
                Intent intent12 = new Intent(this, yzhl.com.hzd.more.view.impl.MoreGenericActivity.class);
                // The FUNCTION extra picks which item the generic record screen shows. The values
                // used in this method are 1, 2, 4, 6 and 7 for MoreGenericActivity and 3 for
                // MoreBloodFatActivity.
                intent12.putExtra(Constant.IntentTag.FUNCTION, 4);
                startActivity(intent12);
                finish();
                break;
            case 13:
                Intent intent13 = new Intent(this, MoreActivity.class);
                startActivity(intent13);
                finish();
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                finish();
                break;
            // Ids 18 and 19 share this branch. 18 has no case in initViews, so it shows the bubble
            // content title with layout defaults but still opens the survey page.
            case 18:
            case 19:
                String url = Constant.URL.FPG_TASK;
                String icf = AuthorizationManager.getUserIcf(this);
                String pattId = "" + AuthorizationManager.getPatientType(this);
                // Joins the base URL, the user's ICF value, fixed segments and the patient type.
                // For example, ICF "A1" and patient type 2 give base + "/A1/30/patt/19/2".
                String realUrl = url + "/" + icf + "/" + "30" + "/patt/19/" + pattId;
                Intent intent18 = new Intent(this, WeekInfoActivity.class);
                intent18.putExtra("title", "任务调研");
                intent18.putExtra("url", realUrl);
                startActivity(intent18);
                finish();
                break;
            case 34:
                Intent intent34 = new Intent(this, MoreGenericActivity.class);
                intent34.putExtra(Constant.IntentTag.FUNCTION, 1);
                startActivity(intent34);
                break;
            case 35:
                Intent intent35 = new Intent(this, MoreGenericActivity.class);
                intent35.putExtra(Constant.IntentTag.FUNCTION, 2);
                startActivity(intent35);
                break;
            case 41:
                finish();
                break;
            case 50:
                // Status 2 is set and the request is sent, and then the record screen opens with
                // the friend id and this screen finishes. The status reply therefore lands after
                // finish, much like the hotline case in clickBtnUp.
                mRequestBean.setStatus(2);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                Intent intent50 = new Intent(this, FpgRecordActivity.class);
                intent50.putExtra("friendId", mMessageBean.getFriendId());
                startActivity(intent50);
                finish();
                break;
            case 51:
                mRequestBean.setStatus(2);
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                Intent intent51 = new Intent(this, RecordMedicineActivity.class);
                intent51.putExtra("friendId", mMessageBean.getFriendId());
                startActivity(intent51);
                finish();
                break;
            case 53:
                finish();
                break;
            case 55:
                // Type 1 is the counterpart of the type 2 sent by the top button for the same
                // message. After sending, the user is taken to the doctor list with type 1.
                hotlineChangBean.setType(1);
                mMessagePresenter.hotlineChange(requestHandler);
                Intent intent55 = new Intent(this, MyDoctorActivity.class);
                intent55.putExtra("type",1);
                startActivity(intent55);
                finish();
                break;
            case 64:
                mRequestBean.setStatus(2);
                // Unlike the top button for 64, this path finishes immediately rather than waiting
                // for onServerMessage to do it.
                mMessagePresenter.setRecordMessageStatus(requestHandler);
                finish();
                break;
            // Ids 70–80 all open the blood-glucose record screen with no extras and finish. Only
            // 81 within that block just finishes.
            case 70:
                Intent intent70 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent70);
                finish();
                break;
            case 71:
                Intent intent71 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent71);
                finish();
                break;
            case 72:
                Intent intent72 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent72);
                finish();
                break;
            case 73:
                Intent intent73 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent73);
                finish();
                break;
            case 74:
                Intent intent74 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent74);
                finish();
                break;
            case 75:
                Intent intent75 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent75);
                finish();
                break;
            case 76:
                Intent intent76 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent76);
                finish();
                break;
            case 77:
                Intent intent77 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent77);
                finish();
                break;
            case 78:
                Intent intent78 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent78);
                finish();
                break;
            case 79:
                Intent intent79 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent79);
                finish();
                break;
            case 80:
                Intent intent80 = new Intent(this, FpgRecordActivity.class);
                startActivity(intent80);
                finish();
                break;
            case 81:
                finish();
                break;
            case 82:
                Intent intent82 = new Intent(this, MoreGenericActivity.class);
                intent82.putExtra(Constant.IntentTag.FUNCTION, 4);
                startActivity(intent82);
                break;
            case 83:
                finish();
                break;
            case 84:
                Intent intent84 = new Intent(this, MoreBloodFatActivity.class);//血脂
                intent84.putExtra(Constant.IntentTag.FUNCTION, 3);
                startActivity(intent84);
                break;
            case 85:
                finish();
                break;
            case 86:
                Intent intent86 = new Intent(this, MoreGenericActivity.class);
                intent86.putExtra(Constant.IntentTag.FUNCTION, 6);
                startActivity(intent86);
                break;
            case 87:
                finish();
                break;
            case 88:
            case 90:
            case 92:
            case 94:
                Intent intent88 = new Intent(this, MoreGenericActivity.class);
                intent88.putExtra(Constant.IntentTag.FUNCTION, 7);
                startActivity(intent88);
                break;
            case 89:
                finish();
                break;
            case 91:
                finish();
                break;
            case 93:
                finish();
                break;
            case 95:
                Intent intent95 = new Intent(this, ServiceHistoryActivity.class);
                // The flag extra value 100 is passed to the service history screen as is.
                intent95.putExtra("flag", 100);
                startActivity(intent95);
                finish();
                break;
            case 97:
                finish();
                break;
            case 98:
                finish();
                break;
            case 100:
            case 101:
                Intent intent100 = new Intent(this, DoctorDetailActivity.class);
                intent100.putExtra("doctorId", "" + mMessageBean.getDoctorId());
                intent100.putExtra("realName", mMessageBean.getDoctorName());
                startActivity(intent100);
                finish();
                break;
            case 102:
                Intent intent_bind = new Intent(this, BindActivity.class);
                // The user extra is 4 when the bind screen is opened from this message.
                intent_bind.putExtra("user",4);
                startActivity(intent_bind);
                finish();
                break;
            // Does not finish here. The popup's confirm button sends the doctor push, and the
            // reply in onServerMessage finishes the screen; cancel leaves this screen open.
            case 103: //立即通知医生
                showRemindDoctor(v, 19);
                break;
            case 104:
                finish();
                break;
            case 105: // 退款申请流程 重新预约 点击退款操作按钮
                Intent intent105 = new Intent(this, AfterSaleDetailActivity.class);
                intent105.putExtra("orderId",mMessageBean.getOrderId());
                intent105.putExtra("afterSaleId",mMessageBean.getAfterSaleId());
                startActivity(intent105);
                finish();
                break;
            case 106://退款申请 仲裁免费安排服务
                Intent intent106 = new Intent(this, OrderDetailActivity.class);
                intent106.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent106);
                finish();
                break;
            case 107:
                Intent intent107 = new Intent(this, OrderDetailActivity.class);
                intent107.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent107);
                finish();
                break;
            case 108:
                Intent intent108 = new Intent(this, OrderDetailActivity.class);
                intent108.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent108);
                finish();
                break;
            case 109://电话随访爽约 系统改期说明
                Intent intent109 = new Intent(this, OrderDetailActivity.class);
                intent109.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent109);
                finish();
                break;
            case 110:
                Intent intent110 = new Intent(this, OrderDetailActivity.class);
                intent110.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent110);
                finish();
                break;
            case 111:
                Intent intent111 = new Intent(this, OrderDetailActivity.class);
                intent111.putExtra("orderId",mMessageBean.getOrderId());
                startActivity(intent111);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Parameters are reset and reapplied on every start, so preference changes take effect on
        // the next play rather than mid-utterance.
        setParam();
        // Speaks whatever the hint view currently shows. For id 56 this is the text of the
        // rendered HTML, and image spans contribute no readable words.
        String mString = mFpgHint.getText().toString();
        // Adds the spoken service number only for ids 57 and 58 when the care-card flag is exactly
        // 2. Other flag values other than 1 still show the phone row on screen but add nothing to
        // the speech, and ids 65 and 66 never add it.
        if (mMessageId==57||mMessageId==58) {
            if (mMessageBean.getIsCareCard()==2) {
                mString = mString + "如有疑问可致电："+this.getResources().getString(R.string.call_phone);
            }
        }
        int code = mTts.startSpeaking(mString, mTtsListener);
        // Failures are only logged. The caller in onClick has already switched the icon and tag,
        // and nothing in this method changes them back.
        if (code != ErrorCode.SUCCESS) {
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                Log.d("语音合成失败", "语音合成失败");
            } else {
                Log.d("语音合成失败", "错误码：" + code);
            }
        }
    }

    /**
     * Clears all earlier synthesizer parameters, then sets the engine, voice and the speed, pitch
     * and volume preferences for the cloud branch, or a local engine with an empty voice
     * otherwise. The stream type and audio focus request are applied in both branches. The
     * preference values are strings, with "50" as the default for speed, pitch and volume.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        //设置合成
        if (mEngineType.equals("cloud")) {
            //设置使用云端引擎
            mTts.setParameter("engine_type", "cloud");
            //设置发音人
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人为空
            mTts.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        mTts.setParameter("request_audio_focus", "true");
    }

    /**
     * Receives the result of createSynthesizer. A non-success code is only logged, and later
     * startSpeaking calls still run and report their own error codes.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("ContentValues", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d("语音合成失败", "错误码：" + code);
            }
        }
    };

    /**
     * Playback callbacks for startSpeaking. Begin, pause and resume each show a short toast.
     * Completion either resets the voice icon to idle or logs the error; buffer, progress and
     * event callbacks are ignored.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            showTip("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Only a clean completion returns the tag to "1", so the next tap starts a fresh
            // utterance. After an error the tag keeps its last value, and the next tap pauses or
            // resumes instead.
            if (error == null) {
                showTip("播放完成");
                mImgVoice.setTag("1");
                mImgVoice.setImageResource(R.mipmap.fpg_voice);
            } else if (error != null) {
                Log.e("FPGErrorInfo", error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Uses getContext, which returns this activity, so toasts are tied to the activity context.
     */
    private void showTip(final String str) {
        ToastUtil.showShortToast(getContext(), str);
    }

    /**
     * Stops any speech and releases the synthesizer created in initViews, then closes any progress
     * dialog still open from a pending request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTts.stopSpeaking();
        // 退出时释放连接
        mTts.destroy();

        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void onPause() {
        // Pairs with PageService.insert in onResume.
        PageService.update();
        // If speech is playing (tag "2"), the simulated click pauses it and moves the tag to "3".
        // Returning to the screen does not resume it automatically; the user must tap the icon.
        String tag = (String) mImgVoice.getTag();
        if ("2".equals(tag)) {
            mImgVoice.performClick();
            LogUtil.error("onPause,,,,,", "onPause  playImage");
        }

        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Swallows the back key for ids 53–58 and 61–66, the same ranges that hide the left title
     * image. For example, 55 fails both conditions and stays on screen, while 60 passes both and
     * goes back normally. The title-bar arrow still finishes the screen for every id.
     */
    @Override
    public void onBackPressed() {
        if ((mMessageId > 58 || mMessageId < 53) && (mMessageId < 61 || mMessageId > 66)) {
            super.onBackPressed();
        }
    }

    @Override
    public MessageRequestBean getMessageRequestBean() {
        return mRequestBean;
    }

    @Override
    public HotlineChangBean getHotlineChangBean() {
        return hotlineChangBean;
    }

    /**
     * This screen keeps no doctor detail or discussion bean, so both getters return null to
     * whatever reads them through IDoctorInfoView.
     */
    @Override
    public DoctordetailBean getDoctorId() {
        return null;
    }

    @Override
    public DoctorDissBean getDissCussBean() {
        return null;
    }


    /**
     * Refreshes the doctor and order ids from the message bean on every call, so the push request
     * always carries the current message's ids together with the message id set by the popup's
     * confirm button.
     */
    @Override
    public DoctorSystemPushBean getDoctorSystemPushBean() {
        mDoctorSystemPushBean.setDoctorId(mMessageBean.getDoctorId());
        mDoctorSystemPushBean.setOrderId(mMessageBean.getOrderId());
        return mDoctorSystemPushBean;
    }


    /**
     * Shows a confirm popup whose text depends on type 7, 8, 14 or 19; any other type leaves the
     * body empty. Only 19 is used in this class, and it also changes the popup title. Confirm
     * stores the type as the push message id, sends the doctor push and dismisses; cancel only
     * dismisses.
     */
    private void showRemindDoctor(View v, final int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
        noconfirm.setBackgroundResource(R.drawable.btn_cancel_order);
        noconfirm.setTextColor(0xFF5A5A5A);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        txtReason.setGravity(Gravity.CENTER);
        String msg = "";
        if (type == 7) {
            msg = "医生该服务暂未开通\n是否提醒医生开通？";
        } else if (type == 8) {
            msg = "医生未设置网上随访时间\n 是否提醒医生？";
        } else if (type == 14) {
            msg = "医生该服务暂未开通\n是否提醒医生开通？";
        } else if (type == 19) {
            popwindow_title.setText("是否通知医生？");
            msg = "确认后系统将消息通知医生您已准备好接听电话，医生在收到消息后可能优先对您进行随访指导";
        }
        txtReason.setText(msg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoctorSystemPushBean.setMsgId(type);
                mMessagePresenter.getDoctorSystemPush(requestHandler);
                mPopupWindow.dismiss();
            }
        });
        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Dims the activity behind the popup. The dismiss listener set below restores full
        // opacity, so every dismiss path (confirm, cancel, outside touch) undoes the dimming.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // Sets the popup to four fifths of the display width, overriding the MATCH_PARENT width
        // given to the constructor. For example, a 1080-pixel-wide display gives 864.
        mPopupWindow.setWidth(width * 4 / 5);
        //获得焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.f, FPGInfoActivity.this);
            }
        });
        //如果外部有布局，点击布局外部,popupWindow消失
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and consumes the event. Every other touch
                // is passed on to the popup's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Centres the popup on the window that contains the tapped view, with no offset.
        mPopupWindow.showAtLocation(v, Gravity.CENTER,0, 0);

    }

}
