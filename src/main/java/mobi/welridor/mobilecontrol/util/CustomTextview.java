/*
 * Text view that applies a bold typeface loaded from the bundled tt0140m_.ttf asset. All three
 * constructors call init, so inflated and code-built instances look the same.
 */
package mobi.welridor.mobilecontrol.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextview extends AppCompatTextView {
    public CustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextview(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Each instance loads the font again from assets.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "tt0140m_.ttf");
        setTypeface(tf, Typeface.BOLD);

    }
}
