/*
 * Contract that BaseApplication calls reflectively on each listed module, passing itself in.
 */
package com.cytalin.unificationroot.app;

public interface IApplication {

	public void onCreate(BaseApplication application);

}
