/*
 * Builds the view for a native ad according to its creative type. Each type has one static cached
 * ViewGroup that is inflated on first use and then reused. Every create call writes the ad's
 * title, description, button text, images and close handler into that same instance, so only one
 * ad per type can be on screen at a time. createView picks the builder from getCreativeType, then
 * shows or hides the action button and close icon as the SDK allows. clearViews empties, detaches
 * and drops every cached view so the next call inflates afresh.
 */
package ad.nativeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ht.adsdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.lorveno.util.AdLogger;

public class NativeAdViewFactory {

  public final static String tag = "HT_AD_" + NativeAdViewFactory.class.getSimpleName();

  /**
   * Null until the first createSmallImageView call and again after clearViews; the same holds for
   * the other cached views below.
   */
  public static ViewGroup smallImageView;

  public static ViewGroup bigImageView;

  public static ViewGroup groupView;

  public static ViewGroup iconView;

  public static ViewGroup videoView;
  // 竖图
  public static ViewGroup verticalView;

  /**
   * Getters return the cached instance or null; the close handlers call them at click time, so
   * they act on whatever the field holds then.
   */
  public static ViewGroup getVerticalView() {
    return verticalView;
  }

  public static ViewGroup getVideoView() {
    return videoView;
  }

  public static ViewGroup getGroupView() {
    return groupView;
  }

  public static ViewGroup getSmallImageView() {
    return smallImageView;
  }

  public static ViewGroup getIconView() {
    return iconView;
  }

  public static ViewGroup getBigImageView() {
    return bigImageView;
  }

  /**
   * removeAllViews leaves the view without its children, so it could not be rebound; clearViews
   * therefore drops each field right after calling this. A view with no ViewGroup parent is only
   * emptied.
   */
  public static void removeFromParent(ViewGroup child) {
    if (child == null) {
      return;
    }
    child.removeAllViews();
    if (child.getParent() instanceof ViewGroup) {
      ((ViewGroup) child.getParent()).removeView(child);
    }
  }

  public static void loadImage(String url, ImageView img) {
    // Display goes through the shared Universal Image Loader instance, which fetches the URL and
    // sets the image on img.
    ImageLoader.getInstance().displayImage(url, img);
  }

