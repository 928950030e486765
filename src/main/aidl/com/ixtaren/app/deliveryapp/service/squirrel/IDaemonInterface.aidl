// The binder of the squirrel keep-alive services (AcquireService, LocalService, RemoteService).
package com.ixtaren.app.deliveryapp.service.squirrel;

interface IDaemonInterface {
    String getServerName();
    void startServer();
}
