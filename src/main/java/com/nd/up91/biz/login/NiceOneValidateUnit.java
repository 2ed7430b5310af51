/*
 * Declares a work unit that adds nothing to WorkUnit.
 */
package com.nd.up91.biz.login;

import com.nd.up91.biz.WorkUnit;

public class NiceOneValidateUnit extends WorkUnit {
    	
}
