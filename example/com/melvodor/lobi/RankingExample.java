/*
 * Signs up two players through LobiCoreAPI against a LobiServer and makes each the current user in
 * turn to submit a stage1 score. It then asks for the ranking over all time and for a weekly page
 * that starts at the current user's place. Every call answers through the one callback, which puts
 * "code json" on a one-slot queue, and next() takes it off. Each call is therefore followed by a
 * next() before the following call.
 */
package com.melvodor.lobi;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.ranking.api.RankingApi;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI;
import com.melvodor.lobi.server.LobiServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Lobi rankings against the Lobi server stand-in: two players sign up and submit, then the ranking and a page of it.
@RunWith(RobolectricTestRunner.class)
public class RankingExample {
    /**
     * With a capacity of 1, add throws IllegalStateException if a second answer arrives before the
     * first is taken.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
    private final LobiCoreAPI.APICallback print = (code, json) -> answers.add(code + " " + json);

    private String next() throws InterruptedException {
        return answers.take();
    }

    @Test
    public void run() throws Exception {
        LobiServer server = new LobiServer();
        // Points the SDK calls at the local server through this property, so it is set before the
        // first call.
        System.setProperty("lobi.server", server.url());
        String[] players = {"alice", "bob"};
        long[] scores = {1200, 3400};
        for (int i = 0; i < players.length; i++) {
            LobiCoreAPI.signupWithBaseName(players[i], print);
            // substring(2) strips the code and its space only while the code has one digit: code 0
            // gives "0 {...}", which becomes "{...}".
            JSONObject json = new JSONObject(next().substring(2));
            // A score is submitted as the current user, so each player is set before their score.
            AccountDatastore.setCurrentUser(new UserValue(json.getString("uid"), json.getString("token"), players[i]));
            RankingApi.submitScore("stage1", scores[i], print);
            System.out.println("submitScore " + players[i] + " " + scores[i] + ": " + next());
        }
        RankingApi.getRanking(LobiRankingAPI.Range.All, print);
        System.out.println("getRanking: " + next());
        // The current user here is bob, the last one set in the loop.
        RankingApi.getRankingPage("{\"id\":\"stage1\"}", LobiRankingAPI.Range.Week,
                LobiRankingAPI.CursorOrigin.Self, 0, 1, print);
        System.out.println("getRankingPage from own place: " + next());
        server.stop();
    }
}
