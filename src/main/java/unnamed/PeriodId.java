package unnamed;

/**
 * Identifies a period of a timeline, and optionally an ad within it.
 */
public final class PeriodId {
    public PeriodId(Object period) {
        // Without a window sequence number, -1 is used.
        this(/* windowSequenceNumber= */ -1, period);
    }

    public PeriodId(long windowSequenceNumber, Object period) {
        // A content period: the ad group, the ad index and the next ad group are all -1.
        this(
                period,
                /* adGroupIndex= */ -1,
                /* adIndexInAdGroup= */ -1,
                windowSequenceNumber,
                /* nextAdGroupIndex= */ -1);
    }

    public PeriodId(Object mediaPeriodId, long windowSequenceNumber, int nextAdGroupIndex) {
        // A content period that also records the ad group to play after it.
        this(
                mediaPeriodId, /* adGroupIndex= */ -1, /* adIndexInAdGroup= */ -1,
                windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * @param periodUid A unique identifier for the timeline period.
     * @param adGroupIndex If playing an ad, the index of the ad group within the period. -1 if not
     *     playing an ad.
     * @param adIndexInAdGroup If playing an ad, the index of the ad within its ad group. -1 if not
     *     playing an ad.
     * @param windowSequenceNumber The sequence number of the window in the buffered sequence of
     *     windows defined by the timeline.
     * @param nextAdGroupIndex The index of the next ad group to play after this content period, if
     *     any. -1 if there is no such ad group.
     */
    public PeriodId(
            Object periodUid,
            int adGroupIndex,
            int adIndexInAdGroup,
            long windowSequenceNumber,
            int nextAdGroupIndex) {
        // periodUid must be non-null, since equals, hashCode and withPeriodUid call methods on it.
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /** A unique identifier for the timeline period. */
    public final Object periodUid;

    /**
     * If {@link #isAd()} is {@code true}, the index of the ad group within the period. -1 if
     * {@link #isAd()} is {@code false}.
     */
    public final int adGroupIndex;

    /**
     * If {@link #isAd()} is {@code true}, the index of the ad within its ad group. -1 if
     * {@link #isAd()} is {@code false}.
     */
    public final int adIndexInAdGroup;

    /**
     * The sequence number of the window in the buffered sequence of windows this period is part of.
     */
    public final long windowSequenceNumber;

    /**
     * The index of the next ad group after the period, if any; -1 if there is no such ad group.
     */
    public final int nextAdGroupIndex;

    /** Returns a copy with the specified {@link #periodUid}. */
    public PeriodId withPeriodUid(Object periodUid) {
        // An equal uid returns this instance with no new allocation.
        return this.periodUid.equals(periodUid)
                ? this
                : new PeriodId(
                periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    /** Returns whether this period identifier is for an ad in the period. */
    public boolean isAd() {
        // Only adGroupIndex decides this; adIndexInAdGroup is not checked.
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodId)) {
            return false;
        }

        PeriodId periodId = (PeriodId) o;
        // All five fields must match, so an ad and its content period are never equal.
        return periodUid.equals(periodId.periodUid)
                && adGroupIndex == periodId.adGroupIndex
                && adIndexInAdGroup == periodId.adIndexInAdGroup
                && windowSequenceNumber == periodId.windowSequenceNumber
                && nextAdGroupIndex == periodId.nextAdGroupIndex;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + periodUid.hashCode();
        result = 31 * result + adGroupIndex;
        result = 31 * result + adIndexInAdGroup;
        // The cast keeps only the low 32 bits. Numbers that differ only above bit 31 hash alike,
        // but equals still tells them apart.
        result = 31 * result + (int) windowSequenceNumber;
        result = 31 * result + nextAdGroupIndex;
        return result;
    }
}
