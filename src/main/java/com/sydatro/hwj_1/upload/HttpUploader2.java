/*
 * Sends a multipart/form-data POST with text fields first and files after, and returns the first
 * line of the response. Each part is preceded by a boundary line, and the body ends with the
 * closing boundary. For one field and one file, the body reads: boundary, field, boundary, file,
 * closing boundary. The shorter overload supplies a fixed field-name prefix.
 */
package com.sydatro.hwj_1.upload;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUploader2 {
    public static String upload(String url, Map<String, String> fields,
                                String fileFieldName, String contentType, List<UploadFile> fileList)
            throws IOException {
        // The boundary is a run of dashes plus the millisecond time; it must not occur inside any
        // field value or file content.
        String nextBoundaryCode = "---------------------------" + System.currentTimeMillis();
        // The leading CRLF ends the previous part's data, so part bodies themselves carry no
        // trailing newline.
        byte[] boundaryCode = ("\r\n--" + nextBoundaryCode + "\r\n")
                .getBytes("ASCII");
        byte[] lastBoundaryCode = ("\r\n--" + nextBoundaryCode + "--" + "\r\n")
                .getBytes("ASCII");
        URL postUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) postUrl.openConnection();
        conn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + nextBoundaryCode);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // 发送文本格式数据
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // boundary
            out.write(boundaryCode, 0, boundaryCode.length);
            // header
            byte[] headerBytes = String
                    .format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n%s",
                            entry.getKey(), entry.getValue())
                    .getBytes("UTF8");
            out.write(headerBytes, 0, headerBytes.length);

        }
        // 发送文件数据

        // with no file this boundary is the closing one
        byte[] filesStart = fileList.isEmpty() ? lastBoundaryCode : boundaryCode;
        out.write(filesStart, 0, filesStart.length);
        for(int i=0;i<fileList.size();i++) {
            UploadFile uploadFile=fileList.get(i);
            // Field names are the prefix plus the list index, so prefix "file" gives file0, file1
            // and so on.
            String fieldName = fileFieldName + i;
            // The filename parameter carries the full local path, and each part's type comes from
            // its UploadFile.
            String header = String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\nContent-Type: %s\r\n\r\n", fieldName, uploadFile.getPath(), uploadFile.getContentType());
            System.out.println("==========header================"+header);
            byte[] headerBytes = header.getBytes("UTF8");
            out.write(headerBytes, 0, headerBytes.length);
            // 发送文件数据
            InputStream in = new FileInputStream(uploadFile.getPath());
            try {
            System.out.println("-------------------图片路径-------------"+uploadFile.getPath().toString());
            // Copies the file in 8 KB reads straight into the request body.
            byte[] bytes = new byte[8192];
            int byteRead;
            while (true) {
                byteRead = in.read(bytes);
                if (byteRead == -1) {
                    break;
                }
                out.write(bytes, 0, byteRead);
            }
            } finally {
                in.close();
            }
            // only the last part is followed by the closing boundary
            byte[] partEnd = (i == fileList.size() - 1) ? lastBoundaryCode : boundaryCode;
            out.write(partEnd, 0, partEnd.length);



        }
        // The body must be closed before reading the response. getInputStream sends the request,
        // waits for the reply, and throws on an error status.
        out.close();//关闭输出流
        InputStream stream = conn.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(stream, "utf-8");
        // Only the first response line is returned, and it is null when the body is empty.
        String reLine = new BufferedReader(inputStreamReader).readLine();
        System.out.println("aaaaaa=>" + reLine);
        stream.close();
        return reLine;
    }
    public static String upload(String url,Map<String, String> fields,List<UploadFile> fileList) throws  IOException {
        return upload(url,fields,"fieldNameHere","image/jpeg",fileList);
    }
}
