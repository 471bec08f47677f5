/*
 * Takes a one-time snapshot of an advert's app: of() asks the package manager for the package and
 * checks for the apk file. The getters return those two values without checking again, so a new
 * instance is needed to see later changes.
 */
package com.meltara.speech.voicereadsdk.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * Whether the advert's app is installed, and whether its apk (adId_logId.apk) is downloaded to the
 * app's external Downloads files folder.
 */
public class AppInstallStatus {

    private final boolean installed;
    private final boolean downloaded;

    private AppInstallStatus(boolean installed, boolean downloaded) {
        this.installed = installed;
        this.downloaded = downloaded;
    }

    public static AppInstallStatus of(Context context, String adId, String logId, String packageName) {
        boolean installed;
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // adId a1 and logId l9 look for a1_l9.apk; the file only has to exist, and its size is not
        // checked.
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), adId + "_" + logId + ".apk");
        return new AppInstallStatus(installed, apk.exists());
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
