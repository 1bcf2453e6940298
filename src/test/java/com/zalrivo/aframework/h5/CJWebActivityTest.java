/*
 * Drives CJWebActivity under Robolectric the way a loaded page would: each test opens a container
 * on a url, posts JSON messages to the JavaScript interface registered as CJBridge, and reads the
 * answer from the last script the web view evaluated. A backend server is started before each test
 * and stopped after it, and sticky EventBus events are removed so messages posted in one test
 * cannot reach the next. Navigation and system actions are checked through the intents the shadow
 * activity recorded, and results are fed back with receiveResult as the system would.
 */
package com.zalrivo.aframework.h5;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gamerole.orcameralib.OCRCameraActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.skateboard.zxinglib.CaptureActivity;
import com.zalrivo.aframework.R;
import com.zalrivo.aframework.components.event.EventTarget;
import com.zalrivo.aframework.model.EventMessage;
import com.zalrivo.aframework.ui.AFEventActivity;
import com.zalrivo.aframework.ui.AFEventFragment;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.ui.activity.H5DispatchActivity;
import com.zalrivo.orangebaby.ui.activity.contributor.UploadVideoActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.QcenterActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.mine.AboutUsActivity;
import com.zalrivo.orangebaby.ui.activity.mine.FeebackActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The web container and each bridge action, driven as a page drives them: by messages to CJBridge. */
@RunWith(RobolectricTestRunner.class)
public class CJWebActivityTest {

    /**
     * Base of the app's own pages; relative urls in these tests resolve under it, and a page on
     * another host is refused the bridge.
     */
    private static final String ROOT = "http://service.app-api.example/app";
    /**
     * Static because Robolectric creates the listener screens itself and they cannot be handed a
     * test instance; cleared in setUp.
     */
    private static final List<String> RECEIVED = new ArrayList<>();

