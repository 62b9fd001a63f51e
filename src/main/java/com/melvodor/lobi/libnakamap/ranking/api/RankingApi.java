/*
 * Static entry point for ranking requests: the public methods queue tasks on a shared four-thread
 * pool, and sendRequest performs a blocking HttpURLConnection exchange. It decodes the JSON reply,
 * gunzipping it when the server says so, and maps the outcome to a result code passed to a
 * RankingCallback. The codes used here are 0 for HTTP 200, 100 for URL or I/O failure, 101 for a
 * 5xx status or unparsable JSON, and 102 for a 401, any other status, or a missing login. A POST
 * body is URL-encoded params, or multipart form data when files are given.
 */
package com.melvodor.lobi.libnakamap.ranking.api;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APISync;
import com.melvodor.lobi.libnakamap.ranking.setting.RankingSettings;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.ranking.LobiRankingAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankingApi {
    /**
     * Finer hooks on top of onResult: sendRequest calls onResponseCode for every parsed reply,
     * then onSuccess or onUnauthorized, before the matching onResult.
     */
    interface RankingCallback extends ResultCallback {
        void onResponseCode(int code);

        void onUnauthorized(JSONObject json);

        void onSuccess(JSONObject json);
    }

    /**
     * No-op defaults so subclasses override only what they need; only the 401 hook has behavior of
     * its own.
     */
    static abstract class DefaultCallback implements RankingCallback {
        @Override
        public void onResponseCode(int code) {}

        @Override
        public void onSuccess(JSONObject json) {}

        @Override
        public void onUnauthorized(JSONObject json) {
            // Uses the current user's name when it is non-empty, otherwise the base name from
            // RankingSettings, which covers both a missing user and an empty name.
            final UserValue user = AccountDatastore.getCurrentUser();
            final String baseName = ((user != null) && !TextUtils.isEmpty(user.getName())) ? user
                    .getName() : RankingSettings.getInstance().getBaseName();
            // The signup result goes to a SignupCallback built around this callback.
            LobiCoreAPI.signupWithBaseName(baseName, new SignupCallback(this));
        }
    }

    public interface ResultCallback {
        void onResult(int code, JSONObject json);
    }

    /**
     * Indexed by the method argument: 0 sends GET and 1 sends POST, so method must be 0 or 1.
     */
    static final String[] httpMethods = {
            "GET", "POST"
    };

    /**
     * Shared by every public entry point: at most four queued tasks run at once, and further tasks
     * wait in the pool's queue.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(4);

    static Map newParams() {
        return new DefaultParams();
    }

    /**
     * With files null, a POST body is URL-encoded params rather than multipart.
     */
    static void send(int method, String url, Map params, RankingCallback callback) {
        sendWithFiles(method, url, params, null, callback);
    }

    /**
     * Runs the whole exchange on the calling thread and reports through callback before returning.
     * The three fileOffset values select a slice of each file (see writeMultipart); -1 for all
     * three sends each file whole.
     */
    static void sendRequest(int method, String url, Map params, Map files,
            long fileOffsetStart, long fileOffsetLimit, long fileOffsetSkip,
            RankingCallback callback) {
        HttpURLConnection con = null;
        OutputStream os = null;
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            URL u = new URL(url);
            con = (HttpURLConnection)u.openConnection();
            con.setRequestMethod(httpMethods[method]);
            con.setRequestProperty("Accept-Encoding", "gzip");
            con.setDoInput(true);

            // Only POST writes a body; for GET the params and files are not sent.
            if (method == 1) {
                con.setDoOutput(true);

                if (files == null) {
                    // Write only params
                    String body = ParamEncoder.encode(params);
                    // The body is written as UTF-8 and the writer is closed before the response is
                    // read, so the request is complete first.
                    bw = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(
                            con.getOutputStream()), "UTF-8"));
                    bw.write(body);
                    bw.close();
                    bw = null;
                } else {
                    // Write multipart
                    String boundary = randomBoundary();
                    // The header carries the bare boundary; writeMultipart prefixes each delimiter
                    // with "--".
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                            + boundary);
                    os = new BufferedOutputStream(con.getOutputStream());
                    writeMultipart(os, params, files, fileOffsetStart, fileOffsetLimit,
                            fileOffsetSkip,
                            boundary);
                    os.close();
                    os = null;
                }
            }

            con.connect();

            int statusCode = con.getResponseCode();
            JSONObject result = null;
            boolean gzip = false;

            // The reply is treated as gzip only if one Content-Encoding value equals "gzip"
            // exactly; the Accept-Encoding header set above asks for it.
            List<String> encoding = con.getHeaderFields().get("Content-Encoding");
            if (encoding != null) {
                for (int i = 0; i < encoding.size(); i++) {
                    if (encoding.get(i).equals("gzip")) {
                        gzip = true;
                        break;
                    }
                }
            }

            if (gzip) {
                // HttpURLConnection throws from getInputStream on error statuses, so the body of a
                // 4xx or 5xx reply is read from APISync.errorStream instead.
                try {
                    br = new BufferedReader(new InputStreamReader(new GZIPInputStream(
                            con.getInputStream()), "UTF-8"));
                } catch (IOException e) {
                    br = new BufferedReader(new InputStreamReader(new GZIPInputStream(
                            APISync.errorStream(con)), "UTF-8"));
                }
            } else {
                try {
                    br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                } catch (IOException e) {
                    br = new BufferedReader(new InputStreamReader(APISync.errorStream(con), "UTF-8"));
                }
            }

            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine drops the line breaks, and JSON treats them as whitespace, so the joined
            // text still parses.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // A non-JSON body throws JSONException here, before onResponseCode, so the caller gets
            // 101 with no response code reported.
            result = new JSONObject(sb.toString());
            br.close();
            br = null;

            callback.onResponseCode(statusCode);
            // The hooks fire before onResult, so a 401 starts a new signup before the caller sees
            // code 102.
            if (statusCode == 200) {
                callback.onSuccess(result);
                callback.onResult(0, result);
            } else if (statusCode == 401) {
                callback.onUnauthorized(result);
                // A 401 body is replaced by the fixed error list from InvalidTokenList.
                JSONObject o = new JSONObject();
                o.put("error", new JSONArray(new InvalidTokenList()));
                callback.onResult(102, o);
            } else if (statusCode >= 500) {
                callback.onResult(101, null);
            } else {
                // Example: status 404 with body {"error":{"message":"bad"}} yields onResult(102,
                // {"error":["bad"]}); a body without that message yields 102 with no message.
                if (result.has("error") && result.optJSONObject("error").has("message")) {
                    JSONObject o = new JSONObject();
                    JSONArray errors = new JSONArray();
                    errors.put(result.optJSONObject("error").optString("message"));
                    o.put("error", errors);
                    callback.onResult(102, o);
                } else {
                    JSONObject o = new JSONObject();
                    o.put("error", null);
                    callback.onResult(102, o);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.onResult(100, null);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResult(100, null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(101, null);
        } finally {
            // Each stream is set to null after its normal close, so these closes run only when an
            // exception skipped that step.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // disconnect runs on every path, including failures.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    static void sendWithFiles(int method, String url, Map params, Map files,
            RankingCallback callback) {
        // The -1 offsets mean each file is sent whole.
        sendRequest(method, url, params, files, -1, -1, -1, callback);
    }

    final static void fetchRankingInfo(LobiCoreAPI.APICallback callback) {
        // Returns at once; the work runs on the pool.
        executor.execute(new RankingInfoTask(callback));
    }

    public final static void getRanking(LobiRankingAPI.Range range, LobiCoreAPI.APICallback callback) {
        final UserValue user = AccountDatastore.getCurrentUser();
        // With no current user, the uid passed on is null.
        getRankingForUid(range, (user != null) ? user.getUid() : null, callback);
    }

    public final static void getRankingForUid(LobiRankingAPI.Range range, String uid,
            LobiCoreAPI.APICallback callback) {
        // Returns at once; the fetch runs on the pool.
        executor.execute(new RankingFetchTask(callback, range, uid));
    }

    /**
     * Writes each param as a "--boundary" line, a Content-Disposition header, a blank line, the
     * value and CRLF. Each file part adds a filename and a Content-Type line, and a final
     * "--boundary--" line with CRLF closes the body.
     */
    private static void writeMultipart(OutputStream os, Map<String, String> params,
            Map<String, File> files, long fileOffsetStart, long fileOffsetLimit, long fileOffsetSkip,
            String boundary)
            throws IOException {

        for (Map.Entry<String, String> e : params.entrySet()) {
            // write boundary
            os.write(String.format("--%s", boundary).getBytes());
            os.write("\r\n".getBytes());
            // write headers
            String key = e.getKey();
            String value = e.getValue();
            os.write(String.format("Content-Disposition: form-data; name=\"%s\"", key)
                    .getBytes());
            os.write("\r\n".getBytes());
            os.write("\r\n".getBytes());
            // write value
            os.write(value.getBytes());
            os.write("\r\n".getBytes());
        }

        for (Map.Entry<String, File> e : files.entrySet()) {
            String mime = "";
            // The MIME type is looked up from the extension of the file's path through
            // MimeTypeMap.
            String extension = MimeTypeMap.getFileExtensionFromUrl(e.getValue().getAbsolutePath());
            if (extension != null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            String contentType = "Content-Type: " + mime;
            // write boundary
            os.write(String.format("--%s", boundary).getBytes());
            os.write("\r\n".getBytes());
            // write headers
            os.write(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"",
                    e.getKey(), e.getValue().getName())
                    .getBytes());
            os.write("\r\n".getBytes());
            os.write(contentType.getBytes());
            os.write("\r\n".getBytes());
            os.write("\r\n".getBytes());
            // write file
            byte[] buffer = new byte[1024];
            int size = 0;
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(e.getValue()));
                // Any offset at or above zero switches to slice mode; sendWithFiles passes -1 for
                // all three so whole files are copied.
                if ((fileOffsetStart >= 0) || (fileOffsetLimit >= 0) || (fileOffsetSkip >= 0)) {
                    // write a part of the file; the skipped byte count is not checked
                    bis.skip(fileOffsetSkip);
                    int written = 0;
                    // Copies at most fileOffsetLimit bytes in chunks of up to 1024 and stops early
                    // at end of file; for example, a limit of 2500 reads 1024, 1024, then 452.
                    while (written < fileOffsetLimit) {
                        int byteToWrite = (fileOffsetLimit - written < buffer.length) ? (int)(fileOffsetLimit
                                - written) : buffer.length;
                        if ((size = bis.read(buffer, 0, byteToWrite)) == -1) {
                            break;
                        }
                        os.write(buffer, 0, size);
                        written += size;
                    }
                } else {
                    while ((size = bis.read(buffer, 0, buffer.length)) != -1) {
                        os.write(buffer, 0, size);
                    }
                }
            } finally {
                // The file is closed even if writing to os fails; errors on close are ignored.
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ee) {}
                }
            }
            // CRLF ends the file part before the next delimiter.
            os.write("\r\n".getBytes());
        }
        // write boundary
        os.write(String.format("--%s--", boundary).getBytes());
        os.write("\r\n".getBytes());
    }

    public final static void submitScore(String key, long score, LobiCoreAPI.APICallback callback) {
        // Returns at once; the submission runs on the pool.
        executor.execute(new ScoreSubmitTask(callback, score, key));
    }

    public final static void getRankingPage(String queryJson, LobiRankingAPI.Range range,
            LobiRankingAPI.CursorOrigin origin, int delta, int count,
            LobiCoreAPI.APICallback callback) {
        // The queryJson, cursor origin, delta and count are handed to RankingPageTask unchanged.
        executor.execute(new RankingPageTask(callback,
                range, origin, delta, count, queryJson));
    }

    /**
     * Builds a 32-character multipart boundary from the letters and digits in abc, using a
     * SecureRandom seeded with 32 bytes from getSeed.
     */
    private static String randomBoundary() {
        StringBuffer sb = new StringBuffer(32);
        String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom r = new SecureRandom(SecureRandom.getSeed(32));
        for (int i = 0; i < 32; i++) {
            sb.append(abc.charAt(r.nextInt(32)));
        }
        return sb.toString();
    }

    /**
     * Takes a plain ResultCallback; NonceCallback calls it as the step after a nonce arrives.
     */
    final static void requestServerDate(ResultCallback callback) {
        executor.execute(new ServerDateTask(callback));
    }

    /**
     * Guard for entry points: returns true only when a current user exists with a non-empty token.
     * Otherwise it reports 102 with the NotLoggedInErrorList errors and returns false, so the
     * caller must stop without calling back again.
     */
    static boolean checkLoggedIn(LobiCoreAPI.APICallback callback) {
        boolean loggedIn = false;
        // do/while(false) lets break jump to the shared return.
        do {
            UserValue user = AccountDatastore.getCurrentUser();
            if ((user == null) || (user.getToken().length() == 0)) {
                try {
                    JSONObject o = new JSONObject();
                    o.put("error",
                            new JSONArray(new NotLoggedInErrorList()));
                    callback.onResult(102, o);
                } catch (JSONException e) {
                    // If building the error object fails, the caller still receives 102, with
                    // null.
                    callback.onResult(102, null);
                    e.printStackTrace();
                }
                break;
            }
            loggedIn = true;
        } while (false);
        return loggedIn;
    }

}
