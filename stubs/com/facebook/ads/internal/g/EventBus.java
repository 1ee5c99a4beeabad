// Stand-in for the video view's event bus (its class is named in no source): registers subscribers and hands each posted event to the subscribers of its kind.
package com.facebook.ads.internal.g;

import com.facebook.ads.internal.view.d.a.b;
import com.facebook.ads.internal.view.d.a.c;
import com.facebook.ads.internal.view.d.a.h;
import com.facebook.ads.internal.view.d.a.i;
import com.facebook.ads.internal.view.d.a.j;
import com.facebook.ads.internal.view.d.a.k;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> subscribers = new ArrayList<>();

    public void a(i subscriber) { subscribers.add(subscriber); }

    public void a(k subscriber) { subscribers.add(subscriber); }

    public void a(c subscriber) { subscribers.add(subscriber); }

    public void a(s subscriber) { subscribers.add(subscriber); }

    /** The subscribers in the order they were registered. */
    public List<Object> subscribers() {
        return new ArrayList<>(subscribers);
    }

    /** Hands an h event to the i subscribers, a j event to the k ones and a b event to the c ones. */
    public void post(Object event) {
        for (Object sub : subscribers()) {
            if (event instanceof h && sub instanceof i) ((i) sub).a((h) event);
            else if (event instanceof j && sub instanceof k) ((k) sub).a((j) event);
            else if (event instanceof b && sub instanceof c) ((c) sub).a((b) event);
        }
    }

    /** Gives the plain signal to every s subscriber. */
    public void signal() {
        for (Object sub : subscribers()) {
            if (sub instanceof s) ((s) sub).a();
        }
    }
}
