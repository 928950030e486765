// The binder by which DeliverAppService and ShouHuAService guard each other.
package com.ixtaren.app.deliveryapp;

interface IMyAidlInterface {
    String getServiceName();
}
