/*
 * Parses JSON arrays of city and province records into bean lists and registers each bean in the
 * caller's name and id maps as it goes. When a name or id repeats, the later entry replaces the
 * earlier one in that map, but both stay in the list.
 */
package com.caldenex.com.caldenex.Utils;

import com.caldenex.com.caldenex.BeanInfo.CityInfo;
import com.caldenex.com.caldenex.BeanInfo.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {

	public static List<CityInfo> convertCityInfo(String json,
			Map<String, CityInfo> cityNameMap, Map<Integer, CityInfo> cityIDMap)
			throws JSONException {
		List<CityInfo> cityList = new ArrayList<CityInfo>();
		JSONArray citys = new JSONArray(json);
		int cityNumber = citys.length();
		for (int i = 0; i < cityNumber; i++) {
			// optJSONObject gives null for an element that is not an object, so the getInt after
			// it then throws NullPointerException; a missing key throws JSONException and ends the
			// conversion with the maps partly filled.
			JSONObject city = citys.optJSONObject(i);
			CityInfo info = new CityInfo();
			info.setId(city.getInt("city_id"));
			info.setCityName(city.getString("city_name"));
			info.setProvinceId(city.getInt("prov_id"));
			info.setProvinceName(city.getString("prov_name"));
			info.setInitial(city.getString("initial"));

			cityList.add(info);
			cityNameMap.put(info.getCityName(), info);
			cityIDMap.put(info.getId(), info);
		}
		return cityList;
	}

	public static List<ProvinceInfo> convertProvinceInfo(String json,
			Map<String, ProvinceInfo> provNameMap,
			Map<Integer, ProvinceInfo> provIdMap) throws JSONException {
		List<ProvinceInfo> provList = new ArrayList<ProvinceInfo>();
		JSONArray prov = new JSONArray(json);
		for (int i = 0; i < prov.length(); i++) {
			ProvinceInfo pInfo = new ProvinceInfo();
			JSONObject info = prov.optJSONObject(i);
			pInfo.setProvinceId(info.getInt("prov_id"));
			pInfo.setProvinceName(info.getString("prov_name"));
			// Builds a comma list that starts with the province's own id, followed by the expand1
			// text; for example, id 11 with expand1 "12,13" gives "11,12,13".
			pInfo.setRealateProvience(info.getInt("prov_id") + "" + ","
					+ info.getString("expand1"));

			/** 大区id */
			pInfo.setRegion_id(info.getInt("region_id"));
			pInfo.setSld(info.getString("sld"));

			provList.add(pInfo);
			provNameMap.put(pInfo.getProvinceName(), pInfo);
			provIdMap.put(pInfo.getProvinceId(), pInfo);
		}
		return provList;
	}

}