    private BackendServer server;
    private Application app;
    /**
     * JUnit makes a new instance per test method, so ids start again at cb1 in each test.
     */
    private int seq;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        app = RuntimeEnvironment.getApplication();
        RECEIVED.clear();
    }

    @After
    public void tearDown() {
        // postMessage events are sticky, since a screen opened later still receives them, so they
        // are removed here before the next test.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    private CJWebActivity page(String url) {
        // The container reads the page to load from the _url extra.
        return (CJWebActivity) open(new Intent(app, CJWebActivity.class).putExtra("_url", url));
    }

    /**
     * Depth-first search of the view tree for the first CJWebView; null when there is none.
     */
    private static CJWebView webView(View view) {
        if (view instanceof CJWebView) {
            return (CJWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CJWebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CJWebView webView(Activity page) {
        return webView(page.getWindow().getDecorView());
    }

    private static JSONObject data(Object... pairs) {
        // true keeps insertion order, so the JSON sent lists members in the order the pairs are
        // given.
        JSONObject data = new JSONObject(true);
        // Arguments alternate key and value; an odd count would throw on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /** Sends {action, callbackId, data} to the page's CJBridge as its script does; answers the callback id. */
    private String send(Activity page, String action, JSONObject data) {
        String id = "cb" + (++seq);
        // The bridge is taken from the shadow web view, so the call reaches the very object the
        // page registered under JS_NAME.
        Object bridge = shadowOf(webView(page)).getJavascriptInterface(CJWebProxy.JS_NAME);
        // JSON.stringify keeps null members ({"userId":null} signs out)
        ((CJWebProxy) bridge).postMessage(JSON.toJSONString(data("action", action, "callbackId", id, "data", data),
                SerializerFeature.WriteMapNullValue));
        // Idling the main looper runs whatever the bridge posted to the UI thread before the
        // caller inspects intents or answers; work done on other threads still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The {code, message, data} that the page's CJBridgeCallback was last given for this id, or null. */
    private JSONObject answer(Activity page, String id) {
        // Only the last evaluated script is inspected, so an answer is visible only until the page
        // evaluates another script.
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        // The callback has the form JS_CALLBACK("id", {...}); the JSON is the text between this
        // head and the last );.
        String head = CJWebProxy.JS_CALLBACK + "(\"" + id + "\",";
        if (script == null || !script.contains(head)) {
            return null;
        }
        // lastIndexOf takes the final closing ); even when the JSON itself contains one earlier.
        return JSON.parseObject(script.substring(script.indexOf(head) + head.length(), script.lastIndexOf(");")));
    }

    /**
     * For actions answered later, waits until this id's answer appears, then parses it again to
     * return it.
     */
    private JSONObject call(Activity page, String action, JSONObject data) {
        String id = send(page, action, data);
        waitFor(() -> answer(page, id) != null);
        return answer(page, id);
    }

    /** The page asked for the permission, and nothing but the system's permission prompt opened. */
    private static void assertAskedOnly(Activity page, String permission) {
        // Only the first permission of the request is checked.
        assertEquals(permission, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action; the
        // following read must be null, so no other screen opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Writes size bytes of a repeating pattern into the app's cache directory, so uploads can be
     * compared byte for byte with what the server serves back.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Downloads the whole url; used to check that an uploaded file comes back unchanged.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNativeScreenOpensARelativePageInTheContainerWithTheBridge() {
        // Starts from a native screen: a click on its function row must open the container on the
        // about page under ROOT.
        AboutUsActivity about = (AboutUsActivity) open(new Intent(app, AboutUsActivity.class));
        about.findViewById(com.zalrivo.orangebaby.R.id.rl_aboutus_function).performClick();
        Activity page = follow(about);
        assertTrue(page instanceof CJWebActivity);
        String url = ROOT + "/pages/document/document.html?type=ABOUT_URL";
        assertEquals(url, page.getIntent().getStringExtra("_url"));
        CJWebView web = webView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // JavaScript must be on and the proxy registered under CJBridge, or no later call reaches
        // the app.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("CJBridge") instanceof CJWebProxy);

        // getAppInfo and getExtConfig describe the app; an unknown action is refused
        JSONObject info = call(page, "getAppInfo", null);
        assertEquals(0, info.getIntValue("code"));
        assertEquals("android", info.getJSONObject("data").getString("osType"));
        // deviceNo must equal the one AFApplication reports, so pages and native screens identify
        // the device alike.
        assertEquals(com.zalrivo.aframework.AFApplication.getAppInfo().getDeviceNo(), info.getJSONObject("data").getString("deviceNo"));
        assertNotNull(info.getJSONObject("data").get("appVerCode"));
        JSONObject ext = call(page, "getExtConfig", null);
        assertEquals(0, ext.getIntValue("code"));
        // With no extra config the data is an empty object rather than missing.
        assertEquals(new JSONObject(), ext.getJSONObject("data"));
        // An action the bridge does not know is answered with this message naming it.
        assertEquals("不支持的指令: share", call(page, "share", null).getString("message"));
    }

    @Test
    public void navigateToSendsEachRoutedPageToItsNativeScreen() {
        CJWebActivity page = page(ROOT + "/pages/index.html");
        // Each pair maps a page path, or a url on another host, to the native screen that must
        // open instead of a container.
        Object[][] routes = {
                {"/pages/video/video_info.html", VideoInfoActivity.class},
                {"/pages/coterie/coterie_main.html", CoterieMainActivity.class},
                {"/pages/coterie/coterie_topic.html", TopicInfoActivity.class},
                {"/pages/contributor/upload_video.html", UploadVideoActivity.class},
                {"http://www.app-home.example/share.html", H5DispatchActivity.class},
                {"/pages/mine/about_us.html", AboutUsActivity.class},
                {"/pages/mine/feed_back.html", FeebackActivity.class},
                {"/pages/mine/user_info.html", UserCenterAcitivity.class},
                {"/pages/coterie/question.html", QcenterActivity.class},
        };
        for (Object[] route : routes) {
            // Query parameters are appended so the test can check that id arrives as its own extra
            // while the rest arrives inside the JSON _data extra.
            send(page, "navigateTo", data("url", route[0] + "?id=201&type=1"));
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            // The route is the failure message, so a mismatch names the path that went to the
            // wrong screen.
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), next.intent.getComponent().getClassName());
            assertEquals("201", next.intent.getStringExtra("id"));
            assertEquals("1", JSON.parseObject(next.intent.getStringExtra("_data")).getString("type"));
        }
        // a page without a route opens in a new container, under the root path when relative
        send(page, "navigateTo", data("url", "/pages/coterie/list/activity.html?id=9"));
        ShadowActivity.IntentForResult web = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CJWebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(ROOT + "/pages/coterie/list/activity.html?id=9", web.intent.getStringExtra("_url"));
        // Containers for unrouted pages are started for a result with request code 9999.
        assertEquals(9999, web.requestCode);
        send(page, "navigateTo", data("url", "https://example.org/a.html"));
        // An absolute url is passed on unchanged, not joined to ROOT.
        assertEquals("https://example.org/a.html", shadowOf(page).getNextStartedActivity().getStringExtra("_url"));

        // the routed video screen shows the video that the page named
        send(page, "navigateTo", data("url", "/pages/video/video_info.html?id=201&from="));
        // This time the started screen is actually opened, so its own loading runs; waitFor allows
        // for that loading to finish.
        Activity video = follow(page);
        assertTrue(video instanceof VideoInfoActivity);
        assertEquals("201", video.getIntent().getStringExtra("id"));
        assertTrue(waitFor(() -> "6个月宝宝第一口辅食".equals(
                ((TextView) video.findViewById(com.zalrivo.orangebaby.R.id.tv_video_title)).getText().toString())));
    }

    @Test
    public void redirectToReplacesThePageAndNavigateBackClosesPages() {
        CJWebActivity first = page(ROOT + "/pages/a.html");
        send(first, "redirectTo", data("url", "/pages/coterie/coterie_main.html?id=301&from="));
        // redirectTo finishes the calling page as well as starting the target, whether the target
        // is routed or not.
        assertTrue(first.isFinishing());
        Intent coterie = shadowOf(first).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("301", coterie.getStringExtra("id"));
        CJWebActivity other = page(ROOT + "/pages/b.html");
        send(other, "redirectTo", data("url", "/pages/c.html"));
        assertTrue(other.isFinishing());
        // An unrouted target goes to a new container, its relative url joined to ROOT.
        assertEquals(ROOT + "/pages/c.html", shadowOf(other).getNextStartedActivity().getStringExtra("_url"));

        // reLaunch and switchTab only work out the url: nothing opens or closes
        CJWebActivity page = page(ROOT + "/pages/d.html");
        // Each call is sent but not awaited; the checks below look only at started activities and
        // finishing.
        send(page, "reLaunch", data("url", "/pages/index.html"));
        send(page, "switchTab", data("url", "/pages/mine.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // back one page hands the page's data to the opener; back two closes both pages on top
        send(page, "navigateBack", data("delta", 1, "data", data("picked", "301")));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The data object is handed back as JSON text in the _data extra of the result intent.
        assertEquals("{\"picked\":\"301\"}", shadowOf(page).getResultIntent().getStringExtra("_data"));
        CJWebActivity bottom = page(ROOT + "/pages/1.html");
        // The three pages are separate activities, so the bridge must finish pages other than the
        // one that called it.
        CJWebActivity middle = page(ROOT + "/pages/2.html");
        CJWebActivity top = page(ROOT + "/pages/3.html");
        send(top, "navigateBack", data("delta", 2));
        assertTrue(top.isFinishing());
        assertTrue(middle.isFinishing());
        assertFalse(bottom.isFinishing());
    }

    @Test
    public void setUserInfoSignsThePageUserInAndOutForLaterRequests() {
        CJWebActivity page = page(ROOT + "/pages/mine.html");
        // An empty data object has no userInfo and is refused; getUserInfo then answers an empty
        // object.
        assertEquals("用户信息未提供", call(page, "setUserInfo", data()).getString("message"));
        assertEquals(new JSONObject(), call(page, "getUserInfo", null).getJSONObject("data"));

        // The nested userInfo form signs in user 101; funcId 1090 then answers that user's phone,
        // so the sign-in carries over to backend requests.
        assertEquals(0, call(page, "setUserInfo", data("userInfo", data("userId", "101", "nickname", "小橙"))).getIntValue("code"));
        JSONObject user = call(page, "getUserInfo", null).getJSONObject("data");
        assertEquals("小橙", user.getJSONObject("userInfo").getString("nickname"));
        JSONObject mine = call(page, "request", data("funcId", "1090", "data", data()));
        assertEquals(0, mine.getIntValue("code"));
        assertEquals("13800000001", mine.getJSONObject("data").getString("phone"));

        // A flat userId is accepted too and replaces the user: 102 gets its own phone.
        call(page, "setUserInfo", data("userId", "102"));
        assertEquals("102", call(page, "getUserInfo", null).getJSONObject("data").getString("userId"));
        assertEquals("13800000002", call(page, "request", data("funcId", "1090", "data", data())).getJSONObject("data").getString("phone"));

        // A null userId signs out; after it, the same request is refused with a non-zero code.
        call(page, "setUserInfo", data("userId", null));
        assertEquals(new JSONObject(), call(page, "getUserInfo", null).getJSONObject("data"));
        JSONObject refused = call(page, "request", data("funcId", "1090", "data", data()));
        assertTrue(refused.getIntValue("code") != 0);
        assertEquals("您还未登录，请先登录", refused.getString("message"));
    }

    @Test
    public void aPageFromAnotherSiteCannotUseTheBridge() {
        CJWebActivity own = page(ROOT + "/pages/mine.html");
        call(own, "setUserInfo", data("userId", "101"));
        // Same path on another host: the bridge answers code -1 and no data.
        CJWebActivity outside = page("http://elsewhere.example/app/pages/mine.html");
        JSONObject refused = call(outside, "getUserInfo", null);
        assertEquals(-1, refused.getIntValue("code"));
        assertNull(refused.get("data"));
        // The refused page also tries to sign out the shared user.
        call(outside, "setUserInfo", data("userId", null));
        // The app's own page still has user 101, so the refused sign-out changed nothing.
        assertEquals("101", call(own, "getUserInfo", null).getJSONObject("data").getString("userId"));
    }

    @Test
    public void requestCallsTheBackendAndAnswersItsResultOrError() {
        CJWebActivity page = page(ROOT + "/pages/video.html");
        // funcId picks the backend function and data carries its parameters; a found video answers
        // code 0 with the backend's data.
        JSONObject video = call(page, "request", data("funcId", "2011", "data", data("id", "202")));
        assertEquals(0, video.getIntValue("code"));
        assertEquals("南瓜小米粥", video.getJSONObject("data").getJSONObject("videoInfo").getString("title"));
        // A missing id answers a non-zero code, the backend's message and an empty data object
        // rather than null.
        JSONObject missing = call(page, "request", data("funcId", "2011", "data", data("id", "999")));
        assertTrue(missing.getIntValue("code") != 0);
        assertEquals("视频不存在", missing.getString("message"));
        assertEquals(new JSONObject(), missing.getJSONObject("data"));
    }

    @Test
    public void storageKeepsThePageValuesUntilRemovedOrCleared() {
        CJWebActivity page = page(ROOT + "/pages/a.html");
        // Values are kept as strings; the JSON text comes back unchanged, not parsed.
        call(page, "setStorage", data("key", "draft", "data", "{\"t\":1}"));
        call(page, "setStorage", data("key", "city", "data", "杭州"));
        assertEquals("{\"t\":1}", call(page, "getStorage", data("key", "draft")).getJSONObject("data").getString("data"));
        assertEquals(0, call(page, "removeStorage", data("key", "draft")).getIntValue("code"));
        // A removed key is not an error: the answer's data simply has no data member.
        assertNull(call(page, "getStorage", data("key", "draft")).getJSONObject("data").get("data"));
        // another page of the app reads the same store
        CJWebActivity other = page(ROOT + "/pages/b.html");
        assertEquals("杭州", call(other, "getStorage", data("key", "city")).getJSONObject("data").getString("data"));
        // One page clearing the store empties it for every page, as the next read from the first
        // page shows.
        call(other, "clearStorage", null);
        assertNull(call(page, "getStorage", data("key", "city")).getJSONObject("data").get("data"));
    }

    /** A native screen that follows the pages' "orderPaid" messages, with a fragment that follows all of them. */
    public static class PaidListener extends AFEventActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the window and content
            // view are created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id so the fragment transaction can place the fragment in it.
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment at once, so it is listening before setup returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new AllListener()).commitNow();
        }

        @EventTarget(names = {"orderPaid"})
        @Override
        public void onEventMessage(EventMessage msg) {
            RECEIVED.add("activity " + msg.getName() + " " + msg.getDataMap());
        }
    }

    /**
     * Its * filter makes it receive every message name, orderPaid and the rest alike.
     */
    public static class AllListener extends AFEventFragment {
        @EventTarget(names = {"*"})
        @Override
        public void onEventMessage(EventMessage msg) {
            RECEIVED.add("fragment " + msg.getName() + " " + msg.getDataMap());
        }
    }

    @Test
    public void postMessageReachesEventScreensOpenedLaterAndThoseOpen() {
        CJWebActivity page = page(ROOT + "/pages/pay.html");
        // Posted before any listener exists; the message must still arrive when PaidListener is
        // set up afterwards.
        send(page, "postMessage", data("name", "orderPaid", "data", data("orderNo", "A1")));
        ActivityController<PaidListener> listener = Robolectric.buildActivity(PaidListener.class).setup();
        // The fragment's entry comes before the activity's, and the list is compared in order.
        assertEquals(Arrays.asList("fragment orderPaid {\"orderNo\":\"A1\"}", "activity orderPaid {\"orderNo\":\"A1\"}"), RECEIVED);

        RECEIVED.clear();
        // couponUsed matches only the fragment's * filter, so the activity records nothing.
        send(page, "postMessage", data("name", "couponUsed", "data", data("id", "7")));
        assertEquals(Arrays.asList("fragment couponUsed {\"id\":\"7\"}"), RECEIVED);
        // Destroyed so the screen does not outlive this test.
        listener.destroy();
    }

    @Test
    public void chooseImageUploadsThePickedPhotoAndCertificatesUseTheCertificateCamera() throws Exception {
        CJWebActivity page = page(ROOT + "/pages/mine/head.html");
        send(page, "chooseImage", data("sourceType", JSON.parseArray("[\"album\"]"), "count", 1));
        // without the camera permission it is asked for and nothing opens
        assertAskedOnly(page, Manifest.permission.CAMERA);

        // Both the camera and the image read permission are granted before the album is offered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        String id = send(page, "chooseImage", data("sourceType", JSON.parseArray("[\"album\"]"), "count", 1));
        // The album choice goes to the picture selector, started for a result.
        ShadowActivity.IntentForResult picking = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picking.intent.getComponent().getClassName());
        // the picker hands the choice to the system's picker and answers with the file
        Activity picker = open(picking.intent);
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File photo = file("head.jpg", 3000);
        // The result carries a file uri from the cache directory, in the place where a system
        // picker puts its choice.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // The selector's own result is passed back to the container, which then uploads the file
        // and answers the original callback id.
        shadowOf(page).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(waitFor(() -> answer(page, id) != null));
        JSONObject uploaded = answer(page, id);
        assertEquals(0, uploaded.getIntValue("code"));
        assertEquals("head.jpg", uploaded.getJSONObject("data").getString("originalName"));
        assertNotNull(uploaded.getJSONObject("data").getString("id"));
        // The answered url must serve the same bytes, so the file reached the server intact.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(uploaded.getJSONObject("data").getString("url")));

        // an id card opens the certificate camera, which has nothing to give here: no answer
        String card = send(page, "chooseImage", data("purpose", "id_front"));
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OCRCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // id_front asks the camera for the front side of an id card.
        assertEquals("IDCardFront", camera.intent.getStringExtra("contentType"));
        Activity shot = open(camera.intent);
        shadowOf(page).receiveResult(camera.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // settle runs pending work first, so the null below is not just a check made too early.
        settle();
        assertNull(answer(page, card));
    }

    @Test
    public void uploadSendsThePickedFile() throws Exception {
        CJWebActivity page = page(ROOT + "/pages/contributor/center_publish.html");
        // from Android 13 no storage permission is granted, and the picker needs none
        String id = send(page, "upload", null);
        ShadowActivity.IntentForResult picking = shadowOf(page).getNextStartedActivityForResult();
        // The container asks the system for content directly, without the picture selector.
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.getAction());
        // nothing picked: nothing happens
        shadowOf(page).receiveResult(picking.intent, Activity.RESULT_CANCELED, null);
        settle();
        // A cancelled pick leaves the callback unanswered.
        assertNull(answer(page, id));

        File doc = file("plan.pdf", 5000);
        shadowOf(page).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertTrue(waitFor(() -> answer(page, id) != null));
        JSONObject uploaded = answer(page, id).getJSONObject("data");
        assertEquals("plan.pdf", uploaded.getString("originalName"));
        // Bytes fetched from the answered url must equal the picked file's.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), fetch(uploaded.getString("url")));

        // a picked file that is gone: the page is answered with the upload's failure
        String gone = send(page, "upload", null);
        // The uri names a file that was never written, so reading it fails during the upload.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.pdf"))));
        assertTrue(waitFor(() -> answer(page, gone) != null));
        // That failure reaches the page as code -1.
        assertEquals(-1, answer(page, gone).getIntValue("code"));
    }

    @Test
    public void getLocationAnswersTheDevicePositionOrWhyThereIsNone() {
        CJWebActivity page = page(ROOT + "/pages/coterie/near.html");
        // No position is known yet: code 1, with a message that starts with the failure text.
        JSONObject none = call(page, "getLocation", null);
        assertEquals(1, none.getIntValue("code"));
        assertTrue(none.getString("message").startsWith("定位失败"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        // The shadow LocationManager returns this fix as the GPS provider's last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // type bd09 is passed, yet the answer holds the GPS coordinates as set, to within 1e-9.
        JSONObject found = call(page, "getLocation", data("type", "bd09"));
        assertEquals(0, found.getIntValue("code"));
        assertEquals("GPS定位成功", found.getString("message"));
        assertEquals(30.27, found.getJSONObject("data").getDoubleValue("latitude"), 1e-9);
        assertEquals(120.15, found.getJSONObject("data").getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void scanCodeAnswersWhatTheScannerRead() {
        CJWebActivity page = page(ROOT + "/pages/coterie/join.html");
        // Without CAMERA only the permission prompt opens.
        send(page, "scanCode", null);
        assertAskedOnly(page, Manifest.permission.CAMERA);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // the scanner stand-in has no camera: it cancels, and the page gets no text
        String id = send(page, "scanCode", null);
        ShadowActivity.IntentForResult scanning = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanning.intent.getComponent().getClassName());
        Activity scanner = open(scanning.intent);
        // The scanner's own result code and intent are fed back as the container would receive
        // them.
        shadowOf(page).receiveResult(scanning.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(waitFor(() -> answer(page, id) != null));
        assertEquals(0, answer(page, id).getIntValue("code"));
        // A cancel is still answered with code 0, only without a result member.
        assertNull(answer(page, id).getJSONObject("data").get("result"));

        String read = send(page, "scanCode", null);
        Intent again = shadowOf(page).getNextStartedActivity();
        // KEY_DATA carries the scanned text back; the page gets it unchanged as result.
        shadowOf(page).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_DATA, "coterie:301"));
        assertTrue(waitFor(() -> answer(page, read) != null));
        assertEquals("coterie:301", answer(page, read).getJSONObject("data").getString("result"));
    }

    @Test
    public void makePhoneCallAndLaunchHandTheNumberAndTheSchemeToTheSystem() {
        CJWebActivity page = page(ROOT + "/pages/mine/service.html");
        // Without CALL_PHONE only the permission prompt opens and no call starts.
        send(page, "makePhoneCall", data("phoneNumber", "4008001234"));
        assertAskedOnly(page, Manifest.permission.CALL_PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        send(page, "makePhoneCall", data("phoneNumber", "4008001234"));
        Intent call = shadowOf(page).getNextStartedActivity();
        // ACTION_CALL with a tel: uri places the call directly instead of opening a dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4008001234"), call.getData());

        // An empty data object has no scheme and is answered with code 1.
        JSONObject refused = call(page, "launch", data());
        assertEquals(1, refused.getIntValue("code"));
        assertEquals("scheme参数未提供", refused.getString("message"));
        JSONObject launched = call(page, "launch", data("scheme", "weixin://dl/business"));
        assertEquals("ok", launched.getString("message"));
        // launch hands the scheme to the system as ACTION_VIEW with the scheme as data.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("weixin://dl/business"), view.getData());
    }

    @Test
    public void showShareMenuOpensTheShareSheetAndAnswersItsOutcome() {
        CJWebActivity page = page(ROOT + "/pages/coterie/coterie_share.html");
        // title, image and url are each required; each call leaves out one and expects that
        // field's message.
        assertEquals("title不能为空", call(page, "showShareMenu", data("image", "i", "url", "u")).getString("message"));
        assertEquals("image不能为空", call(page, "showShareMenu", data("title", "t", "url", "u")).getString("message"));
        assertEquals("url不能为空", call(page, "showShareMenu", data("title", "t", "image", "i")).getString("message"));

        JSONObject share = data("id", "s1", "title", "新手妈妈互助圈", "image", "http://127.0.0.1/i.png",
                "summary", "一起来", "url", "http://service.app-api.example/app/pages/coterie/share.html?id=301");
        String id = send(page, "showShareMenu", share);
        // The share sheet is a DialogFragment tagged with the share's id, s1.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("s1");
        assertTrue(sheet.getDialog().isShowing());
        // WeChat is not installed here: the share ends cancelled
        sheet.getDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertTrue(waitFor(() -> answer(page, id) != null));
        // -2 is the code the page receives for a share that ended cancelled.
        assertEquals(-2, answer(page, id).getIntValue("code"));

        send(page, "showShareMenu", share);
        sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("s1");
        sheet.getDialog().findViewById(R.id.tv_share_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The url is copied as a uri clip item, so it is read back with getUri, and a toast
        // confirms the copy.
        assertEquals(share.getString("url"), clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateShareMenuPutsAShareButtonOnThePage() {
        CJWebActivity page = page(ROOT + "/pages/video/share.html");
        // texts gathers the strings shown under the decor view; before the call no share button
        // exists.
        List<String> before = AppTestSupport.texts(page.getWindow().getDecorView());
        assertFalse(before.contains("分享"));
        // data with a title but neither image nor url fails on image, so image is checked before
        // url.
        assertEquals("image不能为空", call(page, "updateShareMenu", data("title", "t")).getString("message"));

        String id = send(page, "updateShareMenu", data("id", "s2", "title", "南瓜小米粥", "image", "http://127.0.0.1/i.png"));
        assertTrue(AppTestSupport.texts(page.getWindow().getDecorView()).contains("分享"));
        // The call only adds the button; no sheet opens until it is clicked.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("s2"));
        View button = null;
        // The button is found among the touchable views by its text; if several match, the last
        // one wins.
        for (View v : page.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "分享".contentEquals(((TextView) v).getText())) {
                button = v;
            }
        }
        button.performClick();
        // settle lets the click's work finish before the sheet is looked up.
        settle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("s2");
        sheet.getDialog().findViewById(R.id.tv_share_wechatmoments).performClick();
        assertTrue(waitFor(() -> answer(page, id) != null));
        // The moments option ends cancelled as well, answering -2 to the id sent with
        // updateShareMenu.
        assertEquals(-2, answer(page, id).getIntValue("code"));
    }
}
