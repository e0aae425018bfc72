/*
 * One interest entry: code sequence, member number and code name, all strings.
 */
package com.valmefen.notitome.network.jsonbean.login;

import java.io.Serializable;

public class GetConcernData implements Serializable {
	
	public String CODE_SEQ;
	public String MEM_NO;
	public String CODE_NAME;
}
