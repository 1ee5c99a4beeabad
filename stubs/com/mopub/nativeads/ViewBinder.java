// Stand-in for MoPub's ViewBinder: the layout of a native ad and the ids of its parts.
package com.mopub.nativeads;

public final class ViewBinder {
	final int layoutId;
	final int titleId;
	final int textId;
	final int iconImageId;
	final int mainImageId;
	final int callToActionId;
	final int privacyInformationIconImageId;

	ViewBinder(Builder b) {
		layoutId = b.layoutId;
		titleId = b.titleId;
		textId = b.textId;
		iconImageId = b.iconImageId;
		mainImageId = b.mainImageId;
		callToActionId = b.callToActionId;
		privacyInformationIconImageId = b.privacyInformationIconImageId;
	}

	/**
	 * This builder has no addExtra or addExtras; MoPub's ViewBinder.Builder also maps extra names
	 * to view ids.
	 */
	public static final class Builder {
		private final int layoutId;
		private int titleId;
		private int textId;
		private int iconImageId;
		private int mainImageId;
		private int callToActionId;
		private int privacyInformationIconImageId;

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder titleId(int id) {
			titleId = id;
			return this;
		}

		public Builder textId(int id) {
			textId = id;
			return this;
		}

		public Builder iconImageId(int id) {
			iconImageId = id;
			return this;
		}

		public Builder mainImageId(int id) {
			mainImageId = id;
			return this;
		}

		public Builder callToActionId(int id) {
			callToActionId = id;
			return this;
		}

		public Builder privacyInformationIconImageId(int id) {
			privacyInformationIconImageId = id;
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder(this);
		}
	}
}
