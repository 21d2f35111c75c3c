package com.calnerix.beautymirror.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d;

import com.calnerix.beautymirror.toolbar.GeneralToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AdTargeting;
import unnamed.BaseActivity2;
import unnamed.BaseItemAdapter;
import unnamed.CollectionUtils;
import unnamed.EmptySets;
import unnamed.GridSpacingDecoration;
import unnamed.IconClickListener;
import unnamed.gx4;
import unnamed.LiveDataHolder;
import unnamed.LoadPhotosTask;
import unnamed.MediaItem;
import unnamed.MyPhotoViewModel;
import unnamed.NoopClickListener;
import unnamed.ObserverWrapper;
import unnamed.OnBackListener;
import unnamed.OnItemClickListener;
import unnamed.ListUtils;
import unnamed.PermissionType;
import unnamed.AppHelper;
import unnamed.ActionRouter;
import unnamed.ThreadPools;
import unnamed.PhotoAdapter;
import unnamed.PhotoItem;
import unnamed.RecyclerViewUtils;
import app.util.ViewUtils;
import kotlin.LazyKt;
import unnamed.TaggedHolder3;
import unnamed.ViewModelFactory;
import unnamed.ViewModelObserver;
import unnamed.pk4;

/**
 * Photo grid with a multi-select mode. Selection is tracked by URI string so that it survives
 * reloads and activity recreation, when new PhotoItem objects are built for the same media.
 */
public final class MyPhotoActivity extends BaseActivity2 implements OnItemClickListener {
    public static final int initialFlag;
    public View emptyView;
    public RecyclerView recyclerView;
    public PhotoAdapter adapter;
    public boolean selectMode;
    public boolean launchingGallery;
    /**
     * Volatile so that writes are seen across threads without locking.
     */
    public volatile boolean loadingPhotos;
    public volatile boolean destroyed;
    public GeneralToolbar toolbar2;
    public boolean pendingUpdate;
    public final pk4 viewModelLazy = LazyKt.lazy(new ViewModelFactory(4, this));
    public Set<String> selectedUris = EmptySets.EMPTY;

    static {
        initialFlag = 0;
    }

