/*
 * Lets a logged-in user register a truck: it loads truck types from the server, lets the user pick
 * a type and a length in a popup, validates the form and posts the record. On start,
 * PublishAsyncTask calls httpPostClient off the main thread to fill typeNames and typeCodes, two
 * parallel lists in which the same index pairs a name with its code. The popup's confirm button
 * stores the picked texts in typeName and carLength. checkEditIsOrNull then copies the form into
 * carNo, carType, Longth, carWeight and volume, which httpPost reads on OrderPushHandleAsyncTask's
 * worker thread. httpPost reduces the server reply to a short status code, and onPostExecute turns
 * that code into a dialog.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PublishTruck extends BaseActivity {
    /**
     * These three values are sent as request parameters. httpPostClient sends the same module and
     * action names with its own method name, while httpPost sends methodName.
     */
    private String moduleName = "website";
    private String actionName = "trcuk";
    private String methodName = "insertJson";

    private EditText CarNo;
    /**
     * carNo, carType, Longth, carWeight and volume hold the values that checkEditIsOrNull copies
     * from the form after validation and that httpPost sends. carType holds the type code, not the
     * displayed name.
     */
    private String carNo = "";

    private EditText CarType;
    private String carType = "";
    private String Longth = "";
    private String carWeight = "";
    private String volume = "";
    Button btnCommit;
    TextView btnUp;
    PopupWindow popupWindow;
    RadioGroupEx rgType;
    RadioGroupEx rgLength;

    /**
     * Parallel lists filled by httpPostClient: typeCodes.get(i) is the code for typeNames.get(i).
     * Both stay null until a type request returns status 200.
     */
    private List<String> typeNames;
    private List<String> typeCodes;

    private EditText CarWeight;
    private EditText MaxVolume;
    private ImageView mTopLeftIv;
    private TextView mTopRIghtTv;
    /**
     * typeName and carLength are the last choices confirmed in the popup. They start empty, and
     * checkEditIsOrNull rejects the form until both are set.
     */
    private String typeName = "";
    private String carLength = "";
    /**
     * Length choices shown as radio buttons in the popup. The selected text is copied unchanged
     * into carLength and later sent as len, so the last, non-numeric entry is sent as text as
     * well.
     */
    private String[] Length = {"2.5", "4.2", "5", "6.2", "6.8", "7.2", "7.7", "7.8", "8.2", "8.7", "9.6", "12.5", "13", "15", "16", "17.5", "其他"};

    /**
     * Shared click handler for the back icon, the submit text in the top bar and the car type
     * field; findAndSetViews attaches it to all three.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    PublishTruck.this.finish();
                    break;
                case R.id.right_tv:
                    // ButtonUtil.isFastClick decides whether this tap counts as a repeat. On a
                    // repeat, only a toast is shown and nothing is sent.
                    if (ButtonUtil.isFastClick()) {
                        Toast("禁止连续点击");
                    } else {
                        // The progress dialog appears only after validation passes.
                        // OrderPushHandleAsyncTask.onPostExecute dismisses it whatever the result.
                        if (checkEditIsOrNull()) {
                            BaseApplication.getInstance().showDialog(PublishTruck.this, "信息录入中");
                            new OrderPushHandleAsyncTask().execute();
                        }
                    }
                    break;
                case R.id.cartype:
                    // Hides any open soft keyboard before the popup is shown over the form.
                    inputMethodManager();
                    showCarTypeWindow();
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_truck);
        onStartActivity();
    }

    protected void onStartActivity() {
        // Without a connection, the views are never looked up or given listeners, so the form does
        // not respond and only the error toast appears.
        if (CheckInternet.hasInternet(this)) {
            findAndSetViews();
            // The type list loads in the background. Until it has arrived, the popup shows only
            // the length choices.
            new PublishAsyncTask().execute();

        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.InterNetError),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void findAndSetViews() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("录入车辆");
        LinearLayout topLl = (LinearLayout) findViewById(R.id.top_ll_truck);
        topLl.setVisibility(View.VISIBLE);

        // The publish container is stretched to fill its parent; showCarTypeWindow also uses it as
        // the view the popup is shown over.
        LinearLayout Publish = (LinearLayout) findViewById(R.id.publish);
        ViewGroup.LayoutParams layout = Publish.getLayoutParams();
        layout.width = LayoutParams.MATCH_PARENT;
        layout.height = LayoutParams.MATCH_PARENT;
        Publish.setLayoutParams(layout);


        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);
        mTopRIghtTv = (TextView) findViewById(R.id.right_tv);
        mTopRIghtTv.setVisibility(View.VISIBLE);
        mTopRIghtTv.setText("录入");
        mTopRIghtTv.setTextColor(Color.WHITE);
        mTopRIghtTv.setOnClickListener(onClick);

        // These two buttons from the layout are hidden, because this screen submits through the
        // top-bar text instead.
        btnCommit = (Button) findViewById(R.id.btn_per_cit);
        btnUp = (TextView) findViewById(R.id.btn_per_up);
        btnCommit.setVisibility(View.GONE);
        btnUp.setVisibility(View.GONE);

        CarNo = (EditText) findViewById(R.id.carNo);
        CarType = (EditText) findViewById(R.id.cartype);
        CarWeight = (EditText) findViewById(R.id.carWeight);
        MaxVolume = (EditText) findViewById(R.id.maxVolume);

        // Only the car type field gets the click listener, since its value comes from the popup;
        // the other fields are typed in directly.
        CarType.setOnClickListener(onClick);
    }

    /**
     * Hides the soft keyboard using the window token of the decor view, so it works whichever
     * field has focus.
     */
    public void inputMethodManager() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(PublishTruck.this.getWindow()
                .getDecorView().getWindowToken(), 0);
    }

    /**
     * Builds a new popup on every call from pop_car_type. It adds one radio button per type name
     * and one per length, and on confirm stores the checked texts in typeName and carLength. Any
     * earlier popup is dismissed first. Because a new view is inflated each time, the groups never
     * collect duplicate buttons, and earlier choices are not pre-checked.
     */
    private void showCarTypeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(
                PublishTruck.this).inflate(
                R.layout.pop_car_type, null);
        rgType = (RadioGroupEx) popupView.findViewById(R.id.rg_car_type);
        rgLength = (RadioGroupEx) popupView.findViewById(R.id.rg_car_length);
        TextView carcommit = (TextView) popupView.findViewById(R.id.tv_commit_cartype);
        // The type list stays null until the type request has succeeded
        for (int i = 0; typeNames != null && i < typeNames.size(); i++) {
            // Each type button hides its radio circle with a transparent drawable, so only the
            // padded text on the footer_cartype background shows.
            RadioButton radioButton = new RadioButton(PublishTruck.this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(params);
            radioButton.setText(typeNames.get(i));
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(
                    R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(
                    R.drawable.footer_cartype));
            rgType.addView(radioButton);
        }

        // Length buttons get the same styling as type buttons, one per entry of Length.
        for (int i = 0; i < Length.length; i++) {
            RadioButton radioButton = new RadioButton(PublishTruck.this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            radioButton.setLayoutParams(params);
            radioButton.setText(Length[i]);
            radioButton.setTextSize(14);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(50, 25, 50, 25);
            radioButton.setTextColor(getResources().getColorStateList(
                    R.color.footer_textcolor));
            radioButton.setBackground(getResources().getDrawable(
                    R.drawable.footer_cartype));
            rgLength.addView(radioButton);
        }
        carcommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When no button in a group is checked, the loop leaves the old value in place.
                // For example, confirming on a first pick with only length 4.2 checked leaves
                // typeName empty, so the field shows /4.2 and validation still fails.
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
                // The field shows both choices joined by a slash; a type name X with length 6.8
                // gives X/6.8. Later code uses only typeName and carLength, never this text.
                CarType.setText(typeName + "/" + carLength);
                popupWindow.dismiss();
            }
        });

        // The popup spans the full width, and the final true makes it focusable, so it takes focus
        // while open.
        popupWindow = new PopupWindow(popupView,
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法弹去掉PopupWindow

        popupView.measure(0, 0);
        // Dims the activity window to 0.7 alpha while the popup is open. The dismiss listener set
        // below restores 1 however the popup closes.
        backgroundAlpha(0.7f);// 设置背景阴影框
        popupWindow.showAtLocation((View) findViewById(R.id.publish),
                Gravity.CENTER, 0, 0);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });

    }

    /**
     * 使背景图层透明化
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes bgAlpha into the window attributes; the change takes effect only when
        // setAttributes applies the edited attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Runs httpPostClient off the main thread. It returns an empty string and does no UI work, so
     * the type lists are only read later, when the popup is built.
     */
    public class PublishAsyncTask extends AsyncTask<Integer, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            httpPostClient();
            return "";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPreExecute();
        }

    }

    /**
     * Posts a form request with methodName returnTypes and parses the reply as a JSON array of
     * objects, each holding typeName and typeCode. New lists are assigned before the loop, so a
     * reply that fails partway leaves lists holding the entries read so far. A status other than
     * 200 leaves the previous lists untouched.
     */
    public void httpPostClient() {
        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("moduleName", moduleName));
        params.add(new BasicNameValuePair("actionName", actionName));// 参数
        params.add(new BasicNameValuePair("methodName", "returnTypes"));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // 设置字符集
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // 发送请求
            HttpResponse httpResponse = httpClient.execute(httpRequest);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取返回数据
                String strResult = EntityUtils.toString(httpResponse
                        .getEntity());
                // A reply of [{"typeName":"A","typeCode":"01"}] gives typeNames [A] and typeCodes
                // [01].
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
        } finally {
            // A client is created on each call, so its connection manager is shut down here after
            // success and after each caught error.
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Sends the truck record and maps the reply to a status string for OrderPushHandleAsyncTask.
     * It must run after checkEditIsOrNull has returned true, since it reads the fields that method
     * fills. Parameters this screen does not collect are sent as empty strings.
     */
    public String httpPost() {
        try {
            // Values are URL-encoded as UTF-8, and the encoded text replaces the field values
            // themselves.
            moduleName = URLEncoder.encode(moduleName, "utf-8");
            actionName = URLEncoder.encode(actionName, "utf-8");
            methodName = URLEncoder.encode(methodName, "utf-8");

            carNo = URLEncoder.encode(carNo, "utf-8");
            carType = URLEncoder.encode(carType, "utf-8");
            Longth = URLEncoder.encode(Longth, "utf-8");
            carWeight = URLEncoder.encode(carWeight, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpPost httpRequest = new HttpPost(MyApplication.trcukQuery);
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        params.add(new ExtendNameValuePair("moduleName", moduleName));
        params.add(new ExtendNameValuePair("actionName", actionName));// 参数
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
        params.add(new ExtendNameValuePair("isTalkBale", ""));
        params.add(new ExtendNameValuePair("isTalkTrcuk", ""));
        params.add(new ExtendNameValuePair("balePrice", ""));
        params.add(new ExtendNameValuePair("entirePrice", ""));
        // The stored account is sent both as telphone and as author.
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
        // linkman is the nickname from the application's user data, with surrounding spaces
        // trimmed.
        String name = BaseApplication.getInstance().getUserData().getNick();
        params.add(new ExtendNameValuePair("linkman", name.trim()));

        // All parameters go into the query string of the URL, which URLCUtil then requests with
        // the POST method.
        String urle = MyApplication.trcukQuery + "?"
                + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
        System.out.println(urle);
        String s;
        URLCUtil mUrlUtil = new URLCUtil(urle, "POST");
        String result = mUrlUtil.Result();
        // 返回值 1 该车辆已经存在 0 失败
        if (result.equals("1")) {
            s = "2";
        } else if (result.equals("EXCEPTION")) {
            s = "3";
        } else {
            try {
                JSONObject jo = new JSONObject(result);
                int returnResult = jo.getInt("returnResult");
                // 返回结果 0：失败，1：成功，2：车牌号已经存在，3：发生异常
                if (returnResult == 1) {// 成功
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
     * Checks the fields in order and reports only the first problem: a toast for the car number, a
     * toast plus field error for the type, and a field error for weight or volume. Only when all
     * checks pass are the trimmed values copied into the fields that httpPost sends.
     */
    public boolean checkEditIsOrNull() {
        boolean b = false;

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
            b = true;
            carNo = CarNo.getText().toString().trim();
            // typeName comes from a button labelled with an entry of typeNames, so its index picks
            // the matching code; if two names are equal, indexOf takes the first.
            int index = typeNames.indexOf(typeName);
            carType = typeCodes.get(index);
            Longth = carLength;
            carWeight = CarWeight.getText().toString().trim();
            volume = MaxVolume.getText().toString().trim();
        }

        return b;
    }

    /**
     * Runs httpPost off the main thread and shows the outcome on the main thread in onPostExecute.
     */
    private class OrderPushHandleAsyncTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            result = httpPost();
            return result;
        }

        /**
         * A result of 1 shows a success dialog whose button opens TurckInfoActivity and closes
         * this screen, and 0 shows a failure dialog. Any other code, such as 2, 3 or 5, is shown
         * as the dialog message just as it is.
         */
        protected void onPostExecute(String result) {
            BaseApplication.getInstance().dismissDialog();
            if (result.equals("1")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        PublishTruck.this);
                builder1.setMessage("录入成功");
                builder1.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        PublishTruck.this,
                                        TurckInfoActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                                PublishTruck.this.finish();

                            }
                        });
                builder1.create().show();
            } else if (result.equals("0")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        PublishTruck.this);
                builder1.setMessage("录入失败");
                builder1.setPositiveButton("返回",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });
                builder1.create().show();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        PublishTruck.this);
                builder1.setMessage(result);
                builder1.setPositiveButton("返回",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder1.create().show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Shows a long toast built with the application context; the parameter is the message text,
     * not a Context.
     */
    public void Toast(String context) {
        Toast.makeText(getApplicationContext(), context,
                Toast.LENGTH_LONG).show();
    }
}
