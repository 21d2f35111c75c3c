/*
 * Builds the frame picker screen as a two-column grid. Its list starts with one entry of view type
 * 1, followed by nine category titles of view type 2, each followed by frames that
 * FrameItemFactory makes from string keys. The adapter maps each view type to a layout, and the
 * grid's span lookup is built from the adapter and the layout manager. The list is copied into the
 * adapter before the adapter is attached. The toolbar is then bound through a holder looked up
 * under a per-instance tag, and click listeners are set on the toolbar and the root view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnerix.beautymirror.activity.MainActivity
import com.calnerix.beautymirror.toolbar.GeneralToolbar
import mirrorapp.lightmirror.beautymirror.makeupmirror.R

class FrameFragment : BaseFragment() {
    private var activity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        val view = inflater.inflate(R.layout.frame_fragment, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.frame_rv)
        view.addOnLayoutChangeListener(ViewLayoutChangeListener(view, 0, this))
        val adapter = MaterialAdapter()
        // Layouts are keyed by view type: 0 for frame_item, 1 for frame_item_none, 2 for
        // frame_item_title; items made by FrameItemFactory get no explicit view type in this
        // method.
        adapter.viewTypeMap.value.put(0, R.layout.frame_item)
        adapter.viewTypeMap.value.put(1, R.layout.frame_item_none)
        adapter.viewTypeMap.value.put(2, R.layout.frame_item_title)
        // Span count 2 places regular frames two per row.
        val gridLayoutManager = GridLayoutManager(view.context, 2)
        rv.layoutManager = gridLayoutManager
        RecyclerViewUtils.addSpacing(rv, 112, 4)
        // The lookup needs the adapter and the manager it serves, so it is created only after both
        // exist.
        gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(
            adapter,
            gridLayoutManager,
            1
        )
        // The finished list holds 56 entries: the leading type-1 entry, 9 titles and 46 frames
        // (6+6+6+4+6+6+4+4+4). Each title directly precedes its own frames.
        val list: MutableList<FrameItem> =
            ArrayList<FrameItem>()
        // Position 0 is the type-1 entry, so it is drawn with frame_item_none rather than as a
        // frame.
        val item = FrameItem()
        item.setViewType(1)
        list.add(item)
        val title = FrameItem()
        title.setViewType(2)
        title.setTitle(getString(R.string.frame_category_simple))
        list.add(title)
        list.add(FrameItemFactory.create("simple_purple"))
        list.add(FrameItemFactory.create("simple_pink"))
        list.add(FrameItemFactory.create("simple_glass"))
        list.add(FrameItemFactory.create("simple_blue"))
        list.add(FrameItemFactory.create("simple_brown"))
        list.add(FrameItemFactory.create("simple_wave"))

        val title2 = FrameItem()
        title2.setViewType(2)
        title2.setTitle(getString(R.string.frame_category_luxury))
        list.add(title2)
        list.add(FrameItemFactory.create("luxury_pearl"))
        list.add(FrameItemFactory.create("luxury_bow"))
        list.add(FrameItemFactory.create("luxury_brown"))
        list.add(FrameItemFactory.create("luxury_relief"))
        list.add(FrameItemFactory.create("luxury_metal"))
        list.add(FrameItemFactory.create("luxury_diamond"))

        val title3 = FrameItem()
        title3.setViewType(2)
        title3.setTitle(getString(R.string.frame_category_fantasy))
        list.add(title3)
        list.add(FrameItemFactory.create("fantasy_love"))
        list.add(FrameItemFactory.create("fantasy_butterfly"))
        list.add(FrameItemFactory.create("fantasy_color"))
        list.add(FrameItemFactory.create("fantasy_bow"))
        list.add(FrameItemFactory.create("fantasy_curtain"))
        list.add(FrameItemFactory.create("fantasy_ribbon"))

        val title4 = FrameItem()
        title4.setViewType(2)
        title4.setTitle(getString(R.string.frame_category_art))
        list.add(title4)
        list.add(FrameItemFactory.create("art_color"))
        list.add(FrameItemFactory.create("art_sunflower"))
        list.add(FrameItemFactory.create("art_blocks"))
        list.add(FrameItemFactory.create("art_emission"))

        val title5 = FrameItem()
        title5.setViewType(2)
        title5.setTitle(getString(R.string.frame_category_modern))
        list.add(title5)
        list.add(FrameItemFactory.create("modern_blackwhite"))
        list.add(FrameItemFactory.create("modern_blocks"))
        list.add(FrameItemFactory.create("modern_pinkblue"))
        list.add(FrameItemFactory.create("modern_green"))
        list.add(FrameItemFactory.create("modern_marble"))
        list.add(FrameItemFactory.create("modern_lights"))

        val title6 = FrameItem()
        title6.setViewType(2)
        title6.setTitle(getString(R.string.frame_category_natural))
        list.add(title6)
        list.add(FrameItemFactory.create("natural_leaf"))
        list.add(FrameItemFactory.create("natural_flowers"))
        list.add(FrameItemFactory.create("natural_branch"))
        list.add(FrameItemFactory.create("natural_sea"))
        list.add(FrameItemFactory.create("natural_shell"))
        list.add(FrameItemFactory.create("natural_flower"))

        val title7 = FrameItem()
        title7.setViewType(2)
        title7.setTitle(getString(R.string.frame_category_classic))
        list.add(title7)
        list.add(FrameItemFactory.create("classic_gold"))
        list.add(FrameItemFactory.create("classic_pattern"))
        list.add(FrameItemFactory.create("classic_metal"))
        list.add(FrameItemFactory.create("classic_wood"))

        val title8 = FrameItem()
        title8.setViewType(2)
        title8.setTitle(getString(R.string.frame_category_sport))
        list.add(title8)
        list.add(FrameItemFactory.create("sport_basketball"))
        list.add(FrameItemFactory.create("sport_football"))
        list.add(FrameItemFactory.create("sport_tennis"))
        list.add(FrameItemFactory.create("sport_golf"))

        val title9 = FrameItem()
        title9.setViewType(2)
        title9.setTitle(getString(R.string.frame_category_cute))
        list.add(title9)
        list.add(FrameItemFactory.create("cute_blue"))
        list.add(FrameItemFactory.create("cute_white"))
        list.add(FrameItemFactory.create("cute_rabbit"))
        list.add(FrameItemFactory.create("cute_crown"))
        // list was just allocated, so it is never the same object as adapter.items and only this
        // first branch runs, replacing the adapter's contents with list.
        if (list !== adapter.items) {
            adapter.items.clear()
            if (!list.isEmpty()) {
                adapter.items.addAll(list)
            }
        } else if (list.isEmpty()) {
            adapter.items.clear()
        } else {
            // When list and items are the same object, clearing first would empty the source too,
            // so the entries are copied out before the clear.
            val temp: MutableList<FrameItem> = ArrayList<FrameItem>(list)
            adapter.items.clear()
            adapter.items.addAll(temp)
        }
        // The adapter is refreshed once after its whole contents are replaced, then handed to the
        // RecyclerView.
        adapter.notifyDataSetChanged()
        rv.adapter = adapter
        AppUtils.getStringPref("frameId")
        adapter.itemClickListener = ItemClickListener(12, this)
        val bar = view.findViewById<GeneralToolbar>(R.id.toolbar_frame)
        // Look up (or create) the bar helper attached to this fragment and bind the toolbar to it
        val retriever = ht3.a
        // A fragment without an activity fails here with an explicit message, before any tag or
        // holder lookup happens.
        if (getActivity() == null) {
            throw NullPointerException("fragment.getActivity() is null")
        }
        // The tag ends with this fragment's identity hash code, so two fragment instances get
        // different tags and separate holders.
        val tag = StringBuilder(retriever.a).append(System.identityHashCode(this)).toString()
        // The holder is looked up through childFragmentManager, which scopes it to this fragment.
        val holder = retriever.a(childFragmentManager, tag)
        // Y is filled only when null, so a holder found again keeps the value it already has.
        if (holder.Y == null) {
            holder.Y = n5(this)
        }
        // The cast throws ClassCastException if b is not a d52.
        val barHelper = holder.Y.b as d52
        barHelper.j(bar)
        barHelper.d()
        bar.setClickListener(ActionRouter(1, this))
        // Setting a click listener makes the root view clickable, so touches on empty areas are
        // consumed here and do not reach views behind the fragment.
        view.setOnClickListener(ViewClickListener(2, this))
        return view
    }

    companion object {
        /**
         * Because it lives in the companion, one value is shared by every FrameFragment instance;
         * it starts as null.
         */
        var frameCache: HashMap<*, *>? = null
    }
}
