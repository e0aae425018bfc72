/*
 * DATA of ChkAgreeJson; having no ignoreUnknown, an extra key here fails parsing under default
 * Jackson settings.
 */
package com.valmefen.notitome.network.jsonbean.login;

import java.io.Serializable;

public class ChkAgreeData implements Serializable {
	
	public String RET_CODE;
	public String RET_MSG;
	
}
