/*
 * Shows one balance record fetched by its item id. initVariables reads the itemId extra from the
 * starting intent, loadData sends it in a PatientBalanceDetail request, and a successful matching
 * reply in onServerMessage goes to parseData. parseData fills the four text views that initViews
 * looked up, so the views must exist before the reply is handled.
 */
package yzhl.com.hzd.me.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.me.BalanceXqResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;

public class BalanceMingXiActivity extends AbsActivity  implements View.OnClickListener{

    private String itemId;
    private TextView consumeType;
    private TextView consumePrice;
    private TextView consumeDate;
    private TextView consumeTitle;
    private ImageView back;


    @Override
    public void onServerMessage(Message msg) {
        if(msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
            if(iResponseVO.getServerCode().equals("PatientBalanceDetail") && 200 == iResponseVO.getStatus()){
                BalanceXqResponse mpRespBean = (BalanceXqResponse)iResponseVO;
                parseData(mpRespBean);
            }
        }
    }

    private void parseData(BalanceXqResponse mpRespBean) {
            // Type codes 1, 2 and 3 each get their own label; any other value leaves consumeType
            // with whatever text the layout gave it.
            int type = mpRespBean.getDetail().getItemType();
            if(type==1){
                consumeType.setText("消费");
            }else if(type==2){
                consumeType.setText("充值");
            }else if(type==3){
                consumeType.setText("退款");
            }
            // Price, date and title are copied from the detail as the server sent them, with no
            // formatting.
            consumePrice.setText(mpRespBean.getDetail().getItemContent());
            consumeDate.setText(mpRespBean.getDetail().getCreateDate());
            consumeTitle.setText(mpRespBean.getDetail().getItemTitle());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_ming_xi);
        back = (ImageView) findViewById(R.id.iv_balance_xiangqing_back);
        back.setOnClickListener(this);

        consumeType = (TextView) findViewById(R.id.tv_consume_type);
        consumePrice = (TextView) findViewById(R.id.tv_consume_price);
        consumeDate = (TextView) findViewById(R.id.tv_consume_date);
        consumeTitle = (TextView) findViewById(R.id.tv_consume_title);
    }

    @Override
    protected void initVariables() {
        // A string, since BalanceDetailActivity puts the id as text; a missing extra gives null,
        // which is then sent in the request.
        itemId = getIntent().getStringExtra("itemId");
    }

    @Override
    protected void loadData() {
        try {
            RequestBean requestBean = new RequestBean();
            requestBean.setItemId(itemId);
            // The reply returns through requestHandler to onServerMessage, matched by the server
            // code PatientBalanceDetail.
            HttpClient.getInstance(this).requestTextByPost(this,requestHandler,"PatientBalanceDetail",requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view given this listener, so any click here closes the
        // screen.
        finish();
    }

    /**
     * Request body carrying only the item id.
     */
    class RequestBean extends AbstractRequestVO{
        private String itemId;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }
}
