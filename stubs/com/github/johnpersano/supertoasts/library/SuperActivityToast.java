// Stand-in for SuperToasts 2.x (com.github.johnpersano.supertoasts), which no registry here serves:
// show() puts the text on screen as an android.widget.Toast in the given colour. Frame and
// animations have no counterpart in a plain Toast and are kept only as values.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class SuperActivityToast {

    private final Context context;
    private String text = "";
    private int duration;
    private int color = Color.DKGRAY;

    private SuperActivityToast(Context context) {
        this.context = context;
    }

    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context);
    }

    public SuperActivityToast setText(String text) {
        this.text = text;
        return this;
    }

    /** Milliseconds; a Toast has only its short (2 s) and long (3.5 s) lengths. */
    public SuperActivityToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SuperActivityToast setFrame(int frame) {
        return this;
    }

    public SuperActivityToast setColor(int color) {
        this.color = color;
        return this;
    }

    public SuperActivityToast setAnimations(int animations) {
        return this;
    }

    public void show() {
        Toast toast = Toast.makeText(context, text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        toast.show();
    }
}
