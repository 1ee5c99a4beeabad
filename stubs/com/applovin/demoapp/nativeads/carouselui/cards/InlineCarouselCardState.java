// Stand-in for the AppLovin demo app's InlineCarouselCardState: the state of one carousel card.
package com.applovin.demoapp.nativeads.carouselui.cards;

public class InlineCarouselCardState {
}
