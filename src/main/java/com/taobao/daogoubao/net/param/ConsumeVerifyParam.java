/*
 * Serializable parameter object that adds only an e-ticket token to BaseParam; it declares no
 * serialVersionUID, so Java computes one from the class's shape.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class ConsumeVerifyParam extends BaseParam implements Serializable {
		private String eticketToken;

		public String getEticketToken() {
			return eticketToken;
		}

		public void setEticketToken(String eticketToken) {
			this.eticketToken = eticketToken;
		}

	}
