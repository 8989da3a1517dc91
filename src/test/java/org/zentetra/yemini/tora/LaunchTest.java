/*
 * Checks that the manifest's launcher entry resolves to Menu and that the built menu shows 39
 * visible, labelled book buttons b0 to b38, with the first and last labels given.
 */
package org.zentetra.yemini.tora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsHebrewMenuWithItsBooks() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(Menu.class.getName(), info.activityInfo.name);
		Activity menu = Robolectric.buildActivity(Menu.class, launch).setup().get();
		// Buttons are found by name through getIdentifier, so b0 to b38 must exist as ids; a
		// missing name yields id 0, no view, and the visibility check fails.
		for (int i = 0; i < 39; i++) {
			Button b = menu.findViewById(menu.getResources().getIdentifier("b" + i, "id", menu.getPackageName()));
			assertEquals(View.VISIBLE, b.getVisibility());
			assertTrue(b.getText().length() > 0);
		}
		// Labels are trimmed because the layout text may carry padding spaces.
		assertEquals("בראשית", ((Button) menu.findViewById(R.id.b0)).getText().toString().trim());
		assertEquals("נחמיה", ((Button) menu.findViewById(R.id.b38)).getText().toString().trim());
	}
}
