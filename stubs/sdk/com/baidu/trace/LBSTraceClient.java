// Stand-in for the Baidu Trace SDK's client: records the device's fixes while a track runs and answers queries from them.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    /** One recorded fix of a track. */
    private static class Point {
        final long serviceId;
        final String entityName;
        final long time;
        final LatLng latLng;

        Point(long serviceId, String entityName, long time, LatLng latLng) {
            this.serviceId = serviceId;
            this.entityName = entityName;
            this.time = time;
            this.latLng = latLng;
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Point> points = new ArrayList<>();
    private int gatherInterval = 5;
    private LocationClient device;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
    }

    public void setProtocolType(int type) {
    }

    public void startTrace(final Trace trace, final OnStartTraceListener listener) {
        if (device != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onTraceCallback(10006, "服务已开启");
                }
            });
            return;
        }
        device = new LocationClient(context);
        device.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                points.add(new Point(trace.serviceId, trace.entityName, System.currentTimeMillis() / 1000,
                        new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(gatherInterval * 1000);
        device.setLocOption(option);
        device.start();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceCallback(0, "开启轨迹服务成功");
            }
        });
    }

    public void stopTrace(Trace trace, final OnStopTraceListener listener) {
        final boolean running = device != null;
        onDestroy();
        post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    listener.onStopTraceSuccess();
                } else {
                    listener.onStopTraceFailed(1, "轨迹服务未开启");
                }
            }
        });
    }

    public void onDestroy() {
        if (device != null) {
            device.stop();
            device = null;
        }
    }

    /** Sums the straight distances between the entity's successive fixes recorded from startTime to endTime (seconds). */
    public void queryDistance(long serviceId, String entityName, int isProcessed, String processOption,
                              String supplementMode, int startTime, int endTime, final OnTrackListener listener) {
        double distance = 0;
        LatLng last = null;
        for (Point point : points) {
            if (point.serviceId == serviceId && point.entityName.equals(entityName)
                    && point.time >= startTime && point.time <= endTime) {
                if (last != null) {
                    distance += DistanceUtil.getDistance(last, point.latLng);
                }
                last = point.latLng;
            }
        }
        try {
            final String json = new JSONObject().put("status", 0).put("message", "成功")
                    .put("distance", distance).toString();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryDistanceCallback(json);
                }
            });
        } catch (final JSONException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailedCallback(e.getMessage());
                }
            });
        }
    }

    /** Answers the latest recorded fix of the service. */
    public void queryRealtimeLoc(long serviceId, final OnEntityListener listener) {
        final TraceLocation location = new TraceLocation();
        Point point = latest(serviceId, null);
        if (point != null) {
            location.setLatitude(point.latLng.latitude);
            location.setLongitude(point.latLng.longitude);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** Lists the named entities (comma separated) that have a recorded fix, with their latest one. */
    public void queryEntityList(long serviceId, String entityNames, String columnKey, int returnType,
                                int activeTime, int pageSize, int pageIndex, final OnEntityListener listener) {
        try {
            JSONArray entities = new JSONArray();
            for (String name : entityNames.split(",")) {
                Point point = latest(serviceId, name);
                if (point != null && point.time >= activeTime) {
                    JSONObject realtimePoint = new JSONObject().put("location",
                            new JSONArray().put(point.latLng.longitude).put(point.latLng.latitude));
                    entities.put(new JSONObject().put("entity_name", name).put("realtime_point", realtimePoint));
                }
            }
            final String json = new JSONObject().put("status", 0).put("size", entities.length())
                    .put("entities", entities).toString();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryEntityListCallback(json);
                }
            });
        } catch (final JSONException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailedCallback(e.getMessage());
                }
            });
        }
    }

    private Point latest(long serviceId, String entityName) {
        for (int i = points.size() - 1; i >= 0; i--) {
            Point point = points.get(i);
            if (point.serviceId == serviceId && (entityName == null || point.entityName.equals(entityName))) {
                return point;
            }
        }
        return null;
    }

    private void post(Runnable callback) {
        handler.post(callback);
    }
}
