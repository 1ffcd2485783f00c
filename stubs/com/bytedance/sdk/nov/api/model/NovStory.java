// Stand-in for the novel content SDK (not served by any reachable registry): no ads, no catalogue.
package com.bytedance.sdk.nov.api.model;

public class NovStory {
    public long id;
    public String title;
    public String author;
    public String coverImage;
    public String desc;
}
