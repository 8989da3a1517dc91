// Stand-in for the AdMob banner sizes (ad service, not part of this app).
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
