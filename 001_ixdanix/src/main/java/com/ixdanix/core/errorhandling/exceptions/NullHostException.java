/*
 * Checked exception with no message, raised when no host can be chosen; SpilMoreGames supplies its
 * own error text for it.
 */
package com.ixdanix.core.errorhandling.exceptions;

/**
 * No host could be chosen, because the environment is not set.
 */
public class NullHostException extends Exception {

	private static final long serialVersionUID = 1L;
}