  /**
   * 创建小图广告view
   */
  public static ViewGroup createSmallImageView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    if (smallImageView == null) {
      // attachToRoot is false: container only supplies layout params and the caller must add the
      // returned view itself; on later calls container is ignored because the cached view is
      // reused.
      smallImageView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdk_layout_advance_text_img_320_210_item, container, false);
    }
    AdLogger.d(tag, "MobListener=>createIcon320X210View " + smallImageView);
    List<INativeAdFile> imgFiles = nativeResponse.getImgFiles();
    // Only the first image is used; with none, img_iv is not updated, so a reused view keeps the
    // image an earlier call set.
    if (imgFiles != null && imgFiles.size() > 0) {
      loadImage(imgFiles.get(0).getUrl(), smallImageView.findViewById(R.id.img_iv));
    }
    ((TextView) smallImageView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) smallImageView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    // Setting a listener replaces the one from the previous call, so only the latest closeListener
    // hears a close; the click hides the view but leaves it attached.
    smallImageView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getSmallImageView().setVisibility(View.GONE);
        if (closeListener != null) {
          closeListener.onClose();
        }
      }
    });
    ((Button) smallImageView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");
    return smallImageView;
  }

  /**
   * 创建大图广告view
   */
  public static ViewGroup createBigImageView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    // Bound exactly like the small image view, on its own cached instance.
    if (bigImageView == null) {
      bigImageView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdk_layout_advance_text_img_640_320_item, container, false);
    }
    // Logged with the cached instance, so repeated calls print the same view until clearViews
    // runs.
    AdLogger.d(tag, "MobListener=>createIcon640X320View " + bigImageView);
    List<INativeAdFile> imgFiles = nativeResponse.getImgFiles();

    if (imgFiles != null && imgFiles.size() > 0) {
      loadImage(imgFiles.get(0).getUrl(), bigImageView.findViewById(R.id.img_iv));
    }
    ((TextView) bigImageView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) bigImageView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    bigImageView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getBigImageView().setVisibility(View.GONE);
        if (closeListener != null) {
          closeListener.onClose();
        }
      }
    });
    ((Button) bigImageView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");
    return bigImageView;
  }

  /**
   * 三图广告样式
   */
  public static ViewGroup createGroupView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    if (groupView == null) {
      groupView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdl_text_img_320_210_item, container, false);
    }
    AdLogger.d(tag, "MobListener=>createIconGroup320X210View " + groupView);
    List<INativeAdFile> imgFiles = nativeResponse.getImgFiles();

    // The three image slots are filled only when exactly three files arrive; two or four files
    // load none.
    if (imgFiles != null && imgFiles.size() == 3) {
      loadImage(imgFiles.get(0).getUrl(), groupView.findViewById(R.id.img_1_iv));
      loadImage(imgFiles.get(1).getUrl(), groupView.findViewById(R.id.img_2_iv));
      loadImage(imgFiles.get(2).getUrl(), groupView.findViewById(R.id.img_3_iv));
    }

    ((TextView) groupView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) groupView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    groupView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getGroupView().setVisibility(View.GONE);
        if (closeListener != null) {
          closeListener.onClose();
        }
      }
    });

    ((TextView) groupView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");
    return groupView;
  }

  /**
   * 创建图标广告样式
   */
  public static ViewGroup createIconView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    if (iconView == null) {
      iconView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdk_layout_advance_text_icon_512_512_item, container, false);
    }
    AdLogger.d(tag, "MobListener=>createIconView " + iconView);
    // The icon style reads getIconFiles, not getImgFiles, and fills only icon_iv.
    List<INativeAdFile> iconFiles = nativeResponse.getIconFiles();
    if (iconFiles != null && iconFiles.size() > 0) {
      loadImage(iconFiles.get(0).getUrl(), iconView.findViewById(R.id.icon_iv));
    }

    iconView.findViewById(R.id.close_iv)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                getIconView().setVisibility(View.GONE);
                if (closeListener != null) {
                  closeListener.onClose();
                }
              }
            });
    ((TextView) iconView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) iconView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    ((Button) iconView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");
    return iconView;
  }

  /**
   * 创建视频广告样式
   */
  public static ViewGroup createVideoView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    if (videoView == null) {
      videoView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdk_layout_advance_text_video_item, container, false);
    }

    // No image or video file is loaded here; only text and the close handler are bound.
    AdLogger.d(tag, "MobListener=>createNativeVideoView" + videoView);
    ((TextView) videoView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) videoView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    videoView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getVideoView().setVisibility(View.GONE);
        if (closeListener != null) {
          closeListener.onClose();
        }
        // 释放广告资源
        if (nativeResponse != null) {
          // Closing this style also releases the ad after the listener runs, so the listener can
          // still use nativeResponse but nothing may use it afterwards.
          nativeResponse.release();
        }
      }
    });
    ((TextView) videoView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");
    // 返回
    return videoView;
  }

  /**
   * 按素材类型创建广告view
   */
  public static ViewGroup createView(Context context, ViewGroup container, INativeAdvanceData nativeResponse, CloseListener closeListener) {
    // Example: type 8 goes to createGroupView, 13 and 16 both go to createVideoView, and an
    // unlisted type such as 5 leaves nativeViews null, skips the visibility checks and returns
    // null.
    int type = nativeResponse.getCreativeType();
    AdLogger.d(tag, "类型：" + type);
    // Inflating with the application context means the cached views, which outlive any single
    // call, hold no Activity context.
    LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
    ViewGroup nativeViews = null;
    switch (type) {

      // 文字+小图
      case 7:
        nativeViews = createSmallImageView(inflater, nativeResponse, container, closeListener);
        break;
      // 文字+大图
      case 6:
        nativeViews = createBigImageView(inflater, nativeResponse, container, closeListener);
        break;
      case 3:
        nativeViews = createIconView(inflater, nativeResponse, container, closeListener);
        break;
      case 13:
      case 16:
        nativeViews = createVideoView(inflater, nativeResponse, container, closeListener);
        break;
      case 8:
        nativeViews = createGroupView(inflater, nativeResponse, container, closeListener);
        break;
      case 15:
        nativeViews = createVerticalView(inflater, nativeResponse, container, closeListener);
        break;
    }

    // 如果广告样式不为空
    if (nativeViews != null) {
      // 如果广告平台返回了允许点击按钮
      if (nativeResponse.canIUse("nativeAdButton")) {
        // 显示自定义按钮样式
        View clickBn = nativeViews.findViewById(R.id.click_bn);
        // The null checks let a layout without click_bn or close_iv pass; each flag is re-applied
        // on every call because the reused view keeps the last ad's visibility.
        if (clickBn != null) {
          clickBn.setVisibility(View.VISIBLE);
        }
      } else {
        // 隐藏
        View clickBn = nativeViews.findViewById(R.id.click_bn);
        if (clickBn != null) {
          clickBn.setVisibility(View.GONE);
        }
      }
      // 如果广告平台返回允许自定义关闭按钮
      if (nativeResponse.canIUse("nativeCloseBtn")) {
        // 显示自定义按钮
        View closeBn = nativeViews.findViewById(R.id.close_iv);
        // nativeCloseBtn decides whether close_iv, and with it the close listener bound by the
        // builder, can be reached at all.
        if (closeBn != null) {
          closeBn.setVisibility(View.VISIBLE);
        }
      } else {
        // 隐藏
        View closeBn = nativeViews.findViewById(R.id.close_iv);
        if (closeBn != null) {
          closeBn.setVisibility(View.GONE);
        }
      }
    }

    // 返回广告样式
    return nativeViews;
  }


  /**
   * Each view is detached before its field is nulled; afterwards every create call inflates a
   * fresh layout.
   */
  public static void clearViews() {
    removeFromParent(smallImageView);
    removeFromParent(bigImageView);
    removeFromParent(groupView);
    removeFromParent(iconView);
    removeFromParent(videoView);
    removeFromParent(verticalView);

    // Dropping the references lets the emptied views be collected and makes the null check in each
    // create method inflate again.
    smallImageView = null;
    bigImageView = null;
    groupView = null;
    iconView = null;
    videoView = null;
    verticalView = null;
  }

  /**
   * Vertical image style, bound like the small image view on its own cached instance.
   */
  public static ViewGroup createVerticalView(LayoutInflater inflater, INativeAdvanceData nativeResponse, ViewGroup container, CloseListener closeListener) {
    if (verticalView == null) {
      verticalView = (ViewGroup) inflater.inflate(R.layout.com_ht_adsdk_layout_advance_img_vertical_item, container, false);
    }
    AdLogger.d(tag, "MobListener=>createVerticalView " + verticalView);
    List<INativeAdFile> imgFiles = nativeResponse.getImgFiles();

    if (imgFiles != null && imgFiles.size() > 0) {
      // As in the small style, only the first image is shown.
      loadImage(imgFiles.get(0).getUrl(), verticalView.findViewById(R.id.img_iv));
    }
    ((TextView) verticalView.findViewById(R.id.title_tv)).setText(nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "");
    ((TextView) verticalView.findViewById(R.id.desc_tv)).setText(nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "");
    verticalView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getVerticalView().setVisibility(View.GONE);
        if (closeListener != null) {
          closeListener.onClose();
        }
      }
    });
    ((Button) verticalView.findViewById(R.id.click_bn)).setText(nativeResponse.getClickBnText() != null ? nativeResponse.getClickBnText() : "");

    return verticalView;
  }

  /**
   * Called after the close icon has hidden the view; for the video style the ad is released after
   * this returns.
   */
  public interface CloseListener {
    void onClose();
  }
}
