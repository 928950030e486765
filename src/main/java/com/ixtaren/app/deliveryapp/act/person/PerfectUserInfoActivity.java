/*
 * Collects a driver's name, four certificate photos and vehicle details, then saves them through a
 * chain of asynchronous server requests. Tapping a photo slot records the slot in codeType and
 * opens CodeActivity. On return, onResume moves a non-empty static imgPath into that slot as a
 * preview and keeps it as the slot's local file path. Submitting validates the form and posts the
 * base info; only then are the four photos uploaded by NetworkTask. When the server paths for all
 * four photos are back, the user record is updated and then sent for auditing, after which the
 * screen closes. Vehicle types are queried at start and fill a popup of radio buttons, alongside a
 * fixed list of lengths.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.code.CodeActivity;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.RadioGroupEx;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class PerfectUserInfoActivity extends BaseActivity {
    /**
     * Hand-off slot for a picked image's file path, read and cleared in onResume. Being static, it
     * is shared by every instance of this activity. A non-empty value goes to whichever slot
     * codeType names at the time onResume runs.
     */
    public static String imgPath="";
    private ImageView mTopLeftIv;
    private TextView mTopRIghtTv;
    /**
     * Sent as the moduleName, actionName and methodName parameters. httpPost overwrites all three
     * fields with their URL-encoded form. getCarInfo sends returnTypes instead of methodName, but
     * only in its own parameter list.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "insertJson";
    /**
     * Kept parallel to typeCodes: the name at index i belongs to the code at index i.
     * checkEditIsOrNull2 relies on this when it maps a chosen name back to its code.
     */
    private List<String> typeNames = new ArrayList<>();//车辆类型名称
    private List<String> typeCodes = new ArrayList<>();//车辆类型代码
    /**
     * Fixed length choices shown as radio buttons in the car type popup. The picked text,
     * including the last entry, which is not a number, becomes carLength.
     */
    private String[] Length = {"2.5", "4.2", "5", "6.2", "6.8", "7.2", "7.7", "7.8", "8.2", "8.7", "9.6",
            "12.5", "13", "15", "16", "17.5", "其他"};
    /**
     * Holds only the most recent popup, so showCarTypeWindow can dismiss it before building a new
     * one.
     */
    PopupWindow popupWindow;
    RadioGroupEx rgType;
    RadioGroupEx rgLength;
    LinearLayout llOne, llTwo;
    Button btnDown, btnCommit;
    TextView btnUp;
    private EditText Name, CarNo, CarType, CarWeight, MaxVolume;

    /**
     * Set to the trimmed name by checkEditIsOrNull and sent as userName by updUserInfo. It is
     * still empty when the views are first set up.
     */
    private String name = "";

    private ImageView addCodeID,addCodeJS,addCodeXS,addCodeCY;
    /**
     * Which photo slot the next returned image belongs to: 0 ID card, 1 driving licence, 2 vehicle
     * licence, 3 qualification certificate. The click handler sets it before CodeActivity opens,
     * and onResume reads it. As an int field it starts at 0.
     */
    private int codeType;
    /**
     * Local file paths of the four chosen photos, in the same order as codeType 0 to 3. updInfo
     * uploads them once the base info has been saved.
     */
    private String code1Url="";
    private String code2Url="";
    private String code3Url="";
    private String code4Url="";
    /**
     * Created only when the connectivity check in onStartActivity passes. getCarInfo, updInfo and
     * the later update calls all use it.
     */
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_m_fixbaseinfo2);
        onStartActivity();
    }

    protected void onStartActivity() {
        // Views are bound and the type query started only when online. Otherwise only a toast is
        // shown, and the view fields and okHttpUtil stay null.
        if (CheckInternet.hasInternet(PerfectUserInfoActivity.this)) {
            findAndSetViews();
            okHttpUtil=new OkHttpUtil();
            // Starts the vehicle type query now so the lists can be filled before the popup is
            // opened. Until the reply arrives, the popup has no type buttons.
            getCarInfo();
        } else {
            Toast.makeText(PerfectUserInfoActivity.this, getResources().getString(R.string.InterNetError), Toast.LENGTH_SHORT).show();
        }
    }

    private void findAndSetViews() {
        TextView mTopTitleTv = (TextView) findViewById(R.id.title_tv);
        mTopTitleTv.setText("完善信息");

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);

        mTopRIghtTv = (TextView) findViewById(R.id.right_tv);
        // The right-hand save text is set up but hidden. Its click matches no case in the onClick
        // switch.
        mTopRIghtTv.setVisibility(View.GONE);
        mTopRIghtTv.setText("保存");
        mTopRIghtTv.setTextColor(Color.WHITE);
        mTopRIghtTv.setOnClickListener(onClick);

        llOne = (LinearLayout) findViewById(R.id.ll_one);
        llTwo = (LinearLayout) findViewById(R.id.ll_two);

        btnDown = (Button) findViewById(R.id.btn_per_down);
        btnCommit = (Button) findViewById(R.id.btn_per_cit);
        btnUp = (TextView) findViewById(R.id.btn_per_up);
        Name = (EditText) findViewById(R.id.name_et);
        // On first creation name is still empty, so the field gets the hint rather than text.
        if (StringUtil.isEmpty(name)) {
            Name.setHint("输入姓名");
        } else {
            Name.setText(name);
        }

        // Each photo slot is both the picker button and the preview. checkEditIsOrNull checks
        // getDrawable for null to decide whether a photo was picked.
        addCodeID= (ImageView) findViewById(R.id.iv_add_code_id );
        addCodeJS= (ImageView) findViewById(R.id.iv_add_code_js );
        addCodeXS= (ImageView) findViewById(R.id.iv_add_code_xs );
        addCodeCY= (ImageView) findViewById(R.id.iv_add_code_ys );
        addCodeID.setOnClickListener(onClick);
        addCodeJS.setOnClickListener(onClick);
        addCodeXS.setOnClickListener(onClick);
        addCodeCY.setOnClickListener(onClick);


        CarNo = (EditText) findViewById(R.id.carNo);
        CarType = (EditText) findViewById(R.id.cartype);
        CarWeight = (EditText) findViewById(R.id.carWeight);
        MaxVolume = (EditText) findViewById(R.id.maxVolume);

        CarType.setOnClickListener(onClick);
        btnDown.setOnClickListener(onClick);
        btnCommit.setOnClickListener(onClick);
        btnUp.setOnClickListener(onClick);

    }

    public void inputMethodManager() {
        // Hides the soft keyboard using the decor view's window token, so it works whichever field
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * A single listener shared by the back icon, the photo slots, the car type field and the three
     * buttons. It dispatches on the view id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.iv_add_code_id://添加身份证
                    // codeType must be set before CodeActivity starts, because onResume uses it to
                    // route the returned path. The extras differ per slot: code_id with 100 here,
                    // then code_js 101, code_xs 102 and code_ys 103.
                    codeType = 0;
                    inputMethodManager();
                    Intent intentID=new Intent(PerfectUserInfoActivity.this,CodeActivity.class);
                    intentID.putExtra("typeUrl","code_id");
                    intentID.putExtra("codeType",100);
                    startActivity(intentID);
                    break;
                case R.id.iv_add_code_js://添加驾驶证
                    codeType = 1;
                    inputMethodManager();
                    Intent intentJS=new Intent(PerfectUserInfoActivity.this,CodeActivity.class);
                    intentJS.putExtra("typeUrl","code_js");
                    intentJS.putExtra("codeType",101);
                    startActivity(intentJS);
                    break;
                case R.id.iv_add_code_xs://添加行驶证
                    codeType = 2;
                    inputMethodManager();
                    Intent intentXS=new Intent(PerfectUserInfoActivity.this,CodeActivity.class);
                    intentXS.putExtra("typeUrl","code_xs");
                    intentXS.putExtra("codeType",102);
                    startActivity(intentXS);
                    break;
                case R.id.iv_add_code_ys://添加从业资格证
                    codeType = 3;
                    inputMethodManager();
                    Intent intentYS=new Intent(PerfectUserInfoActivity.this,CodeActivity.class);
                    intentYS.putExtra("typeUrl","code_ys");
                    intentYS.putExtra("codeType",103);
                    startActivity(intentYS);
                    break;
                // First-step submit requires a name and all four photos. It then shows the
                // progress dialog, which the later callbacks dismiss on failure.
                case R.id.btn_per_down:
                    inputMethodManager();
                    if (checkEditIsOrNull()) {
                        BaseApplication.getInstance().showDialog(PerfectUserInfoActivity.this, "正在提交信息...");
                        updInfo(Name.getText().toString().trim());
                    }
                    break;
                case R.id.cartype:
                    inputMethodManager();
                    showCarTypeWindow();
                    break;
                // Returns to the first section by showing llOne and hiding llTwo.
                case R.id.btn_per_up:
                    inputMethodManager();
                    llOne.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.GONE);
                    break;
                // Vehicle submit validates the vehicle fields and copies them into carNo, carType
                // and the related fields. It then calls the same updInfo as the first step, which
                // posts only the name.
                case R.id.btn_per_cit:
                    inputMethodManager();
                    if (checkEditIsOrNull2()) {
                        BaseApplication.getInstance().showDialog(PerfectUserInfoActivity.this, "正在提交信息...");
                        updInfo(Name.getText().toString().trim());
                    }
                    break;
            }
        }
    };

    /**
     * 显示车辆类型的popwindow
     */
    private void showCarTypeWindow() {
        // Dismissing first keeps at most one popup on screen. The radio buttons are rebuilt on
        // each call, so earlier checks do not carry over.
        if (popupWindow != null) {
            popupWindow.dismiss();;
        }
        View popupView = LayoutInflater.from(PerfectUserInfoActivity.this)
                .inflate(R.layout.pop_car_type, null);

        rgType = (RadioGroupEx) popupView.findViewById(R.id.rg_car_type);
        rgLength = (RadioGroupEx) popupView.findViewById(R.id.rg_car_length);
        TextView carcommit = (TextView) popupView.findViewById(R.id.tv_commit_cartype);

        // One button per loaded type name. If getCarInfo has not answered or has failed, typeNames
        // is empty, this group stays empty, and no type can be chosen.
        for (int i = 0; i < typeNames.size(); i++) {
            RadioButton r2 = new RadioButton(PerfectUserInfoActivity.this);
            RadioGroup.LayoutParams layoutParams2 = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(10, 10, 10, 10);
            r2.setLayoutParams(layoutParams2);
            r2.setText(typeNames.get(i));
            r2.setTextSize(14);
            // The transparent button drawable hides the radio circle, so each option shows only
            // its text over the footer_cartype background.
            r2.setButtonDrawable(android.R.color.transparent);
            r2.setGravity(Gravity.CENTER);
            r2.setPadding(50, 25, 50, 25);
            r2.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            r2.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgType.addView(r2);
        }
        // Length options come from the fixed Length array, so this group is always filled.
        for (int i = 0; i < Length.length; i++) {
            RadioButton r2 = new RadioButton(PerfectUserInfoActivity.this);
            RadioGroup.LayoutParams layoutParams2 = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(10, 10, 10, 10);
            r2.setLayoutParams(layoutParams2);
            r2.setText(Length[i]);
            r2.setTextSize(14);
            r2.setButtonDrawable(android.R.color.transparent);
            r2.setGravity(Gravity.CENTER);
            r2.setPadding(50, 25, 50, 25);
            r2.setTextColor(getResources().getColorStateList(R.color.footer_textcolor));
            r2.setBackground(getResources().getDrawable(R.drawable.footer_cartype));
            rgLength.addView(r2);
        }
        carcommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first checked child of each group. If nothing is checked, typeName or
                // carLength keeps its earlier value, which may be the empty start value.
                // checkEditIsOrNull2 rejects an empty value.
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
                // Example: type A with length 4.2 is shown as A/4.2. With no type picked, the text
                // starts with the slash, as in /4.2.
                CarType.setText(typeName + "/" + carLength);
                popupWindow.dismiss();
            }
        });

        // The popup is focusable. Because a background drawable is set, touches outside it dismiss
        // it, and the dismiss listener below restores the window alpha.
        popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.measure(0, 0);
        // Dims this activity's window to 0.7 alpha while the popup is open. showAtLocation centres
        // the popup over the view with id publish.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.publish), Gravity.CENTER,
                0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0, transparent, to 1, opaque. The changed attributes must be
        // written back with setAttributes for the window to apply them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void getCarInfo() {
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", "returnTypes"));
        // The parameters are encoded into the query string of an asynchronous GET request, and
        // methodName is the fixed returnTypes rather than the field.
        Call call=okHttpUtil.getOkHttpAsync(MyApplication.trcukQuery + "?"
                + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params
                .size()])));
        call.enqueue(new Callback() {

            // A failed request is ignored, so both lists keep their previous contents, which are
            // empty on first load.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body must be a JSON array of objects with typeName and typeCode strings.
                    // Example: [{typeName: A, typeCode: 01}] gives typeNames [A] and typeCodes
                    // [01].
                    JSONArray jo = new JSONArray(response.body().string());
                    // Fresh lists replace the old ones, so each reply supersedes earlier data. A
                    // JSONException part way through leaves only the entries parsed so far. This
                    // callback runs on an OkHttp worker thread.
                    typeNames = new ArrayList<>();
                    typeCodes = new ArrayList<>();
                    for(int j=0;j<jo.length();j++) {
                        String typeName = jo.getJSONObject(j).getString("typeName");
                        String typeCode = jo.getJSONObject(j).getString("typeCode");
                        typeNames.add(typeName);
                        typeCodes.add(typeCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 修改用户的基本信息
     */
    private void updInfo(String userName){
        // Posts the base info first. The photo uploads start only after an HTTP success status, so
        // a failed save uploads no images.
        StringBuffer stringBuffer = new StringBuffer(ConstData.GENERAL_URL);
        stringBuffer.append("accountController/updateDriverBaseInfo");

        Map<String, String> params = new HashMap<>();
        params.put("accountId",PreferenceUtils.getInstance().getUserObjId());
        params.put("driverName",userName);

        // sex, birthday and driverMobile are sent as empty strings with every save.
        params.put("sex","");
        params.put("birthday","");
        params.put("driverMobile","");

        Call call = okHttpUtil.postOkHttp(stringBuffer.toString(), params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the UI thread, so dismissing the dialog and showing the
                // toast are posted back through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast(getResources().getString(R.string.InterNetError));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success is judged from the HTTP status alone; the body is closed without being
                // read.
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseApplication.getInstance().dismissDialog();
                            Toast("保存失败");
                        }
                    });
                    return;
                }

                // Clears the paths from any earlier attempt. NetworkTask then calls updUserInfo
                // only after all four new paths have arrived.
                imgPath1 = imgPath2 = imgPath3 = imgPath4 = "";
                // Each call starts its own NetworkTask with the local path and a type tag from 1
                // to 4. The tag comes back in the reply and decides which imgPath field is filled.
                uploadImage(code1Url,"1");//上传身份证图片
                uploadImage(code2Url,"2");//上传驾驶证图片
                uploadImage(code3Url,"3");//上传行驶证图片
                uploadImage(code4Url,"4");//上传从业资格证图片

            }
        });
    }


    /**
     * Server-side paths of the uploaded photos, numbered like the type tags 1 to 4. All four must
     * be non-empty before updUserInfo runs.
     */
    private String imgPath1 ="";
    private String imgPath2 ="";
    private String imgPath3 ="";
    private String imgPath4 ="";
    private void updUserInfo(){
        // Posts the name, the four uploaded paths and the account as loginName, with typea 1.
        String url = "http://"+ UrlConstDataApplication.trcukQuery2+"/wlggpt/sys/user.update4Android.do";
        Map<String, String> params=new HashMap<>();
        params.put("userName",name);
        params.put("idCardPath",imgPath1);
        params.put("drivingNoPath",imgPath2);
        params.put("travelNoPath",imgPath3);
        params.put("workNoPath",imgPath4);
        params.put("loginName",PreferenceUtils.getInstance().getAccount());
        params.put("typea","1");
        Call call = okHttpUtil.postOkHttp(url,params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast(getResources().getString(R.string.InterNetError));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                // The chain moves on to auditing whatever status the update returns; only a
                // transport failure stops it here.
                updAuditingUserInfo();
            }
        });
    }

    private void updAuditingUserInfo(){
        // Last step of the save: posts userState 0 for the account, then shows success and closes
        // the screen.
        String url = "http://"+ UrlConstDataApplication.trcukQuery2+"/wlggpt/sys/user.auditingUserInfo4Andorid.do";
        Map<String, String> params=new HashMap<>();
        params.put("userState","0");
        params.put("loginName",PreferenceUtils.getInstance().getAccount());
        params.put("typea","1");
        Call call = okHttpUtil.postOkHttp(url,params);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        Toast(getResources().getString(R.string.InterNetError));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                // The toast and finish must run on the UI thread, while this callback runs on an
                // OkHttp thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast("保存成功");
                        finish();
                    }
                });
            }
        });
    }


    /**
     * 根据路径上传图片
     * @param imagePath
     */
    private void uploadImage(String imagePath,String type){
        // Each upload runs in its own NetworkTask, with the path and the type tag as its two
        // parameters, in that order.
        new NetworkTask().execute(imagePath,type);
    }


    /**
     * Sends the vehicle details through URLCUtil and blocks for the reply, so it is run from
     * doInBackground. The reply is mapped to a status string: 1 saved, 0 refused, 2 for the exact
     * reply " 1", 3 for EXCEPTION, and 5 for a body that is not JSON with a numeric returnResult.
     */
    public String httpPost() {
        try {
            // Overwrites the fields with their encoded form, so after this runs, carNo, carType,
            // Longth, carWeight and the three request-name fields hold encoded text. volume and
            // the linkman name are not encoded at this step.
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
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));
        params.add(new ExtendNameValuePair("methodName", methodName));
        params.add(new ExtendNameValuePair("trcukName", ""));
        params.add(new ExtendNameValuePair("isTrcukType", ""));

        params.add(new ExtendNameValuePair("vehicleCode", carNo));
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
        params.add(new ExtendNameValuePair("linkman", Name.getText().toString()));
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
        // Every parameter is placed in the query string of the URL. The URL is printed to standard
        // output and then requested by URLCUtil with the POST method.
        String urle = MyApplication.trcukQuery + "?"
                + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params
                .size()]));
        System.out.println(urle);
        URLCUtil mUrlUtil = new URLCUtil(urle, "POST");
        String result = mUrlUtil.Result();
        String s = "";
        // The reply " 1", with its leading space, is matched exactly before any JSON parsing. A
        // plain 1 would go to the JSON branch, fail to parse and give 5.
        if (result.equals(" 1")) {
            s = "2";
        } else if (result.equals("EXCEPTION")) {
            s = "3";
        } else {
            try {
                JSONObject resultObj = new JSONObject(result);
                // getInt throws if returnResult is missing or not numeric, which also ends in 5.
                // Any number other than 1 gives 0.
                int returnResult = resultObj.getInt("returnResult");
                if (returnResult == 1) {
                    s = "1";
                } else {
                    s = "0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                s = "5";
            }
        }
        return s;
    }

    /**
     * Vehicle values copied from the form by checkEditIsOrNull2 and read by httpPost. carType
     * holds the type code, not the name; Longth holds the chosen length text, such as 4.2.
     */
    String carNo = "";
    String carType = "";
    String Longth = "";
    String carWeight = "";
    String volume = "";
    /**
     * Choices from the car type popup. Both must be non-empty for checkEditIsOrNull2 to pass.
     */
    String typeName = "";
    String carLength = "";

    /***
     * 检测填入是否为空，若空则提示
     */
    public boolean checkEditIsOrNull() {
        // Checks run in order and stop at the first failure, which gets its own toast. Only when
        // every check passes is the trimmed name stored in the name field for updUserInfo.
        boolean result = false;
        if ("".equals(Name.getText().toString().trim())) {
            Toast("名字不能为空！");
        }else if(addCodeID.getDrawable()==null){
            Toast("请上传身份证");
        }else if(addCodeJS.getDrawable()==null){
            Toast("请上传驾驶证");
        }else if(addCodeXS.getDrawable()==null){
            Toast("请上传行驶证");
        }else if(addCodeCY.getDrawable()==null){
            Toast("请上从业资格证");

        } else {
            result = true;
            name = Name.getText().toString().trim();

        }
        return result;
    }

    public boolean checkEditIsOrNull2() {
        boolean result = false;
        // Uses the same stop-at-first-failure order for the vehicle form. Missing weight and
        // volume are shown with setError on the field instead of a toast.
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
            result = true;
            carNo = CarNo.getText().toString().trim();
            // typeNames and typeCodes share indices, so the index of the chosen name gives its
            // code. indexOf returns -1 for a name not in the current list, and get(-1) throws.
            int index = typeNames.indexOf(typeName);
            carType = typeCodes.get(index);
            Longth = carLength;
            carWeight = CarWeight.getText().toString().trim();
            volume = MaxVolume.getText().toString().trim();
        }
        return result;
    }

    /**
     * Short toast on the application context. Every caller in this class runs on the UI thread.
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 保存个人信息
     */
    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs httpPost off the UI thread and passes its status string to onPostExecute.
            String text = httpPost();
            return text;
        }

        @Override
        protected void onPostExecute(String result) {
            // Every branch first dismisses the progress dialog. Code 1 shows a success dialog
            // whose button closes the screen, and 0 shows a failure dialog. Any other code, such
            // as 2, 3 or 5, is shown as the dialog message itself.
            if (result.equals("1")) {
                BaseApplication.getInstance().dismissDialog();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(PerfectUserInfoActivity.this);
                builder1.setMessage("保存成功");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder1.create().show();

            } else if (result.equals("0")) {
                BaseApplication.getInstance().dismissDialog();
                final AlertDialog.Builder builder = new AlertDialog.Builder(PerfectUserInfoActivity.this);
                builder.setMessage("保存失败");
                builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                BaseApplication.getInstance().dismissDialog();
                final AlertDialog.Builder builder = new AlertDialog.Builder(PerfectUserInfoActivity.this);
                builder.setMessage(result);
                builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads one photo in the background, then, on the UI thread, stores the returned server path
     * by its type tag. The task whose result completes the set of four starts updUserInfo.
     */
    class NetworkTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // OkHttpUtil.doPost receives the local path and the type tag. Its reply is expected to
            // be either the literal error or JSON followed by an underscore and the tag.
            return OkHttpUtil.doPost(param[0],param[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (!"error".equals(result)) {
                    // split takes the first two pieces, so the JSON part must not contain an
                    // underscore of its own. Example: {"state":"1","result":"a.jpg"}_2 gives that
                    // JSON and type 2, which fills imgPath2.
                    String json=result.split("_")[0];
                    String type=result.split("_")[1];
                    JSONObject object=new JSONObject(json);
                    String state=object.optString("state");
                    if(state.equals("1")){
                        String resultUrl=object.optString("result");
                        // A tag outside 1 to 4 stores nothing, so that reply cannot complete the
                        // set.
                        if(type.equals("1")){
                            imgPath1=resultUrl;
                        }else if(type.equals("2")){
                            imgPath2=resultUrl;
                        }else if(type.equals("3")){
                            imgPath3=resultUrl;
                        }else if(type.equals("4")){
                            imgPath4=resultUrl;
                        }
                        // onPostExecute runs on the UI thread, so the results are checked one at a
                        // time. Example: if tags 1, 2 and 4 have arrived, the reply tagged 3 is
                        // the one that finds all four set and calls updUserInfo.
                        if (!imgPath1.equals("") && !imgPath2.equals("") && !imgPath3.equals("") && !imgPath4.equals("")) {
                            updUserInfo();
                        }
                        Log.i("BaseActivity", "图片地址 " + UrlConstDataApplication.BASE_URL + result);
                    } else {
                        // A refused upload dismisses the dialog and shows a toast. The other
                        // uploads still fill their paths, but the set stays incomplete for this
                        // attempt, so updUserInfo does not run.
                        BaseApplication.getInstance().dismissDialog();
                        Toast("保存失败");
                    }


                } else {
                    BaseApplication.getInstance().dismissDialog();
                    Toast("保存失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.getInstance().dismissDialog();
                Toast("保存失败");
            }
        }

    }


    @Override
    protected void onResume() {
        // Runs on every return to this screen, including the first start, and acts only when the
        // static imgPath is non-empty. The path is shown in the slot named by codeType, kept as
        // that slot's local path, and cleared so it is used once. Because codeType starts at 0, a
        // path that arrives before any slot was tapped goes to the ID card slot.
        super.onResume();
        if(!imgPath.equals("")){
            switch (codeType){
                case 0:
                    addCodeID.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    code1Url=imgPath;
                    imgPath="";
                    break;
                case 1:
                    addCodeJS.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    code2Url=imgPath;
                    imgPath="";
                    break;
                case 2:
                    addCodeXS.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    code3Url=imgPath;
                    imgPath="";
                    break;
                case 3:
                    addCodeCY.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    code4Url=imgPath;
                    imgPath="";
                    break;
            }

        }

    }
}
