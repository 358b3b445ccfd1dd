/*
 * Provides one entry form for an added device. It inflates the device layout, binds the project,
 * name, count, reset price and purchase date inputs plus a price text, and forwards delete clicks
 * to an OnCustomDeviceDeleteListener. getCustomDevice and initDevice copy the same six values to
 * and from a CustomDevice bean, and checkDeviceInput runs ValidateUtils over the five inputs.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.util.ValidateUtils;
import com.sylarix.mobile.widget.InputView;
import com.sylarix.mobilebiz.eldevan.R;
import com.sylarix.mobilebiz.eldevan.bean.CustomDevice;

public class CustomAddDevice extends LinearLayout {

	private InputView AddDeviceProject;

	private InputView DeviceName;

	private InputView DeviceCount;

	private InputView ResetPrice;

	private InputView BuyDate;

	private TextView DevicePrice;

	private TextView DeviceDelete;

	private Button calcPrice;

	private Context context;

	/**
	 * Called with this form when DeviceDelete is clicked; while it is null, clicks do nothing.
	 */
	private OnCustomDeviceDeleteListener onDeviceDeleteListener;

	/**
	 * 删除加装设备事件监听接口
	 */
	public interface OnCustomDeviceDeleteListener {
		public void onDelete(CustomAddDevice deviceInput);
	}

	/**
	 * Delegates with null attributes to the XML constructor.
	 */
	public CustomAddDevice(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法，用于代码中动态创建
	 * 
	 * @param context
	 * @param customType
	 */
	public CustomAddDevice(Context context, int customType) {
		super(context, null);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_device, this);
		init(context);
	}

	/**
	 * 构造方法，用于xml中使用
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomAddDevice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomAddDevice);
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.custom_device, this);
		init(context);
	}

	private void init(Context context) {
		AddDeviceProject = (InputView) findViewById(R.id.AddDeviceProject);
		DeviceName = (InputView) findViewById(R.id.DeviceName);
		DeviceCount = (InputView) findViewById(R.id.DeviceCount);
		ResetPrice = (InputView) findViewById(R.id.ResetPrice);
		BuyDate = (InputView) findViewById(R.id.BuyDate);
		DevicePrice = (TextView) findViewById(R.id.DevicePrice);
		DeviceDelete = (TextView) findViewById(R.id.DeviceDelete);

		DeviceDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeviceDeleteListener != null) {
					onDeviceDeleteListener.onDelete(CustomAddDevice.this);
				}
			}
		});

		calcPrice = (Button) findViewById(R.id.caclPrice);
	}

	/**
	 * 返回设备录入信息
	 * 
	 * @return
	 */
	public CustomDevice getCustomDevice() {
		CustomDevice customDevice = new CustomDevice();
		// Count, price and purchase date are passed as raw input text; the actual value is read
		// from the DevicePrice label rather than from an input.
		customDevice.setDeviceProject(AddDeviceProject.getText());
		customDevice.setDeviceName(DeviceName.getText());
		customDevice.setCount(DeviceCount.getText());
		customDevice.setPrice(ResetPrice.getText());
		customDevice.setPurchaseDate(BuyDate.getText());
		customDevice.setActualValue(DevicePrice.getText().toString());
		return customDevice;
	}

	/**
	 * 回显设备录入信息
	 * 
	 * @param customDevice
	 */
	public void initDevice(CustomDevice customDevice) {
		// Mirrors getCustomDevice field by field, so a bean read out and passed back restores the
		// same texts.
		AddDeviceProject.setText(customDevice.getDeviceProject());
		DeviceName.setText(customDevice.getDeviceName());
		DeviceCount.setText(customDevice.getCount());
		ResetPrice.setText(customDevice.getPrice());
		BuyDate.setText(customDevice.getPurchaseDate());
		DevicePrice.setText(customDevice.getActualValue());
	}

	/**
	 * 校验设备输入项
	 * 
	 * @return
	 */
	public boolean checkDeviceInput(Context context) {
		// DevicePrice is not in this list, so its text is never checked here; the context argument
		// is passed on rather than the field.
		return ValidateUtils.validate(context, new InputView[] {
				AddDeviceProject, DeviceName, DeviceCount, ResetPrice, BuyDate });
	}

	/**
	 * 设置删除按钮监听事件
	 * 
	 * @param listener
	 */
	public void setOnDeviceDeleteListener(
			OnCustomDeviceDeleteListener listener) {
		// Replaces any earlier listener.
		this.onDeviceDeleteListener = listener;
	}

}
