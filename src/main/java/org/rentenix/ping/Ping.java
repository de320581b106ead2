/*
 * Holds the mod identifier that the client code uses to build its key category.
 */
package org.rentenix.ping;

public final class Ping {
	public static final String MOD_ID = "ping";

	private Ping() {}
}
