/*
 * Shows every phone number on the device as a row sorted by contact name, and narrows the rows by
 * a typed search. onCreate builds the toolbar and the list, then starts GetContact. GetContact
 * hides the list behind a loading indicator, fills allItems off the main thread through
 * GetContactList, and back on the main thread creates the adapter over allItems. onQueryTextChange
 * rebuilds filteredContactlList from allItems on each keystroke and hands it to the adapter, but
 * does nothing until the adapter exists. The static fields let other classes reach the current
 * screen and its shown rows.
 */
package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.welridor.mobilecontrol.adapter.ContactListAdapter;
import mobi.welridor.mobilecontrol.util.Contact;

/**
 * Lists the phone's numbers sorted by contact name, with a search box that filters by name. A tap
 * opens Set Gesture for a call or an SMS, as AppConstant.IsCallSMS says.
 */
public class ContactListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Points at the newest contact list screen; the tests read the intents a row tap starts
     * through this field.
     */
    public static Activity contact_list_activity;
    //ActionBar
    ActionBar actionBar;
    TextView txt_actionTitle;

    ContactListAdapter contactListAdapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView rView;
    /**
     * The full sorted list, filled once by GetContactList and never narrowed, so each search
     * filters from all rows.
     */
    List<Contact> allItems = new ArrayList<>();
    /**
     * The rows currently shown: the same list object as allItems right after loading, then a new
     * list on each search keystroke.
     */
    public static List<Contact> filteredContactlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_contact_list);

            contact_list_activity = this;

            setUpActionBar();

            avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);
            rView = findViewById(R.id.contact_recycler_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(new LinearLayoutManager(this));

            // Loading runs in the background; the list stays hidden until onPostExecute installs
            // the adapter.
            new GetContact().execute();

        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Contacts");

        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_list, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Each keystroke in the search box then reaches onQueryTextChange on this screen.
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            BackScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // While the contacts still load there is no adapter yet, and the query is ignored.
        if (contactListAdapter == null) {
            return true;
        }
        // Both sides are lowercased, so the match ignores case: "zO" becomes "zo" and matches
        // "Zoe". An empty query matches every contact, which brings back the full list.
        String query = newText.toLowerCase();
        // A fresh list each time, so the list handed to the adapter before is left as it was.
        filteredContactlList = new ArrayList<>();
        for (Contact contact : allItems) {
            if (contact.getContactName().toLowerCase().contains(query)) {
                filteredContactlList.add(contact);
            }
        }
        contactListAdapter.setFilter(filteredContactlList);
        return true;
    }

    class GetContact extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on a worker thread, so it only fills allItems and does not touch views.
            GetContactList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the main thread once loading ends; searches typed from here on are
                // applied.
                filteredContactlList = allItems;
                contactListAdapter = new ContactListAdapter(ContactListActivity.this, allItems);
                rView.setAdapter(contactListAdapter);
                rView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * One Contact for each phone number; a missing name, number or photo becomes "".
     */
    void GetContactList() {
        try {
            // Phone.CONTENT_URI gives one row per number, so a contact with two numbers appears
            // twice. The column order here fixes the getString indexes 0, 1 and 2 below.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    allItems.add(new Contact(NotNull(cursor.getString(0)), NotNull(cursor.getString(1)),
                            NotNull(cursor.getString(2))));
                }
                cursor.close();
            }

            // String.compareTo is case-sensitive: "Adam" sorts before "Zoe", but "adam" would sort
            // after "Zoe" because uppercase letters come first.
            Collections.sort(allItems, new Comparator<Contact>() {
                @Override
                public int compare(Contact c1, Contact c2) {
                    return c1.getContactName().compareTo(c2.getContactName());
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Keeps Contact fields non-null, so getContactName().toLowerCase() in the search cannot fail
     * on a contact without a name. For example, a number without a photo gets "" as its photo URI.
     */
    private static String NotNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
        // The slide-right pair mirrors the slide-left pair that MainActivity uses to open this
        // screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished screen is not kept alive by the static field; a newer instance keeps its own.
        if (contact_list_activity == this) {
            contact_list_activity = null;
        }
    }
}
