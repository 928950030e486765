/*
 * Fills in a title bar layout for an activity. init finds the bar, title, corner row and back
 * button inside the given LinearLayout, sets the title and makes the back button finish the
 * activity. Corners are inflated from TextCorner or ImageCorner and appended to the corner row.
 * After init and after each addCorner, the title's side margins are recomputed from the corner
 * count and gravity. init must run before any other method, since the others use the views it
 * looks up.
 */
package com.melvobex.imdemo.im.mvvm.view.widget.titlebar;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.util.SizeUtil;
import com.melvobex.imdemo.im.app.util.StatusBarUtil;

public class TitleUtil implements TitleUtilIF {

    private RelativeLayout layout_2;
    private TextView tvTitle;
    private LinearLayout breakOff;
    private LinearLayout llCorner;
    private Activity activity;

    private RelativeLayout.LayoutParams params;
    /**
     * Space reserved per corner, taken from SizeUtil.dip2px for 45 dip.
     */
    private int cornerWidth;// pix
    /**
     * Read only when the margins are recomputed, so setTitleGravity alone does not move the title.
     */
    private int gravity;//默认是居中显示标题

    public TitleUtil(Activity act) {
        this.activity = act;
        cornerWidth = SizeUtil.dip2px(BaseAppliction.getContext(), 45);
        gravity = Gravity.CENTER;
    }

    @Override
    public void init(LinearLayout line, String title) {
        initTitleBar(line, title, false);//不支持沉浸式状态栏
    }

    @Override
    public void init(LinearLayout line, String title, boolean eddition) {
        initTitleBar(line, title, eddition);
    }

    private void initTitleBar(LinearLayout line, String title, boolean edition) {
        layout_2 = (RelativeLayout) line.findViewById(R.id.rl_layout);
        // When false, the translucent status flag is cleared from the activity window; when true,
        // the bar layout is passed to StatusBarUtil instead.
        if (edition) {//支持沉浸式状态栏
            StatusBarUtil.setNaviBarPaddingTop(activity, layout_2);
        } else {
            //不支持沉浸式，就去掉沉浸式的flag
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        tvTitle = (TextView) line.findViewById(R.id.title);
        // Kept so initTitleGravity can edit the title's rules and margins in place.
        params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        tvTitle.setText(title);

        llCorner = (LinearLayout) line.findViewById(R.id.ll_corner);
        breakOff = (LinearLayout) line.findViewById(R.id.back_off);
        // Default back action; setBackClick replaces this listener.
        breakOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        initTitleGravity();
    }

    @Override
    public LinearLayout addCorner(Corner corner) {
        LinearLayout ll = getCorner(corner);
        if (ll != null)
            llCorner.addView(ll);
        initTitleGravity();
        return ll;
    }

    @Override
    public void removeAllCorner() {
        llCorner.removeAllViews();
    }

    private LinearLayout getCorner(Corner corner) {
        LinearLayout ll = null;
        if (corner instanceof TextCorner) {
            ll = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.title_bar_corner_text, null);
            TextView textV = (TextView) ll.findViewById(R.id.corner_text);
            String c = (String) corner.getContent();
            textV.setText(c);
            if (corner.getOnClickListener() != null) {
                ll.setOnClickListener(corner.getOnClickListener());
            }
        } else if (corner instanceof ImageCorner) {
            ll = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.title_bar_corner, null);
            ImageView imgV = (ImageView) ll.findViewById(R.id.corner_img);
            Integer resid = (Integer) corner.getContent();
            imgV.setImageResource(resid);
            if (corner.getOnClickListener() != null) {
                ll.setOnClickListener(corner.getOnClickListener());
            }
        }
        return ll;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void hideBack() {
        breakOff.setVisibility(View.GONE);
    }

    @Override
    public void setBackClick(View.OnClickListener clickListener) {
        breakOff.setOnClickListener(clickListener);
    }

    @Override
    public void setBackground(int rid) {
        layout_2.setBackgroundResource(rid);
    }

    @Override
    public void setTitleGravity(int g) {
        gravity = g;
    }

    /**
     * 根据不同的Gravity判断角标占的位置
     * <p>
     * removeRule需要API 17
     */
    private void initTitleGravity() {
        // At least one corner width is reserved even with no corners. With 2 corners and a
        // cornerWidth of 90px, CENTER gives margins of 180px left and 180px right, and START gives
        // 90px left and 180px right.
        int count = 1;
        if (llCorner.getChildCount() > 0) {
            count = llCorner.getChildCount();
        }
        // Below API 17 removeRule is unavailable, so neither branch changes the layout; gravities
        // other than START and CENTER also leave it as it is.
        if (gravity == Gravity.START) {
            if (Build.VERSION.SDK_INT >= 17) {
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(cornerWidth, 0, count * cornerWidth, 0);
            }
        } else if (gravity == Gravity.CENTER) {
            if (Build.VERSION.SDK_INT >= 17) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(count * cornerWidth, 0, count * cornerWidth, 0);
            }
        }
    }
}
