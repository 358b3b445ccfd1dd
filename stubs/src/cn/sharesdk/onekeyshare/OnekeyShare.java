// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): keeps what it was
// asked to share and shares nothing (no share platforms here); show() keeps the last share asked
// for in lastShown.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	/** the last share that show() was called for. */
	public static OnekeyShare lastShown;

	private String title;
	private String text;
	private String imageUrl;
	private String url;
	private List<String> hiddenPlatforms = new ArrayList<String>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	/**
	 * Opens nothing, unlike OnekeyShare, which shows the share menu; the request can be read back
	 * only through lastShown and the getters.
	 */
	public void show(Context context) {
		lastShown = this;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}
}
