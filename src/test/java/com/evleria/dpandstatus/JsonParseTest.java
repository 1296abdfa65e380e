/*
 * Feeds hand-built JSON to Ch_JsonParse. The more-apps parser gets a complete, a broken and an
 * empty list. The status-list parser gets a single entry, to check how it unescapes text, encodes
 * image names and builds the category-image URL.
 */
package com.evleria.dpandstatus;

import static org.junit.Assert.assertEquals;

import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;
import com.evleria.dpandstatus.support.Ch_JsonParse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The more-apps feed, and the parsing rules the lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    private final Ch_JsonParse parse = new Ch_JsonParse(RuntimeEnvironment.getApplication());

    /**
     * One complete more-apps entry with the keys id, icon, message, link and linktype; app(2), for
     * example, has id "2", message "App 2" and a link ending in a2.
     */
    private static String app(int id) {
        return "{\"id\":\"" + id + "\",\"icon\":\"i.png\",\"message\":\"App " + id + "\",\"link\":\"market://details?id=a"
                + id + "\",\"linktype\":\"1\"}";
    }

    @Test
    public void moreAppsGivesOneItemPerEntryAndStopsAtAnIncompleteOne() throws Exception {
        assertEquals(3, parse.parseMoreapp(new JSONObject("{\"result_ads\":[" + app(1) + "," + app(2) + "," + app(3) + "]}")).size());
        // Entry 2 has only an id, so parsing stops there and keeps just the one item before it;
        // entry 3 is never reached.
        assertEquals(1, parse.parseMoreapp(new JSONObject("{\"result_ads\":[" + app(1) + ",{\"id\":\"2\"}," + app(3) + "]}")).size());
        // A missing result_ads array gives an empty list rather than an exception.
        assertEquals(0, parse.parseMoreapp(new JSONObject("{}")).size());
    }

    @Test
    public void statusesGetTheImageUrlAndTheirImageNameEscaped() throws Exception {
        ArrayList<Ch_GSStatusList> statuses = parse.parseSMSList(new JSONObject("{\"result\":[{\"sms_id\":\"7\","
                + "\"sms\":\"Tom &amp; Jerry\",\"image_name\":\"my pic.png\",\"youtub_link\":\"\",\"sms_like\":\"3\","
                + "\"sms_language_id\":\"1\",\"sms_category_id\":\"23\",\"sms_date_time\":\"\",\"category_name\":\"Attitude\","
                + "\"language_name\":\"English\",\"category_image\":\"c.png\"}]}"), 1, 10);
        assertEquals(1, statuses.size());
        // The HTML entity &amp; is turned back into a plain ampersand.
        assertEquals("Tom & Jerry", statuses.get(0).getSms());
        // The space in the image name becomes %20, so the name can go into a URL.
        assertEquals("my%20pic.png", statuses.get(0).getImage_name());
        // category_image gets the API's admin path put in front of the bare file name.
        assertEquals("http://statusapi.example/application/statusapp/admin/c.png", statuses.get(0).getCategory_image());
    }
}
