/*
 * Static helpers used across the app: they rewrite server URLs, check connectivity, read asset
 * templates and HTTP GET bodies into one string, clean titles and build text keys, read optional
 * JSON fields, build tracking keys, and wrap the "TNYFestPrefs" SharedPreferences file. Cached
 * tweets are parsed from the separate "cachedData" preferences file into TweetObject lists. The
 * last three methods convert between milliseconds, timer text and progress percentages. The class
 * keeps no state of its own; each preference getter and setter opens the same file on every call.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.fenvomex.tny.goat.framework.db.TweetObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class Util {

    /**
     * Points a server URL at the scheme and host in the "feed.base.url" system property, when it
     * is set (for example "http://127.0.0.1:8080"); the path is kept.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("feed.base.url");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo gives null when no network is active, and that case returns false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Reads assets/templates/<templateName> as UTF-8 and joins its lines with no separators, so
     * line breaks are lost. If the file cannot be opened or read, the result is the empty string.
     */
    public static String templateToString(Context context, String templateName) {
        String result = "";
        try {
            StringBuilder buf = new StringBuilder();
            InputStream template = context.getAssets().open("templates/" + templateName);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(template, "UTF-8"));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();

            result = buf.toString();

        } catch (IOException e) {
            return result;
        }
        return result;
    }


    /**
     * Returns the body only for HTTP 200; any other status gives an empty string rather than an
     * exception. Lines are joined without newlines and decoded with the platform default charset.
     * A failure to connect surfaces as an IOException from getResponseCode.
     */
    public static String HTTPGetCall(String WebMethodURL) throws IOException,
            MalformedURLException {

        StringBuilder response = new StringBuilder();
        BufferedReader input = null;
        URL u = new URL(WebMethodURL);

        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.5; en-US; rv:1.9.0.15)"
                        + " Gecko/2009101600 Firefox/3.0.15");
        try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()), 8192);

                String strLine = null;

                while ((strLine = input.readLine()) != null) {
                    response.append(strLine);

                }
            }
        } finally {
            // Closed and disconnected on a read error too.
            if (input != null) {
                input.close();
            }
            conn.disconnect();
        }
        return response.toString();
    }

    /**
     * Maps raw section names to display titles; any other name, null included, is returned
     * unchanged.
     */
    public static String getDisplayTitleForSection(String section){

        // The constant is on the left of equals, so a null section is safe here.
        if ("APP-ONLY".equals(section)) return "EXCURSIONS";

        if ("ABOVE AND BEYOND".equals(section)) return "ABOVE & BEYOND";

        return section;
    }

    public static String cleanFoodTitles(String title){
        // Both patterns hold no regex metacharacters, so they match literally; a null title throws
        // NullPointerException.
        String new_title = title.replaceAll(" / TABLES FOR TWO", "");
        new_title = new_title.replaceAll(" / BAR TAB", "");
        return new_title;
    }

    public static String stripHTML(String html) {
        if (html == null) return null;
        org.jsoup.nodes.Document jsoupDoc = Jsoup.parse(html);
        return jsoupDoc.text();
    }

    /**
     * Builds a comparison key. For example, "The Café <b>Noir</b>" loses its tags to become "The
     * Café Noir", is lowercased and loses the leading "the ", giving "café noir", then deAccent
     * gives "cafe noir", and removing non-alphanumerics gives "cafenoir". Each article is removed
     * at most once and only at the start, in the order a, an, the.
     */
    public static String stripString(String text) {
        if (text == null) return null;
        String temp = stripHTML(text);
        temp = temp.toLowerCase().replaceAll("^a ", "").replaceAll("^an ", "").replaceAll("^the ", "");
        temp = deAccent(temp).replaceAll("[^A-Za-z0-9]", "");
        return temp;
    }

    public static String deAccent(String str) {
        // NFD splits an accented letter into its base letter plus combining marks, which the
        // pattern then removes. Letters with no decomposition are kept as they are.
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    public static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, so both give null; other
        // values, numbers included, come back as their string form.
        if (!json.isNull(key))
            return json.optString(key, null);
        else
            return null;
    }

    public static Date optDate(JSONObject json, String key) {
        Date date = null;
        if (!json.isNull(key)) {
            String dateSting = json.optString(key, null);
            if (dateSting != null) {
                // The pattern's "z" reads a general time-zone name or offset. A new formatter is
                // built on each call, and a string that fails to parse is logged and gives null.
                SimpleDateFormat jsonFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", java.util.Locale.getDefault());
                try {
                    date = jsonFormat.parse(dateSting);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }

    /**
     * Builds the "goat.<SECTION>_<suffix>" tracking key. Known sections are renamed, for example
     * "THE THEATRE" becomes "goat.THEATER_x". Only the default branch omits "_suffix" when suffix
     * is null; the named cases append "null". A null section gives "goat.null".
     */
    public static String getOmnitureString(String section, String suffix){
        String result;
        // String.valueOf turns a null section into "null", so the switch never receives null.
        switch (String.valueOf(section)){
            case "ART":
                result = "goat."+"ART"+"_"+suffix;
                break;
            case "THE THEATRE":
                result = "goat."+"THEATER"+"_"+suffix;
                break;

            case "MOVIES":
                result = "goat."+"MOVIES"+"_"+suffix;
                break;

            case "NIGHT LIFE":
                result = "goat."+"NIGHTLIFE"+"_"+suffix;
                break;

            case "DANCE":
                result = "goat."+"DANCE"+"_"+suffix;
                break;

            case "CLASSICAL MUSIC":
                result = "goat."+"CLASSICAL"+"_"+suffix;
                break;

            case "ABOVE AND BEYOND":
                result = "goat."+"ABOVE_AND_BEYOND"+"_"+suffix;
                break;

            case "FOOD & DRINK":
                result = "goat."+"FOOD_AND_DRINK"+"_"+suffix;
                break;

            case "EXCURSIONS":
                result = "goat."+"EXCURSIONS"+"_"+suffix;
                break;

            default:
                if (suffix==null) result = "goat."+section;
                else result = "goat."+section+"_"+suffix;
                break;
        }
        return result;
    }


    public static String getPref(Context context, String pref, String defaultString) {
        // All four getters read the same file; reading a key with a type other than the one it was
        // stored with throws ClassCastException.
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        return settings.getString(pref, defaultString);
    }

    public static Long getPref(Context context, String pref, Long defaultLong) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        return settings.getLong(pref, defaultLong);
    }

    public static int getPref(Context context, String pref, int defaultInt) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        return settings.getInt(pref, defaultInt);
    }

    public static boolean getPref(Context context, String pref, boolean defaultBool) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        return settings.getBoolean(pref, defaultBool);
    }


    public static void setPref(Context context, String pref, String val) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pref, val);
        // commit writes to disk synchronously and blocks the caller; its boolean result is
        // ignored, as in each setter below.
        editor.commit();
    }

    public static void setPref(Context context, String pref, long val) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(pref, val);
        editor.commit();
    }

    public static void setPref(Context context, String pref, int val) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(pref, val);
        editor.commit();
    }

    public static void setPref(Context context, String pref, boolean val) {
        SharedPreferences settings = context.getSharedPreferences("TNYFestPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(pref, val);
        editor.commit();
    }

    /**
     * Returns the first URL-like match, or "" if none is found. A match is taken out of
     * parentheses only when it both starts with "(" and ends with ")". The last character class
     * omits punctuation such as "." and ",", so a sentence's trailing punctuation is not included
     * in the match.
     */
    public static String pullLink(String text) {
        ArrayList<String> links = new ArrayList<String>();
        String result = "";
        String regex = "\\(?\\b(https?://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        if (links.size() > 0) {
            result = links.get(0);
        }

        return result;
    }


    public static String getTwitterString(String date) {
        String result = "";
        try {
            // Parsing is lenient with an English locale. A parse failure gives "", and a
            // successful parse is reformatted as the day number and short month name.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZ", Locale.ENGLISH);
            sf.setLenient(true);
            Date parsed = sf.parse(date);
            SimpleDateFormat resultFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
            result = resultFormat.format(parsed);

        } catch (ParseException pe) {
        }

        return result;
    }

    /**
     * The isMasterCard flag picks which cached feed is read, and it is unboxed, so null throws
     * NullPointerException. Any JSONException, such as a missing "id", "text" or "created_at",
     * ends the loop and returns the tweets parsed so far.
     */
    public static List<TweetObject> listTweets(Context context, Boolean isMasterCard) {
        List<TweetObject> tweetItems = new ArrayList<TweetObject>();
        try {
            SharedPreferences settings = context.getSharedPreferences("cachedData", Context.MODE_PRIVATE);
            String tweetsJSON = null;
            if (isMasterCard) tweetsJSON = settings.getString("mcTwitterFeed", null);
            else tweetsJSON = settings.getString("twitterFeed", null);

            // Nothing cached yet
            if (tweetsJSON == null) return tweetItems;

            JSONArray jsonArray = new JSONArray(tweetsJSON);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TweetObject to = new TweetObject();
                to.id = jsonObject.getString("id");
                to.tweet_text = jsonObject.getString("text");
                to.url = pullLink(jsonObject.getString("text"));
                to.date = getTwitterString(jsonObject.getString("created_at"));
                to.isMasterCard = isMasterCard;

                tweetItems.add(to);
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return tweetItems;
    }


    /**
     * Method to convert milliseconds to minutes:seconds format
     * */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Worked example: 3,725,000 ms gives 1 hour, 125,000 ms left over, so 2 minutes and 5
        // seconds, which formats as "1:02:05". Under an hour, minutes get no leading zero: 65,000
        // ms gives "1:05".
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public static int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both durations are cut to whole seconds first: 90,500 of 180,999 ms becomes 90/180,
        // which is 50. A total below 1000 ms makes totalSeconds 0. The double division then yields
        // NaN, which intValue turns into 0, or Infinity, which it turns into Integer.MAX_VALUE.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is cut to whole seconds, and the result is a whole number of seconds in
        // milliseconds. For example, progress 50 of 125,500 ms uses 125 s; 62.5 truncates to 62,
        // so the result is 62,000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

}
