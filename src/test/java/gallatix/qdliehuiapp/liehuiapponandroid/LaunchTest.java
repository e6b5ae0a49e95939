package gallatix.qdliehuiapp.liehuiapponandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gallatix.qdliehuiapp.liehuiapponandroid.ui.LoadingActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherIsLoadingActivityShowingItsLayout() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = AppDriver.open(launch);
		assertTrue(AppDriver.texts(activity.getWindow().getDecorView()).contains("猎惠"));
	}
}
