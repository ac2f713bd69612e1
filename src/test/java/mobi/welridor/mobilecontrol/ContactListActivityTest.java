/*
 * Tests the contact list by registering a content provider under the contacts authority that
 * always returns two numbers, Zoe's first, and then opening the list from the start screen's call
 * and SMS buttons. The tests read the shown rows through Screens helpers and check sorting,
 * case-insensitive filtering, the photo or default icon, and the Set Gesture intent that a tap
 * starts. A second test holds back the list loading so that a search is typed before the rows
 * exist.
 */
package mobi.welridor.mobilecontrol;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mobi.welridor.mobilecontrol.util.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** A photo file for Adam. */
    static String adamPhoto;

    /** The phone's contact store, which belongs to the host: two numbers, Adam's with a photo. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the projection the screen asks for, and each value is added by column
            // name, so the cursor matches the screen's getString indexes.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Zoe comes first and has no photo, so the screen must sort the rows and cope with a
            // null photo.
            Object[][] rows = {{"Zoe", "555-1", null}, {"Adam", "555-2", adamPhoto}};
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                builder.add(Phone.DISPLAY_NAME, row[0]).add(Phone.NUMBER, row[1]).add(Phone.PHOTO_URI, row[2]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The photo must exist as a file so the screen can load it into a drawable.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "adam.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Screens.png());
        }
        adamPhoto = Uri.fromFile(photo).toString();
        // Registered under ContactsContract.AUTHORITY, so the screen's query on Phone.CONTENT_URI
        // reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Screens.loadListsInline();
    }

    private RecyclerView openContacts(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents queued before the click, so the next started screen is the contact
        // list.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(button).performClick();
        return Screens.next(main, ContactListActivity.class).findViewById(R.id.contact_recycler_view);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.txt_contactname)).getText().toString();
    }

    private static int photoResource(RecyclerView list, int position) {
        ImageView photo = Screens.row(list, position).findViewById(R.id.img_contactphoto);
        // Reports the drawable resource the image was made from; a photo loaded from a file does
        // not come from ic_contact.
        return shadowOf(photo.getDrawable()).getCreatedFromResId();
    }

    private static Intent tap(RecyclerView list, int position) {
        Screens.row(list, position).performClick();
        // The static field points at the newest contact list, so after the SMS button opens a
        // second one, taps read that screen's intents.
        return shadowOf(ContactListActivity.contact_list_activity).getNextStartedActivity();
    }

    @Test
    public void contactsAreListedByNameFilteredAndOpenSetGestureForCallAndSms() {
        RecyclerView list = openContacts(R.id.btn_call);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Adam", name(list, 0));
        assertEquals("Zoe", name(list, 1));
        // Adam's file photo is shown, not the default icon.
        assertNotEquals(R.drawable.ic_contact, photoResource(list, 0));

        // Zoe's row reuses the row that showed Adam's photo, and shows the contact icon instead.
        Screens.search(ContactListActivity.contact_list_activity, "zO");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_contact, photoResource(list, 0));
        Intent call = tap(list, 0);
        assertEquals(SetGestureActivity.class.getName(), call.getComponent().getClassName());
        // The name joins "Call to" with the contact name, and mode 2 is the mode that
        // MainActivity's DoGestureAction dials.
        assertEquals("Call to Zoe", call.getStringExtra(AppConstant.GESTURE_NAME));
        assertEquals("555-1", call.getStringExtra(AppConstant.GESTURE_VALUE));
        assertEquals(2, call.getIntExtra(AppConstant.GESTURE_MODE, 0));
        assertNotNull(call.getByteArrayExtra(AppConstant.BITMAP));

        // Mode 3 is the one MainActivity opens as an SMS; the unfiltered first row is Adam, sorted
        // ahead of Zoe.
        Intent sms = tap(openContacts(R.id.btn_sms), 0);
        assertEquals("SMS to Adam", sms.getStringExtra(AppConstant.GESTURE_NAME));
        assertEquals("555-2", sms.getStringExtra(AppConstant.GESTURE_VALUE));
        assertEquals(3, sms.getIntExtra(AppConstant.GESTURE_MODE, 0));
    }

    @Test
    public void typingASearchWhileTheContactsStillLoadWaitsForTheList() {
        // The list loading is held back as runnables, so the screen opens while its list is still
        // loading.
        List<Runnable> loading = Screens.holdLists();
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // Typed before the adapter exists, so onQueryTextChange ignores it.
        Screens.search(contacts, "zO");

        // Running the held loading and idling the main thread lets onPostExecute install the
        // adapter. Both contacts appear because the earlier search was never applied.
        loading.get(0).run();
        Screens.idle();
        RecyclerView list = contacts.findViewById(R.id.contact_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
