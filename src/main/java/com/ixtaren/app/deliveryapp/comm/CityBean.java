/*
 * Pairs a city name array with a code array, as built by getCity. Both arrays are stored and
 * returned by reference, and either may be null.
 */
package com.ixtaren.app.deliveryapp.comm;

public class CityBean {
    private String[] beginCity;
    private String[] beginCode;

    public CityBean(String[] beginCity,String[] beginCode){
        this.beginCity=beginCity;
        this.beginCode=beginCode;
    }
    public String[] getBeginCity() {
        return beginCity;
    }

    public void setBeginCity(String[] beginCity) {
        this.beginCity = beginCity;
    }

    public String[] getBeginCode() {
        return beginCode;
    }

    public void setBeginCode(String[] beginCode) {
        this.beginCode = beginCode;
    }
}
