/*
 * Stand-in for the missing CMS framework: one worksheet of an ExcelDoc. Rows and columns are
 * 0-based. On opening, ss:Index gaps of rows and cells are filled with empty elements, so row r
 * is the r-th Row and column c the c-th Cell (ss:MergeAcross is not counted), and the Table's
 * expanded counts are dropped so that added rows are accepted.
 */
package com.galdenor.hikyaku.report.excel2003;

import static com.galdenor.hikyaku.report.excel2003.ExcelDoc.SS;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExcelSheet {

	private Element _table;

	ExcelSheet(Element worksheet) {
		List<Element> tbl = children(worksheet, "Table");
		if (tbl.isEmpty()) {
			_table = worksheet.getOwnerDocument().createElementNS(SS, "Table");
			worksheet.insertBefore(_table, worksheet.getFirstChild());
		} else {
			_table = tbl.get(0);
		}
		_table.removeAttributeNS(SS, "ExpandedRowCount");
		_table.removeAttributeNS(SS, "ExpandedColumnCount");
		fillIndex(_table, "Row");
		for (Element row : children(_table, "Row")) fillIndex(row, "Cell");
	}

	/** {row, col} of the first cell whose data is tag. */
	public int[] searchCell(String tag) {
		List<Element> rows = children(_table, "Row");
		for (int r = 0; r < rows.size(); r++) {
			List<Element> cells = children(rows.get(r), "Cell");
			for (int c = 0; c < cells.size(); c++) {
				List<Element> data = children(cells.get(c), "Data");
				if (!data.isEmpty() && tag.equals(data.get(0).getTextContent())) return new int[] {r, c};
			}
		}
		throw new IllegalArgumentException("no cell " + tag);
	}

	/**
	 * Sets the cell's value: a Number as a number, null as an empty cell, anything else as its
	 * text. styleId, when not null, replaces the cell's style.
	 */
	public void setCellValue(Object value, int row, int col, String styleId) {
		setValue(cell(row(row), col), value, styleId);
	}

	/** Replaces the template row by one copy per data row, holding its values from column col. */
	public void copyAddValue(List<List<Object>> rows, int row, int col) {
		Element tmpl = row(row);
		for (List<Object> vals : rows) {
			Element copy = (Element) tmpl.cloneNode(true);
			for (int i = 0; i < vals.size(); i++) setValue(cell(copy, col + i), vals.get(i), null);
			_table.insertBefore(copy, tmpl);
		}
		_table.removeChild(tmpl);
	}

	public void deleteRow(int row) {
		_table.removeChild(row(row));
	}

	private static void setValue(Element cell, Object value, String styleId) {
		if (styleId != null) cell.setAttributeNS(SS, "ss:StyleID", styleId);
		List<Element> data = children(cell, "Data");
		Element d = data.isEmpty() ? null : data.get(0);
		if (value == null) {
			if (d != null) cell.removeChild(d);
			return;
		}
		if (d == null) {
			d = cell.getOwnerDocument().createElementNS(SS, "Data");
			cell.insertBefore(d, cell.getFirstChild());
		}
		d.setAttributeNS(SS, "ss:Type", value instanceof Number ? "Number" : "String");
		d.setTextContent(value.toString());
	}

	/** Row r, added (empty) when the table is shorter. */
	private Element row(int r) {
		return nth(_table, "Row", r);
	}

	private static Element cell(Element row, int c) {
		return nth(row, "Cell", c);
	}

	/**
	 * The n-th child named name, with empty ones appended when there are fewer (a Table holds
	 * Column* Row*, a Row holds Cell*, so appending keeps the order valid).
	 */
	private static Element nth(Element parent, String name, int n) {
		List<Element> l = children(parent, name);
		while (l.size() <= n) l.add((Element) parent.appendChild(parent.getOwnerDocument().createElementNS(SS, name)));
		return l.get(n);
	}

	/** Fills the gaps that ss:Index leaves before an element with empty elements. */
	private static void fillIndex(Element parent, String name) {
		int pos = 1;
		for (Element e : children(parent, name)) {
			String idx = e.getAttributeNS(SS, "Index");
			if (idx.length() > 0) {
				for (int i = Integer.parseInt(idx); pos < i; pos++) {
					parent.insertBefore(parent.getOwnerDocument().createElementNS(SS, name), e);
				}
				e.removeAttributeNS(SS, "Index");
			}
			pos++;
		}
	}

	/** Child elements of parent in the SpreadsheetML namespace named name. */
	private static List<Element> children(Element parent, String name) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && SS.equals(n.getNamespaceURI())
					&& name.equals(n.getLocalName())) l.add((Element) n);
		}
		return l;
	}
}
