// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.LineChart), not served here, written from its
// one caller: a View that draws its LineData plainly with Canvas (each set as a line, straight or curved, filled
// below when asked, and the x axis line), or the no-data text while there is no point to draw. animateX draws the
// lines in from left to right over that many milliseconds. It has no touch handling, border, legend or description,
// so those settings are taken and do nothing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "";
    private LineData data;
    private float shown = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderWidth(float width) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void animateX(int millis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX > maxX) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float pad = 10 * density;
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
        float scaleX = (right - left) / (maxX > minX ? maxX - minX : 1f);
        float scaleY = (bottom - top) / (maxY > minY ? maxY - minY : 1f);

        float axisY = xAxis.lineY(top, bottom);
        if (!Float.isNaN(axisY)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(xAxis.lineColor());
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            int count = Math.min(values.size(), (int) Math.ceil(values.size() * shown));
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < count; i++) {
                float px = left + (values.get(i).getX() - minX) * scaleX;
                float py = bottom - (values.get(i).getY() - minY) * scaleY;
                if (i == 0) {
                    line.moveTo(px, py);
                } else if (set.isCurved()) {
                    float midX = (lastX + px) / 2;
                    line.cubicTo(midX, lastY, midX, py, px, py);
                } else {
                    line.lineTo(px, py);
                }
                lastX = px;
                lastY = py;
            }
            if (set.isFilled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(left + (values.get(0).getX() - minX) * scaleX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
    }
}
