// Stand-in for Google Mobile Ads' banner AdView, with no network: loadAd shows a plain placeholder
// banner, marked non-personalised when the request carries npa = 1 for AdMobAdapter.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean nonPersonalised = extras != null && "1".equals(extras.getString("npa"));
        setText(nonPersonalised ? "Ad (non-personalised)" : "Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(View.VISIBLE);
    }
}
