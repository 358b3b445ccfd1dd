/*
 * Checks login and change-password fields in a fixed order and stops at the first failure: it
 * shows one alert with the reason and returns false, and true means every check passed. Emptiness
 * goes through MandatoryValidator, which also focuses an empty field, and format rules go through
 * CommonUtil.
 */
package com.eldevan.activity.login;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldevan.common.utils.CommonUtil;

public class LoginValidator {
	public static final String TAG = "LoginValidator";
	
	/**
	 * 用户名密码必输项检查
	 */
	public static boolean validateMandatory(LoginActivity context, EditText userId, EditText password){
		// re starts false and becomes true only in the innermost branch, so any failed check
		// leaves it false.
		boolean re = false;
		// The user id must be non-empty and pass CommonUtil.isIDCardNo before the password is
		// looked at.
		if(!MandatoryValidator.validateEditText(userId)){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("用户名不能为空!")
			  .setPositiveButton("确定", null).create().show();
		}else{
			if(!CommonUtil.isIDCardNo(userId.getText().toString())){
				new AlertDialog.Builder(context).setTitle("提示").setMessage("用户名长度有误，请重新输入!")
				  .setPositiveButton("确定", null).create().show();
			}else{
				if(!MandatoryValidator.validateEditText(password)){
			   	new AlertDialog.Builder(context).setTitle("提示").setMessage("密码不能为空!")
					  .setPositiveButton("确定", null).create().show();
				}else{
					re = true;
				}
			}
		}
		return re;
	}
	
	/**
	 * 用户名密码必输项检查
	 */
	public static boolean validateMandatory2(LoginActivity context, EditText userId, EditText password, EditText shouUserId){
		boolean re = false;
		// The extra id field is checked first, and both empty cases show the same message; only
		// the focus moved by validateEditText shows which field is blank.
		if(!MandatoryValidator.validateEditText(shouUserId)){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("用户名不能为空!")
			  .setPositiveButton("确定", null).create().show();
		}else if(!MandatoryValidator.validateEditText(userId)){
		   	new AlertDialog.Builder(context).setTitle("提示").setMessage("用户名不能为空!")
					  .setPositiveButton("确定", null).create().show();
		}else{
			if(!CommonUtil.isIDCardNo(userId.getText().toString())){
				new AlertDialog.Builder(context).setTitle("提示").setMessage("用户名长度有误，请重新输入!")
				  .setPositiveButton("确定", null).create().show();
			}else{
				if(!MandatoryValidator.validateEditText(password)){
			   	new AlertDialog.Builder(context).setTitle("提示").setMessage("密码不能为空!")
					  .setPositiveButton("确定", null).create().show();
				}else{
					re = true;
				}
			}
		}
		return re;
	}
	
	/**
	 * 检查修改密码记录
	 * @param pwd 确认密码
	 */
	public static boolean checkpwd(ChangePasswordActivity context, EditText password, EditText phone,
			EditText email, EditText pwd){
		// Unlike the login checks, re starts true and each failing branch clears it; the else-if
		// chain still stops at the first failure.
		boolean re = true;
		if(!MandatoryValidator.validateEditText(password)){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("密码不能为空!")
			  .setPositiveButton("确定", null).create().show();
			re = false;
		}else if (!CommonUtil.checkPassword(password.getText().toString())) {
			new AlertDialog.Builder(context).setTitle("提示").setMessage("密码必须为8位以上的数字加字母组合!")
					.setPositiveButton("确定", null).create().show();
			re = false;
		}else if(!MandatoryValidator.validateEditText(pwd)){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("确认密码不能为空!")
			  .setPositiveButton("确定", null).create().show();
			re = false;
		}else if (!password.getText().toString().equals(pwd.getText().toString())) {
			new AlertDialog.Builder(context).setTitle("提示").setMessage("两次输入的密码不一致，请重新输入!")
					.setPositiveButton("确定", null).create().show();
			re = false;
		}else if(!MandatoryValidator.validateEditText(phone)){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("手机号码不能为空!")
			  .setPositiveButton("确定", null).create().show();
			re = false;
		}else if(!CommonUtil.isMobileNO(phone.getText().toString())){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("手机号码有误，请重新输入!")
			  .setPositiveButton("确定", null).create().show();
			re = false;
		}else if(!TextUtils.isEmpty(email.getText()) && !CommonUtil.isEmail(email.getText().toString().trim())){
			new AlertDialog.Builder(context).setTitle("提示").setMessage("Email有误，请重新输入!")
			  .setPositiveButton("确定", null).create().show();
			re = false;
		}
		return re;
	}
}
