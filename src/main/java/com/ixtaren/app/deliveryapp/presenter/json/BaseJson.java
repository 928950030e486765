/*
 * Empty base type of the JSON parsers; its protected constructor limits creation to subclasses and
 * its package.
 */
package com.ixtaren.app.deliveryapp.presenter.json;

public class BaseJson {

	protected BaseJson() {
		
	}

}
