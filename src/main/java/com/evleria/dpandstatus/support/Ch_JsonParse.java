/*
 * Turns server JSON responses into lists of model objects. parseCategory reads the "category"
 * array into category entries and, from the same response, stores "language" entries in the local
 * database. parseSMSList and parseMoreapp read the "result" and "result_ads" arrays into status
 * and app entries. Category image names are turned into full URLs with API.URL_IMAGE_URL. JSON
 * errors are caught and logged, so callers get a list that may be empty or partial.
 */
package com.evleria.dpandstatus.support;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.CH_GSCategory;
import com.evleria.dpandstatus.gettersetter.Ch_GSLanguages;
import com.evleria.dpandstatus.gettersetter.Ch_GSMoreapp;
import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ch_JsonParse {
    Context context;

    public Ch_JsonParse(Context context) {
        this.context = context;
    }

    /**
     * Returns only categories; languages found in the same response go to the database and are not
     * returned.
     */
    public ArrayList<CH_GSCategory> parseCategory(JSONObject reader) {
        ArrayList<CH_GSCategory> Categorylist = new ArrayList<>();
        Ch_Database db = new Ch_Database(context);
        // Starts as an empty array so that, if reading "category" fails, the loop below runs zero
        // times.
        JSONArray menuItemarray = new JSONArray();

        if (reader.has("category")) {
            try {
                if (reader.has("category"))
                    menuItemarray = reader.getJSONArray("category");
            } catch (Exception e) {
            }
            CH_GSCategory information;
            for (int i = 0; i < menuItemarray.length(); i++) {
                // The try is per entry, so an entry missing a field is skipped and the rest are
                // still read.
                try {
                    JSONObject jsonobjectmenu = menuItemarray.getJSONObject(i);
                    String id = jsonobjectmenu.getString("category_id");
                    String category_image = jsonobjectmenu.getString("category_image");
                    // A value of "food.png" becomes URL_IMAGE_URL followed by "food.png".
                    category_image = API.URL_IMAGE_URL + category_image;
                    String category_num_sms = jsonobjectmenu.getString("category_num_sms");
                    String category_name = jsonobjectmenu.getString("category_name");

                    information = new CH_GSCategory();

                    information.setC_id(id);
                    information.setC_img(category_image);
                    information.setC_total_sms(category_num_sms);
                    information.setC_name(category_name );

                    Categorylist.add(information);
                } catch (JSONException e) {
                    Log.d("From Method", "");
                    e.printStackTrace();
                }
            }
        }

        // The language array is read whenever it is present, whether or not any categories were
        // found.
        if (reader.has("language")) {
            // the categories are not to be read as languages
            menuItemarray = new JSONArray();
            try {
                if (reader.has("language"))
                    menuItemarray = reader.getJSONArray("language");
            } catch (Exception e) {
            }
            // Values carry over to the next entry when a field is missing
            String language_id = "";
            String language_name = "";
            String language_isSeleted = "";
            for (int i = 0; i < menuItemarray.length(); i++) {
                // A fresh object is made for each entry, since each one is handed to the database.
                Ch_GSLanguages information = new Ch_GSLanguages();
                try {
                    JSONObject jsonobjectmenu = menuItemarray.getJSONObject(i);
                    // For the first entry, a missing field stays as the empty string.
                    if (jsonobjectmenu.has("language_id"))
                        language_id = jsonobjectmenu.getString("language_id");
                    else
                        showLog("Parse :", "mcat_id is  is missing");
                    if (jsonobjectmenu.has("language_name"))
                        language_name = jsonobjectmenu.getString("language_name");
                    else
                        showLog("Parse: ", "language_name is  is missing");
                    if (jsonobjectmenu.has("language_isSeleted"))
                        language_isSeleted = jsonobjectmenu.getString("language_isSeleted");
                    else
                        showLog("Parse: ", "language_isSeleted is  is missing");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                information.setLanguage_id(language_id);
                information.setLanguage_name(language_name);
                information.setLanguage_isSeleted(language_isSeleted);

                // The insert happens only when checkExistlanguage returns true for this id.
                if (db.checkExistlanguage(language_id)) {
                    db.insertlanguage(information);
                }
            }
        }
        return Categorylist;
    }


    public ArrayList<Ch_GSStatusList> parseSMSList(JSONObject reader, int offset, int limit) {
        ArrayList<Ch_GSStatusList> smslist = new ArrayList();
        JSONArray resultArray;
        // One try covers the whole loop, so the first entry with a missing field ends parsing, and
        // the entries read before it are returned.
        try {
            resultArray = reader.getJSONArray("result");

            // Walk through the Array.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jObject = resultArray.getJSONObject(i);
                String id = jObject.getString("sms_id");
                String sms = jObject.getString("sms");
                String image_name = jObject.getString("image_name");
                String youtub_link = jObject.getString("youtub_link");
                String sms_like = jObject.getString("sms_like");
                String sms_language_id = jObject.getString("sms_language_id");
                String sms_category_id = jObject.getString("sms_category_id");
                String sms_date_time = jObject.getString("sms_date_time");
                String category_name = jObject.getString("category_name");
                String language_name = jObject.getString("language_name");
                String category_image = jObject.getString("category_image");

                // Category images become full URLs, while image_name keeps only the file name.
                category_image = API.URL_IMAGE_URL + category_image;
                // Spaces are encoded for use in a URL, e.g. "my pic.jpg" becomes "my%20pic.jpg";
                // other characters are left as they are.
                image_name = image_name.replace(" ", "%20");


                Ch_GSStatusList smsInfo = new Ch_GSStatusList();
                smsInfo.setSms_id(id);
                // Html.fromHtml turns markup and entities into plain text, e.g. "a &amp; b" is
                // stored as "a & b".
                smsInfo.setSms(Html.fromHtml(sms).toString());
                smsInfo.setImage_name(image_name);
                smsInfo.setYoutub_link(youtub_link);
                smsInfo.setSms_like(sms_like);
                smsInfo.setSms_language_id(sms_language_id);
                smsInfo.setSms_category_id(sms_category_id);
                smsInfo.setSms_date_time(sms_date_time);
                smsInfo.setCategory_name(category_name);
                smsInfo.setLanguage_name(language_name);
                smsInfo.setCategory_image(category_image);

                smslist.add(smsInfo);
            }
        } catch (JSONException e) {
            Log.d("From Method", "");
            e.printStackTrace();
        }
        return smslist;
    }

    public ArrayList<Ch_GSMoreapp> parseMoreapp(JSONObject reader) {
        ArrayList<Ch_GSMoreapp> gsMoreapps = new ArrayList();
        JSONArray resultArray;
        // As in parseSMSList, a bad entry ends the loop and the entries read before it are
        // returned.
        try {
            resultArray = reader.getJSONArray("result_ads");

            // Walk through the Array.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jObject = resultArray.getJSONObject(i);
                String id = jObject.getString("id");
                String icon = jObject.getString("icon");
                String message = jObject.getString("message");
                // The "link" field is stored as the url and "linktype" as the link type; the icon
                // is kept without any base URL.
                String link = jObject.getString("link");
                String lincktype = jObject.getString("linktype");

                Ch_GSMoreapp gsMoreapp = new Ch_GSMoreapp();
                gsMoreapp.setId(id);
                gsMoreapp.setIcon(icon);
                gsMoreapp.setMessage(message);
                gsMoreapp.setUrl(link);
                gsMoreapp.setLinktype(lincktype);


                gsMoreapps.add(gsMoreapp);
            }
        } catch (JSONException e) {
            Log.d("From Method", "");
            e.printStackTrace();
        }
        return gsMoreapps;
    }


    /**
     * Writes debug lines under the tag "JSONParse", with the name and message joined by " : ".
     */
    void showLog(String name, String msg) {
        Log.d("JSONParse", name + " : " + msg);
    }
}
