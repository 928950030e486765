/*
 * Declares an empty data class with no fields or methods.
 */
package com.ixtaren.app.deliveryapp.presenter.data;

public class UserExtData {
}
