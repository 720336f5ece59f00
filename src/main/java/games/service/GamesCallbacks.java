/*
 * Declares the callback set that a games service uses to report results, as an Android IInterface
 * so calls can be made across a binder. The calls fall into families by payload: bare int codes, a
 * code with a Bundle or String, one or more DataHolders, DataHolders with player-id arrays, and a
 * few z2, f3 and h3 typed values. DefaultGamesCallbacks gives these empty bodies so an implementer
 * overrides only what it needs.
 */
package games.service;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface GamesCallbacks extends IInterface {
  /**
   * Single-int callbacks come as a lettered series; the method letter, not the argument type,
   * tells which result a call answers, so an implementer must handle the right method.
   */
  void onCode(int code);

  void onCodeB(int code);

  void onCodeBundle(int code, Bundle bundle);

  void onComplete();

  void onCallbackCode(int code, h3.a_2 callback);

  /**
   * The only callback here taking a full Status object; onStatusCode further down carries just an
   * int.
   */
  void onStatus(Status status);

  void onStringA(String s1);

  void onStringB(String s1);

  void onStringC(String s1);

  void onStringD(String s1);

  void onStringE(String s1);

  void onDataHolder(DataHolder dataHolder);

  void onDataResult(DataHolder dataHolder);

  void onDataReceived(DataHolder dataHolder);

  void onDataHolderResult(DataHolder dataHolder);

  void onDataHolderReceived(DataHolder dataHolder);

  void onDataHolderReady(DataHolder dataHolder);

  void onDataReady(DataHolder dataHolder);

  void onBufferReady(DataHolder dataHolder);

  void onBufferReceived(DataHolder dataHolder);

  /**
   * Array form for several holders at once; onTwoDataHolders below fixes the count at two.
   */
  void onDataHolders(DataHolder[] dataHolders);

  void onTwoDataHolders(DataHolder dataHolderA, DataHolder dataHolderB);

  void onDataWithResult(DataHolder dataHolder, z2.a_2 status);

  /**
   * Carries one holder, one string and three z2.a_2 values, the widest signature in the set.
   */
  void onDataWithResults(
          DataHolder dataHolder,
          String s1,
          z2.a_2 statusA,
          z2.a_2 statusB,
          z2.a_2 statusC);

  void onContents(f3.a_2 contents);

  /**
   * From here to onScoreLoaded every callback takes exactly one DataHolder, so only the method
   * name tells them apart.
   */
  void onAchievementLoaded(DataHolder dataHolder);

  void onAchievementsLoaded(DataHolder dataHolder);

  void onScoreSubmitted(DataHolder dataHolder);

  void onBufferLoaded(DataHolder dataHolder);

  void onInvitationLoaded(DataHolder dataHolder);

  void onGameLoaded(DataHolder dataHolder);

  void onRoomLoaded(DataHolder dataHolder);

  void onRoomStatus(DataHolder dataHolder);

  void onTurnLoaded(DataHolder dataHolder);

  void onPlayerScores(DataHolder dataHolder);

  void onEventLoaded(DataHolder dataHolder);

  void onEventsLoaded(DataHolder dataHolder);

  void onEventsB(DataHolder dataHolder);

  void onEventsC(DataHolder dataHolder);

  void onGamesLoaded(DataHolder dataHolder);

  void onGamesCollectionLoaded(DataHolder dataHolder);

  void onGameInstancesLoaded(DataHolder dataHolder);

  void onInvitationsLoaded(DataHolder dataHolder);

  void onInvitationsUpdated(DataHolder dataHolder);

  void onLeaderboardLoaded(DataHolder dataHolder);

  void onLeaderboardsLoaded(DataHolder dataHolder);

  void onLevelsLoaded(DataHolder dataHolder);

  void onFriendsLoaded(DataHolder dataHolder);

  void onMatchLoaded(DataHolder dataHolder);

  void onMatchesLoaded(DataHolder dataHolder);

  void onMilestonesLoaded(DataHolder dataHolder);

  void onNotificationsLoaded(DataHolder dataHolder);

  void onPlayerLoaded(DataHolder dataHolder);

  void onPlayersLoaded(DataHolder dataHolder);

  void onPlayerResults(DataHolder dataHolder);

  void onQuestLoaded(DataHolder dataHolder);

  void onQuestsLoaded(DataHolder dataHolder);

  void onProfilesLoaded(DataHolder dataHolder);

  void onRecordsLoaded(DataHolder dataHolder);

  void onRoomsLoaded(DataHolder dataHolder);

  void onSavedGamesLoaded(DataHolder dataHolder);

  void onSectionsLoaded(DataHolder dataHolder);

  void onSnapshotLoaded(DataHolder dataHolder);

  void onSnapshotsLoaded(DataHolder dataHolder);

  void onScoresLoaded(DataHolder dataHolder);

  void onScoreLoaded(DataHolder dataHolder);

  /**
   * onDataWithIds and its B to F variants each pair a holder with a player-id array.
   */
  void onDataWithIds(DataHolder dataHolder, String[] playerIds);

  void onDataWithIdsB(DataHolder dataHolder, String[] playerIds);

  void onDataWithIdsC(DataHolder dataHolder, String[] playerIds);

  void onDataWithIdsD(DataHolder dataHolder, String[] playerIds);

  void onDataWithIdsE(DataHolder dataHolder, String[] playerIds);

  void onDataWithIdsF(DataHolder dataHolder, String[] playerIds);

  /**
   * The only callback whose sole argument is a boolean.
   */
  void onBooleanResult(boolean result);

  void onCodeBoolean(int code, boolean result);

  void onCodeBundleB(int code, Bundle bundle);

  void onCodeBundleC(int code, Bundle bundle);

  void onCodeBundleD(int code, Bundle bundle);

  void onCodeBundleE(int code, Bundle bundle);

  void onCodeC(int code);

  void onCodeD(int code);

  void onCodeE(int code);

  void onCodeF(int code);

  void onCodeG(int code);

  void onCodeH(int code);

  void onCodeI(int code);

  void onCodeJ(int code);

  void onCodeK(int code);

  void onCodeL(int code);

  void onCodeStringA(int code, String data);

  void onCodeStringB(int code, String data);

  void onCodeStringC(int code, String data);

  void onCodeStringD(int code, String data);

  void onCodeStringE(int code, String data);

  void onStatusCode(int code);

  /**
   * Two int codes and a string; onCodeStringBoolean below instead adds a boolean to one code and
   * one string.
   */
  void onCodesAndString(int code1, int code2, String data);

  void onCodeStringBoolean(int code, String data, boolean enabled);
}
