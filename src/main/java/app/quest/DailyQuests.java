/*
 * Tracks daily quests defined in a bundled JSON asset, where each quest has a task id, a list of
 * goals, matching rewards and display strings. Progress for ids 1 to 7 is a lifetime counter from
 * PreferenceManager minus a baseline stored for today, and today's claim count picks which goal
 * and reward apply. The goal, reward, completion and claimable checks all find the quest object by
 * id in the parsed array, then index its goal array with the claim count. addProgress records a
 * claim by raising the baseline by the claimed amount and adding one to the claim count, so the
 * next goal is measured from a lower progress value.
 */
package app.quest;

import android.content.Context;

import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyQuests {
    /**
     * Used only to open the asset in loadJson.
     */
    public Context context;
    /**
     * Raw asset text, or null when reading failed.
     */
    public String json;
    /**
     * Parsed quest list; it stays null when the asset could not be read or parsed, and every
     * method that loops over it needs it to be set.
     */
    public JSONArray quests;

    public DailyQuests(Context context) {
        this.context = context;
        // loadJson reads through context, so the field must be assigned first, as it is above.
        json = loadJson();
        // A null or malformed string throws here; the exception is printed and quests is left
        // null.
        try {
            quests = new JSONArray(json);
            DebugLog.log("QUESTDAILY Detail " + quests.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String loadJson() {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("quest_dail.json");
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is taken from that one call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // Bytes are decoded as UTF-8; an IOException from open or read returns null, while
            // other exceptions fall through and return whatever json holds.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Today's progress is the lifetime counter minus today's baseline. For example, 12 joker wins
     * overall with a baseline of 10 gives 2. Ids outside 1 to 7 give 0.
     */
    public int getProgress(int taskId) {
        if (taskId == 1) {
            return (PreferenceManager.getJokerWonCount() - PreferenceManager.getJokerWonCountToday());

        } else if (taskId == 2) {
            return (PreferenceManager.getDoubleNilWonCount() - PreferenceManager.getDoubleNilWonTodayCount());

        } else if (taskId == 3) {
            return (PreferenceManager.getWhizWonCount() - PreferenceManager.getWhizWonCountToday());

        } else if (taskId == 4) {

            return (PreferenceManager.getSuicideWonCount() - PreferenceManager.getSuicideWonCountToday());
        } else if (taskId == 5) {
            return (PreferenceManager.getMirrorWonCount() - PreferenceManager.getMirrorWonCountToday());
        } else if (taskId == 6) {
            return (PreferenceManager.getSoloWonCount() - PreferenceManager.getSoloWonToday());
        } else if (taskId == 7) {
            return (PreferenceManager.getWatchVideoCount() - PreferenceManager.getWatchVideoCountToday());
        }
        return 0;
    }

    /**
     * Clamps progress to the current goal so that isGoalAchieved can test for equality. Progress 7
     * against goal 5 returns 5, and progress 3 returns 3.
     */
    public int getCappedProgress(int taskId) {

        int progress = getProgress(taskId);

        DebugLog.log("QUESTDAILY achivement " + progress);

        int currentGoal = getCurrentGoal(taskId);

        if (progress > currentGoal) {
            return currentGoal;
        }

        return progress;
    }

    /**
     * Number of this task's goals already claimed today, used as the index into the quest's goal
     * and reward arrays; unknown ids give 0.
     */
    public int getClaimCount(int taskId) {
        if (taskId == 1) {
            return PreferenceManager.getJokerWonClaimCountToday();
        } else if (taskId == 2) {
            return PreferenceManager.getDoubleNilWonClaimCountToday();
        } else if (taskId == 3) {
            return PreferenceManager.getWhizWonClaimCountToday();
        } else if (taskId == 6) {
            return PreferenceManager.getSoloWonClaimCountToday();
        } else if (taskId == 4) {
            return PreferenceManager.getSuicideWonClaimCountToday();
        } else if (taskId == 5) {
            return PreferenceManager.getMirrorWonClaimCountToday();
        } else if (taskId == 7) {
            return PreferenceManager.getWatchVideoClaimCountToday();
        }
        return 0;
    }

    /**
     * Finds the quest by id, then reads the goal at the claim-count index, falling back to the
     * last goal once every stage is claimed. With goals [3, 5, 10], 1 claim gives 5 and 4 claims
     * give 10.
     */
    public int getCurrentGoal(int taskId) {

        int position = getClaimCount(taskId);

        int goal = 0;

        try {
            // If no quest has this id, this empty object is kept, getJSONArray then throws, the
            // exception is caught and 0 is returned.
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskId == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(GameUtils.rewardArrayKey);
            // the reward entry is read only to validate it
            if (position < goalArray.length()) {
                // goal is assigned before the reward read, so a JSONException from a shorter
                // reward array still returns this goal.
                goal = goalArray.getInt(position);
                rewardArray.getInt(position);
            } else {
                goal = goalArray.getInt(goalArray.length() - 1);
                rewardArray.getInt(rewardArray.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goal;
    }

    /**
     * Counts quests whose current goal is reached and whose stages are not all claimed. Ids are
     * taken as position plus one, so the asset must list ids 1 to n in that order.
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
     * @return count
     */
    public int getRemainingCount() {
        // Starts from the total and subtracts each quest with every stage claimed today; ids are
        // again position plus one.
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
        // Uses the same claim-count index as getCurrentGoal and returns the reward paired with the
        // current goal, or the last reward once all stages are claimed. It returns 0 when the id
        // or an array is missing.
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
            DebugLog.log("QUESTDAILY getRewardValue>>> taskobj " + taskobj.toString());
            int goal = 0;
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            JSONArray rewardArray = taskobj.getJSONArray(GameUtils.rewardArrayKey);
            DebugLog.log("QUESTDAILY getRewardValue>>> goalArray " + goalArray.toString() + " claim count " + position);
            DebugLog.log("QUESTDAILY getRewardValue>>> rewardArray " + rewardArray.toString());
            // The bound check uses the goal array's length, so the reward array needs at least as
            // many entries for this index to be valid.
            if (position < goalArray.length()) {
                goal = goalArray.getInt(position);
                rewardValue = rewardArray.getInt(position);
            } else {
                goal = goalArray.getInt(goalArray.length() - 1);
                rewardValue = rewardArray.getInt(rewardArray.length() - 1);
            }
            DebugLog.log("QUESTDAILY getRewardValue>>> Reward " + rewardValue);
            DebugLog.log("QUESTDAILY getRewardValue>>> goal " + goal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rewardValue;
    }

    /**
     * Returns the quest's text under taskCompleteKey, or an empty string when the id or the key is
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
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj " + taskobj.toString());
            name = taskobj.getString(GameUtils.taskCompleteKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup as getStatusLabel, but reads taskNameKey.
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
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj " + taskobj.toString());
            name = taskobj.getString(GameUtils.taskNameKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup, but reads taskSortNameKey; it returns an empty string on failure.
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
            DebugLog.log("QUESTDAILY getTaskName>>> Taskobj " + taskobj.toString());
            name = taskobj.getString(GameUtils.taskSortNameKey);
            DebugLog.log("QUESTDAILY getTaskName>>> Name " + name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns true once today's claim count reaches the goal array's length, meaning every stage
     * has been claimed. A missing id or any exception gives false.
     */
    public boolean isCompleted(int taskid) {
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            int position = getClaimCount(taskid);
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            if (position >= goalArray.length()) {
                return true;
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

        // A task with all stages claimed today is never claimable, so that case returns false
        // before progress is compared.
        try {
            JSONObject taskobj = new JSONObject();
            for (int i = 0; i < quests.length(); i++) {
                if (taskid == quests.getJSONObject(i).getInt(GameUtils.taskIdKey)) {
                    taskobj = quests.getJSONObject(i);
                    break;
                }
            }
            // If the lookup throws, the exhausted check is skipped and control falls through to
            // the progress comparison below.
            int position = getClaimCount(taskid);
            JSONArray goalArray = taskobj.getJSONArray(GameUtils.timeArrayKey);
            if (position >= goalArray.length()) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int progress = getCappedProgress(taskid);
        int currentGoal = getCurrentGoal(taskid);

        // Equality works because progress is capped at the goal. With goals [3, 5], 1 claim and 6
        // today, the capped value 5 equals goal 5, so the result is true.
        if (progress == currentGoal) {
            return true;
        }
        return false;
    }

    /**
     * Raises today's baseline by totalGoal, which lowers getProgress by the same amount, and adds
     * 1 to today's claim count so that the next goal applies. With goals [3, 5, 10], 1 claim and
     * progress 6, addProgress(id, 5) leaves progress 1 against goal 10. Unknown ids change
     * nothing.
     */
    public void addProgress(int taskId, int totalGoal) {
        if (taskId == 1) {
            PreferenceManager.setJokerWonTodayCount(PreferenceManager.getJokerWonCountToday() + totalGoal);
            int newCount = PreferenceManager.getJokerWonClaimCountToday();
            PreferenceManager.setJokerWonClaimCountToday(newCount + 1);
        } else if (taskId == 2) {
            PreferenceManager.setDoubleNilTodayCount(PreferenceManager.getDoubleNilWonTodayCount() + totalGoal);
            int newCount = PreferenceManager.getDoubleNilWonClaimCountToday();
            PreferenceManager.setDoubleNilWonClaimCountToday(newCount + 1);
        } else if (taskId == 3) {
            PreferenceManager.setWhizWonCountToday(PreferenceManager.getWhizWonCountToday() + totalGoal);
            int newCount = PreferenceManager.getWhizWonClaimCountToday();
            PreferenceManager.setWhizWonClaimCountToday(newCount + 1);
        } else if (taskId == 4) {
            PreferenceManager.setSuicideWonCountToday(PreferenceManager.getSuicideWonCountToday() + totalGoal);
            int newCount = PreferenceManager.getSuicideWonClaimCountToday();
            PreferenceManager.setSuicideWonClaimCountToday(newCount + 1);
        } else if (taskId == 5) {
            PreferenceManager.setMirrorWonCountToday(PreferenceManager.getMirrorWonCountToday() + totalGoal);
            int newCount = PreferenceManager.getMirrorWonClaimCountToday();
            PreferenceManager.setMirrorWonClaimCountToday(newCount + 1);
        } else if (taskId == 6) {
            PreferenceManager.setSoloWonToday(PreferenceManager.getSoloWonToday() + totalGoal);
            int newCount = PreferenceManager.getSoloWonClaimCountToday();
            PreferenceManager.setSoloWonClaimCountToday(newCount + 1);
        } else if (taskId == 7) {
            PreferenceManager.setWatchVideoCountToday(PreferenceManager.getWatchVideoCountToday() + totalGoal);
            int newCount = PreferenceManager.getWatchVideoClaimCountToday();
            PreferenceManager.setWatchVideoClaimCountToday(newCount + 1);
        }
    }
}
