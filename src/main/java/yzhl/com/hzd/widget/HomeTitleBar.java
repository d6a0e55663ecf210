/*
 * Inflates a shared title-bar layout into this RelativeLayout and routes text, colors, images,
 * visibility and click listeners to its child views. Both constructors call init, which fills
 * every view field, so init must run before any setter. The left and right slots each hold an
 * image and a text view. setLeftText and setRightText show the text and hide the image, while
 * setmMessageVisibility, and setMessageImage through it, do the reverse on the right side.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yzhl.com.hzd.R;

/**
 * 标题栏
 */
public class HomeTitleBar extends RelativeLayout {

	/**
	 * Kept from the constructor; init uses it only to get the LayoutInflater.
	 */
	private Context mContext;

	private ImageView mSetImageView;

	private TextView home_title_left_text;

	private ImageView mMessageImageView;

	private TextView mMessageTextView;

	private TextView titleTextView;

	private RelativeLayout mLayoutBg;


	/**
	 * 创建一个标题
	 *
	 * @param context
	 */
	public HomeTitleBar(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public HomeTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this bar, so
	 * findViewById on this finds them; each id must exist in the layout with the view type the
	 * cast expects, or a ClassCastException follows.
	 */
	void init() {
		LayoutInflater.from(mContext).inflate(R.layout.common_title_bar_layout,
				this, true);
		mSetImageView = (ImageView) findViewById(R.id.home_title_set_image);
		home_title_left_text = (TextView) findViewById(R.id.home_title_left_text);
		mMessageImageView = (ImageView) findViewById(R.id.home_title_message);
		titleTextView = (TextView) findViewById(R.id.home_title_textview);
		mMessageTextView = (TextView) findViewById(R.id.home_title_message_text);
		mLayoutBg = (RelativeLayout) findViewById(R.id.home_title_bg);
	}

	/**
	 * 设置事件监听器
	 * 
	 * @param clickListener
	 *            事件监听器
	 */
	public void setOnSettingListener(OnClickListener clickListener) {
		mSetImageView.setOnClickListener(clickListener);
	}

	/**
	 * 设置事件监听器
	 *
	 * @param clickListener
	 *            事件监听器
	 */
	public void setLeftTextListener(OnClickListener clickListener) {
		home_title_left_text.setOnClickListener(clickListener);
	}

	/**
	 * 设置左侧文字
	 *
	 * @param leftTextContent
	 *            设置内容
	 */
	public void setLeftText(String leftTextContent,int color) {
		// The left slot shows either the text or the image; GONE removes the image from layout so
		// the text can take its place.
		mSetImageView.setVisibility(View.GONE);
		home_title_left_text.setVisibility(View.VISIBLE);
		home_title_left_text.setText(leftTextContent);
		home_title_left_text.setTextColor(color);
	}

	/**
	 * 设置消息事件监听器
	 * 
	 * @param clickListener
	 *            事件监听器
	 */
	public void setOnMessageListener(OnClickListener clickListener) {
		mMessageImageView.setOnClickListener(clickListener);
	}

	/**
	 * 设置左侧图片
	 * 
	 * @param src
	 */
	public void setSettingImage(int src) {
		mSetImageView.setImageResource(src);
	}

	/**
	 * 设置左侧图片是否显示
	 * @param flag
	 */
	public void setLeftImgIsVisiable(Boolean flag) {
		// flag is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
		if(flag){
			mSetImageView.setVisibility(View.VISIBLE);
		}else{
			mSetImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置消息图形
	 * 
	 * @param src
	 */
	public void setMessageImage(int src) {
		// Switching the right slot to the image first hides any text that an earlier setRightText
		// call made visible.
		setmMessageVisibility();
		mMessageImageView.setImageResource(src);
	}

	/**
	 * 设置消息图形可见
	 */
	public void setmMessageVisibility() {
		mMessageImageView.setVisibility(View.VISIBLE);
		mMessageTextView.setVisibility(View.GONE);
	}

	/**
	 * 设置消息文字
	 *
	 * @param text
	 */
	public void setRightText(String text, int color) {
		// The reverse of setmMessageVisibility: the right slot shows the text and drops the image
		// from layout.
		mMessageImageView.setVisibility(View.GONE);
		mMessageTextView.setVisibility(View.VISIBLE);
		mMessageTextView.setText(text);
		mMessageTextView.setTextColor(color);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE and changes only the text view; the message image
	 * keeps its current state.
	 */
	public void setRightTextViewVisibility(int visibility) {
		mMessageTextView.setVisibility(visibility);
	}

	public void setOnMessageTextViewListener(OnClickListener clickListener) {
		mMessageTextView.setOnClickListener(clickListener);
	}

	/**
	 * Hides only the image; a visible right text stays shown.
	 */
	public void setRightNotDisplayed(){
		mMessageImageView.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		titleTextView.setText(title);
	}

	public String getTitleText() {
		// getText returns a CharSequence; toString turns it into a plain String and drops any
		// styling spans.
		return titleTextView.getText().toString();
	}

	public void setTitleText(String title, int color) {
		titleTextView.setText(title);
		titleTextView.setTextColor(color);
	}

	public void setTitleBarGround(int resourceId) {

		// The background goes on the home_title_bg child, not on this bar, so it covers only what
		// that child covers.
		mLayoutBg.setBackgroundResource(resourceId);
	}

	/**
	 * 获取消息的view
	 * @return
	 */
	public ImageView getMessageView(){
		// Returns the message image view that init looked up.
		if(mMessageImageView!=null)
			return mMessageImageView;
		else
			return null;
	}

	/**
	 * 获取返回的View
	 * @return
	 */
	public ImageView getBackView(){
		// Returns the left image view that init looked up.
		if(mSetImageView!=null)
			return mSetImageView;
		else
			return mSetImageView;
	}
}
