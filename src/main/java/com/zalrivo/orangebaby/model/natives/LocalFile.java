/*
 * Describes a local file by its name and path, with its size kept as a String, alongside an attach
 * name, an int mime type code and compression fields. It only stores values, and this class never
 * opens, reads or measures a file.
 */
package com.zalrivo.orangebaby.model.natives;

public class LocalFile
{
    private String name;
    private String path;
    private String size;
    private String attachName;
    private int mimeType;
    private String compressPath;
    private boolean compressed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
