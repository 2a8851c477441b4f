/*
 * Lists the in-app product identifiers and whether each one is consumable.
 */
package com.lorvibex.fuse.billing;

public class InAppList {

	public static class InAppItems {
		InAppItems(String _name, boolean _consumable) {
			name = _name;
			consumable = _consumable;
		}

		public final String name;
		public final boolean consumable;

	}

	/**
	 * The only entry is a product marked non-consumable.
	 */
	public static final InAppItems[] mInAppItems = { new InAppItems(
			"com.lorvibex.rthunder2lite.noads", false), // remove ads

	};
}
