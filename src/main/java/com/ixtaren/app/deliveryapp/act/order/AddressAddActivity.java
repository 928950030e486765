/*
 * Lets the user pick a pickup or delivery address, chosen by the "addr_type" extra. It starts from
 * the app's current location and shows the addresses saved for that type. As the detail text is
 * typed, it searches Baidu points of interest in the city shown. Search results replace the shown
 * list in place, and tapping a row copies it into the selection and both fields. Picking an area
 * goes through ChooseAreaActivity and reruns the search. On back, the edited selection is put
 * first in the saved list, stored, and returned to the caller as extras.
 */
package com.ixtaren.app.deliveryapp.act.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenbeno.common.xlistview.XListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.common.ChooseAreaActivity;
import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 */
public class AddressAddActivity extends BaseActivity implements OnGetPoiSearchResultListener{

	
	
	private ImageView mTopLeftIv;
	private EditText mCityEt,mDetailEt;

	/**
	 * mData4Show is the very list the adapter renders, so it is only cleared and refilled, never
	 * reassigned. mDataOld holds the saved addresses and takes the final selection.
	 */
	List<AddressData> mData4Show = new ArrayList<AddressData>();
	List<AddressData> mDataOld = new ArrayList<AddressData>();
	
	private AddressAddListAdapter mAdapter;

	private static final int CHOOSE_AREA_RESULT = 2001;

	private int mAddrType = 0;//0：取货人，1：收货人
	
	private XListView mDataXlv;
	
	
	
	/**
	 * The selection starts from the current location and is replaced outright by a tapped row.
	 * finishAct then writes the edits into that row's object.
	 */
	private AddressData mSelectAddrData;
	
