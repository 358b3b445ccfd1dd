/*
 * Shows the fields of a recognized vehicle card in editable text boxes and sends back both the
 * recognized values and the edited values when the user confirms. onCreate inflates the layout,
 * hides fields whose static show flags in EXVECardResult are off, and creates a blank baseline
 * with initResult. It then fills the boxes from the "dalravex.vecard.scanResult" extra and shows
 * the full image held in the static CaptureActivity.VECardFullImage. onVEReturn copies the box
 * contents into finalResult, compares them with recoResult to set the "edited" flag, and returns
 * both with result code 250.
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
public class VECardEditActivity extends Activity {
	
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
	 * Baseline that isEdited compares against: either the blank result from initResult or the
	 * received capture object itself.
	 */
	private EXVECardResult recoResult;
	/**
	 * Filled only by getFinalResult; its fields stay unset until then.
	 */
	private EXVECardResult finalResult;
	
	/**
	 * getClass() is resolved at run time, so a subclass would log under its own name.
	 */
	private final String TAG = this.getClass().getName();


	@Override
	protected void onCreate(Bundle bundle) {
		Log.v(TAG, "onCreate");
		super.onCreate(bundle);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.vecardrstedit);


		// Each lookup returns null if the id is missing from vecardrstedit, which is why
		// getFinalResult checks each box for null.
		plateNoValue = (EditText) this.findViewById(R.id.VECardPlateNoEditText);
		vehicleTypeValue = (EditText) this.findViewById(R.id.VECardVehicleTypeEditText);
		ownerValue = (EditText) this.findViewById(R.id.VECardOwnerEditText);
		addressValue = (EditText) this.findViewById(R.id.VECardAddressEditText);
		modelValue = (EditText) this.findViewById(R.id.VECardModelEditText);
		useCharacterValue = (EditText) this.findViewById(R.id.VECardUseCharacterEditText);
		engineNoValue = (EditText) this.findViewById(R.id.VECardEngineNoEditText);
		VINValue = (EditText) this.findViewById(R.id.VECardVINEditText);
		registerDateValue = (EditText) this.findViewById(R.id.VECardRegisterDateEditText);
		issureDateValue = (EditText) this.findViewById(R.id.VECardIssueDateEditText);
		
		
		// Hiding a row only changes its visibility: the EditText inside is still read by
		// getFinalResult and still counts in isEdited.
		plateNoLayout = (LinearLayout) this.findViewById(R.id.VECardPlateNoBG);
		vehicleTypeLayout = (LinearLayout) this.findViewById(R.id.VECardVehicleTypeBG);
		ownerLayout = (LinearLayout) this.findViewById(R.id.VECardOwnerBG);
		addressLayout = (LinearLayout) this.findViewById(R.id.VECardAddressBG);
		modelLayout = (LinearLayout) this.findViewById(R.id.VECardModelBG);
		useCharacterLayout = (LinearLayout) this.findViewById(R.id.VECardUseCharacterBG);
		engineNoLayout = (LinearLayout) this.findViewById(R.id.VECardEngineNoBG);
		VINLayout = (LinearLayout) this.findViewById(R.id.VECardVINBG);
		registerDateLayout = (LinearLayout) this.findViewById(R.id.VECardRegisterDateBG);
		issureDateLayout = (LinearLayout) this.findViewById(R.id.VECardIssueDateBG);
		FullImageLayout = (LinearLayout) this.findViewById(R.id.VEFullImageBG);
		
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
		// INVISIBLE, unlike GONE for the text rows, keeps the image area's space in the layout.
		if(!EXVECardResult.SHOW_FULLIMG_VE)
			FullImageLayout.setVisibility(View.INVISIBLE);
		
		// Runs before the extras are read so that recoResult and finalResult exist even when no
		// capture arrives.
		initResult();		//初始化结果
		
		Bundle extras = getIntent().getExtras();
		if(extras == null){
			// The activity cannot start without extras; a launch with a bare intent ends in this
			// exception.
			throw new IllegalStateException("Didn't find any extras!");
		}
		// A missing key gives null, in which case the boxes keep their layout text and recoResult
		// stays the blank baseline.
		capture = extras.getParcelable("dalravex.vecard.scanResult");
		if(capture != null){
			// The baseline now aliases the received object, so any of its fields may be null;
			// sameText treats null as "".
			recoResult = capture;		//设置识别结果
			//显示识别出来的结果
			plateNoValue.setText(capture.szPlateNo);
			vehicleTypeValue.setText(capture.szVehicleType);
			ownerValue.setText(capture.szOwner);
			addressValue.setText(capture.szAddress);
			modelValue.setText(capture.szModel);
			useCharacterValue.setText(capture.szUseCharacter);
			engineNoValue.setText(capture.szEngineNo);
			VINValue.setText(capture.szVIN);
			registerDateValue.setText(capture.szRegisterDate);
			issureDateValue.setText(capture.szIssueDate);
			
			
			ImageView FullImg = (ImageView)findViewById(R.id.VEFullImageView);
			// The bitmap comes from a static field on CaptureActivity, so it must be set there
			// before this activity starts.
			FullImg.setImageBitmap(CaptureActivity.VECardFullImage);
		}
		
	}
	
	/**
	 * 初始化识别结果
	 */
	private void initResult(){
		// Every baseline field starts as "", so before any capture arrives an untouched empty form
		// counts as unedited.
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
		// Each value is the box's current text, empty if cleared, never null for a box that was
		// found.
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
		// Short-circuits on the first differing field. Example: recognized VIN "ABC" and box "ABD"
		// make the VIN comparison false, so the method returns true.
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
		// form comes from getFinalResult and must be non-null. Example: base null with form ""
		// gives true; base "X" with form "x" gives false, because the match is case-sensitive.
		return form.equals(base == null ? "" : base);
	}
	/**
	 * 点击“完成”按钮，获取最终结果，发送给调用进程
	 */
	public void onVEReturn(View view){
		// Must run before isEdited, which reads the fields of finalResult that this call sets.
		getFinalResult();
		
		// The intent serves only as the result data given to setResult; the target class set on it
		// does not decide where the result goes.
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("dalravex.vecard.recoResult", recoResult);		//识别结果不变
		intent.putExtra("dalravex.vecard.finalResult", finalResult);	//最终结果

		// The caller has to check for result code 250 to recognize a confirmed edit.
		setResult(250, intent);
		// recoResult and finalResult are already in the intent, so this flag is derived from the
		// same two objects the caller receives.
		if(isEdited()) 													//当前识别结果是否被编辑过
			intent.putExtra("dalravex.vecard.edited", true);			
		else 
			intent.putExtra("dalravex.vecard.edited", false);
		// Clearing the fields does not touch the objects already placed in the intent, but
		// getFinalResult and isEdited must not be called on this instance after this point.
		recoResult = null;
		finalResult = null;
		finish();	
	}
}
