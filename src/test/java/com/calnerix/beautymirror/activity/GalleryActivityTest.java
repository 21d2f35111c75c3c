/*
 * Tests the photo viewer as the My photos grid opens it. setUp puts three photos into the
 * PhotoStore and opens the grid. tap clicks a cell's preview, takes the intent the grid started
 * for a result and builds GalleryActivity from that same intent, so the viewer receives exactly
 * what the grid sends. One test deletes pages until the store is empty and the viewer finishes,
 * then hands a result back to the grid. The other follows the more menu's share entry to a
 * chooser. tearDown closes the store's database after each test.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.DeleteConfirmListener;

/**
 * The photo viewer, opened from a tap in My photos.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    PhotoStore store;
    MyPhotoActivity grid;

    @Before
    public void setUp() throws Exception {
        store = PhotoStore.install();
        store.put("beautymirror_1.jpg");
        store.put("beautymirror_2.jpg");
        store.put("beautymirror_3.jpg");
        grid = MyPhotoActivityTest.open();
    }

    @After
    public void tearDown() {
        store.db.close();
    }

    /** Taps the grid's cell and opens the viewer with the intent the grid started. */
    GalleryActivity tap(int position) throws Exception {
        MyPhotoActivityTest.cell(grid, position).findViewById(R.id.myphoto_item_preview).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        // The grid must start the viewer for a result with request code 10000; any other code
        // fails the test.
        assertEquals(10000, started.requestCode);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        PhotoStore.settle();
        return gallery;
    }

    /** Confirms the delete dialog for the shown page, then lets the pager lay out again. */
    void deleteShown(GalleryActivity gallery) {
        // Calls the confirm listener directly with choice 0 for the page now shown, without going
        // through the dialog's views; the dialog and view arguments are passed as null.
        new DeleteConfirmListener(gallery.itemClickListener, gallery.getSelectedItem()).onChoice(null, null, 0);
        // 100 ms of clock lets the removal and the pager's new layout run, so the next
        // getSelectedItem reads the page now shown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void opensAtTheTappedPhotoAndDeletesPagesUntilNoneIsLeft() throws Exception {
        Uri tapped = MyPhotoActivityTest.uriAt(grid, 1);

        GalleryActivity gallery = tap(1);

        // Tapping cell 1 of 3 opens the pager at index 1, showing the same Uri that the cell
        // holds.
        assertEquals(3, gallery.pagerAdapter.getItemCount());
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals(tapped, gallery.getSelectedItem().getUri());

        deleteShown(gallery);
        // Each delete removes the photo from the store and a page from the adapter: 3 becomes 2.
        assertEquals(2, store.count());
        assertEquals(2, gallery.pagerAdapter.getItemCount());
        deleteShown(gallery);
        deleteShown(gallery);
        assertEquals(0, store.count());
        // After the third delete nothing is left, and the viewer finishes instead of showing an
        // empty pager.
        assertTrue(gallery.isFinishing());

        // Back in the grid, the viewer's result reloads the list.
        Shadows.shadowOf(grid).receiveResult(new Intent(grid, GalleryActivity.class), Activity.RESULT_CANCELED, null);
        PhotoStore.settle();
        assertEquals(0, grid.adapter.getItemCount());
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
    }

    @Test
    public void moreMenuSharesTheShownPhoto() throws Exception {
        GalleryActivity gallery = tap(2);
        Uri shown = gallery.getSelectedItem().getUri();

        gallery.generalToolbar.icon1View.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.popupHolder.window.isShowing());
        RecyclerView items = ((View) gallery.popupHolder.contentView).findViewById(R.id.popup_rv);
        // The popup's list is measured and laid out by hand so it has child rows, and
        // findViewHolderForAdapterPosition(1) can return the share row.
        items.measure(0, 0);
        items.layout(0, 0, items.getMeasuredWidth(), items.getMeasuredHeight());
        items.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent chooser = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose EXTRA_STREAM must be the photo shown when the
        // menu opened.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shown, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(!gallery.popupHolder.window.isShowing());
    }
}
