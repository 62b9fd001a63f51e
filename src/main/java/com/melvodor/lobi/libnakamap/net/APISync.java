/*
 * Runs Lobi API requests on the calling thread and returns the answer as a JSONObject or throws an
 * APISyncException whose code sorts the failure: 100 when the connection or its streams fail, 101
 * for a server error or an answer that is not JSON, 102 when the server refuses. getGroupsV3 wraps
 * call for the groups path, and errorStream supplies the body call reads for a refusal.
 */
package com.melvodor.lobi.libnakamap.net;

import com.melvodor.lobi.libnakamap.ranking.api.ParamEncoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Calls the Lobi server in the calling thread; a failure carries RankingApi's codes
public final class APISync {
    /**
     * code is 100, 101 or 102 as set in call; json is non-null only for 102, where it holds an
     * "error" array with the server's message.
     */
    public static class APISyncException extends Exception {
        public final int code;
        public final JSONObject json;

        APISyncException(int code, JSONObject json) {
            super("Lobi API error " + code);
            this.code = code;
            this.json = json;
        }
    }

    // The user's groups (first category, paged by count and page), their invitations and the public groups
    public static APIRes.GetGroups getGroupsV3(Map<String, String> params) throws APISyncException {
        // A RuntimeException while calling or reading the answer also becomes 101.
        try {
            return new APIRes.GetGroups(call("GET", "/groups", params));
        } catch (RuntimeException e) {
            throw new APISyncException(101, null);
        }
    }

    // The error answer; a refusal with no body reads as an empty object
    public static InputStream errorStream(HttpURLConnection con) {
        InputStream in = con.getErrorStream();
        return (in != null) ? in : new ByteArrayInputStream("{}".getBytes());
    }

    public static JSONObject call(String method, String path, Map<String, String> params)
            throws APISyncException {
        HttpURLConnection con = null;
        try {
            String query = ParamEncoder.encode(params);
            boolean post = "POST".equals(method);
            // A POST sends the encoded parameters as the body; any other method appends them to
            // the URL after "?".
            con = (HttpURLConnection)new URL(CoreAPI.getBaseUrl() + path + (post ? "" : "?" + query))
                    .openConnection();
            con.setRequestMethod(method);
            if (post) {
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(query.getBytes("UTF-8"));
                os.close();
            }
            int status = con.getResponseCode();
            if (status >= 500) {
                throw new APISyncException(101, null);
            }
            // 4xx answers are read from the error stream, which errorStream replaces with "{}"
            // when the refusal has no body.
            InputStream in = (status < 400) ? con.getInputStream() : errorStream(con);
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            // Any status other than 200 that gets here is a refusal, 2xx and 3xx included.
            // Example: 403 with {"error":{"message":"invalid token."}} throws 102 with
            // {"error":["invalid token."]}; without an error object the message is empty.
            if (status != 200) {
                JSONObject o = new JSONObject();
                JSONObject error = json.optJSONObject("error");
                o.put("error", new JSONArray().put(error == null ? "" : error.optString("message")));
                throw new APISyncException(102, o);
            }
            return json;
        } catch (IOException e) {
            throw new APISyncException(100, null);
        } catch (JSONException e) {
            throw new APISyncException(101, null);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
