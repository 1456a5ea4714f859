/*
 * Plain holder for one wallpaper's feed fields, all kept as strings that default to empty rather
 * than null.
 */
package com.norbevik;

public class Wallpaper  {
	public String title = "";
	public String mediaUrl = "";
	public String url = "";
	public String displayUrl = "";
	public String width = "";
	public String height = "";
	public String fileSize = "";
	public String thumbnailUrl = "";
	public String thumbnailWidth = "";
	public String thumbnailHeight = "";
}
