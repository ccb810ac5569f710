/*
 * Stand-in for the ad library's AdPlatform (an ad service, not rebuilt): keeps the network, app id
 * and the three tiers of placement ids it is given, and shows no ad.
 */
package lib.ads.core;

import java.util.ArrayList;
import java.util.List;

public class AdPlatform {
    public String network;
    public String appId;
    public List<String> primaryIds = new ArrayList<>();
    public List<String> secondaryIds = new ArrayList<>();
    public List<String> tertiaryIds = new ArrayList<>();

    public static Builder forFacebook(String appId) {
        return new Builder("facebook", appId);
    }

    public static Builder forAdmob(String appId) {
        return new Builder("admob", appId);
    }

    public static class Builder {
        public AdPlatform platform = new AdPlatform();
        public boolean primaryClosed;

        public Builder(String network, String appId) {
            platform.network = network;
            platform.appId = appId;
        }

        public void addPrimaryId(String id) {
            if (!primaryClosed) {
                platform.primaryIds.add(id);
            }
        }

        public void closePrimaryIds() {
            primaryClosed = true;
        }

        public void addSecondaryId(String id) {
            platform.secondaryIds.add(id);
        }

        public void addTertiaryId(String id) {
            platform.tertiaryIds.add(id);
        }

        public AdPlatform build() {
            return platform;
        }
    }
}
