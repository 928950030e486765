/*
 * Shows the settings screen: its back icon closes it, and its map row opens a full-screen popup
 * for choosing the default navigation map. Each of two map buttons in the popup stores its own key
 * through PreferenceUtils.saveDH, confirms with a toast and closes the popup, while the cancel
 * button only closes it.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    ImageView mTopLeftIv;
    RelativeLayout  map;

    /**
     * Shared by the back icon and the map row; any other id is ignored.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.left_menu_map:
                    // The popup shows itself from its constructor, so creating it is enough; map
                    // serves only as the anchor view for the window.
                    new PopupWindows(SettingActivity.this, map);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_per_setting);
        findAndSetViews();
    }

    private void findAndSetViews(){
        ((TextView)findViewById(R.id.title_tv)).setText("设置");
        mTopLeftIv= (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);
        map= (RelativeLayout) findViewById(R.id.left_menu_map);
        map.setOnClickListener(onClick);
    }

    /**
     * 选项弹窗
     */
    @SuppressLint("InflateParams")
    public class PopupWindows extends PopupWindow {
        /**
         * Builds the content, plays a fade on the whole view and a slide on the inner panel, sizes
         * the window to fill its parent and shows it at the bottom, then wires the buttons.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.dh_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the popup take the back key, and outside-touchable with a background
            // set lets a touch outside the content dismiss it.
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
            update();
            CheckBox ck_dh= (CheckBox) view.findViewById(R.id.ck_dh);
            Button btn_bd=(Button) view.findViewById(R.id.item_popupwindows_baidu);
            Button btn_gd=(Button) view.findViewById(R.id.item_popupwindows_gaode);
            Button btn_GG=(Button) view.findViewById(R.id.item_popupwindows_guge);
            Button btn_qx=(Button)view.findViewById(R.id.item_popupwindows_cancel);


            RelativeLayout ll_popup_bottom= (RelativeLayout) view
                    .findViewById(R.id.ll_popup_bottom);
             // The bottom section of the layout is hidden, so only the panel above it is seen.
             ll_popup_bottom.setVisibility(View.GONE);

            btn_bd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each map button saves a short key, "BD" here and "GD" below, then toasts the
                    // choice and dismisses the popup.
                    PreferenceUtils.getInstance().saveDH("BD");
                    Toast.makeText(SettingActivity.this, "默认地图：百度地图", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            btn_gd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.getInstance().saveDH("GD");
                    Toast.makeText(SettingActivity.this, "默认地图：高德地图", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            btn_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the popup without saving anything.
                    dismiss();
                }
            });
        }
    }
}
