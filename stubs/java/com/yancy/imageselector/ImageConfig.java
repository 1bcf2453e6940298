// Stand-in for com.yancy.imageselector (ImageSelector): not served by any registry here.
package com.yancy.imageselector;

/** Options for ImageSelector.open; only the request code has an effect here. */
public class ImageConfig {

    private final int requestCode;

    private ImageConfig(Builder builder) {
        requestCode = builder.requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private int requestCode = ImageSelector.IMAGE_REQUEST_CODE;

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
