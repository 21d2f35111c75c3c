/*
 * Shows a two-column grid of two navigation style choices and saves the tapped choice as the nav
 * style preference. onCreate builds the item list, marks the item matching the stored style as
 * selected, and then attaches the adapter. The click listener writes the tapped item's id back
 * through AppPrefs.
 */
package com.calnerix.beautymirror.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppPrefs
import app.util.RecyclerSpacing
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import buttonnav.ButtonNavAdapter
import buttonnav.ButtonNavModel.ButtonNavItem
import callback.OnItemClickListener

class ButtonNavActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_button_nav)
        recyclerView = findViewById(R.id.button_nav_rv)
        recyclerView?.let {
            it.layoutManager = GridLayoutManager(this, 2)
        }
        recyclerView?.let {
            // Spacing is applied with the same span count of 2 that the grid layout manager uses.
            RecyclerSpacing.apply(it, 150, 2)
        }

        val list = ArrayList<ButtonNavItem>()
        // Ids 0 and 1 are the values the when below compares against and the values saved on
        // click.
        val item0 = ButtonNavItem(0, R.drawable.pic_button_nav_start)
        val item1 = ButtonNavItem(1, R.drawable.pic_button_nav_end)

        list.add(item0)
        list.add(item1)

        // A stored style other than 0 or 1 leaves both items unselected.
        when (AppPrefs.getNavStyle()) {
            0 -> item0.setSelected(true)
            1 -> item1.setSelected(true)
        }

        val adapter = ButtonNavAdapter(list)
        recyclerView?.adapter = adapter
        adapter.setItemClickListener(ButtonNavItemListener())
    }

    internal class ButtonNavItemListener : OnItemClickListener {
        override fun onItemClick(item: Any?, position: Int) {
            // A null item passes the cast and is then ignored; any other type makes the cast
            // throw.
            onButtonNavClick(item as ButtonNavItem?, position)
        }

        fun onButtonNavClick(item: ButtonNavItem?, position: Int) {
            if (item != null) {
                AppPrefs.setNavStyle(item.id)
            }
        }
    }

    companion object
}
