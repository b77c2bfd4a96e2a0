/*
 * Stand-in for the missing CMS framework: gives the master settings of a system, read from the
 * class-path resource /master/<sysId>.xml (java.util.Properties XML format).
 */
package com.galdenor.hikyaku.extension;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MasterXmlFactory {

	private MasterXmlFactory() {
	}

	public static MasterXmlFactory newInstance() {
		return new MasterXmlFactory();
	}

	public MasterXmlControl getMasterXml(String sysId) throws IOException {
		String res = "/master/" + sysId + ".xml";
		Properties p = new Properties();
		try (InputStream in = MasterXmlFactory.class.getResourceAsStream(res)) {
			if (in == null) throw new FileNotFoundException("no master settings " + res);
			p.loadFromXML(in);
		}
		return new MasterXmlControl(p);
	}
}
