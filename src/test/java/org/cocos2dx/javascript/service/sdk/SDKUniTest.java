/*
 * Robolectric tests that drive MiddleBridge against the stubbed UniSdk facade. Every test calls
 * TestApp.start() first. Each test checks the outcome through MiddleBridge's getters, AppConfig
 * fields, the latest toast, and log lines. The facade stub logs each hook as "name [args]" under
 * UniSdkOpenApi.TAG. The bridge stub logs each script it is handed under
 * Cocos2dxJavascriptJavaBridge.TAG. TestApp.answerLogin and answerPay script the next facade
 * answer, and the stub uses each answer once before it falls back to an adult sign-in or an unpaid
 * charge.
 */
package org.cocos2dx.javascript.service.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.utils.UniErrCode;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppConfig;
import org.cocos2dx.javascript.MiddleBridge;
import org.cocos2dx.javascript.TestApp;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKUniTest {
    @Test
    public void startSdkInitsThenLogsTheAdultIn() throws Exception {
        TestApp.start();
        MiddleBridge.startSDK();

        assertTrue(MiddleBridge.getSDKInit());
        assertEquals(UniPlatformData.getInstance().getUni_userId(), MiddleBridge.getSDKOpenId());
        String ticket = MiddleBridge.getSDKToken();
        // The stub's ticket is a random UUID string: 32 hex digits plus 4 hyphens make 36
        // characters, so this shows the token is the ticket passed through.
        assertEquals(36, ticket.length());
        assertEquals(ticket, new JSONObject(MiddleBridge.getSDKVerify()).getString("ticket"));
        assertEquals("mi", AppConfig.packagePlatform);

        // A second start signs in again, because the stub makes a fresh ticket on each UniLogin.
        // UniInit is still counted once, so the second start does not initialise the facade again.
        MiddleBridge.startSDK();
        assertNotEquals(ticket, MiddleBridge.getSDKToken());
        assertEquals(1, facadeCalls("UniInit"));
    }

    @Test
    public void minorsWithPlayTimeLeftFinishLogin() throws Exception {
        // Both ages are under the stub's adult age of 18, so the sign-in answer also carries the
        // minor's remaining play time. Login must still finish for them.
        for (int age : new int[] {0, 15}) {
            TestApp.start();
            TestApp.answerLogin(UniErrCode.COMMON_SUCCESS, null, age);
            MiddleBridge.startSDK();
            assertTrue(MiddleBridge.getSDKInit());
            assertEquals(UniPlatformData.getInstance().getUni_userId(), MiddleBridge.getSDKOpenId());
            assertEquals("mi", AppConfig.packagePlatform);
        }
    }

    @Test
    public void ageLimitCodesShowTheirMessage() throws Exception {
        // Each age-limit code is scripted with its own message. The bridge shows that message as a
        // toast and leaves SDK init false.
        for (int code : new int[] {UniErrCode.LOGIN_RESULT_AGE18_FAIL, UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT,
                UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT}) {
            TestApp.start();
            TestApp.answerLogin(code, "limit " + code, 18);
            MiddleBridge.startSDK();
            assertEquals("limit " + code, ShadowToast.getTextOfLatestToast());
            assertFalse(MiddleBridge.getSDKInit());
        }
    }

    @Test
    public void anyOtherCodeLogsInAgain() throws Exception {
        TestApp.start();
        // 500 is not one of the age-limit codes. The first UniLogin answers it, the stub then
        // reverts to success, so the retry makes a second call and login completes.
        TestApp.answerLogin(500, "busy", 18);
        MiddleBridge.startSDK();
        assertEquals(2, facadeCalls("UniLogin"));
        assertTrue(MiddleBridge.getSDKInit());
    }

    @Test
    public void logoutClearsCredentialsAndSendsTheGameToLogin() {
        TestApp.start();
        MiddleBridge.startSDK();
        MiddleBridge.logout();

        assertFalse(MiddleBridge.getSDKInit());
        assertEquals("", MiddleBridge.getSDKOpenId());
        assertEquals("", MiddleBridge.getSDKToken());
        // Logout results in exactly one script call, which takes the game back to its login scene.
        assertEquals(List.of("MyGameApp.logoutGameToLoginScene()"), TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void roleReportTypeChoosesTheSdkHook() {
        TestApp.start();
        MiddleBridge.startSDK();
        // Report types 1 to 4 index this array at type - 1. For example, type 3 must reach
        // onLevelUp.
        String[] hooks = {"onCreatRole", "onEnterGame", "onLevelUp", "onExitGame"};
        for (int type = 1; type <= 4; type++) {
            MiddleBridge.reportRoleData(type, TestApp.ROLE);
            String line = last(TestApp.logs(UniSdkOpenApi.TAG));
            // The prefix is UniGameData's text built from TestApp.ROLE. It shows which role fields
            // the bridge copied in, and in what order.
            assertTrue(line, line.startsWith(hooks[type - 1] + " [UniGameData{accountId=acc1, roleId=r7, roleLevel=12, "
                    + "roleName=Hero, serverId=s2, serverName=East"));
            assertTrue(line, line.contains("partyrolename=Elder"));
        }
    }

    @Test
    public void roleReportWithMissingKeyOrBeforeLoginReachesNoHook() {
        TestApp.start();
        // This report comes before startSDK, so it must reach no hook. The final assertion checks
        // that no onCreatRole line was logged.
        MiddleBridge.reportRoleData(SDKUni.CREATE, TestApp.ROLE);
        MiddleBridge.startSDK();
        int before = TestApp.logs(UniSdkOpenApi.TAG).size();
        // Renaming the permissionName key leaves a role missing that key, so the log count must
        // not grow.
        MiddleBridge.reportRoleData(SDKUni.LEVELUP, TestApp.ROLE.replace("\"permissionName\"", "\"other\""));
        assertEquals(before, TestApp.logs(UniSdkOpenApi.TAG).size());
        assertEquals(0, facadeCalls("onCreatRole"));
    }

    @Test
    public void unpaidChargeHandsFailureToTheScript() {
        TestApp.start();
        MiddleBridge.startSDK();
        // No pay answer is scripted, so the stub's default unpaid code comes back. That sets the
        // charge state to failure and sends "2" to the script.
        MiddleBridge.charge(TestApp.ORDER, TestApp.ROLE);
        assertEquals(SDKStateCode.CHARGE_STATE_FAILURE, AppConfig.chargeState);
        assertEquals(List.of("MyGameApp.ChargeUtils.checkChargeState(\"2\")"), TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG));
        // The logged UniPay arguments are amount, product id, product name and cp order id, taken
        // from TestApp.ORDER.
        assertTrue(last(TestApp.logs(UniSdkOpenApi.TAG)).startsWith("UniPay [600, g1, Gems, o1, UniGameData{"));
    }

    @Test
    public void paidChargeHandsSuccessToTheScript() throws Exception {
        TestApp.start();
        MiddleBridge.startSDK();
        TestApp.answerPay(UniErrCode.COMMON_SUCCESS, "paid");
        MiddleBridge.charge(TestApp.ORDER, TestApp.ROLE);
        assertEquals(List.of("MyGameApp.ChargeUtils.checkChargeState(\"0\")"), TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void ageLimitedChargeShowsTheMessageAndHandsFailureBack() throws Exception {
        // Every age-limited payment code the game is expected to handle.
        int[] codes = {UniErrCode.PAY_RESULT_AGE0_ERR, UniErrCode.PAY_RESULT_AGE8_ERR, UniErrCode.PAY_RESULT_AGE16_50_ERR,
                UniErrCode.PAY_RESULT_AGE16_200_ERR, UniErrCode.PAY_RESULT_AGE18_100_ERR, UniErrCode.PAY_RESULT_AGE18_400_ERR};
        TestApp.start();
        MiddleBridge.startSDK();
        // One paid charge comes first and adds a "0" script call. So the total below is one more
        // than the number of codes: 6 + 1 = 7.
        TestApp.answerPay(UniErrCode.COMMON_SUCCESS, "paid");
        MiddleBridge.charge(TestApp.ORDER, TestApp.ROLE);
        for (int code : codes) {
            // An answer is scripted before each charge, because the stub drops it after one use.
            TestApp.answerPay(code, "pay limit " + code);
            MiddleBridge.charge(TestApp.ORDER, TestApp.ROLE);
            assertEquals("pay limit " + code, ShadowToast.getTextOfLatestToast());
            assertEquals("MyGameApp.ChargeUtils.checkChargeState(\"2\")", last(TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG)));
        }
        assertEquals(codes.length + 1, TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG).size());
    }

    @Test
    public void orderMissingAKeyCallsNothingBack() {
        TestApp.start();
        MiddleBridge.startSDK();
        // Renaming goodsDesc leaves the order without that key. Neither the facade nor the script
        // may then be called.
        MiddleBridge.charge(TestApp.ORDER.replace("goodsDesc", "desc"), TestApp.ROLE);
        assertEquals(0, facadeCalls("UniPay"));
        assertTrue(TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
    }

    @Test
    public void exitGameReportsTheExitAndClosesTheGame() {
        // The activity is kept so the test can see UniExit finish it.
        AppActivity activity = TestApp.start().get();
        MiddleBridge.startSDK();
        MiddleBridge.exitGame();
        assertTrue(MiddleBridge.isNeedSdkExit());
        assertEquals(1, facadeCalls("onExitGame"));
        assertEquals(1, facadeCalls("UniExit"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Requiring a space after the hook name stops a hook from also matching a longer hook name
     * that starts with it.
     */
    private static int facadeCalls(String hook) {
        int calls = 0;
        for (String line : TestApp.logs(UniSdkOpenApi.TAG)) {
            if (line.startsWith(hook + " ")) {
                calls++;
            }
        }
        return calls;
    }

    /**
     * This throws on an empty list. Callers use it only where at least one line must already be
     * logged.
     */
    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }
}
