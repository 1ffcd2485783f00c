/*
 * Robolectric tests of MainActivity as Dart sees it. Each test builds the activity and calls the
 * app channel through its engine's binary messenger, as Dart would. It then checks the overlay
 * windows, the started intents, the foreground service and the process. GlobalDialogHelper's
 * dialog and ForegroundService.serviceIsLive are static, so the After step resets both; otherwise
 * an open dialog or a live flag would change the next test's result.
 */
package com.selbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's own channel, registered next to the plug-in's "flutter_adcontent" channel.
     */
    private static final String CHANNEL = "com.selbefen/method";
    private MainActivity activity;
    private BinaryMessenger dart;

    @Before
    public void start() {
        // A new activity, and with it a new engine, is built for every test, so channels and view
        // factories are registered anew each time.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    @After
    public void clearStaticState() {
        // Dismissing clears the dialog that GlobalDialogHelper holds; otherwise a dialog left by
        // one test would block the "shows once" check in the next.
        GlobalDialogHelper.dismissDialog();
        ForegroundService.serviceIsLive = false;
    }

    /** The overlay window that holds the reward dialog, or null. */
    private View dialog() {
        // The reward dialog is not in the activity's view tree, so it is looked up among every
        // view the window manager holds, taking the first one with a dialog_title child.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v.findViewById(R.id.dialog_title) != null).findFirst().orElse(null);
    }

    private String dialogText() {
        // Throws if no dialog is shown, so callers use it only after a dialog is expected.
        return ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void startRegistersTheAppChannelAndThePluginViews() {
        FlutterEngine engine = activity.getFlutterEngine();
        // containsAll allows the engine to hold other channels besides these two.
        assertTrue(dart.channels().containsAll(Set.of(CHANNEL, "flutter_adcontent")));
        // The four view types match NativeViewFactory.VIEW_TYPES, one factory registered for each.
        assertEquals(Set.of("flutter_adcontent_view_drama", "flutter_adcontent_view_theater", "flutter_adcontent_view_video",
                "flutter_adcontent_view_novel"), engine.getPlatformViewsController().getRegistry().viewTypes());
    }

    @Test
    public void rewardDialogShowsOnceAndClosesWithItsButton() {
        // With the overlay permission granted, the dialog opens at once and the call answers
        // "success".
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("success", dart.call(CHANNEL, "show_ad_reward_dialog", Map.of("amount", 1.5)).status);
        // The amount 1.5 is printed as is inside the fixed congratulation text.
        assertEquals("恭喜你，获得1.5元", dialogText());

        dart.call(CHANNEL, "show_ad_reward_dialog", Map.of("amount", 2.0));
        // A second request while the dialog is open leaves the first dialog and its 1.5 text in
        // place, so only one dialog shows at a time.
        assertEquals("恭喜你，获得1.5元", dialogText());

        dialog().findViewById(R.id.btn_close).performClick();
        // The close button removes the window, so the lookup finds nothing.
        assertNull(dialog());
    }

    @Test
    public void rewardDialogWithoutPermissionAsksForItAndShowsOnReturn() {
        // Without the permission, the call starts the overlay-permission settings screen for a
        // result and shows no dialog yet.
        ShadowSettings.setCanDrawOverlays(false);
        dart.call(CHANNEL, "show_ad_reward_dialog", Map.of("amount", 3));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertNull(dialog());

        ShadowSettings.setCanDrawOverlays(true);
        // When the settings screen returns with the permission now granted, the pending amount is
        // shown; the Integer 3 is printed as 3.0, so the amount is formatted as a double.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("恭喜你，获得3.0元", dialogText());
    }

    @Test
    public void startServiceRunsItInTheForegroundOnce() {
        // The call answers 1 and starts ForegroundService with the token as an extra.
        assertEquals(1, dart.call(CHANNEL, "startService", Map.of("token", "t1")).value);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("t1", started.getStringExtra("token"));
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        assertTrue(ForegroundService.serviceIsLive);

        // The notification must use the "com.selbefen" channel, the app name as its title, and a
        // content intent that reopens MainActivity.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("com.selbefen", notification.getChannelId());
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("运行中", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // With serviceIsLive already true, a second call starts no new service.
        dart.call(CHANNEL, "startService", Map.of("token", "t2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Destroying the service clears the static flag, so a later startService would start it
        // again.
        service.destroy();
        assertFalse(ForegroundService.serviceIsLive);
    }

    @Test
    public void removingTheTaskStopsTheServiceAndEndsTheProcess() {
        // The service is created and started directly, without the channel, because only its
        // task-removal handling is under test.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so exit is turned into a SecurityException carrying
        // the status. The empty checkPermission lets the manager be installed and lets every other
        // check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // onTaskRemoved must end with exit; reaching fail means it returned normally.
            service.onTaskRemoved(new Intent());
            fail("the process was not ended");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(previous);
        }
        // Before exiting, the service stops itself and kills its own process id.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherMethodsAnswerAsTheAppSays() {
        // backDesktop moves the task to the back instead of finishing the activity.
        dart.call(CHANNEL, "backDesktop", null);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // Both audio-route methods answer 1.
        assertEquals(1, dart.call(CHANNEL, "setEarpiece", null).value);
        assertEquals(1, dart.call(CHANNEL, "setSpeaker", null).value);
        // Any method the app does not know answers notImplemented.
        assertEquals("notImplemented", dart.call(CHANNEL, "unknown", null).status);
    }
}
