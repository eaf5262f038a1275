/*
 * Holds a native ad's texts and media flags, which a network's subclass sets, and builds them into
 * a vertical CASNativeView sized as a banner. The subclass supplies the ad choices and media
 * views, registers the finished view in trackView and releases its ad in destroy. loadAdToView
 * reports the agent loaded only after tracking. Any RuntimeException while building, including one
 * from the subclass, is reported as a load failure with code 0 and gives null.
 */
package com.velvovik.mediation;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cleversolutions.ads.AdSize;
import com.velvovik.sdk.nativead.CASNativeView;

/**
 * A native ad's content, which loadAdToView builds into a banner view.
 */
public abstract class MediationNativeAdContent {

    private String headline;
    private String body;
    private String callToAction;
    private Uri iconUri;
    private String adLabel;
    private boolean hasVideoContent;
    private int mediaContentHeightRequired;
    private boolean hasMediaContent;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public void setMediaContentHeightRequired(int mediaContentHeightRequired) {
        this.mediaContentHeightRequired = mediaContentHeightRequired;
    }

    public void setHasMediaContent(boolean hasMediaContent) {
        this.hasMediaContent = hasMediaContent;
    }

    public abstract View createAdChoicesContentView(Context context);

    public abstract View createMediaContentView(Context context);

    public abstract void destroy();

    public abstract void trackView(CASNativeView view);

    /**
     * Builds the content into a view of the given size, tracks it and reports the agent loaded;
     * on a failure, reports that instead and returns null.
     */
    public View loadAdToView(MediationAgent agent, AdSize size) {
        try {
            Context context = agent.getContextService().getActivity();
            float density = context.getResources().getDisplayMetrics().density;
            CASNativeView view = new CASNativeView(context);
            view.setOrientation(CASNativeView.VERTICAL);
            // Sizes are in dp, so each is scaled by the screen density and rounded: 320 by 50 at
            // density 2 gives 640 by 100 pixels.
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.getWidth() * density),
                    Math.round(size.getHeight() * density)));
            View adChoices = createAdChoicesContentView(context);
            if (adChoices != null) view.addView(adChoices);
            // A set label is put before the headline with one space, so label Ad and headline
            // Shoes show Ad Shoes.
            view.setHeadlineView(addText(view, adLabel == null ? headline : adLabel + " " + headline));
            view.setBodyView(addText(view, body));
            if (hasMediaContent) {
                FrameLayout media = new FrameLayout(context);
                // The required media height is applied as is, without the density scaling used for
                // the outer size; the frame is added even if the media view is null.
                media.setMinimumHeight(mediaContentHeightRequired);
                View content = createMediaContentView(context);
                if (content != null) media.addView(content);
                view.addView(media);
                view.setMediaView(media);
            }
            Button button = new Button(context);
            button.setText(callToAction);
            view.addView(button);
            view.setCallToActionView(button);
            // Tracking comes after every child is added, and onAdLoaded only after tracking
            // returns, so a throwing trackView reports a failure instead.
            trackView(view);
            agent.onAdLoaded();
            return view;
        } catch (RuntimeException e) {
            agent.onAdFailedToLoad(e.toString(), 0);
            return null;
        }
    }

    /**
     * Appends a TextView, so children stack in call order.
     */
    private static TextView addText(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
