/*
 * Holds permission name strings: the platform flashlight permission and a package-specific
 * C2D_MESSAGE one.
 */
package com.valdatra;

public final class Manifest {

	public static final class permission {

		public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";

		public static final String C2D_MESSAGE = "com.valdatra.C2D_MESSAGE";
	}
}
