/*
 * Shows a truck record passed in through the launching intent, lets the user edit it and sends the
 * changes to the server. When the network check passes, findAndSetViews fills the fields from
 * intent extras, and PublishAsyncTask loads the vehicle types into typeNames and typeCodes, two
 * lists that share indexes. A click on the right title text switches between edit mode and save.
 * In edit mode, tapping the type field opens a popup that sets typeName and carLength. On save,
 * checkEditIsOrNull copies the input into the request fields, then OrderPushHandleAsyncTask runs
 * httpPost off the UI thread and picks a dialog from the status string it returns.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.utils.ButtonUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.RadioGroupEx;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看个人发布的车辆信息
 *
 */
public class TruckInfoMyActivity extends BaseActivity {
    /**
     * Routing values sent to MyApplication.trcukQuery by both requests. httpPostClient sends
     * moduleName and actionName with its own method value, and httpPost replaces each of these
     * fields with its URL-encoded form before sending.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "update";
    /**
     * The fields from here to carWeight, plus volume, are filled by checkEditIsOrNull only after
     * every check passes, and httpPost reads them. Until then they hold empty strings.
     */
    private String carNo = "";
    private String carType = "";
    private String Longth = "";
    private String carWeight = "";
    private String volume = "";
    /**
     * Set only when the popup is confirmed with a checked button. They start empty, so a save is
     * refused until both a type and a length have been picked, even though the type field already
     * shows the value from the intent.
     */
    private String typeName = "";
    private String carLength = "";
    private EditText CarNo, CarType, CarWeight, MaxVolume;

    private TextView mTopRIghtTv;
    private ImageView mTopLeftIv;
    PopupWindow popupWindow;
    RadioGroupEx rgLength, rgType;
    /**
     * The type names shown as popup buttons. The entry at index i matches typeCodes at index i.
     * The list stays null until httpPostClient gets a 200 response.
     */
    private List<String> typeNames;//存放车辆类型名称
    private List<String> typeCodes;//存放车辆类型编码

    Button btnCommit;//新增的提交
    TextView btnUp; //重新发布
    String trcukID;//车辆ID

