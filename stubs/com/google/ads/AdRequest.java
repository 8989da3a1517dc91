// Stand-in for the AdMob ad request (ad service, not part of this app): carries nothing.
package com.google.ads;

public class AdRequest {
}
