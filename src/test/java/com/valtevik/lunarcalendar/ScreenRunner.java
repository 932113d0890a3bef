/*
 * Builds the start intent from system properties, creates and sets up that activity, and runs the
 * main looper so posted work finishes. It then renders the window, and the latest dialog if it is
 * still showing, to PNG files through write. Native graphics mode makes Canvas drawing produce
 * real pixels.
 */
package com.valtevik.lunarcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the host's part of starting the app. Starts the activity named by -Dactivity (the
 * launcher when none is named) with the intent extras of -Dextras=key=value,... (numbers become
 * ints, true/false booleans, the rest strings) and writes its window to target/screen.png, and a
 * dialog it shows to target/screen-dialog.png. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
		// An unset property splits into one empty pair, which is skipped below, so no extras are
		// added.
		for (String pair : System.getProperty("extras", "").split(",")) {
			// The limit of 2 keeps any later "=" in the value: "a=b=c" gives key a and value
			// "b=c".
			String[] keyValue = pair.split("=", 2);
			// A pair with no "=" is skipped.
			if (keyValue.length < 2) {
				continue;
			}
			// Only a whole run of digits with an optional leading minus becomes an int, so "-3" is
			// an int but "3.5" stays a string.
			if (keyValue[1].matches("-?\\d+")) {
				intent.putExtra(keyValue[0], Integer.parseInt(keyValue[1]));
			} else if (keyValue[1].equals("true") || keyValue[1].equals("false")) {
				intent.putExtra(keyValue[0], Boolean.parseBoolean(keyValue[1]));
			} else {
				intent.putExtra(keyValue[0], keyValue[1]);
			}
		}
		// The class is loaded from the intent's component, so a named activity and the launcher
		// intent are handled the same way.
		Class<? extends Activity> activityClass =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		write(activity.getWindow().getDecorView(), new File("target/screen.png"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog returns null when no dialog was shown, and a dialog that has been
		// dismissed is not written.
		if (dialog != null && dialog.isShowing()) {
			write(dialog.getWindow().getDecorView(), new File("target/screen-dialog.png"));
		}
	}

	private static void write(View view, File file) throws Exception {
		// A window that was never laid out has zero size, so it is measured within 1080 by 1920
		// and laid out at its measured size.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// At least 1 by 1, because a bitmap cannot have a side of zero.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}
}
