/* Stand-in for the base SDK's options: a plain holder of what the app sets, and of the ids and channel that DiablobaseApp fills. */
package com.r2.diablo.base;

public class DiablobaseOptions {
    String appKey, appName, appBuild, projectId, applicationId, applicationPackageName, appVersion, buildId;
    String uuid, utdid, channelId;
    String[] domains;
    int appVersionCode, monitorStatus, mTopEnv;
    boolean appDebug;

    public int getMTopEnv() { return mTopEnv; }
    public String getBuildId() { return buildId; }
    public String getUuid() { return uuid; }
    public String getUtdid() { return utdid; }
    public String getChannelId() { return channelId; }
    public String getApplicationPackageName() { return applicationPackageName; }
    /** The server domain of the mTop environment: 0 online, 1 pre-release, 2 daily. */
    public String getDomain() { return domains[mTopEnv]; }

    public static class Builder {
        private final DiablobaseOptions o = new DiablobaseOptions();

        public Builder setAppKey(String v) { o.appKey = v; return this; }
        public Builder setAppName(String v) { o.appName = v; return this; }
        public Builder setAppBuild(String v) { o.appBuild = v; return this; }
        public Builder setProjectId(String v) { o.projectId = v; return this; }
        public Builder setApplicationId(String v) { o.applicationId = v; return this; }
        public Builder setApplicationPackageName(String v) { o.applicationPackageName = v; return this; }
        public Builder setAppVersion(String v) { o.appVersion = v; return this; }
        public Builder setAppVersionCode(int v) { o.appVersionCode = v; return this; }
        public Builder setAppDebug(boolean v) { o.appDebug = v; return this; }
        public Builder setBuildId(String v) { o.buildId = v; return this; }
        public Builder setMonitorStatus(int v) { o.monitorStatus = v; return this; }
        public Builder setDomain(String online, String pre, String daily) { o.domains = new String[] {online, pre, daily}; return this; }
        public Builder setMTopEnv(int v) { o.mTopEnv = v; return this; }
        public DiablobaseOptions build() { return o; }
    }
}
