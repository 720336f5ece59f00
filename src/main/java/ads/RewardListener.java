/*
 * Callbacks through which RewardAdManager reports that a dismissed ad earned its reward.
 */
package ads;

public interface RewardListener {
    void onRewardGranted();
    void onAdCompleted();
}
