/*
 * Declares the contract between the framework and the library class loaded at runtime: analytics
 * tracking, interstitial and in-game ads, settings and more-games calls, plus initialization.
 * start is what SpilLink.spilWithAppID calls, and its return value becomes the instance that every
 * later call goes through. Listeners are typed as the empty SpilListener marker, so callers pass
 * one of its subinterfaces.
 */
package com.ixdanix.framework;

import android.app.Activity;
import android.content.Context;

import com.ixdanix.framework.listeners.SpilListener;

import java.util.Map;

public interface SpilInterface {

	//=====================================
    // ANALYTICS
    //=====================================
    public void trackPage(String pagePath);
    public void trackEvent(String action);
    public void trackEvent(String category, String action, String label, long value);
    public void trackEvent(String category, String action, String label, long value, Map<String,String> parameters);
    public void trackEvent(String category, Map<String,String> parameters);
    public void trackTimedEvent(String action);
    public void trackEndTimedEvent(String action);
    public void trackEndTimedEvent(String category, Map<String,String> parameters); 
    public void trackError(String page, String errorInfo, String action);
    public void trackUserId(String userId);
    
  //=====================================
     // ADS
     //=====================================

    public void showInterstitial();
    public void showInterstitial(String placementId);
    public void setAdsListener(SpilListener spilListener);
    public void setInGameAdsListener(SpilListener spilListener);
    public void requestInGameAd(String placementId);
    public void requestInGameAd(String placementType, String placementId);
    public void notifyIngameAd(String placementId);
    
  //=====================================
  // SETTINGS
  //=====================================

  public void setSettingsListener(SpilListener spilListener);
    
  //=====================================
  // MORE GAMES
  //=====================================

    public void showMoreGames();
    
  //=====================================
  // INITIALIZATION
  //=====================================
    
    public SpilInterface start(Context context, String applicationID, String authToken,Map<String,String> configs);
    /**
     * Called by SpilApplication when an activity resumes and pauses, and skipped while no instance
     * has been started.
     */
    public void onStartTracking(Activity mActivity);
    public void onStopTracking(Activity mActivity);
    
    /**
     * These follow an activity's start, destroy and stop callbacks in SpilApplication.
     */
    public void onAdsStart(Activity mActivity);
    public void onAdsDestroy(Activity mActivity);
    public void onAdsStop(Activity mActivity);
    

}
