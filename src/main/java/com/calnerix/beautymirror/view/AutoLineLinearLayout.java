/*
 * Lays out children in rows that wrap when the next child would not fit in the width left after
 * horizontal padding. onMeasure measures every child, tags each with its row number under
 * R.id.tag_line_num and records each row's unused width in lineRemainders. onLayout then reads
 * those tags and remainders to place the children, so it depends on onMeasure having run first.
 * The alignment attribute decides how much of a row's leftover width goes before its first child:
 * none, half or all of it.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Locale;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.StyleableAttrs;

public class AutoLineLinearLayout extends LinearLayout {

    /**
     * Gaps in pixels read from attributes; when row widths are summed, horizontalSpacing follows
     * every child in a row, the last one included.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * 0 adds no offset, 1 shifts a row by half its leftover width and 2 by all of it; any other
     * value adds no offset.
     */
    public int lineAlignment;
    /**
     * Maps row number to leftover width; onMeasure overwrites one entry per row and never clears
     * the map, so rows left from an earlier, longer pass remain but are not looked up.
     */
    public final HashMap<Integer, Integer> lineRemainders = new HashMap<>();

    public AutoLineLinearLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public AutoLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AutoLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // Index 0 gives the alignment, and 2 and 3 give the horizontal and vertical spacing;
            // without attrs all three stay 0.
            TypedArray types = context.obtainStyledAttributes(attrs, StyleableAttrs.AUTO_LINE_LINEAR_LAYOUT);
            lineAlignment = types.getInt(0, 0);
            horizontalSpacing = types.getDimensionPixelOffset(2, 0);
            verticalSpacing = types.getDimensionPixelOffset(3, 0);
            types.recycle();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int x = 0;
        int y = getPaddingTop();
        // -1 never matches a row number, so the first tagged child always starts a new row.
        int lastTag = -1;
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null) {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                Object tag = view.getTag(R.id.tag_line_num);
                // Children without an Integer tag, such as ones that have not been measured yet,
                // are not positioned.
                if (tag instanceof Integer) {
                    Integer lineNum = (Integer) tag;
                    if (lastTag != lineNum) {
                        // Each new line moves down by the previous line's first child's height plus
                        // the spacing, matching how onMeasure adds height.
                        if (lineNum > 0) {
                            y += lineHeight + verticalSpacing;
                        }
                        lineHeight = height;
                        int alignment = lineAlignment;
                        // Mirror start/end alignment for right-to-left layouts
                        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ||
                                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            // In right-to-left mode, values 1 and 2 swap, so a row that would get
                            // half its remainder gets all of it, and the reverse.
                            if (lineAlignment == 1) {
                                alignment = 2;
                            } else if (lineAlignment == 2) {
                                alignment = 1;
                            }
                        }
                        int layoutPaddingStart = 0;
                        if (alignment != 0) {
                            Integer remainder = lineRemainders.get(lineNum);
                            if (remainder != null) {
                                if (alignment == 1) {
                                    layoutPaddingStart = remainder / 2;
                                } else if (alignment == 2) {
                                    layoutPaddingStart = remainder;
                                }
                            }
                        }
                        // For example, with a remainder of 80 and alignment 1, the row starts 40
                        // px after the start padding.
                        x = getPaddingStart() + layoutPaddingStart;
                    }
                    view.layout(x, y, x + width, y + height);
                    x += (width + horizontalSpacing);
                    lastTag = lineNum;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The modes and the height size are read but discarded; the width is taken as the spec
        // size whatever its mode, and the height comes only from the rows.
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        int measuredHeight = 0;
        int curLineNum = 0;
        int curLineWidth = 0;
        int usefulWidth = measuredWidth - getPaddingStart() - getPaddingEnd();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                measureChildWithMargins(childView,
                        widthMeasureSpec, 0, heightMeasureSpec, 0);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // Example: with a usable width of 300, spacing of 10 and children 100 wide,
                // curLineWidth is 220 after two children; the third gives 320 > 300, so row 0 gets
                // remainder 80 and the third child opens row 1.
                if (curLineWidth + childWidth > usefulWidth) {
                    lineRemainders.put(curLineNum, usefulWidth - curLineWidth);
                    curLineNum++;
                    // Each new row adds the spacing plus the height of its first child only;
                    // taller children later in the row do not raise it.
                    measuredHeight += verticalSpacing + childHeight;
                    curLineWidth = 0;
                }
                // Gives row 0 the height of its first child; this only happens while no row has
                // been added yet.
                if (measuredHeight == 0) {
                    measuredHeight = childHeight;
                }
                curLineWidth += (childWidth + horizontalSpacing);
                childView.setTag(R.id.tag_line_num, curLineNum);
            }
        }
        // Records the final row's leftover, which still counts the last child's trailing spacing
        // as used.
        lineRemainders.put(curLineNum, usefulWidth - curLineWidth);
        measuredHeight += getPaddingBottom();
        measuredHeight += getPaddingTop();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
