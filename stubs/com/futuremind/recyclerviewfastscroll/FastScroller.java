// Stand-in for RecyclerView-FastScroll (com.futuremind.recyclerviewfastscroll.FastScroller), not served here: a strip
// beside a RecyclerView with a handle that follows the list's scroll position; dragging the handle scrolls the list,
// and while dragging a bubble left of the handle shows the adapter's section title (SectionTitleProvider).
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FastScroller extends View {

    private RecyclerView recyclerView;
    private float handleProportion;
    private boolean dragging;
    private String bubbleText;

    private final float density;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.GRAY);
        bubblePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dragging) {
                    return;
                }
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                handleProportion = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                invalidate();
            }
        });
    }

    private float handleWidth() {
        return 6 * density;
    }

    private float handleHeight() {
        return 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (handleWidth() + 64 * density), widthMeasureSpec);
        int height = resolveSize((int) handleHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - handleWidth() * 3) {
                    return false;
                }
                dragging = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                float travel = getHeight() - handleHeight();
                handleProportion = travel <= 0 ? 0f : Math.max(0f, Math.min(1f, (event.getY() - handleHeight() / 2) / travel));
                int count = recyclerView.getAdapter().getItemCount();
                int position = Math.min(count - 1, (int) (handleProportion * count));
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    bubbleText = adapter instanceof SectionTitleProvider ? ((SectionTitleProvider) adapter).getSectionTitle(position) : null;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubbleText = null;
                invalidate();
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null) {
            return;
        }
        float top = handleProportion * (getHeight() - handleHeight());
        float right = getWidth();
        canvas.drawRoundRect(new RectF(right - handleWidth(), top, right, top + handleHeight()), handleWidth() / 2, handleWidth() / 2, handlePaint);
        if (dragging && bubbleText != null) {
            float size = 56 * density;
            float bubbleRight = right - handleWidth() * 2;
            float bubbleTop = Math.max(0, top + handleHeight() / 2 - size);
            canvas.drawRoundRect(new RectF(bubbleRight - size, bubbleTop, bubbleRight, bubbleTop + size), size / 2, size / 2, bubblePaint);
            String text = bubbleText.length() > 4 ? bubbleText.substring(0, 4) : bubbleText;
            canvas.drawText(text, bubbleRight - size / 2, bubbleTop + size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
