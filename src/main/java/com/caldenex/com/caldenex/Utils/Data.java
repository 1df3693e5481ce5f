/*
 * Holds process-wide province and city lookup tables that init fills once from two JSON strings
 * and the static getters then read. init passes the shared maps to DataUtil, which fills them
 * while it builds the lists, so the maps and lists hold the same bean objects. Until init
 * succeeds, the list getters return null and every lookup finds nothing.
 */
package com.caldenex.com.caldenex.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.caldenex.com.caldenex.BeanInfo.CityInfo;
import com.caldenex.com.caldenex.BeanInfo.ProvinceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Data {
	private static List<CityInfo> cityList_ = null;
	private static List<ProvinceInfo> provinceList_ = null;
	private static boolean inited_ = false;
	private static Map<String, ProvinceInfo> provinceInfo = new HashMap<String, ProvinceInfo>();
	private static Map<Integer, ProvinceInfo> provinceIDInfo = new HashMap<Integer, ProvinceInfo>();

	private static Map<String, CityInfo> cityMap_ = new HashMap<String, CityInfo>();
	private static Map<Integer, CityInfo> cityIDMap_ = new HashMap<Integer, CityInfo>();

	private static Map<String, String> gearTypeMap_ = new HashMap<String, String>();
	private static Map<String, String> engineTypeMap_ = new HashMap<String, String>();

	/**
	 * Synchronized and guarded by inited_, so only the first successful call parses; if parsing
	 * throws, the flag stays false and a later call parses again.
	 */
	public static synchronized void init(String pro,String city) {
		if (inited_)
			return;
		try {
			cityList_ = DataUtil.convertCityInfo(city, cityMap_, cityIDMap_);
			provinceList_ = DataUtil.convertProvinceInfo(pro,provinceInfo, provinceIDInfo);
			Collections.sort(provinceList_);
			inited_ = true;
		} catch (JSONException e) {
			Log.e("Data", "Cannot init data", e);
		}
	}


	public static List<ProvinceInfo> getProvinces() {
		return provinceList_;
	}
	
	public static ProvinceInfo getProvince(int provId){
		return provinceIDInfo.get(provId);
	}

	public static List<CityInfo> getCities() {
		return cityList_;
	}

	/**
	 * Matches the exact stored name; an unknown name gives 0, which getCityProvinceID in turn maps
	 * to province 0.
	 */
	public static int getCityID(String cityName) {
		CityInfo cityInfo = cityMap_.get(cityName);
		return cityInfo == null ? 0 : cityInfo.getId();
	}
	
	public static String getCityName(int cityID) {
		CityInfo cityInfo = cityIDMap_.get(cityID);
		return cityInfo == null ? null : cityInfo.getCityName();
	}
	
	public static int getCityProvinceID(int cityId){
		CityInfo cityInfo = cityIDMap_.get(cityId);
		return cityInfo == null ? 0 : cityInfo.getProvinceId();
	}
	
	/**
	 * Falls back from the city name to the province name, then to a fixed label; for example, city
	 * id 0 with a known province id returns that province's name.
	 */
	public static String getCityName(int provId,int cityId){
		String cityName = getCityName(cityId);
		if(TextUtils.isEmpty(cityName)){
			ProvinceInfo pInfo = getProvince(provId);
			if(pInfo != null)
				cityName = pInfo.getProvinceName();
			else {
				cityName = "全国";
			}
		}
		return cityName;
	}

}
