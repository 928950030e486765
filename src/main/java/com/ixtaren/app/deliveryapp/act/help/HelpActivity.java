package com.ixtaren.app.deliveryapp.act.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.photoalbum.PhotoGridAdapter;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故/路况上报: the photos (kept in Bimp) and a description. Submitting uploads the photos and gives back
 * "imgPath", their relative paths joined by ';', and "MS", the description.
 */
public class HelpActivity extends BaseActivity {

    private static final int PICK_PHOTO = 1;
    private EditText ms;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ms = (EditText) findViewById(R.id.et_ms);
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        GridView gridView = (GridView) findViewById(R.id.noScrollgridview);
        adapter = new PhotoGridAdapter(getLayoutInflater(), Integer.MAX_VALUE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell adds a photo
                if (position == Bimp.bmp.size()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_PHOTO);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            if (!Bimp.add(this, data.getData(), "help")) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Uploads the photos one by one, then hands back their paths and the description. */
    private void submit() {
        final String problem = ms.getText().toString().trim();
        final List<String> files = new ArrayList<String>(Bimp.drr);
        BaseApplication.getInstance().showDialog(this, "上传图片中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder paths = new StringBuilder();
                boolean ok = true;
                for (String file : files) {
                    String result = OkHttpUtil.doPost(file, "sos");
                    try {
                        JSONObject json = new JSONObject(result.substring(0, result.lastIndexOf("_")));
                        if (!"1".equals(json.optString("state"))) {
                            ok = false;
                            break;
                        }
                        paths.append(paths.length() == 0 ? "" : ";").append(json.optString("result"));
                    } catch (Exception e) {
                        ok = false;
                        break;
                    }
                }
                final boolean uploaded = ok;
                final String imgPath = paths.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().dismissDialog();
                        if (!uploaded) {
                            Toast.makeText(HelpActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("imgPath", imgPath);
                        intent.putExtra("MS", problem);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }
}
