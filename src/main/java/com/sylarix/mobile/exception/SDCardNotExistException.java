/*
 * Checked exception whose message always asks the user to insert the missing SD card.
 */
package com.sylarix.mobile.exception;

/**
 * 
 * SD卡不存在异常
 *
 */
public class SDCardNotExistException extends Exception {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String getMessage(){
		return "SD card 不存在，请插入SD card！";
	}

}
