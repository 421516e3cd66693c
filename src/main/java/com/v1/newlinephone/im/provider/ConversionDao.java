/*
 * Binds AbstractDAO to conversion_table, so clearData empties that table; all other behaviour is
 * inherited.
 */
package com.v1.newlinephone.im.provider;

import android.content.Context;

public class ConversionDao extends AbstractDAO {

	
	@Override
	String getTableName() {
		return "conversion_table";
	}
	public ConversionDao(Context context) {
		super(context);
		
	}

}
