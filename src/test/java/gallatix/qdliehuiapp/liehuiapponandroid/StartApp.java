package gallatix.qdliehuiapp.liehuiapponandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.ApiServer;

/**
 * The start command (README): Robolectric as the app's Android host. Starts the backend stand-in, launches the
 * manifest's launcher activity, follows each activity the app starts (and a tab activity's current tab), prints each screen's visible texts and
 * saves the last screen as target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		ApiServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = null;
		Intent tab = null;
		while (intent != null) {
			activity = AppDriver.open(intent);
			System.out.println("== " + activity.getClass().getSimpleName() + ": "
					+ AppDriver.texts(activity.getWindow().getDecorView()));
			intent = AppDriver.nextStarted(10000);
			// Robolectric's TabHost keeps each tab's intent instead of embedding it: the host opens the current one.
			if (intent == null && activity instanceof TabActivity && tab == null)
				intent = tab = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec())
						.getContentAsIntent();
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
