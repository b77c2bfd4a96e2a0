/*
 * Stand-in for the missing CMS framework: the message of a multipart request, with its uploaded
 * file saved to a temporary file.
 */
package com.galdenor.hikyaku.dataobject;

public class MultiCommonMessage extends CommonMessage {

	private String _tempFileUrl;
	private String _fileName;
	private String _contentType;
	private long _fileSize;

	public MultiCommonMessage(String tempFileUrl, String fileName, String contentType, long fileSize) {
		_tempFileUrl = tempFileUrl;
		_fileName = fileName;
		_contentType = contentType;
		_fileSize = fileSize;
	}

	public String getTempFileUrl() {
		return _tempFileUrl;
	}

	public String getFileName() {
		return _fileName;
	}

	public String getContentType() {
		return _contentType;
	}

	public long getFileSize() {
		return _fileSize;
	}
}
