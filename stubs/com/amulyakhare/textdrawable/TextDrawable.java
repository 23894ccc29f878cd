// Stand-in for TextDrawable 1.0.1 (com.amulyakhare.textdrawable), not served here: a cover placeholder that fills
// its bounds with a colour (corners rounded by the given radius), draws a border and writes a text in the middle.
// Members used: builder().beginConfig().fontSize/textColor/withBorder().endConfig().buildRect(text, color) and
// builder().buildRoundRect(text, color, radius).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float fontSize;
    private final float radius;

    private TextDrawable(Builder builder, String text, int color, float radius) {
        this.text = text;
        this.radius = radius;
        fontSize = builder.fontSize;
        fill.setColor(color);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(builder.borderWidth);
        border.setColor(Color.argb(255, Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4));
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF area = new RectF(getBounds());
        canvas.drawRoundRect(area, radius, radius, fill);
        if (border.getStrokeWidth() > 0) {
            area.inset(border.getStrokeWidth() / 2, border.getStrokeWidth() / 2);
            canvas.drawRoundRect(area, radius, radius, border);
        }
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(area.width(), area.height()) / 2);
        canvas.drawText(text, area.centerX(), area.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRect(String text, int color);

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    public interface IConfigBuilder {
        IConfigBuilder fontSize(int size);

        IConfigBuilder textColor(int color);

        IConfigBuilder withBorder(int width);

        IShapeBuilder endConfig();
    }

    private static class Builder implements IShapeBuilder, IConfigBuilder {
        private int fontSize;
        private int textColor = Color.WHITE;
        private int borderWidth;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int width) {
            borderWidth = width;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color, 0);
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
