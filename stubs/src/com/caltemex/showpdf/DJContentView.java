// Stand-in for the e-seal SDK's handwriting pad (com.caltemex.showpdf.DJContentView), which is
// native-backed: a plain view of the given size that holds what it is given (the stroke data
// pasted into it, the pen, the character to copy over its background) and takes no strokes of
// its own, so no stroke is ever pending (t_hand_up stays true).
package com.caltemex.showpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.util.Timer;

public class DJContentView extends View {
	/** false while a stroke waits for t_hand to hand it off. */
	public boolean t_hand_up = true;
	public Timer t_hand;

	private int width;
	private int height;
	private String nodes = "";
	private String user;
	private int penWidth;
	private int penColor;
	private boolean chaoxie;
	private String chaoxieContent = "";
	private Handler handler;
	private int viewNo;
	private Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DJContentView(Context context, boolean editable, int width, int height, int type,
			boolean withBackground, Bitmap background) {
		super(context);
		this.width = width;
		this.height = height;
		if (background != null) {
			setBackgroundDrawable(new BitmapDrawable(context.getResources(), background));
		} else {
			setBackgroundColor(Color.WHITE);
		}
		guidePaint.setColor(Color.LTGRAY);
		guidePaint.setTextAlign(Paint.Align.CENTER);
		guidePaint.setTextSize(height * 0.6f);
	}

	public void login(String user, int type, String password) {
		this.user = user;
	}

	public void setPenProp(int width, int color) {
		this.penWidth = width;
		this.penColor = color;
	}

	public void pasteNodes(String nodes) {
		this.nodes = nodes == null ? "" : nodes;
		invalidate();
	}

	public String getNodes() {
		return nodes;
	}

	public void undoAll(boolean all) {
		nodes = "";
		invalidate();
	}

	/** a width x height picture of the pad, or null when nothing is written on it. */
	public Bitmap getcurrSmallBitmap(int width, int height) {
		if (nodes.length() == 0) {
			return null;
		}
		Bitmap full = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		draw(new Canvas(full));
		return Bitmap.createScaledBitmap(full, width, height, true);
	}

	public void setChaoxie(boolean chaoxie) {
		this.chaoxie = chaoxie;
	}

	public void setChaoxieContent(String content) {
		chaoxieContent = content == null ? "" : content;
		invalidate();
	}

	public void setMyhandler(Handler handler) {
		this.handler = handler;
	}

	public void setViewNo(int viewNo) {
		this.viewNo = viewNo;
	}

	public void waitTogoback() {
	}

	public void saveFile(String path) {
	}

	public void disposeResource() {
		handler = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chaoxie && chaoxieContent.length() > 0) {
			float y = height / 2f - (guidePaint.descent() + guidePaint.ascent()) / 2f;
			canvas.drawText(chaoxieContent, width / 2f, y, guidePaint);
		}
	}
}
