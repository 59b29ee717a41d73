/*
 * Acts as a single Action0 whose result depends on the kind fixed at construction. Each kind picks
 * one switch branch that builds or fetches a value, such as quick-menu item lists,
 * GlobalRepository callbacks, stored lock passwords, shared preferences, pixel sizes or file cache
 * loaders. Kinds 0, 1 and 2 produce no value and end at the Unit.INSTANCE return. Instances nest:
 * kind 27 hands a ProviderFactory of kind 28, which counts DeviceRegistry records, to the loader
 * it creates.
 */
package app.home;

import app.background.tasks.PermissionHelper;
import app.clean2.PermissionUtil;
import app.context.ApplicationHolder;
import app.feedback.FeedbackHandler;
import file.browse.HiddenFileFilter;
import app.focus.DeviceStore;
import app.focus.DimenUtils;
import app.focus.FocusHelper;
import app.photos.DeviceRegistry;
import app.push.FileCacheLoader;
import app.resources.AppContextHolder;
import app.support.SynchronizedLazy;
import kotlin.Unit;
import app.support2.FloatFormatter;

import com.garlatia.tvhome.MainApplication;
import com.garlatia.tvhome.data.GlobalRepository;
import com.garlatia.tvhome.data.kv.TvHomeConfig;
import com.garlatia.tvhome.data.model.AppBean;
import com.garlatia.tvhome.lock.ThemeLockActivity;
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.CharDirectionality;

import functions.Action0;

import app.util.StringUtils;

import skin.SkinFiles;
import skin.SkinProviderFactory;

import android.os.Build;
import android.util.Log;

public final class ProviderFactory implements Action0 {
    /**
     * Set once in the constructor and final, so every invoke call on an instance takes the same
     * branch.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Returned only by the branches that break out of the switch instead of returning a value.
        Unit u = Unit.INSTANCE;
        switch (kind) {
            // Kinds 0 and 2 only read a static lazy holder and kind 1 does nothing, so all three
            // yield Unit.
            case 0: {
                SynchronizedLazy installScope = InstallManager.scope;
                break;
            }
            case 1:
                break;
            case 2: {
                SynchronizedLazy permissions = PermissionHelper.permissionsLazy;
                break;
            }
            case 3:
                return FloatFormatter.create();
            case 4:
                return HomeQuickMenu.createPrimaryItems();
            case 5:
                return HomeQuickMenu.createSecondaryItems();
            case 6:
                return new HiddenFileFilter();
            // Kinds 7 and 8 return two separate stored passwords from TvHomeConfig: the theme lock
            // one and the general lock one.
            case 7: {
                int stateNone = ThemeLockActivity.STATE_NONE;
                return TvHomeConfig.INSTANCE.getThemeLockPass();
            }
            case 8: {
                int stateNone = ThemeLockActivity.STATE_NONE;
                return TvHomeConfig.INSTANCE.getLockPass();
            }
            case 9:
                return new FocusHelper();
            case 10:
                return CharDirectionality.getEntries();
            // Kinds 11 to 16 each return one GlobalRepository callback, one per kind of group or
            // app change.
            case 11:
                return GlobalRepository.getRemoveFromGroupCallback();
            case 12:
                return GlobalRepository.getRemoveAppCallback();
            case 13:
                return GlobalRepository.getUpdateAppGroupCallback();
            case 14:
                return GlobalRepository.getAddAppGroupCallback();
            case 15:
                return GlobalRepository.getAddToGroupCallback();
            case 16:
                return GlobalRepository.getMoveAppOrGroupCallback();
            // Opens private shared preferences (mode 0) whose file name DeviceStore.prefsName
            // derives from the given key.
            case 17: {
                MainApplication app = MainApplication.instance;
                return AppContextHolder.getContext().getSharedPreferences(DeviceStore.prefsName("_remote_push_record_$"), 0);
            }
            case 18:
                return new FeedbackHandler();
            // Kinds 19 to 24 return sizes passed through DimenUtils.toPixels and truncated to int;
            // 19 and 21 both use 61, 20 and 22 both use 64, and 23 and 24 both use 48.
            case 19: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 61.0f, 0.5f);
            }
            case 20: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 64.0f, 0.5f);
            }
            case 21: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 61.0f, 0.5f);
            }
            case 22: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 64.0f, 0.5f);
            }
            case 23: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 48.0f, 0.5f);
            }
            case 24: {
                MainApplication app = MainApplication.instance;
                return (int) DimenUtils.toPixels(1, 48.0f, 0.5f);
            }
            case 25:
                // Builds an AppBean with a fixed label, empty strings, zero numbers, false flags
                // and null references in its other fields.
                return new AppBean(null, "不设置开机启动应用", "", "", 0, 0L, 0L, false, false, false, null, 1536, null);
            case 26: {
                MainApplication app = ApplicationHolder.application;
                String model = Build.MODEL;
                String brand = Build.BRAND;
                String device = Build.DEVICE;
                String manufacturer = Build.MANUFACTURER;
                // Logs the same four Build fields that the loop below matches against each
                // restricted brand entry.
                Log.i("Device_Info", "----->model:" + model + " brand:" + brand + " device:" + device + " manufacturer:" + manufacturer, null);
                ArrayList<String> brands = PermissionUtil.restrictedBrands;
                if (!(brands instanceof Collection) || !brands.isEmpty()) {
                    for (String item : brands) {
                        if (StringUtils.contains(item, Build.MODEL) || StringUtils.contains(item, Build.BRAND) || StringUtils.contains(item, Build.DEVICE) || StringUtils.contains(item, Build.MANUFACTURER)) {
                            break;
                        }
                    }
                }
                return true;
            }
            case 27: {
                DeviceRegistry registry = DeviceRegistry.INSTANCE;
                File storageDir = DeviceRegistry.getStorageDir();
                // The ProviderFactory of kind 28 passed as the last argument reports the current
                // DeviceRegistry record count.
                return new FileCacheLoader(storageDir, 12, true, new ProviderFactory(28));
            }
            case 28: {
                // A null records value counts as 0, so this kind always returns an int.
                List records = (List) DeviceRegistry.records.getValue();
                if (records != null) {
                    return records.size();
                }
                return 0;
            }
            // Any kind outside 0 to 28, negative ones included, builds a loader over the skin
            // directory with its own SkinProviderFactory.
            default: {
                File skinDir = SkinFiles.getDirectory();
                SkinProviderFactory skinProvider = new SkinProviderFactory(0);
                return new FileCacheLoader(skinDir, 10, false, skinProvider);
            }
        }
        return u;
    }
}
