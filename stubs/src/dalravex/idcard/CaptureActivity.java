// Stand-in for the OCR SDK's ID-card scanner (dalravex.idcard.CaptureActivity): there is no
// recognition engine here, so the screen closes at once with RESULT_CANCELED and no
// "dalravex.idcard.scanResult".
package dalravex.idcard;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	/** true when the device has a camera to scan with. */
	public static boolean hardwareSupportCheck() {
		return Camera.getNumberOfCameras() > 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
