/*
 * Shows the user's photos in a three-column grid, opens a tapped photo in GalleryActivity, and
 * supports a multi-select mode that a long press starts. loadPhotos starts loading off the main
 * thread, and on older platforms it asks for storage permission first. setPhotos takes a loaded
 * list and rebuilds the adapter from it. Selection survives recreation: onSaveInstanceState writes
 * URI strings and a select-mode flag, and onCreate reads them into selectedUris and selectMode.
 * setPhotos then applies them once to the new items and clears them. Returning from the gallery
 * and each resume both trigger a reload.
 */
package com.calnerix.beautymirror.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.adapter.itemdecoration.MediaGridInset;
import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;
import com.calnerix.beautymirror.listener.OnItemLongClickListener;
import com.calnerix.beautymirror.toolbar.GeneralToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.util.ExecutorPools;
import app.util.ViewUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseActivity2;
import unnamed.BaseItemAdapter;
import unnamed.LoadPhotosTask;
import unnamed.MediaItem;
import unnamed.MyPhotoViewModel;
import unnamed.OnBackListener;
import unnamed.OnItemClickListener;
import unnamed.PermissionType;
import unnamed.AppHelper;
import unnamed.ActionRouter;
import unnamed.PhotoAdapter;
import unnamed.PhotoItem;
import unnamed.RecyclerViewUtils;
import unnamed.TaggedHolder3;
import unnamed.ViewModelObserver;

public final class MyPhotoActivity extends BaseActivity2 implements OnItemClickListener, OnItemCheckChangeListener<PhotoItem>, OnItemLongClickListener<PhotoItem> {
    public static final int initialFlag;
    public View emptyView;
    public RecyclerView recyclerView;
    public PhotoAdapter adapter;
    /**
     * Select mode restored from saved state, held until setPhotos applies it; the live select mode
     * is the adapter's own flag.
     */
    public boolean selectMode;
    /**
     * Set when a tap launches GalleryActivity so that further taps are ignored until onResume
     * clears it.
     */
    public boolean launchingGallery;
    /**
     * Guards loadPhotos against overlapping loads; volatile so a write on one thread is seen on
     * another.
     */
    public volatile boolean loadingPhotos;
    /**
     * Records that loadPhotos was called while a load was still running.
     */
    public boolean reloadPending;
    /**
     * Set in onDestroy; volatile so the change is visible to other threads.
     */
    public volatile boolean destroyed;
    public GeneralToolbar toolbar2;
    public boolean pendingUpdate;
    /**
     * The view model is created on the first getViewModel call, and ViewModelProvider keeps it
     * across configuration changes.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(this).get(MyPhotoViewModel.class));
    /**
     * URI strings restored from saved state; empty again once setPhotos has applied them.
     */
    public Set<String> selectedUris = SetsKt.emptySet();

    static {
        initialFlag = 0;
    }

