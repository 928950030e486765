// Stand-in for the Baidu Search SDK's geocoder: plain, answers with the queried point and the address of the app's location_* settings.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.address = SDKInitializer.setting("location_address");
        if (result.address == null) {
            // the SDK was never initialized
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail.province = SDKInitializer.setting("location_province");
            result.addressDetail.city = SDKInitializer.setting("location_city");
            result.addressDetail.district = SDKInitializer.setting("location_district");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
