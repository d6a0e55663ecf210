/*
 * Shows a prompt whose tappable part opens BindActivity with the extra "user" set to 1 and then
 * closes this screen; the title-bar back image also closes it. initViews builds the styled text
 * through textLinkClick, and the inner ClickableSpan subclass handles both the tap and the red,
 * enlarged drawing of the linked characters.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.login.view.impl.BindActivity;
import yzhl.com.hzd.widget.DensityUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class BindIcfHintActivity extends AbsActivity implements View.OnClickListener{
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_icf_hint);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.bind_love_bar);
        titleBar.setTitleText("绑定ICF卡号");
        titleBar.setOnSettingListener(this);
        String hint = "点击绑定ICF卡号";
        TextView txtBind = (TextView) findViewById(R.id.txt_love_bind);
        // hint is nine characters long, so the span range 2..9 in textLinkClick covers everything
        // after the first two characters; a shorter hint would make setSpan throw
        // IndexOutOfBoundsException.
        textLinkClick(hint,txtBind);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    public void textLinkClick(String text,TextView tv) {
        SpannableString spannableString=new SpannableString(text);
        spannableString.setSpan(new ColorCliCkSpan(),2,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分点击
        tv.setText(spannableString);
        // Without LinkMovementMethod the TextView never passes touches to ClickableSpan.onClick,
        // so the link would be drawn but would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());//使用textview实现点击事件
    }
    public class ColorCliCkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(BindIcfHintActivity.this, BindActivity.class);
            intent.putExtra("user",1);
            startActivity(intent);
            // Finishing removes this hint screen from the back stack, so leaving BindActivity does
            // not come back here.
            finish();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#D0021B"));//设置部分颜色
            // The 19 dip size is converted to pixels for the current screen density before it is
            // applied to the linked text.
            ds.setTextSize(DensityUtils.dip2px(BindIcfHintActivity.this,19));//字体大小
        }
    }
}
