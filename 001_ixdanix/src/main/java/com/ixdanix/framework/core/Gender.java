/*
 * Two-value gender passed on to each tracking service through trackGender.
 */
package com.ixdanix.framework.core;

public enum Gender {
	MALE, FEMALE
}
