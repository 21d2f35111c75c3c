/*
 * Wraps one MediaInfo as a selectable list item, and equality and hashing use only that MediaInfo,
 * so two beans holding equal media are equal whatever BaseChoiceBean state they carry.
 */
package com.calnerix.beautymirror.adapter.bean;

import android.net.Uri;

import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.bean.MediaInfo;

import java.util.Objects;

public class ChoiceMediaBean extends BaseChoiceBean {
    public MediaInfo mediaInfo;

    /**
     * Returns null when no MediaInfo is set, instead of failing.
     */
    public Uri getUri(){
        return mediaInfo != null ? mediaInfo.parseContentUri() : null;
    }

    public ChoiceMediaBean(MediaInfo mediaInfo){
        this.mediaInfo = mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChoiceMediaBean that = (ChoiceMediaBean) o;
        return Objects.equals(mediaInfo, that.mediaInfo);
    }

    /**
     * Replacing mediaInfo while the bean sits in a hash-based collection changes this value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mediaInfo);
    }
}
