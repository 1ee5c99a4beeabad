package com.example.ad.ad;

/**
 * Stores the show threshold and placement, ensures a loader exists, then shows the menu.
 */
class AdmobNativeMenuLoadTask implements Runnable {
    final AdmobNativeMenu menu;
    final int index;
    final String tag;
    final float scale;
    final String text;

    AdmobNativeMenuLoadTask(AdmobNativeMenu menu, int index, String tag, float scale, String text) {
        this.menu = menu;
        this.index = index;
        this.tag = tag;
        this.scale = scale;
        this.text = text;
    }

    @Override
    public void run() {
        menu.maxCount = index;
        menu.placementId = tag;

        try {
            if (menu.loader == null) {
                menu.loadAd();
            }
            // The float scale is truncated toward zero, so 1.9 becomes 1.
            menu.show(menu.container, (int) scale, this.text);
            // Counts a show only after a successful load; status is a string flag.
            if (menu.status.equals("true")) {
                menu.count = menu.count + 1;
            }
            menu.startMarquee();
        } catch (Exception ex) {

        }
    }
}
