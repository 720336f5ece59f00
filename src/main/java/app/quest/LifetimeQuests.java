/*
 * Tracks lifetime quests read from a bundled JSON asset, where each quest has a task id, a list of
 * goals, rewards and display strings. Progress for ids 1 to 7 is the raw lifetime counter from
 * PreferenceManager, and a per-task lifetime claim count selects the goal and reward in effect.
 * Every lookup finds the quest object by id, then indexes its goal array with the claim count,
 * falling back to the last entry once the count runs past the end. recordClaim only increments the
 * claim count, so each goal is compared against the same growing total.
 */
package app.quest;

import android.content.Context;
import android.util.Log;

import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifetimeQuests {
    /**
     * Used only to open the asset in loadJson.
     */
    public Context context;
    /**
     * Raw asset text, or null when reading failed.
     */
    public String json;
    /**
     * Parsed quest list; it stays null when loading or parsing fails, and the counting loops need
     * it to be set.
     */
    public JSONArray quests;

    public LifetimeQuests(Context context) {
        this.context = context;
        // loadJson reads through context, so the assignment above must come first.
        json = loadJson();
        try {
            // A JSONException and any other exception are logged under separate messages; either
            // way quests stays null.
            quests = new JSONArray(json);
            DebugLog.log("QuestLifetime QuestLifeTime>>> Detail " + quests.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("QuestLifeTime", "111");
        } catch (Exception e) {
            Log.e("QuestLifeTime", "222");
            e.printStackTrace();
        }
    }

    public String loadJson() {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("quest_lifetime.json");
            // The whole asset goes into one buffer sized by available(), filled by a single read
            // and decoded as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // An IOException returns null; other exceptions fall through and return whatever json
            // holds.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Clamps the lifetime total to the current goal so that isGoalAchieved can test for equality.
     * A total of 60 against goal 50 gives 50.
     */
    public int getCappedProgress(int taskId) {

        int progress = getProgress(taskId);
        int currentGoal = getCurrentGoal(taskId);

        if (progress > currentGoal) {
            return currentGoal;
        }
        return progress;
    }

    /**
     * Lifetime claims of this task, used as the index into the goal and reward arrays; ids outside
     * 1 to 7 give 0.
     */
    public int getClaimCount(int taskId) {
        DebugLog.log("QuestLifetime  getClaimCountLife called " + taskId);
        if (taskId == 1) {
            return PreferenceManager.getJokerWonClaimCountLife();
        } else if (taskId == 2) {
            return PreferenceManager.getDoubleNilWonClaimCountLife();
        } else if (taskId == 3) {
            return PreferenceManager.getWhizWonClaimCountLife();
        } else if (taskId == 4) {
            return PreferenceManager.getSuicideWonClaimCountLife();
        } else if (taskId == 5) {
            return PreferenceManager.getMirrorWonClaimCountLife();
        } else if (taskId == 6) {
            return PreferenceManager.getSoloWonClaimCountLife();
        } else if (taskId == 7) {
            return PreferenceManager.getWatchVideoClaimCountLife();
        }
        return 0;
    }

    /**
     * With goals [10, 50, 100], claim count 0 gives 10, 2 gives 100, and 5 falls back to the last
     * entry, 100. A missing id makes getJSONArray throw, and 0 is returned.
     */
    public int getCurrentGoal(int taskId) {

        int position = getClaimCount(taskId);

        int goal = 0;
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskId == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            if (position < goalArray.length()) {
                goal = goalArray.getInt(position);
            } else {
                goal = goalArray.getInt(goalArray.length() - 1);
            }
            DebugLog.log("QuestLifetime QuestLifeTime>>> getCurrentGoalValue>>> goal " + goal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goal;
    }

    /**
     * Counts quests whose current goal is reached; ids are taken as position plus one, so the
     * asset must list ids 1 to n in order.
     */
    public int getClaimableCount() {
        int count = 0;
        for (int i = 0; i < quests.length(); i++) {
            if (isGoalAchieved(i + 1)) {
                count++;
            }
        }
        return count;
    }


    /**
     * to get count of task that are not completed
     *
     * @return count of remaining quests
     */
    public int getRemainingCount() {
        // Subtracts each quest for which isCompleted is true; only ids up to 11 can be counted as
        // completed.
        int count = quests.length();
        for (int i = 0; i < quests.length(); i++) {
            if (isCompleted(i + 1)) {
                count--;
            }
        }
        return count;
    }

    /**
     * @param taskid the task id of task
     * @return rewardvalue the reward value on completing the task
     */
    public int getRewardValue(int taskid) {
        // Returns the reward for the current stage, or the last reward after all stages are
        // claimed; 0 when the lookup fails.
        int position = getClaimCount(taskid);
        int rewardValue = 0;
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(GameUtils.rewardArrayKey);
            // The bound uses the goal array's length, so the reward array needs at least as many
            // entries for this index.
            if (position < goalArray.length()) {
                rewardValue = rewardArray.getInt(position);
            } else {
                rewardValue = rewardArray.getInt(rewardArray.length() - 1);
            }
            DebugLog.log("QuestLifetime QuestLifeTime>>> getRewardValue>>> Reward " + rewardValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rewardValue;
    }


    /**
     * Returns the text under taskCompleteKey, or an empty string when the id or the key is
     * missing.
     */
    public String getStatusLabel(int taskid) {
        String name = "";
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Taskobj " + taskobj.toString());
            name = taskobj.getString(GameUtils.taskCompleteKey);
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Name " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup, but reads taskNameKey.
     */
    public String getTaskName(int taskid) {
        String name = "";
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            name = taskobj.getString(GameUtils.taskNameKey);
            DebugLog.log("QuestLifetime QuestLifeTime>>> getTaskName>>> Name " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup, but reads taskSortNameKey; the return inside the try gives the same value as
     * the one after it.
     */
    public String getTaskIcon(int taskid) {
        String name = "";
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Taskobj " + taskobj.toString());
            name = taskobj.getString(GameUtils.taskSortNameKey);
            DebugLog.log("QuestLifetime QuestDaily>>> getTaskName>>> Name " + name);
            return name;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Raw lifetime counters with no daily baseline, so progress only grows and claims never reduce
     * it.
     */
    public int getProgress(int taskId) {
        if (taskId == 1) {
            return (PreferenceManager.getJokerWonCount());

        } else if (taskId == 2) {
            return (PreferenceManager.getDoubleNilWonCount());

        } else if (taskId == 3) {
            return (PreferenceManager.getWhizWonCount());

        } else if (taskId == 4) {

            return (PreferenceManager.getSuicideWonCount());

        } else if (taskId == 5) {
            return (PreferenceManager.getMirrorWonCount());

        } else if (taskId == 6) {
            return (PreferenceManager.getSoloWonCount());

        } else if (taskId == 7) {
            return PreferenceManager.getWatchVideoCount();

        }
        return 0;
    }

    /**
     * Returns true when the claim count has reached the goal array's length, but only for ids up
     * to 11. Larger ids, missing ids and exceptions give false.
     */
    public boolean isCompleted(int taskid) {
        DebugLog.log("QuestLifetime  getAllTaskAchieved " + taskid);
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            int position = getClaimCount(taskid);
            DebugLog.log("QuestLifetime  position " + position + " " + goalArray.length());
            // Ids above 11 skip this check and reach the final false.
            if (taskid <= 11) {
                if (position >= goalArray.length()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * it will check that current goal is achieved or not
     *
     * @param taskid that need to be check
     * @return true if goal achived or not
     */
    public boolean isGoalAchieved(int taskid) {
        // Fully claimed tasks are excluded before progress is compared, but only for ids up to 7;
        // larger ids go straight to the comparison with the last goal.
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);

            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> TASK ID " + taskid);
            int claimCount = getClaimCount(taskid);
            DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> ClaimCount " + claimCount);
            if (taskid <= 7) {
                DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111");
                if (claimCount >= goalArray.length()) {
                    DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> 111 >>> false");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the lookup above threw, the exception was swallowed and this comparison still runs.
        int progress = getCappedProgress(taskid);
        int currentGoal = getCurrentGoal(taskid);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> achivement " + progress);
        DebugLog.log("QuestLifetime getisCurrentGoalAchive>>> currentGoal " + currentGoal);
        // With goals [10, 50, 100], one claim and a total of 60, the capped value 50 equals goal
        // 50, so the result is true. After recordClaim the goal becomes 100 and 60 gives false.
        if (progress == currentGoal) {
            return true;
        }
        return false;
    }


    /**
     * Moves a task to its next stage by adding 1 to its lifetime claim count and leaves the
     * progress counter unchanged. Unknown ids change nothing.
     */
    public void recordClaim(int taskId) {
        if (taskId == 1) {
            int newCount = PreferenceManager.getJokerWonClaimCountLife();
            PreferenceManager.setJokerWonClaimCountLife(newCount + 1);
        } else if (taskId == 2) {
            int newCount = PreferenceManager.getDoubleNilWonClaimCountLife();
            PreferenceManager.setDoubleNilWonClaimCountLife(newCount + 1);
        } else if (taskId == 3) {
            int newCount = PreferenceManager.getWhizWonClaimCountLife();
            PreferenceManager.setWhizWonClaimCountLife(newCount + 1);
        } else if (taskId == 4) {
            int newCount = PreferenceManager.getSuicideWonClaimCountLife();
            PreferenceManager.setSuicideWonClaimCountLife(newCount + 1);
        } else if (taskId == 6) {
            int newCount = PreferenceManager.getSoloWonClaimCountLife();
            PreferenceManager.setSoloWonClaimCountLife(newCount + 1);
        } else if (taskId == 5) {
            int newCount = PreferenceManager.getMirrorWonClaimCountLife();
            PreferenceManager.setMirrorWonClaimCountLife(newCount + 1);
        } else if (taskId == 7) {
            int newCount = PreferenceManager.getWatchVideoClaimCountLife();
            PreferenceManager.setWatchVideoClaimCountLife(newCount + 1);
        }
    }
}
