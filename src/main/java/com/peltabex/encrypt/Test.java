/*
 * Encrypts a fixed comma-separated sample string with EncryptUtil.doEncrypt and prints the result,
 * or the stack trace and a failure message.
 */
package com.peltabex.encrypt;

public class Test {
	public static void main(String[] args) {
		String originalData = "31A1400006,P00017189,2014-12-30 15:03,31A1400006,P00017189,2014-12-30 15:0331A1400006,P00017189,2014-12-30 15:03,31A1400006,P00017189,2014-12-30 15:03";
		try {
			String encData = EncryptUtil.doEncrypt(originalData);
			System.out.println(encData);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("参数加密失败");
		}
	}
}
