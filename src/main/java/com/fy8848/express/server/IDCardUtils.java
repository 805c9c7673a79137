package com.fy8848.express.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The resident ID number rule: 18 characters, 17 digits, a real birth date and the check digit
 * (0-9 or X) of GB 11643.
 */
public class IDCardUtils {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/** "" when the number is valid, else the message to show. */
	public static String IDCardValidate(String sNo) {
		if (sNo == null || sNo.length() != 18)
			return "身份证号码长度应该为18位。";
		String sBody = sNo.substring(0, 17);
		if (!sBody.matches("[0-9]{17}") || !sNo.substring(17).matches("[0-9X]"))
			return "身份证号码除最后一位外，都应为数字；最后一位可以为数字或X。";
		SimpleDateFormat oFormat = new SimpleDateFormat("yyyyMMdd");
		oFormat.setLenient(false);
		try {
			Date oBirth = oFormat.parse(sBody.substring(6, 14));
			if (oBirth.after(new Date()) || Integer.parseInt(sBody.substring(6, 10)) < 1900)
				return "身份证生日不在有效范围。";
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		int iSum = 0;
		for (int i = 0; i < 17; i++)
			iSum += (sBody.charAt(i) - '0') * WEIGHT[i];
		if (CHECK.charAt(iSum % 11) != sNo.charAt(17))
			return "身份证无效，不是合法的身份证号码。";
		return "";
	}
}
