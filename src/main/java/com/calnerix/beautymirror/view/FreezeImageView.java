/*
 * Subclass of SubsamplingScaleImageView that adds no behavior, passing both constructors straight
 * to the parent.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FreezeImageView extends SubsamplingScaleImageView {

    public FreezeImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FreezeImageView(Context context) {
        super(context);
    }
}
