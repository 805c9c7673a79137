package com.fy8848.express.IDCardOrc;

import java.io.Serializable;

/** What the ID-card scan returns: the card's number. */
public class CardInfo implements Serializable {
	private String num;

	public CardInfo(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}
}