	private PoiSearch mPoiSearch = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_add);
		
		mAddrType = getIntent().getIntExtra("addr_type", 0);
		
		mSelectAddrData = new AddressData();
		mSelectAddrData.setAddress(BaseApplication.mCurrentAddr);
		mSelectAddrData.setProvinceTitle(BaseApplication.mCurrentProvince);
		mSelectAddrData.setCityTitle(BaseApplication.mCurrentCity);
		// Coordinates passed by the caller win; the current location is only the fallback.
		mSelectAddrData.setLat(getIntent().getDoubleExtra("addr_lat", BaseApplication.mCurrentLat));
		mSelectAddrData.setLon(getIntent().getDoubleExtra("addr_lon", BaseApplication.mCurrentLon));
		
		findAndSetViews();
		
		
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		// Registering this activity routes every search result to onGetPoiResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
	}

	private void findAndSetViews() {

		if(mAddrType == 0)
			((TextView) findViewById(R.id.title_tv)).setText("取货人地址");
		else
			((TextView) findViewById(R.id.title_tv)).setText("收货人地址");
		
		
		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		
		
		mTopLeftIv.setOnClickListener(onClick);

		mDataXlv = (XListView) findViewById(R.id.data_mlv);
		mDataXlv.setPullLoadEnable(false);
		mDataXlv.setPullRefreshEnable(false);
		
		mData4Show.clear();
		// The saved addresses are read once per screen and are kept per address type.
		mDataOld = PreferenceUtils.getInstance().getAddressList(mAddrType);//加载常用地址
		mData4Show.addAll(mDataOld);
			
		mAdapter = new AddressAddListAdapter(
				this, mData4Show);
		mDataXlv.setAdapter(mAdapter); 
		
		// The listener reads mCityEt and mDetailEt, which are assigned below. This works because
		// taps can only arrive after findAndSetViews returns.
		mDataXlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				
				// the list has a header row, so positions are shifted by one
				AddressData addr = mData4Show.get(pos - 1);
				if (addr != null) {
					
					mSelectAddrData = addr;
					// Setting mDetailEt fires the text watcher. Tapping a row therefore also
					// starts a search for its address, whose results replace the shown list.
					mCityEt.setText(""+addr.getCityTitle());
					mDetailEt.setText(""+addr.getAddress());
				}

			}

		});
		
		mCityEt = (EditText) findViewById(R.id.addr_city_et);
		mDetailEt = (EditText) findViewById(R.id.addr_detail_et);

		mCityEt.setText(""+BaseApplication.mCurrentCity);
		mDetailEt.setText(""+BaseApplication.mCurrentAddr);
		
		
		
		mCityEt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent mCity = new Intent(
						AddressAddActivity.this,
						ChooseAreaActivity.class);
				mCity.putExtra("select_city", ""+mSelectAddrData.getProvinceTitle()+"  "+mSelectAddrData.getCityTitle()+"  "+mSelectAddrData.getDistrictTitle());
				
				startActivityForResult(mCity, CHOOSE_AREA_RESULT);

				
			}
		});
		
		
		// The watcher is added after the initial setText calls, so the starting address does not
		// trigger a search.
		mDetailEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Empty text starts no search. Otherwise each change starts a new first-page
				// search in whatever city mCityEt currently holds.
				if(s.length()>0)
				{
					mPoiSearch.searchInCity(new PoiCitySearchOption()
					.city(mCityEt.getText().toString())
					.keyword(s.toString())
					.pageNum(0));
				}
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.left_iv:
				finishAct();
				break;
			default:
				break;
			}

		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Returns false after finishing, so the back event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAct();
		}
		return false;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {			
			
			case CHOOSE_AREA_RESULT:
				String selectProvince = mIntent.getStringExtra("select_province");
				String selectCity = mIntent.getStringExtra("select_city");
				mSelectAddrData.setProvinceTitle(selectProvince);
				mSelectAddrData.setCityTitle(selectCity);
				mCityEt.setText(""+selectCity);
				// Clearing the field fires the watcher with length 0, so it searches nothing. The
				// explicit search below then runs with an empty keyword.
				mDetailEt.setText("");
				
				mPoiSearch.searchInCity(new PoiCitySearchOption()
				.city(mCityEt.getText().toString())
				.keyword(mDetailEt.getText().toString())
				.pageNum(0));
				
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, mIntent);
		}
	}
	
	
	private void finishAct() {
		
		mSelectAddrData.setAddress(mDetailEt.getText().toString());
		mSelectAddrData.setCityTitle(mCityEt.getText().toString());
		

		// Runs on every exit, even a back press with no edits. No step drops an equal earlier
		// entry, so the same address can be stored several times.
		mDataOld.add(0, mSelectAddrData);
		

		// Saved under mAddrType, so pickup and delivery lists stay apart.
		PreferenceUtils.getInstance().saveAddressInfo(mDataOld, mAddrType);
		
		Intent mIntent = new Intent();
		mIntent.putExtra("addr_type", mAddrType);
		mIntent.putExtra("addr_province", mSelectAddrData.getProvinceTitle());
		mIntent.putExtra("addr_city", mSelectAddrData.getCityTitle());
		mIntent.putExtra("addr_detail", mSelectAddrData.getAddress());
		mIntent.putExtra("addr_lon", mSelectAddrData.getLon());
		mIntent.putExtra("addr_lat", mSelectAddrData.getLat());
		
		setResult(RESULT_OK, mIntent);
		finish();
		
	}
	
	
	
	@Override
	protected void onDestroy() {
	    
		// Releases the search object before the activity is torn down.
		mPoiSearch.destroy();

	    super.onDestroy();
	}


	@Override
	public void onGetPoiResult(PoiResult result) {
		// A not-found result leaves the shown list unchanged. Other error codes change nothing
		// either, since only NO_ERROR is handled below.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing the shared list swaps the saved addresses on screen for search results;
			// mDataOld still holds them.
			mData4Show.clear();
			
			try {
				for (PoiInfo info : result.getAllPoi()) {
					
					AddressData data = new AddressData();
					data.setAddress(info.address);
					// The province comes from the current selection, which matches the searched city.
					data.setProvinceTitle(mSelectAddrData.getProvinceTitle());
					data.setCityTitle(info.city);
					data.setLat(info.location.latitude);
					data.setLon(info.location.longitude);
					
					mData4Show.add(data);
				}

				LogUtil.log("i", "onGetPoiResult---->", "mData4Show.size="
						+ mData4Show.size());
				
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				
				
			} catch (Exception e) {
				// If an entry throws midway, the rows added so far stay. The adapter is still
				// notified so the view matches the list.
				e.printStackTrace();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} 
		}
	}


	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}


	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
		
	}

	
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the rows, for example after returning from ChooseAreaActivity.
		if(mAdapter!=null)
		{
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
