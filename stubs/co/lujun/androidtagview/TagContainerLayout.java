// Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview.TagContainerLayout), not served here, written from its one
// caller: a ViewGroup that shows one TagView per string, left to right in rows, starting a new row when a tag does
// not fit. The layout attribute tag_enable_cross (default false, as in the library) gives each tag a cross.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {

    private final int gap;
    private boolean enableCross;
    private TagView.OnTagClickListener listener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("tag_enable_cross".equals(attrs.getAttributeName(i))) {
                enableCross = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    /** Applies to the tags set afterwards (the caller sets it before any tags). */
    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addView(new TagView(getContext(), tag, enableCross, listener));
        }
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getText().toString();
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Puts the tags in rows within the width (laying them out when asked) and returns the height they take. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
