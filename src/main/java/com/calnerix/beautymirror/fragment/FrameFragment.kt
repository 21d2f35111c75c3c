/*
 * Builds a panel that shows a two-column grid of frame styles, and keeps a table of frame
 * definitions keyed by id that is built on first use and shared by the whole process. onCreateView
 * calls getFrameInfList to build the display list. That list interleaves category header rows with
 * entries fetched through getFrameInfo, and the first non-blank lookup fills the companion map via
 * initFrameInfoMap. FrameSpanSizeLookup makes each header row span the full grid width. A layout
 * listener sets the width of the panel's three views from the root width, and taps are reported to
 * the FrameListener held in frameListener.
 */
package com.calnerix.beautymirror.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnerix.beautymirror.bean.FrameInfo
import com.calnerix.beautymirror.bean.FrameInfoBg
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.toolbar.GeneralToolbar
import com.gyf.immersionbar.ImmersionBar
import app.util.StringUtils
import unnamed.AppUtils
import unnamed.MaterialAdapter
import unnamed.RecyclerViewUtils
import unnamed.ToolbarClickListener
import kotlin.math.min

/**
 * The host assigns frameListener, and every user action handled here is reported through it. The
 * fragment itself keeps no record of which frame is selected.
 */
class FrameFragment : BaseFragment() {

    /**
     * Nullable and read only when an event happens, so it may be set or replaced after the view
     * exists. While it is null, frame taps and dismiss requests are dropped.
     */
    var frameListener: FrameListener? = null


