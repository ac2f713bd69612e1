// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry here serves: a View for
// layouts that shows an indeterminate progress indicator, here an indeterminate ProgressBar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
