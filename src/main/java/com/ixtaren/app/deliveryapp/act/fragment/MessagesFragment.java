/*
 * Shows a paged list of push records fetched from a server, and routes each tap by the record's
 * push type. Pull-to-refresh resets the page to 1 and pull-up increments it. Either gesture starts
 * httpClientTask, which shows a dialog, runs getMessage on a background thread and then rebuilds
 * the adapter on the UI thread. getMessage and onPostExecute share the listPR and loadFailed
 * fields. The tap handler parses the record's pushDetail JSON and then does one of three things:
 * copies values into static holders and opens a screen, switches the host activity's tab, or
 * refreshes IM data.
 */
package com.ixtaren.app.deliveryapp.act.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenbeno.common.xlistview.XListView;

import com.google.gson.Gson;
import com.melvobex.imdemo.im.mvvm.view.activity.FriendMessageActivity;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.help.HelpBean;
import com.ixtaren.app.deliveryapp.act.help.PushHelpActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.data.PushRecord;
import com.ixtaren.app.deliveryapp.utils.DateUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessagesFragment extends Fragment{
    /**
     * Recreated on every load result rather than updated in place.
     */
    MessagesAdapter messageAdapter;
    private XListView mListView;
    private View view;
    /**
     * One-based page number sent as page.pageNo. Refresh resets it to 1 and load-more increments
     * it before the request.
     */
    private int page = 1;
    /**
     * Records from all loaded pages, null until the first successful parse. getMessage replaces
     * the whole list and never appends to it in place.
     */
    private List<PushRecord> listPR;
    /**
     * Set by getMessage on the background thread and read by onPostExecute to decide whether to
     * show the failure toast.
     */
    private boolean loadFailed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_per_zx_msg, null);
        initView();
        return view;
    }
    public void initView() {
        ((TextView)view.findViewById(R.id.title_tv)).setText("消息");

        mListView = (XListView) view.findViewById(android.R.id.list);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                new httpClientTask().execute(page);
            }
            @Override
            public void onLoadMore() {
                page++;
                new httpClientTask().execute(page);
            }
        });

        // Initial load of the current page, which is 1 when the view is first created.
        new httpClientTask().execute(page);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // the list has a header row, so positions start at 1
                    PushRecord pageData = listPR.get(position - 1);
                    int pushId = pageData.getPushType();
                    // Types 120 to 134. Only 120, 130, 131, 132 and 134 act; other values in the
                    // range fall through the switch and do nothing.
                    if(pushId >= 120 & pushId <= 134){
                        switch (pushId) {
                            case 120:
                                // pushDetail is a JSON string whose "special" member is itself a
                                // JSON string, so it is parsed twice. getString throws if the key
                                // is missing, and the catch below absorbs that.
                                JSONObject jsonObject = new JSONObject(pageData.getPushDetail());
                                JSONObject p = new JSONObject(jsonObject.getString("special"));
                                CarBean.setId(p.optString("trcukId"));
                                GoodBean.setId(p.optString("baleId"));
                                // The ids are stored in static CarBean and GoodBean setters before
                                // the activity starts, so they must be set first.
                                Intent intent = new Intent(getActivity(),
                                        GoodSourceDetailActivity.class);
                                intent.putExtra("type_detail","1");
                                startActivity(intent);
                                break;
                            case 130:
                                ((Main2Activity)getActivity()).setIndexSelected(1);
                                break;
                            case 131:
                                ((Main2Activity)getActivity()).setIndexSelected(1);

                                break;
                            case 132:
                                ((Main2Activity)getActivity()).setIndexSelected(1);

                                break;
                            case 134:
                                ((Main2Activity)getActivity()).setIndexSelected(1);

                                break;
                        }
                    }else if(pushId >= 5051 & pushId <= 5053){
                        JSONObject jsonObject = new JSONObject(pageData.getPushDetail());
                        JSONObject p = new JSONObject(jsonObject.getString("sosInfo"));
                        MessageData md = new MessageData();
                        md.setCreateMan(p.optString("createMan"));
                        md.setLng(p.optString("lng"));
                        md.setLat(p.optString("lat"));
                        // Formats the record's millisecond timestamp in the device time zone. For
                        // example, 0 gives "1970-01-01 00:00" on a UTC device.
                        md.setCreateTime(getDate(pageData.getCreateTime()));
                        md.setLocationDetail(p.optString("locationDetail"));
                        md.setImagePaths(p.optString("imagePaths"));
                        md.setProblem(p.optString("problem"));

                        HelpBean.setCreateMan(md.getCreateMan());
                        HelpBean.setLng(md.getLng());
                        HelpBean.setLat(md.getLat());
                        HelpBean.setImagePaths(md.getImagePaths());
                        HelpBean.setLocationDetail(md.getLocationDetail());
                        HelpBean.setProblem(md.getProblem());
                        HelpBean.setCreateTime(md.getCreateTime());

                        // The stored sosType always equals pushId, since each case passes its own
                        // value.
                        switch (pushId) {
                            case 5051:
                                HelpBean.setSosType(5051);
                                break;
                            case 5052:
                                HelpBean.setSosType(5052);
                                break;
                            case 5053:
                                HelpBean.setSosType(5053);
                                break;
                        }
                        Intent intent = new Intent(getActivity(),
                                PushHelpActivity.class);
                        startActivity(intent);
                    }else if(pushId >= 5001 & pushId <= 5007){
                        switch (pushId){
                            case 5001:
                                Intent intent = new Intent(getActivity(),
                                        FriendMessageActivity.class);
                                startActivity(intent);
                                break;
                            case 5002:
                                IMFragment.refreshFriends();
                                IMFragment.refreshGroups();
                                break;
                        }
                    }
                }catch (Exception e){
                    // Any failure, such as a bad index, malformed JSON or a wrong host cast, is
                    // only logged, so the tap has no visible effect.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a new formatter per call, producing "yyyy-MM-dd HH:mm" text.
     */
    private String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Stops both the refresh and the load-more indicators whichever one started the load, then
     * stamps the header with the current time.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtil.getCurrentDateYMDHM2());
    }

    /**
     * Takes the page number as its only argument. The String result is unused, because getMessage
     * reports through fields.
     */
    class httpClientTask extends AsyncTask<Integer, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible during the
            // request.
            BaseApplication.getInstance().showDialog(getActivity(), "加载中");
        }
        @Override
        protected String doInBackground(Integer... args) {
            // Blocking network call on the worker thread. It fills listPR and loadFailed rather
            // than returning data.
            getMessage(args[0]);
            return "";
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            onLoad();
            // The fragment may have been detached while the request ran. With no activity there is
            // nothing to rebuild, so only the dialog is closed.
            if (getActivity() == null) {
                BaseApplication.getInstance().dismissDialog();
                return;
            }
            // Read before setAdapter, which resets scrolling. For pages after the first, the list
            // returns to this position so load-more does not jump back to the top.
            int first = mListView.getFirstVisiblePosition();
            messageAdapter = new MessagesAdapter(getActivity(),listPR);
            mListView.setAdapter(messageAdapter);
            if (page > 1) {
                mListView.setSelection(first);
            }
            if (loadFailed) {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
            BaseApplication.getInstance().dismissDialog();
        }
    }
    /**
     * Uses the page argument, not the field, so each task requests the page it was started with.
     */
    public void getMessage(int page){
        String url = "http://" + UrlConstDataApplication.trcukQuery2
                + "/wlggpt/shop/pushrecord.findPushRecordJson.do?page.pageNo="
                + page
                + "&account="
                + PreferenceUtils.getInstance().getAccount()+"&accountType=1";
        URLCUtil task = new URLCUtil(url, "GET");

        String result = task.Result();
        // Cleared before each parse, so a toast appears only for the page that just failed.
        loadFailed = false;
        // A result of "1" or "EXCEPTION" skips parsing. listPR stays as it was and loadFailed
        // stays false, so no toast is shown.
        if(!result.equals("1") && !result.equals("EXCEPTION")){
                    try{
                        Gson gson=new Gson();
                        JSONObject jsonResult = new JSONObject(result);
                        JSONArray rows = jsonResult.getJSONArray("rows");
                        // Page 1, or no earlier list, starts empty; otherwise existing records are
                        // copied and new rows are appended. For example, 10 held records plus 10
                        // rows from page 2 give a 20-record list.
                        List<PushRecord> list = (page == 1 || listPR == null) ? new ArrayList<PushRecord>() : new ArrayList<PushRecord>(listPR);
                        for(int i =0;i<rows.length();i++){
                            String jsonData= rows.getString(i);
                            // Each row is re-serialized to a string and mapped to PushRecord by
                            // Gson field names.
                            PushRecord up  = gson.fromJson(jsonData,PushRecord.class);
                            list.add(up);
                        }
                        // Assigned only after every row parses, so a failure partway through
                        // leaves the previous list visible.
                        listPR = list;
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        loadFailed = true;
                    }
        }
    }
    public void Toast(final String content,final String result){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(result.equals("0")){
                    Toast.makeText(getActivity(),content, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
