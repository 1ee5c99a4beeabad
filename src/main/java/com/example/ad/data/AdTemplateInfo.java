package com.example.ad.data;

/**
 * A display template of a full-screen ad: its id and style.
 */
public class AdTemplateInfo {
	public final int templateId;
	public final int templateStyle;

	/**
	 * Both fields are final, so a template cannot change once made.
	 */
	public AdTemplateInfo(int templateId, int templateStyle) {
		this.templateId = templateId;
		this.templateStyle = templateStyle;
	}
}
