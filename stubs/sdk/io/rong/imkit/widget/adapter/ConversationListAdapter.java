// Stand-in for RongCloud IMKit's ConversationListAdapter (io.rong.imkit.widget.adapter): the rows of the conversation list, each with its title, latest message and unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            row.addView(unread);
        }
        UIConversation conversation = conversations.get(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        TextView title = (TextView) texts.getChildAt(0);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setText(RongIM.getInstance().getTitle(conversation.getConversationType(), conversation.getConversationTargetId()));
        ((TextView) texts.getChildAt(1)).setText(conversation.getConversationContent());
        TextView unread = (TextView) row.getChildAt(1);
        unread.setText(String.valueOf(conversation.getUnReadMessageCount()));
        unread.setVisibility(conversation.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        return row;
    }
}
