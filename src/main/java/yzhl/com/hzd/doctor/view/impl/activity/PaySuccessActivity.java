/*
 * Shows the order result after a payment. initVariables reads the serviceType, orderId and payfrom
 * extras and builds the OrderInfoBean that the presenter reads back through getOrderInfo. loadData
 * then asks the presenter for the order, and onServerMessage fills in the price and service time.
 * For service type 2 the screen hides its actions, sets flag so the back key is consumed, and
 * opens a private chat with the doctor 1500 ms later. For other types a LookUpContacts task checks
 * the address book for the fixed hotline contact and sets the contact button label, and that label
 * decides whether a tap writes the contact on a worker thread or only shows a picture.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.OrderInfoResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.OrderInfoBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IOrderInfoView;

public class PaySuccessActivity extends AbsActivity implements View.OnClickListener, IOrderInfoView {

    private LinearLayout mLayout;
    private Button mBtnAddContact, mBtnLookOrder;
    private MyDoctorPresenter mPresenter;
    /**
     * result_OrderDetailCallActivity is the request code 6 used when opening the order detail, and
     * onActivityResult never checks it; the int extras are -1 when missing from the intent.
     */
    private int mOrderId, result_OrderDetailCallActivity = 6, mPayfrom, mServiceType;
    private OrderInfoBean mOrderBean;
    /**
     * Null until an OrderInfo reply with status 200 arrives, and the order-detail button does
     * nothing while it is null.
     */
    private OrderInfoResponse mResponse;
    private TextView mTxtBack, mTxtPrice, mTxttime;
    private ImageView mImgPaySuccess;
    /**
     * Set true only in the service type 2 branch of onServerMessage, and onKeyDown returns it for
     * the back key; LookUpContacts has its own separate field with the same name.
     */
    private boolean flag;

    @Override
    public void onServerMessage(Message msg) {
        // A message without obj, with another server code or with a status other than 200 leaves
        // the views unchanged, but the progress dialog at the end is still closed.
        if (msg.obj != null) {
            IResponseVO response1 = (IResponseVO) msg.obj;
            if ("OrderInfo".equals(response1.getServerCode())) {
                if (200 == response1.getStatus()) {
                    mResponse = (OrderInfoResponse) response1;

                    String price = mResponse.getPrice();
                    int serviceType = mResponse.getServiceType();
                    String serviceStartTime = mResponse.getServiceStartTime();
                    String serviceEndTime = mResponse.getServiceEndTime();

                    final String reason = mResponse.getReason();

                    // Type 2 hides the call layout, both buttons and the toolbar back text, so the
                    // only way forward is the chat that opens next.
                    if (serviceType == 2) {
                        mLayout.setVisibility(View.GONE);
                        mBtnAddContact.setVisibility(View.GONE);
                        mBtnLookOrder.setVisibility(View.GONE);
                        flag = true;
                        mTxtBack.setVisibility(View.GONE);
                        // The Runnable reads mResponse when it fires 1500 ms later, and the doctor
                        // id gets a "D-" prefix while payfrom and orderId are sent as strings; for
                        // example, doctorId 15, payfrom 2 and orderId 88 give "D-15", "2" and
                        // "88".
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ConversationActivity.startPrivateChat(PaySuccessActivity.this, "D-" + mResponse.getDoctorId(),
                                        mResponse.getDoctorName(),
                                        "" + mPayfrom, "", reason, mOrderId + "");

                            }
                        },1500);


                    } else {
                        mLayout.setVisibility(View.VISIBLE);
                        mBtnAddContact.setVisibility(View.VISIBLE);
                        mBtnLookOrder.setVisibility(View.VISIBLE);
                        // A second lookup runs here, after the one started in initViews, so the
                        // button label is set again once the order is known.
                        new LookUpContacts().execute();
                    }

                    // For example, price "30" shows as "¥30", and start "09:00" with end "09:30"
                    // shows as "09:00-09:30".
                    mTxtPrice.setText("¥"+price);
                    mTxttime.setText(serviceStartTime + "-" + serviceEndTime);
                }
            }
        }
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);

        mBtnAddContact = (Button) findViewById(R.id.btn_add_contact);

        mBtnLookOrder = (Button) findViewById(R.id.btn_look_order);

        mLayout = (LinearLayout) findViewById(R.id.layout_succ_call);

        mLayout.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.pay_succ_bar);

        mTxtBack = (TextView) toolbar.findViewById(R.id.txt_pay_back);

        mTxtBack.setOnClickListener(this);

        mBtnAddContact.setOnClickListener(this);
        mBtnLookOrder.setOnClickListener(this);

        // mServiceType is set only in initVariables; if that has not run yet the field is 0 and
        // the else branch starts the lookup. Unlike onServerMessage, type 2 here leaves
        // mBtnAddContact visible.
        if (mServiceType==2) {
            mLayout.setVisibility(View.GONE);
            mBtnLookOrder.setVisibility(View.GONE);
            mTxtBack.setVisibility(View.GONE);
        } else {
            new LookUpContacts().execute();
        }


        // These views are looked up after the task starts, but onPostExecute only touches
        // mBtnAddContact and mLayout, which are already assigned.
        mTxtPrice = (TextView) findViewById(R.id.txt_order_price);
        mTxttime = (TextView) findViewById(R.id.txt_order_time);
        mImgPaySuccess = (ImageView) findViewById(R.id.img_pay_success);
    }

    @Override
    protected void initVariables() {
        mServiceType=getIntent().getIntExtra("serviceType",-1);
        mOrderId = getIntent().getIntExtra("orderId", -1);
        mPayfrom = getIntent().getIntExtra("payfrom", -1);

        mOrderBean = new OrderInfoBean();
        mOrderBean.setOrderId(mOrderId);

        mPresenter = new MyDoctorPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getOrderInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pay_back:
                backView();
                break;
            case R.id.btn_look_order:
                if (mResponse != null) {
                    Intent order = new Intent(this, OrderDetailActivity.class);
                    order.putExtra("orderId", mOrderId);
                    // Whatever the order detail returns reaches onActivityResult, which then
                    // closes this screen too.
                    startActivityForResult(order, result_OrderDetailCallActivity);
                }


                break;
            case R.id.btn_add_contact:
                addContactPermission();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity as usual, and backView then opens the screen
        // chosen by payfrom.
        super.onBackPressed();
        backView();
    }

    public void backView() {
        // payfrom 1 returns to DoctorDetailActivity, reusing an existing instance and clearing the
        // activities above it; 2 clears back to ServiceHistoryActivity; any other value, including
        // the default -1, opens nothing.
        if (mPayfrom == 1) {
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (mPayfrom == 2) {
            Intent intent = new Intent(this, ServiceHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    public void addContactPermission() {
        // Before API 23 contacts permissions are granted at install, so the tap goes straight to
        // btnTextJudge. READ_CONTACTS is requested together with WRITE_CONTACTS because
        // LookUpContacts reports false without it.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_CONTACTS);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                btnTextJudge();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, 400);
            }
        } else {
            btnTextJudge();
        }
    }


    /**
     * Branches on the button's current label, which LookUpContacts or a successful addContacts
     * sets; if the label matches neither string, the tap does nothing.
     */
    public void btnTextJudge() {
        String lookPhone = getResources().getString(R.string.succ_look_phone);
        String addContact = getResources().getString(R.string.succ_add_contact);
        String btnText = mBtnAddContact.getText().toString().trim();

        if (btnText.equals(lookPhone)) {
            // The picture is hidden by a tap or after 2000 ms, whichever comes first, and
            // INVISIBLE keeps its space in the layout.
            mImgPaySuccess.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.mipmap.pay_finish_call)
                    .fit()
                    .into(mImgPaySuccess);
            mImgPaySuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgPaySuccess.setVisibility(View.INVISIBLE);
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImgPaySuccess.setVisibility(View.INVISIBLE);
                }
            }, 2000);

        } else if (btnText.equals(addContact)) {
            addContacts();
        }
    }

    public void addContacts() {

        // The inserts run on a plain thread because ContentResolver calls block, and the view
        // updates go back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri contacts_Uri = Uri.parse("content://com.android.contacts/raw_contacts");
                ContentResolver contentResolver = getContentResolver();

                ContentValues values = new ContentValues();
                // An empty raw contact row is inserted first to obtain the id that the name and
                // phone data rows point to.
                Uri rawContactUri = contentResolver.insert(contacts_Uri, values);
                long rawContactId = ContentUris.parseId(rawContactUri);

                Uri DataUri = Uri.parse("content://com.android.contacts/data");
                // The same ContentValues is reused: it was empty for the raw contact insert, now
                // holds the name row, and is cleared before the phone row.
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                // This given name is the same string LookUpContacts searches for.
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "医生热线");

                final Uri insertName = contentResolver.insert(DataUri, values);

                values.clear();
                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // TYPE is stored as the text of TYPE_MOBILE, and the number comes from the
                // pay_call_number string resource.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
                String call = getResources().getString(R.string.pay_call_number);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, call);

                final Uri insertPhone = contentResolver.insert(DataUri, values);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both data inserts to return a Uri, and it switches the
                        // label so the next tap shows the picture instead of adding the contact
                        // again.
                        if (insertName != null && insertPhone != null) {
                            ToastUtil.showShortToast(PaySuccessActivity.this, "添加联系人成功");
                            mBtnAddContact.setText(getResources().getString(R.string.succ_look_phone));
                        } else {
                            ToastUtil.showShortToast(PaySuccessActivity.this, "添加联系人失败");
                        }

                    }
                });

            }
        }).start();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public OrderInfoBean getOrderInfo() {
        return mOrderBean;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 图文服务跳转聊天期间屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK ? flag : super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it uses the activity's content resolver and views; as an AsyncTask each
     * instance runs once, so every lookup creates a new one.
     */
    class LookUpContacts extends AsyncTask<Void, Void, Boolean> {
        private boolean flag;

        @Override
        protected Boolean doInBackground(Void... params) {

            Uri uri = Uri.parse("content://com.android.contacts/contacts");
            ContentResolver contentResolver = getContentResolver();

            // Without READ_CONTACTS the task reports false, which gives the button the add-contact
            // label.
            if (ContextCompat.checkSelfPermission(PaySuccessActivity.this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            // Walks every contact id and then queries that contact's own data rows.
            Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, null, null, null);

            while (cursor.moveToNext()) {
                int contactsId = cursor.getInt(0);
                uri = Uri.parse("content://com.android.contacts/contacts/" + contactsId + "/data");
                Cursor cursor1 = contentResolver.query(uri, new String[]{"mimetype", "data1", "data2"}, null, null, null);
                while (cursor1.moveToNext()) {
                    String data = cursor1.getString(cursor1.getColumnIndex("data1"));
                    String mimetype = cursor1.getString(cursor1.getColumnIndex("mimetype"));
                    // Only name rows count, and their data1 must equal the hotline name exactly;
                    // the first match stops both loops.
                    if ("vnd.android.cursor.item/name".equals(mimetype)) {
                        if ("医生热线".equals(data)) {
                           flag=true;
                            break;
                        }
                    }

                }
                // Each per-contact cursor is closed before the next contact is queried.
                cursor1.close();
                if (flag) {
                    break;
                }
            }
            cursor.close();
            return flag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // When the contact is found, the label switches to the look-phone text and the call
            // layout is hidden; when it is not found or permission is missing, the label is the
            // add-contact text.
            if (aBoolean) {
                mBtnAddContact.setText(getResources().getString(R.string.succ_look_phone));
                mLayout.setVisibility(View.GONE);
            } else {
                mBtnAddContact.setText(getResources().getString(R.string.succ_add_contact));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, makes this screen report
        // RESULT_OK and close; the order detail, opened with code 6, is the only activity started
        // for a result here.
        setResult(RESULT_OK);
        PaySuccessActivity.this.finish();
    }
}
