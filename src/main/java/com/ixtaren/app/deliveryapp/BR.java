/*
 * Holds two public integer constants, _all set to 0 and bean set to 1.
 */
package com.ixtaren.app.deliveryapp;

public class BR {
    public static final int _all = 0;

    public static final int bean = 1;

}
