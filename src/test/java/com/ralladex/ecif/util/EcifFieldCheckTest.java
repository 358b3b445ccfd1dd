/*
 * Calls the static EcifFieldCheck validators directly and reads the ValidateMessage each one
 * returns. isSuccess gives the verdict, and getMessage gives the text: the number itself for a
 * good mainland card, or the error message on failure.
 */
package com.ralladex.ecif.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-document field checks: a good number passes, a mistyped one is refused. */
public class EcifFieldCheckTest {

	@Test
	public void residentIdCard() {
		ValidateMessage ok = EcifFieldCheck.validate_ID_Card("11010519491231002X");
		assertTrue(ok.isSuccess());
		assertEquals("11010519491231002X", ok.getMessage());
		// The 15-digit form of a resident card is accepted as well as the 18-digit form.
		assertTrue(EcifFieldCheck.validate_ID_Card("110105491231002").isSuccess());

		// wrong check digit, impossible birth date, unknown province
		assertFalse(EcifFieldCheck.validate_ID_Card("110105194912310021").isSuccess());
		assertEquals("校验失败", EcifFieldCheck.validate_ID_Card("110105194913310021").getMessage());
		assertFalse(EcifFieldCheck.validate_ID_Card("990105491231002").isSuccess());
	}

	@Test
	public void hongKongAndTaiwanIdCards() {
		// The two Hong Kong cases, like the two Taiwan cases, differ only in their last character,
		// so they pin down the check-character computation.
		assertTrue(EcifFieldCheck.validate_Hongkong_IDCard("A123456(3)").isSuccess());
		assertFalse(EcifFieldCheck.validate_Hongkong_IDCard("A123456(4)").isSuccess());
		assertTrue(EcifFieldCheck.validate_Taiwan_IDCard("A123456789").isSuccess());
		assertEquals("台湾身份证校验失败", EcifFieldCheck.validate_Taiwan_IDCard("A123456788").getMessage());
	}
}
