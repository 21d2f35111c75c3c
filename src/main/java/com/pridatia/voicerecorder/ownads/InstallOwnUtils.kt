/*
 * Picks and shows in-house promotions for a fixed set of other apps, each opening that app's
 * Google Play listing. On first use, the companion builds a shared list holding MAX_TURNS copies
 * of each app that is not installed, and it sets up preference counters with a daily reset.
 * getBaseAd and getSettingAd then rotate through that list using stored counters, while
 * getBaseAd(pkg) looks up an entry without counting. The show methods bind a chosen entry into a
 * layout, hide the layout when nothing is chosen, and send clicks to jumptoGooglePlay.
 */
package com.pridatia.voicerecorder.ownads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.firebase.DataReportUtils
import com.calnerix.beautymirror.utils.DateUtils
import com.calnerix.beautymirror.utils.JumpUtils
import com.calnerix.beautymirror.utils.SharedPrefUtils

import java.util.ArrayList
import java.util.Date

import mediation.ad.AdUtils

class InstallOwnUtils {

    companion object {
        @JvmField
        val ownAdlist = ArrayList<OwnAdBean>()

        /**
         * Preference key for the running count of banner ads handed out by getBaseAd; initOwnAd
         * sets it to zero on its first run of a new day.
         */
        const val CUR_OWN_ADS = "cur_own_ads"
        const val MAX_OWN_ADS = "max_own_ads"
        /**
         * Used twice: as the copy count per app in ownAdlist and as the multiplier for the stored
         * cap, so changing it changes both.
         */
        const val MAX_TURNS = 3
        const val OWN_ADS_REFRESH_TIME = "own_ads_refresh_time"
        const val UTM_SOURCE = "Mirror"

        const val MUSIC_PKG_NAME = "mymusic.offlinemusicplayer.mp3player.playmusic"
        const val RING_PKG_NAME = "ringtonemaker.musiccutter.customringtones.freeringtonemaker"
        const val TODO_PKG_NAME = "todolist.scheduleplanner.dailyplanner.todo.reminders"
        const val EDITOR_PKG_NAME = "audioeditor.musiceditor.soundeditor.songeditor"
        const val CALENDAR_PKG_NAME = "calendar.agenda.calendarplanner.agendaplanner"
        const val RECORDER_PKG_NAME = "myrecorder.voicerecorder.voicememos.audiorecorder.recordingapp"
        const val CHANGER_PKG_NAME = "voicechanger.voiceeffects.soundeffects.voiceavatar"
        const val DIARY_PKG_NAME = "mydiary.journal.diary.diarywithlock.diaryjournal.secretdiary"
        const val MOOD_TRACKER_PKG_NAME = "moodtracker.selfcare.habittracker.mentalhealth"
        const val MUSIC_LITE_PKG_NAME = "musicplayer.mp3player.musicapp"


        init {
            // Runs once, on first use of the companion, so the list and counters are ready before
            // any getter; the !! throws if the application instance is not yet set.
            initOwnAd(MainApplication.getInstance()!!)
        }


        /**
         * Each call appends to ownAdlist without clearing it, so a second explicit call adds
         * another set of copies for every missing app.
         */
        fun initOwnAd(context: Context) {
            val calendarOwnBean = OwnAdBean(CALENDAR_PKG_NAME,
                    R.string.intall_own_calendar_title,
                    R.string.intall_own_calendar_des,
                    R.drawable.own_ad_calendar_icon,
                    times = MAX_TURNS)

            val isInstallCalendar = checkAppInstalled(context, calendarOwnBean.pkg)
            // An installed app gets no entries, so it is never offered by any getter.
            if (!isInstallCalendar) {
                for (i in 0 until calendarOwnBean.times) {
                    ownAdlist.add(calendarOwnBean)
                }
            }

            val todoOwnBean = OwnAdBean(TODO_PKG_NAME,
                    R.string.intall_own_todo_title,
                    R.string.intall_own_todo_des,
                    R.drawable.own_ad_todo_icon,
                    times = MAX_TURNS)

            val isInstallTodo = checkAppInstalled(context, todoOwnBean.pkg)
            if (!isInstallTodo) {
                for (i in 0 until todoOwnBean.times) {
                    ownAdlist.add(todoOwnBean)
                }
            }


            val diaryBean = OwnAdBean(DIARY_PKG_NAME,
                    R.string.intall_own_diary_title,
                    R.string.intall_own_diary_des,
                    R.drawable.own_ad_diary_icon,
                    times = MAX_TURNS)

            val isInstallDiary = checkAppInstalled(context, diaryBean.pkg)
            if (!isInstallDiary) {
                for (i in 0 until diaryBean.times) {
                    ownAdlist.add(diaryBean)
                }
            }

            val recorderOwnBean = OwnAdBean(RECORDER_PKG_NAME,
                    R.string.intall_own_record_title,
                    R.string.intall_own_record_des,
                    R.drawable.own_ad_recorder_icon,
                    times = MAX_TURNS)

            val isInstallRecorder = checkAppInstalled(context, recorderOwnBean.pkg)
            if (!isInstallRecorder) {
                for (i in 0 until recorderOwnBean.times) {
                    ownAdlist.add(recorderOwnBean)
                }
            }

            val musicBean = OwnAdBean(MUSIC_PKG_NAME,
                    R.string.intall_own_music_title,
                    R.string.intall_own_music_des,
                    R.drawable.own_ad_music_icon,
                    times = MAX_TURNS)

            val isInstallMusic = checkAppInstalled(context, musicBean.pkg)
            if (!isInstallMusic) {
                for (i in 0 until musicBean.times) {
                    ownAdlist.add(musicBean)
                }
            }

            val moodOwnBean = OwnAdBean(MOOD_TRACKER_PKG_NAME,
                    R.string.intall_own_mood_title,
                    R.string.intall_own_mood_des,
                    R.drawable.own_ad_moodtracker_icon,
                    times = MAX_TURNS)

            val isInstallMood = checkAppInstalled(context, moodOwnBean.pkg)
            if (!isInstallMood) {
                for (i in 0 until moodOwnBean.times) {
                    ownAdlist.add(moodOwnBean)
                }
            }

            val ringOwnBean = OwnAdBean(RING_PKG_NAME,
                    R.string.intall_own_ringtone_title,
                    R.string.intall_own_ringtone_des,
                    R.drawable.own_ad_ringtone_icon,
                    times = MAX_TURNS)

            val isInstallRing = checkAppInstalled(context, ringOwnBean.pkg)
            if (!isInstallRing) {
                for (i in 0 until ringOwnBean.times) {
                    ownAdlist.add(ringOwnBean)
                }
            }

            val editorOwnBean = OwnAdBean(EDITOR_PKG_NAME,
                    R.string.intall_own_editor_title,
                    R.string.intall_own_editor_des,
                    R.drawable.own_ad_editor_icon,
                    times = MAX_TURNS)

            val isInstallEditor = checkAppInstalled(context, editorOwnBean.pkg)
            if (!isInstallEditor) {
                for (i in 0 until editorOwnBean.times) {
                    ownAdlist.add(editorOwnBean)
                }
            }

            val changerOwnBean = OwnAdBean(CHANGER_PKG_NAME,
                    R.string.intall_own_changer_title,
                    R.string.intall_own_changer_des,
                    R.drawable.own_ad_changer_icon,
                    times = MAX_TURNS)

            val isInstallChanger = checkAppInstalled(context, changerOwnBean.pkg)
            if (!isInstallChanger) {
                for (i in 0 until changerOwnBean.times) {
                    ownAdlist.add(changerOwnBean)
                }
            }


            val maxOwnAdBill = SharedPrefUtils.getLongData(MAX_OWN_ADS)
            // The cap is written only when none is stored (a stored value of 0 or less), so it
            // keeps the first run's size: 27 entries times 3 gives 81, which stays 81 even after
            // apps are installed later.
            if (maxOwnAdBill <= 0) {
                SharedPrefUtils.saveData(MAX_OWN_ADS, (ownAdlist.size * MAX_TURNS).toLong())
            }

            // Reset the shown-ads counter once a new day starts
            val lastOwnAdRefreshTime = SharedPrefUtils.getLongData(OWN_ADS_REFRESH_TIME)
            // The first run only stamps the time. Later runs compare calendar days and, on a new
            // day, stamp the time again and zero CUR_OWN_ADS, so the cap applies per day.
            if (lastOwnAdRefreshTime <= 0) {
                SharedPrefUtils.saveData(OWN_ADS_REFRESH_TIME, System.currentTimeMillis())
            } else {
                if (!DateUtils.isInSameDay(lastOwnAdRefreshTime, System.currentTimeMillis())) {
                    SharedPrefUtils.saveData(OWN_ADS_REFRESH_TIME, System.currentTimeMillis())
                    SharedPrefUtils.saveData(CUR_OWN_ADS, 0L)
                }
            }


        }

        /**
         * Returns the next banner entry and advances the counter, or null when the app is ad-free,
         * the list is empty, the counter has passed the cap, or the date-keyed count is 2 or more.
         * The test is counter <= cap, so with a cap of 81 the counts 0 through 81 each yield an
         * ad.
         */
        fun getBaseAd(): OwnAdBean? {
            val curAds = SharedPrefUtils.getLongData(CUR_OWN_ADS)
            val maxOwnAdBill = SharedPrefUtils.getLongData(MAX_OWN_ADS)
            if (MainApplication.isAdFree()) {
                return null
            } else {
                if (ownAdlist.isNotEmpty() && curAds <= maxOwnAdBill && SharedPrefUtils.getLongData(getDateString() + CUR_OWN_ADS) < 2) {
                    SharedPrefUtils.saveData(CUR_OWN_ADS, curAds + 1)

                    // The modulo keeps the index in range and walks the list in order; with 27
                    // entries, a counter of 28 picks index 1.
                    return ownAdlist[(curAds % ownAdlist.size).toInt()]
                }
            }

            return null


        }

        /**
         * Rotates through the same list on its own counter key, with no cap and no daily reset.
         * The network and ad-free checks apply only when isReleaseEnv is true, so other builds
         * always get an entry while the list is non-empty.
         */
        fun getSettingAd(): OwnAdBean? {


            if (MainApplication.getInstance()?.isReleaseEnv == true) {
                if (!AdUtils.hasConnectedNetwork(MainApplication.getInstance())) {
                    return null
                } else {
                    if (MainApplication.isAdFree()) {
                        return null
                    }

                }
            }

            if (ownAdlist.isEmpty()) {
                return null
            } else {
                val curAds = SharedPrefUtils.getLongData("cur_own_adssetting")
                SharedPrefUtils.saveData("cur_own_adssetting", curAds + 1)

                return ownAdlist[(curAds % ownAdlist.size).toInt()]

            }
        }

        /**
         * Returns the first entry whose pkg matches, without touching any counter. It returns null
         * for an empty name, and for an app that is installed or not registered, since neither has
         * entries.
         */
        fun getBaseAd(pkg: String): OwnAdBean? {
            if (pkg.isEmpty()) {
                return null
            }

            for (i in 0 until ownAdlist.size) {
                if (ownAdlist[i].pkg == pkg) {
                    return ownAdlist[i]
                }
            }

            return null
        }

        /**
         * A missing package makes getPackageInfo throw NameNotFoundException, which maps to false;
         * null or empty names also give false without any lookup.
         */
        fun checkAppInstalled(context: Context, pkgName: String?): Boolean {
            if (pkgName == null || pkgName.isEmpty()) {
                return false
            }
            var info = try {
                context.packageManager.getPackageInfo(pkgName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return info != null
        }

        /**
         * Opens the store listing. The referrer value is percent-encoded so that utm_source and
         * utm_campaign both equal campaign and stay inside the single referrer parameter.
         * Exceptions other than ActivityNotFoundException from this first attempt are not caught.
         */
        fun jumptoGooglePlay(activity: Context, pkg: String?, campaign: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg + "&referrer=utm_source%3D"
                                + campaign + "%26utm_campaign%3D" + campaign))
                intent.setPackage("com.android.vending")
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No Play Store app, fall back to the store web page
                try {
                    // The fallback drops the referrer and the package restriction, and any failure
                    // here is swallowed, so the click may do nothing.
                    activity.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)))
                } catch (e1: Exception) {
                }
            }

        }

        /**
         * Starts whatever intent JumpUtils builds for pkg; nothing here catches a failure to start
         * it.
         */
        fun junmptoExistApps(activity: Context, pkg: String?) {
            activity.startActivity(JumpUtils.getLaunchIntentForPackage(activity, pkg))

        }


        /**
         * Joins year, month and day from DateUtils as text with no separator; getBaseAd puts this
         * in front of CUR_OWN_ADS to form its per-day limit key.
         */
        fun getDateString(): String {
            val today = Date(System.currentTimeMillis())
            return DateUtils.getYear(today).toString() +
                    DateUtils.getMonth(today) +
                    DateUtils.getDay(today)
        }


        /**
         * A null entry hides the view. Otherwise the three child views looked up by id must exist
         * in the layout, or findViewById returns null and the call fails.
         */
        fun showOwnAd(view: View, baseAd: OwnAdBean?) {
            if (baseAd == null) {
                view.visibility = View.GONE
                return
            }

            view.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ad_icon_image).setImageResource(baseAd.iconRes)
            view.findViewById<TextView>(R.id.ad_title).setText(baseAd.titleRes)
            view.findViewById<TextView>(R.id.ad_subtitle_text).setText(baseAd.desRes)
        }

        /**
         * Uses the lookup that does not advance any counter, so this screen never uses up the
         * daily cap.
         */
        fun showTrimAd(ownAdLayout: View, editorPkgName: String) {
            var baseAd = getBaseAd(editorPkgName)
            showOwnAd(ownAdLayout, baseAd)

            ownAdLayout.findViewById<View>(R.id.ad_cta_text).setOnClickListener(View.OnClickListener {
                val context = ownAdLayout.context
                jumptoGooglePlay(context, baseAd?.pkg, "Mirrorfa")

            })

        }

        /**
         * On null, hides the view and also empties and hides its parent container, which removes
         * every sibling view along with it. The show event is reported only when an entry is
         * bound, and each call that gets an entry advances the banner counter.
         */
        fun showBasePkgAd(view: View?) {
            var baseAd = getBaseAd()
            if (baseAd == null) {
                view?.visibility = View.GONE

                var parent = view?.parent
                if (parent != null && parent is ViewGroup) {
                    (parent as ViewGroup).removeAllViews()
                    (parent as ViewGroup).visibility = View.GONE
                }
                return
            } else {
                view?.let {
                    showOwnAd(view, baseAd)
                }

                DataReportUtils.getInstance().report("ad_banner_referral_show")
                view?.findViewById<View>(R.id.ad_cta_text)?.setOnClickListener(View.OnClickListener {
                    var context = view.context
                    jumptoGooglePlay(context, baseAd?.pkg, UTM_SOURCE)
                    DataReportUtils.getInstance().report("ad_banner_referral_click")
                })
            }

        }

        /**
         * Unlike the banner, the whole view is the click target, and the parent is left untouched
         * when nothing is shown.
         */
        fun showSettingPkgAd(view: View?) {
            var baseAd = getSettingAd()
            if (baseAd == null) {
                view?.visibility = View.GONE
                return
            }
            view?.let {
                showOwnAd(it, baseAd)
            }

            view?.setOnClickListener(View.OnClickListener {
                jumptoGooglePlay(view.context, baseAd?.pkg, "Mirrorfa")
            })

        }

    }


}
