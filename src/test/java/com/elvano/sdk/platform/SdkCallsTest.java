/*
 * Exercises SdkManager calls the game makes once the platform SDK is ready: QR scanning, customer
 * service and gift pages, reopening the real-name page on a new intent, TapTap links, the Tapitk
 * panel and extend-data reporting. Games start either as AppActivity through startAppActivity,
 * which starts StubServer and waits for sdkReady, or through SdkJobs.startGame with a GameConfig.
 * SdkJobs also supplies guest login, await, and nextScreen, whose returned Intent the tests read
 * extras from. The reporting test counts events through received(), which posts a probe event to
 * the analysis URL and reads the count it answers with.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.SdkJobs.await;
import static com.elvano.sdk.platform.SdkJobs.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.util.YZLogType;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.strings.SdkConstants;
import com.elvano.ss2game.android.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/** The game's remaining SdkManager calls: customer service, scanner, onNewIntent, TapTap pages, Tapitk, extend data. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    /** The example game's activity as the program starts it, once the platform SDK is ready, guests allowed. */
    private static ActivityController<AppActivity> startAppActivity() {
        // StubServer is started before the activity is built, ahead of any request its startup
        // makes.
        StubServer.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        await(() -> controller.get().sdkReady);
        // Set only after sdkReady, so the change applies to the config the init produced.
        SdkConfigManager.getInstance().getGameConfig().setEnableGuest(true);
        return controller;
    }

    @Test
    public void scanOpensTheScannerForResultAndAFailedScanShowsTheError() {
        Activity game = startAppActivity().get();
        SdkJobs.loginGuest(game);
        SdkManager.getInstance().scanQRCode(game);
        ShadowActivity.IntentForResult scanner = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(256, scanner.requestCode);
        assertEquals(SdkConstants.MODEL_CAPTURE, scanner.intent.getStringExtra(SdkActivity.MODEL_KEY));
        // the scanner answers type 2 when the camera does not open; the game's activity hands it on
        shadowOf(game).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("当前客户端不允许扫描该二维码，请按照提示操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customServiceOpensTheServicePageWithOneQuery() {
        Activity game = SdkJobs.startGame(new GameConfig());
        SdkJobs.loginGuest(game);
        Map<String, Object> map = new HashMap<>();
        map.put("clientVersion", "1.2");
        SdkManager.getInstance().customService(game, map);
        // The account is the first query parameter, and the game's map entries, clientVersion
        // here, are appended inside that same single query.
        String url = nextScreen(game).getStringExtra("url");
        assertTrue(url, url.startsWith("https://sdk.gameplatform.example/page/service?account="));
        assertTrue(url, url.contains("&clientVersion=1.2&") && url.indexOf('?') == url.lastIndexOf('?'));

        // signed out, the service and gift pages have no account to open for: nothing opens, nothing throws
        SdkManager.getInstance().changeAccount(game);
        // Consumes the screen changeAccount opens, so it is not mistaken for one started by the
        // calls after it.
        nextScreen(game);
        SdkManager.getInstance().customService(game, map);
        SdkManager.getInstance().giftPackCenter(game);
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newIntentReopensTheOpenRealNamePage() {
        ActivityController<AppActivity> controller = startAppActivity();
        Activity game = controller.get();
        // The callback does nothing; the test only needs the screen that fastLogin opens.
        SdkManager.getInstance().fastLogin(game, new AccountCallback() {
            @Override
            public void onLoginSuccess(AuthInfo info) {
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }

            @Override
            public void onLogoutSuccess() {
            }
        });
        Intent realName = nextScreen(game);
        // Building that screen makes it the page that is open when the player comes back.
        SdkJobs.open(realName);
        controller.newIntent(new Intent()); // the player returns to the game
        Intent again = nextScreen(game);
        assertEquals(realName.getStringExtra(SdkActivity.MODEL_KEY), again.getStringExtra(SdkActivity.MODEL_KEY));
        assertEquals(realName.getIntExtra("real_type", 1), again.getIntExtra("real_type", 1));
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void installHandler(Activity game, Intent intent) {
        // Makes the package manager resolve exactly this intent to an activity, which is how an
        // installed TapTap handler shows up.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.taptap.example";
        info.activityInfo.name = "Handler";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void tapTapPagesOpenInTheTapTapAppOrOnTheWeb() {
        Activity game = SdkJobs.startGame(new GameConfig());
        assertSame(game, SdkManager.getInstance().getInitSdkActivity());
        // With nothing resolving TapTap links, neither call starts an activity.
        SdkManager.getInstance().openTapTapCommentArea("1001");
        SdkManager.getInstance().checkTapTapUpdate("1001");
        assertNull(shadowOf(game).getNextStartedActivity());

        installHandler(game, view("https://www.taptap.example/app/1001"));
        // Once the web URL resolves, the update check opens it.
        SdkManager.getInstance().checkTapTapUpdate("1001");
        assertEquals("https://www.taptap.example/app/1001", shadowOf(game).getNextStartedActivity().getDataString());

        // With both taptap: links resolvable, the update check uses the app-scheme update link
        // instead of the web URL, and the comment area uses the tab_name=review link.
        installHandler(game, view("taptap://taptap.example/app?app_id=1001&source=outer|update"));
        installHandler(game, view("taptap://taptap.example/app?app_id=1001&tab_name=review"));
        SdkManager.getInstance().checkTapTapUpdate("1001");
        assertEquals("taptap://taptap.example/app?app_id=1001&source=outer|update",
                shadowOf(game).getNextStartedActivity().getDataString());
        SdkManager.getInstance().openTapTapCommentArea("1001");
        assertEquals("taptap://taptap.example/app?app_id=1001&tab_name=review",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapitkOpensItsPanelForTheManifestsAppId() {
        Activity game = SdkJobs.startGame(new GameConfig());
        // The panel's text shows Tapitk on one line and tk followed by app id 1001 on the next;
        // find searches the dialog's view tree for it.
        assertTrue(SdkManager.getInstance().hasTapitk());
        SdkManager.getInstance().showTapitk(game);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertNotNull(SdkJobs.find(panel.getWindow().getDecorView(), TextView.class, "Tapitk\ntk1001"));
    }

    /** Posts a probe event to the analysis service; its answer counts the events it has received. */
    private static int received() throws Exception {
        Request probe = new Request.Builder().url("https://analysis.example/v1/event")
                .post(new FormBody.Builder().add("event_id", "probe").build()).build();
        // try-with-resources closes the response; the count it returns includes this probe itself.
        try (Response answer = new OkHttpClient().newCall(probe).execute()) {
            return new JSONObject(answer.body().string()).getJSONObject("data").getInt("received");
        }
    }

    @Test
    public void extendDataReachesTheAnalysisServiceOnlyWhileReportingIsOn() throws Exception {
        Activity game = SdkJobs.startGame(new GameConfig());
        // The package is reinstalled carrying one signature, so the game is installed as signed
        // when the SDK reports.
        android.content.pm.PackageInfo app = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
        app.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1})};
        shadowOf(game.getPackageManager()).installPackage(app); // an installed game is signed
        SdkJobs.loginGuest(game);
        Map<String, String> role = new HashMap<>();
        role.put("server_id", "s1");
        role.put("role_id", "r1");
        Thread.sleep(300);
        SdkManager.getInstance().setReportEnable(false);
        int before = received();
        // Each received() call adds its own probe, so a rise of exactly one between two probes
        // means nothing else arrived in between; for example 5 then 6 ends the loop, while 5 then
        // 8 waits another round.
        for (int quiet = before; ; quiet = before) { // until the login's own events have gone out
            Thread.sleep(300);
            before = received();
            if (before == quiet + 1) {
                break;
            }
        }
        // With reporting off the count rises by one, the probe alone, so the role event did not go
        // out.
        SdkManager.getInstance().submitExtendData(game, YZLogType.CREATE_ROLE, role);
        Thread.sleep(300);
        assertEquals(before + 1, received());

        SdkManager.getInstance().setReportEnable(true);
        int[] last = {received()};
        SdkManager.getInstance().submitExtendData(game, YZLogType.CREATE_ROLE, role);
        // With reporting on, polls until a probe finds more than the previous count plus one,
        // meaning the role event arrived; last is overwritten on each poll, so each round compares
        // with the answer before it.
        await(() -> last[0] + 1 < (last[0] = received()));
    }
}
