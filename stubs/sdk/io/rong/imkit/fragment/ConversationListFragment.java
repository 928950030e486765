// Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment): lists the connected user's conversations of the types its URI names; a tap goes to the behaviour listener, which may open the chat itself.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            List<UIConversation> list = new ArrayList<>();
            for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
                // the URI's query names the shown types, e.g. ?private=false&group=false
                if (uri == null || uri.getQueryParameter(conversation.getConversationType().getName()) != null)
                    list.add(new UIConversation(conversation));
            }
            adapter.setConversations(list);
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) adapter = new ConversationListAdapter(getActivity());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, conversation))
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(), conversation.getConversationTargetId(),
                            RongIM.getInstance().getTitle(conversation.getConversationType(), conversation.getConversationTargetId()));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getActivity(), view, adapter.getItem(position));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addObserver(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeObserver(refresh);
        super.onPause();
    }
}
