package mobi.welridor.mobilecontrol;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: drawing on a gesture pad, following a screen to the next, letting lists load. */
final class Screens {

    static final int[] TRIANGLE = {40, 240, 140, 40, 240, 240, 40, 240};
    /** The triangle as a hand draws it again: never the very same points. */
    static final int[] TRIANGLE_AGAIN = {44, 236, 138, 46, 244, 238, 42, 242};
    static final int[] ZIGZAG = {20, 60, 260, 60, 20, 160, 260, 160};

    private Screens() {
    }

    /** Runs the lists' AsyncTasks on the calling thread, so idle() delivers their results. */
    static void loadListsInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Holds the lists' AsyncTasks, as if still loading, until the caller runs them. */
    static List<Runnable> holdLists() {
        List<Runnable> loading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        return loading;
    }

    /** Types the query into the search box in the screen's toolbar. */
    static void search(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar_actionbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** One stroke through the corners (x, y pairs), in 10 px steps, then the pad's timers run. */
    static void draw(View pad, int... corners) {
        long down = SystemClock.uptimeMillis();
        List<GesturePoint> points = points(down, corners);
        for (int i = 0; i < points.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            GesturePoint point = points.get(i);
            pad.dispatchTouchEvent(MotionEvent.obtain(down, point.timestamp, action, point.x, point.y, 0));
        }
        idle();
    }

    /** The same stroke as a Gesture, for storing one in gesture.txt as Set Gesture does. */
    static Gesture gesture(int... corners) {
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(new ArrayList<>(points(0, corners))));
        return gesture;
    }

    private static List<GesturePoint> points(long time, int... corners) {
        List<GesturePoint> points = new ArrayList<>();
        points.add(new GesturePoint(corners[0], corners[1], time));
        for (int i = 2; i < corners.length; i += 2) {
            float x0 = corners[i - 2], y0 = corners[i - 1], x1 = corners[i], y1 = corners[i + 1];
            int steps = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0) / 10);
            for (int s = 1; s <= steps; s++) {
                time += 10;
                points.add(new GesturePoint(x0 + (x1 - x0) * s / steps, y0 + (y1 - y0) * s / steps, time));
            }
        }
        return points;
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** The row view at the position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static byte[] png() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
