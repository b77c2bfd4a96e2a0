/*
 * Stand-in for the missing CMS framework: the master settings of one system (see MasterXmlFactory).
 */
package com.galdenor.hikyaku.extension;

import java.util.Properties;

public class MasterXmlControl {

	private Properties _settings;

	MasterXmlControl(Properties settings) {
		_settings = settings;
	}

	/** The setting name, or null when the system has none. */
	public String getConstant(String name) {
		return _settings.getProperty(name);
	}
}
