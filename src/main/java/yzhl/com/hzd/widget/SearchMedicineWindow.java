package yzhl.com.hzd.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.pub.business.bean.Medicine;

import java.util.List;

import yzhl.com.hzd.treatment.view.adapter.MedicineAdapter;

/**
 * Full-screen medicine search: a title bar whose right text 查询 starts the search, an input for
 * the name and the list of matches. The owner runs the search in its message listener (the
 * click arrives with the id home_title_message_text), reads getSearchText() and hands the
 * matches to updateData(); a tapped row is turned back into its Medicine with handleItemClick().
 */
public class SearchMedicineWindow extends PopupWindow {

    private EditText searchEdit;
    private ListView listView;
    private HomeTitleBar titleBar;
    private MedicineAdapter adapter;

    public SearchMedicineWindow(Activity context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleBar = new HomeTitleBar(context);
        titleBar.setTitleText("药物查询");
        titleBar.setRightText("查询", Color.rgb(0x5a, 0x5a, 0x5a));
        titleBar.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchEdit = new EditText(context);
        searchEdit.setHint("请输入要查询药物名称");
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 10);
        editParams.setMargins(margin, margin, margin, margin);
        root.addView(searchEdit, editParams);

        listView = new ListView(context);
        adapter = new MedicineAdapter(context, null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Listener of the 查询 text in the title bar.
     */
    public void setOnMessageClickListener(View.OnClickListener listener) {
        titleBar.setOnMessageTextViewListener(listener);
    }

    /**
     * The typed name, trimmed.
     */
    public String getSearchText() {
        return searchEdit.getText().toString().trim();
    }

    /**
     * Shows the matches, replacing the earlier ones.
     */
    public void updateData(List<Medicine> medicines) {
        adapter.updateData(true, medicines);
    }

    /**
     * Closes the window and returns the medicine of the tapped row.
     */
    public Medicine handleItemClick(int position) {
        Medicine medicine = (Medicine) adapter.getItem(position);
        dismiss();
        return medicine;
    }
}
