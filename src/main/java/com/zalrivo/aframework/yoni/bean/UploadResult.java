/*
 * Mutable upload response holder: a numeric code, a message and a nested UploadFile describing the
 * stored file. Every field is set through plain setters, and nothing here checks or derives one
 * value from another.
 */
package com.zalrivo.aframework.yoni.bean;

/**
 * 文件上传应答 {code, message, file}，code 为 0 表示成功
 */
public class UploadResult {

    private int code;

    private String message;

    /**
     * Null until setFile runs, so a new instance reads code 0 with no file; callers reading the
     * file's fields need a null check.
     */
    private UploadFile file;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UploadFile getFile() {
        return file;
    }

    public void setFile(UploadFile file) {
        this.file = file;
    }

    /**
     * 服务端保存的文件
     */
    public static class UploadFile {

        /**
         * These four strings are plain fields, each null until its setter runs; none is computed
         * from another.
         */
        private String id;

        private String name;

        private String originalName;

        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginalName() {
            return originalName;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
