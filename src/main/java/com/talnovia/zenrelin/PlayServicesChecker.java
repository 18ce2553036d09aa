/*
 * Uses getPackageInfo as a probe: success means installed and NameNotFoundException means not
 * installed; any other exception reaches the caller.
 */
package com.talnovia.zenrelin;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager whether a package is installed.
 */
public class PlayServicesChecker {
	public boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
