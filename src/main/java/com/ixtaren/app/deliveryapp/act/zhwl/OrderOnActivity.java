/*
 * Shows a paged list of the user's buy orders fetched from the server, and lets the user open a
 * popup for one order to see its progress and move it to its next state. Loading always goes
 * through httpClientTask: it shows the shared progress dialog, runs HttpDefaultClient off the UI
 * thread to fill pageNo, totalPage and mArrayList, then binds mArrayList to the list. State
 * changes go through httpClientStateTask, which calls HttpClickClient and, on success, reloads the
 * list and closes the popup. findView must run before any task starts, because both tasks use
 * progressDialog and mListView.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter;
import com.ixtaren.app.deliveryapp.act.zhwl.adapter.OrderHistoryAdapter2;
import com.ixtaren.app.deliveryapp.comm.CarInfo;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.comm.GoodInfo;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.presenter.data.BuyOrder;
import com.ixtaren.app.deliveryapp.presenter.data.OrderInfoData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderOnActivity extends Activity
{
    OrderHistoryAdapter mAdapter;
    OrderHistoryAdapter2 mOrderHistoryAdapter;
    private ProgressDialog  progressDialog;
    
    int              N               = 1;
    /**
     * The current list-load task. It is kept so a new load starts only when none is running, and
     * so cancelling the progress dialog can stop it. State-change tasks are never stored here.
     */
    private httpClientTask task;
    
    private JSONObject jsonObject1;
    String             typeCode      = "";
    String             goodNameString          = "";
    private String     codeBegin     = "";             //起始城市
    private String     fromProvince  = ""; //起始省份
    private String     toProvince    = ""; //结束省份
    private String     codeTo        = "";             //目的城市
    
    private String     moduleName    = "website";
    
    private String     actionName    = "buyOrder";
    private String     methodName    = "findForPage4User";
    
    private ListView   mListView;
    /**
     * Page number sent to the server as startNum. It starts at 1 and the page buttons move it,
     * bounded by pageNo and totalPage from the last load; a failed load sets it back to pageNo.
     */
    private int        startNum      = 1;
    private String rows;
    private ImageView Return;
    private CarInfo carInfo;
    private GoodInfo goodInfo;

    /*
     * 翻页
     */
    private TextView             page_up, page_down;
    
    private TextView             page_text;
    
    private LinearLayout         message;
    
    /**
     * Filled from the "pager" object of the last non-empty response. Both stay 0 until such a
     * response arrives, so before that neither page button changes startNum: 0 < 0 and 0 > 1 are
     * both false.
     */
    int                          pageNo;
    int                          totalPage;
    /**
     * Replaced only when a response has non-empty rows. An empty or failed load leaves the
     * previous list, or null if nothing has loaded yet.
     */
    private ArrayList<OrderInfoData> mArrayList;
    /**
     * The list bound to the current adapter. Item clicks index into it, one below the list
     * position because of the header row.
     */
    private ArrayList<OrderInfoData> mShownList;
    /**
     * Set by HttpDefaultClient when the last load brought no readable reply.
     */
    private boolean loadFailed;
    
    PopupWindow popupWindow;
    
    /**
     * Shared by the two page buttons and the back arrow.
     */
    View.OnClickListener         onClick       = new View.OnClickListener()
    {
        
        @Override
        public void onClick( View v )
        {
            switch ( v.getId() )
            {
                case R.id.page_down: // 下一页
                    if ( pageNo < totalPage )
                    {
                        // An AsyncTask instance can run only once, so a fresh one is created. The
                        // status check keeps two loads from overlapping.
                        if ( ( task == null )
                                || ( task.getStatus() == AsyncTask.Status.FINISHED )
                                || task.isCancelled() )
                        {
                            // startNum must change before the task starts, because HttpDefaultClient
                            // reads it on the background thread.
                            startNum = pageNo + 1;
                            task = new httpClientTask();
                            // The 1000 argument is ignored by doInBackground.
                            task.execute( 1000 );
                        }
                    }
                    break;
                case R.id.page_up: // 上一页
                    if ( pageNo > 1 )
                    {
                        if ( ( task == null )
                                || ( task.getStatus() == AsyncTask.Status.FINISHED )
                                || task.isCancelled() )
                        {
                            startNum = pageNo - 1;
                            task = new httpClientTask();
                            task.execute( 1000 );
                        }
                    }
                    break;
                case R.id.left_iv:
                	finish();
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.order_on_fragment );
        onStartActivity();
    }
    
    @Override
    protected void onDestroy()
    {
        if ( task != null )
        {
            task.cancel( true );
        }
        if ( progressDialog != null && progressDialog.isShowing() )
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Without a connection the views are not looked up and no load starts; only a toast is shown.
     */
    public void onStartActivity()
    {
        if ( CheckInternet.hasInternet( this ) )
        {
            findView();
            // 任务只能执行一次
            if ( ( task == null )
                    || ( task.getStatus() == AsyncTask.Status.FINISHED )
                    || task.isCancelled() )
            {
                task = new httpClientTask();
                task.execute( 1000 );
            }
        }
        else
        {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText( OrderOnActivity.this,
                    getResources().getString( R.string.InterNetError ), 0 )
                    .show();
        }
    }
    
    private void findView()
    {
        ((TextView)findViewById(R.id.title_tv)).setText("订单信息");
        mListView = (ListView)findViewById( android.R.id.list );
        Return = (ImageView)findViewById(R.id.left_iv);
		Return.setVisibility(View.VISIBLE);
		Return.setImageResource(R.drawable.nav_back);
		Return.setOnClickListener(onClick);
		
        page_up = (TextView)findViewById( R.id.page_up );
        
        page_down = (TextView)findViewById( R.id.page_down );
        
        page_text = (TextView)findViewById( R.id.page_text );
        
        page_up.setOnClickListener( onClick );
        
        page_down.setOnClickListener( onClick );
        
        message = (LinearLayout)findViewById( R.id.message );
        
        // One dialog is shared by both task types. Because it is cancelable, backing out of it
        // cancels the list-load task held in task.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage( this.getResources().getString( R.string.LoadMessage ) );
        progressDialog.setIndeterminate( true );
        progressDialog.setCancelable( true );
        progressDialog.setOnCancelListener( new DialogInterface.OnCancelListener()
        {
            
            @Override
            public void onCancel( DialogInterface dialog )
            {
                if ( task != null )
                {
                    task.cancel( true );
                }
            }
            
        } );
        
        // Taps on a row open the progress popup for that row's order.
        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick( AdapterView<?> mAdapterView, View v,
                    int position, long k )
            {
            	// Row 0 is the list's pull-to-refresh header, so position 1 is mShownList index 0.
            	BuyOrder mData = mShownList.get(position - 1).getBuyOrder();

            	String orderNo = mData.getBuyCode();
                // The numeric state is parsed and turned into a label by OrderEnum.getName. The
                // popup chooses its layout by that label. A non-numeric state makes parseInt
                // throw.
                String state = OrderEnum.getName( Integer.parseInt( mData.getState() ) );
                String id = mData.getId();
            	showPayMoneyPsw(orderNo, state, id);
            }
        } );
    }
    
    /**
     * Builds a new popup on every call. The state label picks which of the three steps is
     * highlighted: the highlighted step gets orange text (#fa9b27) and its step_line_4/5/6
     * background, the others stay grey; "待支付" highlights none. "已上传" and "已完成" look the same as "已送达". A label matching
     * no branch keeps the layout's own defaults.
     */
    @SuppressLint("ResourceAsColor")
	public void showPayMoneyPsw(final String orderNo,final String state,final String id ){

		//产生一个弹出框
		 View popupView = LayoutInflater.from(this).inflate(R.layout.order_state, null);
		 TextView orderNo_tv =(TextView) popupView.findViewById(R.id.tv_OrderNO);
		 orderNo_tv.setText("订单编号："+orderNo);
		 TextView orderTv = (TextView) popupView.findViewById(R.id.order_tv);
		 Button order =(Button) popupView.findViewById(R.id.order_btn);
		 
		 TextView mStep1Tv = (TextView) popupView.findViewById(R.id.detail_progress_one_tv);
		 TextView mStep2Tv = (TextView) popupView.findViewById(R.id.detail_progress_two_tv);
		 TextView mStep3Tv = (TextView) popupView.findViewById(R.id.detail_progress_three_tv);
		 TextView mStep1DotTv = (TextView) popupView.findViewById(R.id.detail_progress_one_dot_tv);
		 TextView mStep2DotTv = (TextView) popupView.findViewById(R.id.detail_progress_two_dot_tv);
		 TextView mStep3DotTv = (TextView) popupView.findViewById(R.id.detail_progress_three_dot_tv);
		 
		 if(state.equals("待支付"))
		 {
			mStep1Tv.setText("已接单");
			mStep2Tv.setText("已取货");
			mStep3Tv.setText("已送达");
			mStep1Tv.setTextColor(Color.parseColor("#666666"));
			mStep2Tv.setTextColor(Color.parseColor("#666666"));
			mStep3Tv.setTextColor(Color.parseColor("#666666"));
			mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
			mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
			mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
		 }
			else if(state.equals("已接单"))
				 {
				mStep1Tv.setText("已接单");
				mStep2Tv.setText("已取货");
				mStep3Tv.setText("已送达");
				mStep1Tv.setTextColor(Color.parseColor("#fa9b27"));
				mStep2Tv.setTextColor(Color.parseColor("#666666"));
				mStep3Tv.setTextColor(Color.parseColor("#666666"));
				mStep1DotTv.setBackgroundResource(R.drawable.step_line_4);
				mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
				mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
			}
		 		else if(state.equals("已取货"))
		 				{
					mStep1Tv.setText("已接单");
					mStep2Tv.setText("已取货");
					mStep3Tv.setText("已送达");
					mStep1Tv.setTextColor(Color.parseColor("#666666"));
					mStep2Tv.setTextColor(Color.parseColor("#fa9b27"));
					mStep3Tv.setTextColor(Color.parseColor("#666666"));
					mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
					mStep2DotTv.setBackgroundResource(R.drawable.step_line_5);
					mStep3DotTv.setBackgroundResource(R.drawable.step_line_3);
				}
		 			else if(state.equals("已送达"))
			 				{
						mStep1Tv.setText("已接单");
						mStep2Tv.setText("已取货");
						mStep3Tv.setText("已送达");
						mStep1Tv.setTextColor(Color.parseColor("#666666"));
						mStep2Tv.setTextColor(Color.parseColor("#666666"));
						mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));
						mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
						mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
						mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
					}
		 				else if(state.equals("已上传"))
			 					{
						mStep1Tv.setText("已接单");
						mStep2Tv.setText("已取货");
						mStep3Tv.setText("已送达");
						mStep1Tv.setTextColor(Color.parseColor("#666666"));
						mStep2Tv.setTextColor(Color.parseColor("#666666"));
						mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));
						mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
						mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
						mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
						}else if(state.equals("已完成"))
			 						{
							mStep1Tv.setText("已接单");
							mStep2Tv.setText("已取货");
							mStep3Tv.setText("已送达");
							mStep1Tv.setTextColor(Color.parseColor("#666666"));
							mStep2Tv.setTextColor(Color.parseColor("#666666"));
							mStep3Tv.setTextColor(Color.parseColor("#fa9b27"));
							mStep1DotTv.setBackgroundResource(R.drawable.step_line_1);
							mStep2DotTv.setBackgroundResource(R.drawable.step_line_2);
							mStep3DotTv.setBackgroundResource(R.drawable.step_line_6);
						}
		 								
		 // Converts the label back to a numeric code and compares it with the code of "已取货". Codes
		 // below it show text only, except code 100, which shows the action button instead. Higher
		 // codes show the button for 111 and 120, and text for 140. Any other code keeps the
		 // visibilities set just before the switch.
		 int sIndex = OrderEnum.getIndex(state);
		 int qIndex = OrderEnum.getIndex("已取货");
		 if(sIndex< qIndex)
		 {
			 orderTv.setVisibility(View.VISIBLE);
			 order.setVisibility(View.GONE);
			 switch(sIndex)
			 {
			 case 99:
				 orderTv.setText("等待货主支付定金");
				 break;
			 case 100:
				 orderTv.setVisibility(View.GONE);
				 order.setVisibility(View.VISIBLE);
				 order.setText("货主已支付订金，可以前往装货");
				 break;
			 }
			
		 }
		 else
		 {
			 orderTv.setVisibility(View.GONE);
			 order.setVisibility(View.VISIBLE);
				 switch(sIndex)
				 {
				 case 111:
					 order.setText("货物送达（已签收）");
					 break;
				 case 120:
					 order.setText("回单上传");
					 break;
				 case 140:
					 orderTv.setVisibility(View.VISIBLE);
					 order.setVisibility(View.GONE);
					 orderTv.setText("回单已上传，等待货主支付尾款");
					 break;
				 }
		 }
		 // sIndex is captured when the popup is built. Code 100 asks the server to move the order
		 // to the code of "已取货", and 111 to the code of "已送达". Code 120 opens the upload screen.
		 // Any other code does nothing.
		 order.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				switch(sIndex)
				{
				case 100:
					new httpClientStateTask().execute(OrderEnum.getIndex("已取货") + "", id);
					break;
				case 111:
					new httpClientStateTask().execute(OrderEnum.getIndex("已送达") + "", id);
					break;
				case 120:
					Intent intent = new Intent(OrderOnActivity.this,
							UpOrderActivity.class);
					// Clears the shared Bimp.bmp collection so the upload screen starts without
					// bitmaps left over from an earlier upload.
					Bimp.bmp.clear();
					intent.putExtra("OrderId", orderNo);
					intent.putExtra("id", id);
					startActivity(intent);
					break;
				}
			}
			 
		 });
		 // Focusable, so the popup takes key and touch input. A background drawable is set so that
		 // touching outside the popup can dismiss it.
		 popupWindow = new PopupWindow( popupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true );
		 popupWindow.setBackgroundDrawable( new BitmapDrawable() );
		 popupWindow.setOutsideTouchable( true ); 
		 popupView.measure(0, 0); //系统会计算出width和height
		 // 设置背景透明度
		 backgroundAlpha( 0.7f );
		 // Popupwindow显示在parent_ll中间
		 popupWindow.showAtLocation( (View) findViewById( R.id.parent_ll ), Gravity.CENTER, 0, 0 );
		 // 监听popupWindow的dismiss事件
		 popupWindow.setOnDismissListener( new PopupWindow.OnDismissListener()
		 {

		 @Override
		 public void onDismiss()
		 {
		 // Undoes the 0.7 dimming applied when the popup was shown.
		 backgroundAlpha( 1f );
		 }
		 } );
    }
    
    /**
     * Changes the opacity of the whole activity window. The popup sets it to 0.7 while shown and
     * back to 1 when dismissed.
     */
    public void backgroundAlpha( float bgAlpha )
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 ~ 1.0
        getWindow().setAttributes( lp );
    }
    
    /**
     * Sends changeBuyOrderStatus4User with the account, typea 1, the target state code and the
     * order id as a GET query. It maps the reply to a code: "1" gives "1", "EXCEPTION" gives "2",
     * the quoted string "0" gives "成功", anything else gives "3", and any thrown exception gives
     * "4". httpClientStateTask treats only "成功" as success.
     */
    public String HttpClickClient( String state, String id )
    {
        
        HttpPost httpRequest = new HttpPost( MyApplication.trcukQuery );
        String Str_url = "";
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        try
        {
            params.add( new ExtendNameValuePair( "moduleName", URLEncoder.encode(
                    moduleName, "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "actionName", URLEncoder.encode(
                    actionName, "utf-8" ) ) );
            params.add( new ExtendNameValuePair( "methodName", URLEncoder.encode(
                    "changeBuyOrderStatus4User", "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "userInfo.loginName", URLEncoder.encode(
                    PreferenceUtils.getInstance().getAccount(), "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "userInfo.typea", URLEncoder.encode(
                    "1", "utf-8" ) ) );
            params.add( new ExtendNameValuePair( "state", URLEncoder.encode(
            		state, "utf-8" ) ) );
            params.add( new ExtendNameValuePair( "id", URLEncoder.encode(
            		id, "utf-8" ) ) );
            
            // The URL is the query endpoint plus the encoded parameter list. URLCUtil performs the
            // actual GET request, not httpRequest.
            Str_url = MyApplication.trcukQuery
                    + "?"
                    + UrlUtils.encodeParameters( params
                            .toArray( new ExtendNameValuePair[params.size()] ) );
            
            URLCUtil mUrlUtil = new URLCUtil( Str_url, "GET" );
            
            String result = mUrlUtil.Result();
            
            if ( result.equals( "1" ) )
            {
                return "1";
                
            }
            else if ( result.equals( "EXCEPTION" ) )
            {
                return "2";
            }
            else if ( result.equals( "\"0\"" ) )
            {
            	return "成功";
            }
            else
            	return "3";
            
        }
        catch ( Exception e )
        {
        	 e.printStackTrace();
        	 return "4";
            
        }
    }
    
    
    public void showProgress()
    {
        progressDialog.show();
    }
    
    public void hindProgress()
    {
        progressDialog.dismiss();
    }
    
    /**
     * Runs on the background thread and returns its results through fields: jsonObject1, rows,
     * pageNo, totalPage and mArrayList are read later by onPostExecute on the UI thread. The
     * filters are fixed: all city, province and truck fields are empty, isTrcukType is 2 and
     * model.state is 0. Only startNum changes between calls.
     */
    public void HttpDefaultClient()
    {
        
        HttpPost httpRequest = new HttpPost( MyApplication.trcukQuery );
        String Str_url = "";
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        loadFailed = true;
        try
        {
            params.add( new ExtendNameValuePair( "moduleName", URLEncoder.encode(
                    moduleName, "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "actionName", URLEncoder.encode(
                    actionName, "utf-8" ) ) );
            params.add( new ExtendNameValuePair( "methodName", URLEncoder.encode(
                    methodName, "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "isTrcukType", URLEncoder.encode(
                    "2", "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "startNum", URLEncoder.encode(
                    String.valueOf( startNum ), "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "fromProvince", URLEncoder.encode(
                    fromProvince , "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "toProvince", URLEncoder.encode(
                    toProvince , "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "trcukName", URLEncoder.encode(
            		goodNameString , "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "trcukId", URLEncoder.encode(
                    typeCode , "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "fromCity", URLEncoder.encode(
            		codeBegin , "utf-8" ) ) );
            params.add( new ExtendNameValuePair( "toCity", URLEncoder.encode(
            		codeTo , "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "userInfo.loginName", URLEncoder.encode(
                    PreferenceUtils.getInstance().getAccount(), "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "userInfo.typea", URLEncoder.encode(
                    "1", "utf-8" ) ) );
            
            params.add( new ExtendNameValuePair( "model.state", URLEncoder.encode(
                    "0" , "utf-8" ) ) );
            
            Str_url = MyApplication.trcukQuery
                    + "?"
                    + UrlUtils.encodeParameters( params
                            .toArray( new ExtendNameValuePair[params.size()] ) );
            
            URLCUtil mUrlUtil = new URLCUtil( Str_url, "GET" );
            
            String result = mUrlUtil.Result();
            
            // The replies "1" and "EXCEPTION" leave every field as it was, so the list shows the
            // previous data.
            if ( result.equals( "1" ) )
            {
                return;
                
            }
            else if ( result.equals( "EXCEPTION" ) )
            {
                return;
            }
            else
            {
                Gson gson = new Gson();
                // If the reply has no "pager" object, optJSONObject returns null and the next line
                // throws. The catch below absorbs that, again leaving the old data.
                jsonObject1 = new JSONObject( result ).optJSONObject( "pager" );
                rows= jsonObject1.optString( "rows" );
				// An empty page ("[]") also keeps the old pageNo, totalPage and list.
				if("[]".equals(rows)){}
                else{
                    JSONArray jsonArray = jsonObject1.optJSONArray( "rows" );
                    pageNo = jsonObject1.optInt( "pageNo" );
                    totalPage = jsonObject1.optInt( "totalPage" );
					mArrayList = new ArrayList<OrderInfoData>();
                for ( int i = 0; i < jsonArray.length(); i++ )
                {
                    // Each row is read back as JSON text and mapped to OrderInfoData by Gson.
                    OrderInfoData orderInfoData = gson.fromJson(
                            jsonArray.optString( i ), OrderInfoData.class );
                    mArrayList.add( orderInfoData );
                    
                }
                }
                loadFailed = false;
            }
            
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            
        }
    }
    
    /**
     * Runs on every return to the foreground, including right after onCreate and after coming back
     * from UpOrderActivity. It closes any open popup, whose state may now be out of date, and
     * reloads the current page.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(popupWindow!=null){
        	popupWindow.dismiss();
        }
        if ( progressDialog != null )
        {
            new httpClientTask().execute( 1000 );
        }
    }
    
    /**
     * Loads page startNum and shows it. The task itself carries no result; everything passes
     * through the activity's fields.
     */
    public class httpClientTask extends AsyncTask<Integer, String, String>
    {
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgress();
        }
        
        @Override
        protected String doInBackground( Integer... params )
        {
            HttpDefaultClient();
            
            return "";
        }
        
        @Override
        protected void onPostExecute( String result )
        {
            super.onPostExecute( result );
            
                // A failed load says so, and the page shown stays the one that later loads ask for.
                if ( loadFailed )
                {
                    startNum = Math.max( pageNo, 1 );
                    Toast.makeText( OrderOnActivity.this, "获取订单列表失败", Toast.LENGTH_SHORT ).show();
                }
                // A new adapter is built from whatever mArrayList holds after the load. That is
                // null if no non-empty page has arrived yet.
                mShownList = mArrayList;
                mOrderHistoryAdapter = new OrderHistoryAdapter2( OrderOnActivity.this,mArrayList );
                mListView.setAdapter( mOrderHistoryAdapter );
                
                mListView.setVisibility( View.VISIBLE );
            
            hindProgress();
        }
    }
    
    /**
     * params[0] is the target state code as text and params[1] is the order id, as passed from the
     * popup's button.
     */
    public class httpClientStateTask extends AsyncTask<String, String, String>
    {
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgress();
        }
        
        @Override
        protected String doInBackground( String... params )
        {
            return HttpClickClient( params[0], params[1] );
        }
        
        @Override
        protected void onPostExecute( String result )
        {
            super.onPostExecute( result );

            hindProgress();
            // On success, reloads the same page (startNum is unchanged) so the row shows its new
            // state, and closes the popup that issued the change.
            if(result.equals("成功")){
            	Toast.makeText(OrderOnActivity.this, "操作成功", Toast.LENGTH_LONG).show();
            	new httpClientTask().execute( 1000 );
            	popupWindow.dismiss();
            }else{
            	Toast.makeText(OrderOnActivity.this, "操作失败，请联系客服", Toast.LENGTH_LONG).show();
            }
        }
    }
}
