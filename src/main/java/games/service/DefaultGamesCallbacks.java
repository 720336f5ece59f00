/*
 * Gives each callback method declared here a body that ignores its arguments, so a subclass
 * overrides only the callbacks it needs. Methods marked final cannot be overridden, so a subclass
 * never reacts to those callbacks; the rest stay open. No state is stored and no call order is
 * required, since every method returns at once.
 */
package games.service;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/** Empty implementation of GamesCallbacks. */
public class DefaultGamesCallbacks extends GamesCallbacksBase {
  /**
   * Only runs the base constructor; there are no fields of its own to set.
   */
  public DefaultGamesCallbacks() {
    super();
  }

  /**
   * Open for overriding; by default the string is dropped, whether null or not.
   */
  @Override
  public void onStringA(String s) {}

  @Override
  public void onStringB(String s) {}

  @Override
  public void onStringC(String s) {}

  /**
   * Final, so no subclass can observe this string callback; the value is always discarded.
   */
  @Override
  public final void onStringD(String s) {}

  @Override
  public void onStringE(String s) {}

  /**
   * Open; both the holder and the player-id array are ignored here, including when either is null
   * or the array is empty.
   */
  @Override
  public void onDataWithIds(DataHolder dataHolder, String[] playerIds) {}

  @Override
  public void onDataWithIdsB(DataHolder dataHolder, String[] playerIds) {}

  @Override
  public void onDataWithIdsC(DataHolder dataHolder, String[] playerIds) {}

  @Override
  public void onDataWithIdsD(DataHolder dataHolder, String[] playerIds) {}

  @Override
  public void onDataWithIdsE(DataHolder dataHolder, String[] playerIds) {}

  @Override
  public void onDataWithIdsF(DataHolder dataHolder, String[] playerIds) {}

  /**
   * Open; DataHolderCallback overrides a method of this name to complete a pending result with the
   * holder.
   */
  @Override
  public void onDataHolder(DataHolder dataHolder) {}

  /**
   * Final: subclasses get nothing from the array form, whatever its length.
   */
  @Override
  public final void onDataHolders(DataHolder[] dataHolders) {}

  @Override
  public void onTwoDataHolders(DataHolder dataHolderA, DataHolder dataHolderB) {}

  /**
   * Open; the holder arrives with one z2.a_2 value, and this default ignores both.
   */
  @Override
  public void onDataWithResult(DataHolder dataHolder, z2.a_2 status) {}

  @Override
  public void onDataWithResults(
          DataHolder dataHolder, String s1, z2.a_2 statusA, z2.a_2 statusB, z2.a_2 statusC) {}

  /**
   * Final, so score-submission callbacks cannot be handled by a subclass.
   */
  @Override
  public final void onScoreSubmitted(DataHolder dataHolder) {}

  @Override
  public void onCodeBundle(int code, Bundle bundle) {}

  /**
   * Final, as are onCodeB through onCodeH and onCodeJ through onCodeL; among the lettered
   * single-code callbacks only onCodeI is open.
   */
  @Override
  public final void onCode(int code) {}

  @Override
  public final void onCodeB(int code) {}

  @Override
  public final void onCodeC(int code) {}

  @Override
  public final void onCodeD(int code) {}

  @Override
  public final void onCodeE(int code) {}

  @Override
  public final void onCodeF(int code) {}

  @Override
  public final void onCodeG(int code) {}

  @Override
  public final void onCodeH(int code) {}

  @Override
  public void onCodeI(int code) {}

  @Override
  public final void onCodeJ(int code) {}

  @Override
  public final void onCodeK(int code) {}

  @Override
  public final void onCodeL(int code) {}

  /**
   * Final; the plain status code is always ignored.
   */
  @Override
  public final void onStatusCode(int code) {}

  /**
   * Final; the boolean result cannot be observed by a subclass.
   */
  @Override
  public final void onBooleanResult(boolean result) {}

  /**
   * Open, unlike onBooleanResult, so a subclass can read the code together with the flag.
   */
  @Override
  public void onCodeBoolean(int code, boolean result) {}

  /**
   * Final for the B, C and E variants; onCodeBundle and onCodeBundleD are the open
   * code-plus-Bundle callbacks.
   */
  @Override
  public final void onCodeBundleB(int code, Bundle bundle) {}

  @Override
  public final void onCodeBundleC(int code, Bundle bundle) {}

  @Override
  public void onCodeBundleD(int code, Bundle bundle) {}

  @Override
  public final void onCodeBundleE(int code, Bundle bundle) {}

  /**
   * All five code-plus-string variants, A through E, are open.
   */
  @Override
  public void onCodeStringA(int code, String data) {}

  @Override
  public void onCodeStringB(int code, String data) {}

  @Override
  public void onCodeStringC(int code, String data) {}

  @Override
  public void onCodeStringD(int code, String data) {}

  @Override
  public void onCodeStringE(int code, String data) {}

