/*
 * Shows advice for a glycated hemoglobin value passed as the string extra "value". Its range picks
 * one of five texts and either a good or a bad result image. The value is shown with a percent
 * sign. The yes button opens MyDoctorActivity, while the no button or the title bar's setting
 * image closes the screen.
 */
package yzhl.com.hzd.more.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

public class HealthHintActivity extends AbsActivity implements View.OnClickListener {

    private ImageView imageView;
    private TextView valueText;
    private Button yes;
    private Button no;
    private TextView intro;
    private float value;
    private String introText;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.health_hint_bar);
        titleBar.setTitleText("健康小贴士");
        titleBar.setOnSettingListener(this);
        imageView = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        valueText = (TextView) findViewById(R.id.tv_value);
        intro = (TextView) findViewById(R.id.tv_health_intro);
        yes = (Button) findViewById(R.id.btn_yes);
        yes.setOnClickListener(this);
        no = (Button) findViewById(R.id.btn_no);
        no.setOnClickListener(this);
        String valueStr = getIntent().getStringExtra("value");
        // A missing or empty extra leaves value at 0, which falls into the lowest band. Text that
        // is not a number makes parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(valueStr)){
            value = Float.parseFloat(valueStr);
        }

        String text1 = "您的糖化血红蛋白值在正常范围内，但2型糖尿病理想的综合控制目标应根据每位患者的年龄、合并症、并发症等不同而不同，请您咨询医生，获得医生的个体化解读指导。";
        String text2 = "您的糖化血红蛋白值控制比较理想，但2型糖尿病理想的综合控制目标应根据每位患者的年龄、合并症、并发症等不同而不同，请您咨询医生，获得医生的个体化解读指导。";
        String text3 = "您的糖化血红蛋白值控制一般，随着糖化血红蛋白水平的升高，发生心血管疾病等并发症的危险性会有所增加，建议您咨询医生，获得医生的个体化解读指导。";
        String text4 = "您的糖化血红蛋白值控制不理想，随着糖化血红蛋白水平的升高，发生心血管疾病等并发症的危险性会显著增加，建议您咨询医生，获得医生的个体化解读指导，有效控制血糖。";
        String text5 = "您的糖化血红蛋白值过高，发生心血管疾病等并发症的危险性会成倍增加，还有发生急性代谢紊乱等事件的可能性，建议您尽快咨询医生，获得医生的个体化解读指导，有效控制血糖。";
        // Bands are below 6, [6,7), [7,8), [8,9) and 9 or more, and only the last two use the bad
        // image. For example, 7.5 picks text3 with the good image, while 8.0 picks text4 with the
        // bad image. NaN fails every comparison and lands in the last branch.
        if (value  < 6){
            imageView.setImageResource(R.drawable.fpg_result_good);
            introText = text1;
        }else if (value  >= 6 && value  < 7){
            imageView.setImageResource(R.drawable.fpg_result_good);
            introText = text2;
        }else if (value  >= 7 && value  < 8){
            imageView.setImageResource(R.drawable.fpg_result_good);
            introText = text3;
        }else if (value  >= 8 && value  < 9){
            imageView.setImageResource(R.drawable.fpg_result_bad);
            introText = text4;
        }else {
            imageView.setImageResource(R.drawable.fpg_result_bad);
            introText = text5;
        }
        // Float concatenation always prints a decimal, so a value of 7 is shown as "7.0%".
        valueText.setText(value + "%");
        intro.setText(introText);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's setting image and the no button both just close this screen.
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.btn_yes:
                //去选择医生
                Intent intent = new Intent(this, MyDoctorActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_no:
                finish();
                break;
        }
    }
}
