/*
 * Mutable holder for one purchase's fields; the four ID strings default to null, which FormatJson
 * leaves out of its JSON.
 */
package com.k3k.pay;

public class PayItem {
	public int rmb = 0;
	public String productId = "1";
	public String data = "";
	public String url = "";
	public int gold = 0;
	public String accountid = "";
	public int serverID = 0;
	public String nickName = "";
	public String productName = "";
	
	public String unID;
	public String userID;
	public String kindID;
	public String childUnID;
}
