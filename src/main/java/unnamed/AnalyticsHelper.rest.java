/*
 * Once a day, reports ad clicks and click-through percentages as analytics events and clears the
 * day's counters. It formats today as "MM:dd" and compares it with the date kept in AdPrefs. When
 * the day has changed, it zeroes the interstitial and open-ad show counts. It then either clears
 * ClickStats outright, or logs an "ivt_all_click" event for each banner, inter, mrec and open-ad
 * figure above zero and then clears it. Last, it saves today's date under "ad_report_date" if an
 * activity is current.
 */
package unnamed;

// The daily ivt click report of AnalyticsHelper.java, moved here unchanged: it needs click counters
// (ClickStats) that nothing in this version fills, and the ad preferences (AdPrefs). This file
// stays out of the build.
final class AnalyticsHelperRest {
    public static void reportDailyClicks() {
        // The key holds month and day but no year, for example "03:07", so the check below spots a
        // change of day only.
        String format = new SimpleDateFormat("MM:dd").format(new Date(System.currentTimeMillis()));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        AdPrefs.getInstance().getClass();
        // An empty stored date, as before the first save, skips the reset and report entirely and
        // goes straight to saving today's date.
        if (!TextUtils.isEmpty(AdPrefs.getStoredDate())) {
            AdPrefs.getInstance().getClass();
            if (!AdPrefs.getStoredDate().equals(format)) {
                AdPrefs.getInstance().getClass();
                // Show counters are zeroed only when the stored date differs from today, and this
                // happens before any click data is read.
                AdPrefs.putLong(0L, "ad_inter_show_num");
                AdPrefs.getInstance().getClass();
                AdPrefs.putLong(0L, "ad_open_show_num");
                ClickStats clickStats = ClickStats.shared.get();
                // If "ad_click" is among the excluded events, the counters are cleared and no
                // click event is logged.
                if (excludedEvents.contains("ad_click")) {
                    clickStats.reset();
                } else {
                    ClickCounts clickCounts = clickStats.counts;
                    // When all four impression counts are zero, nothing is logged and the counters
                    // are not reset here, so any click counts stay.
                    if (clickCounts.bannerImpressions != 0 || clickCounts.interImpressions != 0 || clickCounts.mrecImpressions != 0 || clickCounts.openAdsImpressions != 0) {
                        int i = clickCounts.bannerClicks;
                        if (i > 0) {
                            // The count event is sent only when clicks are above zero and the
                            // formatter returns a non-empty string.
                            String formatCount = ClickStats.formatCount(i, ClickStats.bannerCountFormat, "banner");
                            if (!TextUtils.isEmpty(formatCount)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ad_click", formatCount);
                                AnalyticsProvider.getInstance().logEvent(bundle, "ivt_all_click");
                            }
                        }
                        ClickCounts clickCounts2 = clickStats.counts;
                        int i7 = clickCounts2.bannerImpressions;
                        if (i7 > 0) {
                            // Percentage example: 3 clicks over 40 impressions gives 3 * 100.0 /
                            // 40 = 7.5, which the int cast truncates to 7. The impressions > 0
                            // check above keeps the divisor from being zero.
                            String formatPercent = ClickStats.formatPercent((int) ((clickCounts2.bannerClicks * 100.0d) / i7), ClickStats.bannerPercentFormat, "banner");
                            if (!TextUtils.isEmpty(formatPercent)) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("ad_click", formatPercent);
                                AnalyticsProvider.getInstance().logEvent(bundle2, "ivt_all_click");
                            }
                        }
                        // Interstitial clicks follow the same count-then-percentage pattern as the
                        // banner block.
                        int i8 = clickStats.counts.interClicks;
                        if (i8 > 0) {
                            String formatCount2 = ClickStats.formatCount(i8, ClickStats.interCountFormat, "inter");
                            if (!TextUtils.isEmpty(formatCount2)) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("ad_click", formatCount2);
                                AnalyticsProvider.getInstance().logEvent(bundle3, "ivt_all_click");
                            }
                        }
                        ClickCounts clickCounts3 = clickStats.counts;
                        int i9 = clickCounts3.interImpressions;
                        if (i9 > 0) {
                            String formatPercent2 = ClickStats.formatPercent((int) ((clickCounts3.interClicks * 100.0d) / i9), ClickStats.interPercentFormat, "inter");
                            if (!TextUtils.isEmpty(formatPercent2)) {
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("ad_click", formatPercent2);
                                AnalyticsProvider.getInstance().logEvent(bundle4, "ivt_all_click");
                            }
                        }
                        // Mrec uses the same pattern with its own count and percentage formats.
                        int i10 = clickStats.counts.mrecClicks;
                        if (i10 > 0) {
                            String formatCount3 = ClickStats.formatCount(i10, ClickStats.mrecCountFormat, "mrec");
                            if (!TextUtils.isEmpty(formatCount3)) {
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("ad_click", formatCount3);
                                AnalyticsProvider.getInstance().logEvent(bundle5, "ivt_all_click");
                            }
                        }
                        ClickCounts clickCounts4 = clickStats.counts;
                        int i11 = clickCounts4.mrecImpressions;
                        if (i11 > 0) {
                            String formatPercent3 = ClickStats.formatPercent((int) ((clickCounts4.mrecClicks * 100.0d) / i11), ClickStats.mrecPercentFormat, "mrec");
                            if (!TextUtils.isEmpty(formatPercent3)) {
                                Bundle bundle6 = new Bundle();
                                bundle6.putString("ad_click", formatPercent3);
                                AnalyticsProvider.getInstance().logEvent(bundle6, "ivt_all_click");
                            }
                        }
                        // Open ads complete the set of four ad kinds.
                        int i12 = clickStats.counts.openAdsClicks;
                        if (i12 > 0) {
                            String formatCount4 = ClickStats.formatCount(i12, ClickStats.openAdsCountFormat, "openads");
                            if (!TextUtils.isEmpty(formatCount4)) {
                                Bundle bundle7 = new Bundle();
                                bundle7.putString("ad_click", formatCount4);
                                AnalyticsProvider.getInstance().logEvent(bundle7, "ivt_all_click");
                            }
                        }
                        ClickCounts clickCounts5 = clickStats.counts;
                        int i13 = clickCounts5.openAdsImpressions;
                        if (i13 > 0) {
                            String formatPercent4 = ClickStats.formatPercent((int) ((clickCounts5.openAdsClicks * 100.0d) / i13), ClickStats.openAdsPercentFormat, "openads");
                            if (!TextUtils.isEmpty(formatPercent4)) {
                                Bundle bundle8 = new Bundle();
                                bundle8.putString("ad_click", formatPercent4);
                                AnalyticsProvider.getInstance().logEvent(bundle8, "ivt_all_click");
                            }
                        }
                        // The counters are cleared only after all eight figures have been read, so
                        // every event uses the same day's numbers.
                        clickStats.reset();
                    }
                }
            }
        }
        // Runs on every call, whether or not the day changed, and rebuilds today's key in the same
        // "MM:dd" form.
        AdPrefs prefs = AdPrefs.getInstance();
        AnalyticsProvider.getInstance();
        String format2 = new SimpleDateFormat("MM:dd").format(new Date(System.currentTimeMillis()));
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        prefs.getClass();
        // With no current activity, the date is not saved. The stored date then stays stale, so
        // the next call takes the day-change branch again.
        if (MediaAdLoader.getCurrentActivity() != null) {
            AdPrefs.putString("ad_report_date", format2);
        }
    }

}
