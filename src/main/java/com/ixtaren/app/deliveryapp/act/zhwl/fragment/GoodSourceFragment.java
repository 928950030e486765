/*
 * Shows a paged list of cargo listings fetched from a server, filtered by origin, destination,
 * truck type and truck length. Each load runs in httpClientTask: HttpDefaultClient builds a GET
 * query from the filter fields and startNum on a background thread, then fills mArrayList, rows,
 * pageNo and totalPage. onPostExecute binds those fields to the list and page label on the UI
 * thread. A side panel of province and city lists sets the origin or destination codes, and a
 * popup of radio buttons sets truck type and length from names loaded once by PublishAsyncTask.
 * Every filter change resets startNum to 1 and starts a load only when the stored task is not
 * running.
 */
package com.ixtaren.app.deliveryapp.act.zhwl.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.GoodSourceAdapter;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.CityBean;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.comm.getCity;
import com.ixtaren.app.deliveryapp.utils.DensityUtil;
import com.ixtaren.app.deliveryapp.utils.RadioGroupEx;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.ixtaren.app.deliveryapp.widget.XCSlideView;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps filter, paging and result state in fields that the UI callbacks and the background load
 * both use. GoodSourceActivity.mInstance is the context for the dialog, toasts, the slide view and
 * the detail intent.
 */
public class GoodSourceFragment extends Fragment{
	private TextView page_up;
	private TextView page_down;
	private TextView page_text;
	PopupWindow popupWindow; // 弹出的PopupWindow
	private LinearLayout message;
	private View view;
	
	GoodSourceAdapter mAdapter;
	private ListView mListView;
	private ProgressDialog progressDialog;
	/**
	 * The "pager" object of the last parsed response. It is reassigned only when the response is
	 * not one of the two marker strings.
	 */
	private JSONObject jsonObject1;
	
	/**
	 * Rebuilt from scratch for each response that has a non-empty rows array. It is left as it was
	 * when a load fails or returns no rows.
	 */
	private ArrayList<GoodInfo> mArrayList;
	/** The list bound to the current adapter. */
	private ArrayList<GoodInfo> mShownList;
    /**
     * The stored list load. Each trigger checks that it is null, finished or cancelled before
     * starting a new one, so that a second click does not start two loads from these paths.
     */
    private httpClientTask task;
    /**
     * Raw text of pager.rows from the last parsed response. onPostExecute shows the empty message
     * only when this equals "[]".
     */
    private String rows;
    
    /**网络请求模块参数
     * moduleName      :    模块名称                             
     * actionName      :    方法所在的Actione
     * methodName      :    执行actione中的方法
     * startNum        :      开始条目数
     * **/
    int N=1;
    /**
     * Sent as model.baleId; nothing in this class assigns it after initialisation.
     */
    String typeCode="";
    /**
     * Sent as model.baleType; nothing in this class assigns it after initialisation.
     */
    String goodNameString="";
    private EditText searchFromCity;
    private EditText searchToCity;
    private EditText searchCarType;
    private String[] StringBegincity;//市
    private String[] codeBegincity;//地区code
    private String[] codeProvince;//省份
	private String[] codeToCity;//地区code
    /**
     * Code of the chosen origin city, sent as model.fromCity. Cleared by tv_clean.
     */
    private String codeBegin="";
    /**
     * Code of the province picked while choosing the origin, sent as model.fromProvince. It is set
     * on a province click, even if no city is then picked.
     */
    private String fromProvince="";
    private String toProvince="";
    private String codeTo ="";//目的地区县
    private String truckType ="";//车型
    private String lenth ="";//长度
    /**
     * These three fields pick the server handler for the list query. httpPostClient reuses only
     * moduleName and sends its own action and method names.
     */
    private String moduleName = "website";
	private String actionName = "bale";
	private String methodName = "baleListOneJson";
	
