/*
 * Holds game counters as public int fields and eight Integer lists, with accessors for the ints
 * that read or assign one field and perform no checks. Because every field is public, callers can
 * use the accessors or touch the fields directly with the same effect. Nothing here links one
 * value to another: setting tricksWon, for example, changes no total, score or list.
 */
package app.cards;

import java.util.ArrayList;

public class GameState {
    /**
     * Every int starts at 0 on a new instance and accepts any value, negative included, since no
     * setter bounds it.
     */
    public int handSize;
    public int playerIndex;
    public int tricksLost;
    /**
     * Stored as an int, not a boolean, so the accessors keep and return whatever number a caller
     * passes.
     */
    public int spadesBroken;
    public int tricksWon;
    public int lastBid;
    public int trickCount;
    public int currentRound;
    public int requiredTricks;
    public int teamBags;
    public int passCount;
    /**
     * passCount and roundPassCount are separate fields with separate setters, and neither resets
     * the other.
     */
    public int roundPassCount;
    public int teamScore;
    public int opponentBags;
    public int trumpSuit;
    public int nilBids;
    public int leftScore;
    public int bagPenalty;
    public int rightScore;
    public int partnerTricks;
    public int ownTricks;
    public int opponentTricks;
    public int bidTotal;
    /**
     * nilCount and bagCount sit beside nilBids and teamBags without any tie: writing one leaves
     * the others as they were.
     */
    public int nilCount;
    public int bagCount;
    public int scoreTotal;
    public int sideScore;
    public int sideBags;
    public int sideNil;
    public int sideTricks;
    public int roundBids;
    public int roundScore;
    public int roundBags;
    public int cardsPlayed;
    public int cardsInHand;
    public int cardsDealt;
    public int deckSize;
    /**
     * The seat index fields are independent; setting partnerIndex does not update leftIndex,
     * topIndex, rightIndex or bottomIndex, and nothing checks that they differ.
     */
    public int partnerIndex;
    public int leftIndex;
    public int topIndex;
    public int rightIndex;
    public int bottomIndex;
    public int lastLead;
    public int lastCard;
    public int dealRound;
    public int bidRound;
    public int playRound;
    public int scoreRound;

    /**
     * Each instance creates its own lists, and they have no accessors. Every holder of this object
     * reaches the same list objects through the public fields, so an add made by one caller is
     * seen by all of them.
     */
    public ArrayList<Integer> handCards = new ArrayList<>();
    public ArrayList<Integer> playedCards = new ArrayList<>();
    public ArrayList<Integer> bidCards = new ArrayList<>();
    public ArrayList<Integer> discardCards = new ArrayList<>();
    public ArrayList<Integer> teamCards = new ArrayList<>();
    public ArrayList<Integer> opponentCards = new ArrayList<>();
    public ArrayList<Integer> trumpCards = new ArrayList<>();
    public ArrayList<Integer> spadeCards = new ArrayList<>();

