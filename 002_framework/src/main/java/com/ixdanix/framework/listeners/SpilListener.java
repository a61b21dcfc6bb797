/*
 * Empty marker type that every listener extends, so one setter signature accepts any of them.
 */
package com.ixdanix.framework.listeners;

public interface SpilListener {
	
}
