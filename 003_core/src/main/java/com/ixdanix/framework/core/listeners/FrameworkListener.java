package com.ixdanix.framework.core.listeners;

/**
 * Listener interface to be notified of some framework events about its life cycle.
 */
public interface FrameworkListener {

	/**
	 * Called by the framework to notify that it is ready to be used.
	 */
	public void frameworkReady();

	/**
	 * Called by the framework to notify that it couldn't be started.
	 */
	public void frameworkFail();
}
