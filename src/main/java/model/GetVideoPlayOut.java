/*
 * Carries one int status, which reads 0 until setStatus is called.
 */
package model;

public class GetVideoPlayOut {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
