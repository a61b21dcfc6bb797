/*
 * Reads device, display, network and locale facts through the Context given at construction, and
 * returns most of them as strings. Screen size, pixel ratio and carrier each look up a system
 * service on every call and keep nothing between calls. The screen methods and getOsVersion all
 * read the SDK level through one overridable method.
 */
package com.ixdanix.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

public class SpilUtils {
	
	/**
	 * Every lookup goes through this Context: the package manager, the content resolver, system
	 * services and resources.
	 */
	Context context;

	public SpilUtils(Context context) {
		this.context = context;
	}

	/**
	 * The app's versionCode from its manifest; 0 when the package can't be read.
	 */
	public int getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Any exception on the way, such as a missing WifiManager or connection info, yields the fixed
	 * text instead of a MAC address.
	 */
	public String getMacAddress(){
		try{
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info.getMacAddress();
		}catch(Exception ex){
			return "No Mac available";
		}
	}
	
	/**
	 * The prefix check is case-sensitive. With manufacturer "abc", model "abc 5" gives
	 * capitalize("abc 5"), while model "z9" gives capitalize("abc") + " z9".
	 */
	public String getModel(){
		String manufacturer = getBuildManufacturer();
	    String model = getBuildModel();
	    if (model.startsWith(manufacturer)) {
	        return StringUtils.capitalize(model);
	    } else {
	        return StringUtils.capitalize(manufacturer) + " " + model;
	    }
	}
	
	public String getBuildManufacturer(){
		return Build.MANUFACTURER;
	}
	
	public String getBuildModel(){
		return Build.MODEL;
	}
	
	/**
	 * Above HONEYCOMB_MR2 the size comes from getSize into a Point; older levels use getWidth.
	 * Either way the width is returned as decimal text, such as "720".
	 */
	@SuppressLint("NewApi")
	public String getScreenWidth(){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(getBuildVersion() > Build.VERSION_CODES.HONEYCOMB_MR2){
			Point objPoint = new Point();
			display.getSize(objPoint);
			return String.valueOf(objPoint.x);
		}
		return String.valueOf(display.getWidth());
	}
	
	/**
	 * Protected, so a subclass can substitute the SDK level that both screen methods and
	 * getOsVersion read.
	 */
	protected int getBuildVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	@SuppressLint("NewApi")
	public String getScreenHeight(){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(getBuildVersion() > Build.VERSION_CODES.HONEYCOMB_MR2){
			Point objPoint = new Point();
			display.getSize(objPoint);
			return String.valueOf(objPoint.y);
		}
		return String.valueOf(display.getHeight());
	}
	
	/**
	 * The API level as a number string, such as "19", not the release name.
	 */
	public String getOsVersion(){
		return String.valueOf(getBuildVersion());
	}
	
	public String getNetworkCarrier(){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}
	
	/**
	 * A density of 2.0 gives "2.0".
	 */
	public String getPixelRatio(){
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return String.valueOf(metrics.density);
	}
	
	/**
	 * The long display name of the default zone in the default locale, not its ID.
	 */
	public String getTimeZone(){
		return TimeZone.getDefault().getDisplayName();
	}
	
	/**
	 * The country comes from the resource configuration's locale, while getLanguage reads the JVM
	 * default Locale, so the two can come from different locales.
	 */
	public String getCountry(){
		return context.getResources().getConfiguration().locale.getCountry();
	}
	
	/**
	 * The display name of the language in the default locale, such as "English" for "en".
	 */
	public String getLanguage(){
		return Locale.getDefault().getDisplayLanguage();
	}
}
