package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;

import org.cocos2dx.javascript.service.sdk.SDKStateCode;
import org.cocos2dx.javascript.service.sdk.SDKUni;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, with the static state a new process has. */
public final class TestApp {
    /** Role data as the game's script reports it. */
    public static final String ROLE = "{\"roleInfo\":{\"accountId\":\"acc1\",\"id\":\"r7\",\"level\":\"12\",\"name\":\"Hero\","
            + "\"createTime\":\"1700000000\",\"vipLevel\":\"3\",\"gender\":\"1\",\"playerFight\":\"9000\","
            + "\"balance\":\"50\",\"balanceId\":\"1\",\"balanceName\":\"gold\"},"
            + "\"serverInfo\":{\"id\":\"s2\",\"name\":\"East\"},"
            + "\"guildInfo\":{\"id\":\"g4\",\"name\":\"Clan\",\"permissionId\":\"5\",\"permissionName\":\"Elder\"}}";
    /** An order as the game's script charges it. */
    public static final String ORDER = "{\"orderId\":\"o1\",\"realAmount\":600,\"goodsId\":\"g1\",\"goodsName\":\"Gems\","
            + "\"goodsDesc\":\"60 gems\",\"extraInfo\":\"x\"}";

    public static ActivityController<AppActivity> start() {
        AppConfig.packagePlatform = "";
        AppConfig.sdkBaseInit = false;
        AppConfig.sdkLoginFinish = false;
        AppConfig.sdkOpenId = "";
        AppConfig.sdkToken = "";
        AppConfig.sdkVerify = new JSONObject();
        AppConfig.chargeState = SDKStateCode.CHARGE_STATE_UNKNOWN;
        SDKUni.gameData = null;
        UniSdkCommonUtils.hasInitDeviceId = false;
        UniSdkCommonUtils.initDeviceNow = false;
        UniSdkCommonUtils.initDeviceList.clear();
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        network(app.get(), false);
        return app;
    }

    /**
     * Robolectric's default network reports itself available; tests keep it down, so that no
     * report leaves the machine, unless they point the reports at a local server.
     */
    public static void network(Context context, boolean available) {
        NetworkInfo.State state = available ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, available, state));
    }

    /** The sign-in service's next answer: a code with its message, or for success the account's age. */
    public static void answerLogin(int code, String msg, int age) throws Exception {
        setFacade("loginCode", code);
        setFacade("loginMsg", msg);
        setFacade("loginAge", age);
    }

    /** The billing service's next answer; only a test makes it answer paid. */
    public static void answerPay(int code, String msg) throws Exception {
        setFacade("payCode", code);
        setFacade("payMsg", msg);
    }

    private static void setFacade(String name, Object value) throws Exception {
        Field field = UniSdkOpenApi.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(UniSdkOpenApi.GetInstance(), value);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for work that ends on a background thread. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