    /**
     * Length choices shown as popup buttons. The chosen text is sent unchanged as len, including
     * the last entry, which is a word rather than a number.
     */
    private String[] Length = {"2.5", "4.2", "5", "6.2", "6.8", "7.2", "7.7", "7.8", "8.2", "8.7", "9.6", "12.5", "13",
            "15", "16", "17.5", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truck_info);
        // Views are only looked up and wired when the network check passes. Otherwise the screen
        // shows a toast with no listeners attached, so the back arrow does nothing.
        onStartActivity();
    }

    protected void onStartActivity() {
        if (CheckInternet.hasInternet(TruckInfoMyActivity.this)) {
            findAndSetViews();
            new PublishAsyncTask().execute();
        } else { //没联网
            Toast.makeText(TruckInfoMyActivity.this, getResources().getString(R.string.InterNetError),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void findAndSetViews() {
        TextView mTopTextTv = (TextView) findViewById(R.id.title_tv);
        mTopTextTv.setText("车辆信息");

        LinearLayout fragment_footer = (LinearLayout) findViewById(R.id.top_ll_truck);
        fragment_footer.setVisibility(View.VISIBLE);
        LinearLayout publish = (LinearLayout) findViewById(R.id.publish);
        // Stretches the publish layout to fill its parent. The same view is the anchor that
        // showCarTypeWindow centres the popup on.
        ViewGroup.LayoutParams linearParams = publish.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        linearParams.height = ViewGroup.LayoutParams.FILL_PARENT;
        publish.setLayoutParams(linearParams);
        // title 上左边的
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);
        // title 上右边的
        mTopRIghtTv = (TextView) findViewById(R.id.right_tv);
        // The label starts as 编辑 (edit). The shared onClick compares this text to choose between
        // entering edit mode and saving, so the label itself is the mode state.
        mTopRIghtTv.setVisibility(View.GONE);
        mTopRIghtTv.setText("编辑");
        mTopRIghtTv.setTextColor(Color.WHITE);
        mTopRIghtTv.setOnClickListener(onClick);
        btnCommit = (Button) findViewById(R.id.btn_per_cit);
        btnUp = (TextView) findViewById(R.id.btn_per_up);
        btnCommit.setVisibility(View.GONE);
        btnUp.setVisibility(View.GONE);

        CarNo = (EditText) findViewById(R.id.carNo);
        CarType = (EditText) findViewById(R.id.cartype);
        CarWeight = (EditText) findViewById(R.id.carWeight);
        MaxVolume = (EditText) findViewById(R.id.maxVolume);
        //获取intent传递的值
        trcukID = getIntent().getStringExtra("trcukID");
        String trcukNO = getIntent().getStringExtra("trcukNO");
        String trcukType = getIntent().getStringExtra("trcukType");
        // A missing extra falls back to 0.0. String concatenation uses Double.toString, so a
        // weight of 10.5 shows as "10.5" and a missing one as "0.0".
        double carWeight = getIntent().getDoubleExtra("carWeight", 0.0);
        double maxVolume = getIntent().getDoubleExtra("maxVolume", 0.0);
        //显示
        CarNo.setText(trcukNO);
        CarType.setText(trcukType);
        CarWeight.setText("" + carWeight);
        MaxVolume.setText("" + maxVolume);
    }

    // 隐藏软键盘
    public void inputMethodManager() {
        // Hides the soft keyboard using the decor view's window token. It is called just before
        // the type popup opens so the keyboard does not cover it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    // 选择车辆类型的弹出界面
    private void showCarTypeWindow() {
        // Each call inflates a fresh layout and rebuilds every button, so a previous pick is not
        // shown as checked when the popup is reopened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(TruckInfoMyActivity.this).inflate(R.layout.pop_car_type, null);
        rgType = (RadioGroupEx) contentView.findViewById(R.id.rg_car_type);
        rgLength = (RadioGroupEx) contentView.findViewById(R.id.rg_car_length);
        TextView carcommit = (TextView) contentView.findViewById(R.id.tv_commit_cartype);
        RadioButton radioButton;
        //车辆类型
        for (int i = 0; typeNames != null && i < typeNames.size(); i++) {
            radioButton = new RadioButton(TruckInfoMyActivity.this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(params);
            radioButton.setText(typeNames.get(i));
            radioButton.setTextSize(14);
            // The transparent button drawable hides the radio circle. The background drawable and
            // colour state list then show the checked state as a styled box.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgType.addView(radioButton);
        }
        //车辆长度
        for (int i = 0; i < Length.length; i++) {
            radioButton = new RadioButton(TruckInfoMyActivity.this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(params);
            radioButton.setText(Length[i]);
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgLength.addView(radioButton);
        }
        carcommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the first checked button in each group. If no button is checked, typeName
                // or carLength keeps its earlier value, which is empty at first. For example, a
                // type T with length 4.2 shows as "T/4.2" in the type field.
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
                CarType.setText(typeName + "/" + carLength);
                popupWindow.dismiss();
            }
        });
        // A focusable popup with a background drawable and outside touch enabled closes on a touch
        // outside it or on back, and the dismiss listener then undims the window.
        popupWindow = new PopupWindow(contentView, android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        contentView.measure(0, 0);
        //控制背景
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.publish), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);   //0.0-1.0
            }
        });
    }

    // 点击事件类
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv://返回
                    finish();
                    break;
                case R.id.right_tv://编辑/保存
                    // ButtonUtil.isFastClick decides whether this click came too soon after the
                    // last one. If so, the click only shows a toast and does nothing else.
                    if (ButtonUtil.isFastClick()) {
                        Toast("禁止连续点击");
                        return;
                    }
                    String content = mTopRIghtTv.getText().toString().trim();
                    // Entering edit mode attaches this listener to the type field so a tap opens
                    // the popup, and makes the weight and volume fields focusable. The success
                    // dialog later undoes both.
                    if (content.equals("编辑")) {
                        mTopRIghtTv.setText("保存");
                        CarType.setOnClickListener(onClick);
                        CarWeight.setFocusable(true);
                        MaxVolume.setFocusable(true);
                    } else {
                        // On a failed check, checkEditIsOrNull has already shown its message, so
                        // nothing is sent and the screen stays in edit mode.
                        if (checkEditIsOrNull()) {//有效
                            //提交修改
                            BaseApplication.getInstance().showDialog(TruckInfoMyActivity.this, "修改信息中");
                            new OrderPushHandleAsyncTask().execute();

                        }
                    }
                    break;
                case R.id.cartype://弹出车辆类型的窗口
                    inputMethodManager();
                    showCarTypeWindow();
                    break;
                default:
                    break;
            }

        }
    };

    // 获取车辆类型列表
    public void httpPostClient() {
        // POST
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        // Post parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("moduleName", moduleName));
        params.add(new BasicNameValuePair("actionName", actionName));
        params.add(new BasicNameValuePair("methodName",
                "returnTypes"));

        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpRequest);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils
                        .toString(httpResponse.getEntity());

                JSONArray jo = new JSONArray(strResult);

                typeNames = new ArrayList<String>();
                typeCodes = new ArrayList<String>();
                for (int j = 0; j < jo.length(); j++) {
                    String typeName = jo.getJSONObject(j).getString("typeName");
                    String typeCode = jo.getJSONObject(j).getString("typeCode");
                    typeNames.add(typeName);
                    typeCodes.add(typeCode);
                }

            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 后台加载车辆类型
    public class PublishAsyncTask extends AsyncTask<Integer, String, String> {

        // onPreExecute方法用于在执行后台任务前做一些UI操作
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // doInBackground方法内部执行后台任务，不可在此方法内修改UI
        @Override
        protected String doInBackground(Integer... arg0) {
            httpPostClient();
            return "";
        }

        // onProgressUpdate方法用于更新进度信息
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPreExecute();
        }
    }

    // 后台提交修改
    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return httpPost();
        }

        @Override
        protected void onPostExecute(String result) {
            BaseApplication.getInstance().dismissDialog();
            // "1" means the server accepted the change, and "0" means it returned a returnResult
            // other than 1. Any other status ("2", "3" or "5" from httpPost) is shown as raw text.
            // For example, a URLCUtil result of EXCEPTION appears as a dialog reading "3".
            if (result.equals("1")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(TruckInfoMyActivity.this);
                builder1.setMessage("保存成功");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets the edit state, removing the popup trigger and making weight and
                        // volume unfocusable again, then closes the activity.
                        mTopRIghtTv.setText("编辑");
                        CarType.setOnClickListener(null);
                        CarWeight.setFocusable(false);
                        MaxVolume.setFocusable(false);
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
            } else if (result.equals("0")) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(TruckInfoMyActivity.this);
                builder2.setMessage("保存失败");
                builder2.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                AlertDialog.Builder builder3 = new AlertDialog.Builder(TruckInfoMyActivity.this);
                builder3.setMessage(result);
                builder3.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 提交修改
     *
     */
    public String httpPost() {
        try {
            // Each of these fields is overwritten with its UTF-8 percent-encoded form before it
            // goes into the list. volume is not among them and is sent as typed.
            moduleName = URLEncoder.encode(moduleName, "utf-8");
            actionName = URLEncoder.encode(actionName, "utf-8");
            methodName = URLEncoder.encode(methodName, "utf-8");
            carNo = URLEncoder.encode(carNo, "utf-8");
            carType = URLEncoder.encode(carType, "utf-8");
            Longth = URLEncoder.encode(Longth, "utf-8");
            carWeight = URLEncoder.encode(carWeight, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        // Post parameters
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", methodName));
        params.add(new ExtendNameValuePair("trcukName", ""));
        params.add(new ExtendNameValuePair("isTrcukType", ""));
        params.add(new ExtendNameValuePair("vehicleCode", carNo));
        // carType holds the type code found at the index of the chosen name. It is sent under
        // trcukId, while the record's own identifier from the intent is sent under id.
        params.add(new ExtendNameValuePair("trcukId", carType));
        params.add(new ExtendNameValuePair("fromProvince", ""));
        params.add(new ExtendNameValuePair("fromCity", ""));
        params.add(new ExtendNameValuePair("toProvince", ""));
        params.add(new ExtendNameValuePair("toCity", ""));
        params.add(new ExtendNameValuePair("loadHeft", carWeight));
        params.add(new ExtendNameValuePair("len", Longth));
        params.add(new ExtendNameValuePair("width", ""));
        params.add(new ExtendNameValuePair("height", ""));
        params.add(new ExtendNameValuePair("maxVol", volume));
        params.add(new ExtendNameValuePair("fromTime", ""));
        params.add(new ExtendNameValuePair("toTime", ""));
        params.add(new ExtendNameValuePair("isTalkBale", ""));
        params.add(new ExtendNameValuePair("isTalkTrcuk", ""));
        params.add(new ExtendNameValuePair("balePrice", ""));
        params.add(new ExtendNameValuePair("entirePrice", ""));
        // The stored account is sent both as telphone here and as author below.
        params.add(new ExtendNameValuePair("telphone", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("dueTime", ""));
        params.add(new ExtendNameValuePair("remark", ""));
        params.add(new ExtendNameValuePair("isJoinBale", "0"));
        params.add(new ExtendNameValuePair("author", PreferenceUtils.getInstance().getAccount()));
        params.add(new ExtendNameValuePair("roleType", "1"));
        params.add(new ExtendNameValuePair("datevo.fromTime", ""));
        params.add(new ExtendNameValuePair("datevo.toTime", ""));
        params.add(new ExtendNameValuePair("datevo.dueTime", ""));
        params.add(new ExtendNameValuePair("opeType", "0"));
        params.add(new ExtendNameValuePair("id", trcukID));

        // The user's nickname, trimmed, is sent as linkman.
        String name = BaseApplication.getInstance().getUserData().getNick();
        params.add(new ExtendNameValuePair("linkman", name.trim()));
        // The parameters go into the URL as a query string rather than a request body, even though
        // the method passed to URLCUtil is POST.
        String urle = MyApplication.trcukQuery + "?"
                + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        System.out.println(urle);
        URLCUtil mUrlUtil = new URLCUtil(urle, "POST");
        String result = mUrlUtil.Result();
        // A raw reply of "1" maps to "2", and EXCEPTION maps to "3". Any other reply is parsed as
        // JSON: {"returnResult":1} gives "1" and {"returnResult":0} gives "0". Plain text, or JSON
        // without returnResult, throws JSONException and falls through to "5".
        if (result.equals("1")) {
            return "2";
        } else if (result.equals("EXCEPTION")) {
            return "3";
        } else {
            try {
                int success;
                JSONObject jsonObject = new JSONObject(result);
                success = jsonObject.getInt("returnResult");
                if (success == 1) {
                    return "1";
                } else {
                    return "0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "5";
    }


    /**
     * 调整阴影
     *
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Checks the plate, then the type and length picks, then weight, then volume, and stops at the
     * first empty one with a toast or field error. When all are present it copies the trimmed
     * input into the request fields and returns true. Weight and volume are not parsed, so any
     * non-empty text passes.
     */
    public boolean checkEditIsOrNull() {
        boolean result = false;
        if ("".equals(CarNo.getText().toString().trim())) {
            Toast(getResources().getString(R.string.carNo_error));
        } else if ("".equals(typeName) || "".equals(carLength)) {
            Toast(getResources().getString(R.string.CarType_error));
            CarType.setError(getResources().getString(R.string.CarType_error));
        } else if ("".equals(CarWeight.getText().toString().trim())) {
            CarWeight.setError(getResources().getString(R.string.carWeightNull));
        } else if ("".equals(MaxVolume.getText().toString().trim())) {
            MaxVolume.setError(getResources().getString(R.string.carMaxVolumeNull));
        } else {
            carNo = CarNo.getText().toString().trim();
            // typeName comes from a button built from typeNames, so indexOf gives its position and
            // typeCodes at that position gives the code sent to the server. With duplicate names,
            // the first match wins.
            int index = typeNames.indexOf(typeName);
            carType = typeCodes.get(index);
            Longth = carLength;
            carWeight = CarWeight.getText().toString().trim();
            volume = MaxVolume.getText().toString().trim();
            result = true;
        }
        return result;
    }

    /**
     * 提醒用户
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_LONG).show();
    }
}
