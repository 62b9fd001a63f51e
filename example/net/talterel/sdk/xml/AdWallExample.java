/*
 * Initialises AdcUtils, marks one package as installed in Robolectric's package manager, and
 * serves a JSON list of three app ads from an AdServer. AdcJSONRequest parses the list URL into
 * AdcAdData, and each ad's title and installed flag are printed. com.example.puzzle, named by the
 * first ad, is the only one of the three packages installed. AdcWallImpressionTask then runs to
 * completion, and the number of beacon hits the server counted is printed.
 */
package net.talterel.sdk.xml;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.task.AdcWallImpressionTask;
import net.talterel.sdk.util.AdcUtils;
import net.talterel.server.AdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ad-wall SDK's example: an ad list of three ads from the ad server stand-in, then the wall impression.
@RunWith(RobolectricTestRunner.class)
public class AdWallExample {
    @Test
    public void run() throws Exception {
        AdcUtils.init(RuntimeEnvironment.getApplication());
        AdcUtils.setUseInstalledListItem(true);
        PackageInfo puzzle = new PackageInfo();
        puzzle.packageName = "com.example.puzzle";
        // Registers the package with the shadow package manager, so lookups of com.example.puzzle
        // find it while the other two ads' packages stay unknown.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(puzzle);

        String[][] apps = {{"101", "Puzzle Quest", "com.example.puzzle"}, {"102", "Rail Builder", "com.example.rail"},
                {"103", "Star Chef", "com.example.chef"}};
        JSONArray ads = new JSONArray();
        for (String[] app : apps) {
            // article_id and app_id both take the app's number. Every ad gets reward 10, category
            // 1, price 0 and empty link, detail and beacon URLs.
            ads.put(new JSONObject().put("article_id", app[0]).put("app_id", app[0]).put("app_searcher", app[2])
                    .put("title", app[1]).put("description", "A game").put("detail", "").put("cv_condition", "install")
                    .put("link_url", "").put("display_url", "Google Play").put("type", "app").put("reward", 10)
                    .put("category_id", 1).put("beacon_url", "").put("price", 0));
        }
        AdServer server = new AdServer(ads.toString());
        for (AdcAdData ad : new AdcJSONRequest().parse(server.getListUrl())) {
            System.out.println("AdcJSONRequest: " + ad.getTitle() + ", installed " + ad.isInstalled());
        }
        // get() waits for the task's background work, so the hit count is read after the task has
        // finished.
        new AdcWallImpressionTask().execute().get();
        System.out.println("AdcWallImpressionTask: beacon hits " + server.getBeaconHits());
        server.stop();
    }
}