    /**
     * Replaces the grid contents and keeps selection by URI string, not by item object, because
     * each call builds new PhotoItem instances. Example: restored {a}, adapter currently selecting
     * b, new list a, b, c gives a and b selected and c unselected. A null list yields an empty
     * grid, and entries whose getUri() is null are dropped.
     */
    public final void setPhotos(ArrayList<MediaItem> arrayList) {
        Iterable iterable;
        PhotoAdapter photoAdapter = this.adapter;
        HashSet selectedItems;
        // Collect the URIs of the items currently selected in the adapter
        if (photoAdapter != null && (selectedItems = photoAdapter.selectedItems) != null) {
            ArrayList<String> selectedUriList = new ArrayList<>();
            iterable = selectedUriList;
            for (PhotoItem item : (HashSet<PhotoItem>) selectedItems) {
                String uriString = null;
                if (item != null) {
                    MediaItem media = item.media;
                    Uri uri = media != null ? media.getUri() : null;
                    if (uri != null) {
                        uriString = uri.toString();
                    }
                }
                if (uriString != null) {
                    selectedUriList.add(uriString);
                }
            }
        } else {
            iterable = CollectionsKt.emptyList();
        }
        // Union of the pending restored selection and the live one, so neither is lost.
        Set newSelectedUris = SetsKt.plus(this.selectedUris, iterable);
        // Read before the adapter is rebuilt, so a select mode from either source survives the
        // reload.
        boolean wasSelecting = this.selectMode || (this.adapter != null && this.adapter.selectMode);

        ArrayList mutableList = new ArrayList();
        if (arrayList != null) {
            for (MediaItem uri : arrayList) {
                if (uri.getUri() != null) {
                    PhotoItem photoItem = new PhotoItem();

                    photoItem.media = uri;

                    mutableList.add(photoItem);
                }
            }
        }

        PhotoAdapter adapter2 = this.adapter;

        Intrinsics.checkNotNull(adapter2);

        adapter2.replaceItems(mutableList);

        PhotoAdapter adapter3 = this.adapter;

        Intrinsics.checkNotNull(adapter3);

        // The old selected items belong to the replaced list; the set is rebuilt below from URI
        // matches.
        adapter3.clearSelection();

        Iterator it = mutableList.iterator();

        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");

        // Restore the selection state of the reloaded items
        while (it.hasNext()) {

            Object next = it.next();

            Intrinsics.checkNotNullExpressionValue(next, "next(...)");

            PhotoItem photoItem = (PhotoItem) next;

            MediaItem mediaItem = photoItem.media;

            Uri uri2 = mediaItem != null ? mediaItem.getUri() : null;

            photoItem.selected = newSelectedUris.contains(uri2 != null ? uri2.toString() : null);

            if (photoItem.selected) {

                PhotoAdapter adapter4 = this.adapter;

                Intrinsics.checkNotNull(adapter4);

                // selectedItems must hold the same objects whose selected flag is set, so the
                // title count matches what is drawn.
                adapter4.selectedItems.add(photoItem);

            }
        }

        if (wasSelecting) {

            PhotoAdapter adapter5 = this.adapter;

            Intrinsics.checkNotNull(adapter5);

            adapter5.selectMode = true;

            adapter5.notifyDataSetChanged();

        }
        // Restored state is applied only once; later reloads keep only the adapter's own
        // selection.
        this.selectedUris = SetsKt.emptySet();

        this.selectMode = false;

        BaseItemAdapter adapter6 = this.adapter;

        Intrinsics.checkNotNull(adapter6);

        adapter6.notifyDataSetChanged();

        // The title shows the new selection count, and updateViews toggles the empty state.
        updateTitle();

        updateViews();
    }

