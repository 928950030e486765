/*
 * A lazily created singleton that maps a province position to a city-name array and a city-code
 * array from app resources, wrapped in a CityBean. Position 0 loads array0 paired with
 * codeProvince, and positions 1 through 31 load arrayN paired with codeN. Any other value,
 * including negatives, returns a CityBean whose two arrays are both null, so callers must check
 * before indexing.
 */
package com.ixtaren.app.deliveryapp.comm;

import android.content.res.Resources;

import com.ixtaren.app.deliveryapp.R;

public class getCity {

	private static getCity city;
	/**
	 * Private, so getInstance is the only way to get an object.
	 */
	private getCity(){		
	}
	/**
	 * Builds the instance on the first call and returns that same one afterwards. The object has
	 * no fields, so every instance behaves alike.
	 */
	public static getCity getInstance(){
		if(city==null){
			city=new getCity();
		}
		return city;
	}
	/**
	 * Reads both arrays from resources again on each call, with no caching. For example, position
	 * 3 returns array3 with code3. resources is used only when a branch matches, so a null
	 * argument throws only for positions 0 to 31.
	 */
	public CityBean getBeginCity(int position,Resources resources){
		String[] beginCity;
		String[] beginCode;
		// Position 0 pairs with codeProvince rather than code0, unlike every other branch.
		if(position==0){
			beginCity=resources.getStringArray(R.array.array0);
			beginCode=resources.getStringArray(R.array.codeProvince);
		}
		else if(position==1){
			beginCity=resources.getStringArray(R.array.array1);
			beginCode=resources.getStringArray(R.array.code1);
		}else if(position==2){
			beginCity=resources.getStringArray(R.array.array2);
			beginCode=resources.getStringArray(R.array.code2);
		}else if(position==3){
			beginCity=resources.getStringArray(R.array.array3);
			beginCode=resources.getStringArray(R.array.code3);
		}else if(position==4){
			beginCity=resources.getStringArray(R.array.array4);
			beginCode=resources.getStringArray(R.array.code4);
		}else if(position==5){
			beginCity=resources.getStringArray(R.array.array5);
			beginCode=resources.getStringArray(R.array.code5);
		}else if(position==6){
			beginCity=resources.getStringArray(R.array.array6);
			beginCode=resources.getStringArray(R.array.code6);
		}else if(position==7){
			beginCity=resources.getStringArray(R.array.array7);
			beginCode=resources.getStringArray(R.array.code7);
		}else if(position==8){
			beginCity=resources.getStringArray(R.array.array8);
			beginCode=resources.getStringArray(R.array.code8);
		}else if(position==9){
			beginCity=resources.getStringArray(R.array.array9);
			beginCode=resources.getStringArray(R.array.code9);
		}
		else if(position==10){
			beginCity=resources.getStringArray(R.array.array10);
			beginCode=resources.getStringArray(R.array.code10);
		}else if(position==11){
			beginCity=resources.getStringArray(R.array.array11);
			beginCode=resources.getStringArray(R.array.code11);
		}else if(position==12){
			beginCity=resources.getStringArray(R.array.array12);
			beginCode=resources.getStringArray(R.array.code12);
		}else if(position==13){
			beginCity=resources.getStringArray(R.array.array13);
			beginCode=resources.getStringArray(R.array.code13);
		}else if(position==14){
			beginCity=resources.getStringArray(R.array.array14);
			beginCode=resources.getStringArray(R.array.code14);
		}else if(position==15){
			beginCity=resources.getStringArray(R.array.array15);
			beginCode=resources.getStringArray(R.array.code15);
		}else if(position==16){
			beginCity=resources.getStringArray(R.array.array16);
			beginCode=resources.getStringArray(R.array.code16);
		}else if(position==17){
			beginCity=resources.getStringArray(R.array.array17);
			beginCode=resources.getStringArray(R.array.code17);
		}else if(position==18){
			beginCity=resources.getStringArray(R.array.array18);
			beginCode=resources.getStringArray(R.array.code18);
		}else if(position==19){
			beginCity=resources.getStringArray(R.array.array19);
			beginCode=resources.getStringArray(R.array.code19);
		}else if(position==20){
			beginCity=resources.getStringArray(R.array.array20);
			beginCode=resources.getStringArray(R.array.code20);
		}else if(position==21){
			beginCity=resources.getStringArray(R.array.array21);
			beginCode=resources.getStringArray(R.array.code21);
		}else if(position==22){
			beginCity=resources.getStringArray(R.array.array22);
			beginCode=resources.getStringArray(R.array.code22);
		}else if(position==23){
			beginCity=resources.getStringArray(R.array.array23);
			beginCode=resources.getStringArray(R.array.code23);
		}else if(position==24){
			beginCity=resources.getStringArray(R.array.array24);
			beginCode=resources.getStringArray(R.array.code24);
		}else if(position==25){
			beginCity=resources.getStringArray(R.array.array25);
			beginCode=resources.getStringArray(R.array.code25);
		}else if(position==26){
			beginCity=resources.getStringArray(R.array.array26);
			beginCode=resources.getStringArray(R.array.code26);
		}else if(position==27){
			beginCity=resources.getStringArray(R.array.array27);
			beginCode=resources.getStringArray(R.array.code27);
		}else if(position==28){
			beginCity=resources.getStringArray(R.array.array28);
			beginCode=resources.getStringArray(R.array.code28);
		}else if(position==29){
			beginCity=resources.getStringArray(R.array.array29);
			beginCode=resources.getStringArray(R.array.code29);
		}else if(position==30){
			beginCity=resources.getStringArray(R.array.array30);
			beginCode=resources.getStringArray(R.array.code30);
		}else if(position==31){
			beginCity=resources.getStringArray(R.array.array31);
			beginCode=resources.getStringArray(R.array.code31);
		} else{
			beginCity=null;
			beginCode=null;
		}	
			// A new CityBean is built on every call, including the null case, so the result itself
			// is never null.
			return new CityBean(beginCity,beginCode);
	}
}