	/**
	 * The 1-based page number for the next list request. It is sent twice, as startNum and as
	 * page.pageNo.
	 */
	private int startNum=1;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	/**
	 * Both page fields are copied from the last non-empty response and set to 0 when a page comes
	 * back empty, which disables both page buttons.
	 */
	int pageNo;//当前页码
	int totalPage;//总页码
	String[] typeNameString,typeCodeString;
	RadioGroupEx rgType;
	RadioGroupEx rgLength;
	private List<String> typeNames;
	private List<String> typeCodes;
	/**
	 * Screen width in pixels, used only to size the slide panel.
	 */
	private int mScreenWidth=0;
	private XCSlideView mSlideViewLeft;
	private ListView listLeft;
	private ListView listRight;
	private String[] arrays;
	String fromCityString="";
	private String[] array0;
	private TextView tvClean;
	private int cityType;//点击输入框标识符 0：起点 1：终点
	private String typeName="";
	private String carLength="";
	private CityBean cityBean;
	/**
	 * Labels for the length buttons. The text of the chosen button is sent unchanged as model.len.
	 */
	private String[] Length = { "2.5","4.2","5","6.2","6.8","7.2","7.7","7.8", "8.2","8.7","9.6","12.5","13", "15", "16", "17.5", "其他" };
	
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 Bundle savedInstanceState) {

		// The layout is inflated without a parent, so its root layout params are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.good_source_fragment, null);
		this.view = view;
		// Must run after this.view is set, because findView looks up every widget through that
		// field.
		onStartActivity();
		return view;
	}
	
	public void onStartActivity() {
		// When offline, no views are bound and no listeners are set. progressDialog also stays
		// null, so onResume starts no load either.
		if (CheckInternet.hasInternet(GoodSourceActivity.mInstance)) {
			findView();
			// codeProvince is indexed the same way as the arrays province names. setProvince
			// relies on this to map a clicked row to its code.
			codeProvince = getResources().getStringArray(R.array.codeProvince);
			arrays = getResources().getStringArray(R.array.arrays);
			array0 = getResources().getStringArray(R.array.array0);

			// 加载货源列表
			if (task == null
					|| task.getStatus() == AsyncTask.Status.FINISHED
					|| task.isCancelled()) {
				// A new load starts only when none is in flight. The argument 1000 is ignored by
				// doInBackground.
				task = new httpClientTask();
				task.execute(1000);
			}
			// 车型下载
			new PublishAsyncTask().execute();
			//初始化城市编号
			initCityView();
		} else {
			Toast.makeText(GoodSourceActivity.mInstance, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
		}
	}

	private void findView() {
		page_up = (TextView)view.findViewById(R.id.page_up);
		page_down = (TextView)view.findViewById(R.id.page_down);
		page_text = (TextView)view.findViewById(R.id.page_text);
		page_up.setOnClickListener(onClick);
		page_down.setOnClickListener(onClick);
		message = (LinearLayout)view.findViewById(R.id.message);
		searchFromCity = (EditText)view.findViewById(R.id.search_fromCity);
		searchToCity = (EditText)view.findViewById(R.id.search_toCity);
		searchCarType = (EditText)view.findViewById(R.id.search_cartype);
		tvClean = (TextView) view.findViewById(R.id.tv_clean);
		
		mListView	=	(ListView)view.findViewById(android.R.id.list);//适配器ListView
		
		/**
		 * 进度条
		 */
		progressDialog = new ProgressDialog(GoodSourceActivity.mInstance);
		progressDialog.setMessage(getResources().getString(R.string.LoadMessage));
		progressDialog.setIndeterminate(true);
		// Cancelable with the back key, but not by touching outside. Cancelling runs the listener
		// below.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		//监听取消按键事件
		@Override
		public void onCancel(DialogInterface dialog) {
			// cancel(true) interrupts the background load. AsyncTask then skips onPostExecute, so
			// the list and page fields stay as they were.
			if(task!=null)
				task.cancel(true);
			}
		});
		
		/**
		 * 列表点击事件
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> mAdapterView, View view,
					int position, long item) {
				// The chosen listing reaches the detail screen through GoodBean's static setters,
				// not through intent extras. Only the "type_detail" flag goes in the intent.
				Intent intent = new Intent(GoodSourceActivity.mInstance,GoodSourceDetailActivity.class);
				//淡入淡出状态
				GoodSourceActivity.mInstance.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
				// mShownList is the list bound to the adapter, so the position indexes the same
				// rows the user sees.
				GoodBean.setId(mShownList.get(position).getId());
				GoodBean.setIsBuy(mShownList.get(position).getIsShop());
				intent.putExtra("type_detail","0");
				startActivity(intent);
			}
		});
		searchFromCity.setOnClickListener(onClick);
		searchToCity.setOnClickListener(onClick);
		searchCarType.setOnClickListener(onClick);
		tvClean.setOnClickListener(onClick);
	}
	
	/**
	 * 初始化城市编号view
	 */
	private void initCityView() {
		// Index 0 of the returned pair is taken as the width.
		mScreenWidth = DensityUtil.getScreenWidthAndHeight(GoodSourceActivity.mInstance)[0];

		//初始化MenuView
		View menuViewLeft = LayoutInflater.from(GoodSourceActivity.mInstance).inflate(R.layout.city_slideview, null);
		//创建SlideView实例
		mSlideViewLeft = XCSlideView.create(getActivity(), XCSlideView.Positon.RIGHT);
		//初始化侧滑内容
		mSlideViewLeft.setMenuView(getActivity(), menuViewLeft);
		//初始化侧滑宽度
		mSlideViewLeft.setMenuWidth(mScreenWidth * 7 / 9);

		//实现侧滑点击事件
		menuViewLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Tapping the panel's root closes it; the lists inside handle their own clicks.
				if (mSlideViewLeft.isShow()) {
					mSlideViewLeft.dismiss();
				}
			}
		});

		listLeft = (ListView) menuViewLeft.findViewById(R.id.lv_left);
		listRight = (ListView) menuViewLeft.findViewById(R.id.lv_right);
		ListView listRightRight = (ListView) menuViewLeft.findViewById(R.id.lv_right_right);
		//隐藏右右边的listView
		listRightRight.setVisibility(View.GONE);
		((TextView)menuViewLeft.findViewById(R.id.right_tv)).setVisibility(View.GONE);
		/**
		 * 加载数据
		 */
		setProvince();
		// The first city list comes from array0, paired with codeProvince as getCity pairs position 0.
		setCity(array0);
		// From here on, the rows of listRight, StringBegincity and codeBegincity share one index,
		// and the city click handler reads them by that index.
		StringBegincity = array0;
		codeBegincity = codeProvince;
	}

	/**
	 * Fills the left list with province names. A click swaps the right list to that province's
	 * cities and records the province code for whichever end cityType marks.
	 */
	public void setProvince() {
		adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.myspinner,
				arrays);// 创建一个数组适配器
		listLeft.setAdapter(adapter1); // 设置省份列表的适配器
		// 省份列表的点击事件
		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// 取所选省份的城市及编码
				cityBean = getCity.getInstance().getBeginCity(position, getResources());
				// setCity runs before StringBegincity and codeBegincity are updated. This order is
				// harmless because the city click handler reads them only at click time.
				setCity(cityBean.getBeginCity());

				StringBegincity = cityBean.getBeginCity();
				codeBegincity = cityBean.getBeginCode();
				// Saved whatever cityType is, but not sent in any request made here.
				fromCityString = arrays[position];
				// cityType is set by the search field that opened the panel: 0 for origin, 1 for
				// destination.
				if (cityType == 0) {
					fromProvince = codeProvince[position];
				} else if (cityType == 1) {
					toProvince = codeProvince[position];
				}
			}
		});
	}

	/**
	 * Replaces the adapter and click handler of the city list on each call. Callers must set
	 * StringBegincity and codeBegincity to the same array order as the given list.
	 */
	public void setCity(String[] array) {
		adapter2 = new ArrayAdapter<String>(getActivity(),
				R.layout.myspinner, array);//创建城市列表的数组适配器
		listRight.setAdapter(adapter2); // 设置城市列表的适配器
		// 城市列表的点击事件
		listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Row 0 does nothing, so the panel stays open and no load starts.
				if(position != 0){
					if (cityType == 0) {
						searchFromCity.setText(StringBegincity[position]);
						// The city code is taken from codeBegincity at the clicked position. With
						// a city list from cityBean, that is the code array for that same
						// province.
						codeBegin = codeBegincity[position];
					} else if (cityType == 1) {
						searchToCity.setText(StringBegincity[position]);
						codeTo = codeBegincity[position];
					}

					mSlideViewLeft.dismiss();
					// A new filter returns to the first page.
					startNum = 1;
					if (task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()) {
						task = new httpClientTask();
						task.execute(1000);
					}
				}
			}
		});
	}
	
	// 定义页码翻页的监听器
	View.OnClickListener onClick = new View.OnClickListener() {
		// Handles page buttons, search fields and the clear button. The two page cases work from
		// pageNo, the page last shown, and not from startNum.
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.page_up://上一页
					// pageNo and totalPage come from the last response, while startNum is the page
					// that will be requested. Each click sets startNum one page from pageNo, but only
					// inside the range the server reported.
					if (pageNo > 1) {
							// startNum is set from the page shown, so a skipped, failed or
							// cancelled load does not move it twice.
							startNum = pageNo - 1;
							if(task == null
								|| task.getStatus() == AsyncTask.Status.FINISHED
								|| task.isCancelled()){
								task = new httpClientTask();
								task.execute(1000);
							}
					}

					break;
				case R.id.page_down://下一页
					// Example: with pageNo 3 and totalPage 5, down requests page 4 and up requests
					// page 2. On page 5, down does nothing.
					if (pageNo < totalPage) {
						startNum = pageNo + 1;
						if (task == null
								|| task.getStatus() == AsyncTask.Status.FINISHED
								|| task.isCancelled()) {
							task = new httpClientTask();
							task.execute(1000);
						}
					}
					break;
				case R.id.search_fromCity://起始地点
					// Opening the panel only records which end is being chosen; the codes change
					// when a province or city is clicked.
					cityType = 0;
					mSlideViewLeft.show();
					break;
				case R.id.search_toCity://目的地区
					cityType = 1;
					mSlideViewLeft.show();
					break;
				case R.id.search_cartype://车型
					showCarTypeWindow();
					break;
				// Clears every filter field that the list query sends and reloads from page 1.
				case R.id.tv_clean:
					searchFromCity.setText("");
					searchToCity.setText("");
					searchCarType.setText("");
					fromProvince = "";
					codeBegin = "";
					toProvince = "";
					codeTo = "";
					typeName = "";
					carLength = "";
					startNum = 1;
					if(task == null
							|| task.getStatus() == AsyncTask.Status.FINISHED
							|| task.isCancelled()){
						task = new httpClientTask();
						task.execute(1000);
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 车型选择
	 */
	private void showCarTypeWindow(){
		// The truck filter is cleared as the popup opens. If it is closed without commit, the next
		// load runs with no truck type or length.
		typeName="";
		carLength="";
		searchCarType.setText("");
		// Only one popup is kept; the previous one is closed before a new one replaces it.
		if(popupWindow !=null)
		{
			popupWindow.dismiss();
		}
		View popupView = 	LayoutInflater.from(getActivity()).inflate(R.layout.pop_car_type, null);
		rgType = (RadioGroupEx)popupView.findViewById(R.id.rg_car_type);
		rgLength = (RadioGroupEx)popupView.findViewById(R.id.rg_car_length);
		TextView	carcommit	=	(TextView)popupView.findViewById(R.id.tv_commit_cartype);
		// If the truck types have not loaded yet (typeNames is null), the type group is left empty
		// and only lengths can be chosen.
		for (int i = 0; typeNames != null && i < typeNames.size(); i++) {
			RadioButton radioButton = new RadioButton(getActivity());
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 10, 10, 10);
			radioButton.setLayoutParams(layoutParams);
			radioButton.setText(typeNames.get(i));
			radioButton.setTextSize(14);
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setPadding(50, 25, 50, 25);
			radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
			radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
			rgType.addView(radioButton);

		}
		// The length buttons are built the same way from the fixed Length labels.
		for (int i = 0; i < Length.length; i++) {
			RadioButton radioButton = new RadioButton(getActivity());
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 10, 10, 10);
			radioButton.setLayoutParams(layoutParams);
			radioButton.setText(Length[i]);
			radioButton.setTextSize(14);
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setPadding(50, 25, 50, 25);
			radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
			radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
			rgLength.addView(radioButton);
		}

		// Commit reads the choice by scanning for checked buttons instead of keeping selection
		// state.
		carcommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first checked child wins; if none is checked, typeName stays "".
				for (int i = 0; i < rgType.getChildCount(); i++) {
					RadioButton rb = (RadioButton) rgType.getChildAt(i);
					if (rb.isChecked()) {
						typeName = rb.getText().toString().trim();
						break;
					}
				}
				for (int i = 0; i < rgLength.getChildCount(); i++) {
					RadioButton rb = (RadioButton) rgLength.getChildAt(i);
					if (rb.isChecked()) {
						carLength = rb.getText().toString().trim();
						break;
					}
				}
				// With no choice in a group, that side stays empty, for example "/4.2" when only a
				// length is picked.
				searchCarType.setText(typeName+"/"+carLength);
				startNum = 1;
				// Dismissing here also fires the dismiss listener, which restores the window
				// alpha.
				popupWindow.dismiss();
				if(task == null
						|| task.getStatus() == AsyncTask.Status.FINISHED
						|| task.isCancelled()){
					task = new httpClientTask();
					task.execute(1000);
				}
			}
		});
		// 形成PopUpWindow
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside-touchable lets a tap outside the popup close
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Measure with unspecified specs (0, 0) so the popup view has a size before it is shown.
		popupView.measure(0, 0); // 计算popwindow的宽高
		// Dims the host window while the popup is open; the dismiss listener below sets it back to
		// 1.
		backgroundAlpha(0.7f);
		// The popup is centred over the fragment's root layout, found through the view field.
		popupWindow.showAtLocation((View) view.findViewById(R.id.rl_good_source), Gravity.CENTER, 0, 0);
		// Any way of closing the popup, whether commit, an outside tap or replacement, restores
		// full opacity.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				backgroundAlpha(1f);
			}
		});
	}
	
	/**
	 * Sets the alpha of the whole host window, from 0.0 (fully transparent) to 1.0 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
	
	/**
	 * 加载车型
	 */
	public void httpPostClient() {
	    // Runs on PublishAsyncTask's background thread. It posts a form to
	    // MyApplication.trcukQuery and, on HTTP 200, expects a JSON array of objects with typeName
	    // and typeCode.
	    HttpPost httpRequest = new HttpPost(
	    		MyApplication.trcukQuery
	    		);
	     List <NameValuePair> params = new ArrayList<NameValuePair>();
	     params.add(new BasicNameValuePair("moduleName", moduleName));//模块名称
	     params.add(new BasicNameValuePair("actionName","trcuk"));
	     params.add(new BasicNameValuePair("methodName","returnTypes"));
	     DefaultHttpClient httpClient = new DefaultHttpClient();
	     try {
	    	 // The form is encoded as UTF-8, so Chinese values in the parameters survive.
	    	 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
	    	 
	    	 HttpResponse httpResponse = httpClient.execute(httpRequest);
	    	 //取得HTTP response return
	    	 if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		    	//取得返回的字符串
		    	  String strResult = EntityUtils.toString(httpResponse.getEntity());
		    	   // New lists are assigned before they are filled. If an entry fails to parse,
		    	   // they keep the entries added before it.
		    	   JSONArray jsonArray	=	new JSONArray(strResult);
		    	   typeNames	=	new ArrayList<String>();
		    	   typeCodes	=	new ArrayList<String>();
		    	 
		    	   // typeNames and typeCodes are filled in step, so the same index gives a type's
		    	   // name and its code.
		    	   for(int j	=	0;j<jsonArray.length();j++){
		    		   String typeName	=	jsonArray.getJSONObject(j).getString("typeName");
		    		   String typeCode	=	jsonArray.getJSONObject(j).getString("typeCode");
		    		   typeNames.add(typeName);
		    		   typeCodes.add(typeCode);
		    	   }
	    	 }
	    	  } catch (ClientProtocolException e) {
	    	   e.printStackTrace();
	    	  } catch (IOException e) {
	    	   e.printStackTrace();
	    	  } catch(Exception e) {
	    	   e.printStackTrace();
	    	  } finally {
	    	   // Releases the client's connections whether the request worked or not.
	    	   httpClient.getConnectionManager().shutdown();
	    	  }

	 }
	
	/**
	 * 显示进度条
	 */
	public void showProgress(){
		// Called from onPreExecute on the UI thread before each list load.
		progressDialog.show();
	}
	/**
	 * 关闭进度条
	 */
	public void hindProgress(){
		// Called at the end of onPostExecute. On cancel the dialog has already closed itself.
		progressDialog.dismiss();
	}
	/**
	 * Runs on the list task's background thread. It reads the filter fields and startNum, and
	 * writes rows, pageNo, totalPage, jsonObject1 and mArrayList, which onPostExecute then reads
	 * on the UI thread.
	 */
	public void HttpDefaultClient() {
		new HttpPost(MyApplication.trcukQuery);
	       try {
	    	   /**
				 * url实现
				 */
				// URL地址
				String actionName11	=	URLEncoder.encode(actionName,"utf-8");//方法所在的Actione
				String methodName11	=	URLEncoder.encode(methodName,"utf-8");//执行actione中的方法
				// The page number is encoded twice, because it is sent both as startNum and as
				// page.pageNo.
				String startNum11=URLEncoder.encode(String.valueOf(startNum),"utf-8");//起始页
				String fromProvince11	=	URLEncoder.encode(fromProvince,"utf-8");//起点省份
				String toProvince11	=	URLEncoder.encode(toProvince,"utf-8");//终点省份
				String goodNameString11	=	URLEncoder.encode(goodNameString,"utf-8");//货物类型
				String typeCode11	=	URLEncoder.encode(typeCode,"utf-8");//货物名称
				String codeBegin11	=	URLEncoder.encode(codeBegin,"utf-8");//起点地区
				String codeTo11	=	URLEncoder.encode(codeTo,"utf-8");//目的地区
				String startNum12=URLEncoder.encode(String.valueOf(startNum),"utf-8");//起始页
				String typeName11=URLEncoder.encode(String.valueOf(typeName),"utf-8");//车型类型
				String carLength11 = URLEncoder.encode(carLength,"utf-8");//车长
				List<ExtendNameValuePair>  params1 = new ArrayList<ExtendNameValuePair>();  
				params1.add(new ExtendNameValuePair("moduleName",URLEncoder.encode(moduleName,"utf-8")));//模块名称 
				params1.add(new ExtendNameValuePair("actionName",actionName11));//方法所在的Actione
			    params1.add(new ExtendNameValuePair("methodName",methodName11));//执行actione中的方法
			    params1.add(new ExtendNameValuePair("startNum",startNum11));
			    params1.add(new ExtendNameValuePair("model.fromProvince",fromProvince11));//起点省份
			    params1.add(new ExtendNameValuePair("model.toProvince",toProvince11));//目的省份
			    params1.add(new ExtendNameValuePair("model.baleType",goodNameString11));//货物类型
			    params1.add(new ExtendNameValuePair("model.baleId",typeCode11));//货物名称
			    params1.add(new ExtendNameValuePair("model.fromCity",codeBegin11));//起点地区
			    params1.add(new ExtendNameValuePair("model.toCity",codeTo11));//目的地区
			    
			    params1.add(new ExtendNameValuePair("page.pageNo",startNum12));//页码
			    params1.add(new ExtendNameValuePair("model.truckType",typeName11));//车型
			    params1.add(new ExtendNameValuePair("model.len",carLength11));// 长度
			    
				// Builds a GET URL on MyApplication.trcukQuery from the encoded parameters. Empty
				// filters are still sent, with empty values.
				String Str_url=MyApplication.trcukQuery+"?"+UrlUtils.encodeParameters(params1.toArray(new ExtendNameValuePair[params1.size()]));

				/**
				 * 货源请求
				 */
				String result = new URLCUtil(Str_url, "GET").Result();
				// The code treats the strings "1" and "EXCEPTION" as no usable response. Then
				// nothing is parsed, and rows, the page fields and mArrayList keep their values
				// from the previous load.
				if(!result.equals("1") && !result.equals("EXCEPTION")){
					JSONObject jsonObject=new JSONObject(result);
					//获取到JsonObject中的pager
					jsonObject1 = jsonObject.optJSONObject("pager");
					// If the response has no "pager" object, jsonObject1 is null and this call
					// throws. The catch below then skips the parse.
					rows = jsonObject1.optString("rows");
					// An empty page skips the parse here; onPostExecute then resets pageNo and
					// totalPage to 0.
					if(!"[]".equals(rows)){
					JSONArray jsonArray = jsonObject1.optJSONArray("rows");
						
						// optInt gives 0 if a page field is missing.
						pageNo = jsonObject1.optInt("pageNo");		
						totalPage = jsonObject1.optInt("totalPage");
						// The list is replaced before rows are parsed, so a failure partway leaves
						// it holding the rows before the bad one.
						mArrayList	=	new ArrayList<GoodInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
		                    JSONObject mJsonObject = jsonArray.getJSONObject(i);
		                    String id,baleName;
		                    String fromCityName,toCityName,baleProper,amount,unit,baleType,putTime,isGroupBuy,fromProvinceName,toProvinceName;
		                    String truckType;String length;String fromCou;String toCou;
		                    String timeD;String createTime;
		                    
		                    // optString returns the text "null" for a JSON null. Each field below
		                    // maps that to "", while a missing key already yields "".
		                    if(!"null".equals(mJsonObject.optString("id")))
		                    {
		                    	id	=	mJsonObject.optString("id");
		                    }else{
		                    	id	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("baleName")))
		                    {
		                    	baleName	=	mJsonObject.optString("baleName");
		                    }else{
		                    	baleName	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("fromCityName")))
		                    {
		                    	// City and county names carry a leading "-" so they join with the
		                    	// province name in the route text built below.
		                    	fromCityName	=	"-"+mJsonObject.optString("fromCityName");
		                    }else{
		                    	fromCityName	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("toCityName")))
		                    {
		                    	toCityName	=	"-"+mJsonObject.optString("toCityName");
		                    }else{
		                    	toCityName	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("baleProper")))
		                    {
		                    	baleProper	=	mJsonObject.optString("baleProper");
		                    }else{
		                    	baleProper	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("amount")))
		                    {
		                    	amount	=	mJsonObject.optString("amount");
		                    }else{
		                    	amount	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("unit")))
		                    {
		                    	unit	=	mJsonObject.optString("unit");
		                    }else{
		                    	unit	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("baleType")))
		                    {
		                    	baleType	=	mJsonObject.optString("baleType");
		                    }else{
		                    	baleType	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("putTime")))
		                    {
		                    	String	putTimeStr	=	mJsonObject.optString("putTime");
		                    	// putTime is read as epoch milliseconds and shown as yyyy-MM-dd.
		                    	// Text that is not a number throws here and ends the parse of this
		                    	// page.
		                    	Date putTimeDate = new Date(Long.parseLong(putTimeStr));
		                    	SimpleDateFormat sdfDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		                    	putTime	=	sdfDateFormat.format(putTimeDate);
		                    }else{
		                    	putTime	=	"";
		                    }
		                    // Only the value "1" marks a group buy and shows the shopInfo text;
		                    // anything else gives "".
		                    if("1".equals(mJsonObject.optString("isGroupBuy")))
		                    {
		                    	isGroupBuy	=	getResources().getString(R.string.shopInfo);
		                    }else{
		                    	isGroupBuy	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("fromProvinceName")))
		                    {
		                    	fromProvinceName	=	mJsonObject.optString("fromProvinceName");
		                    }else{
		                    	fromProvinceName	=	"";
		                    } 
		                    if(!"null".equals(mJsonObject.optString("toProvinceName")))
		                    {
		                    	toProvinceName	=	mJsonObject.optString("toProvinceName");
		                    }else{
		                    	toProvinceName	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("truckType")))
		                    {
		                    	truckType	=	mJsonObject.optString("truckType");
		                    }else{
		                    	truckType	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("len")))
		                    {
		                    	// Example: len 9.6 becomes "/9.6米", ready to follow the truck
		                    	// type.
		                    	length	=	"/"+mJsonObject.optString("len")+"米";
		                    }else{
		                    	length	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("fromCountyName")))
		                    {
		                    	fromCou	=	"-"+mJsonObject.optString("fromCountyName");
		                    }else{
		                    	fromCou	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("toCountyName")))
		                    {
		                    	toCou	=	"-"+mJsonObject.optString("toCountyName");
		                    }else{
		                    	toCou	=	"";
		                    }
		                    if(!"null".equals(mJsonObject.optString("timeDuring")))
		                    {
		                    	timeD	=	mJsonObject.optString("timeDuring");
		                    }else{
		                    	timeD	=	"";
		                    }
							if(!"null".equals(mJsonObject.optString("createTime")))
							{
								createTime	=	mJsonObject.optString("createTime");
							}else{
								createTime	=	"";
							}
		                    // Route example: provinces A and D, cities B and E, counties C and F
		                    // give "A-B-C -> D-E-F". amount and unit are joined with no space.
		                    GoodInfo mGoodInfo = new GoodInfo(id, baleName, 
		                    		fromProvinceName+fromCityName+fromCou+" -> "+toProvinceName+toCityName+toCou,
		                    		baleProper, amount+unit, baleType, putTime, isGroupBuy);
		                    mGoodInfo.setTruckType(truckType);
		                    mGoodInfo.setLength(length);
		                    mGoodInfo.setTimeD(timeD);
							mGoodInfo.setCreateTime(createTime);
		                    mArrayList.add(mGoodInfo);
		                }
						}
					}
	         } catch (Exception e) {
	    	   // Any failure is only logged. onPostExecute still runs and shows whatever the
	    	   // fields hold.
	    	   e.printStackTrace();
	          }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// progressDialog is set only when findView ran, meaning the fragment started online. This
		// runs on every resume, the first one included, and the task it starts is not kept in the
		// task field.
		if (progressDialog != null) {
			new httpClientTask().execute();
		}
	}
	
	/**
	 * The list load. The progress dialog is shown before the request, and the results are bound on
	 * the UI thread after it. Its Integer argument is not used.
	 */
	public class httpClientTask extends AsyncTask<Integer, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
		@Override
		protected String doInBackground(Integer... params) {
			// Results travel back through fields rather than the return value, which is always "".
			HttpDefaultClient();
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null rows, left from a load that never parsed, also takes this branch.
			if (!"[]".equals(rows)) {
				message.setVisibility(View.GONE);
				// Keeps the item-click list in step with the list the new adapter shows.
				mShownList = mArrayList;
				mAdapter	=	new GoodSourceAdapter(getActivity(), mArrayList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.VISIBLE);
				// The label shows "pageNo/totalPage", for example "3/5". It is not updated when
				// the reported page is past the total.
				if(pageNo<=totalPage){
					page_text.setText(pageNo+"/"+totalPage);
				}
			}else{
				message.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				// Zero pages make both page-button conditions false until a non-empty load sets
				// them again.
				pageNo = 0;
				totalPage = 0;
			}
			// Runs after both branches, so the dialog closes whether rows came back or not.
			hindProgress();
		}
	}
	
	/**
	 * 车型加载
	 */
	public class PublishAsyncTask extends AsyncTask<Integer, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Integer... arg0) {
			// Fills typeNames and typeCodes for the truck-type popup. Nothing on screen changes
			// when it finishes; the names are used the next time the popup opens.
			httpPostClient();
			return "";
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPreExecute();
		}
	}
	
}
