// Stand-in for the OCR SDK's photo recognition (dalravex.vecard.VEPhoto): only the marked card
// image it leaves for the result screen, which stays empty here.
package dalravex.vecard;

import android.graphics.Bitmap;

public class VEPhoto {
	public static Bitmap markedCardImage;
}
