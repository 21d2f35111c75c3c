/*
 * Holds one promoted app: its package name, string and drawable resource ids, and how many copies
 * go into the rotation list.
 */
package com.pridatia.voicerecorder.ownads

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OwnAdBean(val pkg: String,
                     @StringRes val titleRes: Int,
                     @StringRes val desRes: Int,
                     @DrawableRes val iconRes: Int,
                     @DrawableRes val imageRes: Int = 0,
                     val times: Int)
