/*
 * Wraps a Baidu LocationClient in a lazily created singleton that asks for a high-accuracy fix
 * with an address. It turns the result into city and province ids through Data, stores them in
 * shared preferences and reports to one registered listener. Callers set the listener and then
 * call start; the client is stopped after each callback.
 */
package com.caldenex.com.caldenex.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caldenex.com.caldenex.util.SharedUtil;

public class LocationUtil {

	private static LocationUtil mInstance = null;
	private LocationClient mLocationClient;

	private Context mContext;

	private GetLocListener listener;

	public void setGetLocListener(GetLocListener l) {
		listener = l;
	}

	private LocationUtil(Context context) {
		this.mContext = context;
		init(context);
	}

	/**
	 * Not synchronized; the first caller's Context is kept for the singleton's whole life, and
	 * contexts passed later are ignored.
	 */
	public static LocationUtil getInstance(Context context) {
		return (mInstance == null) ? (mInstance = new LocationUtil(context)) : mInstance;
	}

	public void start() {
		if (mLocationClient != null)
			mLocationClient.start();
	}

	private void init(Context context) {

		mLocationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		// A 5000 ms scan span would request repeated fixes, but the listener stops the client
		// after its first callback.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setProdName("");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String addr = location.getAddrStr();
				String district = location.getDistrict();
				String city = location.getCity();
				String province = location.getProvince();
				// A missing city or province counts as failure, so nothing is stored.
				if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
					if (listener != null) {
						listener.onLocFail();
					}
				}else{
					String longtitude = String.valueOf(location.getLongitude());
					String latitude = String.valueOf(location.getLatitude());
					// Drops the last character of the city name before Data.getCityID looks it up,
					// so a 3-character name is matched as 2 characters; an unmatched name yields
					// city id 0 and so province id 0.
					city = city.substring(0, city.length() - 1);
					int cityId = Data.getCityID(city);
					String provinceId = String.valueOf(Data
							.getCityProvinceID(cityId));
					// Longitude and latitude are stored together, joined by '#', for example
					// "116.4#39.9".
					SharedUtil.putString(mContext, "LONLAT",
							longtitude + "#" + latitude);
					SharedUtil.putString(mContext, "cityId", cityId
							+ "");
					SharedUtil.putString(mContext, "provinceId",
							provinceId + "");
					SharedUtil.putString(mContext, "district", district + "");
					SharedUtil.putString(mContext, "addr", addr
							+ "");
					SharedUtil.putString(mContext, "CITY", city);
					if (listener != null) {
						listener.onLocGet(province, city, provinceId,
								String.valueOf(cityId), longtitude, latitude,
								district, addr);
					}
				}
				
			} else {
				if (listener != null) {
					listener.onLocFail();
				}
			}
			// Runs for every outcome, failures included.
			mLocationClient.stop();
		}
	}

	public interface GetLocListener {
		/**
		 * 
		 * @param province
		 *            省名称
		 * @param city
		 *            市名称
		 * @param pid
		 *            省ID
		 * @param cid
		 *            市ID
		 * @param longitude
		 *            经度
		 * @param latitude
		 *            纬度
		 */
		public void onLocGet(String province, String city, String pid,
				String cid, String longitude, String latitude, String district,
				String address);

		public void onLocFail();
	}
}
