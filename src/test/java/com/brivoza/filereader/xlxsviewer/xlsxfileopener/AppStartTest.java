/*
 * Drives the app's start-up screens under Robolectric: the launcher's delayed hand-off to the
 * terms screen, the stored acceptance that skips that screen, and the permission check behind the
 * start button. The static helpers are shared with FileListTest. waitFor pumps the main looper
 * until a condition holds, forgetFileProviderRoots clears a cache, nextStarted reads the next
 * intent an activity started, and clickStart builds the starter screen and presses its button.
 * Each test builds fresh activities and inspects the intents and dialogs they leave behind,
 * without running the screens they start.
 */
package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Splash, terms and the permission screen, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Robolectric application, used here for its package manager, package name, strings and
     * shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the background work that done waits for has finished. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries at most 1000 times with a 10 ms sleep between tries, so it waits about ten seconds
        // at most. Each pass runs the posted main-thread work, so results handed over from other
        // threads get delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that never turns true fails with "timed
        // out" instead of letting the test continue.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** FileProvider keeps its roots for the whole JVM, while each test has external storage of its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The field name must match the FileProvider class on the classpath, or getDeclaredField
        // throws. Emptying the map makes the next URI lookup rebuild its roots from the current
        // storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Consumes one entry from the activity's queue of started intents. It returns the target class
     * for an explicit intent, the action for an implicit one, and null when nothing more was
     * started. Because it consumes, a second call checks that something was started only once.
     */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void launcherSplashOpensTermsAfterThreeSeconds() throws Exception {
        // Finds the launcher through the manifest instead of naming a class. The cast two lines
        // down then fails unless that launcher is SplashActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        assertNull(nextStarted(splash));
        // Advances the main looper clock by three seconds, which runs the delayed hand-off; before
        // this, nothing had been started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(TermsAndConditions.class.getName(), nextStarted(splash));
        assertNull("the terms open once", nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptingTermsIsRememberedAndOpensStarter() {
        TermsAndConditions terms = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        terms.findViewById(R.id.accept).performClick();
        // Acceptance is stored as "runn" under first_time in the PREFS file (mode 0 is
        // MODE_PRIVATE). The second terms screen below reads that flag.
        assertEquals("runn", context.getSharedPreferences("PREFS", 0).getString("first_time", null));
        assertEquals(StarterActivity.class.getName(), nextStarted(terms));

        // Once the terms are accepted, a new terms screen has no accept button, forwards straight
        // to the starter and finishes itself.
        TermsAndConditions later = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        assertNull(later.findViewById(R.id.accept));
        assertEquals(StarterActivity.class.getName(), nextStarted(later));
        assertTrue("no blank screen stays behind", later.isFinishing());
    }

    /**
     * Runs up to one second of work the starter posted before the click.
     */
    static StarterActivity clickStart() {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        starter.findViewById(R.id.start).performClick();
        return starter;
    }

    @Test
    public void grantedPermissionsOpenMainOrAReadyInterstitialFirst() {
        // With both storage permissions granted, the click skips the runtime request and opens the
        // list directly.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MainActivity.class.getName(), nextStarted(clickStart()));

        String placement = context.getString(R.string.INTERSTITIAL_ADS);
        // With the interstitial placement marked ready, the click must still end at MainActivity.
        // The placement must also stop being ready, which is how the test sees that the ad was
        // shown.
        UnityAds.makeReady(placement);
        assertEquals(MainActivity.class.getName(), nextStarted(clickStart()));
        assertFalse("the interstitial was shown", UnityAds.isReady(placement));
    }

    @Test
    public void deniedPermissionsOfferTheAppSettings() {
        StarterActivity starter = clickStart();
        // Without the permissions, the click requests them with code 12, and the test replays that
        // code in the result.
        assertEquals(12, shadowOf(starter).getLastRequestedPermission().requestCode);
        // Throws away whatever the click started, so the next read sees only what the dialog
        // button starts.
        shadowOf(starter).getNextStartedActivity();
        int denied = PackageManager.PERMISSION_DENIED;
        starter.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{denied, denied});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button must open this app's details page in the system settings, addressed
        // by a package: URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(starter).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());

        // The negative button only dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
