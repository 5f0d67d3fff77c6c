/*
 * Sets up the application and holds the tables the screens share. The static initialiser fills the
 * section maps once per process, before any code reads them. onCreate initialises ActiveAndroid,
 * which the Select queries in the screens need, then creates the shared typefaces and registers
 * the lifecycle listener. Screens read the arrays, maps and typefaces as plain statics, with no
 * accessors.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Application;
import android.graphics.Typeface;

import com.activeandroid.ActiveAndroid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the section tables and typefaces the screens share, sets up the database and sends stale
 * screens back through the splash.
 */
public class MyApplication extends Application {

    /**
     * Sections as Event.section stores them: the feed's section title upper-cased.
     */
    public static final String[] SECTION_ORDER = new String[] {"THE THEATRE", "NIGHT LIFE", "ART", "MOVIES",
            "DANCE", "CLASSICAL MUSIC", "ABOVE AND BEYOND", "FOOD & DRINK"};

    /**
     * The drawer rows: the sections, then the other screens.
     */
    public static final String[] SECTION_ORDER_PLUS_EXTRAS = new String[] {"THE THEATRE", "NIGHT LIFE", "ART",
            "MOVIES", "DANCE", "CLASSICAL MUSIC", "ABOVE AND BEYOND", "FOOD & DRINK",
            "EXCURSIONS", "ABOUT TOWN", "NEARBY", "FAVORITES", "SEARCH"};

    /**
     * Section to the feed slug of its list; kept in order, since fetchAllSections walks the keys.
     */
    public static final Map<String, String> SECTION_SLUGS = new LinkedHashMap<String, String>();

    /**
     * Section to its subsection slugs, in the order their headers are shown.
     */
    public static final Map<String, List<String>> SUB_SECTIONS = new HashMap<String, List<String>>();

    /**
     * Maps each subsection slug to its header title. now_playing and now_playing_movies are
     * distinct keys with the same title, so the slug, not the title, tells them apart.
     */
    public static final Map<String, String> SUB_SECTION_TITLES = new HashMap<String, String>();

    static {
        SECTION_SLUGS.put("THE THEATRE", "theatre");
        SECTION_SLUGS.put("NIGHT LIFE", "night-life");
        SECTION_SLUGS.put("ART", "art");
        SECTION_SLUGS.put("MOVIES", "movies");
        SECTION_SLUGS.put("DANCE", "dance");
        SECTION_SLUGS.put("CLASSICAL MUSIC", "classical-music");
        SECTION_SLUGS.put("ABOVE AND BEYOND", "above-and-beyond");
        SECTION_SLUGS.put("FOOD & DRINK", "food-and-drink");
        // EXCURSIONS has a slug but is not in SECTION_ORDER and has no subsection list, so
        // SUB_SECTIONS.get returns null for it.
        SECTION_SLUGS.put("EXCURSIONS", "excursions");

        // DANCE and EXCURSIONS have no subsection entry, so looking them up returns null. Every
        // slug listed below has a title in SUB_SECTION_TITLES, twenty in all.
        SUB_SECTIONS.put("THE THEATRE", Arrays.asList("openings_and_previews", "now_playing", "also_notable"));
        SUB_SECTIONS.put("NIGHT LIFE", Arrays.asList("rock_and_pop", "jazz_and_standards"));
        SUB_SECTIONS.put("ART", Arrays.asList("museums_and_libraries", "galleries_uptown", "galleries_chelsea",
                "galleries_downtown", "galleries_brooklyn"));
        SUB_SECTIONS.put("MOVIES", Arrays.asList("opening", "now_playing_movies", "revivals_and_festivals"));
        SUB_SECTIONS.put("CLASSICAL MUSIC", Arrays.asList("opera", "orchestras_and_choruses", "recitals"));
        SUB_SECTIONS.put("ABOVE AND BEYOND", Arrays.asList("readings_and_talks", "auctions_and_antiques"));
        SUB_SECTIONS.put("FOOD & DRINK", Arrays.asList("tables_for_two", "bar_tab"));

        SUB_SECTION_TITLES.put("openings_and_previews", "Openings and Previews");
        SUB_SECTION_TITLES.put("now_playing", "Now Playing");
        SUB_SECTION_TITLES.put("also_notable", "Also Notable");
        SUB_SECTION_TITLES.put("rock_and_pop", "Rock and Pop");
        SUB_SECTION_TITLES.put("jazz_and_standards", "Jazz and Standards");
        SUB_SECTION_TITLES.put("museums_and_libraries", "Museums and Libraries");
        SUB_SECTION_TITLES.put("galleries_uptown", "Galleries - Uptown");
        SUB_SECTION_TITLES.put("galleries_chelsea", "Galleries - Chelsea");
        SUB_SECTION_TITLES.put("galleries_downtown", "Galleries - Downtown");
        SUB_SECTION_TITLES.put("galleries_brooklyn", "Galleries - Brooklyn");
        SUB_SECTION_TITLES.put("opening", "Opening");
        SUB_SECTION_TITLES.put("now_playing_movies", "Now Playing");
        SUB_SECTION_TITLES.put("revivals_and_festivals", "Revivals and Festivals");
        SUB_SECTION_TITLES.put("opera", "Opera");
        SUB_SECTION_TITLES.put("orchestras_and_choruses", "Orchestras and Choruses");
        SUB_SECTION_TITLES.put("recitals", "Recitals");
        SUB_SECTION_TITLES.put("readings_and_talks", "Readings and Talks");
        SUB_SECTION_TITLES.put("auctions_and_antiques", "Auctions and Antiques");
        SUB_SECTION_TITLES.put("tables_for_two", "Tables for Two");
        SUB_SECTION_TITLES.put("bar_tab", "Bar Tab");
    }

    /**
     * These faces are assigned in onCreate, so anything that reads them before the application's
     * onCreate sees null.
     */
    public static Typeface irvingTitling;
    public static Typeface irvingDisplay;
    public static Typeface neutrafaceNewYorkerDemi;
    public static Typeface neutrafaceNewYorkerBold;
    public static Typeface neutrafaceNewYorkerBook;
    public static Typeface georgia;
    public static Typeface gothamBold;
    public static Typeface gothamLight;
    public static Typeface fontAwesome;

    @Override
    public void onCreate() {
        super.onCreate();

        // This has to run before any ActiveAndroid query, such as the Select calls in the screens.
        ActiveAndroid.initialize(this);

        // The house faces are not shipped; the system's own families stand in for them.
        irvingTitling = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        irvingDisplay = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        neutrafaceNewYorkerDemi = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        neutrafaceNewYorkerBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        neutrafaceNewYorkerBook = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        georgia = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        gothamBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        gothamLight = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        // The icon font draws the player and toast glyphs (\uf004, \uf04b, ...).
        fontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

        // The listener is registered once per process, so from here on it sees the lifecycle
        // events of every activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }
}