    /**
     * The accessors are interleaved out of field order, so find a getter and setter pair by name,
     * not by position.
     */
    public int getHandSize() {
        return handSize;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public int getTricksLost() {
        return tricksLost;
    }

    public void setTrumpSuit(int trumpSuit) {
        this.trumpSuit = trumpSuit;
    }

    public int getTricksWon() {
        return tricksWon;
    }

    public void setLastBid(int lastBid) {
        this.lastBid = lastBid;
    }

    public int getTrickCount() {
        return trickCount;
    }

    public void setCurrentRound(int currentRound) {
        this.currentRound = currentRound;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public void setRequiredTricks(int requiredTricks) {
        this.requiredTricks = requiredTricks;
    }

    public int getTrumpSuit() {
        return trumpSuit;
    }

    public void setSpadesBroken(int spadesBroken) {
        this.spadesBroken = spadesBroken;
    }

    public int getLastBid() {
        return lastBid;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setRoundPassCount(int roundPassCount) {
        this.roundPassCount = roundPassCount;
    }

    public int getRequiredTricks() {
        return requiredTricks;
    }

    public void setTeamBags(int teamBags) {
        this.teamBags = teamBags;
    }

    public int getSpadesBroken() {
        return spadesBroken;
    }

    public void setOpponentBags(int opponentBags) {
        this.opponentBags = opponentBags;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setNilBids(int nilBids) {
        this.nilBids = nilBids;
    }

    public int getRoundPassCount() {
        return roundPassCount;
    }

    public void setBagPenalty(int bagPenalty) {
        this.bagPenalty = bagPenalty;
    }

    public int getTeamBags() {
        return teamBags;
    }

    public void setTeamScore(int teamScore) {
        this.teamScore = teamScore;
    }

    public int getOpponentBags() {
        return opponentBags;
    }

    public void setLeftScore(int leftScore) {
        this.leftScore = leftScore;
    }

    public int getNilBids() {
        return nilBids;
    }

    public void setRightScore(int rightScore) {
        this.rightScore = rightScore;
    }

    public int getBagPenalty() {
        return bagPenalty;
    }

    public void setPartnerTricks(int partnerTricks) {
        this.partnerTricks = partnerTricks;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public void setOwnTricks(int ownTricks) {
        this.ownTricks = ownTricks;
    }

    public int getLeftScore() {
        return leftScore;
    }

    public int getRightScore() {
        return rightScore;
    }

    public void setOpponentTricks(int opponentTricks) {
        this.opponentTricks = opponentTricks;
    }

    public int getPartnerTricks() {
        return partnerTricks;
    }

    public int getOwnTricks() {
        return ownTricks;
    }

    public int getOpponentTricks() {
        return opponentTricks;
    }

    public void setBidTotal(int bidTotal) {
        this.bidTotal = bidTotal;
    }

    public void setNilCount(int nilCount) {
        this.nilCount = nilCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public int getBidTotal() {
        return bidTotal;
    }

    public void setSideScore(int sideScore) {
        this.sideScore = sideScore;
    }

    public int getNilCount() {
        return nilCount;
    }

    public void setSideBags(int sideBags) {
        this.sideBags = sideBags;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setSideNil(int sideNil) {
        this.sideNil = sideNil;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public void setSideTricks(int sideTricks) {
        this.sideTricks = sideTricks;
    }

    public int getSideScore() {
        return sideScore;
    }

    public void setRoundBids(int roundBids) {
        this.roundBids = roundBids;
    }

    public int getSideBags() {
        return sideBags;
    }

    public void setRoundScore(int roundScore) {
        this.roundScore = roundScore;
    }

    public int getSideNil() {
        return sideNil;
    }

    public void setRoundBags(int roundBags) {
        this.roundBags = roundBags;
    }

    public int getSideTricks() {
        return sideTricks;
    }

    public void setCardsPlayed(int cardsPlayed) {
        this.cardsPlayed = cardsPlayed;
    }

    public int getRoundBids() {
        return roundBids;
    }

    public void setCardsInHand(int cardsInHand) {
        this.cardsInHand = cardsInHand;
    }

    public int getRoundScore() {
        return roundScore;
    }

    public void setCardsDealt(int cardsDealt) {
        this.cardsDealt = cardsDealt;
    }

    public int getRoundBags() {
        return roundBags;
    }

    public void setDeckSize(int deckSize) {
        this.deckSize = deckSize;
    }

    public int getCardsPlayed() {
        return cardsPlayed;
    }

    public void setPartnerIndex(int partnerIndex) {
        this.partnerIndex = partnerIndex;
    }

    public int getCardsInHand() {
        return cardsInHand;
    }

    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    public int getCardsDealt() {
        return cardsDealt;
    }

    public void setRightIndex(int rightIndex) {
        this.rightIndex = rightIndex;
    }

    public int getDeckSize() {
        return deckSize;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public int getPartnerIndex() {
        return partnerIndex;
    }

    public void setBottomIndex(int bottomIndex) {
        this.bottomIndex = bottomIndex;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public void setLastLead(int lastLead) {
        this.lastLead = lastLead;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setLastCard(int lastCard) {
        this.lastCard = lastCard;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setDealRound(int dealRound) {
        this.dealRound = dealRound;
    }

    public int getBottomIndex() {
        return bottomIndex;
    }

    public void setBidRound(int bidRound) {
        this.bidRound = bidRound;
    }

    public int getLastLead() {
        return lastLead;
    }

    public void setPlayRound(int playRound) {
        this.playRound = playRound;
    }

    public int getLastCard() {
        return lastCard;
    }

    public void setScoreRound(int scoreRound) {
        this.scoreRound = scoreRound;
    }

    public int getDealRound() {
        return dealRound;
    }

    /**
     * Assigns handSize only; cardsInHand, cardsDealt and the handCards list keep their current
     * values.
     */
    public void setHandSize(int handSize) {
        this.handSize = handSize;
    }

    public int getBidRound() {
        return bidRound;
    }

    public void setTricksLost(int tricksLost) {
        this.tricksLost = tricksLost;
    }

    public int getPlayRound() {
        return playRound;
    }

    public void setTricksWon(int tricksWon) {
        this.tricksWon = tricksWon;
    }

    public int getScoreRound() {
        return scoreRound;
    }

    /**
     * Leaves tricksWon, tricksLost and the per-side trick counts unchanged, so callers must keep
     * them consistent themselves.
     */
    public void setTrickCount(int trickCount) {
        this.trickCount = trickCount;
    }
}
