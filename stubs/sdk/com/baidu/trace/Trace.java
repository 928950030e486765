// Stand-in for the Baidu Trace SDK's description of one track service (service id, entity, type).
package com.baidu.trace;

import android.content.Context;

public class Trace {
    final long serviceId;
    final String entityName;

    public Trace(Context context, long serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
