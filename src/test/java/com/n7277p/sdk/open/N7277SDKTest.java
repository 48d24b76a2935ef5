/*
 * Runs each public N7277SDK job on Robolectric against a local SdkServer and the stub MuMaYi
 * classes, recording every listener call and asserting on result codes. By the awaits, 1 marks a
 * finished init, 2 a failed init, 3 and 4 login success and failure, 5 logout, 7 a paid order and
 * 8 a failed or refused pay. The SDK and the payment center are singletons shared by all tests, so
 * setUp points the host at a fresh server and clears the stub's paid flag.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.mumayi.paymentmain.ui.PaymentUsercenterContro;
import com.n7277p.sdk.ApiUrls;
import com.n7277p.sdk.TimeSync;
import com.n7277p.server.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each job through N7277SDK, as a game calls it, against the server and MuMaYi stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class N7277SDKTest {
    private static final String APP_ID = "1001";
    private static final String APP_KEY = "test-app-key";

    /**
     * Kept in parallel: the message at an index belongs to the code at the same index.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private InitResult initResult;
    private Map<String, String> user;
    private int logouts;
    private final N7277Listener listener = new N7277Listener() {
        @Override
        public void onResult(int code, String msg) {
            codes.add(code);
            messages.add(msg);
        }

        @Override
        public void onInitResult(InitResult result) {
            initResult = result;
        }

        @Override
        public void onLoginResult(Map<String, String> map) {
            user = map;
        }

        @Override
        public void onLogout() {
            logouts++;
        }
    };

    private SdkServer server;
    private Activity activity;
    /**
     * The same instance in every test; each init replaces its params and listener.
     */
    private final N7277SDK sdk = N7277SDK.getInstance();
    /**
     * The stub ignores the context, so null is enough here.
     */
    private final PaymentCenterInstance mumayi = PaymentCenterInstance.getInstance(null);
    private final PaymentUsercenterContro userCenter = mumayi.getUsercenterApi(null);

    @Before
    public void setUp() throws Exception {
        server = new SdkServer(APP_ID, APP_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // localhost reaches the same server, so the host the lookup answers can be told apart
        ApiUrls.setHost(server.url().replace("127.0.0.1", "localhost"));
        // The stub payment center is a static singleton, so a paid flag set by an earlier test
        // would otherwise carry over.
        userCenter.paid = false;
    }

    @After
    public void tearDown() {
        // Frees the port; the server was bound to port 0, so each test's server gets a fresh port.
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart (about 10 s), idling the main looper each round so
        // callbacks posted to the main thread run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A key other than the server's makes every signature check on the server fail.
     */
    private void init(String appKey) {
        sdk.init(activity, new N7277Params(APP_ID, appKey), listener);
    }

    private void initOk() throws InterruptedException {
        init(APP_KEY);
        await(() -> codes.contains(1));
    }

    @Test
    public void initTakesHostAndClockFromLookupThenInitsChannel() throws Exception {
        // Starts from a wrong offset, so the assertion below shows that the lookup reset it from
        // the server's timestamp.
        TimeSync.timeOffset = 5000;
        initOk();
        assertTrue(ApiUrls.getOrderUrl().startsWith(server.url()));
        assertTrue(Math.abs(TimeSync.timeOffset) <= 2);
        assertEquals("your-mumayi-app-key", mumayi.appKey);
        assertEquals("your-mumayi-app-name", mumayi.appName);
        assertNotNull(initResult);
    }

    @Test
    public void initFailsWhenLookupIsRefusedAndNoBackupDomainAnswers() throws Exception {
        // The server answers "sign error", so the lookup is refused and the test expects every
        // backup domain to fail as well.
        init("wrong-key");
        await(() -> codes.contains(2));
        assertTrue(messages.get(0).contains("no backup domain answers"));
        assertFalse(codes.contains(1));
    }

    @Test
    public void initFallsBackToBackupDomainsOnLookupWithoutDomainOrWithBadTimestamp() throws Exception {
        // A lookup answer with no domain is expected to end in code 2 too.
        server.lookupData = "{}";
        init(APP_KEY);
        await(() -> codes.contains(2));
        // Cleared so that the next await waits for the second init's own code 2.
        codes.clear();
        // A usable domain, but a timestamp that is not a whole number of seconds, is expected to
        // be rejected as well.
        server.lookupData = "{\"timestamp\":\"1000.5\",\"domain\":\"" + server.url() + "\"}";
        init(APP_KEY);
        await(() -> codes.contains(2));
        assertFalse(codes.contains(1));
    }

    @Test
    public void logoutSendsNothingBeforeLoginAndReportsAfterIt() throws Exception {
        initOk();
        // Before any login, logout is expected to report nothing.
        sdk.logout();
        assertFalse(codes.contains(5));
        // The account that the stub's go2Login signs in.
        mumayi.uid = "42";
        mumayi.uname = "alice";
        sdk.login();
        assertTrue(codes.contains(3));
        assertEquals("42", user.get("uid"));
        assertEquals("alice", user.get("uname"));
        sdk.logout();
        assertTrue(codes.contains(5));
        // onLogout fires once, only for the logout after login.
        assertEquals(1, logouts);
    }

    @Test
    public void loginWithoutAccountFails() throws Exception {
        initOk();
        // With no uname, the stub's go2Login calls onLoginFail, which is expected to give code 4.
        mumayi.uname = null;
        sdk.login();
        assertTrue(codes.contains(4));
        assertFalse(codes.contains(3));
    }

    @Test
    public void submitExtraDataReachesMuMaYi() throws Exception {
        initOk();
        sdk.submitExtraData(new N7277RoleInfo("S1", "hero", "12"));
        assertEquals("S1", mumayi.userArea);
        assertEquals("hero", mumayi.userName);
        assertEquals(12, mumayi.userLevel);
    }

    @Test
    public void payCreatesOrderOnServerThenPaysUnderItsCode() throws Exception {
        initOk();
        sdk.pay(new N7277OrderInfo("Gems", "6", "3", "ext-1"));
        // Waits until the stub was paid under an ID the server stored, which ties the channel's
        // pay to the server's order_code.
        await(() -> userCenter.payOrderId != null && server.orders.containsKey(userCenter.payOrderId));
        Map<String, String> order = server.orders.get(userCenter.payOrderId);
        assertEquals("3", order.get("product_count"));
        assertEquals("ext-1", order.get("extension"));
        assertEquals("Gems", userCenter.payProductName);
        // A unit price of 6 times 3 items, written with two decimals.
        assertEquals("18.00", userCenter.payPrice);
        // The stub answers unpaid while paid is false, so this first pay ends in code 8.
        assertTrue(codes.contains(8));
        // Now the stub reports success, and the second pay is expected to give code 7.
        userCenter.paid = true;
        sdk.pay(new N7277OrderInfo("Gems", "6", "1", "ext-2"));
        await(() -> codes.contains(7));
    }

    @Test
    public void payReportsRefusedOrder() throws Exception {
        initOk();
        // A count of 0 fails the server's check that price and count are above zero.
        sdk.pay(new N7277OrderInfo("Gems", "6", "0", "ext-1"));
        await(() -> codes.contains(8));
        // The server's refusal message reaches the game with code 8, and no order is stored.
        assertTrue(messages.get(codes.indexOf(8)).contains("invalid price or count"));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void pauseHidesAndResumeShowsFloat() throws Exception {
        initOk();
        // Pause is expected to close the channel's float and resume to show it again.
        sdk.onPause(activity);
        assertFalse(userCenter.floatShown);
        sdk.onResume(activity);
        assertTrue(userCenter.floatShown);
    }

    @Test
    public void isSupportFollowsSupportedMethods() throws Exception {
        initOk();
        // The MuMaYi channel is expected to list logout as supported but not exit.
        assertTrue(sdk.isSupport("logout"));
        assertFalse(sdk.isSupport("exit"));
    }
}
