/*
 * Lets the user pick a country or region code from a JSON array passed in the "zones" intent
 * extra. Two lists share the same parsed zones. The main list shows every zone, and a side list of
 * first characters scrolls the main list to the position it reports. Tapping a zone returns its
 * key in the "zone" extra with RESULT_OK and closes the screen.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvCountryCodeAdapter;
import com.zalrivo.orangebaby.adapter.RvCountryFirstCharAdapter;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

import java.util.List;

/**
 * Description   :国家和地区选择
 */

public class CountryCodeActivity extends BaseTitleActivity {

    private List<SmsZoneModel> zones;

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_countryCode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = findViewById(R.id.recyclerView_first_char);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // fastjson parses the extra into SmsZoneModel objects, and both adapters receive this same
        // list.
        zones = JSON.parseArray(getIntent().getStringExtra("zones"), SmsZoneModel.class);
        RvCountryCodeAdapter rvCountryCodeAdapter = new RvCountryCodeAdapter(this, zones);
        recyclerView.setAdapter(rvCountryCodeAdapter);
        rvCountryCodeAdapter.setOnZoneItemClickListener(model -> {
            String code = model.getKey();
            Intent intent = new Intent();
            intent.putExtra("zone", code);
            // The calling screen reads the chosen key from the "zone" extra of this result.
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        RvCountryFirstCharAdapter rvCountryFirstCharAdapter = new RvCountryFirstCharAdapter(this, zones);
        recyclerView2.setAdapter(rvCountryFirstCharAdapter);
        // An offset of 0 puts the reported row at the very top of the main list instead of just
        // scrolling it into view. The position is a main-list index as the side adapter reports
        // it.
        rvCountryFirstCharAdapter.setOnItemClickListener(position -> linearLayoutManager.scrollToPositionWithOffset(position, 0));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public String setTitle() {
        return "选择国家和地区";
    }

}