    // 边框列表
    private fun getFrameInfList(): List<FrameInfo> {
        // List order is display order: one blank item, then for each category a header followed by
        // its frames. Adapter positions index this list directly, so header items are real
        // elements that the span lookup and click handler must both account for.
        val frameList: MutableList<FrameInfo> = ArrayList()
        // The leading BLANK_TYPE item has only its view type set. It occupies one grid cell,
        // because only HEADER_TYPE gets the full width.
        var frameInfo: FrameInfo = FrameInfo()
        frameInfo.viewType = FrameInfo.VIEWTYPES.BLANK_TYPE
        frameList.add(frameInfo)

        // Header rows carry only a view type and a localized name from string resources. Because
        // getString is called here, the fragment must be attached to a context when this list is
        // built.
        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_simple)
            frameList.add(this)
        }
        // Each id has the form category + "_" + name, matching the keys that initFrameInfoMap
        // builds. An id with no entry would not fail here; instead it would appear as an empty
        // FrameInfo from getFrameInfo's catch. Every id requested in this method has an entry in
        // the map.
        frameList.add(getFrameInfo("simple_purple"))
        frameList.add(getFrameInfo("simple_pink"))
        frameList.add(getFrameInfo("simple_glass"))
        frameList.add(getFrameInfo("simple_blue"))
        frameList.add(getFrameInfo("simple_brown"))
        frameList.add(getFrameInfo("simple_wave"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_luxury)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("luxury_pearl"))
        frameList.add(getFrameInfo("luxury_bow"))
        frameList.add(getFrameInfo("luxury_brown"))
        frameList.add(getFrameInfo("luxury_relief"))
        frameList.add(getFrameInfo("luxury_metal"))
        frameList.add(getFrameInfo("luxury_diamond"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_fantasy)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("fantasy_love"))
        frameList.add(getFrameInfo("fantasy_butterfly"))
        frameList.add(getFrameInfo("fantasy_color"))
        frameList.add(getFrameInfo("fantasy_bow"))
        frameList.add(getFrameInfo("fantasy_curtain"))
        frameList.add(getFrameInfo("fantasy_ribbon"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_art)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("art_color"))
        frameList.add(getFrameInfo("art_sunflower"))
        frameList.add(getFrameInfo("art_blocks"))
        frameList.add(getFrameInfo("art_emission"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_modern)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("modern_blackwhite"))
        frameList.add(getFrameInfo("modern_blocks"))
        frameList.add(getFrameInfo("modern_pinkblue"))
        frameList.add(getFrameInfo("modern_green"))
        frameList.add(getFrameInfo("modern_marble"))
        frameList.add(getFrameInfo("modern_lights"))


        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_natural)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("natural_leaf"))
        frameList.add(getFrameInfo("natural_flowers"))
        frameList.add(getFrameInfo("natural_branch"))
        frameList.add(getFrameInfo("natural_sea"))
        frameList.add(getFrameInfo("natural_shell"))
        frameList.add(getFrameInfo("natural_flower"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_classic)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("classic_gold"))
        frameList.add(getFrameInfo("classic_pattern"))
        frameList.add(getFrameInfo("classic_metal"))
        frameList.add(getFrameInfo("classic_wood"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_sport)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("sport_basketball"))
        frameList.add(getFrameInfo("sport_football"))
        frameList.add(getFrameInfo("sport_tennis"))
        frameList.add(getFrameInfo("sport_golf"))

        with(FrameInfo()) {
            viewType = FrameInfo.VIEWTYPES.HEADER_TYPE
            name = getString(R.string.frame_category_cute)
            frameList.add(this)
        }
        frameList.add(getFrameInfo("cute_blue"))
        frameList.add(getFrameInfo("cute_white"))
        frameList.add(getFrameInfo("cute_rabbit"))
        frameList.add(getFrameInfo("cute_crown"))
        // The list holds the same instances that are stored in the map, so the adapter, the
        // listener and later getFrameInfo calls all see the same objects.
        return frameList
    }

    /**
     * Sets things up in this order: the width listener, the grid and adapter, click routing, then
     * the toolbar. The listener is attached before the view is returned, so the width rule already
     * applies on the first layout pass.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root =  inflater.inflate(R.layout.frame_fragment, container, false)
        // The non-null assertions here and in the listener require the layout to contain frame_rv
        // and the three resized ids. If any is missing, creating or laying out the view throws.
        val rvFrame = root.findViewById<RecyclerView>(R.id.frame_rv)!!

        // Runs on layouts of the root, for example after rotation or a window resize. It
        // recomputes the panel width from the root's current left and right only, ignoring height
        // and the old bounds.
        root.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            val dm = resources.displayMetrics
            // The width is converted to dp to choose a cap: 600 dp or wider gets 400 dp, anything
            // narrower gets 264 dp, and the result is converted back to pixels. At density 2.0, a
            // 1080 px root is 540 dp, giving a cap of 528 px; a 2560 px root is 1280 dp, giving a
            // cap of 800 px.
            val maxPanelWidth = ((right - left) / dm.density).let {
                (if (it >= 600.0f) 400 else 264) * dm.density
            }.toInt()
            // The panel is never wider than the root. For example, a 400 px root with a 528 px cap
            // gives a 400 px panel. Because the panel can be narrower than the root, part of the
            // root can be left uncovered.
            val panelWidth = min(maxPanelWidth, right - left)

            // These three views receive the same panel width so the background, toolbar and grid
            // line up. Each must use MarginLayoutParams, or the cast below throws
            // ClassCastException.
            val ids = intArrayOf(
                R.id.frame_panel_background,
                R.id.toolbar_frame,
                R.id.frame_rv,
            )
            ids.forEach { id ->
                val v = root.findViewById<View>(id)!!
                val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                // Each view's own margins are subtracted. The floor of 1 keeps the result positive
                // when margins exceed the panel, since negative widths are the MATCH_PARENT and
                // WRAP_CONTENT sentinels. For example, a 528 px panel with 16 px margins on each
                // side gives 496 px.
                val targetWidth = (panelWidth - lp.leftMargin - lp.rightMargin).coerceAtLeast(1)
                // Assigning layoutParams requests another layout, which runs this listener again.
                // Writing only on a change means the next pass finds equal widths and stops,
                // instead of requesting layouts over and over.
                if (lp.width != targetWidth) {
                    lp.width = targetWidth
                    v.layoutParams = lp
                }
            }
        }

        // The adapter must exist before the span lookup is created, because the lookup asks it for
        // view types during layout.
        val frameAdapter = MaterialAdapter()
        // Two columns: frames sit two per row and headers take both columns through
        // FrameSpanSizeLookup.
        val manager = GridLayoutManager(activity, 2)
        rvFrame.layoutManager = manager
        RecyclerViewUtils.setSpacing(rvFrame, 112, 4)
        // Without this lookup, each header would take a single cell next to a frame instead of its
        // own row.
        manager.spanSizeLookup = FrameSpanSizeLookup(frameAdapter, manager)
        // Builds the whole catalogue synchronously. On the first call in the process, this also
        // runs initFrameInfoMap through getFrameInfo.
        frameAdapter.setList(getFrameInfList())
        rvFrame.adapter = frameAdapter
        AppUtils.getStringPref("frameId")

        // position is the adapter position, so it indexes the list from getFrameInfList. The cast
        // assumes every adapter item is a FrameInfo.
        frameAdapter.setOnItemClickListener { adapter, view, position ->
            val frameInfo = adapter.getItem(position) as FrameInfo
            // Headers are not selectable. The blank first item is not filtered, so it reaches
            // onFrameSelected as a FrameInfo with only viewType set to BLANK_TYPE.
            if (frameInfo.viewType == FrameInfo.VIEWTYPES.HEADER_TYPE) return@setOnItemClickListener
            if (frameListener != null) frameListener!!.onFrameSelected(frameInfo)
        }
        // The toolbar is one of the three views resized by the layout listener above, so it
        // follows the panel width.
        val toolbar = root.findViewById<GeneralToolbar>(R.id.toolbar_frame)!!
        // Hands the toolbar to ImmersionBar as the title bar so the library can offset it for the
        // status bar. This runs again each time the view is created.
        ImmersionBar.with(this).titleBar(toolbar).init()
        toolbar.setClickListener(object : ToolbarClickListener {
            override fun onToolbarClick(pos: Int, view: View) {
                // Only toolbar position 0 is handled, as a dismiss; other positions are ignored
                // here.
                if (pos == 0) frameListener?.onDismiss()
            }
        })

        // Taps that land on the root itself, rather than on a clickable child, dismiss the panel.
        // This makes the root area beside the narrowed panel act as a close area.
        root.setOnClickListener {
            frameListener?.onDismiss()
        }

        return root
    }

    // 网格布局，设置头部占满屏幕所有列
    class FrameSpanSizeLookup(
        private val frameAdapter: MaterialAdapter,
        private val manager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * GridLayoutManager calls this for each position while filling rows. The value must lie
         * between 1 and spanCount.
         */
        override fun getSpanSize(position: Int): Int {
            // Headers are detected from the adapter's view type, not the item, so they are
            // recognized only when that view type equals FrameInfo.VIEWTYPES.HEADER_TYPE.
            val viewType = frameAdapter.getItemViewType(position)
            // Worked example on the list from getFrameInfList: position 0, the blank item, takes 1
            // of 2 columns. Position 1 is a header that needs 2 columns, which do not fit beside
            // it, so it starts a new row and leaves the blank item alone on row 0. Frames after
            // each header then pair up two per row.
            return if (viewType == FrameInfo.VIEWTYPES.HEADER_TYPE) manager.spanCount else 1
        }
    }

    companion object {

        /**
         * The simple class name, evaluated once when the companion object is initialized.
         */
        val TAG: String = FrameFragment::class.java.simpleName

        /**
         * Shared by all fragment instances and callers for the life of the process. It is null
         * until the first non-blank lookup. Access is not synchronized, so two threads that both
         * find it null would each run initFrameInfoMap.
         */
        private var frameInfoHashMap: HashMap<String, FrameInfo>? = null

        // Unknown or missing ids fall back to an empty FrameInfo
        @JvmStatic
        fun getFrameInfo(frameId: String?): FrameInfo {
            // The catch turns any exception in this block into a fresh FrameInfo, including the
            // null-assertion failure for an id that is absent from the map. Callers therefore
            // never get null, but they can tell a missing id from a real frame only by its fields.
            try {
                if (StringUtils.isBlank(frameId)) {
                    return FrameInfo()
                }
                // Lazy build: the first non-blank lookup pays for creating every entry. Blank ids
                // return before this check, so they never trigger it.
                if (frameInfoHashMap == null) {
                    initFrameInfoMap()
                }
                // Returns the stored instance itself, so any change a caller makes to it is seen
                // by every later lookup of the same id.
                return frameInfoHashMap?.get(frameId)!!
            } catch (e: java.lang.Exception) {
                return FrameInfo()
            }
        }

        /**
         * Assigns a brand-new map, so calling this again discards the earlier instances along with
         * any changes made to them. Every key built below is distinct, and the order of insertion
         * does not affect display, which comes from getFrameInfList.
         */
        fun initFrameInfoMap() {

            frameInfoHashMap = HashMap()

            // Each entry follows the same recipe: construct it, set frameId from category and
            // name, then derive resource names from frameId. FrameInfo("purple", "simple") has to
            // yield category simple and name purple for the key to be simple_purple, the id that
            // getFrameInfList requests.
            var frameInfo = FrameInfo("purple", "simple")
            // frameId must be assigned before coverName and foregroundName, because they are built
            // from its current value.
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.detail = FrameInfoBg()
            // Resource names are plain strings made by adding a suffix: simple_purple gives
            // simple_purple_cover and simple_purple_fg. Nothing here checks that such resources
            // exist.
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            // Background settings in detail are all strings, including the numeric ones, and are
            // left for the reader to parse. This entry and simple_pink never set isFrame, so they
            // keep FrameInfo's default, unlike every entry after them.
            frameInfo.detail!!.bgColor = "#4F3D66"
            frameInfo.detail!!.bgMaskRect = "0.06,0.05,0.94,0.95"
            frameInfo.detail!!.bgMaskRadius = "12"
            frameInfoHashMap!!.put(frameInfo.frameId, frameInfo)


            frameInfo = FrameInfo("pink", "simple")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfo.detail = FrameInfoBg()
            // The background comes from bgShape instead of bgColor. The mask rectangle and radius
            // strings are the same as on simple_purple.
            frameInfo.detail!!.bgShape = "shape_rect_orientation:tr2bl_gradient:#FFD2A2:#FFAEF5_corners:16"
            frameInfo.detail!!.bgMaskRect = "0.06,0.05,0.94,0.95"
            frameInfo.detail!!.bgMaskRadius = "12"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("glass", "simple")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            // Like most entries below, this one sets only isFrame and the cover and foreground
            // names, and never assigns detail.
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("blue", "simple")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("brown", "simple")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            // Fills both altDetail, with a color, and detail, with an image named simple_brown_bg.
            // Which of them applies is up to the code that reads the FrameInfo.
            frameInfo.altDetail = FrameInfoBg()
            frameInfo.detail = FrameInfoBg()
            frameInfo.altDetail!!.bgColor = "#C2B6A4"
            frameInfo.detail!!.bgImage = (frameInfo.frameId + "_bg")
            frameInfo.foregroundName = frameInfo.frameId + "_fg"

            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("color", "art")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo


            frameInfo = FrameInfo("sunflower", "art")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo


            frameInfo = FrameInfo("blackwhite", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("blocks", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("pinkblue", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("green", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("marble", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            // The most detailed background in the table. It has a main image, two extra images
            // with position strings, a mask radius and rectangle, and bgFitScreen set.
            frameInfo.detail = FrameInfoBg()
            frameInfo.detail!!.bgImage = (frameInfo.frameId + "_bg")
            frameInfo.detail!!.bgLbImage = (frameInfo.frameId + "_lb")
            frameInfo.detail!!.bgRtImage = (frameInfo.frameId + "rt")
            frameInfo.detail!!.bgRtPosition = "0.72,0.12,0.51,0.2"
            frameInfo.detail!!.bgLbPosition = "0.28,0.88,0.3778,0.182"
            frameInfo.detail!!.bgMaskRadius = "320"
            frameInfo.detail!!.bgMaskRect = "0.06,0.1,0.94,0.9"
            frameInfo.detail!!.bgFitScreen = true
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("pearl", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("bow", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("brown", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            // A background color plus the circle mask flag, with no mask path or mask rectangle.
            frameInfo.detail = FrameInfoBg()
            frameInfo.detail!!.bgColor = "#3D0914"
            frameInfo.detail!!.bgMaskPathCircle = true
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("relief", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("metal", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("leaf", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfo.isFrame = true
            frameInfo.detail = FrameInfoBg()
            frameInfo.detail!!.bgColor = "#61000000"
            // The mask is given as path data in a string; this file does not parse or scale it.
            frameInfo.detail!!.bgMaskPath = "M59.51,820.61l313.6-33.78,49.05-480.06L347,0,83.23,31.36,0,457.14Z"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("flowers", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("branch", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("sea", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("shell", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            // Same structure as natural_leaf: the same bgColor with a different mask path. Here
            // isFrame is set after detail is created, which has no effect on the result.
            frameInfo = FrameInfo("flower", "natural")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfo.detail = FrameInfoBg()
            frameInfo.isFrame = true
            frameInfo.detail!!.bgColor = "#61000000"
            frameInfo.detail!!.bgMaskPath = "M284,0L892,99L1050,1172L870,1863L166,1791L5,830L284,0Z"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            // This entry sets no foregroundName. Instead it carries itemNames plus size and
            // margin values, all stored as strings.
            frameInfo = FrameInfo("white", "cute")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            // The item names are the strings "1" through "19", in that order. Together with the
            // size and margin fields below, they are this entry's per-item data.
            frameInfo.itemNames = listOf(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19"
            )
            // Width, height, gap and margins are strings like the other numeric fields here. This
            // file fixes no units for them.
            frameInfo.itemWidth = "32"
            frameInfo.itemHeight = "32"
            frameInfo.itemGap = "16"
            frameInfo.marginY = "24"
            frameInfo.marginX = "24"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            // Here isFrame is set before frameId. Order only matters for the fields derived from
            // frameId, so this is harmless.
            frameInfo = FrameInfo("blue", "cute")
            frameInfo.isFrame = true
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            // Header, footer and tile names add a three-part image set to the foreground.
            // cute_blue and classic_wood are the only entries that set them.
            frameInfo.headerName = frameInfo.frameId + "_header"
            frameInfo.footerName = frameInfo.frameId + "_footer"
            frameInfo.tileName = frameInfo.frameId + "_tile"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("rabbit", "cute")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("crown", "cute")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("gold", "classic")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("pattern", "classic")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("metal", "classic")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("wood", "classic")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            // detail is an empty FrameInfoBg, so it is non-null but every background field keeps
            // its default.
            frameInfo.detail = FrameInfoBg()
            frameInfo.tileName = frameInfo.frameId + "_tile"
            frameInfo.headerName = frameInfo.frameId + "_header"
            frameInfo.footerName = frameInfo.frameId + "_footer"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("love", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.detail = FrameInfoBg()
            frameInfo.detail!!.bgImage = frameInfo.frameId + "_bg"
            // The foreground name ends in _fg2 rather than _fg, making fantasy_love_fg2 the
            // expected resource. No other entry uses this suffix.
            frameInfo.foregroundName = frameInfo.frameId + "_fg2"
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("butterfly", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("basketball", "sport")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("football", "sport")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("blocks", "art")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("emission", "art")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("bow", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("color", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("curtain", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("ribbon", "fantasy")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("diamond", "luxury")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            // simple_wave is inserted late, yet it still shows in the simple category. Display
            // order comes only from getFrameInfList.
            frameInfo = FrameInfo("wave", "simple")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("golf", "sport")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            frameInfo = FrameInfo("tennis", "sport")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

            // Last entry; with it, every id requested by getFrameInfList resolves to a defined
            // frame.
            frameInfo = FrameInfo("lights", "modern")
            frameInfo.frameId = (frameInfo.category + "_" + frameInfo.name)
            frameInfo.isFrame = true
            frameInfo.coverName = (frameInfo.frameId + "_cover")
            frameInfo.foregroundName = (frameInfo.frameId + "_fg")
            frameInfoHashMap!![frameInfo.frameId] = frameInfo

        }
    }

    /**
     * onFrameSelected receives the tapped non-header item, either the shared map instance or the
     * blank first item. onDismiss comes from toolbar position 0 or a tap on the bare root.
     */
    interface FrameListener {
        fun onFrameSelected(frameInfo: FrameInfo)
        fun onDismiss()
    }
}
