/*
 * Shows the device's JPEG images in a three-column grid and lets the user select several of them
 * to share or delete. The selection survives reloads and recreation. loadMediaAsync hands
 * loadImages to a background executor, which posts the result to the UI thread through
 * deliverImages. bindMediaList then rebuilds the adapter items and reselects them by URI string.
 * selectedUris and selectMode hold a selection restored from saved state or returned from a
 * deletion until the next bind consumes it. Deletion is handed to the view model: its loadingState
 * drives the progress view and blocks taps, and its scannedUris result triggers a reload.
 */
package com.calnerix.beautymirror.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import com.calnerix.beautymirror.bean.MediaInfo
import com.calnerix.beautymirror.toolbar.GeneralToolbar
import constants.PermissionGroup
import unnamed.ErrorReporter
import decoration.SpacingDecoration
import app.promo.ShareDialogBuilder
import gallery.PhotoAdapter
import listener.OnItemCheckListener
import listener.OnItemClickListener
import listener.OnToolbarActionListener
import model.MediaItem
import permission.PermissionCallback
import recycler.DialogRef
import app.util.ExecutorPools
import app.util.MediaStoreHelper
import app.util.ViewUtils
import util.applySpacing

class MyPhotoActivity : BaseActivity(), OnItemClickListener<MediaItem>, OnToolbarActionListener<MediaItem>, OnItemCheckListener<MediaItem> {
    var recyclerView: RecyclerView? = null
    var adapter: PhotoAdapter? = null
    var emptyView: View? = null
    /**
     * Set once the user chose to grant in the permission dialog; a later denial then finishes the
     * activity instead of showing the dialog again.
     */
    private var permissionGranted = false
    private var toolbar3: GeneralToolbar? = null
    /**
     * Blocks repeated taps from launching the gallery twice; onResume clears it.
     */
    private var galleryOpening = false
    /**
     * Volatile because onDestroy writes it on the main thread while loadImages reads it on the
     * executor thread.
     */
    @Volatile
    private var destroyed = false
    @Volatile
    private var loading = false
    /**
     * Set when a load is requested while another runs; the finishing load starts one more and
     * drops its own result.
     */
    private var reloadPending = false
    /**
     * URI strings to reselect on the next bindMediaList, which empties it again.
     */
    private var selectedUris: Set<String> = emptySet()
    private var selectMode = false
    private val viewModel by lazy { ViewModelProvider(this)[PhotoState::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A selection saved before recreation is applied by bindMediaList once the first load
        // finishes.
        val savedSelection = savedInstanceState?.getStringArrayList(STATE_SELECTED_URIS)
        selectedUris = savedSelection?.toSet() ?: emptySet()
        selectMode = savedInstanceState?.getBoolean(STATE_SELECT_MODE) ?: false
        // Back first leaves selection mode and only finishes the activity when nothing is being
        // selected.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentAdapter = adapter
                if (currentAdapter != null && currentAdapter.isSelectionMode()) {
                    clearSelection()
                    return
                }
                finish()
            }
        })
        setContentView(R.layout.myphoto_activity)
        emptyView = findViewById(R.id.gallery_empty_layout)
        recyclerView = findViewById(R.id.myphoto_rv)
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.applySpacing(120)
        recyclerView?.addItemDecoration(
            SpacingDecoration(layoutManager.spanCount, ViewUtils.dpToPxRounded(2), false)
        )
        adapter = PhotoAdapter().also { pickAdapter ->
            pickAdapter.setOnItemClickListener(this)
            pickAdapter.setOnItemCheckListener(this)
            pickAdapter.setOnItemLongClickListener(this)
        }
        recyclerView?.adapter = adapter
        setToolbarClickListeners { _, _ -> }
        toolbar3 = findViewById(R.id.toolbar_select)
        toolbar3?.setOnClickListener { }
        toolbar3?.setClickableIds { view, id -> handleToolbarAction(view, id) }
        // The adapter is still empty here, so the empty layout shows until the first load binds
        // items.
        updateEmptyState()
        viewModel.loadingState.observe(this) { isLoading ->
            executeLoading(isLoading)
        }
        viewModel.scannedUris.observe(this) { uris ->
            onSelectionChanged(uris)
        }
        // onResume calls this again right after onCreate, so the second request usually arrives
        // while the first load runs and only sets reloadPending.
        requestStoragePermission(this)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the gallery re-enables item taps.
        galleryOpening = false
        requestStoragePermission(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Union of the not-yet-bound pending selection and the adapter's current one, so neither
        // is lost on recreation.
        val updated = selectedUris + selectedUriStrings()
        outState.putStringArrayList(STATE_SELECTED_URIS, ArrayList(updated))
        outState.putBoolean(STATE_SELECT_MODE, selectMode || adapter?.isSelectionMode() == true)
        super.onSaveInstanceState(outState)
    }

    override fun onItemClick(item: MediaItem?, position: Int) {
        // Taps are ignored while a deletion runs or a gallery launch is already pending.
        if (viewModel.loadingState.value == true || galleryOpening) return
        val currentItems = adapter?.getItems() ?: return
        if (position < 0 || position >= currentItems.size) return
        galleryOpening = true
        openGallery(this, currentItems, position, "myphoto", GALLERY_REQUEST)
    }

    override fun onItemCheck(item: MediaItem?, checked: Boolean): Boolean {
        updateToolbarTitle()
        return false
    }

    override fun onToolbarBackClicked(toolbar: GeneralToolbar) {
        super.onToolbarBackClicked(toolbar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded after the gallery returns, whatever the result code.
        if (requestCode == GALLERY_REQUEST) {
            requestStoragePermission(this)
        }
    }

    override fun onItemLongClick(item: MediaItem?, position: Int) {
        // Returns when there is no adapter or selection mode is already on; otherwise selection
        // starts with only the pressed item selected.
        if ((adapter?.isSelectionMode() ?: true) || adapter == null) return
        adapter!!.resetItems()
        item?.selected = true
        adapter!!.selectedItems.add(item)
        adapter!!.restoreSelection()
        updateToolbarTitle()
    }

    private fun handleToolbarAction(view: View?, id: Int) {
        // Id 0 clears the selection even during a deletion; ids 1 (delete) and 2 (share) need a
        // non-empty selection and no deletion in progress.
        if (id == 0) {
            clearSelection()
            return
        }
        if (viewModel.loadingState.value == true) return
        val currentAdapter = adapter
        if (currentAdapter == null || currentAdapter.selectedItems.size <= 0) {
            ViewUtils.showToast(this, R.string.gallery_selection_error_none)
            return
        }
        when (id) {
            1 -> showDeleteDialog()
            2 -> {
                val uris = ArrayList<Uri>()
                for (item in currentAdapter.selectedItems) {
                    // Selected items without a URI are left out of the share.
                    item.uri?.let { uris.add(it) }
                }
                MediaStoreHelper.shareImages(this, "", uris)
                clearSelection()
            }
        }
    }

    private fun showDeleteDialog() {
        ShareDialogBuilder.create(this)
            .setTitle(R.string.gallery_delete_dialog_message)
            .setNegativeButton(R.string.common_action_cancel)
            .setPositiveButton(R.string.common_action_delete)
            .setListener(object : ShareDialogBuilder.ShareDialogListener() {
                override fun onButtonClick(dialog: AlertDialog, holder: DialogRef, which: Int) {
                    // Button 0 starts deleting the selected items, dropping any without info; any
                    // other button clears the selection.
                    if (which == 0) {
                        val selectedItems = adapter?.selectedItems?.mapNotNullTo(ArrayList()) { it?.info } ?: emptyList()
                        viewModel.loadPhotos(selectedItems)
                    } else {
                        clearSelection()
                    }
                }
            })
            .show()
        // Runs as soon as the dialog is shown, not after the deletion.
        ViewUtils.setVisible(emptyView, (adapter?.getItemCount() ?: 0) <= 0)
    }

    private fun requestStoragePermission(context: Context) {
        // From Android 10 on, images load without a permission request; older versions ask for the
        // read/write group first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadMediaAsync(context)
            return
        }
        requestPermissionsWithCallback(this, PermissionGroup.PERMISSION_READ_WRITE, object : PermissionCallback {
            override fun onGranted(allGranted: Boolean) {
                loadMediaAsync(context)
            }

            override fun onDenied() {
                bindMediaList(null)
                // A denial after the user was already sent to settings finishes the activity.
                if (permissionGranted) {
                    finish()
                } else {
                    showPermissionDialog()
                }
            }

            override fun onPermanentlyDenied() {
                bindMediaList(null)
                finish()
            }
        })
    }

    private fun loadMediaAsync(context: Context) {
        // Only one load runs at a time; a request made while one is running is deferred until
        // it finishes.
        if (loading) {
            reloadPending = true
            return
        }
        loading = true
        ExecutorPools.loadExecutor.execute { loadImages(context) }
    }

    private fun loadImages(context: Context) {
        try {
            // Skips the media query if the activity was destroyed before the task started.
            if (destroyed) return
            val mediaList = MediaStoreHelper.listMedia(context, "image/jpeg")
            if (!destroyed) {
                runOnUiThread { deliverImages(mediaList) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().recordException(e)
        } finally {
            // Posted in every case, so loading is reset even after an exception. deliverImages was
            // posted first and runs first; it drops its list when reloadPending is set, and this
            // block then starts the newer load.
            runOnUiThread {
                loading = false
                if (reloadPending) {
                    reloadPending = false
                    loadMediaAsync(context)
                }
            }
        }
    }

    private fun deliverImages(list: List<MediaInfo>?) {
        if (isFinishing || isDestroyed) return
        // A newer load is queued and will replace this list, so binding it now would be wasted.
        if (reloadPending) return
        bindMediaList(list)
    }

    private fun executeLoading(loading: Boolean) {
        val progressView = findViewById<View>(R.id.gallery_delete_progress)
        ViewUtils.setVisible(progressView, loading)
    }

    // Receives the URIs of photos that could not be deleted and keeps them selected.
    private fun onSelectionChanged(uris: Set<String>?) {
        if (uris == null) return
        // LiveData redelivers its last value to a new observer, so clearing it keeps a recreated
        // activity from handling the same result twice.
        viewModel.scannedUris.value = null
        selectedUris = uris
        // A non-empty set of photos that failed to delete stays selected when the reload below
        // binds new items.
        selectMode = uris.isNotEmpty()
        adapter?.resetItems()
        if (uris.isEmpty()) {
            clearSelection()
        } else {
            ViewUtils.showToast(this, R.string.gallery_delete_error)
        }
        // Reloads so deleted photos disappear from the grid.
        requestStoragePermission(this)
    }

    private fun selectedUriStrings(): Collection<String> {
        val selected = adapter?.selectedItems ?: return emptyList()
        val uris = ArrayList<String>()
        for (item in selected) {
            val uri = item?.uri?.toString() ?: continue
            uris.add(uri)
        }
        return uris
    }

    private fun bindMediaList(mediaList: List<MediaInfo>?) {
        // Pending selection plus the current one is restored onto the new items.
        val selectedUriStrings = selectedUris + selectedUriStrings()
        // Computed before the adapter is reset, which would otherwise lose whether selection mode
        // was on.
        val hadSelection = selectMode || adapter?.isSelectionMode() == true

        val uris = ArrayList<MediaItem>()
        if (mediaList != null) {
            for (info in mediaList) {
                // Media whose content URI cannot be parsed are not shown.
                if (info.parseContentUri() != null) uris.add(MediaItem(info))
            }
        }

        adapter!!.setItems(uris)
        adapter!!.resetItems()

        for (item in uris) {
            val uri = item.uri
            item.selected = selectedUriStrings.contains(uri?.toString())
            if (item.selected) adapter!!.selectedItems.add(item)
        }

        if (hadSelection) {
            adapter!!.restoreSelection()
        }

        // The pending selection is consumed; from here the adapter alone holds it.
        selectedUris = emptySet()
        selectMode = false

        adapter!!.notifyDataSetChanged()
        updateToolbarTitle()
        updateEmptyState()
    }

    private fun clearSelection() {
        selectedUris = emptySet()
        selectMode = false

        adapter?.let { adp ->
            adp.exitSelection()
            ViewUtils.setInvisible(toolbar3, adp.isSelectionMode())
        }
    }

    private fun updateToolbarTitle() {
        val currentToolbar = toolbar3 ?: return
        val currentAdapter = adapter ?: return
        val selectedCount = currentAdapter.selectedItems.size
        // The single-form string covers counts of 0 and 1; a count of 3 uses the multiple form
        // with 3.
        currentToolbar.title = getString(
            if (selectedCount > 1) R.string.gallery_selection_count_multiple else R.string.gallery_selection_count_single,
            selectedCount
        )
        ViewUtils.setInvisible(currentToolbar, currentAdapter.isSelectionMode())
    }

    private fun showPermissionDialog() {
        ShareDialogBuilder.create(this)
            .setIcon(R.drawable.ic_permission_storage)
            .setTitle(R.string.permission_storage_dialog_title)
            .setMessage(R.string.permission_storage_dialog_message)
            .setNegativeButton(R.string.common_action_cancel)
            .setPositiveButton(R.string.common_action_grant)
            .setListener(object : ShareDialogBuilder.ShareDialogListener() {
                override fun onButtonClick(dialog: AlertDialog, holder: DialogRef, which: Int) {
                    // Button 0 opens the app settings and marks the grant as tried; any other
                    // button finishes.
                    if (which == 0) {
                        openAppSettings(this@MyPhotoActivity, 0)
                        permissionGranted = true
                    } else {
                        finish()
                    }
                }
            })
            .show()
    }

    private fun updateEmptyState() {
        val currentAdapter = adapter ?: return
        val empty = currentAdapter.getItemCount() <= 0
        // Toolbar icons are shown only when there is at least one item.
        generalToolbar?.setIconsVisible(!empty, true, true)
        ViewUtils.setVisible(emptyView, empty)
    }

    override fun onDestroy() {
        super.onDestroy()
        // From now on loadImages neither queries nor posts results.
        destroyed = true
    }

    companion object {
        private const val STATE_SELECTED_URIS = "photo_selection"
        private const val STATE_SELECT_MODE = "photo_select_mode"
        /**
         * Request code that onActivityResult matches to reload after the gallery.
         */
        private const val GALLERY_REQUEST = 10000
    }
}
