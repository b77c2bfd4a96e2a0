/*
 * Stand-in for the missing CMS framework: an Excel 2003 XML (SpreadsheetML) workbook held as a
 * DOM (javax.xml only): opened from a template file, edited sheet by sheet, written out.
 */
package com.galdenor.hikyaku.report.excel2003;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExcelDoc {

	/** Namespace of the SpreadsheetML elements and of their ss: attributes. */
	static final String SS = "urn:schemas-microsoft-com:office:spreadsheet";

	private Document _doc = null;

	/** Loads the workbook file at path. */
	public void openBook(String path) throws IOException {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			_doc = f.newDocumentBuilder().parse(new File(path));
			_doc.setXmlStandalone(true);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("not a workbook: " + path, e);
		}
	}

	/** The n-th (0-based) worksheet. */
	public ExcelSheet getSheet(int n) {
		Element ws = (Element) _doc.getElementsByTagNameNS(SS, "Worksheet").item(n);
		if (ws == null) throw new IndexOutOfBoundsException("no worksheet " + n);
		return new ExcelSheet(ws);
	}

	/** Writes the workbook as UTF-8 SpreadsheetML. */
	public void write(OutputStream out) throws IOException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(_doc), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
