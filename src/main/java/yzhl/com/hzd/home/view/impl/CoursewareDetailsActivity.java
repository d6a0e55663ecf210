/*
 * Shows the details of one lecture video: its player, title, date, view count, lecturer card and
 * intro, plus a collect (heart) button in the title bar and a praise button at the bottom.
 * initVariables reads the video id and the NEXT flag from the Intent and creates the request bean
 * and presenter. loadData then asks the presenter for the details. Every server reply comes back
 * through onServerMessage, which branches on the reply's server code. collectStatus is the state
 * shared between the reply handler and getCoursewareDetailsRequestBean, which the presenter reads
 * when it builds a request.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.pub.business.response.lecture.CoursewareDetailsResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;
import yzhl.com.hzd.home.presenter.LecturePresenter;
import yzhl.com.hzd.home.view.ILectureView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class CoursewareDetailsActivity extends AbsActivity implements View.OnClickListener, ILectureView {
    HomeTitleBar lectureBar;
    private JCVideoPlayer videoPlayer;
    private TextView textView;
    private LecturePresenter mLecturePresenter;
    /**
     * 详情返回的数据
     */
    CoursewareDetailsResponse eduResponse;
    /**
     * 课程id
     */
    private int mVideoId;
    /**
     * Read from the NEXT extra, defaulting to true. When true, tapping the lecturer card opens
     * DoctorInfoActivity; when false, the tap just finishes this screen.
     */
    Boolean mNext;
    /**
     * 课程标题
     */
    TextView title;
    /**
     * 发布时间
     */
    TextView date;
    /**
     * 查看数量图片
     */
    ImageView watchImage;
    /**
     * 查看数量
     */
    TextView watchNum;
    /**
     * 讲师头像
     */
    CircleImageView userImage;
    /**
     * 讲师姓名
     */
    TextView userName;
    /**
     * 讲师职称
     */
    TextView userjobTitle;
    /**
     * 讲师医院名称
     */
    TextView hospitalName;
    /**
     * 讲师科室
     */
    TextView department;
    /**
     * 课程介绍
     */
    TextView videoIntro;
    /**
     * 点赞按钮
     */
    LinearLayout praise;
    /**
     * 点赞图片
     */
    ImageView praiseImage;
    /**
     * 点赞文字
     */
    TextView praiseText;
    /**
     * 点赞动画
     */
    private Animation animation;

    /**
     * Holds 2 while the heart is drawn pressed and 1 while it is drawn normal. It stays 0 until a
     * details reply with a non-empty video URL arrives. getCoursewareDetailsRequestBean copies
     * this value into the request.
     */
    private int collectStatus;
    /**
     * Copied from the details reply; the value 1 is treated as already praised.
     */
    private int praiseStatus;
    /**
     * 收藏/取消收藏请求接口
     */
    CoursewareDetailsRequestBean mRequestBean;
    /**
     * 底部layout
     */
    RelativeLayout layoutBottom;

    /**
     * Ignores a null msg.obj. For each known server code, only status 200 changes state and 201
     * shows the server's message; any other status is silently dropped.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("CoursewareDetails".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    eduResponse = (CoursewareDetailsResponse) iResponseVO;
                    LogUtil.error("CoursewareDetailsActivity", eduResponse.getVideoInfo().getVideoUrl());
                    //判断是否存在视频播放地址
                    if (!eduResponse.getVideoInfo().getVideoUrl().isEmpty()) {
                        //存在
                        collectStatus = eduResponse.getCollectStatus();
                        praiseStatus = eduResponse.getPraiseStatus();
                        //是否收藏
                        if (collectStatus == 1) {
                            // Inverts the server value. For example, a server collectStatus of 1
                            // becomes 2 here with the pressed heart, and any other value becomes 1
                            // with the normal heart.
                            collectStatus = 2;
                            lectureBar.setMessageImage(R.mipmap.topic_love_pressed);
                        } else {
                            collectStatus = 1;
                            lectureBar.setMessageImage(R.mipmap.topic_love_normal);
                        }
                        //是否点赞
                        if (praiseStatus != 1) {
                            // The praise click listener is only registered on this branch. So when
                            // praiseStatus is 1, or the video URL is empty, tapping praise never
                            // reaches onClick.
                            praise.setClickable(true);
                            praise.setOnClickListener(this);
                            praiseImage.setImageResource(R.mipmap.inpraisein);
                            praiseText.setText("未点赞");
                            praiseText.setTextColor(getResources().getColor(R.color.diet_person_title));
                            //背景变灰
                            layoutBottom.setBackgroundColor(Color.parseColor("#E5E5E7"));
                        } else {
                            praiseImage.setImageResource(R.mipmap.praise);
                            praise.setClickable(false);
                            praiseText.setText("已点赞");
                            praiseText.setTextColor(Color.parseColor("#395EB6"));
                            //背景变蓝
                            layoutBottom.setBackgroundColor(Color.parseColor("#E9F2FB"));
                        }
                        LogUtil.error("CoursewareDetailsActivity", eduResponse.getVideoInfo().getVideoUrl());
                        // Passes the video URL, its thumbnail and an empty title to the player.
                        videoPlayer.setUp(eduResponse.getVideoInfo().getVideoUrl()
                                , eduResponse.getVideoInfo().getThumb(), "");
                    }
                    // Runs for every 200 details reply, even when the URL is empty and the collect
                    // and praise state above were left unset.
                    setData(eduResponse);
                } else if (201 == iResponseVO.getStatus()) {
                    showMessage(iResponseVO.getMessage());
                }

            } else if ("LectureVideoCollection".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Flips the shown state only after the server confirms. With collectStatus
                    // still 0, because no playable details arrived, neither branch matches and the
                    // heart does not change.
                    if (collectStatus == 2) {
                        collectStatus = 1;
                        lectureBar.setMessageImage(R.mipmap.topic_love_normal);
                    } else if (collectStatus == 1) {
                        collectStatus = 2;
                        lectureBar.setMessageImage(R.mipmap.topic_love_pressed);
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    showMessage(iResponseVO.getMessage());
                }
            } else if ("LectureVideoPraise".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Shows the overlay text and plays the applaud animation, then hides the text
                    // again 1000 ms later.
                    textView.setVisibility(View.VISIBLE);
                    textView.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            textView.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                    // Disables further praise taps and switches the bottom bar to the blue praised
                    // look, the same look the details handler uses when praiseStatus is 1.
                    praise.setClickable(false);
                    praiseImage.setImageResource(R.mipmap.praise);
                    praiseText.setText("已点赞");
                    praiseText.setTextColor(Color.parseColor("#395EB6"));
                    layoutBottom.setBackgroundColor(Color.parseColor("#E9F2FB"));
                } else if (201 == iResponseVO.getStatus()) {
                    showMessage(iResponseVO.getMessage());
                }
            }
        }
    }

    /**
     * Binds every view used later by onServerMessage, setData and onClick, so those methods rely
     * on this having run first.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_courseware_details);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_hint));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        lectureBar = (HomeTitleBar) findViewById(R.id.coursewareDetails_bar);
        lectureBar.setTitleText("课程详情", getResources().getColor(R.color.diet_person_title));
        // Both title-bar listeners point at this activity, so the back and heart taps arrive in
        // onClick under the ids home_title_set_image and home_title_message.
        lectureBar.setOnSettingListener(this);
        lectureBar.setmMessageVisibility();
        //头部右侧去除评论键，添加收藏键
        lectureBar.setMessageImage(R.mipmap.topic_love_normal);
        lectureBar.setOnMessageListener(this);
        //设置白色背景
        lectureBar.setTitleBarGround(R.drawable.title_backgroud_white);
        //头部返回按键
        lectureBar.setSettingImage(R.drawable.arr_left_blue);

        videoPlayer = (JCVideoPlayer) findViewById(R.id.edu_video);
        videoPlayer.setIfShowTitle(false);
        title = (TextView) findViewById(R.id.coursewareDetails_title);
        date = (TextView) findViewById(R.id.coursewareDetails_date);
        watchImage = (ImageView) findViewById(R.id.coursewareDetails_watchImage);
        watchNum = (TextView) findViewById(R.id.coursewareDetails_watchNum);
        userImage = (CircleImageView) findViewById(R.id.coursewareDetails_userImage);
        userName = (TextView) findViewById(R.id.coursewareDetails_userName);
        userjobTitle = (TextView) findViewById(R.id.coursewareDetails_userjobTitle);
        hospitalName = (TextView) findViewById(R.id.coursewareDetails_hospitalName);
        department = (TextView) findViewById(R.id.coursewareDetails_department);
        videoIntro = (TextView) findViewById(R.id.coursewareDetails_videoIntro);
        praise = (LinearLayout) findViewById(R.id.coursewareDetails_praise);
        praiseText = (TextView) findViewById(R.id.coursewareDetails_praiseText);
        praiseImage = (ImageView) findViewById(R.id.coursewareDetails_praiseImage);
        textView = (TextView) findViewById(R.id.animation);
        // Only the lecturer card gets a click listener here; the praise button's listener is added
        // later, once the details arrive.
        findViewById(R.id.coursewareDetails_userInfo).setOnClickListener(this);
        //获取点赞动画
        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        layoutBottom = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    @Override
    protected void setStatusBar() {
        // Uses the title colour, unlike the hint colour set in initViews.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.diet_person_title));
    }

    /**
     * Fills the text views from the reply's video and lecturer sections.
     */
    private void setData(CoursewareDetailsResponse eduResponse) {
        title.setText(eduResponse.getVideoInfo().getVideoTitle());
        date.setText(eduResponse.getVideoInfo().getCreateTime());
        // Concatenating with an empty string turns the count into text, so setText does not treat
        // the number as a resource id.
        watchNum.setText("" + eduResponse.getVideoInfo().getViewCount());
        // A null or empty avatar URL shows the default drawable. Otherwise Picasso loads the
        // avatar, shows that drawable as a placeholder, and resizes it to 40 by 40 with a centre
        // crop.
        if (!StringUtil.isNullOrEmpty(eduResponse.getLecturerInfo().getLecturerAvatar())) {
            Picasso.with(this).load(eduResponse.getLecturerInfo().getLecturerAvatar())
                    .placeholder(R.drawable.post_default_iamge).resize(40,40).centerCrop().into(userImage);
        } else {
            userImage.setImageResource(R.drawable.post_default_iamge);
        }
        // The leading spaces indent the first line of the intro.
        videoIntro.setText("      " + eduResponse.getVideoInfo().getVideoIntro());
        userName.setText(eduResponse.getLecturerInfo().getLecturerName());
        userjobTitle.setText(eduResponse.getLecturerInfo().getJobTitle());
        hospitalName.setText(eduResponse.getLecturerInfo().getHospitalName());
        department.setText(eduResponse.getLecturerInfo().getDepartment());
    }

    @Override
    protected void initVariables() {
        // Defaults to 0 when the Intent carries no videoId.
        mVideoId = getIntent().getIntExtra("videoId", 0);
        mNext = getIntent().getBooleanExtra("NEXT", true);
        mRequestBean = new CoursewareDetailsRequestBean();
        // The request bean carries the video id for the details, collect and praise requests; only
        // its status is refreshed later, in getCoursewareDetailsRequestBean.
        mRequestBean.setVideoId(mVideoId);
        mLecturePresenter = new LecturePresenter(this);
    }

    @Override
    protected void loadData() {
        // Uses mLecturePresenter from initVariables, so initVariables must have run before this.
        mLecturePresenter.coursewareDetailsRequest(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coursewareDetails_praise:
                mLecturePresenter.LectureVideoPraise(requestHandler);
                break;
            case R.id.coursewareDetails_userInfo:
                if (mNext) {
                    // Before the details arrive, eduResponse is null and the tap does nothing.
                    if (eduResponse != null) {
                        Intent it = new Intent(this, DoctorInfoActivity.class);
                        it.putExtra("LectureId", eduResponse.getLecturerInfo().getLecturerId());
                        startActivity(it);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message:
                // Sends the collection request. The icon only changes when the
                // LectureVideoCollection reply returns 200.
                mLecturePresenter.LectureVideoCollection(requestHandler);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // releaseAllVideos is a static call, so it stops every player, not only this screen's.
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public LectureVideoRequestBean getLectureVideoRequestBean() {
        return null;
    }

    @Override
    public CoursewareDetailsRequestBean getCoursewareDetailsRequestBean() {
        // Writes the current collectStatus into the shared bean each time, so a collection request
        // carries 2 while the heart is pressed and 1 while it is normal.
        mRequestBean.setStatus(collectStatus);
        return mRequestBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        // Uses the application context for a long toast.
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both title-bar listeners so the bar no longer refers to this destroyed activity.
        lectureBar.setOnSettingListener(null);
        lectureBar.setOnMessageListener(null);
    }
}
