/*
 * Shows the fields recognized from a vehicle card photo in editable boxes and returns the
 * recognized values, the user's final values and an "edited" flag. It follows the same flow as the
 * camera result screen. onCreate inflates vecardrstedit_photo with P-suffixed ids, hides fields
 * whose static show flags are off, creates a blank baseline, and fills the boxes from the
 * "dalravex.vecard.scanResult" extra. The card image comes from the static VEPhoto.markedCardImage
 * and is scaled to the screen width. onVEReturn reads the boxes, compares them with the baseline
 * and finishes with result code 250.
 */
package dalravex.vecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

import dalravex.exocrengine.EXVECardResult;

/*
 * 行驶证结果展示和编辑类
 */
public class VEPhotoResultActivity extends Activity {
	
	private static final String PADDING_DIP = "4dip";
	private static final String FIELD_HALF_GUTTER = "4dip";
	private static final String LABEL_LEFT_PADDING_DEFAULT = "2dip";
	private static final String LABEL_LEFT_PADDING_HOLO = "12dip";
	private String labelLeftPadding;

	private LinearLayout plateNoLayout;
	private LinearLayout vehicleTypeLayout;
	private LinearLayout ownerLayout;
	private LinearLayout addressLayout;
	private LinearLayout modelLayout;
	private LinearLayout useCharacterLayout;
	private LinearLayout engineNoLayout;
	private LinearLayout VINLayout;
	private LinearLayout registerDateLayout;
	private LinearLayout issureDateLayout;
	private LinearLayout FullImageLayout;
	
	private EditText plateNoValue;
	private EditText vehicleTypeValue;
	private EditText ownerValue;
	private EditText addressValue;
	private EditText modelValue;
	private EditText useCharacterValue;
	private EditText registerDateValue;
	private EditText issureDateValue;
	private EditText engineNoValue;
	private EditText VINValue;
	
	private EXVECardResult capture;
	private Button doneBtn;
	private Button cancelBtn;
	private boolean autoAcceptDone;
	private ImageView cardView;
	
	private int viewIdCounter = 1;
	private int editTextIdCounter = 100;
	private static final int editTextIdBase = 100;
	
	private TextView activityTitleTextView;
	private int resultBeginId;
	private int resultEndId;
	private EditText numberEdit;
	
	/**
	 * Either the blank baseline from initResult or the received capture, depending on whether its
	 * plate number is non-null.
	 */
	private EXVECardResult recoResult;
	private EXVECardResult finalResult;
	
	/**
	 * Resolved from the runtime class, so it names whichever subclass is running.
	 */
	private final String TAG = this.getClass().getName();


