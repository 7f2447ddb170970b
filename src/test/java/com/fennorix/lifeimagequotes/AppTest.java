/*
 * Robolectric tests drive the app the way a user would, each starting from the launcher intent.
 * follow starts each activity in turn, click presses views by text or content description, and tap
 * sends a down/up pair onto a grid cell to open the slideshow. ids, pager and shown read the open
 * slideshow's list, pager and current quote, while next pulls the next activity intent the app
 * started.
 */
package com.fennorix.lifeimagequotes;

import static com.fennorix.lifeimagequotes.Launch.follow;
import static com.fennorix.lifeimagequotes.Launch.launcher;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * This is the content description of the toolbar button that opens the drawer.
     */
    private static final String DRAWER = "Open navigation drawer";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pulls the next intent passed to startActivity from Robolectric's queue, or null when none is
     * waiting.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clearing the first-launch flag makes MainScreenActivity forward at once, so following the
     * launcher lands on MainActivity.
     */
    private MainActivity main() throws Exception {
        new PreferenceManager(app).setFirstTimeLaunch(false);
        return (MainActivity) follow(launcher());
    }

    /**
     * For each text in turn, clicks the first view whose text or content description contains it,
     * ignoring case, then runs the work that click posted. No match throws
     * IndexOutOfBoundsException.
     */
    private static void click(Activity activity, String... texts) {
        for (String text : texts) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            idleMainLooper();
        }
    }

    private static SlideshowDialogFragment tap(Activity activity, int k) {
        View grid = activity.findViewById(R.id.recycler_view), item = ((ViewGroup) grid).getChildAt(k);
        // Touching one pixel inside the child's top-left corner puts both events over that cell,
        // so the GestureDetector sees a tap there. k is a child index, which equals the adapter
        // position only while the grid is not scrolled.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, item.getLeft() + 1, item.getTop() + 1, 0));
        }
        idleMainLooper();
        return slideshow(activity);
    }

    private static SlideshowDialogFragment slideshow(Activity activity) {
        return (SlideshowDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("slideshow");
    }

    private static List<Integer> ids(SlideshowDialogFragment slideshow) {
        return (List<Integer>) slideshow.getArguments().getSerializable("resIDs");
    }

    private static ViewPager pager(SlideshowDialogFragment slideshow) {
        return slideshow.getView().findViewById(R.id.viewpager);
    }

    private static int shown(SlideshowDialogFragment slideshow) {
        return ids(slideshow).get(pager(slideshow).getCurrentItem());
    }

    /**
     * This check holds only if the ids of quote001 to quote155 form one unbroken range.
     */
    private static boolean isQuote(int id) {
        return id >= R.drawable.quote001 && id <= R.drawable.quote155;
    }

    @Test
    public void introShowsOnFirstLaunchOnlyAndAfterHelp() throws Exception {
        // A fresh run has no saved flag, so the launcher shows the intro.
        Activity intro = follow(launcher());
        click(intro, "Start");
        assertTrue(intro instanceof MainScreenActivity && intro.isFinishing());
        MainActivity main = (MainActivity) follow(next());
        assertTrue(follow(launcher()) instanceof MainActivity);
        click(main, DRAWER, "Help");
        // Help has to finish MainActivity and leave the flag true, or following the new intent
        // would land on MainActivity instead.
        assertTrue(main.isFinishing() && follow(next()) instanceof MainScreenActivity);
    }

    @Test
    public void gridOpensTheSlideshowAtTheTappedQuote() throws Exception {
        MainActivity main = main();
        // The grid here is a GridView, so its column count shows the layout manager's span.
        assertEquals(2, ((GridView) main.findViewById(R.id.recycler_view)).getNumColumns());
        SlideshowDialogFragment slideshow = tap(main, 3);
        List<Integer> grid = ids(slideshow);
        assertTrue(new HashSet<>(grid).size() == 155 && grid.stream().allMatch(AppTest::isQuote));
        assertEquals((int) grid.get(3), shown(slideshow));
        pager(slideshow).arrowScroll(View.FOCUS_RIGHT);
        assertEquals((int) grid.get(4), shown(slideshow));
    }

    @Test
    public void shuffleReordersTheGridAfterTheProgressBar() throws Exception {
        MainActivity main = main();
        SlideshowDialogFragment slideshow = tap(main, 0);
        // grid is the list object MainActivity passed in, so a shuffle in place shows up in it;
        // before is a snapshot.
        List<Integer> grid = ids(slideshow), before = new ArrayList<>(grid);
        slideshow.dismiss();
        View button = main.findViewById(R.id.toolbar_button), progress = main.findViewById(R.id.progressBar);
        button.performClick();
        assertTrue(progress.isShown() && !button.isShown());
        // Advances the main looper's clock by 1.2 s so that delayed work posted by the click runs.
        idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertNotEquals(before, grid);
        assertEquals(new HashSet<>(before), new HashSet<>(grid));
        assertTrue(!progress.isShown() && button.isShown());
    }

    @Test
    public void drawerRateAndBack() throws Exception {
        MainActivity main = main();
        click(main, DRAWER);
        // With the drawer open, Back only closes it.
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.nav_view).isShown() || main.isFinishing());
        click(main, DRAWER, "Rate this app");
        assertEquals("market://details?id=com.fennorix.lifeimagequotes", next().getDataString());
        // From here startActivity throws for an intent that no activity resolves. The market link
        // therefore fails, and the app has to fall back to the web store link registered below.
        shadowOf(app).checkActivities(true);
        Uri store = Uri.parse("http://play.google.com/store/apps/details?id=com.fennorix.lifeimagequotes");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        click(main, DRAWER, "Rate this app");
        assertEquals(store, next().getData());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void favouritesAreToggledSavedLoadedAndListed() throws Exception {
        click(main(), DRAWER, "Favourites");
        assertEquals(0, ((GridView) follow(next()).findViewById(R.id.recycler_view)).getCount());
        // Each main() call builds a new MainActivity; this one opens the slideshow on the first
        // quote.
        SlideshowDialogFragment slideshow = tap(main(), 0);
        View fav = slideshow.getView().findViewById(R.id.fav_button);
        int plain = ((ColorDrawable) fav.getBackground()).getColor(), first = shown(slideshow);
        fav.performClick();
        assertNotEquals(plain, ((ColorDrawable) fav.getBackground()).getColor());
        pager(slideshow).arrowScroll(View.FOCUS_RIGHT);
        assertEquals(plain, ((ColorDrawable) fav.getBackground()).getColor());
        int second = shown(slideshow);
        fav.performClick();
        pager(slideshow).arrowScroll(View.FOCUS_RIGHT);
        fav.performClick();
        // Two clicks on the third quote add and then remove it, so only first and second stay
        // saved.
        fav.performClick();
        assertEquals("[" + first + "," + second + "]", app.getSharedPreferences("com.example.lifeimagequotes", 0).getString("favQuotes", null));
        // With the in-memory list gone, the favourites shown next can only come from the saved
        // JSON.
        MainActivity.mFavList = null;
        click(main(), DRAWER, "Favourites");
        slideshow = tap(follow(next()), 1);
        assertEquals(List.of(first, second), ids(slideshow));
        assertEquals(second, shown(slideshow));
    }

    /** Taps the image of the one notification in channel1 and returns the quote that it shows. */
    private int tapNotification() {
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("channel1", posted.get(0).getChannelId());
        // apply inflates the expanded RemoteViews into real views, so performClick fires the
        // image's click intent.
        ImageView image = (ImageView) posted.get(0).bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.image_view_expanded);
        image.performClick();
        idleMainLooper();
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationShowsAQuoteThatItsTapOpens() throws Exception {
        MainActivity main = main();
        click(main, "Quote notification", "Quote notification");
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("channel1"));
        assertEquals(155, ids(tap(main, 0)).size());
        int quote = tapNotification();
        assertTrue(isQuote(quote));
        assertEquals(quote, shown(slideshow(follow(next()))));
        // An id that matches no quote is expected to open the slideshow on its first page.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("notificationIntID", 12345));
        idleMainLooper();
        assertEquals(0, pager(slideshow(follow(next()))).getCurrentItem());
    }
}
