/*
 * Fragment for a mirror tools side panel that edits the timer of the host activity's MirrorConfig.
 * render copies the config into a radio group, and user changes are written back as a copy with
 * the new timer. The updating flag stops render's own checks from being written back. Reset opens
 * a confirmation dialog whose listener stores a default config and renders again. The closing flag
 * makes the back button and taps on the root view hide the panel only once, and stops
 * onDestroyView from hiding it a second time. The panel width is recalculated on every layout
 * pass.
 */
package com.calnerix.beautymirror.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.promo.ShareDialogBuilder
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.toolbar.GeneralToolbar
import model.MirrorConfig
import adapter.DialogRef
import ui.StatusBarHelper
import kotlin.math.min

class MirrorToolsFragment : BaseFragment() {

    /**
     * Must be implemented by the hosting activity; if it is not, host is null and every config and
     * visibility call is skipped.
     */
    interface Host {
        fun getConfig(): MirrorConfig
        fun setConfig(config: MirrorConfig)
        fun setPanelVisible(visible: Boolean)
    }

    /**
     * True while render checks a button in code, so the change listener does not write the same
     * value back.
     */
    private var updating = false
    private var closing = false

    /**
     * Read from activity on each access, so it is null once the fragment is detached.
     */
    private val host: Host?
        get() = activity as? Host

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sheet_mirror_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the first layout pass so the panel is sized from the start.
        resizePanel(view)

        val toolbar = view.findViewById<GeneralToolbar>(R.id.mirror_tools_toolbar)
        StatusBarHelper.of(this)
                .setTitleBar(toolbar)
                .commit()
        toolbar.setClickableIds({ _, position ->
            if (position == 0) {
                close()
            }
        }, R.id.toolbar_back)

        val timerGroup = view.findViewById<RadioGroup>(R.id.mirror_tools_timer_group)
        view.findViewById<TextView>(R.id.mirror_timer_three).text = getString(R.string.mirror_timer_seconds, 3)
        view.findViewById<TextView>(R.id.mirror_timer_five).text = getString(R.string.mirror_timer_seconds, 5)

        timerGroup.setOnCheckedChangeListener { _, checkedId ->
            if (updating) return@setOnCheckedChangeListener
            // Any other id, including the off button, maps to 0; checking mirror_timer_five gives
            // 5.
            val timer = when (checkedId) {
                R.id.mirror_timer_three -> 3
                R.id.mirror_timer_five -> 5
                else -> 0
            }
            // copy keeps every other field of the current config.
            host?.let { it.setConfig(it.getConfig().copy(timer = timer)) }
        }

        view.findViewById<View>(R.id.mirror_tools_reset).setOnClickListener {
            ShareDialogBuilder.from(requireActivity())
                    .setTitle(R.string.mirror_tools_reset)
                    .setMessage(R.string.mirror_tools_reset_message)
                    .setListener(ResetConfirmListener(this, view))
                    .show()
        }

        // Taps on the root that no child handles close the panel.
        view.setOnClickListener {
            if (it === view) {
                close()
            }
        }

        render(view)
        // Tells the host the panel is visible only after the first render.
        host?.setPanelVisible(true)
    }

    override fun onDestroyView() {
        if (!closing) {
            host?.setPanelVisible(false)
        }
        super.onDestroyView()
    }

    fun render(view: View) {
        // With no host nothing is rendered and updating is never set.
        val config = host?.getConfig() ?: return
        updating = true
        val timerGroup = view.findViewById<RadioGroup>(R.id.mirror_tools_timer_group)
        // Any timer other than 3 or 5, such as 0 or 10, shows the off button; the stored value
        // stays unchanged until the user picks one.
        timerGroup.check(when (config.timer) {
            5 -> R.id.mirror_timer_five
            3 -> R.id.mirror_timer_three
            else -> R.id.mirror_timer_off
        })
        updating = false
    }

    /**
     * A second call returns early, so the host is told only once.
     */
    private fun close() {
        if (closing) return
        closing = true
        host?.setPanelVisible(false)
    }

    private fun resizePanel(view: View) {
        view.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            val density = resources.displayMetrics.density
            // Clamped so a reversed or empty layout never yields a negative width.
            val available = (right - left).coerceAtLeast(0)
            val dp = available / density
            // Wider panel on large screens; the scroll content keeps a 20dp margin on each side
            val base = if (dp >= 600f) 400 else 264
            val desired = min((base * density).toInt(), available)
            // Kept at least 1 so very narrow screens never get a zero or negative width.
            val contentWidth = (desired - (20 * density).toInt() * 2).coerceAtLeast(1)

            setWidthIfNeeded(view.findViewById(R.id.mirror_tools_panel_background), desired)
            setWidthIfNeeded(view.findViewById(R.id.mirror_tools_toolbar), desired)
            setWidthIfNeeded(view.findViewById(R.id.mirror_tools_scroll), contentWidth)
        }
    }

    /**
     * Skips unchanged widths, because assigning layoutParams asks for a new layout and this runs
     * inside a layout listener.
     */
    private fun setWidthIfNeeded(target: View, width: Int) {
        val params = target.layoutParams ?: return
        if (params.width == width) return
        params.width = width
        target.layoutParams = params
    }

    companion object {
        const val TAG = "mirror_tools"
    }

    /**
     * Keeps the fragment and its root view for as long as the dialog lives.
     */
    class ResetConfirmListener(fragment: MirrorToolsFragment, view: View) : ShareDialogBuilder.ShareDialogListener() {
        private val fragment = fragment
        private val view = view
        override fun onResetConfirmed(dialog: AlertDialog, baseViewHolder: DialogRef, position: Int) {
            // Only position 0 resets; render then updates the radio group without writing the
            // change back.
            if (position == 0) {
                fragment.host?.setConfig(MirrorConfig())

                fragment.render(view)
            }
        }
    }
}
