/*
 * Carries every setting of one landing page between components: ReadLandingActivity reads it from
 * its launching Intent and hands it to its top-bar fragment in a Bundle, and
 * VerifyEasilyTaskCallback forwards it to the easily list. Parceling goes through Gson:
 * writeToParcel writes the whole object as one JSON string and CREATOR parses that string back, so
 * every field and nested type must be one Gson can write and rebuild.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;

/**
 * Everything a landing page is configured with. Parcelable only: being Serializable too would make
 * Intent.putExtra ambiguous, so it travels as its Gson form.
 */
public class LandingPageDetails implements Parcelable {

    private AdvertDistributeDetails advertDetails;
    private MaterialConfig materialConfig;
    private RewardTipsConfig rewardTipsConfig;
    private int pageQuitDialogIsShow;
    private EasilyTaskConfig easyTaskConfig;
    private float rewardWaitSecond;
    private CloseButtonConfig closeButtonConfig;
    private CloseButtonConfig materialCloseButtonConfig;
    private AdvertTypeConfig advertTypeConfig;

    public AdvertDistributeDetails getAdvertDetails() { return advertDetails; }

    public MaterialConfig getMaterialConfig() { return materialConfig; }

    public RewardTipsConfig getRewardTipsConfig() { return rewardTipsConfig; }

    public int getPageQuitDialogIsShow() { return pageQuitDialogIsShow; }

    public EasilyTaskConfig getEasyTaskConfig() { return easyTaskConfig; }

    public float getRewardWaitSecond() { return rewardWaitSecond; }

    public CloseButtonConfig getCloseButtonConfig() { return closeButtonConfig; }

    public CloseButtonConfig getMaterialCloseButtonConfig() { return materialCloseButtonConfig; }

    public AdvertTypeConfig getAdvertTypeConfig() { return advertTypeConfig; }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only thing written is the JSON string, so flags are not consulted; a new Gson per
        // call shares no state between calls.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LandingPageDetails> CREATOR = new Creator<LandingPageDetails>() {
        @Override
        public LandingPageDetails createFromParcel(Parcel source) {
            // Must read exactly the one string writeToParcel wrote; fields absent from the JSON
            // keep the defaults of the implicit constructor, null or 0.
            return new Gson().fromJson(source.readString(), LandingPageDetails.class);
        }

        @Override
        public LandingPageDetails[] newArray(int size) {
            return new LandingPageDetails[size];
        }
    };
}
