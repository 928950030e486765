package com.ixtaren.app.deliveryapp.act.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.OrderOffFragment;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.OrderOnFragment;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

/**
 * 订单: tab 1 of the main screen. It holds the current orders and the order history, one shown at a time, and
 * reloads both when the tab comes back into view while the activity state is "1" (the orders tab).
 */
public class OrderFragment extends Fragment {

    private OrderOnFragment orderOnFragment = new OrderOnFragment();
    private OrderOffFragment orderOffFragment = new OrderOffFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        getChildFragmentManager().beginTransaction().add(R.id.order_content, orderOnFragment)
                .add(R.id.order_content, orderOffFragment).hide(orderOffFragment).commit();
        ((RadioGroup) view.findViewById(R.id.rg_order)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean on = checkedId == R.id.rb_order_on;
                getChildFragmentManager().beginTransaction().show(on ? orderOnFragment : orderOffFragment)
                        .hide(on ? orderOffFragment : orderOnFragment).commit();
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && PreferenceUtils.getInstance().getActivityState().equals("1") && orderOnFragment.getView() != null) {
            orderOnFragment.onStartActivity();
            orderOffFragment.onStartActivity();
        }
    }
}
