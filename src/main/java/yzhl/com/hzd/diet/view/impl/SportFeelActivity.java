/*
 * Lists the sport types from R.array.sport_type and returns the tapped one to the caller. The
 * result carries "sportFeel", the 1-based position, and "feel", the item text. The title bar's
 * back image closes the screen without setting a result.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 *
 * Title:运动感觉
 */
public class SportFeelActivity extends AbsActivity implements View.OnClickListener {

    private ListView sport_feel_list;
    private ArrayAdapter<String> adapter;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_feel);

        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("运动记录");
        mHomeTitleBar.setOnSettingListener(this);

        sport_feel_list = (ListView) findViewById(R.id.sport_feel_list);
        String[] sportTypes = getResources().getStringArray(R.array.sport_type);
        // Each list row uses sport_feel_item, and its text comes straight from the string array,
        // so the order of the array sets the returned numbers.
        adapter = new ArrayAdapter<String>(this, R.layout.sport_feel_item, sportTypes);
        sport_feel_list.setAdapter(adapter);
        sport_feel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                Intent intent = new Intent();
                // Positions are shifted to start at 1; for example, the third row returns 3.
                intent.putExtra("sportFeel", position + 1);
                intent.putExtra("feel", adapter.getItem(position));
                // RESULT_OK is set only on an item tap, so leaving through the back image gives
                // the caller a cancelled result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }
}
