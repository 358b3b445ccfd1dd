/*
 * Shows one service outlet from the "info" string array sent by NetworkList, in its column order
 * NAME, ADDR, TYPE, LEVEL, LATITUDE, LONGITUDE, WORKTIME, PHONE. It fills the text views, turns
 * the level into a star rating, and hides the map row when a coordinate is missing.
 */
package com.sylarix.mobilebiz.eldevan;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylarix.mobile.BaseMapActivity;

public class NetworkDetail extends BaseMapActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.network_detail);
		setTitle("服务网点", "网点详情", null);

		// The array needs at least eight entries, and info[2] must be non-null because replace is
		// called on it below.
		String[] info = this.getIntent().getStringArrayExtra("info");
		((TextView)findViewById(R.id.text1)).setText(info[0]);
		((TextView)findViewById(R.id.text2)).setText(info[7]);
		((TextView)findViewById(R.id.text3)).setText(info[1]);
		
		String workTime = info[6];
		if(workTime != null && workTime.length() > 0){
			// Removes double spaces and starts the 周六 and 周日 parts on lines of their own.
			workTime = workTime.replaceAll("  ", "").replace("周六", "\n周六")
							   .replace("周日", "\n周日");
		}
		((TextView)findViewById(R.id.text4)).setText(workTime);
		((TextView)findViewById(R.id.text5)).setText(info[2].replace("周六", "\n周六").replace("：",":"));
		RatingBar rb = (RatingBar)findViewById(R.id.ratingBar1);
		String star = info[3];
		// An empty level shows zero stars; a non-integer such as "3.5" throws
		// NumberFormatException in parseInt. With "3", the bar has three stars, all filled.
		if(star == null || "".equals(star)){
			star = "0";
		}
		rb.setNumStars(Integer.parseInt(star));
		rb.setRating(Float.parseFloat(star));
		// An empty coordinate counts as 0, and a non-numeric one throws NumberFormatException.
		double latitude = Double.parseDouble(""
				.equals(info[4]) ? "0" : info[4]);
		double longitude = Double.parseDouble(""
				.equals(info[5]) ? "0" : info[5]);
		// A zero latitude or longitude hides layout1 and gives layout2 the background for a top
		// row.
		if (latitude == 0 || longitude == 0) {
			findViewById(R.id.layout1).setVisibility(View.GONE);
			findViewById(R.id.layout2).setBackgroundResource(R.drawable.input_above_nor);
		}
	}

}
