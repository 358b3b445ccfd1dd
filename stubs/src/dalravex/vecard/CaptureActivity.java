// Stand-in for the OCR SDK's vehicle-licence scanner (dalravex.vecard.CaptureActivity): there is
// no recognition engine here, so the screen closes at once with RESULT_CANCELED and no result;
// VECardFullImage (the last card image) stays empty.
package dalravex.vecard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	public static Bitmap VECardFullImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
