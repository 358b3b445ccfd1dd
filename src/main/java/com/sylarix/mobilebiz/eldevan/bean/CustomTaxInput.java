/*
 * Holds one tax form input in public fields (code, label, value, input type, check switch, list
 * options and chosen position), which callers read and write directly.
 */
package com.sylarix.mobilebiz.eldevan.bean;

public class CustomTaxInput {

	public String Code;
	public String CodeName;
	public String Value;
	public int Type;//Type = 0普通输入；= 2是选择日期 ；= 4是列表框（包含selectPost）
	public int verrify; // 0，要判断必填项 ；1，不判断
	public String verifys;
	public String notBelong;
	public String DisValue;//显示yyyy/mm/dd的时候使用，其他情况空
	public String placeholder;
	public String Title;
	public String params;
	public int selectPost;
	public String[][] queryData;
	public boolean canClick;
	public boolean inputFlag;
}
