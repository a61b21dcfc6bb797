/*
 * Hooks every activity lifecycle event of the app so the library loaded through SpilLink receives
 * start, resume, pause, stop and destroy calls, and keeps track of the foreground activity for
 * other code to read. onCreate registers the callbacks and then builds the SpilLink, which starts
 * a background version check before loadLibrary runs. The instance that receives the forwarded
 * calls exists only after SpilLink.spilWithAppID has been called, so every forward is guarded
 * against null until then. The current activity is set on create and resume, and it is cleared on
 * pause or stop only if it is still the one recorded.
 */
package com.ixdanix.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.distimo.sdk.InstallReferrerReceiver;

public class SpilApplication extends Application implements Application.ActivityLifecycleCallbacks {

    InstallReferrerReceiver installReceiver;
    static SpilLink link;
    /**
     * Null after the recorded activity pauses or stops, until another activity is created or
     * resumed.
     */
    private Activity mCurrentActivity = null;

    @Override
    public void onCreate(){
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        link = new SpilLink(this);
        // This only prepares the loader; the library instance that the callbacks use is created
        // later by spilWithAppID.
        link.loadLibrary();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);  //to get the first activity started up
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(getSpilInstance()!=null) getSpilInstance().onAdsDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(getSpilInstance()!=null) getSpilInstance().onStopTracking(activity);
        // clearReferences compares against the recorded activity, so a late callback from an
        // earlier activity does not wipe a newer one. For example, when A stops after B has
        // resumed, the current activity is B and stays set.
        clearReferences(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        if(getSpilInstance()!=null) getSpilInstance().onStartTracking(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        if(getSpilInstance()!=null) getSpilInstance().onAdsStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(getSpilInstance()!=null) getSpilInstance().onAdsStop(activity);
        clearReferences(activity);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    private void clearReferences(Activity activity) {
        Activity currActivity = getCurrentActivity();
        if (currActivity != null && currActivity.equals(activity))
            setCurrentActivity(null);
    }

    /**
     * Protected so a subclass can supply the instance that receives lifecycle calls from somewhere
     * else.
     */
    protected SpilInterface getSpilInstance() {
        return SpilLink.getInstance();
    }
}
