/*
 * Wraps one list of VideoBean items; the list stays null until setList is called.
 */
package com.zalrivo.orangebaby.model.video;

import java.util.List;

public class GetNewUserCollectOut
{
    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
