package com.ixtaren.app.deliveryapp.act.zhwl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.menum.OrderEnum;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.photoalbum.PhotoGridAdapter;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 回单上传: the driver picks the photo of the signed delivery receipt (kept in Bimp), uploads it, and the order
 * "OrderId" (its buyCode; "id" is the order id) moves from 已送达 to 已上传 with the photo as its receiptPath.
 */
public class UpOrderActivity extends BaseActivity {

    private static final int PICK_PHOTO = 1;
    private PhotoGridAdapter adapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_up_order);
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.title_tv)).setText("回单上传");
        ((TextView) findViewById(R.id.up_order_no)).setText("订单编号：" + getIntent().getStringExtra("OrderId"));
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        GridView gridView = (GridView) findViewById(R.id.up_order_grid);
        adapter = new PhotoGridAdapter(getLayoutInflater(), 1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                if (position == Bimp.bmp.size()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_PHOTO);
                }
            }
        });
        findViewById(R.id.up_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Bimp.drr.isEmpty()) {
                    Toast.makeText(UpOrderActivity.this, "请选择回单照片", Toast.LENGTH_SHORT).show();
                } else {
                    submit(Bimp.drr.get(0));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            if (!Bimp.add(this, data.getData(), "receipt")) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Uploads the photo, then hands its path to the order; the order screens drop the path's last character. */
    private void submit(final String file) {
        BaseApplication.getInstance().showDialog(this, "上传回单中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String result = OkHttpUtil.doPost(file, "receipt");
                    JSONObject json = new JSONObject(result.substring(0, result.lastIndexOf("_")));
                    if ("1".equals(json.optString("state"))) {
                        ExtendNameValuePair[] params = {
                                new ExtendNameValuePair("moduleName", "website"),
                                new ExtendNameValuePair("actionName", "buyOrder"),
                                new ExtendNameValuePair("methodName", "changeBuyOrderStatus4User"),
                                new ExtendNameValuePair("userInfo.loginName",
                                        URLEncoder.encode(PreferenceUtils.getInstance().getAccount(), "utf-8")),
                                new ExtendNameValuePair("userInfo.typea", "1"),
                                new ExtendNameValuePair("state", "" + OrderEnum.getIndex("已上传")),
                                new ExtendNameValuePair("id", URLEncoder.encode(id, "utf-8")),
                                new ExtendNameValuePair("receiptPath",
                                        URLEncoder.encode(json.optString("result") + ",", "utf-8"))};
                        ok = new URLCUtil(MyApplication.trcukQuery + "?" + UrlUtils.encodeParameters(params), "GET")
                                .Result().equals("\"0\"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean uploaded = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        if (!uploaded) {
                            Toast.makeText(UpOrderActivity.this, "回单上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(UpOrderActivity.this, "回单上传成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }).start();
    }
}
