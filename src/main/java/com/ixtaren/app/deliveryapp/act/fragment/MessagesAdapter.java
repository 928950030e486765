/*
 * Renders push records as message rows, mapping each record's push type code to a category label
 * and a fixed content text. Codes 120 to 134 are order messages, with 120 relabeled as a supply
 * message, and 5001 to 5007 are friend and group notices. Codes 5051 to 5053 are help requests
 * whose content is built from JSON in the record's push detail. Codes without a known text, and
 * every code outside these ranges, hide the time and item layout. addDate and clearData change the
 * shared list without notifying the list view.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.data.PushRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息Adapter!
 */
@SuppressWarnings("ALL")
public class MessagesAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list, so adapter and
     * caller share one list; if that list is null, getCount reports zero rows.
     */
    private List<PushRecord> mList = new ArrayList<PushRecord>();

    private Activity mContext;

    private LayoutInflater layoutInflater;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public MessagesAdapter(Activity context, List<PushRecord> listg) {

        mContext = context;
        mList = listg;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        int count = 0;
        if (mList != null) {
            count = mList.size();
        }

        return count;
    }

    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public void addDate(List<PushRecord> list) {

        mList.addAll(list);
    }

    public void clearData() {

        mList.clear();
    }

    /**
     * Shared holder field, reassigned at the start of every getView call; it refers to the current
     * row only for the duration of that call.
     */
    ViewHolder viewHolder;
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder stored as the view's tag, so every field set below
        // must be set on each path.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.message_item, null);
            viewHolder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            viewHolder.contentTv = (TextView) convertView
                    .findViewById(R.id.content_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PushRecord pushRecord = mList.get(position);

        // 复用的行可能已被隐藏，先恢复显示
        viewHolder.timeTv.setVisibility(View.VISIBLE);
        viewHolder.ll.setVisibility(View.VISIBLE);

        viewHolder.timeTv.setText(getDate(pushRecord.getCreateTime()));
        int pushId = pushRecord.getPushType();
        String msgText = "";
        try {
            // E.g. 121 or 133 lie in the 120 to 134 range but match no case, so the default branch
            // hides the time and item layout while the label still reads as an order message.
            if (pushId <= 134 & pushId >= 120) {
                msgText = "【订单消息】";
                switch (pushId) {
                    case 120:
                        // Code 120 replaces the order label set just above.
                        msgText = "【货源消息】";
                        viewHolder.contentTv.setText("神行镖局来镖了");
                        break;
                    case 130:
                        viewHolder.contentTv.setText("生成订单，请注意查看");
                        break;
                    case 131:
                        viewHolder.contentTv.setText("您已完成取货，请安全驾驶，神行镖侠为您保驾护航，一路畅行！");
                        break;
                    case 132:
                        viewHolder.contentTv.setText("漫漫路途您辛苦了，生活因您的努力更加美好！");
                        break;
                    case 134:
                        viewHolder.contentTv.setText("镖局已结算尾款");
                        break;
                    default:
                        viewHolder.timeTv.setVisibility(View.GONE);
                        viewHolder.ll.setVisibility(View.GONE);
                        break;
                }
            } else if (pushId <= 5053 & pushId >= 5051) {
                msgText = "【互助消息】";
                // A malformed pushDetail or missing "sosInfo" throws into the catch below. The
                // catch then clears the content and sets the label text.
                JSONObject jsonObject = new JSONObject(pushRecord.getPushDetail());
                // sosInfo holds a nested JSON document as a string, so it is parsed a second time;
                // fields read with optString become empty text when absent, while createTime comes
                // from the outer object.
                JSONObject object = new JSONObject(jsonObject.getString("sosInfo"));
                MessageData msgData = new MessageData();
                msgData.setCreateMan(object.optString("createMan"));
                msgData.setLng(object.optString("lng"));
                msgData.setLat(object.optString("lat"));
                msgData.setCreateTime(jsonObject.optString("createTime"));
                msgData.setLocationDetail(object.optString("locationDetail"));
                msgData.setImagePaths(object.optString("imagePaths"));
                msgData.setProblem(object.optString("problem"));
                // Content shows three lines: creator, location detail, and the problem in square
                // brackets; createTime, coordinates and image paths are stored but not displayed
                // here.
                viewHolder.contentTv.setText(msgData.getCreateMan() + "\n"
                        + msgData.getLocationDetail() + "\n" + "["+msgData.getProblem()+"]");
            } else if (pushId <= 5007 & pushId >= 5001) {
                msgText = "【好友消息】";
                switch (pushId) {
                    case 5001:
                        viewHolder.contentTv.setText("收到好友申请，请注意查看");
                        break;
                    case 5002:
                        viewHolder.contentTv.setText("对方已同意好友申请");
                        break;
                    case 5003:
                        viewHolder.contentTv.setText("您已被您的好友删除");
                        break;
                    case 5004:
                        viewHolder.contentTv.setText("群名已修改");
                        break;
                    case 5005:
                        viewHolder.contentTv.setText("有人退出群组");
                        break;
                    case 5006:
                        viewHolder.contentTv.setText("群组已解散");
                        break;
                    case 5007:
                        viewHolder.contentTv.setText("收到群组邀请，请注意查看");
                        break;
                    default:
                        viewHolder.timeTv.setVisibility(View.GONE);
                        viewHolder.ll.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Any code outside the three ranges, such as 0 or 5008, lands here and shows only
                // the system label.
                msgText = "【系统消息】";
                viewHolder.contentTv.setText("系统消息");
                viewHolder.timeTv.setVisibility(View.GONE);
                viewHolder.ll.setVisibility(View.GONE);
            }
            // Runs only if nothing above threw; otherwise the catch sets the label.
            viewHolder.typeTv.setText(msgText);
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.contentTv.setText("");
            // msgText holds whatever label was set before the throw, e.g. the help label when JSON
            // parsing fails.
            viewHolder.typeTv.setText(msgText);
        }

        return convertView;
    }

    static class ViewHolder {

        public TextView contentTv;

        public TextView timeTv;

        public LinearLayout ll;

        public TextView typeTv;
    }

    /**
     * Formats epoch milliseconds as year-month-day hours:minutes in the device's default time zone
     * and locale, with a new SimpleDateFormat on each call.
     */
    @SuppressLint("SimpleDateFormat")
    private String getDate(long dateTimg) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date date = new Date(dateTimg);

        return simpleDateFormat.format(date);
    }
}
