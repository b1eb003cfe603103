/*
 * Robolectric tests for the Process screen, launched from the package's launcher intent, so the
 * manifest must name Process as its launcher activity. Each test builds the activity through
 * start(), which keeps the ActivityController in a field for tests that drive further lifecycle
 * steps. In the stub, interstitial loading depends on time: idling the main looper for one second
 * marks the ad loaded. Tests that call loadInterstitial cover the shown-ad path, and tests that
 * skip it cover the not-loaded path. Started intents are read from the shadow queue, and each read
 * removes one.
 */
package mobi.zentalia.biometricssim;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class ProcessTest {

	/**
	 * Set by start() and read only by bannerFollowsTheActivity, which pauses, resumes and destroys
	 * the same instance.
	 */
	private ActivityController<? extends Activity> controller;

	/** Starts the app as its host does: through the launcher entry of its manifest. */
	private Process start() throws Exception {
		// The test fails here if the manifest declares no launcher activity: this call then
		// returns null, and launch.getComponent() throws NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mobi.zentalia.biometricssim");
		Class<? extends Activity> screen =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, so each test
		// begins on a resumed screen.
		controller = Robolectric.buildActivity(screen, launch).setup();
		// This cast throws ClassCastException if the launcher activity is not Process.
		return (Process) controller.get();
	}

	private static void assertStep(Process process, int board, int text) {
		// This compares the resource the background drawable was inflated from; for example, after
		// step4 is clicked it must be R.drawable.process_4.
		assertEquals(board, shadowOf(process.board.getBackground()).getCreatedFromResId());
		assertEquals(process.getString(text), process.stepText.getText().toString());
	}

	private static String started(Process process) {
		// Pops the next queued intent, so a second call sees only a later start; null means
		// nothing started since the previous read.
		Intent next = shadowOf(process).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void loadInterstitial() {
		// Moving the looper clock one second ahead runs the stub InterstitialAd's 1000 ms delayed
		// post, so isLoaded becomes true.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void startsOnStepOne() throws Exception {
		assertStep(start(), R.drawable.process_1, R.string.step_1);
	}

	@Test
	public void stepButtonsSwapBoardAndText() throws Exception {
		Process process = start();
		process.step4.performClick();
		assertStep(process, R.drawable.process_4, R.string.step_4);
		process.step3.performClick();
		assertStep(process, R.drawable.process_3, R.string.step_3);
		process.step2.performClick();
		assertStep(process, R.drawable.process_2, R.string.step_2);
		process.step1.performClick();
		assertStep(process, R.drawable.process_1, R.string.step_1);
	}

	@Test
	public void backOpensMainActivity() throws Exception {
		Process process = start();
		process.back.performClick();
		assertEquals(MainActivity.class.getName(), started(process));
		assertTrue(process.isFinishing());
	}

	@Test
	public void mapShowsLoadedInterstitialThenOpensFeedBack() throws Exception {
		Process process = start();
		loadInterstitial();
		process.map.performClick();
		// The stub's show() clears loaded and calls onAdClosed at once, so false here proves the
		// ad was shown.
		assertFalse(process.mInterstitialAd.isLoaded());
		assertEquals(FeedBack.class.getName(), started(process));
		assertTrue(process.isFinishing());
		// The first load's post has already run, so loaded can return to true only if the close
		// handler called loadAd again.
		loadInterstitial();
		assertTrue(process.mInterstitialAd.isLoaded());
	}

	@Test
	public void mapWithoutInterstitialOpensFeedBackAtOnce() throws Exception {
		Process process = start();
		process.map.performClick();
		assertEquals(FeedBack.class.getName(), started(process));
		assertTrue(process.isFinishing());
	}

	@Test
	public void newsMenuItemOpensNews() throws Exception {
		Process process = start();
		Menu menu = new RoboMenu(process);
		assertTrue(process.onCreateOptionsMenu(menu));
		MenuItem news = menu.findItem(R.id.action_news);
		assertEquals("News", news.getTitle().toString());
		assertTrue(process.onOptionsItemSelected(news));
		assertEquals(NewsActivity.class.getName(), started(process));
		// An unknown item id must return false and start nothing; the earlier News intent was
		// consumed, so null really means no start.
		assertFalse(process.onOptionsItemSelected(new RoboMenuItem(1)));
		assertNull(started(process));
	}

	private static AlertDialog pressBack(Process process) {
		// Returning true means Process consumes the back key itself instead of leaving it to
		// Activity's default handling.
		assertTrue(process.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit App?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void backKeyYesExitsToHome() throws Exception {
		Process process = start();
		pressBack(process).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a Handler message, so the looper must be
		// idled before any results are checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(process.isFinishing());
		Intent home = shadowOf(process).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Because the whole flag set is compared, Process must set FLAG_ACTIVITY_NEW_TASK and no
		// other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
	}

	@Test
	public void backKeyNoShowsLoadedInterstitialAndStays() throws Exception {
		Process process = start();
		loadInterstitial();
		pressBack(process).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(process.mInterstitialAd.isLoaded());
		// Even after the ad shows and closes, the negative button must neither start an activity
		// nor finish.
		assertNull(started(process));
		assertFalse(process.isFinishing());
	}

	@Test
	public void backKeyNoWithoutInterstitialOnlyCloses() throws Exception {
		Process process = start();
		AlertDialog dialog = pressBack(process);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(started(process));
		assertFalse(process.isFinishing());
	}

	@Test
	public void otherKeysGetDefaultHandling() throws Exception {
		Process process = start();
		assertFalse(process.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Robolectric resets the latest-dialog record between tests, so null shows that this key
		// opened no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bannerFollowsTheActivity() throws Exception {
		AdView banner = start().findViewById(R.id.adView);
		// A non-null request shows that loadAd ran on the layout's banner during setup.
		assertNotNull(banner.request);
		controller.pause();
		assertTrue(banner.paused);
		controller.resume();
		assertFalse(banner.paused);
		// The controller runs onDestroy, and the stub's flag shows that Process passed destroy on
		// to the banner.
		controller.destroy();
		assertTrue(banner.destroyed);
	}
}
