/*
 * Runnable that sets the show limit and placement id on the MoPub menu and loads when no loader
 * exists. It shows the container at the integer position from place, counts the show if status is
 * "true" and starts the marquee.
 */
package com.example.ad.ad;

class MopubMenuLoadTask implements Runnable {
    final MopubNativeMenu menu;
    final int shows;
    final String placementId;
    final float place;
    final String where;

    MopubMenuLoadTask(MopubNativeMenu menu, int shows, String placementId, float place, String where) {
        this.menu = menu;
        this.shows = shows;
        this.placementId = placementId;
        this.place = place;
        this.where = where;
    }

    @Override
    public void run() {
        menu.maxCount = this.shows;
        menu.placementId = placementId;

        try {
            if (menu.loader == null) {
                menu.loadAd();
            }
            // The float place is truncated toward zero, so 1.9 becomes 1.
            menu.show(menu.container, (int) place, this.where);
            // Counts only shows made while the last load succeeded; the check task and network
            // listener compare this count with maxCount.
            if (menu.status.equals("true")) {
                menu.count = menu.count + 1;
            }
            menu.startMarquee();
        } catch (Exception ex) {

        }
    }
}
