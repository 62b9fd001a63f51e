/*
 * Drives RankingApi and LobiCoreAPI end to end against a LobiServer started for each test,
 * covering score order, each user's own place, paging from the top or from the user, and the
 * result codes 100, 101 and 102. Answer turns the asynchronous callback into a value the test can
 * wait for. signup makes each new account the current one, so later submits count for it, and the
 * current user is cleared after every test so the next starts logged out.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI.CursorOrigin;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI.Range;
import com.melvodor.lobi.server.LobiServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingApiTest {
    /**
     * Each Answer serves one call: its latch opens on the first onResult, and await fails the test
     * if that takes longer than 10 seconds.
     */
    static class Answer implements LobiCoreAPI.APICallback {
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        JSONObject json;

        @Override
        public void onResult(int code, JSONObject json) {
            this.code = code;
            this.json = json;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private LobiServer server;

    @Before
    public void startServer() throws Exception {
        server = new LobiServer();
        // The SDK's calls go to this server through the lobi.server property; the last test swaps
        // it for servers of its own.
        System.setProperty("lobi.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Without this the next test would start logged in as this test's last signup, and the
        // not-logged-in checks would fail.
        AccountDatastore.setCurrentUser(null);
    }

    static UserValue signup(String name) throws Exception {
        Answer a = new Answer();
        LobiCoreAPI.signupWithBaseName(name, a);
        JSONObject json = a.await().json;
        // The session comes from the signup answer's uid and token; the name is kept as given.
        UserValue user = new UserValue(json.getString("uid"), json.getString("token"), name);
        AccountDatastore.setCurrentUser(user);
        return user;
    }

    static void submit(String key, long score) throws Exception {
        Answer a = new Answer();
        RankingApi.submitScore(key, score, a);
        assertEquals(0, a.await().code);
    }

    private static String names(JSONArray ranks) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ranks.length(); i++) {
            sb.append(ranks.getJSONObject(i).getString("name")).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void submittedScoresRankInOrderWithEachUsersPlace() throws Exception {
        UserValue alice = signup("alice");
        submit("stage1", 300);
        signup("bob");
        submit("stage1", 500);

        Answer a = new Answer();
        RankingApi.getRanking(Range.All, a);
        JSONObject ranking = a.await().json.getJSONArray("rankings").getJSONObject(0);
        assertEquals("stage1", ranking.getString("id"));
        assertEquals("bob alice", names(ranking.getJSONArray("ranks")));
        assertEquals(1, ranking.getJSONObject("self").getInt("rank"));

        Answer forAlice = new Answer();
        RankingApi.getRankingForUid(Range.Day, alice.getUid(), forAlice);
        JSONObject self = forAlice.await().json.getJSONArray("rankings").getJSONObject(0).getJSONObject("self");
        assertEquals(2, self.getInt("rank"));
        assertEquals(300, self.getLong("score"));
    }

    @Test
    public void pagesCountFromTheTopOrFromTheUsersOwnPlace() throws Exception {
        // Scores are the names' character codes, so from the top the order is e 101, d 100, c 99,
        // b 98, a 97, and c, signed up last, is the current user in third place.
        for (String name : new String[] {"a", "b", "d", "e", "c"}) {
            signup(name);
            submit("stage1", name.charAt(0));
        }
        Answer top = new Answer();
        // From the top, cursor 1 skips the first entry and 2 entries follow: d c.
        RankingApi.getRankingPage("{\"id\":\"stage1\"}", Range.All, CursorOrigin.Top, 1, 2, top);
        assertEquals("d c", names(top.await().json.getJSONArray("ranks")));
        Answer self = new Answer();
        // From the user's own place, cursor -1 starts one above c, and 3 entries give d c b.
        RankingApi.getRankingPage("{\"id\":\"stage1\"}", Range.All, CursorOrigin.Self, -1, 3, self);
        assertEquals("d c b", names(self.await().json.getJSONArray("ranks")));
    }

    @Test
    public void refusalsAndFailuresAnswerWithTheirCodes() throws Exception {
        // No user is current yet, so both the submit and the read are refused with 102 and the
        // server's message.
        Answer notLoggedIn = new Answer();
        RankingApi.submitScore("stage1", 1, notLoggedIn);
        assertEquals(102, notLoggedIn.await().code);
        assertEquals("not logged in.", notLoggedIn.json.getJSONArray("error").getString(0));
        Answer noRanking = new Answer();
        RankingApi.getRanking(Range.All, noRanking);
        assertEquals("not logged in.", noRanking.await().json.getJSONArray("error").getString(0));

        // A session whose token the server does not accept is refused, and afterwards the current
        // user holds a new token under the same name, with which the next submit succeeds.
        UserValue stale = new UserValue("u9", "expired", "carol");
        AccountDatastore.setCurrentUser(stale);
        Answer refused = new Answer();
        RankingApi.submitScore("stage1", 1, refused);
        assertEquals(102, refused.await().code);
        assertEquals("invalid token.", refused.json.getJSONArray("error").getString(0));
        UserValue renewed = AccountDatastore.getCurrentUser();
        assertNotEquals(stale.getToken(), renewed.getToken());
        assertEquals("carol", renewed.getName());
        submit("stage1", 1);

        // A server set to fail answers 101; once stopped it cannot be reached and the code is 100.
        server.fail(true);
        Answer failed = new Answer();
        RankingApi.getRanking(Range.All, failed);
        assertEquals(101, failed.await().code);

        server.stop();
        Answer unreachable = new Answer();
        RankingApi.getRanking(Range.All, unreachable);
        assertEquals(100, unreachable.await().code);

        // A refusal with no body still answers
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Length -1 sends the 404 with no body at all; signup and the ranking read must both
            // still end as a refusal, 102, not as a failure code.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        empty.start();
        System.setProperty("lobi.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        Answer signupRefused = new Answer();
        LobiCoreAPI.signupWithBaseName("dave", signupRefused);
        assertEquals(102, signupRefused.await().code);
        Answer rankingRefused = new Answer();
        RankingApi.getRanking(Range.All, rankingRefused);
        assertEquals(102, rankingRefused.await().code);
        empty.stop(0);
    }
}
