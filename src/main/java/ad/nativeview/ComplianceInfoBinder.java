/*
 * Shows a native ad's compliance details (developer, version and app name) in a panel of the
 * current activity. It then hands the privacy, permission and description labels to the ad SDK
 * through bindToComplianceView so the SDK can handle taps on them. The panel is made visible only
 * when the ad returns compliance info and is hidden otherwise. Nothing happens when the activity
 * is null or the ad lacks the privacy component.
 */
package ad.nativeview;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.ht.adsdk.R;

import java.util.LinkedList;

import app.lorveno.util.AdLogger;

public class ComplianceInfoBinder {
  public final static String TAG = "ComplianceInfoUtils";

  /**
   * 将广告合规信息渲染到View
   */
  public static void bindCompliance(Activity activity, INativeAdvanceData nativeResponse, ViewGroup container) {
    // nativeResponse is read before any check, so it must be non-null even when activity is null.
    AdLogger.d(TAG, "bindCompliance" + nativeResponse.getCreativeType());
    if (activity == null) {
      Log.d(TAG, "MobListener=> bindCompliance but null exception");
      return;
    }
    // 判断是否有展示合规信息能力：

    if (!nativeResponse.canIUse("nativePrivacyComponent")) {
      // Without nativePrivacyComponent the panel is left as it was, neither shown nor hidden.
      Log.d(TAG, "INativeAdvanceData not allow to use privacy component");
      return;
    }
    // The panel is found in the activity's own view tree, not in the container argument, so the
    // layout on screen must include item_compliance_info.
    ViewGroup complianceContainer = activity.findViewById(R.id.item_compliance_info);

    Log.d(TAG, "compliance info =" + nativeResponse.getComplianceInfo());
    // All three text views are set from the compliance object; when it is null none of them are
    // touched and only the panel is hidden.
    if (nativeResponse.getComplianceInfo() != null) {
      ((TextView) complianceContainer.findViewById(R.id.developer_name)).setTextColor(Color.BLACK);
      ((TextView) complianceContainer.findViewById(R.id.developer_name)).setText(nativeResponse.getComplianceInfo().getDeveloperName());

      ((TextView) complianceContainer.findViewById(R.id.version_name)).setTextColor(Color.BLACK);
      ((TextView) complianceContainer.findViewById(R.id.version_name)).setText(nativeResponse.getComplianceInfo().getAppVersion());

      ((TextView) complianceContainer.findViewById(R.id.app_name_tv)).setTextColor(Color.BLACK);
      ((TextView) complianceContainer.findViewById(R.id.app_name_tv)).setText(nativeResponse.getComplianceInfo().getAppName());

      // 有合规信息时显示容器
      complianceContainer.setVisibility(View.VISIBLE);
      // 设置相关的点击监听
      nativeResponse.bindToComplianceView(activity,
              new LinkedList<View>() {
                {
                  // Each list holds one view and is paired with the listener after it: privacy
                  // first, then permission, then description; the listeners here only log.
                  add(complianceContainer.findViewById(R.id.privacy_name));
                }
              },
              new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                  Log.d(TAG, "privacy onclick = " + v);
                }

                @Override
                public void onClose() {
                  Log.d(TAG, "privacy onClose ");
                }
              },

              new LinkedList<View>() {
                {
                  add(complianceContainer.findViewById(R.id.permission_name));
                }
              },
              new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                  Log.d(TAG, "permission onclick = " + v);
                }

                @Override
                public void onClose() {
                  Log.d(TAG, "permission onClose ");
                }
              },

              new LinkedList<View>() {
                {
                  add(complianceContainer.findViewById(R.id.app_desc_name));
                }
              },
              new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                  Log.d(TAG, "desc onclick = " + v);
                }

                @Override
                public void onClose() {
                  Log.d(TAG, "desc onClose ");
                }
              });
    } else {
      // 当展示信息缺失时，complianceContainer 需设置为隐藏
      complianceContainer.setVisibility(View.GONE);
    }
  }

  public static void unbind(Activity activity, INativeAdvanceData mNativeAd) {
  }
}
