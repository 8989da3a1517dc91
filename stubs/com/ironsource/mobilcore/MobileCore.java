// Stand-in for the ironSource MobileCore SDK (ad and slider-menu service, not part of this app). The
// slider just sets the activity's content view; its menu entries would reach the app as the broadcast
// com.ironsource.mcslidermenu.MCWidgetCallbackAction with the extra callbackId.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE { PRODUCTION }

	public static class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutId, int sliderRawId) {
			activity.setContentView(layoutId);
		}

		/**
		 * The text is ignored here, while the real slider would set it on the widget.
		 */
		public void setWidgetTextPropery(String widgetId, MCEWidgetTextProperties property, String text) {
		}
	}

	private static final Slider SLIDER = new Slider();

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
	}

	public static Slider getSlider() {
		return SLIDER;
	}
}
