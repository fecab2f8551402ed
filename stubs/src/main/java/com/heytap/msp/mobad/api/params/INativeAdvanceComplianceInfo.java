// Stand-in for the outside ad service SDK (not the vendor code): plain behaviour, callbacks posted on the main looper.
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceComplianceInfo {
    String getDeveloperName();

    String getAppVersion();

    String getAppName();
}
