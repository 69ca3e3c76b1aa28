// Stand-in for the host's grid constraints: a layout hint that nothing reads.
package com.lanvebex.catjdialog;

public class GC {
	public GC(int iColumn, int iRow, int iWidth, int iHeight, int iAnchor, int iFill) {
	}
}
