/*
 * Walks the gesture flow end to end: choosing an app from the app list, drawing a gesture twice on
 * Set Gesture, listing saved gestures in a two-column grid, and deleting one. The tests share the
 * gesture file at the external-files path that MainActivity also reads. They check both that file
 * and the shared preferences where Set Gesture stores the action. Screens helpers start the next
 * screen from a queued intent, read list rows, type searches and draw shapes.
 */
package mobi.welridor.mobilecontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mobi.welridor.mobilecontrol.util.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureFlowTest {

    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Screens.loadListsInline();
    }

    /**
     * Installs a package with a MAIN/LAUNCHER activity and an 8x8 bitmap icon, so the app list
     * picks it up like any installed launcher app.
     */
    private void installLauncherApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        pm.setApplicationIcon(packageName, new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private SetGestureActivity openSetGesture(String name) {
        // Gives Set Gesture the extras a list screen sends: a name, the value "555", mode 2 and
        // icon PNG bytes.
        Intent intent = new Intent(context, SetGestureActivity.class)
                .putExtra(AppConstant.GESTURE_NAME, name)
                .putExtra(AppConstant.GESTURE_VALUE, "555")
                .putExtra(AppConstant.GESTURE_MODE, 2)
                .putExtra(AppConstant.BITMAP, Screens.png());
        return Robolectric.buildActivity(SetGestureActivity.class, intent).setup().get();
    }

    private GestureLibrary library() {
        // Loaded from disk on each call, so assertions see what the screens saved rather than an
        // earlier copy.
        GestureLibrary library = GestureLibraries.fromFile(context.getExternalFilesDir(null) + "/gesture.txt");
        library.load();
        return library;
    }

    @Test
    public void openAppListsLauncherAppsByNameFiltersAndOpensSetGesture() {
        // Zeta is installed first, so the later assertions prove that the list sorts by label.
        installLauncherApp("com.example.zeta", "Zeta");
        installLauncherApp("com.example.alpha", "Alpha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_open_app).performClick();
        AppListActivity appList = Screens.next(main, AppListActivity.class);

        RecyclerView list = appList.findViewById(R.id.app_recycler_view);
        assertEquals("Alpha", text(Screens.row(list, 0), R.id.txt_appname));
        assertEquals("com.example.alpha", text(Screens.row(list, 0), R.id.txt_pkgname));
        // Checks the last row, not row 1, because the list also holds this app itself, which the
        // test finds later as Mobile Control.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("Zeta", text(Screens.row(list, last), R.id.txt_appname));

        // The uppercase query still matches "Zeta", so filtering ignores case.
        Screens.search(appList, "ZET");
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.row(list, 0).performClick();

        // Peeking leaves the intent queued, so Screens.next can still start Set Gesture from it.
        Intent intent = shadowOf(appList).peekNextStartedActivity();
        assertEquals("com.example.zeta", intent.getStringExtra(AppConstant.GESTURE_VALUE));
        assertEquals(1, intent.getIntExtra(AppConstant.GESTURE_MODE, 0));
        SetGestureActivity setGesture = Screens.next(appList, SetGestureActivity.class);
        assertEquals("Open Zeta", ((TextView) setGesture.findViewById(R.id.txt_headernm)).getText().toString());
        assertNotNull(((ImageView) setGesture.findViewById(R.id.img_header)).getDrawable());

        // The app's own row has the platform's default icon, which is not a BitmapDrawable.
        Screens.search(appList, "Mobile Control");
        // A non-bitmap icon still reaches Set Gesture as decodable PNG bytes, as the assertions
        // below show.
        assertFalse(AppListActivity.filteredApplList.get(0).getAppIcon() instanceof BitmapDrawable);
        Screens.row(list, 0).performClick();
        // Unlike the peek above, this removes the intent from the queue.
        intent = shadowOf(appList).getNextStartedActivity();
        assertEquals("Open Mobile Control", intent.getStringExtra(AppConstant.GESTURE_NAME));
        assertEquals(1, intent.getIntExtra(AppConstant.GESTURE_MODE, 0));
        assertEquals(context.getPackageName(), intent.getStringExtra(AppConstant.GESTURE_VALUE));
        byte[] icon = intent.getByteArrayExtra(AppConstant.BITMAP);
        assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));
    }

    @Test
    public void typingASearchWhileTheAppsStillLoadWaitsForTheList() {
        List<Runnable> loading = Screens.holdLists();
        AppListActivity appList = Robolectric.buildActivity(AppListActivity.class).setup().get();
        Screens.search(appList, "ZET");

        loading.get(0).run();
        Screens.idle();
        RecyclerView list = appList.findViewById(R.id.app_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void setGestureSavesTheDrawingAndStoresTheActionAfterTheSecondDrawing() {
        SetGestureActivity activity = openSetGesture("Call to Ann");
        assertEquals("Call to Ann", ((TextView) activity.findViewById(R.id.txt_headernm)).getText().toString());
        // The first drawing goes on gestures1; Next saves it to the file right away, as the count
        // of 1 shows.
        Screens.draw(activity.findViewById(R.id.gestures1), Screens.TRIANGLE);
        activity.findViewById(R.id.btn_next).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.lay_gesture1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_gesture2).getVisibility());
        assertEquals(1, library().getGestures("Call to Ann").size());

        // A second triangle close enough to the first lets Done accept the pair.
        Screens.draw(activity.findViewById(R.id.gestures2), Screens.TRIANGLE_AGAIN);
        activity.findViewById(R.id.btn_done).performClick();

        // Done stores the action as JSON under the gesture name, the form that MainActivity's
        // gesture pad reads back.
        assertEquals("{\"gesture_value\":\"555\",\"gesture_mode\":2}", context
                .getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE).getString("Call to Ann", null));
        assertTrue(activity.isFinishing());
        // After Done, the screen finishes and opens the gesture list.
        Screens.next(activity, AllGestureListActivity.class);
    }

    @Test
    public void allGesturesShowsEachNameAndDrawingInTwoColumnsAndUpLeaves() {
        GestureLibrary library = library();
        // Written straight to the file without Set Gesture, so the grid shows whatever the file
        // holds.
        library.addGesture("Open Wifi", Screens.gesture(Screens.TRIANGLE));
        library.addGesture("SMS to Bob", Screens.gesture(Screens.ZIGZAG));
        library.save();

        AllGestureListActivity activity = Robolectric.buildActivity(AllGestureListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gesture_recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = Screens.row(grid, 0), second = Screens.row(grid, 1);
        // The same top and a growing left show that the two cells share a row, so the grid has two
        // columns.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getLeft() < second.getLeft());
        assertNotNull(((ImageView) first.findViewById(R.id.img_gesture)).getDrawable());
        // Only membership is checked, because the cell order is not asserted.
        assertTrue(library.getGestureEntries().contains(text(first, R.id.txt_gesture_nm)));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // With ads on, back shows the loaded interstitial while the screen is still open; closing it leaves.
        final AllGestureListActivity again = Robolectric.buildActivity(AllGestureListActivity.class).setup().get();
        final InterstitialAd ad = again.admob_interstitial;
        // Starts true, so the assertion below fails if show is never called; show overwrites it
        // with the finishing state at that moment.
        final boolean[] finishingAtShow = {true};
        // Wraps the screen's real interstitial and passes isLoaded and show through to it,
        // recording when show runs.
        again.admob_interstitial = new InterstitialAd(again) {
            @Override
            public boolean isLoaded() {
                return ad.isLoaded();
            }

            @Override
            public void show() {
                finishingAtShow[0] = again.isFinishing();
                ad.show();
            }
        };
        again.onBackPressed();
        // False means the ad was shown before the screen began to finish.
        assertFalse(finishingAtShow[0]);
        // The screen is finishing by the time onBackPressed returns.
        assertTrue(again.isFinishing());
    }

    @Test
    public void setGestureAndDeleteBranches() {
        // Ann's call already has a gesture; a second one is being added. Next and Done with nothing drawn.
        GestureLibrary saved = library();
        // A triangle is already saved under this name, so the later back must keep it.
        saved.addGesture("Call to Ann", Screens.gesture(Screens.TRIANGLE));
        saved.save();
        SetGestureActivity activity = openSetGesture("Call to Ann");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Please draw something...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_gesture2).getVisibility());

        // A reload clears the pad, so Next asks again.
        Screens.draw(activity.findViewById(R.id.gestures1), Screens.TRIANGLE);
        activity.findViewById(R.id.img_reload1).performClick();
        // Reset so the next assertion sees a toast from this click, not the identical earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Please draw something...", ShadowToast.getTextOfLatestToast());

        Screens.draw(activity.findViewById(R.id.gestures1), Screens.TRIANGLE);
        activity.findViewById(R.id.btn_next).performClick();
        // Reset so the toast checked next comes from Done, whose empty second pad gives the same
        // message.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("Please draw something...", ShadowToast.getTextOfLatestToast());

        // A second drawing of another shape is not taken.
        Screens.draw(activity.findViewById(R.id.gestures2), Screens.ZIGZAG);
        activity.findViewById(R.id.btn_done).performClick();
        // The screen stays open, so the second drawing can be tried again.
        assertEquals("Both gesture not match...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Back after Next removes the drawing that Next added, and keeps the one saved before.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // One gesture is left, the earlier triangle; the one Next added is gone.
        assertEquals(1, library().getGestures("Call to Ann").size());

        // Delete asks first; Yes removes the gesture from the file and the list.
        AllGestureListActivity list = Robolectric.buildActivity(AllGestureListActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.gesture_recycler_view);
        // Row 0 is Ann's call, the only gesture left in the file.
        Screens.row(grid, 0).findViewById(R.id.bt_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this gesture?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        // GestureLibrary returns null, not an empty list, for a name it no longer holds.
        assertNull(library().getGestures("Call to Ann"));
    }
}
