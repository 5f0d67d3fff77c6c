/*
 * Lists events joined with their venues and narrows the list as the user types in a search field.
 * onCreate loads every distinct event, ordered by event title and then venue title, into a
 * SearchAdapter. Each text change, submit or close rebuilds a keyword filter, reruns the same join
 * and ordering, and refills the adapter's data. Tapping a row opens the event detail screen for
 * that row.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.adapters.SearchAdapter;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;

import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {


    private SearchView searchView;
    private ListView mListView;
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        searchView = (SearchView) findViewById(R.id.searchView);
        // Keeps the search field expanded from the start, so the user can type without first
        // tapping an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        mListView = (ListView) findViewById(R.id.listView);
        // Uses the same join and ordering as showResults but with no filter, so the first screen
        // shows what an empty query would show.
        List<Event> results = new Select().distinct().from(Event.class).join(Venue.class).on("Event.cnvenueID = Venue.cnvenue_id").orderBy("Event.title_without_characters ASC, Venue.title_plain_text ASC").execute();
        adapter = new SearchAdapter(results, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent eventDetailIntent = new Intent().setClass(parent.getContext(), EventDetailActivity.class);
                // Passes the id that the adapter reports for the tapped row as "event_id".
                eventDetailIntent.putExtra("event_id", id);
                startActivity(eventDetailIntent);
            }
        });

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        showResults(newText);
        // Returning false leaves the SearchView to do its own handling after the list has been
        // refreshed.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        showResults(query);
        return false;
    }

    @Override
    public boolean onClose() {
        showResults("");
        return false;
    }

    private void showResults(String query) {
        // The query is trimmed, so a space before the first word adds no empty keyword. An empty
        // or whitespace-only query gives one empty keyword, and LIKE '%%' then matches every
        // non-null text.
        String[] keywords = query.trim().split("\\s+");
        StringBuffer queryBuffer = new StringBuffer("");
        for(int i = 0; i < keywords.length; ++i) {
            // Escape quotes so the keyword stays inside the SQL string literal
            String kw = keywords[i].replace("'", "''");
            // Every keyword is matched as a substring against four columns, and all conditions are
            // joined with OR. For example, "jazz club" gives eight LIKE tests, and an event
            // matches if either word appears in any of its four columns.
            queryBuffer.append(" Event.title_plain_text LIKE '%" + kw + "%' OR " +
                            "Event.description_plain_text LIKE '%" + kw + "%' OR " +
                            "Venue.title_plain_text LIKE '%" + kw + "%' OR " +
                            "Venue.description_plain_text LIKE '%" + kw + "%'");
            if(i < keywords.length-1) {
                queryBuffer.append(" OR ");
            }
        }
        String whereClause;
        if(keywords.length < 1) {
            whereClause = "1=1";
        } else {
            whereClause = queryBuffer.toString();
        }
        List<Event> results = new Select()
                .distinct()
                .from(Event.class)
                .join(Venue.class)
                .on("Event.cnvenueID = Venue.cnvenue_id")
                .where(whereClause)
                .orderBy("Event.title_without_characters ASC, Venue.title_plain_text ASC")
                .execute();
        // Clears, refills and then notifies in this order, so the list view redraws once against
        // the complete new results.
        adapter.getData().clear();
        adapter.getData().addAll(results);
        adapter.notifyDataSetChanged();

    }
}
