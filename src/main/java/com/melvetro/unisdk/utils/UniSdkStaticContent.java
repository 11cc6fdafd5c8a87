/*
 * Shared constants for the SDK layer. They cover config file names and the keys read from them,
 * two network error codes, screen direction and platform codes, and numbered task IDs with
 * matching endpoint URLs. The rest are the key names for role and game data reports, plus two
 * report type codes. Everything is static, and nothing here does any work itself.
 */
package com.melvetro.unisdk.utils;

public class UniSdkStaticContent {
    /**
     * These fields are static but not final, so any code can reassign them at runtime, and a read
     * may not return the initializer shown here.
     */
    public static String UNI_VERSION = "1";
    /**
     * Two config file names, a base one and an "ext" one, sit alongside the keys that follow.
     */
    public static String OP_CONFIG_FILE = "uni_config";
    public static String OP_EXT_CONFIG_FILE = "uni_ext_config";
    public static String GAME_ID_KEY = "game_id";
    public static String GAME_NAME_KEY = "game_name";
    public static String CHANNEL_ID_KEY = "channel_id";
    public static String ORIENTATION_KEY = "orientation";
    public static String NOTIFY_URL = "notify_url";
    public static String REYUN_APPKEY = "reyun_appkey";
    public static String REYUN_DEBUG = "reyun_debug";
    public static String KUAISHOU_APP_ID = "kuaiShouAppID";
    public static String KUAISHOU_APP_NAME = "kuaiShouAppName";
    public static String KUAISHOU_DEBUG = "kuaiShouDebug";
    public static String THREE_REPORT_ARRAY ="three_report_array";
    public static String AUTOROTATION_KEY = "autorotation";
    public static String DEBUG_KEY = "debug";
    public static String LOGIN_SDK_NAME = "login_sdk";
    public static String PAYMENT_SDK_NAME = "pay_sdk";
    public static String JAR_NAME = "jar_name";
    public static String SDK_ID = "sdk_id";
    public static String PARAM_EXT = "extend";
    /**
     * Unlike the *_KEY entries, this value is a file name with an .ini extension, not a key.
     */
    public static String QQ_MODE = "ysdkconf.ini";
    /**
     * Two consecutive negative codes, -3321 and -3322, for network down and network timeout.
     */
    public static int UNI_CODE_ERROR_NETWORK_DOWN = -3321;
    public static int UNI_CODE_ERROR_NETWORK_TIMEOUT = -3322;
    /**
     * The three direction codes are 2, 1 and 0, with 0 used for the AUTO case.
     */
    public static int SCREEN_DIRCTION_LANDSPACE = 2;
    public static int SCREEN_DIRCTION_PROTRAIT = 1;
    public static int SCREEN_DIRCTION_AUTO = 0;
    public static int PLATFORM_QQ = 1;
    public static int PLATFORM_WX = 2;
    /**
     * The task IDs run from 1 to 5 in the same order as the five URL constants below.
     */
    public static int TASK_ID_ORDER = 1;
    public static int TASK_ID_LOGIN = 2;
    public static int TASK_ID_PAY = 3;
    public static int TASK_ID_PAY_GET = 4;
    public static int TASK_ID_ONLINE = 5;

    /**
     * All five endpoints call the same json.php script and differ only in their _c and _f query
     * values.
     */
    public static String LOGIN_URL = "https://sdk.service-host.example/json.php?_c=login&_f=check";

    public static String ORDER_URL = "https://sdk.service-host.example/json.php?_c=pay&_f=order";

    public static String PAY_URL = "https://sdk.service-host.example/json.php?_c=pay&_f=yyb";

    public static String PAY_GET_URL = "https://sdk.service-host.example/json.php?_c=pay&_f=yybget";

    public static String ONLINE_URL = "https://sdk.service-host.example/json.php?_c=User&_f=rptOnline";

    /**
     * These keys are final compile-time constants, so Java copies their values into the code that
     * uses them; changing one means recompiling those callers.
     */
    public final static String GAMEDATA_TYPE = "type";
    public final static String GAMEDATA_ROLE_ID = "roleid";
    public final static String GAMEDATA_ROLE_NAME = "rolename";
    public final static String GAMEDATA_ROLE_LEVEL = "rolelevel";
    public final static String GAMEDATA_ZONE_ID = "zoneid";
    public final static String GAMEDATA_ZONE_NAME = "zonename";
    public final static String GAMEDATA_BALANCE = "balance";
    public final static String GAMEDATA_VIP = "vip";
    public final static String GAMEDATA_PARTY_NAME = "partyname";
    public final static String GAMEDATA_PARTY_ROLE_NAME = "partyrolename";
    public final static String GAMEDATA_PARTY_ID = "partyid";
    public final static String GAMEDATA_PARTY_ROLE_ID = "partyroleid";
    public final static String GAMEDATA_CREATE_TIME = "roleCTime";
    public final static String GAMEDATA_BALANCE_ID = "balanceid";
    public final static String GAMEDATA_BALANCE_NAME = "balancename";
    public final static String GAMEDATA_PROFESSION_ID = "professionid";
    public final static String GAMEDATA_PROFESSION_NAME = "profession";
    public final static String GAMEDATA_BALANCE_NUM = "balancenum";
    public final static String GAMEDATA_POWER = "power";
    public final static String GAMEDATA_NEXUS_ID = "nexusid";
    public final static String GAMEDATA_NEXUS_NAME = "nexusname";
    public final static String GAMEDATA_FRIEND_LIST = "friendlist";
    public final static String GAMEDATA_GENDER = "gender";
    public final static String GAMEDATA_FRIEND_INTIMACY = "intimacy";

    /**
     * Report type codes: 1 for TRACKINGIO and 2 for KUAISHOU.
     */
    public static final int REPORT_TRACKINGIO = 1;
    public static final int REPORT_KUAISHOU = 2;
}