  /**
   * Final, so the code, string and flag together are never seen by a subclass.
   */
  @Override
  public final void onCodeStringBoolean(int code, String data, boolean enabled) {}

  @Override
  public void onCodesAndString(int code1, int code2, String data) {}

  /**
   * Open; the f3.a_2 argument is ignored by default.
   */
  @Override
  public void onContents(f3.a_2 contents) {}

  @Override
  public void onInvitationLoaded(DataHolder dataHolder) {}

  @Override
  public final void onGameLoaded(DataHolder dataHolder) {}

  /**
   * Open; receives a code with an h3.a_2 value.
   */
  @Override
  public void onCallbackCode(int code, h3.a_2 callback) {}

  /**
   * Open; takes no arguments, so an override learns only that it was called.
   */
  @Override
  public void onComplete() {}

  @Override
  public final void onRoomLoaded(DataHolder dataHolder) {}

  @Override
  public void onRoomStatus(DataHolder dataHolder) {}

  /**
   * Final; the full Status object is never passed on.
   */
  @Override
  public final void onStatus(Status status) {}

  @Override
  public void onTurnLoaded(DataHolder dataHolder) {}

  @Override
  public final void onPlayerScores(DataHolder dataHolder) {}

  @Override
  public void onAchievementLoaded(DataHolder dataHolder) {}

  @Override
  public void onAchievementsLoaded(DataHolder dataHolder) {}

  @Override
  public void onBufferLoaded(DataHolder dataHolder) {}

  /**
   * onDataResult, onDataReceived, onDataHolderResult and onDataHolderReceived are all final.
   */
  @Override
  public final void onDataResult(DataHolder dataHolder) {}

  @Override
  public final void onDataReceived(DataHolder dataHolder) {}

  @Override
  public final void onDataHolderResult(DataHolder dataHolder) {}

  @Override
  public final void onDataHolderReceived(DataHolder dataHolder) {}

  /**
   * The Ready variants for holder, data and buffer are open, while onBufferReceived is final.
   */
  @Override
  public void onDataHolderReady(DataHolder dataHolder) {}

  @Override
  public void onDataReady(DataHolder dataHolder) {}

  @Override
  public void onBufferReady(DataHolder dataHolder) {}

  @Override
  public final void onBufferReceived(DataHolder dataHolder) {}

  @Override
  public final void onEventLoaded(DataHolder dataHolder) {}

  @Override
  public void onEventsLoaded(DataHolder dataHolder) {}

  @Override
  public void onEventsB(DataHolder dataHolder) {}

  @Override
  public final void onEventsC(DataHolder dataHolder) {}

  @Override
  public void onGamesLoaded(DataHolder dataHolder) {}

  @Override
  public void onGamesCollectionLoaded(DataHolder dataHolder) {}

  @Override
  public final void onGameInstancesLoaded(DataHolder dataHolder) {}

  @Override
  public void onInvitationsLoaded(DataHolder dataHolder) {}

  @Override
  public final void onInvitationsUpdated(DataHolder dataHolder) {}

  @Override
  public final void onLeaderboardLoaded(DataHolder dataHolder) {}

  @Override
  public void onLeaderboardsLoaded(DataHolder dataHolder) {}

  @Override
  public void onLevelsLoaded(DataHolder dataHolder) {}

  @Override
  public void onFriendsLoaded(DataHolder dataHolder) {}

  @Override
  public void onMatchLoaded(DataHolder dataHolder) {}

  @Override
  public final void onMatchesLoaded(DataHolder dataHolder) {}

  @Override
  public final void onMilestonesLoaded(DataHolder dataHolder) {}

  @Override
  public final void onNotificationsLoaded(DataHolder dataHolder) {}

  /**
   * Single player, player list and player results are all final here.
   */
  @Override
  public final void onPlayerLoaded(DataHolder dataHolder) {}

  @Override
  public final void onPlayersLoaded(DataHolder dataHolder) {}

  @Override
  public final void onPlayerResults(DataHolder dataHolder) {}

  @Override
  public void onQuestLoaded(DataHolder dataHolder) {}

  @Override
  public final void onQuestsLoaded(DataHolder dataHolder) {}

  @Override
  public void onProfilesLoaded(DataHolder dataHolder) {}

  @Override
  public final void onRecordsLoaded(DataHolder dataHolder) {}

  @Override
  public final void onRoomsLoaded(DataHolder dataHolder) {}

  @Override
  public void onSavedGamesLoaded(DataHolder dataHolder) {}

  @Override
  public final void onSectionsLoaded(DataHolder dataHolder) {}

  @Override
  public void onSnapshotLoaded(DataHolder dataHolder) {}

  @Override
  public final void onSnapshotsLoaded(DataHolder dataHolder) {}

  /**
   * Both score-loading callbacks are open, while onScoreSubmitted above is final.
   */
  @Override
  public void onScoresLoaded(DataHolder dataHolder) {}

  @Override
  public void onScoreLoaded(DataHolder dataHolder) {}
}
