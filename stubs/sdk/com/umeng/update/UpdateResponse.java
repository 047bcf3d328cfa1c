// Stand-in for the Umeng update SDK: the answer of an update check (the latest version in the settings file).
package com.umeng.update;

public class UpdateResponse {
    public final boolean hasUpdate;
    public final int versionCode;
    public final String version;
    public final String updateLog;

    public UpdateResponse(boolean hasUpdate, int versionCode, String version, String updateLog) {
        this.hasUpdate = hasUpdate;
        this.versionCode = versionCode;
        this.version = version;
        this.updateLog = updateLog;
    }
}
