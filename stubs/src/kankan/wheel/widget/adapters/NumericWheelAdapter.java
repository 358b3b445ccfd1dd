// Stand-in for the kankan android-wheel widget (kankan.wheel.widget.adapters.NumericWheelAdapter):
// the whole numbers from minValue to maxValue as wheel items.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;

	/**
	 * No format string here, unlike android-wheel's class: items are plain integers.
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
