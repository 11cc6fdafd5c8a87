/*
 * Robolectric tests of the SDK's report requests. They aim the reports at a LocalServer by
 * overwriting UniBuyingQuantityReport's private static ReportUrl through reflection. The first
 * test starts the SDK, reports role data twice, and checks the four requests in the order it
 * expects, with their shared fields. The second charges an order, then calls reportPayForUni
 * directly to check that the listener gets the reply's ret, or -1 when the reply is not JSON or
 * the server is closed.
 */
package com.melvetro.unisdk.BuyingQuantity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.melvetro.net.LocalServer;
import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.utils.UniErrCode;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MiddleBridge;
import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UniBuyingQuantityReportTest {
    @Test
    public void reportsGoOutAlongTheAppsOwnPath() throws Exception {
        try (LocalServer server = new LocalServer(200, "{\"ret\":0}", 0)) {
            startSdkReportingTo(server);
            MiddleBridge.reportRoleData(2, TestApp.ROLE);
            MiddleBridge.reportRoleData(1, TestApp.ROLE);
            // The requests finish off the main thread, so the test idles until all four have
            // arrived.
            TestApp.idleUntil(() -> server.requests.size() == 4);

            // The expected order puts startSDK's two requests first, then enterGame for report
            // type 2 and createRole for type 1.
            String[] actions = {"updateResource", "registerAccount", "enterGame", "createRole"};
            for (int i = 0; i < actions.length; i++) {
                Map<String, String> request = server.requests.get(i);
                assertEquals("rpt", request.get("_c"));
                assertEquals(actions[i], request.get("_f"));
                assertEquals("1001", request.get("game_id"));
                assertEquals("mi", request.get("channel_id"));
                assertEquals("a1b2c3", request.get("device_id"));
                assertEquals("1", request.get("uniVer"));
                // The first request, updateResource, has no account field; each later one carries
                // the SDK's open id.
                assertEquals(i == 0 ? null : MiddleBridge.getSDKOpenId(), request.get("account"));
            }
            Map<String, String> role = server.requests.get(3);
            // These values come from TestApp.ROLE: serverInfo.id, roleInfo.id and roleInfo.name.
            assertEquals("s2 r7 Hero", role.get("server_id") + " " + role.get("role_id") + " " + role.get("role_name"));
        }
    }

    @Test
    public void rechargeReportHandsTheReplysRetToItsListener() throws Exception {
        List<Integer> codes = new ArrayList<>();
        try (LocalServer server = new LocalServer(200, "{\"ret\":7}", 0)) {
            startSdkReportingTo(server);
            TestApp.answerPay(UniErrCode.COMMON_SUCCESS, "paid");
            MiddleBridge.charge(TestApp.ORDER, TestApp.ROLE);
            // The facade logs the ret of the recharge reply {"ret":7}, which shows that the reply
            // has been handled.
            TestApp.idleUntil(() -> TestApp.logs(UniSdkOpenApi.TAG).contains("recharge report [7]"));
            // Index 2, because startSDK's two requests come first.
            Map<String, String> recharge = server.requests.get(2);
            assertEquals("recharge", recharge.get("_f"));
            // 600 is the order's realAmount in TestApp.ORDER.
            assertEquals("s2 r7 600", recharge.get("server_id") + " " + recharge.get("role_id") + " " + recharge.get("money"));
            // The order id is 36 characters long, the length of a UUID's text form; it is not the
            // game's orderId "o1".
            assertEquals(36, recharge.get("order_id").length());
            assertEquals(MiddleBridge.getSDKOpenId(), recharge.get("account"));

            reportPay(codes);
            TestApp.idleUntil(() -> codes.size() == 1);
        }
        // A second server that answers with text that is not JSON makes the listener get -1.
        try (LocalServer server = new LocalServer(200, "not json", 0)) {
            pointReportsAt(server);
            reportPay(codes);
            TestApp.idleUntil(() -> codes.size() == 2);
        }
        // That server is closed by now, so the request cannot connect, and the listener still gets
        // -1.
        reportPay(codes);
        TestApp.idleUntil(() -> codes.size() == 3);
        assertEquals(List.of(7, -1, -1), codes);
    }

    private static void startSdkReportingTo(LocalServer server) throws Exception {
        pointReportsAt(server);
        AppActivity activity = TestApp.start().get();
        // TestApp.start leaves the network reported down, so the reports need it turned on.
        TestApp.network(activity, true);
        // With ANDROID_ID set, every request's device_id is a1b2c3.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MiddleBridge.startSDK();
    }

    private static void pointReportsAt(LocalServer server) throws Exception {
        Field reportUrl = UniBuyingQuantityReport.class.getDeclaredField("ReportUrl");
        reportUrl.setAccessible(true);
        reportUrl.set(null, server.url());
    }

    private static void reportPay(List<Integer> codes) {
        // Called directly, not through UniPayReport, with codes::add as the listener, which
        // collects one code per reply.
        UniBuyingQuantityReport.getInstance().reportPayForUni(new ChannelPayDataResult("s2", "r7", "u9", "600"), codes::add);
    }
}
