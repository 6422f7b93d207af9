package com.sydatro.hwj_1.upload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Multipart POST of text fields and files given as a map of part name ("filepath0", "filepath1"
 * ...) to local path. Returns the first line of the answer.
 */
public class HttpUploader {

	public static String upload(String url, Map params, Map files) throws IOException {
		// HttpUploader2 names the parts "filepath" + index, so the files go in index order.
		List<UploadFile> fileList = new ArrayList<UploadFile>();
		for (int i = 0; files.containsKey("filepath" + i); i++) {
			fileList.add(new UploadFile("filepath" + i, (String) files.get("filepath" + i), "image/jpeg"));
		}
		return HttpUploader2.upload(url, params, "filepath", "image/jpeg", fileList);
	}

	public static String post(String url, Map<String, String> params, Map<String, String> files) throws IOException {
		return upload(url, params, files);
	}
}
