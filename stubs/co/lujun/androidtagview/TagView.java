// Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview.TagView), not served here: one tag of a TagContainerLayout,
// a TextView on a rounded bordered background; with the cross enabled a "×" at its right end removes it. Clicks, long
// clicks and cross clicks go to the container's OnTagClickListener with the tag's position.
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TagView extends TextView {

    private final String text;
    private final boolean enableCross;
    private final float crossAreaWidth;
    private OnTagClickListener listener;

    TagView(Context context, String text, boolean enableCross) {
        super(context);
        this.text = text;
        this.enableCross = enableCross;
        float density = context.getResources().getDisplayMetrics().density;
        crossAreaWidth = 24 * density;
        setText(enableCross ? text + "  ×" : text);
        setTextSize(14);
        setTextColor(Color.parseColor("#FF666666"));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#33F44336"));
        background.setStroke((int) (0.5f * density), Color.parseColor("#88F44336"));
        background.setCornerRadius(15 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !crossPressed) {
                    listener.onTagClick(position(), TagView.this.text);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(position(), TagView.this.text);
                }
                return true;
            }
        });
    }

    private boolean crossPressed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableCross && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            crossPressed = event.getX() > getWidth() - crossAreaWidth;
        }
        if (enableCross && crossPressed && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onTagCrossClick(position());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int position() {
        return ((TagContainerLayout) getParent()).indexOfChild(this);
    }

    String getTagText() {
        return text;
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
