package com.ixtaren.app.deliveryapp.presenter.data;

import java.util.List;

/**
 * 城市树 (Gson): root, provinces, cities, counties
 */
public class CityData {

	private String name;
	private String code;
	private List<CityData> chirdents;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public List<CityData> getChirdents() {
		return chirdents;
	}
}
