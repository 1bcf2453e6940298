/*
 * Wraps a list of CollectClassAppView items, a type imported from a package outside model.
 */
package model;

import com.zalrivo.orangebaby.model.video.CollectClassAppView;

import java.util.List;

public class GetMyCollectOut {

    private List<CollectClassAppView> list;

    public List<CollectClassAppView> getList() {
        return list;
    }

    public void setList(List<CollectClassAppView> list) {
        this.list = list;
    }
}
