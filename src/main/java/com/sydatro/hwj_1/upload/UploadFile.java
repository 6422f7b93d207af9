/*
 * Describes one file to upload. The uploader reads its path, sends that path as the filename, and
 * uses its content type for the part.
 */
package com.sydatro.hwj_1.upload;

public class UploadFile {
    private String name;
    private String path;
    private String contentType;

    public UploadFile(String name, String path, String contentType) {
        this.name = name;
        this.path = path;
        this.contentType = contentType;
    }

    public String getPath() {
        return path;
    }

    public String getContentType() {
        return contentType;
    }
}
