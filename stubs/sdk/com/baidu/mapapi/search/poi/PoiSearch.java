// Stand-in for the Baidu Search SDK's place search: knows one place, the one of the app's location_* settings.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Finds the known place on the first page when it lies in the city and its address holds the keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        String address = SDKInitializer.setting("location_address");
        String city = SDKInitializer.setting("location_city");
        if (address != null && option.pageNum == 0 && city.contains(option.city)
                && address.contains(option.keyword)) {
            PoiInfo place = new PoiInfo();
            place.address = address;
            place.city = city;
            place.location = new LatLng(Double.parseDouble(SDKInitializer.setting("location_latitude")),
                    Double.parseDouble(SDKInitializer.setting("location_longitude")));
            result.getAllPoi().add(place);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
