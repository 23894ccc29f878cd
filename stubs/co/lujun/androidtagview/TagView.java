// Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview.TagView), not served here, written from its one caller:
// one tag of a TagContainerLayout, a TextView on a rounded grey background; a click goes to the container's
// OnTagClickListener with the tag's position and text. The caller's layout turns on no cross and its long-click
// handler is empty, so onTagLongClick and onTagCrossClick are never called here.
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TagView extends TextView {

    TagView(Context context, final String text, final OnTagClickListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setTextColor(Color.DKGRAY);
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(238, 238, 238));
        background.setCornerRadius(12 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(((TagContainerLayout) getParent()).indexOfChild(TagView.this), text);
                }
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
