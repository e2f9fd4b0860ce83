/*
 * Reads every build setting from resources once, in the constructor, using the resource ids in R.
 * All fields but the three pay-server addresses are final, so the object can be shared without
 * locking, and setPayServer is the only way to change it after construction. The app builds one in
 * TaltevoApp.onCreate and hands it out through TaltevoApp.getBaseConfig().
 */
package com.taltevo.android.app;

import android.content.Context;
import android.content.res.Resources;

import com.taltevo.android.R;

/**
 * The build's settings (TaltevoApp.getBaseConfig()): the namespace and realm the app serves, the
 * build type, the server addresses of each build type, the version, and the features this build
 * has. They are read from the app's resources (res/values/config_core.xml).
 */
public class BaseConfig {
    private final String applicationId;
    private final String buildType;
    private final boolean debug;
    private final int namespace;
    private final String realm;
    private final String prefix;
    private final String coreServer;
    private final String betaServer;
    private final String testServer;
    private String zlPay;
    private String zlPayBeta;
    private String zlPayTest;
    private final int major;
    private final int minor;
    private final int revision;
    private final int versionCode;
    private final String versionName;
    private final boolean standardApp;
    private final boolean supportForeignPhone;
    private final boolean supportCopyright;
    private final boolean copyrightInsertYear;
    private final String copyrightText;
    private final boolean aclinkWanglong;
    private final boolean aclinkLingling;

    /**
     * Resources throws Resources.NotFoundException if any of these ids has no value, so the app's
     * resources must define every one.
     */
    public BaseConfig(Context context) {
        Resources res = context.getResources();
        applicationId = context.getPackageName();
        buildType = res.getString(R.string.config_build_type);
        // Called on the literal, so the check is case-insensitive: "Debug" or "DEBUG" also count,
        // and any other build type is not debug.
        debug = "debug".equalsIgnoreCase(buildType);
        namespace = res.getInteger(R.integer.config_namespace);
        realm = res.getString(R.string.config_realm);
        prefix = res.getString(R.string.config_api_prefix);
        coreServer = res.getString(R.string.config_core_server);
        betaServer = res.getString(R.string.config_beta_server);
        testServer = res.getString(R.string.config_test_server);
        // Not final, unlike the other fields, so setPayServer can replace it at run time.
        zlPay = res.getString(R.string.config_pay_server);
        zlPayBeta = res.getString(R.string.config_pay_beta_server);
        zlPayTest = res.getString(R.string.config_pay_test_server);
        major = res.getInteger(R.integer.config_version_major);
        minor = res.getInteger(R.integer.config_version_minor);
        revision = res.getInteger(R.integer.config_version_revision);
        versionCode = res.getInteger(R.integer.config_version_code);
        // Built from the three parts, for example major 3, minor 2 and revision 10 give "3.2.10";
        // versionCode is read on its own and does not follow from them.
        versionName = major + "." + minor + "." + revision;
        standardApp = res.getBoolean(R.bool.config_standard_app);
        supportForeignPhone = res.getBoolean(R.bool.config_support_foreign_phone);
        supportCopyright = res.getBoolean(R.bool.config_support_copyright);
        copyrightInsertYear = res.getBoolean(R.bool.config_copyright_insert_year);
        copyrightText = res.getString(R.string.config_copyright_text);
        aclinkWanglong = res.getBoolean(R.bool.config_aclink_wanglong);
        aclinkLingling = res.getBoolean(R.bool.config_aclink_lingling);
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * "debug", "beta" or "release".
     */
    public String getBuildType() {
        return buildType;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getNamespace() {
        return namespace;
    }

    public String getRealm() {
        return realm;
    }

    /**
     * The path every api is called under on the server.
     */
    public String getPrefix() {
        return prefix;
    }

    public String getCoreServer() {
        return coreServer;
    }

    public String getBetaServer() {
        return betaServer;
    }

    public String getTestServer() {
        return testServer;
    }

    public String getZlPay() {
        return zlPay;
    }

    public String getZlPayBeta() {
        return zlPayBeta;
    }

    public String getZlPayTest() {
        return zlPayTest;
    }

    /**
     * Points the pay server of every build type at server, as StaticUtils.setServerBase does the
     * app's server (a run's own pay server).
     */
    public void setPayServer(String server) {
        // A chained assignment: after it, all three getters return the same address, whatever the
        // build type, until the next call.
        zlPay = zlPayBeta = zlPayTest = server;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The standard app (addresses, standard launchpad) rather than a customised one.
     */
    public boolean isStandardApp() {
        return standardApp;
    }

    public boolean isSupportForeignPhone() {
        return supportForeignPhone;
    }

    public boolean isSupportCopyright() {
        return supportCopyright;
    }

    public boolean isCopyrightInsertYear() {
        return copyrightInsertYear;
    }

    /**
     * With isCopyrightInsertYear, a format with one %s or %d for the year.
     */
    public String getCopyrightText() {
        return copyrightText;
    }

    public boolean isAclinkWanglong() {
        return aclinkWanglong;
    }

    public boolean isAclinkLingling() {
        return aclinkLingling;
    }
}
