/*
 * Finds junk files and folders on external storage, reports each app's external cache size, and
 * deletes chosen items, reporting all progress through listener callbacks. ScanTask picks one
 * recursive walk by EmDeepScan. Each walk sorts files and folders into categories, adds their
 * sizes to the shared cacheSize, apkSize and residualSize totals, and reports each find with its
 * running total before onTotal gives the final figure. CleanTask deletes the paths of the
 * CacheItems handed to it. AppCacheScanTask asks the package manager for each app's sizes through
 * a method looked up by reflection in the constructor, and those sizes arrive later in
 * StatsObserver. The stopped and cancelled flags are read between steps, so a running task can be
 * ended early.
 */
package com.garlatia.tvhome.clean.deep;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import util.FileUtils;

import app.cleanup.CacheItem;

import storage.SingletonGuard;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DeepCleanManagerHelper {
    /**
     * Running byte totals for the walks. apkSize grows in scanFileTree and scanApkFiles, cacheSize
     * grows from cache folders and junk files, and residualSize grows in collectIfJunk. Nothing in
     * this class resets them, so a second scan on the same helper adds onto the first.
     */
    public long apkSize;
    public long cacheSize;
    /**
     * Read by the scan walks and by AppCacheScanTask and its observer. CleanTask reads only
     * stopped.
     */
    public boolean cancelled;
    public Context context;
    /**
     * Set when the reflective lookup fails, and sizeInfoMethod then stays null.
     */
    public boolean reflectFailed;
    public long residualSize;
    public Method sizeInfoMethod;
    /**
     * Besides ending walks and loops early, stopped also blocks most listener callbacks, including
     * onTotal and onCleanFinish.
     */
    public boolean stopped;

    /**
     * onProgress receives (total, current): the number of installed apps, and how far the run loop
     * had counted when that observer callback fired. onFinished is reached only from
     * AppCacheScanTask's catch block.
     */
    public interface AppSizeListener {
        void onFinished();

        void onItem(CacheItem cacheItem);

        void onNoApps();

        void onProgress(int i, int i1);

        void onStart();
    }

    public interface CleanListener {
        void onCleanStart();

        void onCleanFinish();

        void onItemCleaned(CacheItem cacheItem);
    }

    public enum EmDeepClean {
        EM_DEEP_SCAN_ALL,
        EM_DEEP_CLEAN_CACHE,
        EM_DEEP_CLEAN_RESIDUAL,
        EM_DEEP_CLEAN_APK,
        EM_DEEP_CLEAN_DEEP_FILE
    }

    /**
     * ScanTask maps SCAN_ALL to scanFileTree, and RESIDUAL, APK and DEEP_FILE to their own walks.
     * SCAN_CACHE has no walk, so it ends with onTotal(0, "").
     */
    public enum EmDeepScan {
        EM_DEEP_SCAN_ALL,
        EM_DEEP_SCAN_CACHE,
        EM_DEEP_SCAN_RESIDUAL,
        EM_DEEP_SCAN_APK,
        EM_DEEP_SCAN_DEEP_FILE
    }

    /**
     * The long passed with each found item is the running total of its category after that item
     * was added, not the item's own size.
     */
    public interface ScanListener {
        void onApkFound(CacheItem cacheItem, long j);

        void onCacheFound(CacheItem cacheItem, long j);

        void onResidualFound(CacheItem cacheItem, long j);

        void onScanPath(String str);

        void onStart();

        void onTotal(long j, String str);
    }

    public DeepCleanManagerHelper(Context context) {
        Context context2 = context;
        this.context = context2;
        try {
            // getMethod searches the public methods of the package manager's runtime class,
            // including inherited ones, for the two-argument form. Any failure is logged rather
            // than thrown, so construction always completes.
            this.sizeInfoMethod = context2.getPackageManager().getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
        } catch (Throwable t) {
            Log.e(null, "HHH", t);
            this.reflectFailed = true;
        }
    }

    public final boolean isApkFile(File file) {
        boolean isApk = false;
        String fileName = file.getName();
        // The extension is the text after the last dot, compared without regard to case, so
        // "Game.APK" passes. A name with no dot returns false at once, and an empty name falls
        // through with isApk still false.
        if (fileName != null && fileName.length() > 0) {
            int dotPosition = fileName.lastIndexOf(".");
            if (dotPosition != -1) {
                String end = fileName.substring(dotPosition + 1);
                if (end.equalsIgnoreCase("apk") || end.equalsIgnoreCase("dangbei")) {
                    isApk = true;
                }
            } else {
                return false;
            }
        }
        if (!isApk) {
            return false;
        }
        // Even with a matching extension, a null path or a path containing the fixed downloader
        // folder name keeps the file out.
        String path = FileUtils.getFilePath(file);
        if (path == null) {
            return false;
        }
        boolean tmp = isApk;
        if (path.contains("Dangbei_DownLoader")) {
            return false;
        }
        return tmp;
    }

    public final boolean isJunkFile(File file) {
        String fileName = file.getName();
        if (fileName == null || fileName.length() <= 0) {
            return false;
        }
        // Uses contains, not endsWith, so names such as "app.log.1" or "mylog.txt" also count as
        // junk.
        if (fileName.contains(".log") || fileName.contains("log.txt")) {
            return true;
        }
        File sdcard = getSdcardDir();
        // This exact-path match applies only when getSdcardDir finds mounted storage.
        if (sdcard != null && file.getAbsolutePath().equals(sdcard.getAbsolutePath() + "/DCIM/.thumbnails")) {
            return true;
        }
        // File.length() is 0 both for empty files and for files that no longer exist, so either
        // case is reported as junk.
        if (file.length() == 0) {
            return true;
        }
        return false;
    }

    public final void collectIfJunk(File file, ScanListener listener) {
        if (!this.stopped && !this.cancelled) {
            String fullPath = FileUtils.getFilePath(file);
            String fileName = file.getName();
            // A file counts as residual only if its path has no "com." and its name ends with
            // cache, tmp, temp or log, or is exactly thumbs. For example, /sdcard/x/run.log
            // counts, but /sdcard/Android/data/com.a/run.log does not. Paths holding the excluded
            // package name are filtered out first.
            if (!fullPath.contains("com.dangbeimarket")) {
                if (!fullPath.contains("com.") && (fileName.endsWith("cache") || fileName.endsWith("tmp") || fileName.endsWith("temp") || fileName.endsWith("log") || fileName.equals("thumbs"))) {
                    CacheItem item = new CacheItem();
                    item.size = file.length();
                    item.path = FileUtils.getFilePath(file);
                    this.residualSize += item.size;
                    if (listener != null) {
                        listener.onResidualFound(item, this.residualSize);
                    }
                }
            }
        }
    }

    /**
     * "#.0" always prints one decimal place. 0 gives "0-KB", 512 gives "512.0-B", 1536 gives
     * 1536/1024 = "1.5-KB", and 1572864 gives "1.5-MB". A negative value falls into the bytes
     * branch.
     */
    public final String formatSize(long j) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (j == 0) {
            return "0-KB";
        }
        if (j < 1024) {
            return df.format(j) + "-B";
        } else if (j < 1048576) {
            return df.format(((double) j) / 1024.0d) + "-KB";
        } else if (j < 1073741824) {
            return df.format(((double) j) / 1048576.0d) + "-MB";
        } else {
            return df.format(((double) j) / 1.073741824E9d) + "-G";
        }
    }

    /**
     * Adds up file lengths beneath dir, recursing into subfolders. A folder whose listFiles
     * returns null adds 0, so an unreadable or empty folder measures 0.
     */
    private static long folderSize(File dir) {
        long size = 0L;
        File[] subs = dir.listFiles();
        if (subs != null) {
            for (File sub : subs) {
                size += sub.isDirectory() ? folderSize(sub) : sub.length();
            }
        }
        return size;
    }

    /**
     * Files are tried as junk first, then APK, then residual, so each file adds to at most one of
     * the three totals. A directory named like a cache is reported as a single item and its
     * contents are not visited. Its size is the total length of the files beneath it.
     */
    public final void scanFileTree(File file, ScanListener listener) {
        boolean z;
        File f = file;
        ScanListener scanListener = listener;
        if (f.isDirectory()) {
            try {
                // Pauses 10 ms for every directory visited, so a large tree takes noticeably
                // longer. An interrupt only ends the pause and the walk goes on.
                Thread.currentThread().sleep(10);
            } catch (InterruptedException e) {
            }
            if (!this.stopped && !this.cancelled) {
                if (scanListener != null) {
                    // Reported for each directory reached, before it is classified.
                    listener.onScanPath(file.getAbsolutePath());
                }
                String lowerCase = f.getName().toLowerCase();
                String lowerCase2 = f.getPath().toLowerCase();
                // A folder counts as a cache folder when its lowercased name ends with cache, log
                // or temp and its lowercased path does not contain the excluded word. For example,
                // "/sdcard/App/ImageCache" qualifies.
                if (lowerCase2.contains("dangbei") || !(lowerCase.endsWith("cache") || lowerCase.endsWith("log") || lowerCase.endsWith("temp"))) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    CacheItem item = new CacheItem();
                    item.size = folderSize(f);
                    item.path = FileUtils.getFilePath(f);
                    this.cacheSize += item.size;
                    if (scanListener != null) {
                        listener.onCacheFound(item, this.cacheSize);
                        // Returning here means a cache folder's contents are never walked one by
                        // one.
                        return;
                    }
                    return;
                }
                File[] subs = f.listFiles();
                if (subs != null) {
                    int length = subs.length;
                    int i = 0;
                    while (true) {
                        int i2 = i;
                        if (i2 < length && !this.stopped && !this.cancelled) {
                            File tmpf = subs[i2];
                            // Subdirectories whose absolute path contains a dot, such as
                            // "/sdcard/.thumbs", are skipped. Files are always passed on.
                            if (!tmpf.isDirectory() || !tmpf.getAbsolutePath().contains(".")) {
                                scanFileTree(tmpf, listener);
                            }
                            i = i2 + 1;
                        } else {
                            return;
                        }
                    }
                }
            }
        } else if (!this.stopped && !this.cancelled) {
            if (isJunkFile(f)) {
                CacheItem item2 = new CacheItem();
                item2.size = f.length();
                item2.path = FileUtils.getFilePath(f);
                this.cacheSize += item2.size;
                // stopped is read again just before each callback. A stop set during
                // classification still blocks the report, although the size has already been added
                // to the total.
                if (!(scanListener == null || this.stopped)) {
                    listener.onCacheFound(item2, this.cacheSize);
                }
            } else if (isApkFile(f)) {
                CacheItem item3 = new CacheItem();
                item3.size = f.length();
                item3.path = FileUtils.getFilePath(f);
                this.apkSize += item3.size;
                if (!(scanListener == null || this.stopped)) {
                    listener.onApkFound(item3, this.apkSize);
                }
            } else {
                // Files that are neither junk nor APK are given to the residual test, which may
                // add nothing.
                collectIfJunk(f, scanListener);
            }
        }
    }

    public final void scanApkFiles(File file, ScanListener listener) {
        if (file.isDirectory()) {
            // This also applies to the root, so a starting folder whose path contains a dot yields
            // no results.
            if (file.getAbsolutePath().contains(".")) {
                return;
            }
            try {
                Thread.currentThread().sleep(10);
            } catch (InterruptedException e) {
            }
            File[] subs = file.listFiles();
            if (subs != null) {
                int length = subs.length;
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 < length && !this.stopped && !this.cancelled) {
                        File sub = subs[i2];
                        if (!sub.isDirectory() || !sub.getAbsolutePath().contains(".")) {
                            scanApkFiles(sub, listener);
                        }
                        i = i2 + 1;
                    } else {
                        return;
                    }
                }
            }
        } else if (!this.stopped && !this.cancelled && isApkFile(file)) {
            CacheItem item = new CacheItem();
            item.size = file.length();
            item.path = FileUtils.getFilePath(file);
            this.apkSize += item.size;
            if (listener != null && !this.stopped) {
                listener.onApkFound(item, this.apkSize);
            }
        }
    }

    /**
     * Reports only cache folders and junk files into cacheSize. Unlike scanFileTree, it sends no
     * onScanPath and never tests for APK or residual files.
     */
    public final void scanDeepFiles(File file, ScanListener listener) {
        File f = file;
        ScanListener scanListener = listener;
        if (f.isDirectory()) {
            try {
                Thread.currentThread().sleep(10);
            } catch (InterruptedException e) {
            }
            String lowerCase = f.getName().toLowerCase();
            String lowerCase2 = f.getPath().toLowerCase();
            // A folder with this fixed lowercased name is skipped with everything under it.
            if (lowerCase.equals("micromsg")) {
                return;
            }
            // This cache-folder branch runs without reading stopped or cancelled. Those flags are
            // read only in the child loop and for files.
            if (!lowerCase2.contains("dangbei") && (lowerCase.endsWith("cache") || lowerCase.endsWith("log") || lowerCase.endsWith("temp"))) {
                CacheItem item = new CacheItem();
                item.size = folderSize(f);
                item.path = FileUtils.getFilePath(f);
                this.cacheSize += item.size;
                if (scanListener != null) {
                    listener.onCacheFound(item, this.cacheSize);
                    return;
                }
                return;
            }
            File[] subs = f.listFiles();
            if (subs != null) {
                int length = subs.length;
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 < length && !this.stopped && !this.cancelled) {
                        File sub = subs[i2];
                        if (!sub.isDirectory() || !sub.getAbsolutePath().contains(".")) {
                            scanDeepFiles(sub, listener);
                        }
                        i = i2 + 1;
                    } else {
                        return;
                    }
                }
            }
        } else if (!this.stopped && !this.cancelled && isJunkFile(f)) {
            CacheItem item2 = new CacheItem();
            item2.size = f.length();
            item2.path = FileUtils.getFilePath(f);
            this.cacheSize += item2.size;
            if (scanListener != null) {
                listener.onCacheFound(item2, this.cacheSize);
            }
        }
    }

    /**
     * Walks breadth-first with a queue instead of recursion, and applies only the residual test. A
     * root that is a plain file is tested directly.
     */
    public final void scanResidualFiles(File file, ScanListener listener) {
        if (!this.stopped && !this.cancelled) {
            if (file.isFile()) {
                collectIfJunk(file, listener);
                return;
            }
            LinkedList<File> folders = new LinkedList<>();
            folders.add(file);
            // The flags are checked once per folder taken from the queue. Within a folder, each
            // file relies on the check inside collectIfJunk.
            while (!folders.isEmpty() && !this.stopped && !this.cancelled) {
                File parent = folders.removeFirst();
                File[] subs = parent.listFiles();
                if (subs != null) {
                    int length = subs.length;
                    int i = 0;
                    while (i < length) {
                        if (subs[i].isDirectory()) {
                            // Folders with a dot anywhere in their absolute path are never queued,
                            // matching the dot rule used by the recursive walks.
                            if (!subs[i].getAbsolutePath().contains(".")) {
                                folders.add(subs[i]);
                            }
                        } else {
                            collectIfJunk(subs[i], listener);
                        }
                        i++;
                    }
                    continue;
                } else {
                    // If listFiles returns null for a folder, that folder is skipped and the
                    // walk goes on with the folders still queued.
                    continue;
                }
            }
        }
    }

    public final File getSdcardDir() {
        // Creates SingletonGuard.instance on first use, under a lock on its class. The directory
        // returned does not depend on it.
        synchronized (SingletonGuard.class) {
            if (SingletonGuard.instance == null) {
                SingletonGuard.instance = new SingletonGuard(0);
            }
        }
        String state = Environment.getExternalStorageState();
        // Only the exact state "mounted" returns a directory. Read-only or unmounted storage gives
        // null, which the scans treat as an empty result.
        if (TextUtils.isEmpty(state) || !state.equals("mounted")) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    public final class CleanTask implements Runnable {
        public final CleanListener listener;
        public final List<CacheItem> items;

        /**
         * Runnable that deletes the path of each given item in list order, reporting each one.
         */
        public CleanTask(CleanListener listener, List<CacheItem> items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public final void run() {
            CleanListener startListener = listener;
            if (startListener != null && !DeepCleanManagerHelper.this.stopped) {
                startListener.onCleanStart();
            }
            try {
                // stopped is checked before each item, so items after a stop stay untouched and
                // onCleanFinish is not sent.
                for (CacheItem item : items) {
                    if (DeepCleanManagerHelper.this.stopped) {
                        break;
                    }
                    try {
                        String path = item.path;
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    // Folders go through FileUtils.deleteDirectory, and plain
                                    // files through File.delete, whose false result is ignored.
                                    FileUtils.deleteDirectory(file);
                                } else {
                                    file.delete();
                                }
                            }
                        }
                        // Sent after every attempt, even when the path was null, the file was
                        // missing or the delete returned false.
                        listener.onItemCleaned(item);
                    } catch (Exception e) {
                        Log.e(null, "HHH", e);
                    }
                }
            } catch (Exception e) {
                Log.e(null, "HHH111", e);
                e.printStackTrace();
            }
            CleanListener finishListener = listener;
            if (finishListener != null && !DeepCleanManagerHelper.this.stopped) {
                finishListener.onCleanFinish();
            }
        }
    }

    public final class ScanTask implements Runnable {
        public final ScanListener listener;
        public final EmDeepScan scanType;

        /**
         * Runnable that runs one walk chosen by scanType on external storage, then reports a
         * single total.
         */
        public ScanTask(ScanListener listener, EmDeepScan scanType) {
            this.listener = listener;
            this.scanType = scanType;
        }

        @Override
        public final void run() {
            try {
                ScanListener startListener = listener;
                if (startListener != null && !DeepCleanManagerHelper.this.stopped) {
                    startListener.onStart();
                }
                File sdcard = DeepCleanManagerHelper.this.getSdcardDir();
                // With no mounted storage, both branches report 0 as "0-KB" and no walk runs.
                if (sdcard == null) {
                    ScanListener emptyListener = listener;
                    if (emptyListener != null && !DeepCleanManagerHelper.this.stopped) {
                        if (scanType == EmDeepScan.EM_DEEP_SCAN_ALL) {
                            emptyListener.onTotal(0L, "0-KB");
                        } else {
                            emptyListener.onTotal(0L, "0-KB");
                        }
                    }
                    return;
                }
                EmDeepScan type = scanType;
                // EM_DEEP_SCAN_CACHE matches none of these branches, so no walk runs and the
                // switch below reports 0 with an empty string.
                if (type == EmDeepScan.EM_DEEP_SCAN_RESIDUAL) {
                    DeepCleanManagerHelper.this.scanResidualFiles(sdcard, listener);
                } else if (type == EmDeepScan.EM_DEEP_SCAN_APK) {
                    DeepCleanManagerHelper.this.scanApkFiles(sdcard, listener);
                } else if (type == EmDeepScan.EM_DEEP_SCAN_DEEP_FILE) {
                    DeepCleanManagerHelper.this.scanDeepFiles(sdcard, listener);
                } else if (type == EmDeepScan.EM_DEEP_SCAN_ALL) {
                    DeepCleanManagerHelper.this.scanFileTree(sdcard, listener);
                }
                if (listener != null && !DeepCleanManagerHelper.this.stopped) {
                    DeepCleanManagerHelper helper = DeepCleanManagerHelper.this;
                    if (scanType == EmDeepScan.EM_DEEP_SCAN_ALL) {
                        // For example, 1048576 bytes of cache plus 524288 bytes of APKs gives
                        // 1572864, reported as "1.5-MB". A zero total gets an empty string instead
                        // of text.
                        long total = helper.residualSize + helper.apkSize + helper.cacheSize;
                        listener.onTotal(total, total > 0L ? helper.formatSize(total) : "");
                    } else {
                        long size;
                        switch (scanType) {
                            case EM_DEEP_SCAN_APK:
                                size = helper.apkSize;
                                break;
                            case EM_DEEP_SCAN_DEEP_FILE:
                                // DEEP_FILE reports cacheSize, because scanDeepFiles adds only to
                                // that total.
                                size = helper.cacheSize;
                                break;
                            case EM_DEEP_SCAN_RESIDUAL:
                                size = helper.residualSize;
                                break;
                            default:
                                size = 0L;
                                break;
                        }
                        listener.onTotal(size, size > 0L ? helper.formatSize(size) : "");
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public final class AppCacheScanTask implements Runnable {
        public int total = 0;
        public int current = 0;
        public final AppSizeListener listener;

        /**
         * Runnable that asks for each installed app's sizes one app at a time. Results come back
         * on separate observer callbacks, so run can return before they all arrive.
         */
        public AppCacheScanTask(AppSizeListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            AppSizeListener startListener = listener;
            if (startListener != null) {
                startListener.onStart();
            }
            try {
                List<ApplicationInfo> installedApplications = DeepCleanManagerHelper.this.context.getPackageManager()
                        .getInstalledApplications(8193);
                // total counts every installed app, including those skipped below.
                total = installedApplications.size();
                Iterator<ApplicationInfo> iterator = installedApplications.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    ApplicationInfo info = iterator.next();
                    count++;
                    // current is updated before the stop check, so it includes the app on which
                    // the loop breaks.
                    current = count;
                    DeepCleanManagerHelper helper = DeepCleanManagerHelper.this;
                    if (helper.stopped || helper.cancelled) {
                        break;
                    }
                    int flags = info.flags;
                    // skip system apps and updated system apps
                    if ((flags & 1) == 0 && (flags & 0x80) == 0
                            && !info.packageName.equals("com.dangbeimarket")) {
                        // Each app gets a fresh StatsObserver. If the reflective lookup had
                        // failed, sizeInfoMethod is null and this call throws into the catch
                        // below.
                        helper.sizeInfoMethod.invoke(helper.context.getPackageManager(), info.packageName, new StatsObserver());
                    }
                }
                // count is zero only when the installed list is empty. onNoApps is then sent
                // unless stopped is set.
                if (count == 0) {
                    AppSizeListener emptyListener = listener;
                    if (emptyListener != null && !DeepCleanManagerHelper.this.stopped) {
                        emptyListener.onNoApps();
                        return;
                    }
                }
                return;
            } catch (Exception e) {
                AppSizeListener errorListener = listener;
                if (errorListener != null && !DeepCleanManagerHelper.this.stopped) {
                    errorListener.onFinished();
                }
            }
        }

        public final class StatsObserver extends IPackageStatsObserver.Stub {
            @Override
            public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                DeepCleanManagerHelper helper = DeepCleanManagerHelper.this;
                if (!helper.stopped && !helper.cancelled) {
                    String msg = new StringBuilder("cacheSize:").append(stats.cacheSize)
                            .append(" / externalCacheSize:").append(stats.externalCacheSize).toString();
                    String nullPath = null;
                    Log.i("mGetPackageSizeInfoMethod", msg, null);
                    if (succeeded) {
                        long externalCacheSize = stats.externalCacheSize;
                        // A size of 0 still passes, so apps with an empty external cache are
                        // reported too.
                        if (externalCacheSize >= 0L) {
                            CacheItem item = new CacheItem();
                            item.size = externalCacheSize;
                            StringBuilder builder = new StringBuilder();
                            File sdcard = helper.getSdcardDir();
                            // With storage at "/sdcard" and package "a.b", the path is
                            // "/sdcard/Android/data/a.b/cache". Without mounted storage,
                            // StringBuilder appends the text "null" in its place.
                            item.path = builder.append(sdcard != null ? sdcard.getAbsolutePath() : nullPath)
                                    .append("/Android/data/").append(stats.packageName).append("/cache").toString();
                            AppSizeListener itemListener = AppCacheScanTask.this.listener;
                            // Returning here also skips the progress report, which would be
                            // blocked anyway under the same conditions.
                            if (itemListener == null || DeepCleanManagerHelper.this.stopped) {
                                return;
                            }
                            itemListener.onItem(item);
                        }
                    }
                    AppSizeListener progressListener = AppCacheScanTask.this.listener;
                    if (progressListener != null && !DeepCleanManagerHelper.this.stopped) {
                        progressListener.onProgress(AppCacheScanTask.this.total, AppCacheScanTask.this.current);
                    }
                }
            }
        }
    }
}
