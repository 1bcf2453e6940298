/*
 * Event with one refresh flag. Unlike FinishEvent it is set through a setter, so it reads false
 * until then.
 */
package com.zalrivo.orangebaby.model.natives;

public class RefreshEvent
{
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
