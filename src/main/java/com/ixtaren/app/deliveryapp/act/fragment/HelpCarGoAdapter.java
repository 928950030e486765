package com.ixtaren.app.deliveryapp.act.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;

import java.util.List;

/**
 * 附近车友: one row a driver, with the nickname, the phone number (account) and the distance.
 */
public class HelpCarGoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UserData> mList;

    public HelpCarGoAdapter(Context context, List<UserData> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_cargo_item, parent, false);
        }
        UserData userData = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_nick)).setText(userData.getNick());
        ((TextView) convertView.findViewById(R.id.phone)).setText(userData.getAccount());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(userData.getDistance());
        return convertView;
    }
}
