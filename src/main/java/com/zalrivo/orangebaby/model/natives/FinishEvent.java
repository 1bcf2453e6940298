/*
 * Event carrying one finish flag, fixed in the constructor; there is no setter.
 */
package com.zalrivo.orangebaby.model.natives;

public class FinishEvent
{
    private boolean finish;

    public FinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
