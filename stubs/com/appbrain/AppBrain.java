// Stand-in for the AppBrain SDK (ad and remote-settings service, not part of this app): no settings
// server, so every setting gives its default, and no interstitial is ever shown.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	public static class Settings {
		public String get(String key, String defaultValue) {
			return defaultValue;
		}
	}

	public static class Ads {
		public boolean maybeShowInterstitial(Context context) {
			return false;
		}
	}

	private static final Settings SETTINGS = new Settings();
	private static final Ads ADS = new Ads();

	public static void init(Context context) {
	}

	public static Settings getSettings() {
		return SETTINGS;
	}

	public static Ads getAds() {
		return ADS;
	}
}
