/*
 * Drives the photo grid screen against the PhotoStore provider, which setUp installs under the
 * media store authority before each test. Each test puts named JPEG rows, opens the screen, then
 * calls PhotoStore.settle so that the background load and what it posts to the main thread have
 * both run before the adapter's items are read. Cells exist only after the grid is measured and
 * laid out at 1080 by 1920. A long press on a preview enters select mode, taps on a cell's
 * foreground toggle it, and the second toolbar's icons act on the selection.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.DeleteConfirmAction;
import unnamed.PhotoItem;
import unnamed.TaggedHolder3;

/**
 * My photos, opened as the main screen's picture icon opens it, over photos the test puts in the
 * media store.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {
    /**
     * The provider for the current test; tests add rows with put, refuse deletes through locked
     * and read the row total with count.
     */
    PhotoStore store;

    @Before
    public void setUp() {
        // Each install makes a new provider whose onCreate builds an empty in-memory table, so
        // every test starts with no photos.
        store = PhotoStore.install();
    }

    @After
    public void tearDown() {
        // Closes the in-memory database that the provider opened in onCreate.
        store.db.close();
    }

    static MyPhotoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class);
        // setup runs create, start and resume, and the screen's load starts on the background
        // executor during those steps.
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        // Without this the adapter would still be empty, because the load result reaches the
        // adapter only through a main-thread post.
        PhotoStore.settle();
        return activity;
    }

    /** The cell of the grid at the position, laid out as the screen shows it. */
    static View cell(MyPhotoActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.myphoto_rv);
        // Robolectric lays nothing out by itself, and a RecyclerView binds no holders until it is
        // measured and laid out, so findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Only positions that fit within the 1920-pixel height have a holder, which these tests
        // keep to three photos or fewer.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(MyPhotoActivity activity) {
        // The second toolbar's title carries the selection count, for example "2 photos selected".
        return activity.toolbar2.titleView.getText().toString();
    }

    static ArrayList<String> names(MyPhotoActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        // Every adapter item is cast to PhotoItem, so the list must hold only photo items.
        for (Object item : activity.adapter.items) {
            names.add(((PhotoItem) item).media.getDisplayName());
        }
        return names;
    }

    static Uri uriAt(MyPhotoActivity activity, int position) {
        return ((PhotoItem) activity.adapter.items.get(position)).media.getUri();
    }

    @Test
    public void listsTheSavedJpegsNewestNameFirst() throws Exception {
        // Rows go in as 1000, 3000, 2000, so that neither insertion order nor its reverse matches
        // the expected 3000, 2000, 1000; only a sort by name descending does.
        store.put("beautymirror_1000.jpg");
        store.put("beautymirror_3000.jpg");
        store.put("beautymirror_2000.jpg");

        MyPhotoActivity activity = open();

        assertEquals(Arrays.asList("beautymirror_3000.jpg", "beautymirror_2000.jpg", "beautymirror_1000.jpg"), names(activity));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void reloadsOnResume() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class);
        ActivityController<MyPhotoActivity> controller = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        PhotoStore.settle();
        // The row is added after the first load has settled, so it can show up only if resume
        // loads the list again.
        store.put("beautymirror_1.jpg");

        controller.pause().resume();
        PhotoStore.settle();

        assertEquals(Arrays.asList("beautymirror_1.jpg"), names(controller.get()));
    }

    /** Below API 29 the list loads from the storage permission's answer (played here directly). */
    @Test
    public void storagePermissionAnswersBelowApi29() throws Exception {
        MyPhotoActivity activity = open();
        store.put("beautymirror_1.jpg");
        // The permission answer is built directly on the activity so that its grant and deny
        // callbacks can be invoked without a system dialog.
        TaggedHolder3 answer = new TaggedHolder3(activity, 18, activity);

        // The grant starts a new load, and settle finishes it, so the row put after open is
        // counted.
        answer.onPermissionGranted();
        PhotoStore.settle();
        assertEquals(1, activity.adapter.getItemCount());

        // Denied again after the dialog sent the user to the settings: the list empties and the
        // screen closes.
        activity.pendingUpdate = true;
        // This runs with pendingUpdate set, and the screen's reaction is both to clear the adapter
        // and to finish.
        answer.onPermissionDenied();
        assertEquals(0, activity.adapter.getItemCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheEmptyViewWithoutPhotos() throws Exception {
        MyPhotoActivity activity = open();

        assertEquals(0, activity.adapter.getItemCount());
        // With no rows the empty view is shown, whereas a list with items hides it with GONE.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedFromTheMediaStore() throws Exception {
        store.put("beautymirror_1.jpg");
        store.put("beautymirror_2.jpg");
        store.put("beautymirror_3.jpg");
        MyPhotoActivity activity = open();

        // The long press on cell 0's preview both enters select mode and selects that photo.
        cell(activity, 0).findViewById(R.id.myphoto_item_preview).performLongClick();
        assertEquals(View.VISIBLE, activity.toolbar2.getVisibility());
        assertEquals("1 photo selected", title(activity));
        // In select mode a tap on the foreground overlay adds cell 2; the title switches from the
        // singular to the plural noun.
        cell(activity, 2).findViewById(R.id.myphoto_item_fg).performClick();
        assertEquals("2 photos selected", title(activity));

        // After the first icon is tapped, the confirming choice is played directly through
        // DeleteConfirmAction instead of through a dialog button.
        activity.toolbar2.icon1View.performClick();
        new DeleteConfirmAction(activity, 0).onChoice(null, null, 0);
        PhotoStore.settle();

        // Photos 3 and 1 (positions 0 and 2) are deleted, leaving beautymirror_2 in both the store
        // and the reloaded list. The toolbar is then hidden with INVISIBLE, not GONE.
        assertEquals(1, store.count());
        assertEquals(Arrays.asList("beautymirror_2.jpg"), names(activity));
        assertFalse(activity.adapter.selectMode);
        assertEquals(View.INVISIBLE, activity.toolbar2.getVisibility());
    }

    @Test
    public void aPhotoThatCannotBeDeletedStaysSelectedWithTheErrorToast() throws Exception {
        store.put("beautymirror_1.jpg");
        Uri kept = store.put("beautymirror_2.jpg");
        // The id is the last path segment of the Uri that put returns, and that is the same id
        // PhotoStore.delete parses before it throws for a locked row.
        store.locked.add(Long.parseLong(kept.getLastPathSegment()));
        MyPhotoActivity activity = open();

        // Names sort descending, so position 0 holds the locked beautymirror_2 and position 1
        // holds beautymirror_1.
        cell(activity, 0).findViewById(R.id.myphoto_item_preview).performLongClick();
        cell(activity, 1).findViewById(R.id.myphoto_item_fg).performClick();
        new DeleteConfirmAction(activity, 0).onChoice(null, null, 0);
        PhotoStore.settle();

        // Only beautymirror_1 goes, so one row stays; the photo that failed remains the only
        // selection and select mode stays on.
        assertEquals(1, store.count());
        assertEquals("Some photos could not be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.adapter.selectMode);
        assertEquals(1, activity.adapter.selectedItems.size());
        assertEquals(kept, activity.adapter.selectedItems.iterator().next().media.getUri());
        assertEquals("1 photo selected", title(activity));
    }

    @Test
    public void shareSendsTheSelectedPhotosThroughTheChooser() throws Exception {
        store.put("beautymirror_1.jpg");
        store.put("beautymirror_2.jpg");
        MyPhotoActivity activity = open();
        cell(activity, 0).findViewById(R.id.myphoto_item_preview).performLongClick();
        cell(activity, 1).findViewById(R.id.myphoto_item_fg).performClick();

        // The second icon shares; with two photos selected it sends them together as one
        // multiple-send intent.
        activity.toolbar2.icon2View.performClick();

        // The started intent is the chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertTrue(streams.containsAll(Arrays.asList(uriAt(activity, 0), uriAt(activity, 1))));
        // The read-grant flag sits on the inner send intent so that the receiving app can open the
        // content Uris.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(activity.adapter.selectMode);
    }

    @Test
    public void selectModeRules() throws Exception {
        store.put("beautymirror_1.jpg");
        MyPhotoActivity activity = open();
        cell(activity, 0).findViewById(R.id.myphoto_item_preview).performLongClick();

        // Toggling the only photo off leaves nothing selected: share asks for a selection.
        cell(activity, 0).findViewById(R.id.myphoto_item_fg).performClick();
        // Zero also takes the singular noun, so only counts above one read "photos".
        assertEquals("0 photo selected", title(activity));
        activity.toolbar2.icon2View.performClick();
        assertEquals("Select a photo first", ShadowToast.getTextOfLatestToast());
        // The empty selection only raises the toast; no activity is started.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

        // Back leaves select mode first, then closes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.adapter.selectMode);
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
