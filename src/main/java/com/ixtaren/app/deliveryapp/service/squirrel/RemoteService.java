package com.ixtaren.app.deliveryapp.service.squirrel;

import android.app.Service;

/**
 * 远程守护服务（独立进程）：守护 LocalService
 */
public class RemoteService extends LocalService {

    @Override
    protected Class<? extends Service> partner() {
        return LocalService.class;
    }
}
