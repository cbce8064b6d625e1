package github.nisrulz.optimushttp;

import com.drarador.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.ArrayMap;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptimusHTTPTest {

    /** Hears one answer and the thread it came on. */
    private static class Answer implements OptimusHTTP.ResponseListener {
        String success, failure;
        Looper looper;

        @Override
        public void onSuccess(String msg) {
            success = msg;
            looper = Looper.myLooper();
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            looper = Looper.myLooper();
        }

        /**
         * Under Robolectric the main looper runs only when idled. This keeps idling it until a
         * callback lands or ten seconds pass, and the sleep gives the request thread time to work.
         */
        void await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (looper == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // This fails both when no callback came in time and when the callback ran off the main
            // thread.
            assertSame(Looper.getMainLooper(), looper);
        }
    }

    @Test
    public void postsItsParamsEncodedToTheBackendAndHandsTheAnswerToTheListener() throws Exception {
        OptimusHTTP client = new OptimusHTTP(RuntimeEnvironment.getApplication());
        client.setMethod(OptimusHTTP.METHOD_POST);
        client.setMode(OptimusHTTP.MODE_PARALLEL);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", "+15550001");
        // The &, = and % characters must be encoded, or the backend would split or misread the
        // fields.
        params.put("msg", "hi & bye = 100%");
        Answer answer = new Answer();

        assertNotNull(client.makeRequest("http://chat-server.example/app/optimus_post.php/", params, answer));
        answer.await();

        assertNull(answer.failure);
        assertEquals(1, new JSONObject(answer.success).getInt("success"));
        JSONArray recorded = TestBackend.recorded("optimus_post.php");
        // This takes the last entry, since the recording may hold posts from earlier tests.
        JSONObject fields = recorded.getJSONObject(recorded.length() - 1);
        assertEquals("+15550001", fields.getString("user_one"));
        assertEquals("hi & bye = 100%", fields.getString("msg"));
    }

    // An error status and an unreachable server both reach onFailure
    @Test
    public void failuresReachOnFailure() throws Exception {
        OptimusHTTP client = new OptimusHTTP(RuntimeEnvironment.getApplication());
        Answer notFound = new Answer();
        client.makeRequest("http://chat-server.example/app/no_such_page", new ArrayMap<String, String>(), notFound);
        notFound.await();
        assertNull(notFound.success);
        // The failure text is the assertion message, so a miss shows what came back.
        assertTrue(notFound.failure, notFound.failure.contains("404"));

        client.setMethod(OptimusHTTP.METHOD_POST);
        Answer refused = new Answer();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_one", "+15550001");
        // Nothing is expected to listen on port 1 of the loopback address, so the connection fails
        // before any status arrives.
        client.makeRequest("http://127.0.0.1:1/app/message_insert.php/", params, refused);
        refused.await();
        assertNull(refused.success);
        assertNotNull(refused.failure);
    }
}