    /**
     * Replaces the list and re-marks selected items by URI. Items whose media or URI is null are
     * dropped and can never be selected.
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
            iterable = AdTargeting.EMPTY;
        }
        // Restored URIs are merged with the live selection because the old PhotoItem objects are
        // about to be discarded. For example, restored {a} plus live {b} reselects both a and b if
        // they are still present.
        LinkedHashSet newSelectedUris = CollectionUtils.union(this.selectedUris, iterable);
        // Read before the adapter is repopulated, so select mode stays on if either the restored
        // state or the adapter had it.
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

        gx4.i(adapter2);

        adapter2.replaceItems(mutableList);

        PhotoAdapter adapter3 = this.adapter;

        gx4.i(adapter3);

        // Emptied before re-marking so that no instances from the previous list stay in the set.
        adapter3.clearSelection();

        Iterator it = mutableList.iterator();

        gx4.k(it, "iterator(...)");

        // Restore the selection state of the reloaded items
        while (it.hasNext()) {

            Object next = it.next();

            gx4.k(next, "next(...)");

            PhotoItem photoItem = (PhotoItem) next;

            MediaItem mediaItem = photoItem.media;

            Uri uri2 = mediaItem != null ? mediaItem.getUri() : null;

            photoItem.selected = ListUtils.contains(newSelectedUris, uri2 != null ? uri2.toString() : null);

            if (photoItem.selected) {

                PhotoAdapter adapter4 = this.adapter;

                gx4.i(adapter4);

                adapter4.selectedItems.add(photoItem);

            }
        }

        if (wasSelecting) {

            PhotoAdapter adapter5 = this.adapter;

            gx4.i(adapter5);

            adapter5.selectMode = true;

            adapter5.notifyDataSetChanged();

        }
        // The restored selection is used only once. Later reloads rely on the adapter's own
        // selection.
        this.selectedUris = EmptySets.EMPTY;

        this.selectMode = false;

        d adapter6 = this.adapter;

        gx4.i(adapter6);

        adapter6.notifyDataSetChanged();

        updateTitle();

        updateViews();
    }

    /**
     * The restored set is cleared as well; otherwise the next reload would reselect those items.
     */
    public final void exitSelectMode() {
        this.selectedUris = EmptySets.EMPTY;
        this.selectMode = false;

        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.selectMode = false;
            photoAdapter.clearSelection();
            photoAdapter.notifyDataSetChanged();

            GeneralToolbar toolbar = this.toolbar2;
            PhotoAdapter adapter = this.adapter;
            gx4.i(adapter);
            ViewUtils.setInvisible(toolbar, adapter.selectMode);
        }
    }

    public final MyPhotoViewModel getViewModel() {
        return (MyPhotoViewModel) this.viewModelLazy.getValue();
    }

    /**
     * On API 29 and above the load runs on the shared executor without a permission request. Below
     * that, storage permission is requested first.
     */
    public final void loadPhotos(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // onCreate and onResume both call this on first start. The flag keeps only one load
            // running at a time.
            if (this.loadingPhotos) {
                return;
            }
            this.loadingPhotos = true;
            ExecutorService executor = ThreadPools.getExecutor();
            LoadPhotosTask runnable = new LoadPhotosTask(this, 3, context);
            ((ThreadPoolExecutor) executor).execute(runnable);
            return;
        }
        AppHelper.requestPermissions(this, PermissionType.STORAGE, new TaggedHolder3(this, 18, context));
    }

    public final void updateViews() {
        PhotoAdapter photoAdapter = this.adapter;

        if (photoAdapter != null) {
            // An empty list shows the empty view and hides the first toolbar icon.
            boolean z = photoAdapter.items.size() <= 0;
            GeneralToolbar toolbar = this.toolbar;

            if (toolbar != null) {
                ViewUtils.setVisible(toolbar.icon1View, !z);
                ViewUtils.setVisible(toolbar.icon2View, true);
                ViewUtils.setVisible(toolbar.icon3View, true);
            }

            ViewUtils.setVisible(this.emptyView, z);
        }
    }

    /**
     * With more than one selected item the plural string is used; 0 and 1 use the single form. For
     * example, 3 selected gives the plural string formatted with 3.
     */
    public final void updateTitle() {

        if (this.toolbar2 != null && this.adapter != null) {

            int size = this.adapter.selectedItems.size();

            GeneralToolbar toolbar2 = this.toolbar2;

            gx4.i(toolbar2);

            toolbar2.setTitle(getString(size > 1
                    ? mirrorapp.lightmirror.beautymirror.makeupmirror.R.string.gallery_selection_count_multiple
                    : mirrorapp.lightmirror.beautymirror.makeupmirror.R.string.gallery_selection_count_single,
                    Integer.valueOf(size)));

            GeneralToolbar toolbar3 = this.toolbar2;

            PhotoAdapter adapter = this.adapter;

            gx4.i(adapter);

            ViewUtils.setInvisible(toolbar3, adapter.selectMode);
        }
    }


    @Override
    public final void onItemClick(int i, Object obj) {
        PhotoItem photoItem = (PhotoItem) obj;
        // Clicks are ignored while loading and while a gallery launch is pending, so a double tap
        // opens only one gallery. onResume resets the flag.
        if (gx4.c(getViewModel().loadingState.getValue(), Boolean.TRUE) || this.launchingGallery) {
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

            // An out-of-range index returns before the flag is set, so later clicks are not
            // blocked.
            if (!(i >= 0 && i < mutableList.size())) {
                return;
            }

            this.launchingGallery = true;

            Intent intent = new Intent(this, (Class<?>) GalleryActivity.class);

            intent.putExtra("fromPage", "myphoto");
            MediaItem noop = (MediaItem) ListUtils.getOrNull(i, mutableList);

            Uri mediaList = noop != null ? noop.getUri() : null;

            intent.putExtra("selectedUri", mediaList != null ? mediaList.toString() : null);
            intent.putExtra("uriListIndex", i);
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Reloads after returning from the gallery, since the photos may have changed there.
        if (i == 10000) {
            loadPhotos(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ArrayList<String> stringArrayList;

        super.onCreate(bundle);
        Set set = EmptySets.EMPTY;

        // The keys must match the ones written in onSaveInstanceState. A missing bundle or list
        // means no restored selection.
        this.selectedUris = (bundle == null || (stringArrayList = bundle.getStringArrayList("photo_selection")) == null) ? set : ListUtils.toSet(stringArrayList);

        this.selectMode = (bundle != null) && bundle.getBoolean("photo_select_mode");

        getOnBackPressedDispatcher().addCallback(this, new OnBackListener(this, 2));

        setContentView(mirrorapp.lightmirror.beautymirror.makeupmirror.R.layout.myphoto_activity);

        this.emptyView = findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.gallery_empty_layout);

        this.recyclerView = (RecyclerView) findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.myphoto_rv);

        // Three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(3);
        RecyclerView recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);

        }

        RecyclerView recyclerView2 = this.recyclerView;

        if (recyclerView2 != null) {
            RecyclerViewUtils.setup(recyclerView2, 120, 12);
        }

        RecyclerView recyclerView3 = this.recyclerView;

        if (recyclerView3 != null) {

            int spanCount = gridLayoutManager.b;

            // Gap between cells: 2 dp converted to pixels.
            int dpToPx = ViewUtils.dpToPxRounded(2);

            GridSpacingDecoration spacingDecoration = new GridSpacingDecoration();

            spacingDecoration.spacing = dpToPx;

            spacingDecoration.spanCount = spanCount;

            recyclerView3.h(spacingDecoration);

        }

        PhotoAdapter adapter = new PhotoAdapter();

        adapter.selectMode = false;

        adapter.selectedItems = new HashSet();

        this.adapter = adapter;

        // The activity receives selection changes and item clicks alike.
        adapter.selectionListener = this;
        adapter.itemClickListener = this;

        BaseItemAdapter adapter2 = this.adapter;

        gx4.i(adapter2);

        adapter2.clickListener = this;

        RecyclerView recyclerView4 = this.recyclerView;

        if (recyclerView4 != null) {

            recyclerView4.setAdapter(this.adapter);
        }

        IconClickListener iconClickListener = new IconClickListener(25);

        int[] iArr = new int[0];
        GeneralToolbar toolbar = this.toolbar;
        if (toolbar != null) {

            toolbar.setIconClickListener(iconClickListener, Arrays.copyOf(iArr, 0));
        }

        this.toolbar2 = (GeneralToolbar) findViewById(mirrorapp.lightmirror.beautymirror.makeupmirror.R.id.toolbar_select);


        if (this.toolbar2 != null) {
            GeneralToolbar linearLayout = this.toolbar2;


            linearLayout.setOnClickListener(new NoopClickListener(2));
        }
        if (this.toolbar2 != null) {
            GeneralToolbar generalToolbar = this.toolbar2;
            generalToolbar.setOnActionListener(new ActionRouter(8, this));
        }


        // Runs before any data arrives, so the empty state shows at once.
        updateViews();

        LiveDataHolder liveData = getViewModel().loadingState;

        ViewModelObserver eventListener = new ViewModelObserver(this, 0);
        // Both observers are bound to this activity's lifecycle and stop when it is destroyed.
        liveData.observe(this, new ObserverWrapper(1, eventListener));

        liveData = getViewModel().photosState;
        eventListener = new ViewModelObserver(this, 1);

        liveData.observe(this, new ObserverWrapper(1, eventListener));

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
        // Re-enables gallery launches after returning from any screen.
        this.launchingGallery = false;
        loadPhotos(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the union of the not-yet-applied restored URIs and the current selection. If the
        // activity is recreated before photos finish loading, the earlier selection is kept.
        gx4.l(bundle, "outState");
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
            iterable = AdTargeting.EMPTY;
        }
        LinkedHashSet newSelectedUris = CollectionUtils.union(this.selectedUris, iterable);
        bundle.putStringArrayList("photo_selection", new ArrayList<>(newSelectedUris));

        // Saved as true if either flag is set, matching the rule used in setPhotos.
        boolean selecting = this.selectMode || (this.adapter != null && this.adapter.selectMode);
        bundle.putBoolean("photo_select_mode", selecting);

        super.onSaveInstanceState(bundle);
    }
}
