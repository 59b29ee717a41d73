/*
 * Runnable that sets an icon and a tint colour list on an AppCompatImageView when it runs, so the
 * whole update can be handed to anything that executes a Runnable.
 */
package app.clean2;

import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.AppContextHolder;
import compat.core.ContextResourcesCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ImageLoadTask implements Runnable {
  public final int iconResId;     // 图标资源 ID
  public final AppCompatImageView imageView;  // ImageView 引用
  public final int tintResId;     // 染色资源 ID

  // 构造函数，接收图标 ID、染色 ID 和 ImageView 引用
  public ImageLoadTask(int iconResId, int tintResId, AppCompatImageView imageView) {
      this.iconResId = iconResId;
      this.imageView = imageView;
      this.tintResId = tintResId;
  }

  @Override
  public void run() {
    try {
      // 设置图标
      if (iconResId > 0) {
        imageView.setImageResource(iconResId);
      }

      // 如果 tintResId 大于 0，设置染色，否则清除染色
      if (tintResId > 0) {
        int sdk = Build.VERSION.SDK_INT;
        ColorStateList colorStateList;
        // From API 23 the colour list is resolved against the view's theme; older releases go
        // through the compat helper instead.
        if (sdk >= 23) {
          colorStateList = ResourcesCompat.getColorStateList(imageView.getContext().getResources(), tintResId, imageView.getContext().getTheme());
        } else {
          colorStateList = ContextResourcesCompat.getColorStateListCompat(imageView.getContext(), tintResId);
        }
        ImageViewCompat.setImageTintList(imageView, colorStateList);
      } else {
        // A tint id of zero or below clears any earlier tint, so a reused view does not keep an
        // old colour.
        ImageViewCompat.setImageTintList(imageView, null);
      }
    } catch (Resources.NotFoundException e) {
      // A missing resource is logged, not thrown; if the icon was set before the tint failed, the
      // icon stays.
      AppContextHolder.log("ImageViewUtil", "tintId or icon not found");
    }
  }
}
