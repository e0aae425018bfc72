/*
 * Member profile as sent by the server: account, name, sex, birth year and month, phone, two
 * location code and name pairs, and interest text.
 */
package com.valmefen.notitome.network.jsonbean.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMemInfoData implements Serializable {
	
	public String MEM_ID;
	public String MEM_PW;
	public String MEM_NAME;
	public String MEM_SEX;
	public String MEM_BIRTHYYYY;
	public String MEM_BIRTHMM;
	public String PHONE_NUM;
	public String MEM_CI;
	public String LOC_CODE1;
	public String LOC_NAME1;
	public String LOC_CODE2;
	public String LOC_NAME2;
	public String CONCERN_TXT;
	
}