    /**
     * Leaves select mode and drops every selection, both the adapter's and any restored state not
     * yet applied. It then syncs toolbar2's visibility to the adapter flag, which is now false.
     */
    public final void exitSelectMode() {
        this.selectedUris = SetsKt.emptySet();
        this.selectMode = false;

        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.selectMode = false;
            photoAdapter.clearSelection();
            photoAdapter.notifyDataSetChanged();

            GeneralToolbar toolbar = this.toolbar2;
            PhotoAdapter adapter = this.adapter;
            Intrinsics.checkNotNull(adapter);
            ViewUtils.setInvisible(toolbar, adapter.selectMode);
        }
    }

    public final MyPhotoViewModel getViewModel() {
        return (MyPhotoViewModel) this.viewModelLazy.getValue();
    }

    /**
     * On API 29 and above the load goes straight to the shared load executor. Below that it goes
     * through a storage-permission request, and that request's callback holder receives the
     * context.
     */
    public final void loadPhotos(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // onCreate and onResume both call this on first start. The flag keeps only one load
            // running at a time; a request made meanwhile runs once that load ends.
            if (this.loadingPhotos) {
                this.reloadPending = true;
                return;
            }
            this.loadingPhotos = true;
            ExecutorService executor = ExecutorPools.getLoadExecutor();
            LoadPhotosTask runnable = new LoadPhotosTask(this, 3, context);
            executor.execute(runnable);
            return;
        }
        AppHelper.requestPermissions(this, PermissionType.STORAGE_PERMISSIONS, new TaggedHolder3(this, 18, context));
    }

    /**
     * With zero items the empty view is shown and the first toolbar icon hidden; the other two
     * icons are shown in both cases.
     */
    public final void updateViews() {
        PhotoAdapter photoAdapter = this.adapter;

        if (photoAdapter != null) {
            boolean z = photoAdapter.items.size() <= 0;
            GeneralToolbar toolbar = this.generalToolbar;

            if (toolbar != null) {
                ViewUtils.setVisible(toolbar.icon1View, !z);
                ViewUtils.setVisible(toolbar.icon2View, true);
                ViewUtils.setVisible(toolbar.icon3View, true);
            }

            ViewUtils.setVisible(this.emptyView, z);
        }
    }

    public final void updateTitle() {

        // Both views are assigned in onCreate, so calls made before then do nothing.
        if (this.toolbar2 != null && this.adapter != null) {

            int size = this.adapter.selectedItems.size();

            GeneralToolbar toolbar2 = this.toolbar2;

            Intrinsics.checkNotNull(toolbar2);

            // The plural string is used only above one, so zero and one both take the single form.
            // For example, 0 gives the single form with 0, and 3 gives the multiple form with 3.
            toolbar2.setTitle(getString(size > 1
                    ? mirrorapp.lightmirror.beautymirror.makeupmirror.R.string.gallery_selection_count_multiple
                    : mirrorapp.lightmirror.beautymirror.makeupmirror.R.string.gallery_selection_count_single,
                    Integer.valueOf(size)));

            GeneralToolbar toolbar3 = this.toolbar2;

            PhotoAdapter adapter = this.adapter;

            Intrinsics.checkNotNull(adapter);

            // toolbar2's visibility follows the adapter's select mode.
            ViewUtils.setInvisible(toolbar3, adapter.selectMode);
        }
    }


    /**
     * Opens the tapped photo in GalleryActivity, passing its URI string and its index in the
     * adapter's list. A tap is ignored while the view model reports loading or while an earlier
     * launch has not yet returned.
     */
    @Override
    public final void onItemClick(int i, Object obj) {
        PhotoItem photoItem = (PhotoItem) obj;
        if (Intrinsics.areEqual(getViewModel().loadingState.getValue(), Boolean.TRUE) || this.launchingGallery) {
            return;
        }
        BaseItemAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList mutableList = new ArrayList();
            ArrayList mutableList2 = adapter.items;
            Iterator it = mutableList2.iterator();

            while (it.hasNext()) {
                PhotoItem photoItem2 = (PhotoItem) it.next();

                mutableList.add(photoItem2.media);
            }

            // A position outside the list is dropped instead of launching.
            if (!(i >= 0 && i < mutableList.size())) {
                return;
            }

            this.launchingGallery = true;

            Intent intent = new Intent(this, (Class<?>) GalleryActivity.class);

            intent.putExtra("fromPage", "myphoto");
            MediaItem noop = (MediaItem) CollectionsKt.getOrNull(mutableList, i);

            Uri mediaList = noop != null ? noop.getUri() : null;

            intent.putExtra("selectedUri", mediaList != null ? mediaList.toString() : null);
            intent.putExtra("uriListIndex", i);
            // Request code 10000 is matched in onActivityResult, which reloads the photos on
            // return.
            startActivityForResult(intent, 10000);
        }
    }

    /**
     * A long press starts select mode with the pressed photo selected; it does nothing while
     * select mode is on.
     */
    @Override
    public final void onItemLongClick(PhotoItem item, int position) {
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter == null || photoAdapter.selectMode) {
            return;
        }
        // Clearing first makes the pressed photo the only selected one.
        photoAdapter.clearSelection();
        item.selected = true;
        photoAdapter.selectedItems.add(item);
        photoAdapter.selectMode = true;
        photoAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public final boolean onItemCheckChanged(PhotoItem item, boolean isChecked) {
        // Only the title's count needs refreshing; the method returns false in every case.
        updateTitle();
        return false;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 10000) {
            loadPhotos(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ArrayList<String> stringArrayList;

        super.onCreate(bundle);
        Set set = SetsKt.emptySet();

        // The keys match those written in onSaveInstanceState; the values wait in fields until
        // setPhotos applies them.
        this.selectedUris = (bundle == null || (stringArrayList = bundle.getStringArrayList("photo_selection")) == null) ? set : CollectionsKt.toSet(stringArrayList);

        this.selectMode = (bundle != null) && bundle.getBoolean("photo_select_mode");

        getOnBackPressedDispatcher().addCallback(this, new OnBackListener(this, 2));

        setContentView(mirrorapp.lightmirror.beautymirror.makeupmirror.R.layout.myphoto_activity);

        this.emptyView = findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.gallery_empty_layout);

        this.recyclerView = (RecyclerView) findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.myphoto_rv);

        // Three columns; the same span count sizes the grid inset below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);

        }

        RecyclerView recyclerView2 = this.recyclerView;

        if (recyclerView2 != null) {
            RecyclerViewUtils.setSpacing(recyclerView2, 120, 12);
        }

        RecyclerView recyclerView3 = this.recyclerView;

        if (recyclerView3 != null) {

            int spanCount = gridLayoutManager.getSpanCount();

            int dpToPx = ViewUtils.dpToPxRounded(2);

            MediaGridInset spacingDecoration = new MediaGridInset(spanCount, dpToPx, false);

            recyclerView3.addItemDecoration(spacingDecoration);

        }

        PhotoAdapter adapter = new PhotoAdapter();

        adapter.selectMode = false;

        // Each new adapter gets a fresh set; setPhotos and onItemLongClick add to it directly.
        adapter.selectedItems = new HashSet();

        this.adapter = adapter;

        // The activity registers itself for all three adapter callbacks.
        adapter.selectionListener = this;
        adapter.itemClickListener = this;

        PhotoAdapter adapter2 = this.adapter;

        Intrinsics.checkNotNull(adapter2);

        adapter2.clickListener = this;

        RecyclerView recyclerView4 = this.recyclerView;

        if (recyclerView4 != null) {

            recyclerView4.setAdapter(this.adapter);
        }

        // The main toolbar's icons do nothing here; its back view is the base activity's.
        int[] iArr = new int[0];
        GeneralToolbar toolbar = this.generalToolbar;
        if (toolbar != null) {

            toolbar.setClickListener((index, view) -> { }, Arrays.copyOf(iArr, 0));
        }

        this.toolbar2 = (GeneralToolbar) findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.toolbar_select);


        if (this.toolbar2 != null) {
            GeneralToolbar linearLayout = this.toolbar2;


            linearLayout.setOnClickListener(view -> { });
        }
        if (this.toolbar2 != null) {
            GeneralToolbar generalToolbar = this.toolbar2;
            generalToolbar.setClickListener(new ActionRouter(8, this));
        }


        updateViews();

        MutableLiveData liveData = getViewModel().loadingState;

        ViewModelObserver eventListener = new ViewModelObserver(this, 0);
        // The observers are tied to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed.
        liveData.observe(this, eventListener);

        liveData = getViewModel().photosState;
        eventListener = new ViewModelObserver(this, 1);

        liveData.observe(this, eventListener);

        loadPhotos(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables photo taps after returning from GalleryActivity.
        this.launchingGallery = false;
        loadPhotos(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Iterable iterable;
        PhotoAdapter photoAdapter = this.adapter;
        HashSet selectedItems;
        // Persist both the restored and the current selection
        if (photoAdapter != null && (selectedItems = photoAdapter.selectedItems) != null) {
            ArrayList<String> selectedUriList = new ArrayList<>();
            iterable = selectedUriList;
            for (PhotoItem item : (HashSet<PhotoItem>) selectedItems) {
                String uriString = null;
                if (item != null) {
                    MediaItem media = item.media;
                    Uri uri = media != null ? media.getUri() : null;
                    if (uri != null) {
                        uriString = uri.toString();
                    }
                }
                if (uriString != null) {
                    selectedUriList.add(uriString);
                }
            }
        } else {
            iterable = CollectionsKt.emptyList();
        }
        // The restored URIs are still present if photos never finished loading, so the union keeps
        // them. Example: restored {a} and adapter selection {b} save both a and b.
        Set newSelectedUris = SetsKt.plus(this.selectedUris, iterable);
        bundle.putStringArrayList("photo_selection", new ArrayList<>(newSelectedUris));

        // Either flag counts, matching how setPhotos decides whether to re-enter select mode.
        boolean selecting = this.selectMode || (this.adapter != null && this.adapter.selectMode);
        bundle.putBoolean("photo_select_mode", selecting);

        super.onSaveInstanceState(bundle);
    }
}
