/*
 * Robolectric tests of how a WebTask's outcome reaches its listener. The test class is itself the
 * listener: it stores the result and the error code, and run() executes a task, then idles the
 * main looper until the callback has set result. The cases are a non-200 reply, a network reported
 * down, and a reply delayed past the read timeout.
 */
package com.melvetro.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.cocos2dx.javascript.TestApp;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebTaskTest implements WebTaskListener {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until the callback runs, and run() waits on it. JUnit makes a new instance for
     * each test, so no result carries over.
     */
    private String result;
    private int err;

    @Override
    public void onWebTaskFinish(int taskId, String result, int err) {
        this.result = result;
        this.err = err;
    }

    @Test
    public void replyOtherThan200GivesFallbackJson() throws Exception {
        try (LocalServer server = new LocalServer(500, "{\"ret\":0}", 0)) {
            TestApp.network(app, true);
            run(server.url());
            // The 500 reply's own body ({"ret":0}) is not passed on. The listener gets JSON whose
            // ret is -1, with error code 0.
            assertEquals(-1, new JSONObject(result).getInt("ret"));
            assertEquals(0, err);
        }
    }

    @Test
    public void networkDownGivesItsCode() throws Exception {
        TestApp.network(app, false);
        // With the network reported down, the task ends with NET_STATUS_OFF.
        run("http://127.0.0.1:9/json.php");
        assertEquals(-1, new JSONObject(result).getInt("ret"));
        assertEquals(WebTask.NET_STATUS_OFF, err);
    }

    @Test
    public void readTimeoutGivesItsCode() throws Exception {
        // The 17000 ms delay must outlast WebTask's read timeout yet stay inside idleUntil's 20000
        // ms deadline.
        try (LocalServer server = new LocalServer(200, "{\"ret\":0}", 17000)) {
            TestApp.network(app, true);
            run(server.url());
            assertEquals(WebTask.HTTP_TIME_OUT, err);
        }
    }

    private void run(String url) throws Exception {
        new WebTask(app, this, 1).execute(url);
        TestApp.idleUntil(() -> result != null);
    }
}
