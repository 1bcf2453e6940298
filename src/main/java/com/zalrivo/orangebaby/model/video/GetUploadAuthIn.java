/*
 * Carries a title, a file name and a file size for one upload request, with no validation of any
 * of them.
 */
package com.zalrivo.orangebaby.model.video;

public class GetUploadAuthIn
{
    private String title;
    private String fileName;
    /**
     * Boxed Long, so an unset size reads as null rather than 0.
     */
    private Long fileSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
