/*
 * Holds one country's code, name and capital as public fields; the two-argument constructor leaves
 * capital empty.
 */
package com.welsarex.wqc.object;

public class Country {
	public String code = "";
	public String name = "";
	public String capital = "";
	
	public Country(String code, String name) {
		this.code = code;
		this.name = name;
	}
	public Country(String code, String name, String capital) {
		this.code = code;
		this.name = name;
		this.capital = capital;
	}
}
