/*
 * Shows the user's profile rows (icon, title, current value) from three parallel lists built by
 * PersonInfoBean, and lets each row be edited. A tap is routed by the row's displayed title.
 * Height, weight, age, sex and cuisine open a bottom popup with a NumberPickerView; work state and
 * complications start other activities for a result. currentPosition, currentName and
 * mCurrentValues carry one edit across onClick, onValueChange and PopupListener, so confirm writes
 * into the row chosen by the last tap. updateDefaultValue relies on the same currentPosition, so
 * it must follow the onClick that launched the activity.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.util.java.WindowAlpha;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PersonDiseaseBean;
import yzhl.com.hzd.diet.bean.PersonInfoBean;
import yzhl.com.hzd.diet.view.impl.PersonDiseaseActivity;
import yzhl.com.hzd.diet.view.impl.PersonWrokStateActivity;

public class PersonInfoAdapter extends BaseAdapter implements View.OnClickListener, NumberPickerView.OnValueChangeListener {
    /**
     * Request codes passed with startActivityForResult for the work-state and complication
     * screens.
     */
    private static final int REQUEST_CODE_WORK_STATE = 100;
    private static final int REQUEST_CODE_DISEASE = 200;
    private List<String> mNameList;
    private List<Integer> mImgList;
    private Context mContext;
    /**
     * Value text for each row, indexed like mImgList and mNameList; it is changed in place by
     * updateListData, confirm and updateDefaultValue.
     */
    public List<String> mDefaultList;
    /**
     * Picker value waiting for confirm, without its unit suffix.
     */
    private String mCurrentValues;
    /**
     * Index in mDefaultList that the pending confirm or activity result overwrites.
     */
    private int currentPosition;
    /**
     * Unit appended on confirm and shown as the picker hint; null means no suffix.
     */
    private String currentName;
    /**
     * Only the most recently opened popup; onClick dismisses it before opening another.
     */
    private PopupWindow mWindow;
    private DefaultDiseaser mListener;
    /**
     * Options for the cuisine row; empty until updateFoods fills it.
     */
    private List<String> foodList;

    public PersonInfoAdapter(Context context) {
        mContext = context;
        PersonInfoBean personInfoBean = new PersonInfoBean(context);
        mImgList = personInfoBean.getImgList();
        mNameList = personInfoBean.getNameList();
        mDefaultList = personInfoBean.getPersonState();
        foodList = new ArrayList<>();
    }

    public void setListener(DefaultDiseaser listener) {
        mListener = listener;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so other holders of
     * mDefaultList see the new values.
     */
    public void updateListData(List<String> newList) {
        mDefaultList.clear();
        mDefaultList.addAll(newList);
        notifyDataSetChanged();
    }

    public void updateFoods(List<String> list) {
        foodList.clear();
        foodList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the image list, so the name and value lists must be at least as
        // long or getView will go out of range.
        int len = 0;
        if (mImgList != null) {
            len = mImgList.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonInfoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_info_item, parent, false);
            holder = new PersonInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonInfoHolder) convertView.getTag();
        }
        holder.mImgPerson.setImageResource(mImgList.get(position));
        holder.mTxtPersonTitle.setText(mNameList.get(position));
        holder.mTxtPersonValue.setText(mDefaultList.get(position));
        // onClick gets the holder back through the tag set above.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Closes an earlier popup so that mWindow always refers to the one being opened.
        if (mWindow != null) {
            mWindow.dismiss();
        }
        Resources r = mContext.getResources();
        PersonInfoHolder holder = (PersonInfoHolder) v.getTag();
        // The titles come from PersonInfoBean, so changing those strings stops the matching row
        // from reacting. Each picker branch presets mCurrentValues to the first option as a
        // fallback for when no default matches and the picker is never moved.
        switch ((String) holder.mTxtPersonTitle.getText()) {
            case "身高":
                currentPosition = 0;
                currentName = "cm";
                String[] arr = r.getStringArray(R.array.person_height);
                mCurrentValues = arr[0];
                getPopupWindow(v, arr, "请选择身高");
                break;
            case "体重":
                String[] weights = r.getStringArray(R.array.person_weight);
                currentPosition = 1;
                currentName = "kg";
                mCurrentValues = weights[0];
                getPopupWindow(v, weights, "请选择体重");
                break;
            case "年龄":
                String[] ages = r.getStringArray(R.array.person_age);
                currentName = "岁";
                currentPosition = 2;
                mCurrentValues = ages[0];
                getPopupWindow(v, ages, "请选择年龄");
                break;
            case "性别":
                currentName = null;
                String[] sexes = r.getStringArray(R.array.person_sex);
                currentPosition = 3;
                mCurrentValues = sexes[0];
                getPopupWindow(v, sexes, "请选择性别");
                break;
            case "体力状态":
                currentName = null;
                currentPosition = 4;
                // currentPosition is recorded so the returned text lands in this row through
                // updateDefaultValue. The cast requires the adapter to be built with an Activity
                // context.
                Intent intent = new Intent(mContext, PersonWrokStateActivity.class);
                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_WORK_STATE);
                break;
            case "并发症":
                currentName = null;
                currentPosition = 5;
                Intent disease = new Intent(mContext, PersonDiseaseActivity.class);
                // setListener must have been called first; it supplies the current complication
                // selections and the extra text for the next screen.
                disease.putExtra("DiseaseLast", mListener.getNewLast());
                disease.putExtra("other",mListener.getOtherString());
                ((Activity) mContext).startActivityForResult(disease, REQUEST_CODE_DISEASE);
                break;
            case "偏好菜系":
                // updateFoods must have put at least one cuisine in foodList before this row is
                // tapped, because foods[0] is read.
                String[] foods = foodList.toArray(new String[foodList.size()]);
                currentName = null;
                currentPosition = 5;
                mCurrentValues = foods[0];
                getPopupWindow(v, foods, "请选择菜系");
                break;

        }
    }

    /**
     * Writes into the row picked by the last onClick; null becomes the prompt text 请选择并发症.
     */
    public void updateDefaultValue(String newValue) {
        if (newValue != null)
            mDefaultList.set(currentPosition, newValue);
        else
            mDefaultList.set(currentPosition, "请选择并发症");
        notifyDataSetChanged();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String[] content = picker.getDisplayedValues();
        // Picker values are offsets from the minimum, so with min 0 and newVal 3 the chosen text
        // is content[3].
        mCurrentValues = content[newVal - picker.getMinValue()];
    }


    /**
     * Supplies the complication data passed to the disease screen.
     */
    public interface DefaultDiseaser {
        public ArrayList<PersonDiseaseBean> getNewLast();

        public String getOtherString();
    }


    /**
     * Dims the activity to 0.52 alpha, fills the picker with arr, preselects the row's current
     * value, and shows the popup at the bottom. Dismissing it in any way restores alpha 1.
     */
    public void getPopupWindow(View v, String[] arr, String msg) {
        WindowAlpha.setBackGroundAlpha(0.52f, ((Activity) mContext));
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_person_info, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.person_info_choice_hint);
        txtTitle.setText(msg);
        TextView txtConfirm = (TextView) view.findViewById(R.id.person_info_confirm);
        TextView txtCancel = (TextView) view.findViewById(R.id.person_info_cancel);
        txtConfirm.setOnClickListener(new PopupListener());
        txtCancel.setOnClickListener(new PopupListener());
        NumberPickerView numberPicker = (NumberPickerView) view.findViewById(R.id.person_info_pickview);
        numberPicker.refreshByNewDisplayedValues(arr);
        numberPicker.setHintText(currentName);
        // Example: row value "170cm" gives getIndex "170", which matches an entry in arr, so the
        // picker starts there and mCurrentValues follows it. A -1 result, such as for prompt text,
        // keeps the first-option fallback.
        String defaultValue = mDefaultList.get(currentPosition);
        int index = getIndex(defaultValue, arr);
        if (index != -1) {
            numberPicker.setValue(index);
            mCurrentValues = arr[index];
        }
        numberPicker.setOnValueChangedListener(this);
        mWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside taps are caught by the interceptor below, which dismisses the popup, and the
        // dismiss listener then restores the background alpha.
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.PopupAnimation);
        mWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, ((Activity) mContext));
            }
        });
        mWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();
                    return true;
                }

                return false;
            }

        });
    }

    /**
     * 取出当前值在arr中的下标
     *
     * @param value
     * @param arr
     * @return 如果返回-1，1.字符串是字段的默认值 也就是请选择 2.字符串其它值
     */
    public int getIndex(String value, String[] arr) {
        // Only the first run of digits is compared, so "65kg" becomes "65" and "65.5kg" becomes
        // "65". Values with no digits, such as a sex option, are compared whole.
        String newValue;
        Pattern pat = Pattern.compile("\\d+");
        Matcher matcher = pat.matcher(value);
        if (matcher.find()) {
            newValue = matcher.group(0);
        } else {
            newValue = value;
        }
        int index = -1;
        for (int i = 0; i < arr.length; i++) {
            if (newValue.equals(arr[i])) {
                index = i;
                break;
            }
        }
        return index;
    }


    public class PopupListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.person_info_confirm:
                    // Example: "170" plus unit "cm" is stored as "170cm"; a null unit adds
                    // nothing. Cancel stores nothing, and both buttons dismiss.
                    mDefaultList.set(currentPosition, mCurrentValues + (currentName == null ? "" : currentName));
                    notifyDataSetChanged();
                    break;
                case R.id.person_info_cancel:
                    break;
                default:
                    break;
            }
            mWindow.dismiss();
        }

    }


    public class PersonInfoHolder {
        private ImageView mImgPerson;
        private TextView mTxtPersonTitle;
        private TextView mTxtPersonValue;
        private ImageView mImgEnter;

        public PersonInfoHolder(View view) {
            mImgPerson = (ImageView) view.findViewById(R.id.img_person_info);
            mTxtPersonTitle = (TextView) view.findViewById(R.id.txt_person_title);
            mTxtPersonValue = (TextView) view.findViewById(R.id.txt_person_value);
            mImgEnter = (ImageView) view.findViewById(R.id.img_person_enter);
        }
    }
}
