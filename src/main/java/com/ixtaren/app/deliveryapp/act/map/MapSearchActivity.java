package com.ixtaren.app.deliveryapp.act.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索: finds places by keyword in the current city and lists their addresses.
 */
public class MapSearchActivity extends Activity implements OnGetPoiSearchResultListener {

    private EditText search;
    private PoiSearch mPoiSearch;
    private List<String> addressList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_search);
        ((TextView) findViewById(R.id.title_tv)).setText("搜索");
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search = (EditText) findViewById(R.id.et_search);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, addressList);
        ((ListView) findViewById(R.id.lv_search)).setAdapter(adapter);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = search.getText().toString().trim();
                if (!keyword.equals("")) {
                    mPoiSearch.searchInCity(new PoiCitySearchOption().city(BaseApplication.mCurrentCity)
                            .keyword(keyword).pageNum(0));
                }
            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        addressList.clear();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            for (PoiInfo poi : result.getAllPoi()) {
                addressList.add(poi.address);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }
}
