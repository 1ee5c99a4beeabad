// Stand-in for the video player's video view: a RelativeLayout that owns the event bus its plugins subscribe to.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.g.EventBus;

public class n extends RelativeLayout {
    private final EventBus eventBus = new EventBus();

    public n(Context context) {
        super(context);
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
