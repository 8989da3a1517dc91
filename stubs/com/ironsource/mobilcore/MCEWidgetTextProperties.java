// Stand-in for the ironSource MobileCore slider's widget text properties (ad service, not part of this app).
package com.ironsource.mobilcore;

public enum MCEWidgetTextProperties { MAIN_TEXT }
