/*
 * Starts the app the way a launcher does, resolving the launcher activity from the manifest, then
 * walks the started screen's view tree and prints the text of every button.
 */
package com.cb.incoming.calllocker.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as Android's launcher does it: find the launcher activity through the
 * manifest, start it, and print the words of the buttons that the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		// Restricting the query to the app's own package keeps activities of other packages out of
		// the result.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first match is used; if the manifest declares no launcher activity, get(0) throws
		// and the test fails.
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> home = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
		// setup runs the activity through create, start and resume, so the decor view holds the
		// full layout.
		print(Robolectric.buildActivity(home).setup().get().getWindow().getDecorView());
	}

	private static void print(View view)
	{
		// Button subclasses such as check boxes and radio buttons are printed too; groups are
		// walked depth first in child order, so the output follows the layout order.
		if (view instanceof Button)
			System.out.println(((Button) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
