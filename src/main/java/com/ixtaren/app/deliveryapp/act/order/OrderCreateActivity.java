package com.ixtaren.app.deliveryapp.act.order;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.ImageApi;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;
import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.ixtaren.app.deliveryapp.utils.FeeUtil;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布订单: the pick-up and receiver addresses come from AddressAddActivity (addr_type 0 and 1), the fee
 * from FeeUtil by their straight distance; the photos are uploaded first (ImageApi) and the order is
 * then published (OrderApi.orderPublishPost) with the keys the order parser reads.
 */
public class OrderCreateActivity extends BaseActivity {

    private static final int ADDRESS_RESULT = 3001;
    private static final int PHOTO_RESULT = 3002;

    private TextView mPickAddrTv, mReceiverAddrTv, mFeeTv, mPhotoNumTv;
    private EditText mPickNameEt, mPickMobileEt, mReceiverNameEt, mReceiverMobileEt;
    private EditText mGoodsNameEt, mGoodsNumEt, mGoodsSizeEt, mGoodsWeightEt, mGoodsNoteEt;

    /** index 0: pick-up address, 1: receiver address (the addr_type of AddressAddActivity) */
    private AddressData[] mAddrs = new AddressData[2];
    private List<String> mPhotoPaths = new ArrayList<String>();
    private long mFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_create);
        findAndSetViews();
    }

    private void findAndSetViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("发布订单");
        ImageView topLeftIv = (ImageView) findViewById(R.id.left_iv);
        topLeftIv.setVisibility(View.VISIBLE);
        topLeftIv.setImageResource(R.drawable.nav_back);
        topLeftIv.setOnClickListener(onClick);

        mPickAddrTv = (TextView) findViewById(R.id.create_pick_addr_tv);
        mReceiverAddrTv = (TextView) findViewById(R.id.create_receiver_addr_tv);
        mFeeTv = (TextView) findViewById(R.id.create_fee_tv);
        mPhotoNumTv = (TextView) findViewById(R.id.create_photo_num_tv);
        mPickNameEt = (EditText) findViewById(R.id.create_pick_name_et);
        mPickMobileEt = (EditText) findViewById(R.id.create_pick_mobile_et);
        mReceiverNameEt = (EditText) findViewById(R.id.create_receiver_name_et);
        mReceiverMobileEt = (EditText) findViewById(R.id.create_receiver_mobile_et);
        mGoodsNameEt = (EditText) findViewById(R.id.create_goods_name_et);
        mGoodsNumEt = (EditText) findViewById(R.id.create_goods_num_et);
        mGoodsSizeEt = (EditText) findViewById(R.id.create_goods_size_et);
        mGoodsWeightEt = (EditText) findViewById(R.id.create_goods_weight_et);
        mGoodsNoteEt = (EditText) findViewById(R.id.create_goods_note_et);

        mPickAddrTv.setOnClickListener(onClick);
        mReceiverAddrTv.setOnClickListener(onClick);
        findViewById(R.id.create_photo_iv).setOnClickListener(onClick);
        findViewById(R.id.create_submit_tv).setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.create_pick_addr_tv:
                    chooseAddress(0);
                    break;
                case R.id.create_receiver_addr_tv:
                    chooseAddress(1);
                    break;
                case R.id.create_photo_iv:
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, PHOTO_RESULT);
                    break;
                case R.id.create_submit_tv:
                    submit();
                    break;
            }
        }
    };

    private void chooseAddress(int addrType) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        intent.putExtra("addr_type", addrType);
        if (mAddrs[addrType] != null) {
            intent.putExtra("addr_lat", mAddrs[addrType].getLat());
            intent.putExtra("addr_lon", mAddrs[addrType].getLon());
        }
        startActivityForResult(intent, ADDRESS_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ADDRESS_RESULT) {
            AddressData addr = new AddressData();
            addr.setProvinceTitle(data.getStringExtra("addr_province"));
            addr.setCityTitle(data.getStringExtra("addr_city"));
            addr.setAddress(data.getStringExtra("addr_detail"));
            addr.setLat(data.getDoubleExtra("addr_lat", 0));
            addr.setLon(data.getDoubleExtra("addr_lon", 0));
            int addrType = data.getIntExtra("addr_type", 0);
            mAddrs[addrType] = addr;
            (addrType == 0 ? mPickAddrTv : mReceiverAddrTv).setText(addr.getAddress());
            if (mAddrs[0] != null && mAddrs[1] != null) {
                mFee = Math.round(FeeUtil.calcuteFeeByLatLon(new LatLng(mAddrs[0].getLat(), mAddrs[0].getLon()),
                        new LatLng(mAddrs[1].getLat(), mAddrs[1].getLon())));
                mFeeTv.setText("预估计配送费用:￥" + mFee);
            }
        } else if (requestCode == PHOTO_RESULT && data.getData() != null) {
            try {
                mPhotoPaths.add(copyToCache(data.getData()));
                mPhotoNumTv.setText("已添加" + mPhotoPaths.size() + "张");
            } catch (Exception e) {
                Toast.makeText(this, "照片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The picked image as a file of its own, which the uploader sends. */
    private String copyToCache(Uri uri) throws Exception {
        File file = new File(getCacheDir(), "order_photo_" + System.currentTimeMillis() + "_" + mPhotoPaths.size() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private void submit() {
        String tip = mAddrs[0] == null ? "请选择取货地址" : mAddrs[1] == null ? "请选择收货地址"
                : StringUtil.isEmpty(text(mPickNameEt)) || StringUtil.isEmpty(text(mPickMobileEt)) ? "请填写取货人及电话"
                : StringUtil.isEmpty(text(mReceiverNameEt)) || StringUtil.isEmpty(text(mReceiverMobileEt)) ? "请填写收货人及电话"
                : StringUtil.isEmpty(text(mGoodsNameEt)) ? "请填写物品名称" : null;
        if (tip != null) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        new OrderPublishAsyncTask().execute();
    }

    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    private class OrderPublishAsyncTask extends AsyncTask<String, String, String> {
        OrderApi restApi = new OrderApi();
        JSONObject order = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
            try {
                // 收货地址 is read from startPointDetail and 取货地址 from destinationDetail (OrderJson)
                order.put("destinationDetail", mAddrs[0].getAddress()).put("bookerName", text(mPickNameEt))
                        .put("bookerContactTel", text(mPickMobileEt))
                        .put("pickUpLatitude", "" + mAddrs[0].getLat()).put("pickUpLongitude", "" + mAddrs[0].getLon())
                        .put("startPointDetail", mAddrs[1].getAddress()).put("receiverName", text(mReceiverNameEt))
                        .put("receiverContactTel", text(mReceiverMobileEt))
                        .put("receiverLatitude", "" + mAddrs[1].getLat()).put("receiverLongitude", "" + mAddrs[1].getLon())
                        .put("goodsName", text(mGoodsNameEt)).put("number", text(mGoodsNumEt))
                        .put("volume", text(mGoodsSizeEt)).put("weight", text(mGoodsWeightEt))
                        .put("remark", text(mGoodsNoteEt)).put("price", "" + mFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder fileUrls = new StringBuilder();
            for (String path : mPhotoPaths) {
                ImageApi imageApi = new ImageApi();
                String result = imageApi.imageUploadPost(path);
                if (!result.equals("Request Success")) {
                    return result;
                }
                fileUrls.append(fileUrls.length() > 0 ? "," : "").append(imageApi.getImageUrl());
            }
            try {
                return restApi.orderPublishPost(order.put("fileURL", fileUrls.toString()).toString());
            } catch (Exception e) {
                return "参数异常";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            if (result.equals("Request Success")) {
                Toast.makeText(BaseApplication.getInstance(), "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
