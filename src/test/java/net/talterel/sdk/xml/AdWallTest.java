/*
 * Tests AdcJSONRequest.parse and AdcWallImpressionTask against local HTTP servers started for each
 * test. The tests cover list order, the cap of AdcUtils.getAppListCount, skipping of articles
 * already loaded, filtering by installed packages, keeping of the first wall beacon URL, HTTP
 * errors, and beacon hits. AdcUtils holds static settings across tests, so setUp resets them
 * before each one.
 */
package net.talterel.sdk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.exception.AdcXMLRequestErrorExcepsion;
import net.talterel.sdk.task.AdcWallImpressionTask;
import net.talterel.sdk.util.AdcUtils;
import net.talterel.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ad list request and the wall impression against the ad server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AdWallTest {
    private final List<AdServer> servers = new ArrayList<>();

    @Before
    public void setUp() {
        // Resetting the wall impression URL and the installed-item flag stops a URL set by a
        // previous test's parse from letting the impression task fire early.
        AdcUtils.init(RuntimeEnvironment.getApplication());
        AdcUtils.setWallImpUrl(null);
        AdcUtils.setUseInstalledListItem(false);
    }

    @After
    public void tearDown() {
        // Every server registered in the list is stopped after each test, including tests that
        // fail.
        servers.forEach(AdServer::stop);
    }

    private AdServer serve(final String... ads) throws Exception {
        // The ads are joined into a JSON array for the list body. serverErrorThrows passes text
        // that is not a list and expects status 500.
        AdServer server = new AdServer("[" + String.join(",", ads) + "]");
        servers.add(server);
        return server;
    }

    private static String ad(final String id, final String extra) {
        // Fields derive from the id: title "T" + id and app_searcher "com.ad" + id, so installing
        // "com.ad1" matches ad "1". extra goes in raw before the closing brace and must begin with
        // a comma.
        return "{'article_id':'" + id + "','app_id':'a" + id + "','app_searcher':'com.ad" + id + "','title':'T" + id
                + "','description':'','detail':'','cv_condition':'','link_url':'','display_url':'','type':'app',"
                + "'reward':1,'category_id':2,'beacon_url':'','price':0" + extra + "}";
    }

    private static List<String> titles(final List<AdcAdData> list) {
        List<String> titles = new ArrayList<>();
        list.forEach(data -> titles.add(data.getTitle()));
        return titles;
    }

    private static void install(final String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listComesBackInOrder() throws Exception {
        AdServer server = serve(ad("1", ""), ad("2", ""), ad("3", ""));
        assertEquals(Arrays.asList("T1", "T2", "T3"), titles(new AdcJSONRequest().parse(server.getListUrl())));
    }

    @Test
    public void listHoldsAtMostTheCountAndTheNextParseSkipsLoadedArticles() throws Exception {
        // count + 1 ads are served. For a count of 10, ads 0 to 10 go out; the first parse must
        // return ten, and the second only "T10", since loaded articles are skipped on the same
        // request object.
        int count = AdcUtils.getAppListCount();
        String[] ads = new String[count + 1];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = ad(String.valueOf(i), "");
        }
        AdServer server = serve(ads);
        AdcJSONRequest request = new AdcJSONRequest();
        assertEquals(count, request.parse(server.getListUrl()).size());
        assertEquals(Arrays.asList("T" + count), titles(request.parse(server.getListUrl())));
    }

    @Test
    public void installedAppIsLeftOutUnlessInstalledItemsAreUsed() throws Exception {
        // "com.ad1" matches ad 1's app_searcher, so by default that ad is left out.
        install("com.ad1");
        AdServer server = serve(ad("1", ""), ad("2", ""));
        assertEquals(Arrays.asList("T2"), titles(new AdcJSONRequest().parse(server.getListUrl())));
        AdcUtils.setUseInstalledListItem(true);
        List<AdcAdData> all = new AdcJSONRequest().parse(server.getListUrl());
        assertEquals(Arrays.asList("T1", "T2"), titles(all));
        // Once installed items are used, the installed ad is kept in its place and flagged as
        // installed.
        assertTrue(all.get(0).isInstalled());
    }

    @Test
    public void adIsDeliveredOnlyWhereItsStoreAppIsInstalled() throws Exception {
        install("com.store");
        // Each ad names a store app, and only the ad whose store package is installed is
        // delivered.
        AdServer server = serve(ad("1", ",'store_app_searcher':'com.store'"),
                ad("2", ",'store_app_searcher':'com.missing'"));
        assertEquals(Arrays.asList("T1"), titles(new AdcJSONRequest().parse(server.getListUrl())));
    }

    @Test
    public void wallBeaconUrlComesFromTheFirstListOnly() throws Exception {
        AdServer first = serve(ad("1", ""));
        AdServer second = serve(ad("2", ""));
        AdcJSONRequest request = new AdcJSONRequest();
        request.parse(first.getListUrl());
        request.parse(second.getListUrl());
        // A second list on the same request does not replace the beacon URL taken from the first.
        assertEquals(first.getBeaconUrl(), AdcUtils.getWallImpUrl());
    }

    @Test
    public void listWithoutAWallKeepsItsAds() throws Exception {
        // Port 0 picks a free port. The body wraps the ads in an object under "ads" instead of a
        // bare array.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = ("{'ads':[" + ad("1", "") + "]}").getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(Arrays.asList("T1"), titles(new AdcJSONRequest().parse("http://127.0.0.1:" + server.getAddress().getPort() + "/")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverErrorThrows() throws Exception {
        AdServer server = new AdServer("no list");
        servers.add(server);
        Exception e = assertThrows(AdcXMLRequestErrorExcepsion.class,
                () -> new AdcJSONRequest().parse(server.getListUrl()));
        // The exception message carries the HTTP status code.
        assertTrue(e.getMessage().contains("Http Status Error:500"));
    }

    @Test
    public void wallImpressionSendsOneHitOnceAListBroughtTheBeacon() throws Exception {
        AdServer server = serve(ad("1", ""));
        // No list has been parsed since setUp cleared the URL, so the task must send nothing.
        // get() waits for the task to finish before the hit count is checked.
        new AdcWallImpressionTask().execute().get();
        assertEquals(0, server.getBeaconHits());
        new AdcJSONRequest().parse(server.getListUrl());
        new AdcWallImpressionTask().execute().get();
        assertEquals(1, server.getBeaconHits());
    }
}
