/*
 * Tests the managers' shared request path against the shared StubServer. It uses a bare
 * BaseManager and adds requests straight to its queue. Result records the data, or the message and
 * cause, and waits for either. Three outcomes are covered: a check-in parsed into its JSON type,
 * an error answer delivered with its message, and a request without a token failing with Volley's
 * AuthFailureError.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The managers' requests against the back end's replacement: an answer parsed into the callback,
 * and the two kinds of error answer reaching its failure side.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseManagerRequestTest {

    private StubServer server;
    private BaseManager manager;

    /**
     * Unlike Answer, this callback keeps the cause apart from the message and ends its wait on a
     * done flag. A failure with a null message or cause still stops the polling.
     */
    private static class Result<T> implements ResultCallback<T> {
        T data;
        String msg;
        Throwable cause;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String msg, Throwable cause) {
            this.msg = msg;
            this.cause = cause;
            done = true;
        }

        void await() throws InterruptedException {
            // Polls for up to 500 rounds of 10 ms, idling the main looper each round so Volley's
            // delivery runs.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        // An empty anonymous subclass gives a plain manager whose requestQueue the tests can use
        // directly.
        manager = new BaseManager(RuntimeEnvironment.getApplication()) {
        };
    }

    /**
     * Only the token is set, since check-in needs nothing else. A null record, as in the last
     * test, means no token at all.
     */
    private NoteRecord account(String mobile) {
        NoteRecord record = new NoteRecord();
        record.setToken(server.accounts.signUp(mobile, "secret"));
        return record;
    }

    private Result<UserCheckInJson> checkIn(NoteRecord record) throws InterruptedException {
        Result<UserCheckInJson> result = new Result<>();
        // The raw builder takes the callback through an explicit ResultResponseListener, and
        // postMethod makes the check-in a POST.
        manager.requestQueue.add(BaseManager.requestSingleRaw(UserCheckInJson.class, "https://" + BaseManager.serverHost + "/user/points/checkIn", record)
                .listener(new ResultResponseListener<>(result)).postMethod().build());
        result.await();
        return result;
    }

    @Test
    public void answerIsParsedIntoTheCallback() throws Exception {
        Result<UserCheckInJson> result = checkIn(account("13800000001"));

        // On a new account's first check-in, the streak is 1 day, 1 point is added, and the user's
        // points total becomes 1.
        assertEquals(0, result.data.code);
        assertEquals(1, result.data.checkInDays);
        assertEquals(1, result.data.pointsAdd);
        assertEquals(Integer.valueOf(1), result.data.user.points);
        assertEquals("13800000001", result.data.user.contactMobile);
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() throws Exception {
        Result<UserJson> result = new Result<>();
        // There is no record and no user with id 1, so the stub answers with an error body that
        // the builder routes to onFailure.
        manager.requestQueue.add(BaseManager.requestSingle(UserJson.class, "https://" + BaseManager.serverHost + "/user/id/1", null, result).build());
        result.await();

        assertNull(result.data);
        assertEquals("no such user", result.msg);
        // The cause is null because the error came from the answer's body rather than from a
        // failed transport.
        assertNull(result.cause);
    }

    @Test
    public void missingTokenIsAnAuthFailure() throws Exception {
        Result<UserCheckInJson> result = checkIn(null);

        // Without a token, the failure's cause is AuthFailureError. Its text is the assertion
        // message if the check fails.
        assertTrue(String.valueOf(result.cause), result.cause instanceof AuthFailureError);
    }
}
