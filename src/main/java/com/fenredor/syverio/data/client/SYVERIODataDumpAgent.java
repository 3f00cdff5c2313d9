/*
 * Base for special-case statistics agents; the final setActivity fills the protected activity
 * field that subclasses read.
 */
package com.fenredor.syverio.data.client;

import android.app.Activity;

/**
 * 特殊应用场景下需要实现的统计公共接口
 *
 */
public abstract class SYVERIODataDumpAgent {
	
	protected Activity activity;
	
	/**
	 * 设置当前应用的上下文
	 * @param activity
	 */
	public final void setActivity(Activity activity){
		this.activity = activity;
	}
	
}