	@Override
	protected void onCreate(Bundle bundle) {
		Log.v(TAG, "onCreate");
		super.onCreate(bundle);
		// Has to precede setContentView; Android refuses window features once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Every id used below carries the P suffix of this layout; a missing id yields a null
		// view.
		setContentView(R.layout.vecardrstedit_photo);


		plateNoValue = (EditText) this.findViewById(R.id.VECardPlateNoEditTextP);
		vehicleTypeValue = (EditText) this.findViewById(R.id.VECardVehicleTypeEditTextP);
		ownerValue = (EditText) this.findViewById(R.id.VECardOwnerEditTextP);
		addressValue = (EditText) this.findViewById(R.id.VECardAddressEditTextP);
		modelValue = (EditText) this.findViewById(R.id.VECardModelEditTextP);
		useCharacterValue = (EditText) this.findViewById(R.id.VECardUseCharacterEditTextP);
		engineNoValue = (EditText) this.findViewById(R.id.VECardEngineNoEditTextP);
		VINValue = (EditText) this.findViewById(R.id.VECardVINEditTextP);
		registerDateValue = (EditText) this.findViewById(R.id.VECardRegisterDateEditTextP);
		issureDateValue = (EditText) this.findViewById(R.id.VECardIssueDateEditTextP);
		
		
		plateNoLayout = (LinearLayout) this.findViewById(R.id.VECardPlateNoBGP);
		vehicleTypeLayout = (LinearLayout) this.findViewById(R.id.VECardVehicleTypeBGP);
		ownerLayout = (LinearLayout) this.findViewById(R.id.VECardOwnerBGP);
		addressLayout = (LinearLayout) this.findViewById(R.id.VECardAddressBGP);
		modelLayout = (LinearLayout) this.findViewById(R.id.VECardModelBGP);
		useCharacterLayout = (LinearLayout) this.findViewById(R.id.VECardUseCharacterBGP);
		engineNoLayout = (LinearLayout) this.findViewById(R.id.VECardEngineNoBGP);
		VINLayout = (LinearLayout) this.findViewById(R.id.VECardVINBGP);
		registerDateLayout = (LinearLayout) this.findViewById(R.id.VECardRegisterDateBGP);
		// No image row is looked up here, so SHOW_FULLIMG_VE has no effect on this screen.
		issureDateLayout = (LinearLayout) this.findViewById(R.id.VECardIssueDateBGP);
		
		//如果某个字段设置为不显示，则通过以下方式隐藏
		if(!EXVECardResult.SHOW_PLATENO_VE)
			plateNoLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_VEHICLETYPE_VE)
			vehicleTypeLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_OWNER_VE)
			ownerLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_ADDRESS_VE)
			addressLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_MODEL_VE)
			modelLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_USECHARACTER_VE)
			useCharacterLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_ENGINENO_VE)
			engineNoLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_VIN_VE)
			VINLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_REGISTERDATE_VE)
			registerDateLayout.setVisibility(View.GONE);
		if(!EXVECardResult.SHOW_ISSUEDATE_VE)
			issureDateLayout.setVisibility(View.GONE);
		
		// Creates the baseline before the extras are read, so recoResult is never null in
		// isEdited.
		initResult();		//初始化结果
		
		Bundle extras = getIntent().getExtras();
		if(extras == null){
			// A launch without extras stops here with an exception.
			throw new IllegalStateException("Didn't find any extras!");
		}
		capture = extras.getParcelable("dalravex.vecard.scanResult");
		if(capture != null){
			// Only the plate number decides the baseline. Example: a capture with plate null but
			// owner "Li" keeps the blank baseline, so the form shows "Li" and isEdited later
			// reports true.
			if(capture.szPlateNo!=null) recoResult = capture;		//设置识别结果
			
			// 设置内嵌图片部分
			ImageView fullImg = (ImageView) findViewById(R.id.VEFullImageViewP);
			// Without a marked image the ImageView keeps whatever the layout gives it.
			if (VEPhoto.markedCardImage != null) {
				int screenWidth = getBaseContext().getResources()
						.getDisplayMetrics().widthPixels;
				// The height cap is 0.63084 of the screen width, truncated. Example: width 1080
				// gives 681.3072, so the cap is 681 pixels.
				int imgHeight = (int) (screenWidth * 0.63084);

				// The max width and height only take effect when adjustViewBounds is on, so this
				// call has to stay.
				fullImg.setAdjustViewBounds(true);
				fullImg.setMaxWidth(screenWidth);
				fullImg.setMaxHeight(imgHeight);

				fullImg.setImageBitmap(VEPhoto.markedCardImage);
			}
			
			//显示识别出来的结果
			if(capture.szPlateNo!=null) plateNoValue.setText(capture.szPlateNo);
			if(capture.szVehicleType!=null) vehicleTypeValue.setText(capture.szVehicleType);
			if(capture.szOwner!=null) ownerValue.setText(capture.szOwner);
			if(capture.szAddress!=null) addressValue.setText(capture.szAddress);
			if(capture.szModel!=null) modelValue.setText(capture.szModel);
			if(capture.szUseCharacter!=null) useCharacterValue.setText(capture.szUseCharacter);
			if(capture.szEngineNo!=null) engineNoValue.setText(capture.szEngineNo);
			if(capture.szVIN!=null) VINValue.setText(capture.szVIN);
			if(capture.szRegisterDate!=null) registerDateValue.setText(capture.szRegisterDate);
			if(capture.szIssueDate!=null) issureDateValue.setText(capture.szIssueDate);
			
		}
		
	}
	
	/**
	 * 初始化识别结果
	 */
	private void initResult(){
		// All baseline fields are set to "", so an empty form matches it exactly.
		recoResult = new EXVECardResult();
		finalResult = new EXVECardResult();
		recoResult.szPlateNo = "";
		recoResult.szVehicleType = "";
		recoResult.szOwner = "";
		recoResult.szAddress = "";
		recoResult.szModel = "";
		recoResult.szUseCharacter = "";
		recoResult.szEngineNo = "";
		recoResult.szVIN = "";
		recoResult.szRegisterDate = "";
		recoResult.szIssueDate = "";
	}
	
	/**
	 * 获取最终结果
	 */
	private void getFinalResult(){
		// Hidden rows are read too. A box whose lookup failed leaves its finalResult field null.
		if(plateNoValue!=null) finalResult.szPlateNo = plateNoValue.getText().toString();
		if(vehicleTypeValue!=null) finalResult.szVehicleType = vehicleTypeValue.getText().toString();
		if(ownerValue!=null) finalResult.szOwner = ownerValue.getText().toString();
		if(addressValue!=null) finalResult.szAddress = addressValue.getText().toString();
		if(modelValue!=null) finalResult.szModel = modelValue.getText().toString();
		if(useCharacterValue!=null) finalResult.szUseCharacter = useCharacterValue.getText().toString();
		if(engineNoValue!=null) finalResult.szEngineNo = engineNoValue.getText().toString();
		if(VINValue!=null) finalResult.szVIN = VINValue.getText().toString();
		if(registerDateValue!=null) finalResult.szRegisterDate = registerDateValue.getText().toString();
		if(issureDateValue!=null) finalResult.szIssueDate = issureDateValue.getText().toString();
	}
	
	/**
	 * 判断识别结果是否被编辑过
	 * @return true, 编辑过
	 */
	private boolean isEdited(){
		// Returns true as soon as any box differs from its baseline field; later fields are not
		// compared.
		return (
				!sameText(finalResult.szPlateNo, recoResult.szPlateNo) ||
				!sameText(finalResult.szVehicleType, recoResult.szVehicleType) ||
				!sameText(finalResult.szOwner, recoResult.szOwner) ||
				!sameText(finalResult.szAddress, recoResult.szAddress) ||
				!sameText(finalResult.szModel, recoResult.szModel) ||
				!sameText(finalResult.szUseCharacter, recoResult.szUseCharacter) ||
				!sameText(finalResult.szEngineNo, recoResult.szEngineNo) ||
				!sameText(finalResult.szVIN, recoResult.szVIN) ||
				!sameText(finalResult.szRegisterDate, recoResult.szRegisterDate) ||
				!sameText(finalResult.szIssueDate, recoResult.szIssueDate)
				);	
	}

	/**
	 * 表单文本与基准比较，基准为null时视为空字符串
	 */
	private static boolean sameText(String form, String base){
		// The form argument must be non-null. A null base counts as "", so an empty box over a
		// null recognized value is not an edit.
		return form.equals(base == null ? "" : base);
	}
	/**
	 * 点击“完成”按钮，获取最终结果，发送给调用进程
	 */
	public void onVEReturn(View view){
		// Fills finalResult, which isEdited reads further down.
		getFinalResult();
		
		// An empty intent is enough here, because it only carries result data back to the caller.
		Intent intent = new Intent();
		intent.putExtra("dalravex.vecard.recoResult", recoResult);		//识别结果不变
		intent.putExtra("dalravex.vecard.finalResult", finalResult);	//最终结果

		// The caller identifies a confirmed result by code 250 together with the two result
		// extras.
		setResult(250, intent);
		// The flag compares the same objects already placed in the intent.
		if(isEdited()) 													//当前识别结果是否被编辑过
			intent.putExtra("dalravex.vecard.edited", true);			
		else 
			intent.putExtra("dalravex.vecard.edited", false);
		// The intent still holds both objects. After this, getFinalResult and isEdited must not
		// run on this instance.
		recoResult = null;
		finalResult = null;
		finish();	
	}
}
