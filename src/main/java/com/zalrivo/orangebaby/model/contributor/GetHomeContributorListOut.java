/*
 * Groups followed contributors for the home screen into three sections. Only the "all" section's
 * type also carries a recommend list; the video and coterie sections hold just a group name and
 * the followed list.
 */
package com.zalrivo.orangebaby.model.contributor;

public class GetHomeContributorListOut
{
    private SubscribeModel all;
    private SubscribeVideoModel video;
    private SubscribeCoterieModel coterie;

    public SubscribeModel getAll() {
        return all;
    }

    public void setAll(SubscribeModel all) {
        this.all = all;
    }

    public SubscribeVideoModel getVideo() {
        return video;
    }

    public void setVideo(SubscribeVideoModel video) {
        this.video = video;
    }

    public SubscribeCoterieModel getCoterie() {
        return coterie;
    }

    public void setCoterie(SubscribeCoterieModel coterie) {
        this.coterie = coterie;
    }
}
